/*
 * Stand-in for the ImageRegistry of the maker's util library, which can't be had: shares one
 * counted image per bundle and icon name.
 */
package com.quaneria.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;

public class ImageRegistry
{
	private static final Map<String, ManagedImage> images = new HashMap<String, ManagedImage>();

	public static synchronized ManagedImage acquire(String bundleId, String name)
	{
		String key = bundleId + "/" + name;
		ManagedImage image = images.get(key);
		if (image == null)
		{
			ImageDescriptor descriptor = PluginImages.getImageDescriptor(bundleId, name);
			image = new ManagedImage(key, descriptor != null ? descriptor.createImage() : null);
			images.put(key, image);
		}
		image.count++;
		return image;
	}

	static synchronized void release(String key, ManagedImage image)
	{
		if (--image.count == 0)
		{
			images.remove(key);
			if (image.getImage() != null)
				image.getImage().dispose();
		}
	}
}
