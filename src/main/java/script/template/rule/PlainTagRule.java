/*
 * Matches an opener '<' or '[', the marker ('#' by default) and a body up to the matching closer,
 * with no name after the marker. The body scan tracks quotes and parentheses as DirectiveTagRule
 * does. Any repeat of the opener outside them fails, so "<#x a<b>" is rejected while "<#x "a<b">"
 * is accepted.
 */
package script.template.rule;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.Token;

public class PlainTagRule extends MultiLineRule {
	protected static final char[] openers = new char[] { '<', '[' };
	protected static Map closers = new HashMap(openers.length);
	
	static {
		closers.put(new Character(openers[0]), new Character('>'));
		closers.put(new Character(openers[1]), new Character(']'));
	}
	
	public PlainTagRule(IToken token) {
		super("!", "!", token);
	}
	
	/**
	 * Always succeeds without reading, so a failed body leaves no name to unread.
	 */
	protected boolean matchPrefix(ICharacterScanner scanner, int lastChar, boolean eofAllowed) {
		return true;
	}
	
	protected boolean scanBody(ICharacterScanner scanner, int startChar) {
		int closer = ((Character) closers.get(new Character((char) startChar))).charValue();
		char[][] delimiters = scanner.getLegalLineDelimiters();
		boolean prevWasEscapeChar = false;
		Stack stack = new Stack();
		int nest = 0;
		
		int c = scanner.read();
		while (c != ICharacterScanner.EOF) {
			nest++;
			
			if (c == startChar) {
				if (stack.size() == 0) {
					break;
				}
			} else
			if (c == '"') {
				if (stack.size() > 0 && stack.peek().equals("\"")) {
					stack.pop();
				} else {
					stack.push("\"");
				}
			} else
			if (c == '(') {
				if (stack.size() > 0 && stack.peek().equals("\"")) {
				} else {
					stack.push("(");
				}
			} else
			if (c == ')') {
				if (stack.size() > 0 && stack.peek().equals("\"")) {
				} else
				if (stack.size() > 0 && stack.peek().equals("(")) {
					stack.pop();
				}
			} else
			if (c == fEscapeCharacter){
				// Skip escaped character(s)
				scanner.read();
				nest++;
			} else
			if ((c == closer)) {
				// A closer inside quotes or parentheses is skipped instead of ending the body.
				if (stack.size() == 0) {
					return true;
				}
			} else
			if (fBreaksOnEOL) {
				// Check for end of line since it can be used to terminate the pattern.
				for (int i = 0; i < delimiters.length; i++) {
					if ((c == delimiters[i][0]) && sequenceDetected(scanner, delimiters[i], true)
							&& (!fEscapeContinuesLine || !prevWasEscapeChar)) {
						return true;
					}
				}
			}	
			prevWasEscapeChar = c == fEscapeCharacter;
			c = scanner.read();	
		}
		if (fBreaksOnEOF)
			return true;
		// Restores the position just after the marker; doEvaluate then unreads the marker and the
		// opener.
		for (int i = 0; i < nest; i++)
			scanner.unread();
		return false;
	}
	
	protected IToken doEvaluate(ICharacterScanner scanner, boolean resume) {
		if (resume) {
			if (endSequenceDetected(scanner)) {
				return fToken;
			}
		} else {
			int c = scanner.read();
			if (c == openers[0] || c == openers[1]) {
				if (scanner.read() == getMarkerChar()) {
					if (matchPrefix(scanner, c, false)) {
						if (scanBody(scanner, c)) {
							return fToken;
						}
					}
				}	
				scanner.unread();
			}
		}
		
		scanner.unread();
		return Token.UNDEFINED;
	}
	
	protected char getMarkerChar() {
		return '#';
	}
	
}
