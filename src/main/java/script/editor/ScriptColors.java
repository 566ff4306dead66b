/*
 * Fixed RGB values for script text; ScriptScanner builds its default, string and bold keyword
 * tokens from DEFAULT, STRING and KEYWORD.
 */
package script.editor;

import org.eclipse.swt.graphics.RGB;

/**
 * The colours of script text, looked up through ColorManager.getColor(RGB).
 */
public interface ScriptColors
{
	RGB DEFAULT = new RGB(0, 0, 0);
	RGB KEYWORD = new RGB(127, 0, 85);
	RGB STRING = new RGB(42, 0, 255);
	RGB COMMENT = new RGB(63, 127, 95);
}
