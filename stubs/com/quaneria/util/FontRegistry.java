/*
 * Stand-in for the FontRegistry of the maker's util library, which can't be had: hands on to
 * JFace's text font.
 */
package com.quaneria.util;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;

public class FontRegistry
{
	public static Font getEditorFont()
	{
		return JFaceResources.getTextFont();
	}
}
