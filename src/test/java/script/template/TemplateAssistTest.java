/*
 * Tests content assist and text hover of the template viewer that TemplateViewerFactory builds
 * over an interpreter holding one evaluated method and two evaluated variables. The class makes
 * one shell and viewer and every test shares them. Each helper sets the document text before it
 * asks, so no test depends on text left by another. Each proposal is flattened to
 * "display/additional info", so one list comparison checks both parts of every proposal.
 */
package script.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import script.Swt;
import script.editor.ScriptSourceViewer;

public class TemplateAssistTest
{
	static Shell shell;
	static ScriptSourceViewer viewer;

	@BeforeClass
	public static void createViewer() throws Exception
	{
		bsh.c interpreter = new bsh.c();
		// Declares add returning int, a String greeting and an int age; the expected proposal and
		// hover strings below rely on exactly these three names.
		interpreter.eval("int add(int a, int b) { return a + b; }\nString greeting = \"hi\";\nint age = 3;");
		shell = Swt.shell();
		viewer = new TemplateViewerFactory(interpreter).createViewer(shell, SWT.NONE);
	}

	@AfterClass
	public static void disposeViewer()
	{
		// Disposing the shell also disposes the viewer's widgets, which are its children.
		shell.dispose();
	}

	private static List<String> proposals(String text)
	{
		// Assist is asked at the end of the new text, so the prefix is whatever precedes
		// text.length().
		viewer.getDocument().set(text);
		// The processor is looked up through the viewer's configuration rather than built here, so
		// the test also covers how the factory wires it in.
		IContentAssistProcessor processor = viewer.getConfiguration().getContentAssistant(viewer)
				.getContentAssistProcessor(IDocument.DEFAULT_CONTENT_TYPE);
		List<String> names = new ArrayList<String>();
		for (ICompletionProposal proposal : processor.computeCompletionProposals(viewer, text.length()))
			names.add(proposal.getDisplayString() + "/" + proposal.getAdditionalProposalInfo());
		return names;
	}

	@Test
	public void assistProposesInterpreterNamesByPrefix()
	{
		// Prefixes match case-insensitively ("AG" finds age), and results come in name order, not
		// declaration order (add, age, greeting). "${" alone offers all three names, and a dotted
		// prefix offers nothing.
		assertEquals(List.of("age/age : int"), proposals("${AG"));
		assertEquals(List.of("add/add : int", "age/age : int"), proposals("${a"));
		assertEquals(List.of("add/add : int", "age/age : int", "greeting/greeting : String"), proposals("${"));
		assertEquals(List.of(), proposals("${x.a"));

		// Offset 4 is just before '}', so the prefix is "ag" at offsets 2 and 3. Applying the
		// proposal replaces those two characters with "age", and the caret lands at 2 + 3 = 5,
		// before the closing brace.
		viewer.getDocument().set("${ag}");
		ICompletionProposal proposal = viewer.getConfiguration().getContentAssistant(viewer)
				.getContentAssistProcessor(IDocument.DEFAULT_CONTENT_TYPE).computeCompletionProposals(viewer, 4)[0];
		proposal.apply(viewer.getDocument());
		assertEquals("${age}", viewer.getDocument().get());
		assertEquals(new Point(5, 0), proposal.getSelection(viewer.getDocument()));
	}

	private static String hover(String text, int offset)
	{
		viewer.getDocument().set(text);
		ITextHover hover = viewer.getConfiguration().getTextHover(viewer, IDocument.DEFAULT_CONTENT_TYPE);
		IRegion region = hover.getHoverRegion(viewer, offset);
		// Null when there is no region at the offset; otherwise it is the hover text, which may
		// itself be null.
		return region == null ? null : hover.getHoverInfo(viewer, region);
	}

	@Test
	public void hoverShowsSignatureAndReturnTypeOrVariable()
	{
		// A method hovers as its signature, ':' and its return type, and a variable as its bare
		// name. Offset 1 in "x add y" is a space, and the undeclared "other" gives null.
		assertEquals("int add(int a, int b):int", hover("x add y", 3));
		assertEquals("greeting", hover("greeting", 0));
		assertNull(hover("x add y", 1));
		assertNull(hover("x other", 4));
	}

	@Test
	public void prefixAndHoverRegionBounds()
	{
		// The test expects extractPrefix and getHoverRegion to work with both constructor
		// arguments null.
		TemplateCompletionProcessor processor = new TemplateCompletionProcessor(null, null);
		// In "abc x = a.bc ", offset 3 ends "abc" and offset 12 ends "a.bc", which keeps its dot.
		// Offset 13 follows the trailing space and offset 0 has nothing before it, so both give
		// null.
		viewer.getDocument().set("abc x = a.bc ");
		assertEquals("abc", processor.extractPrefix(viewer, 3));
		assertEquals("a.bc", processor.extractPrefix(viewer, 12));
		assertNull(processor.extractPrefix(viewer, 13));
		assertNull(processor.extractPrefix(viewer, 0));

		TemplateTextHover hover = new TemplateTextHover(null, null);
		// The hover region stops at the dot: offset 12 lies in "name", which starts at 9 and is 4
		// long, so the region is 9,4. Offset 3 is a space and 13 is the end of the text, so both
		// give null.
		viewer.getDocument().set("add user.name");
		assertEquals("0,3", region(hover.getHoverRegion(viewer, 0)));
		assertEquals("9,4", region(hover.getHoverRegion(viewer, 12)));
		assertNull(hover.getHoverRegion(viewer, 3));
		assertNull(hover.getHoverRegion(viewer, 13));
	}

	private static String region(IRegion region)
	{
		return region.getOffset() + "," + region.getLength();
	}
}
