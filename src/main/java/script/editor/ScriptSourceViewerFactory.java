/*
 * Builds a ScriptSourceViewer with a 12-pixel vertical ruler and a 12-pixel overview ruler,
 * initialises it, and ties it to its parent when that parent is a ScriptEditorComposite. The
 * protected create methods are where a subclass can change the viewer or its rulers.
 */
package script.editor;

import org.eclipse.jface.text.source.Annotation;
import org.eclipse.jface.text.source.IAnnotationAccess;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.OverviewRuler;
import org.eclipse.jface.text.source.VerticalRuler;
import org.eclipse.swt.widgets.Composite;

import com.quaneria.common.ColorManager;

/**
 * Creates script viewers in a parent. A ScriptEditorComposite parent is handed the viewer.
 */
public class ScriptSourceViewerFactory
{
	/**
	 * One ColorManager serves every overview ruler this factory creates.
	 */
	private ColorManager rulerColors = new ColorManager();

	public ScriptSourceViewer createViewer(Composite parent, int styles)
	{
		ScriptSourceViewer viewer = createSourceViewer(parent, styles);
		if (parent instanceof ScriptEditorComposite)
			((ScriptEditorComposite) parent).setViewer(viewer);
		return viewer;
	}

	protected ScriptSourceViewer createSourceViewer(Composite parent, int styles)
	{
		ScriptSourceViewer viewer = new ScriptSourceViewer(parent, createVerticalRuler(12),
			createOverviewRuler(12), styles);
		// A subclass that overrides createSourceViewer must call initialize itself.
		viewer.initialize();
		return viewer;
	}

	protected IVerticalRuler createVerticalRuler(int width)
	{
		return new VerticalRuler(width);
	}

	protected IOverviewRuler createOverviewRuler(int width)
	{
		// Every annotation counts as multi-line, and an annotation is temporary exactly when it is
		// not persistent.
		return new OverviewRuler(new IAnnotationAccess() {
			public Object getType(Annotation annotation)
			{
				return annotation.getType();
			}

			public boolean isMultiLine(Annotation annotation)
			{
				return true;
			}

			public boolean isTemporary(Annotation annotation)
			{
				return !annotation.isPersistent();
			}
		}, width, rulerColors);
	}
}
