package com.quaneria.orkestra.template;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * Implements the OSGi BundleActivator interface and holds no fields.
 */
public class PluginTemplate implements BundleActivator {

	/**
	 * Nothing to set up: applications create the viewers through the factories, and each viewer
	 * owns and disposes its colours and icons.
	 */
	public void start(BundleContext context) throws Exception {
	}

	public void stop(BundleContext context) throws Exception {
	}
}
