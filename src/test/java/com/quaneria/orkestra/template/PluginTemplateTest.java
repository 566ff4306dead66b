/*
 * Boots an OSGi framework in a temporary storage folder and installs every bundle jar from the
 * test class path, plus the built classes. It then checks that the bundle starts to ACTIVE and
 * stops back to RESOLVED.
 */
package com.quaneria.orkestra.template;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class PluginTemplateTest
{
	@Rule
	public TemporaryFolder storage = new TemporaryFolder();

	@Test
	public void equinoxStartsAndStopsTheBundle() throws Exception
	{
		Map<String, String> config = new HashMap<String, String>();
		config.put(Constants.FRAMEWORK_STORAGE, storage.getRoot().getPath());
		// Uses the first FrameworkFactory the ServiceLoader finds; with none on the class path,
		// next() throws.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		// Surefire's test class path is used when set, and java.class.path otherwise.
		String classPath = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		for (String path : classPath.split(File.pathSeparator))
		{
			if (path.endsWith(".jar") && !path.contains("org.eclipse.osgi"))
			{
				try
				{
					context.installBundle(new File(path).toURI().toString());
				}
				catch (BundleException e)
				{
					// not a bundle
				}
			}
		}
		// The reference: scheme installs target/classes in place, resolved against the working
		// directory.
		Bundle bundle = context.installBundle("reference:" + new File("target/classes").toURI());
		assertEquals("com.quaneria.orkestra.template.client", bundle.getSymbolicName());
		bundle.start();
		assertEquals(Bundle.ACTIVE, bundle.getState());
		bundle.stop();
		assertEquals(Bundle.RESOLVED, bundle.getState());
		framework.stop();
		// Waits at most 10000 ms for the framework to finish stopping.
		framework.waitForStop(10000);
	}
}
