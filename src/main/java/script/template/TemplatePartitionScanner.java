/*
 * Builds an ordered list of predicate rules, one token per partition type, that the partition
 * scanner tries in turn at each position; the first match decides the partition. The order carries
 * the logic: comments come first, then end tags, then opening tags, then interpolations, markup
 * tags and strings.
 */
package script.template;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.text.rules.IPredicateRule;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedPartitionScanner;
import org.eclipse.jface.text.rules.SingleLineRule;
import org.eclipse.jface.text.rules.Token;

import script.template.rule.AngleTagRule;
import script.template.rule.AtDirectiveRule;
import script.template.rule.AtSlashDirectiveRule;
import script.template.rule.BraceBlockRule;
import script.template.rule.DirectiveTagRule;
import script.template.rule.PlainSlashTagRule;
import script.template.rule.PlainTagRule;
import script.template.rule.SlashDirectiveRule;

/**
 * Splits FreeMarker and markup text into the TemplateContentTypes partitions; text that no rule
 * matches stays in the default type.
 */
public class TemplatePartitionScanner extends RuleBasedPartitionScanner {

	/**
	 * The partition types, without the default type.
	 */
	public static final String[] CONTENT_TYPES = Arrays.copyOfRange(TemplateContentTypes.contentTypes, 1,
			TemplateContentTypes.contentTypes.length);

	/**
	 * Directives with a name of their own; any other name falls to the plain tag rules.
	 */
	static final String[] DIRECTIVES = new String[] { "if", "elseif", "else", "list", "items", "assign",
			"macro", "function", "include", "import", "switch", "case" };

	public TemplatePartitionScanner() {
		IToken directive = new Token("__ftl_directive");
		IToken directiveEnd = new Token("__ftl_directive_end");
		IToken userDirective = new Token(TemplateContentTypes.partitionTypes[0]);
		IToken userDirectiveEnd = new Token(TemplateContentTypes.partitionTypes[1]);
		IToken interpolation = new Token("__ftl_interpolation");
		IToken ftlComment = new Token("__ftl_comment");
		IToken xmlComment = new Token("__xml_comment");
		IToken xmlTag = new Token("__xml_tag");
		IToken string = new Token("__string");

		List<IPredicateRule> rules = new ArrayList<IPredicateRule>();
		// Comments come first, so "<#--" is not taken for a directive and "<!--" not for a tag.
		rules.add(new MultiLineRule("<#--", "-->", ftlComment));
		// The square-bracket form of the template comment gets the same partition as the angle
		// form.
		rules.add(new MultiLineRule("[#--", "--]", ftlComment));
		rules.add(new MultiLineRule("<!--", "-->", xmlComment));
		// End tags before the tags, and all of them before the markup tag rule, which would take
		// "</#if>" for a tag.
		for (int i = 0; i < DIRECTIVES.length; i++) {
			// One end rule per named directive, each yielding the same directive-end partition.
			rules.add(new SlashDirectiveRule(DIRECTIVES[i], directiveEnd));
		}
		// Takes end tags whose name is not in DIRECTIVES.
		rules.add(new PlainSlashTagRule(directiveEnd));
		// End tags written with @ get their own user-directive-end partition.
		rules.add(new AtSlashDirectiveRule(userDirectiveEnd));
		for (int i = 0; i < DIRECTIVES.length; i++) {
			rules.add(new DirectiveTagRule(DIRECTIVES[i], directive));
		}
		// Runs after every named rule, so it only sees directives that none of them took.
		rules.add(new PlainTagRule(directive));
		rules.add(new AtDirectiveRule(userDirective));
		// Runs after all directive rules, so text they claimed never reaches the interpolation
		// rule.
		rules.add(new BraceBlockRule('$', interpolation));
		rules.add(new AngleTagRule(xmlTag));
		// The string rule is tried last, so it only claims a quote at a position where no earlier
		// rule matched.
		rules.add(new SingleLineRule("\"", "\"", string, '\\'));

		setPredicateRules(rules.toArray(new IPredicateRule[rules.size()]));
	}
}
