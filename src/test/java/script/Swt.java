/*
 * Helpers for SWT tests: they create an unopened 600 by 400 shell, drain pending events, send
 * synthetic key presses, and describe the style at an offset as a string that rgb can reproduce.
 */
package script;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;

/**
 * Test helpers on the one shared Display.
 */
public class Swt
{
	public static Shell shell()
	{
		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		shell.setSize(600, 400);
		return shell;
	}

	public static void flush()
	{
		// readAndDispatch returns false once the queue is empty, which ends the loop.
		while (Display.getDefault().readAndDispatch())
		{
		}
	}

	/**
	 * Sends a key press to the control, as the platform does.
	 */
	public static Event key(Control control, int stateMask, int keyCode, char character)
	{
		Event event = new Event();
		event.stateMask = stateMask;
		event.keyCode = keyCode;
		event.character = character;
		event.doit = true;
		control.notifyListeners(SWT.KeyDown, event);
		// Flushing lets work queued by the key run before the caller asserts, and the returned
		// event shows whether a listener cleared doit.
		flush();
		return event;
	}

	/**
	 * The colour at offset, with " bold" when it is bold.
	 */
	public static String style(StyledText text, int offset)
	{
		StyleRange range = text.getStyleRangeAtOffset(offset);
		// With no range or no foreground, the result starts with "null".
		RGB rgb = range == null || range.foreground == null ? null : range.foreground.getRGB();
		return rgb + (range != null && (range.fontStyle & SWT.BOLD) != 0 ? " bold" : "");
	}

	public static String rgb(RGB rgb, boolean bold)
	{
		return rgb + (bold ? " bold" : "");
	}
}
