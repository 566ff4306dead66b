package script.template.rule;

import java.util.Stack;

import org.eclipse.jface.text.rules.ICharacterScanner;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;

/**
 * Plain markup tag "<...>" that leaves "<?", "<!" and "<#" to other rules.
 */
public class AngleTagRule extends MultiLineRule {

	public AngleTagRule(IToken token) {
		super("<", ">", token);
	}

	/**
	 * Does not accept "&lt;?", "&lt;!" and "&lt;#" as the start of a tag.
	 */
	@Override
	protected boolean sequenceDetected(ICharacterScanner scanner, char[] sequence, boolean eofAllowed) {
		int c = scanner.read();
		
		if (sequence[0] == '<') {
			if (c == '?') {
				scanner.unread();
				return false;
			}
			if (c == '!') {
				scanner.unread();
				return false;
			}
			if (c == '#') {
				scanner.unread();
				return false;
			}
			// Any other peeked character is put back, so "<>" closes at once.
			scanner.unread();
		} else
		if (sequence[0] == '>') {
			// The peeked character is put back before the end sequence is compared.
			scanner.unread();
		}
		
		return super.sequenceDetected(scanner, sequence, eofAllowed);
	}

	private int openAngleCode = '<';
	private int openBracketCode = '[';
	private int closeAngleCode = '>';

	@Override
	protected boolean endSequenceDetected(ICharacterScanner scanner) {
		char[][] delimiters= scanner.getLegalLineDelimiters();
		boolean prevWasEscapeChar = false;
		Stack stack = new Stack();
		
		int c = scanner.read();
		while (c != ICharacterScanner.EOF) {
			if (c == fEscapeCharacter) {
				// Skip the escaped character.
				scanner.read();
			} else if (fEndSequence.length > 0 && c == fEndSequence[0]) {
				// Check if the specified end sequence has been found.
				if (sequenceDetected(scanner, fEndSequence, true))
					return true;
			} else if (fBreaksOnEOL) {
				// Check for end of line since it can be used to terminate the pattern.
				for (int i= 0; i < delimiters.length; i++) {
					if (c == delimiters[i][0] && sequenceDetected(scanner, delimiters[i], true)
							&& (!fEscapeContinuesLine || !prevWasEscapeChar)) {
						return true;
					}
				}
			} else if (c == '"' ) {
				if (stack.size() > 0 && stack.peek().equals("\"")) {
					stack.pop();									
				}					
			} else if ((c == openAngleCode || c == openBracketCode) ) {
				// A new "<" or "[" inside a tag stops the scan, so an unclosed tag does not
				// swallow the next one.
				break;
			} else if (c == '$') {	// ${
				// "$" not followed by "{" at top level also stops the scan. After "${", the "{" is
				// unread and scanned again.
				int next = scanner.read();
				if (next == -1) break;
 				
				if (next == '{') {
					stack.push(new String(new char[] { (char) c }));
					scanner.unread();
				} 
				
				if ( stack.size() == 0) {
					break;
				}
			} else if ( c == '}' ) {
				if (stack.size() > 0 && stack.peek().equals("$")) {
					stack.pop();
				}
			} 			
			prevWasEscapeChar= c == fEscapeCharacter;
			c= scanner.read();
		}
		
		if (fBreaksOnEOF)
			return true;
		
		scanner.unread();
		return false;	
	}
}
