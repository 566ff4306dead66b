/*
 * Matches directives opened as "<@" or "[@" with no required name, letting bodies nest.
 */
package script.template.rule;

import org.eclipse.jface.text.rules.IToken;

public class AtDirectiveRule extends DirectiveTagRule {

	public AtDirectiveRule(IToken token) {
		super("", token, false);
	}
	
	@Override
	protected char getMarkerChar() {
		return '@';
	}
	
}
