/*
 * Builds the rule list for token colouring: two quote rules, a whitespace rule and a word rule
 * whose keyword map chooses between the bold keyword token and the default token. Colours come
 * from the ColorManager for the ScriptColors values, and the directives flag only widens the
 * keyword map.
 */
package script.editor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.swt.SWT;

import com.quaneria.common.ColorManager;

/**
 * Colors quoted strings, skips whitespace, and shows script keywords in bold. Any other word gets
 * the default color.
 */
public class ScriptScanner extends RuleBasedScanner
{

	/**
	 * WordRule matches these case-sensitively, so "If" or "NULL" get the default colour.
	 */
	String[] keywords = new String[] {
		"abstract", "boolean", "break", "byte", "case", "catch", "char", "class", "continue",
		"default", "do", "double", "else", "extends", "false", "final", "finally", "float", "for",
		"if", "implements", "instanceof", "int", "interface", "long", "new", "null", "private",
		"protected", "public", "return", "short", "static", "super", "switch", "synchronized",
		"this", "throw", "throws", "true", "try", "void", "while"
	};

	/**
	 * These words are added only when the constructor's directives flag is true.
	 */
	String[] directiveKeywords = new String[] { "package", "import" };

	public ScriptScanner(ColorManager colorManager, boolean directives)
	{

		// Each token wraps a TextAttribute; the keyword token adds SWT.BOLD and no background.
		Token defaultToken = new Token(new TextAttribute(colorManager.getColor(ScriptColors.DEFAULT)));
		Token string = new Token(new TextAttribute(colorManager.getColor(ScriptColors.STRING)));
		Token keyword = new Token(new TextAttribute(colorManager.getColor(ScriptColors.KEYWORD), null, SWT.BOLD));

		List<IRule> rules = new ArrayList<>();

		// Strings come first, so a keyword inside quotes keeps the string color.
		rules.add(new SingleLineRule("\"", "\"", string, '\\'));
		rules.add(new SingleLineRule("'", "'", string, '\\'));
		rules.add(new WhitespaceRule(new WhitespaceDetector()));

		// Any Java identifier not in the map gets defaultToken, so with directives false "import"
		// is coloured DEFAULT and not bold.
		WordRule wordRule = new WordRule(new WordDetector(), defaultToken);
		WordRule.KeywordMap keywordMap = new WordRule.KeywordMap();
		for (int i = 0; i < keywords.length; ++i)
			keywordMap.addKeyword(keywords[i], keyword);
		if (directives)
		{
			for (int i = 0; i < directiveKeywords.length; ++i)
				keywordMap.addKeyword(directiveKeywords[i], keyword);
		}
		wordRule.setKeywordMap(keywordMap);
		rules.add(wordRule);

		setRules(rules.toArray(new IRule[rules.size()]));
	}
}
