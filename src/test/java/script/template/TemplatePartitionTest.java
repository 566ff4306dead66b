/*
 * Tests how FreeMarker templates are split into partitions and painted. One helper partitions a
 * plain Document with a FastPartitioner over TemplatePartitionScanner, and another lists every
 * partition that is not of the default type as a "type:text" line. Tests compare those listings
 * with expected strings. One test goes through the full viewer from TemplateViewerFactory and also
 * samples the style at chosen offsets; the others check the scanner's directive and markup rules
 * on short inputs.
 */
package script.template;

import static org.junit.Assert.assertEquals;
import static script.Swt.rgb;
import static script.Swt.style;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import script.Swt;
import script.editor.ScriptSourceViewer;

public class TemplatePartitionTest
{
	/**
	 * The partitions other than the default type, as "type:text" lines.
	 */
	static String partitions(IDocument document) throws BadLocationException
	{
		StringBuilder buffer = new StringBuilder();
		for (ITypedRegion region : document.computePartitioning(0, document.getLength()))
		{
			// Default regions are skipped, so plain text between constructs never shows in
			// expected strings, and "" means nothing was recognised.
			if (!region.getType().equals(IDocument.DEFAULT_CONTENT_TYPE))
				buffer.append(region.getType()).append(':')
						.append(document.get(region.getOffset(), region.getLength())).append('\n');
		}
		return buffer.toString();
	}

	static String partitions(String text) throws BadLocationException
	{
		Document document = new Document(text);
		FastPartitioner partitioner = new FastPartitioner(new TemplatePartitionScanner(),
			TemplatePartitionScanner.CONTENT_TYPES);
		// The partitioner is both connected to the document and installed on it;
		// computePartitioning then goes through it.
		partitioner.connect(document);
		document.setDocumentPartitioner(partitioner);
		return partitions(document);
	}

	@Test
	public void templateViewerPartitionsAndPaintsFreeMarker() throws BadLocationException
	{
		Shell shell = Swt.shell();
		// A fresh interpreter with nothing evaluated is enough, since only partitioning and
		// painting are checked here.
		ScriptSourceViewer viewer = new TemplateViewerFactory(new bsh.c()).createViewer(shell, SWT.NONE);
		// Mixes both comment kinds, tags, angle and square directives, interpolations and a user
		// macro call with its end tag.
		String template = "<#-- a comment --><html><!-- markup comment --><p class=\"x\">\n"
				+ "<#if (user.age > 18)>Hello ${user.name}</#if>\n"
				+ "<@greet who=\"you\"/></@greet>[#list items as i]${i}[/#list]\n</p></html>";
		viewer.getDocument().set(template);
		// The macro call and its end tag take the types at TemplateContentTypes.partitionTypes[0]
		// and [1]. The '>' inside "(user.age > 18)" does not end the directive, and the text
		// "Hello " stays default and is not listed.
		assertEquals("__ftl_comment:<#-- a comment -->\n__xml_tag:<html>\n"
				+ "__xml_comment:<!-- markup comment -->\n__xml_tag:<p class=\"x\">\n"
				+ "__ftl_directive:<#if (user.age > 18)>\n__ftl_interpolation:${user.name}\n"
				+ "__ftl_directive_end:</#if>\n" + TemplateContentTypes.partitionTypes[0]
				+ ":<@greet who=\"you\"/>\n" + TemplateContentTypes.partitionTypes[1] + ":</@greet>\n"
				+ "__ftl_directive:[#list items as i]\n__ftl_interpolation:${i}\n"
				+ "__ftl_directive_end:[/#list]\n__xml_tag:</p>\n__xml_tag:</html>\n",
			partitions(viewer.getDocument()));

		// Each sample offset lies inside one partition: offset 5 falls in the FreeMarker comment,
		// and the others come from indexOf on text that occurs once.
		StyledText text = viewer.getTextWidget();
		assertEquals(rgb(new RGB(180, 150, 150), false), style(text, 5));
		assertEquals(rgb(new RGB(160, 160, 160), false), style(text, template.indexOf("markup")));
		assertEquals(rgb(new RGB(0, 0, 180), false), style(text, template.indexOf("html")));
		// Only the directive keyword at "if (" has true as the second argument of rgb. The
		// expression after it shares the colour but not that style.
		assertEquals(rgb(new RGB(100, 0, 0), true), style(text, template.indexOf("if (")));
		assertEquals(rgb(new RGB(100, 0, 0), false), style(text, template.indexOf("user.age")));
		assertEquals(rgb(new RGB(0, 100, 0), false), style(text, template.indexOf("user.name")));
		// The quoted "you" inside the macro call gets its own colour, while the end tag's "greet>"
		// takes the directive colour.
		assertEquals(rgb(new RGB(200, 80, 0), false), style(text, template.indexOf("\"you")));
		assertEquals(rgb(new RGB(100, 0, 0), false), style(text, template.indexOf("greet>")));
		shell.dispose();
	}

	@Test
	public void directiveRulesNestQuoteAndRewind() throws BadLocationException
	{
		// A ']' inside a quoted string does not close a square-bracket directive.
		assertEquals("__ftl_directive:[#assign x = \"a]b\"]\n", partitions("[#assign x = \"a]b\"]"));
		// The inner "<y>" is a balanced pair, so the directive ends at the final '>' and spans the
		// whole input.
		assertEquals("__ftl_directive:<#if x<y>z>\n", partitions("<#if x<y>z>"));
		assertEquals("__ftl_directive:<#foo (a > b)>\n", partitions("<#foo (a > b)>"));
		// a named end tag that fails is rewound whole, so the plain end-tag rule takes it
		assertEquals("__ftl_directive_end:</#iff>\n", partitions("</#iff>"));
		// Both bracket forms of end tag are recognised, and a space before the closing '>' is
		// allowed.
		assertEquals("__ftl_directive_end:[/#if]\n__ftl_directive_end:</#if >\n",
			partitions("[/#if]</#if >"));
		// The unclosed "<#if x " is cut off by the next directive and left as default text, so
		// only "<#else>" is listed.
		assertEquals("__ftl_directive:<#else>\n", partitions("<#if x <#else>"));
		// A directive with no end yields no partition.
		assertEquals("", partitions("<#if x"));
		// a directive cut short by the next one is rewound whole: the text before it starts at '<'
		TemplatePartitionScanner scanner = new TemplatePartitionScanner();
		scanner.setRange(new Document("<#if x <#else>"), 0, 14);
		scanner.nextToken();
		// The first token covers only the '<' at offset 0, not the whole 7-character "<#if x "
		// run.
		assertEquals(1, scanner.getTokenLength());
		// A quoted '}' inside the parentheses does not close the first interpolation. "${b" broken
		// by a newline before its '}' gives no partition.
		assertEquals("__ftl_interpolation:${a(\"}\")}\n", partitions("${a(\"}\")}${b\n}"));
	}

	@Test
	public void markupRulesLeaveOtherAngleFormsAlone() throws BadLocationException
	{
		// "<?xml?>" and "<!DOCTYPE html>" give no partition, and a quoted text outside any tag
		// becomes a __string partition.
		assertEquals("__xml_tag:<b>\n__string:\"hi\"\n",
			partitions("<?xml?><!DOCTYPE html><b>say \"hi\""));
		// A tag inside a markup comment stays part of the comment, and the square-bracket
		// FreeMarker comment is recognised as well.
		assertEquals("__xml_comment:<!-- <b> -->\n__ftl_comment:[#-- x --]\n",
			partitions("<!-- <b> -->[#-- x --]"));
	}
}
