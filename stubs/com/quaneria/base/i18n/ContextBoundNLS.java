/*
 * Stand-in for the ContextBoundNLS of the maker's base library, which can't be had: one instance
 * per class, its public String fields read from the named resource bundle.
 */
package com.quaneria.base.i18n;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

public class ContextBoundNLS
{
	private static final Map<Class, Object> instances = new HashMap<Class, Object>();

	public static synchronized Object get(Class cls, String bundleName)
	{
		Object nls = instances.get(cls);
		if (nls == null)
		{
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, java.util.Locale.getDefault(),
				cls.getClassLoader());
			try
			{
				nls = cls.getDeclaredConstructor().newInstance();
				for (Field field : cls.getFields())
				{
					if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())
							&& bundle.containsKey(field.getName()))
						field.set(nls, bundle.getString(field.getName()));
				}
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException(e);
			}
			instances.put(cls, nls);
		}
		return nls;
	}
}
