/*
 * Stores attributes of some owner object in a map keyed by private identity objects, so no outside
 * key can collide with them, and reads them back through typed getters. The five-argument
 * constructor records the owner and fills the name, id, title and count entries; the other entries
 * can only be filled through the protected put methods, for example by subclasses. matches
 * compares a string against six of the string entries.
 */
package script.editor;

import java.util.HashMap;
import java.util.Map;

public class AttributeSet
{

	protected static final Object keyA = new Object();
	protected static final Object keyB = new Object();
	protected static final Object keyC = new Object();
	protected static final Object countKey = new Object();
	protected static final Object keyE = new Object();
	protected static final Object keyF = new Object();
	protected static final Object keyG = new Object();
	protected static final Object keyH = new Object();
	protected static final Object idKey = new Object();
	protected static final Object keyJ = new Object();
	protected static final Object nameKey = new Object();
	protected static final Object keyL = new Object();
	protected static final Object descriptionKey = new Object();
	protected static final Object keyN = new Object();
	protected static final Object keyO = new Object();
	protected static final Object keyP = new Object();
	protected static final Object keyQ = new Object();
	protected static final Object keyR = new Object();
	protected static final Object keyS = new Object();
	protected static final Object keyT = new Object();
	protected static final Object titleKey = new Object();
	protected static final Object keyV = new Object();
	protected static final Object keyW = new Object();
	protected static final Object keyX = new Object();
	protected static final Object urlKey = new Object();
	protected static final Object keyZ = new Object();

	/**
	 * Holds each of the 26 keys declared above once, with keyH placed last rather than after keyG.
	 */
	protected static final Object[] allKeys = new Object[] { keyA,
															keyB,
															keyC,
															countKey,
															keyE,
															keyF,
															keyG,
															idKey,
															keyJ,
															nameKey,
															keyL,
															descriptionKey,
															keyN,
															keyO,
															keyP,
															keyQ,
															keyR,
															keyS,
															keyT,
															titleKey,
															keyV,
															keyW,
															keyX,
															urlKey,
															keyZ,
															keyH };

	private Object owner;
	/**
	 * Raw map from key constant to value; a value of the wrong type reads back as null or 0
	 * through the getters.
	 */
	private Map values = new HashMap();

	public AttributeSet()
	{
	}

	public AttributeSet(
							Object owner,
							String name,
							String id,
							String title,
							int count)
	{
		this.owner = owner;
		put(nameKey, name);
		put(idKey, id);
		put(titleKey, title);
		putInt(countKey, count);
	}

	protected void put(Object key, Object value)
	{
		values.put(key, value);
	}

	protected void putInt(Object key, int value)
	{
		// Boxes the int so getInt can tell a stored number from an absent or non-Integer entry,
		// which reads as 0.
		values.put(key, new Integer(value));
	}

	protected String getString(Object key)
	{
		Object o = values.get(key);
		// Any non-String value, and a missing entry, yields null.
		if (o instanceof String)
			return (String) o;
		else
			return null;
	}

	protected int getInt(Object key)
	{
		Object o = values.get(key);
		if (o instanceof Integer)
			return ((Integer) o).intValue();
		else
			return 0;
	}

	/**
	 * Exact, case-sensitive equality against name, title, id, description, url and the keyS entry;
	 * an entry that is missing or not a String never matches, since equals(null) is false. For
	 * example "run" matches an instance whose title is "run" but not one titled "Run".
	 */
	public boolean matches(String str)
	{
		if (str == null)
			return false;
		if (str.equals(getString(nameKey)) || str.equals(getString(titleKey))
				|| str.equals(getString(idKey))
				|| str.equals(getString(descriptionKey))
				|| str.equals(getString(urlKey))
				|| str.equals(getString(keyS)))
		{
			return true;
		}
		return false;
	}

	public Object getOwner()
	{
		return owner;
	}

	public String getName()
	{
		return getString(nameKey);
	}

	public String getTitle()
	{
		return getString(titleKey);
	}

	public int getCount()
	{
		return getInt(countKey);
	}

	public String getId()
	{
		return getString(idKey);
	}

	public String getDescription()
	{
		return getString(descriptionKey);
	}

	public String getUrl()
	{
		return getString(urlKey);
	}

}
