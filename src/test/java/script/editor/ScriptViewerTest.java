/*
 * Checks the plain script viewer end to end: colours per region, indentation carried on Enter and
 * both double-click selections. It then runs the SQL and script scanners directly to see that
 * strings and the directives flag decide colouring.
 */
package script.editor;

import static org.junit.Assert.assertEquals;
import static script.Swt.rgb;
import static script.Swt.style;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.quaneria.common.ColorManager;

import script.Swt;
import script.sql.SqlColorScheme;
import script.sql.SqlScanner;

public class ScriptViewerTest
{
	@Test
	public void scriptViewerColoursIndentsAndSelects()
	{
		Shell shell = Swt.shell();
		ScriptSourceViewer viewer = new ScriptSourceViewerFactory().createViewer(shell, SWT.NONE);
		// Holds "if" in a string, in a line comment and in a block comment, and each must keep its
		// region colour rather than the keyword colour.
		String script = "\tint x = \"if\"; // if\n/* if */ f(a, b)";
		viewer.getDocument().set(script);
		StyledText text = viewer.getTextWidget();
		assertEquals(rgb(ScriptColors.KEYWORD, true), style(text, script.indexOf("int")));
		assertEquals(rgb(ScriptColors.STRING, false), style(text, script.indexOf("\"if")));
		assertEquals(rgb(ScriptColors.COMMENT, false), style(text, script.indexOf("// if") + 3));
		assertEquals(rgb(ScriptColors.COMMENT, false), style(text, script.indexOf("/* if") + 3));
		assertEquals(rgb(ScriptColors.DEFAULT, false), style(text, script.indexOf("x")));

		text.setCaretOffset(script.indexOf("\n"));
		Swt.key(text, 0, SWT.CR, '\r');
		// Enter at offset 20 inserts a break and the line's leading tab at 20 and 21 and pushes
		// the old break to 22, so the first 23 characters are checked.
		assertEquals("\tint x = \"if\"; // if\n\t\n", viewer.getDocument().get().substring(0, 23));

		String typed = viewer.getDocument().get();
		text.setCaretOffset(typed.indexOf("nt"));
		viewer.getConfiguration().getDoubleClickStrategy(viewer, IDocument.DEFAULT_CONTENT_TYPE)
				.doubleClicked(viewer);
		assertEquals(new Point(typed.indexOf("int"), 3), viewer.getSelectedRange());
		text.setCaretOffset(typed.indexOf("a,"));
		viewer.getConfiguration().getDoubleClickStrategy(viewer, IDocument.DEFAULT_CONTENT_TYPE)
				.doubleClicked(viewer);
		// The caret right after "(" selects the four characters between the brackets.
		assertEquals(new Point(typed.indexOf("a,"), 4), viewer.getSelectedRange());
		shell.dispose();
	}

	/**
	 * Scans from the start and returns the attribute of the first token ending after offset.
	 * Offsets must land in a word or string token, since whitespace tokens carry no TextAttribute.
	 */
	private static String attributeAt(RuleBasedScanner scanner, String text, int offset)
	{
		scanner.setRange(new Document(text), 0, text.length());
		for (IToken token = scanner.nextToken(); !token.isEOF(); token = scanner.nextToken())
		{
			if (scanner.getTokenOffset() + scanner.getTokenLength() > offset)
			{
				TextAttribute attribute = (TextAttribute) token.getData();
				return rgb(attribute.getForeground().getRGB(), (attribute.getStyle() & SWT.BOLD) != 0);
			}
		}
		return null;
	}

	@Test
	public void scannersKeepStringsAndDirectiveWordsApart()
	{
		ColorManager colors = new SqlColorScheme();
		String keyword = rgb(colors.getNamedColor("keyword").getRGB(), true);
		String plain = rgb(colors.getNamedColor("default").getRGB(), false);
		String string = rgb(colors.getNamedColor("string").getRGB(), false);
		// The double quote is never closed, so it starts no string and "from" is still scanned as
		// a keyword.
		String sql = "'select' \"from import";
		assertEquals(string, attributeAt(new SqlScanner(colors, true), sql, 1));
		assertEquals(keyword, attributeAt(new SqlScanner(colors, true), sql, sql.indexOf("from")));
		assertEquals(keyword, attributeAt(new SqlScanner(colors, true), sql, sql.indexOf("import")));
		// Without directives, "import" falls back to the default colour.
		assertEquals(plain, attributeAt(new SqlScanner(colors, false), sql, sql.indexOf("import")));

		assertEquals(rgb(ScriptColors.KEYWORD, true), attributeAt(new ScriptScanner(colors, true), "import", 0));
		assertEquals(rgb(ScriptColors.DEFAULT, false), attributeAt(new ScriptScanner(colors, false), "import", 0));
	}
}
