/*
 * Stand-in for the LayoutFactory of the maker's util library, which can't be had.
 */
package com.quaneria.util;

import org.eclipse.swt.layout.GridLayout;

public class LayoutFactory
{
	/**
	 * A grid of the given columns with no margins or spacing.
	 */
	public static GridLayout createColumnLayout(int columns)
	{
		GridLayout layout = new GridLayout(columns, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		return layout;
	}
}
