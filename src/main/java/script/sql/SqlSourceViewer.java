/*
 * A script source viewer that replaces the inherited color manager with the SQL scheme and
 * supplies a SQL configuration built on that scheme.
 */
package script.sql;

import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptSourceViewer;

public class SqlSourceViewer extends ScriptSourceViewer {

	public SqlSourceViewer(Composite composite, IVerticalRuler verticalRuler, 
			IOverviewRuler overviewRuler, int styles) {
		super(composite,verticalRuler,overviewRuler,styles);
		// Dispose the inherited manager before replacing it; initialize() follows the swap.
		colorManager.dispose();
		colorManager = new SqlColorScheme();	
		initialize();
	}

	@Override
	protected SourceViewerConfiguration createConfiguration() {
		return new SqlConfiguration(colorManager);
	}
}
