/*
 * Builds a rule-based SQL tokenizer. Text in double or single quotes becomes the string token and
 * whitespace is skipped. Words are looked up in a keyword map, which yields either a bold keyword
 * token or the default token. Rules are tried in list order, so quotes take precedence over words.
 */
package script.sql;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.swt.SWT;

import com.quaneria.common.ColorManager;

import script.editor.WhitespaceDetector;
import script.editor.WordDetector;
import script.editor.WordRule;

public class SqlScanner extends RuleBasedScanner {

	/**
	 * Only the lower-case and all-upper-case forms of these words are registered, so a mixed-case
	 * spelling such as Select has no entry of its own.
	 */
	String[] keywords = new String[] {
		"select", "from", "where", "group", "by", "having", "order", "asc", "desc",
		"insert", "into", "values", "update", "set", "delete", "merge",
		"join", "inner", "left", "right", "full", "outer", "cross", "on", "using",
		"union", "all", "as", "distinct", "top", "limit", "offset", "fetch",
		"case", "when", "then", "else", "end", "and", "or", "not", "in", "exists",
		"between", "like", "is", "null", "true", "false",
		"create", "table", "view", "alter", "add", "column", "drop", "truncate",
		"index", "primary", "foreign", "key", "constraint", "unique", "default",
		"references", "cascade",
		"int", "integer", "bit", "varchar", "nvarchar", "char", "nchar", "text",
		"double", "float", "decimal", "numeric", "money",
		"bigint", "smallint", "tinyint",
		"date", "datetime", "datetime2", "time", "timestamp", "boolean"
	};
	
	/**
	 * Registered only in lower case, and only when the directives flag is true.
	 */
	String[] directiveKeywords = new String[] {"package","import"};

	public SqlScanner(ColorManager colorManager,boolean directives) {
		
		Token defaultToken = new Token(new TextAttribute(colorManager.getNamedColor("default")));
		Token string = new Token(new TextAttribute(colorManager.getNamedColor("string")));
		// Only keywords are bold; the other tokens use plain color.
		Token keyword = new Token(new TextAttribute(colorManager.getNamedColor("keyword"),null,SWT.BOLD));

		List<IRule> rules = new ArrayList<>();

		// A backslash escapes the closing quote, and a string must close on the same line it opens
		// on.
		rules.add(new SingleLineRule("\"", "\"", string, '\\'));
		rules.add(new SingleLineRule("'", "'", string, '\\'));	
		rules.add(new WhitespaceRule(new WhitespaceDetector()));
		
		WordRule wordRule = new WordRule(new WordDetector(), defaultToken);

		// keywords are registered in lower and upper case
		WordRule.KeywordMap keywordMap = new WordRule.KeywordMap();
		// For example, select adds both select and SELECT, and both point to the same bold token.
		for (int i = 0; i < keywords.length; ++i) {
			keywordMap.addKeyword(keywords[i], keyword);
			keywordMap.addKeyword(keywords[i].toUpperCase(Locale.US), keyword);
		}
		if(directives) {
			for (int i = 0; i < directiveKeywords.length; ++i) {
				keywordMap.addKeyword(directiveKeywords[i], keyword);
			}		
		}
		wordRule.setKeywordMap(keywordMap);
		rules.add(wordRule);

		setRules(rules.toArray(new IRule[rules.size()]));
	}
	

}
