/*
 * Extends the shared script configuration for template documents. It adds content assist and
 * hovers backed by the interpreter given at construction, and maps each template partition type to
 * its own damager/repairer for highlighting. The methods that build assist or hover cast the
 * source viewer to TemplateSourceViewer, so this configuration only works on such a viewer. The
 * hover is created on first request and cached, while the assistant, presenter and reconciler are
 * built anew on each call. Colors are read by name from the inherited colorManager.
 */
package script.template;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.information.InformationPresenter;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;

import com.quaneria.common.ColorManager;

import script.editor.ScriptColors;
import script.editor.ScriptConfiguration;
import script.editor.SingleTokenDamagerRepairer;
import script.editor.WordDoubleClickStrategy;

public class TemplateConfiguration extends ScriptConfiguration {

	/**
	 * Created lazily by getTextHover and reused for every later default-type request.
	 */
	private ITextHover hover;
	private bsh.c interpreter;

	public TemplateConfiguration(ColorManager colorManager,
			bsh.c interpreter) {	
		super(colorManager);
		this.interpreter = interpreter;
	}

	/**
	 * Unmatched text gets the ScriptColors.DEFAULT color; createScanner routes here, so the
	 * inherited lazy scanner uses this scanner.
	 */
	protected TemplateScanner createTemplateScanner() {
		Token other = new Token(new TextAttribute(colorManager
				.getColor(ScriptColors.DEFAULT)));
		return new TemplateScanner(other, colorManager,true);
	}
	
	@Override
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		ContentAssistant assistant = new ContentAssistant();
		IContentAssistProcessor processor = new TemplateCompletionProcessor(interpreter,
				(TemplateSourceViewer) sourceViewer);
		// Registered for both script-default and the platform default content type, so assist
		// works in either partition; other partitions get no processor.
		assistant.setContentAssistProcessor(processor, "script-default");
		assistant.setContentAssistProcessor(processor, IDocument.DEFAULT_CONTENT_TYPE);
		assistant
				.setInformationControlCreator(getInformationControlCreator(sourceViewer));
		assistant.enableAutoActivation(true);
		// Auto-activation fires after a 500 ms pause following a trigger.
		assistant.setAutoActivationDelay(500);
		return assistant;
	}
	
	@Override
	protected ITextDoubleClickStrategy createDoubleClickStrategy() {
		return new WordDoubleClickStrategy();
	}

	@Override
	public ITextHover getTextHover(ISourceViewer sourceViewer,
			String contentType) {

		// For example, a default-type hover request builds TemplateTextHover once, while a
		// __ftl_comment request goes to the superclass instead.
		if (contentType.equals(IDocument.DEFAULT_CONTENT_TYPE)) {
			if (hover == null)
				hover = createTextHover((TemplateSourceViewer)sourceViewer);
			return hover;
		}
		return super.getTextHover(sourceViewer, contentType);
	}

	private ITextHover createTextHover(TemplateSourceViewer viewer) {
		return new TemplateTextHover(viewer, interpreter);
	}

	public IInformationPresenter getInformationPresenter(
			ISourceViewer sourceViewer) {
		// A new presenter is returned on each call; unlike the hover, it is not cached.
		return new InformationPresenter(getInformationControlCreator(sourceViewer));
	}
	
	@Override
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		return TemplateContentTypes.contentTypes;
	}
	
	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		
		PresentationReconciler reconciler = new PresentationReconciler();

		DefaultDamagerRepairer dr = null;

		Token directive = new Token(new TextAttribute(
				colorManager.getNamedColor("color.directive")));
		// This one scanner, which falls back to the directive color, is shared by the partition
		// types and by both __ftl_directive types.
		TemplateScanner directiveScanner = new TemplateScanner(directive,
				colorManager,true);
		// Each partition type gets a fresh DefaultDamagerRepairer, but all of them read from the
		// shared directiveScanner.
		for (int i = 0; i < TemplateContentTypes.partitionTypes.length; ++i) {
			dr = new DefaultDamagerRepairer(directiveScanner);
			reconciler.setDamager(dr, TemplateContentTypes.partitionTypes[i]);
			reconciler.setRepairer(dr, TemplateContentTypes.partitionTypes[i]);
		}

		dr = new DefaultDamagerRepairer(directiveScanner);
		reconciler.setDamager(dr, "__ftl_directive");
		reconciler.setRepairer(dr, "__ftl_directive");

		dr = new DefaultDamagerRepairer(directiveScanner);
		reconciler.setDamager(dr, "__ftl_directive_end");
		reconciler.setRepairer(dr, "__ftl_directive_end");

		// Comment and string partitions are colored with one attribute each, without any token
		// scanning.
		SingleTokenDamagerRepairer singleTokenDamagerRepairer = new SingleTokenDamagerRepairer(new TextAttribute(colorManager.getNamedColor("color.xmlComment")));
		reconciler.setDamager(singleTokenDamagerRepairer, "__xml_comment");
		reconciler.setRepairer(singleTokenDamagerRepairer, "__xml_comment");
	
		singleTokenDamagerRepairer = new SingleTokenDamagerRepairer(new TextAttribute(colorManager.getNamedColor("color.string")));
		reconciler.setDamager(singleTokenDamagerRepairer, "__string");
		reconciler.setRepairer(singleTokenDamagerRepairer, "__string");

		singleTokenDamagerRepairer = new SingleTokenDamagerRepairer(new TextAttribute(colorManager.getNamedColor("color.comment")));
		reconciler.setDamager(singleTokenDamagerRepairer, "__ftl_comment");
		reconciler.setRepairer(singleTokenDamagerRepairer, "__ftl_comment");
	
		Token interpolation = new Token(new TextAttribute(colorManager.getNamedColor("color.interpolation")));

		// Interpolations and XML tags get their own scanners and pass false as the third argument,
		// unlike the directive scanner.
		dr = new DefaultDamagerRepairer(new TemplateScanner(interpolation, colorManager,false));
		reconciler.setDamager(dr, "__ftl_interpolation");
		reconciler.setRepairer(dr, "__ftl_interpolation");

		Token xmlTag = new Token(new TextAttribute(colorManager.getNamedColor("color.xmlTag")));

		dr = new DefaultDamagerRepairer(new TemplateScanner(xmlTag, colorManager,false));
		reconciler.setDamager(dr, "__xml_tag");
		reconciler.setRepairer(dr, "__xml_tag");

		return reconciler;		
	}

	@Override
	protected ITokenScanner createScanner() {
		return createTemplateScanner();
	}
}
