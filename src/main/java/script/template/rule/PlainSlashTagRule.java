/*
 * Matches closing tags "</#...>" or "[/#...]" with no name check, using PlainTagRule's body scan.
 * Each read of opener, '/' and marker is unread on failure, innermost first.
 */
package script.template.rule;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;

public class PlainSlashTagRule extends PlainTagRule {

	public PlainSlashTagRule(IToken token) {
		super(token);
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
						}
					}
					// Undoes the marker-position read; the two unreads after it undo '/' and the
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
