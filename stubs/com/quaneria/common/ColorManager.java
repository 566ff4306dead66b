/*
 * Stand-in for the ColorManager of the maker's common library, which can't be had: named and RGB
 * colours for the viewers, made when first asked for and disposed by dispose().
 */
package com.quaneria.common;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.text.source.ISharedTextColors;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class ColorManager implements ISharedTextColors
{
	private Map<String, RGB> namedColors = new HashMap<String, RGB>();
	private Map<RGB, Color> colors = new HashMap<RGB, Color>();

	public ColorManager()
	{
		createColors();
	}

	/**
	 * Hook for subclasses to register their named colours; runs on construction.
	 */
	protected void createColors()
	{
	}

	protected void putColor(String name, RGB rgb)
	{
		namedColors.put(name, rgb);
	}

	public void setColor(String name, int red, int green, int blue)
	{
		putColor(name, new RGB(red, green, blue));
	}

	public boolean isDark()
	{
		return Display.isSystemDarkTheme();
	}

	/**
	 * Null when no colour was registered under the name.
	 */
	public Color getNamedColor(String name)
	{
		RGB rgb = namedColors.get(name);
		return rgb != null ? getColor(rgb) : null;
	}

	public Color getColor(RGB rgb)
	{
		Color color = colors.get(rgb);
		if (color == null)
		{
			color = new Color(Display.getCurrent(), rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	public void dispose()
	{
		for (Color color : colors.values())
			color.dispose();
		colors.clear();
	}
}
