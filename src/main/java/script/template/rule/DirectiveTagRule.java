/*
 * Recognizes template directives: an opener '<' or '[', a marker character ('#' unless
 * getMarkerChar is overridden), a fixed name, and a body running to the matching '>' or ']'.
 * doEvaluate reads these in order. When any step fails, it unreads what it consumed so the scanner
 * is back where it started, and returns Token.UNDEFINED. scanBody keeps a stack of open quotes,
 * parentheses and nested openers, so closers inside them do not end the directive.
 */
package script.template.rule;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.Token;

public class DirectiveTagRule extends MultiLineRule {
	/**
	 * Each opener maps to its closer. scanBody looks its startChar up here, so startChar must be
	 * one of openers.
	 */
	protected static final char[] openers = new char[] { '<', '[' };
	protected static Map closers = new HashMap(openers.length);
	
	static {
		closers.put(new Character(openers[0]), new Character('>'));
		closers.put(new Character(openers[1]), new Character(']'));
	}
	
	/**
	 * Name that must follow the marker; an empty name lets the body follow the marker directly.
	 */
	protected char[] text;
	/**
	 * When true, the body must be the closer alone, e.g. "</#if>".
	 */
	protected boolean nonNesting = false;

	public DirectiveTagRule(String substring, IToken token) {
		this(substring, token, false);
	}
	
	public DirectiveTagRule(String substring, IToken token, boolean nonNesting) {
		super("!", "!", token);
		text = substring.toCharArray();
		this.nonNesting = nonNesting;
	}
	
	/**
	 * On the first mismatch it unreads the mismatched character plus the i already matched. For
	 * text "if" and input "ix" that is 2. End of input succeeds early only when eofAllowed, and
	 * doEvaluate passes false.
	 */
	protected boolean matchPrefix(ICharacterScanner scanner, int lastChar, boolean eofAllowed) {
		for (int i = 0; i < text.length; i++ ) {
			int c = scanner.read();
			if (c == ICharacterScanner.EOF && eofAllowed) {
				return true;
			} else
			if (c != text[i]) {
				scanner.unread();
				for (int j = i; j > 0; j-- ) {
					scanner.unread();
				}
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Example "<#if a<b>c>": the nested '<' is not followed by '#' or '@', so it is pushed; the
	 * first '>' pops it and the second ends the body. A '>' inside a quoted string is ignored.
	 * Another "<#" or "<@" at top level, or the end of input, fails unless fBreaksOnEOF is set,
	 * and then the nest characters are unread.
	 */
	protected boolean scanBody(ICharacterScanner scanner, int startChar) {
		int closer = ((Character) closers.get(new Character((char) startChar))).charValue();
		char[][] delimiters = scanner.getLegalLineDelimiters();
		boolean prevWasEscapeChar = false;
		Stack stack = new Stack();
		int nest = 0;
		
		int c = scanner.read();
		while (c != ICharacterScanner.EOF) {
			nest++;
			
			// Only the first body character is checked, so "</#if >" does not match.
			if (nonNesting) {
				if (c == closer) {
					return true;
				} else {
					scanner.unread();
					return false;
				}
			}
			if (c == startChar) {
				// Another directive marker ends the body; any other opener nests
				int next = scanner.read();
				if (next == ICharacterScanner.EOF) break;
				
				if (next != '#' && next != '@') {
					stack.push(new String(new char[] { (char) startChar }));
					scanner.unread();
				} else {
					// The marker stays read, so it is counted for the failure unread.
					nest++;
					if (stack.size() == 0)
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
				if (stack.size() == 0) {
					return true;
				} else
				if (stack.peek().equals(new String(new char[] { (char) startChar }))) {
					stack.pop();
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
		for (int i = 0; i < nest; i++)
			scanner.unread();
		return false;
	}

	/**
	 * For "<#if x>" with text "if", the reads are '<', '#' and "if", then scanBody consumes " x>".
	 * On failure, the unreads run in reverse: name, then marker position, then opener.
	 */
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
						// A failed body leaves the name read by matchPrefix, so it is unread too.
						for (int i = 0; i < text.length; i++)
							scanner.unread();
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
