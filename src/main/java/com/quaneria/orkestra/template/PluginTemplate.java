package com.quaneria.orkestra.template;

import org.osgi.framework.BundleActivator;

/**
 * Implements the OSGi BundleActivator interface and holds no fields.
 */
public class PluginTemplate implements BundleActivator {
}
