/*
 * Matches closing directives "</@" or "[/@". Unlike SlashDirectiveRule's two-argument default,
 * nonNesting is false here.
 */
package script.template.rule;

import org.eclipse.jface.text.rules.IToken;

public class AtSlashDirectiveRule extends SlashDirectiveRule {

	public AtSlashDirectiveRule(IToken token) {
		super("", token, false);
	}
	
	@Override
	protected char getMarkerChar() {
		return '@';
	}
	
}
