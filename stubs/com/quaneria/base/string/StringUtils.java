/*
 * Stand-in for the StringUtils of the maker's base library, which can't be had.
 */
package com.quaneria.base.string;

public class StringUtils
{
	public static boolean isEmpty(String str)
	{
		return str == null || str.length() == 0;
	}

	/**
	 * Whether str starts with prefix, ignoring case. A null prefix matches every str.
	 */
	public static boolean startsWithPrefixIC(String str, String prefix)
	{
		if (prefix == null)
			return true;
		return str != null && str.regionMatches(true, 0, prefix, 0, prefix.length());
	}
}
