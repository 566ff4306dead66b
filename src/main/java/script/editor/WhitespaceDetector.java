/*
 * Treats any character that Character.isWhitespace accepts as whitespace for WhitespaceRule.
 */
package script.editor;

import org.eclipse.jface.text.rules.IWhitespaceDetector;

public class WhitespaceDetector implements IWhitespaceDetector
{

	public boolean isWhitespace(char c)
	{
		return Character.isWhitespace(c);
	}
}
