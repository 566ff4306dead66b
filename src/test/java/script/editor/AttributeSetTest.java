/*
 * Checks AttributeSet.matches. Name, id and title match exactly and case-sensitively, and
 * description, url and keyS match once put. Null, the fourth constructor argument and keyB never
 * match.
 */
package script.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AttributeSetTest
{
	@Test
	public void matchesNameTitleAndIdExactly()
	{
		AttributeSet set = new AttributeSet(this, "name", "id", "title", 3);
		assertFalse(set.matches(null));
		assertTrue(set.matches("name"));
		assertTrue(set.matches("id"));
		assertTrue(set.matches("title"));
		assertFalse(set.matches("Name"));
		assertFalse(set.matches("3"));
		// An empty string matches nothing in a set built with no arguments.
		assertFalse(new AttributeSet().matches(""));
	}

	@Test
	public void matchesDescriptionUrlAndKeySWhenSet()
	{
		AttributeSet set = new AttributeSet();
		set.put(AttributeSet.descriptionKey, "description");
		set.put(AttributeSet.urlKey, "url");
		set.put(AttributeSet.keyS, "s");
		set.put(AttributeSet.keyB, "b");
		assertTrue(set.matches("description"));
		assertTrue(set.matches("url"));
		assertTrue(set.matches("s"));
		assertFalse(set.matches("b"));
	}
}
