/*
 * Makes the base factory build TemplateSourceViewer instances that all share the interpreter given
 * here, with rulers from the base helpers called with 0.
 */
package script.template;

import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptSourceViewer;
import script.editor.ScriptSourceViewerFactory;

public class TemplateViewerFactory extends ScriptSourceViewerFactory {
	private bsh.c interpreter;

	public TemplateViewerFactory(bsh.c interpreter) {
		this.interpreter = interpreter;
	}
	
	@Override
	protected ScriptSourceViewer createSourceViewer(Composite parent, int style) {
		return new TemplateSourceViewer(parent, createVerticalRuler(0), createOverviewRuler(0), style, interpreter);
	}
	
}
