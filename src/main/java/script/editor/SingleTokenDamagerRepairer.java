/*
 * Hands DefaultDamagerRepairer a scanner with no rules, so every character of a repaired partition
 * yields the scanner's default return token.
 */
package script.editor;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;

/**
 * Paints a whole partition in one text attribute, without scanning it for rules.
 */
public class SingleTokenDamagerRepairer extends DefaultDamagerRepairer
{

	public SingleTokenDamagerRepairer(TextAttribute attribute)
	{
		// fScanner is the scanner passed to super on this line, so the cast below always holds.
		super(new RuleBasedScanner());
		((RuleBasedScanner) fScanner).setDefaultReturnToken(new Token(attribute));
	}
}
