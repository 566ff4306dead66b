/*
 * Stand-in for the ThemeManager of the maker's SWT theme library, which can't be had: one theme.
 */
package com.quaneria.orkestra.swt.theme;

public class ThemeManager
{
	private static final Theme currentTheme = new Theme();

	public static Theme getCurrentTheme()
	{
		return currentTheme;
	}
}
