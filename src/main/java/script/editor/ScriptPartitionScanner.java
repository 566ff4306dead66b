/*
 * Feeds four predicate rules to the partition scanner, which tries them in order at each position.
 * A quote met before a comment marker therefore claims the text up to its closing quote.
 */
package script.editor;

import org.eclipse.jface.text.rules.EndOfLineRule;
import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

/**
 * Splits script text into "script-comment" partitions for // and /* comments and "script-default"
 * partitions for strings, so that comment markers inside strings start no comment. The rest stays
 * in the default content type.
 */
public class ScriptPartitionScanner extends RuleBasedPartitionScanner
{

	public ScriptPartitionScanner()
	{
		Token comment = new Token("script-comment");
		Token script = new Token("script-default");
		setPredicateRules(new IPredicateRule[] { new SingleLineRule("\"", "\"", script, '\\'),
													new SingleLineRule("'", "'", script, '\\'),
													new EndOfLineRule("//", comment),
													new MultiLineRule("/*", "*/", comment, (char) 0, true) });
	}
}
