/*
 * Drives SQL and template viewers through synthetic key presses and checks what results: document
 * text, action enablement, caret image, selection, the custom events raised and whether Escape may
 * traverse. The hover test builds an information control straight from the viewer configuration
 * and inspects the styled text it creates.
 */
package script.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import script.Swt;
import script.sql.SqlSourceViewerFactory;
import script.template.TemplateViewerFactory;

public class EditorActionsTest
{
	/**
	 * Sends a TRAVERSE_ESCAPE event and returns doit afterwards; false means some listener kept
	 * Escape from moving focus.
	 */
	private static boolean escapeTraverses(StyledText text)
	{
		Event event = new Event();
		event.detail = SWT.TRAVERSE_ESCAPE;
		event.doit = true;
		text.notifyListeners(SWT.Traverse, event);
		return event.doit;
	}

	@Test
	public void keysUndoRedoCompileToggleAndShift() throws Exception
	{
		Shell shell = Swt.shell();
		ScriptSourceViewer viewer = new SqlSourceViewerFactory().createViewer(shell, SWT.NONE);
		StyledText text = viewer.getTextWidget();
		final List<String> events = new ArrayList<String>();
		Listener listener = new Listener() {
			public void handleEvent(Event event)
			{
				events.add(event.type + ":" + event.detail);
			}
		};
		// Records type and detail for the three event types in this range, in arrival order.
		for (int type = 65556; type <= 65558; type++)
			text.addListener(type, listener);
		Action[] actions = viewer.getActions();
		// getActions returns undo, redo and compile at indexes 0 to 2.
		assertEquals(List.of("Undo (Ctrl+Z)", "Redo (Ctrl+Y)", "Compile (F9)"), List.of(
			actions[0].getToolTipText(), actions[1].getToolTipText(), actions[2].getToolTipText()));

		Swt.key(text, 0, 'a', 'a');
		assertEquals("a", viewer.getDocument().get());
		assertTrue(actions[0].isEnabled());
		Swt.key(text, SWT.CTRL, 'z', (char) 26);
		assertEquals("", viewer.getDocument().get());
		assertFalse(actions[0].isEnabled());
		assertTrue(actions[1].isEnabled());
		Swt.key(text, SWT.CTRL, 'y', (char) 25);
		assertEquals("a", viewer.getDocument().get());

		Swt.key(text, 0, SWT.F9, (char) 0);
		Swt.key(text, 0, SWT.INSERT, (char) 0);
		// Insert switches the caret to an image, and a second press removes it.
		assertNotNull(text.getCaret().getImage());
		Swt.key(text, 0, SWT.INSERT, (char) 0);
		assertNull(text.getCaret().getImage());
		// The exact order of type:detail pairs that these key presses produced.
		assertEquals(List.of("65556:1", "65556:0", "65558:0", "65557:1", "65557:0"), events);

		viewer.getDocument().set("a\nb");
		text.setSelection(0, 3);
		Swt.key(text, 0, SWT.TAB, '\t');
		// With a two-line selection, Tab shifts both lines right and Shift+Tab shifts them back.
		assertEquals("\ta\n\tb", viewer.getDocument().get());
		Swt.key(text, SWT.SHIFT, SWT.TAB, '\t');
		assertEquals("a\nb", viewer.getDocument().get());
		text.setSelection(1);
		Swt.key(text, 0, SWT.TAB, '\t');
		// With only a caret, Tab inserts a literal tab at offset 1.
		assertEquals("a\t\nb", viewer.getDocument().get());
		Swt.key(text, SWT.CTRL, 'a', (char) 1);
		// Ctrl+A selects all four characters of "a\t\nb".
		assertEquals(new Point(0, 4), viewer.getSelectedRange());

		// The SQL viewer holds Escape, while the template viewer lets it traverse until Ctrl+Space
		// is pressed at the end of "${a".
		assertFalse(escapeTraverses(text));
		bsh.c interpreter = new bsh.c();
		interpreter.eval("a1 = 1; a2 = 2;");
		viewer = new TemplateViewerFactory(interpreter).createViewer(shell, SWT.NONE);
		text = viewer.getTextWidget();
		assertTrue(escapeTraverses(text));
		shell.open();
		viewer.getDocument().set("${a");
		text.setCaretOffset(3);
		Swt.key(text, SWT.CTRL, ' ', ' ');
		assertFalse(escapeTraverses(text));
		shell.dispose();
	}

	@Test
	public void hoverPopupBoldsAngleBracketedText()
	{
		Shell shell = Swt.shell();
		ScriptSourceViewer viewer = new ScriptSourceViewerFactory().createViewer(shell, SWT.NONE);
		IInformationControl control = viewer.getConfiguration().getInformationControlCreator(viewer)
				.createInformationControl(shell);
		control.setInformation("a <b> c >");
		// Assumes the popup is the shell's first child shell and its styled text is the first
		// child of that shell's first child.
		StyledText text = (StyledText) ((Composite) shell.getShells()[0].getChildren()[0]).getChildren()[0];
		assertEquals("a <b> c >", text.getText());
		// Only "<b>" at offset 2, length 3, is bold; the lone ">" at the end gets no range.
		assertEquals(List.of(2, 3), List.of(text.getStyleRanges()[0].start, text.getStyleRanges()[0].length));
		assertEquals(SWT.BOLD, text.getStyleRanges()[0].fontStyle);
		assertEquals(1, text.getStyleRanges().length);
		control.dispose();
		shell.dispose();
	}
}
