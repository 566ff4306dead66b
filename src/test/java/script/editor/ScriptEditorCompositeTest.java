/*
 * Puts an SQL viewer into a ScriptEditorComposite and checks its layout of toolbar, editor and
 * status area. It then checks that the status labels follow the caret position and the mode
 * toggled by Insert.
 */
package script.editor;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.Test;

import script.Swt;
import script.sql.SqlSourceViewerFactory;

public class ScriptEditorCompositeTest
{
	/**
	 * The non-empty texts of the labels in the control, in order.
	 */
	private static String status(Control control)
	{
		// A label with null text adds nothing, and any other label adds its text and a trailing
		// space, which is why the expected strings end with a space.
		if (control instanceof CLabel)
			return ((CLabel) control).getText() == null ? "" : ((CLabel) control).getText() + " ";
		StringBuilder buffer = new StringBuilder();
		if (control instanceof Composite)
		{
			for (Control child : ((Composite) control).getChildren())
				buffer.append(status(child));
		}
		return buffer.toString();
	}

	@Test
	public void compositeShowsActionsCaretPositionAndInsertMode()
	{
		Shell shell = Swt.shell();
		ScriptEditorComposite composite = new ScriptEditorComposite(shell, SWT.NONE);
		ScriptSourceViewer viewer = new SqlSourceViewerFactory().createViewer(composite, SWT.NONE);
		Control[] children = composite.getChildren();
		assertEquals(3, children.length);
		assertEquals(3, ((ToolBar) children[0]).getItemCount());
		assertEquals(viewer.getControl(), children[1]);

		StyledText text = viewer.getTextWidget();
		viewer.getDocument().set("select\n  x");
		text.setCaretOffset(9);
		Swt.key(text, 0, SWT.INSERT, (char) 0);
		assertEquals("Overwrite 2:3 ", status(children[2]));
		Swt.key(text, 0, SWT.INSERT, (char) 0);
		assertEquals("Insert 2:3 ", status(children[2]));
		shell.dispose();
	}
}
