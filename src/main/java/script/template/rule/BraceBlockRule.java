/*
 * Matches a single-line block opened by the given character plus '{', such as "${...}", and closed
 * by the first '}' outside quotes and parentheses.
 */
package script.template.rule;

import java.util.Stack;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.SingleLineRule;

public class BraceBlockRule extends SingleLineRule {

	public BraceBlockRule(char p, IToken token) {
		super(p + "{", "}", token);
	}

	/**
	 * Quotes and parentheses are tracked on a stack. A top-level '{', any newline or the end of
	 * input fails, and every counted character is unread. For "${a("}")}" the quoted '}' is
	 * skipped and the final one closes the block.
	 */
	protected boolean endSequenceDetected(ICharacterScanner scanner) {
		Stack stack = new Stack();
		int nest = 0;
		
		int c = scanner.read();
		while (c != ICharacterScanner.EOF) {
			nest++;
			
			if (c == '{') {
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
				c = scanner.read();
				nest++;
			} else
			if (c == '}') {
				if (stack.size() == 0) {
					return true;
				}
			} else
			if (c == '\n'){
				break;
			}
			c = scanner.read();	
		}
		if (fBreaksOnEOF)
			return true;
		for (int i = 0; i < nest; i++)
			scanner.unread();
		return false;
	}
	
}
