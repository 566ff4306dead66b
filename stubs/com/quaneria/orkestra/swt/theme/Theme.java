/*
 * Stand-in for the Theme of the maker's SWT theme library, which can't be had: the system's
 * colours.
 */
package com.quaneria.orkestra.swt.theme;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class Theme
{
	/**
	 * The text colour of lists and editors.
	 */
	public Color getCaretColor()
	{
		return Display.getCurrent().getSystemColor(SWT.COLOR_LIST_FOREGROUND);
	}
}
