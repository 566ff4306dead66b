/*
 * Configures a SQL source viewer. It declares three content types and highlights the default and
 * script-default partitions through one shared rule scanner. Script-comment partitions are painted
 * in a single comment color. The scanner and the double-click strategy are created lazily on first
 * request and then reused. Every color comes from the ColorManager given to the constructor, so
 * that manager must hold default and comment entries.
 */
package script.sql;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

import com.quaneria.common.ColorManager;

import script.editor.SingleTokenDamagerRepairer;
import script.editor.WordDoubleClickStrategy;

public class SqlConfiguration extends SourceViewerConfiguration {

	protected ColorManager colorManager;
	protected ITextDoubleClickStrategy doubleClickStrategy;
	protected ITokenScanner scanner;
	
	public SqlConfiguration(ColorManager colorManager) {
		this.colorManager = colorManager;
	}

	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE,
								"script-default",
								"script-comment"
								 };
	}

	public ITextDoubleClickStrategy getDoubleClickStrategy(
		ISourceViewer sourceViewer,
		String contentType) {
		// Created once and cached, so every content type shares the same strategy instance.
		if (doubleClickStrategy == null)
			doubleClickStrategy = createDoubleClickStrategy();
		return doubleClickStrategy;
	}

	protected ITextDoubleClickStrategy createDoubleClickStrategy() {
		return new WordDoubleClickStrategy();
	}
	
	protected ITokenScanner getScanner() {
		if(scanner==null) {
			scanner = createScanner();
			// Text that no rule matches falls back to the default color; scanners that are not a
			// RuleBasedScanner keep their own fallback.
			if(scanner instanceof RuleBasedScanner) {
				((RuleBasedScanner)scanner).setDefaultReturnToken(new Token(new TextAttribute(colorManager.getNamedColor("default"))));
			}
		}
		return scanner;
	}
	
	/**
	 * Subclasses can override this to swap the scanner; passing true also highlights package and
	 * import.
	 */
	protected ITokenScanner createScanner() {
		return new SqlScanner(colorManager,true);
	}

	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		PresentationReconciler reconciler = new PresentationReconciler();

		DefaultDamagerRepairer dr;
		
		// one damager/repairer serves both the default and the script partitions
		dr = new DefaultDamagerRepairer(getScanner());
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);

		reconciler.setDamager(dr, "script-default");
		reconciler.setRepairer(dr, "script-default");
		
		// Comment partitions are painted with one attribute, so no scanning happens inside them.
		SingleTokenDamagerRepairer comment = new SingleTokenDamagerRepairer(new TextAttribute(colorManager.getNamedColor("comment")));
		reconciler.setDamager(comment, "script-comment");
		reconciler.setRepairer(comment, "script-comment");		

		return reconciler;
	}

	/**
	 * Returning null leaves the viewer without content assist.
	 */
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		return null;
	}
	
}
