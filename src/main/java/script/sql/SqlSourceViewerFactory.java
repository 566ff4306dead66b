/*
 * Plugs SqlSourceViewer into the shared viewer factory, passing vertical and overview rulers that
 * are each created with the argument 12.
 */
package script.sql;

import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptSourceViewer;
import script.editor.ScriptSourceViewerFactory;

public class SqlSourceViewerFactory extends ScriptSourceViewerFactory {

	@Override
	protected ScriptSourceViewer createSourceViewer(Composite parent, int styles) {
		return new SqlSourceViewer(parent,createVerticalRuler(12),createOverviewRuler(12),styles);
	}
}
