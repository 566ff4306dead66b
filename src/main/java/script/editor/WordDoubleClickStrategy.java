/*
 * Walks left and right from the caret over Java identifier characters and selects the span it
 * covers.
 */
package script.editor;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;

/**
 * Selects the identifier around the double-clicked offset.
 */
public class WordDoubleClickStrategy implements ITextDoubleClickStrategy
{

	public void doubleClicked(ITextViewer viewer)
	{
		int offset = viewer.getSelectedRange().x;
		if (offset < 0)
			return;
		IDocument document = viewer.getDocument();
		try
		{
			int start = offset;
			while (start > 0 && Character.isJavaIdentifierPart(document.getChar(start - 1)))
				start--;
			int end = offset;
			while (end < document.getLength() && Character.isJavaIdentifierPart(document.getChar(end)))
				end++;
			// With the caret at 1 in "int x", start moves to 0 and end to 3, selecting (0, 3). A
			// caret between two non-identifier characters leaves the selection unchanged, as does
			// a BadLocationException.
			if (end > start)
				viewer.setSelectedRange(start, end - start);
		}
		catch (BadLocationException e)
		{
		}
	}
}
