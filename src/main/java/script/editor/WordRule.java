/*
 * Lets a whole prebuilt map replace the keyword table of JFace's word rule.
 */
package script.editor;

import java.util.HashMap;

import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.IWordDetector;

/**
 * JFace's word rule fed from a KeywordMap. Words are matched case-sensitively; a word not in the
 * map gets the default token.
 */
public class WordRule extends org.eclipse.jface.text.rules.WordRule
{

	public WordRule(IWordDetector detector, IToken defaultToken)
	{
		super(detector, defaultToken);
	}

	public void setKeywordMap(KeywordMap keywordMap)
	{
		// Clearing first means a second call keeps only the newer map, and later changes to
		// keywordMap do not reach the rule, since putAll copies its entries.
		fWords.clear();
		fWords.putAll(keywordMap);
	}

	public static class KeywordMap extends HashMap<String, IToken>
	{

		public void addKeyword(String keyword, IToken token)
		{
			put(keyword, token);
		}
	}
}
