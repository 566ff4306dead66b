/*
 * Stand-in for the PluginImages of the maker's util library, which can't be had: finds
 * icons/<name>.png in the named bundle when running in OSGi, else on the class path.
 */
package com.quaneria.util;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class PluginImages
{
	/**
	 * Null when the icon is absent.
	 */
	public static ImageDescriptor getImageDescriptor(String bundleId, String name)
	{
		String path = "icons/" + name + ".png";
		URL url = null;
		Bundle own = FrameworkUtil.getBundle(PluginImages.class);
		if (own != null && own.getBundleContext() != null)
		{
			for (Bundle bundle : own.getBundleContext().getBundles())
			{
				if (bundleId.equals(bundle.getSymbolicName()))
					url = bundle.getEntry(path);
			}
		}
		else
			url = PluginImages.class.getClassLoader().getResource(path);
		return url != null ? ImageDescriptor.createFromURL(url) : null;
	}
}
