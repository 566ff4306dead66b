/*
 * Sets up a JFace source viewer for scripts: partition content types, auto edit and double click
 * strategies, syntax colouring and hover controls. The presentation reconciler colours the default
 * and script-default partitions with one lazily created scanner and paints script-comment
 * partitions in the comment colour without scanning. Colours come from the ColorManager passed to
 * the constructor, which ScriptSourceViewer creates and disposes. No content assistant is
 * supplied.
 */
package script.editor;

import com.quaneria.common.ColorManager;

import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IAutoEditStrategy;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ScriptConfiguration extends SourceViewerConfiguration
{

	public ScriptConfiguration(ColorManager colorManager)
	{
		this.colorManager = colorManager;
	}

	/*
	 * @see SourceViewerConfiguration#getConfiguredContentTypes(ISourceViewer)
	 */
	@Override
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer)
	{
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE,
								"script-default",
								"script-comment" };
	}

	/*
	 * @see SourceViewerConfiguration#getAutoEditStrategies(ISourceViewer,
	 * String)
	 */
	@Override
	public IAutoEditStrategy[] getAutoEditStrategies(
														ISourceViewer sourceViewer,
														String contentType)
	{
		// A fresh strategy instance is returned on every call, for every content type.
		return new IAutoEditStrategy[] { new ScriptAutoEditStrategy() };
	}

	/*
	 * @see SourceViewerConfiguration#getDoubleClickStrategy(ISourceViewer, String)
	 */
	@Override
	public ITextDoubleClickStrategy getDoubleClickStrategy(
															ISourceViewer sourceViewer,
															String contentType)
	{
		// Created on first request and then shared by all content types.
		if (doubleClickStrategy == null)
			doubleClickStrategy = createDoubleClickStrategy();
		return doubleClickStrategy;
	}

	protected ITextDoubleClickStrategy createDoubleClickStrategy()
	{
		return new ScriptDoubleClickStrategy();
	}

	protected ITokenScanner getScanner()
	{
		if (scanner == null)
		{
			scanner = createScanner();
			// Text that no rule matches gets the default script colour; a scanner that is not a
			// RuleBasedScanner keeps its own default token.
			if (scanner instanceof RuleBasedScanner)
			{
				((RuleBasedScanner) scanner).setDefaultReturnToken(new Token(
						new TextAttribute(colorManager
								.getColor(ScriptColors.DEFAULT))));
			}
		}
		return scanner;
	}

	/**
	 * Subclasses can override this to supply a different scanner; getScanner calls it once and
	 * caches the result.
	 */
	protected ITokenScanner createScanner()
	{
		return new ScriptScanner(colorManager, true);
	}

	/*
	 * @see SourceViewerConfiguration#getPresentationReconciler(ISourceViewer)
	 */
	@Override
	public IPresentationReconciler getPresentationReconciler(
																ISourceViewer sourceViewer)
	{
		PresentationReconciler reconciler = new PresentationReconciler();

		// The same scanner-backed damager-repairer serves both the document default type and
		// script-default, so both are coloured the same way.
		DefaultDamagerRepairer defDr = new DefaultDamagerRepairer(getScanner());
		reconciler.setDamager(defDr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(defDr, IDocument.DEFAULT_CONTENT_TYPE);

		reconciler.setDamager(defDr, "script-default");
		reconciler.setRepairer(defDr, "script-default");

		// Comment partitions get one attribute for their whole range, with no token scanning.
		SingleTokenDamagerRepairer commentDr = new SingleTokenDamagerRepairer(new TextAttribute(colorManager
				.getColor(ScriptColors.COMMENT)));
		reconciler.setDamager(commentDr, "script-comment");
		reconciler.setRepairer(commentDr, "script-comment");

		return reconciler;
	}

	/*
	 * @see SourceViewerConfiguration#getContentAssistant(ISourceViewer)
	 */
	@Override
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer)
	{
		// Returning null leaves the viewer without a content assistant, so ScriptSourceViewer
		// registers no content assist key action.
		return null;
	}

	/*
	 * @see SourceViewerConfiguration#getInformationControlCreator(ISourceViewer)
	 */
	@Override
	public IInformationControlCreator getInformationControlCreator(
																	ISourceViewer sourceViewer)
	{
		return new IInformationControlCreator() {
			public IInformationControl createInformationControl(Shell parent)
			{
				// Each hover control uses the shared presenter below to style its text.
				return new DefaultInformationControl(parent, informationPresenter);
			}
		};
	}

	protected ITextDoubleClickStrategy doubleClickStrategy;
	protected ITokenScanner scanner;

	protected ColorManager colorManager;
	// renders text enclosed in angle brackets in bold
	private static final DefaultInformationControl.IInformationPresenter informationPresenter = new DefaultInformationControl.IInformationPresenter() {
		public String updatePresentation(
											Display display,
											String infoText,
											TextPresentation presentation,
											int hoverLine,
											int hoverColumn)
		{
			// Each range runs from a '<' to the next '>' inclusive; a later '<' restarts the
			// range, and a '>' without an open '<' is ignored. For "a <b> c", start becomes 2 at
			// '<', and at '>' (index 4) a range of length 4 - 2 + 1 = 3 covers "<b>". The text is
			// returned unchanged, so the brackets stay visible.
			int start = -1;
			for (int i = 0; i < infoText.length(); i++)
			{
				char ch = infoText.charAt(i);
				switch (ch)
				{
				case '<':
					start = i;
					break;
				case '>':
					if (start >= 0)
					{
						presentation.addStyleRange(new StyleRange(start, i
								- start + 1, null, null, SWT.BOLD));
						start = -1;
					}
					break;
				}
			}
			return infoText;

		}
	};
}
