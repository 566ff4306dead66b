/*
 * Builds the token scanner for template partitions from the caller's default token: quote rules, a
 * whitespace rule and a word rule. With directives, the word rule bolds the names in
 * TemplatePartitionScanner.DIRECTIVES in the default token's own foreground.
 */
package script.template;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.swt.SWT;

import com.quaneria.common.ColorManager;

import script.editor.WhitespaceDetector;
import script.editor.WordDetector;
import script.editor.WordRule;

/**
 * Colors the inside of a template partition: quoted strings in "color.string", and, with the
 * directives flag, the directive names in bold; the rest gets the given default token.
 */
public class TemplateScanner extends RuleBasedScanner {

	public TemplateScanner(IToken defaultToken, ColorManager colorManager, boolean directives) {
		Token string = new Token(new TextAttribute(colorManager.getNamedColor("color.string")));

		List<IRule> rules = new ArrayList<IRule>();
		rules.add(new SingleLineRule("\"", "\"", string, '\\'));
		rules.add(new SingleLineRule("'", "'", string, '\\'));
		rules.add(new WhitespaceRule(new WhitespaceDetector()));

		// Without directives the word rule has an empty map and gives every word the default
		// token.
		WordRule wordRule = new WordRule(new WordDetector(), defaultToken);
		if (directives) {
			// When directives is true, defaultToken must carry a TextAttribute, or this cast
			// fails.
			Token keyword = new Token(new TextAttribute(
					((TextAttribute) defaultToken.getData()).getForeground(), null, SWT.BOLD));
			WordRule.KeywordMap keywordMap = new WordRule.KeywordMap();
			for (int i = 0; i < TemplatePartitionScanner.DIRECTIVES.length; ++i) {
				keywordMap.addKeyword(TemplatePartitionScanner.DIRECTIVES[i], keyword);
			}
			wordRule.setKeywordMap(keywordMap);
		}
		rules.add(wordRule);

		setRules(rules.toArray(new IRule[rules.size()]));
		// Characters that no rule matches, such as "<" or "=", also get the default token, so the
		// partition keeps one base colour.
		setDefaultReturnToken(defaultToken);
	}
}
