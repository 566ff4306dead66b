/*
 * Stand-in for the KeyStrokes of the maker's util library, which can't be had.
 */
package com.quaneria.util;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.swt.SWT;

public class KeyStrokes
{
	/**
	 * Ctrl+Space.
	 */
	public static KeyStroke getContentAssistKeyStroke()
	{
		return KeyStroke.getInstance(SWT.CTRL, ' ');
	}
}
