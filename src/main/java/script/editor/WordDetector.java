/*
 * Lets digits continue a word but never begin one, so in "9x" the word rule starts at x.
 */
package script.editor;

import org.eclipse.jface.text.rules.IWordDetector;

/**
 * Words are Java identifiers.
 */
public class WordDetector implements IWordDetector
{

	public boolean isWordStart(char c)
	{
		return Character.isJavaIdentifierStart(c);
	}

	public boolean isWordPart(char c)
	{
		return Character.isJavaIdentifierPart(c);
	}
}
