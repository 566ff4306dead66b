/*
 * Stand-in for the ManagedImage of the maker's util library, which can't be had: an image shared
 * through ImageRegistry, disposed when its last user releases it.
 */
package com.quaneria.util;

import org.eclipse.swt.graphics.Image;

public class ManagedImage
{
	private final String key;
	private final Image image;
	int count;

	ManagedImage(String key, Image image)
	{
		this.key = key;
		this.image = image;
	}

	/**
	 * Null when the icon was not found.
	 */
	public Image getImage()
	{
		return image;
	}

	public void release()
	{
		ImageRegistry.release(key, this);
	}
}
