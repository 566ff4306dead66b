/*
 * Matches closing directives "</#name>" or "[/#name]". It requires '/' between opener and marker,
 * then reuses DirectiveTagRule's name match and body scan. The two-argument constructor sets
 * nonNesting, so the closer must directly follow the name.
 */
package script.template.rule;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;

public class SlashDirectiveRule extends DirectiveTagRule {

	public SlashDirectiveRule(String substring, IToken token) {
		super(substring, token, true);
	}
	
	public SlashDirectiveRule(String substring, IToken token, boolean nonNesting) {
		super(substring, token, nonNesting);
	}

	@Override
	protected IToken doEvaluate(ICharacterScanner scanner, boolean resume) {
		if (resume) {
			if (endSequenceDetected(scanner)) {
				return fToken;
			}
		} else {
			int c = scanner.read();
			if (c == openers[0] || c == openers[1]) {
				if (scanner.read() == '/') {
					if (scanner.read() == getMarkerChar()) {
						if (matchPrefix(scanner, c, false)) {
							if (scanBody(scanner, c)) {
								return fToken;
							}
							// A failed body leaves the name read by matchPrefix, so it is unread too.
							for (int i = 0; i < text.length; i++)
								scanner.unread();
						}
					}
					// Undoes the marker-position read; the next two unreads undo '/' and the
					// opener.
					scanner.unread();
				}
				scanner.unread();
			}
		}
		
		scanner.unread();
		return Token.UNDEFINED;
	}
	
}
