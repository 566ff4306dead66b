/*
 * Stand-in for the TextMetrics of the maker's controls library, which can't be had.
 */
package com.quaneria.controls.paint;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

public class TextMetrics
{
	/**
	 * The size of the text drawn in the font on the control.
	 */
	public static Point getTextExtent(Control control, Font font, String text)
	{
		GC gc = new GC(control);
		try
		{
			gc.setFont(font);
			return gc.textExtent(text);
		}
		finally
		{
			gc.dispose();
		}
	}
}
