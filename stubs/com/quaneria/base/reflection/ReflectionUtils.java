/*
 * Stand-in for the ReflectionUtils of the maker's base library, which can't be had.
 */
package com.quaneria.base.reflection;

public class ReflectionUtils
{
	/**
	 * The name without its package, e.g. "String" or "int[]".
	 */
	public static String getShortTypeName(Class cls)
	{
		return cls.getSimpleName();
	}

	/**
	 * The name with its package, arrays written as in source, e.g. "java.lang.String[]".
	 */
	public static String getTypeName(Class cls)
	{
		return cls.getTypeName();
	}
}
