/*
 * The pair matcher works on the document and the caret offset, and anything it cannot pair is left
 * to the inherited WordDoubleClickStrategy.
 */
package script.editor;

import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.source.DefaultCharacterPairMatcher;

/**
 * Selects the text between a bracket beside the double-clicked offset and its match, else the
 * word there.
 */
public class ScriptDoubleClickStrategy extends WordDoubleClickStrategy
{
	private DefaultCharacterPairMatcher matcher = new DefaultCharacterPairMatcher(new char[] { '(', ')',
			'{', '}', '[', ']' });

	@Override
	public void doubleClicked(ITextViewer viewer)
	{
		IRegion region = matcher.match(viewer.getDocument(), viewer.getSelectedRange().x);
		// The region includes both brackets, so one character is dropped on each side: in "f(a,
		// b)" with the caret just after "(", the region is "(a, b)" of length 6 and "a, b" of
		// length 4 is selected.
		if (region != null && region.getLength() >= 2)
			viewer.setSelectedRange(region.getOffset() + 1, region.getLength() - 2);
		else
			super.doubleClicked(viewer);
	}
}
