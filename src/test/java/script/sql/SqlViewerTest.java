/*
 * Loads SQL into a viewer and compares the rendered styles against the named colours of
 * SqlColorScheme, then checks word selection on double-click.
 */
package script.sql;

import static org.junit.Assert.assertEquals;
import static script.Swt.rgb;
import static script.Swt.style;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import script.Swt;
import script.editor.ScriptSourceViewer;

public class SqlViewerTest
{
	@Test
	public void sqlViewerColoursKeywordsStringsAndComments()
	{
		Shell shell = Swt.shell();
		ScriptSourceViewer viewer = new SqlSourceViewerFactory().createViewer(shell, SWT.NONE);
		// Keywords in all upper or all lower case are coloured, while the mixed-case "Select"
		// stays plain. The doubled quote in 'it''s' keeps the s after it in string colour, which
		// indexOf("'s'") + 1 checks.
		String sql = "SELECT name FROM users WHERE id = 'it''s' /* note */\nselect Select from t;";
		viewer.getDocument().set(sql);
		StyledText text = viewer.getTextWidget();
		SqlColorScheme scheme = new SqlColorScheme();
		String keyword = rgb(scheme.getNamedColor("keyword").getRGB(), true);
		String plain = rgb(scheme.getNamedColor("default").getRGB(), false);
		String string = rgb(scheme.getNamedColor("string").getRGB(), false);
		assertEquals(keyword, style(text, sql.indexOf("SELECT")));
		assertEquals(keyword, style(text, sql.indexOf("FROM")));
		assertEquals(keyword, style(text, sql.indexOf("WHERE")));
		assertEquals(keyword, style(text, sql.indexOf("select")));
		assertEquals(keyword, style(text, sql.indexOf("from")));
		assertEquals(plain, style(text, sql.indexOf("Select")));
		assertEquals(plain, style(text, sql.indexOf("name")));
		assertEquals(string, style(text, sql.indexOf("'it")));
		assertEquals(string, style(text, sql.indexOf("'s'") + 1));
		assertEquals(rgb(scheme.getNamedColor("comment").getRGB(), false), style(text, sql.indexOf("note")));
		// Asserts that isDark agrees with whether the keyword colour equals this particular RGB.
		assertEquals(new RGB(86, 156, 214).equals(scheme.getNamedColor("keyword").getRGB()), scheme.isDark());

		text.setCaretOffset(sql.indexOf("sers"));
		viewer.getConfiguration().getDoubleClickStrategy(viewer, IDocument.DEFAULT_CONTENT_TYPE)
				.doubleClicked(viewer);
		// A caret inside "users" selects all five characters.
		assertEquals(new Point(sql.indexOf("users"), 5), viewer.getSelectedRange());
		shell.dispose();
	}
}
