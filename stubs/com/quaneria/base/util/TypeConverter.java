/*
 * Stand-in for the TypeConverter of the maker's base library, which can't be had.
 */
package com.quaneria.base.util;

public class TypeConverter
{
	/**
	 * A Boolean as it is, a number as non-zero, a text as "true" or "false"; anything else gives
	 * the default.
	 */
	public static boolean toBoolean(Object value, boolean defaultValue)
	{
		if (value instanceof Boolean)
			return ((Boolean) value).booleanValue();
		if (value instanceof Number)
			return ((Number) value).doubleValue() != 0;
		if (value instanceof String)
		{
			String text = ((String) value).trim();
			if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))
				return Boolean.parseBoolean(text);
		}
		return defaultValue;
	}
}
