/*
 * Stand-in for the TextProposal of the maker's text-edit library, which can't be had: a proposal
 * that replaces the prefix typed before the offset.
 */
package com.quaneria.textedit.common;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public class TextProposal implements ICompletionProposal
{
	private String replacement;
	private int start;
	private int length;
	private String additionalInfo;
	private Image image;

	/**
	 * A null prefix replaces nothing and inserts at offset.
	 */
	public TextProposal(String replacement, int offset, String prefix)
	{
		this.replacement = replacement;
		this.length = prefix != null ? prefix.length() : 0;
		this.start = offset - length;
	}

	public void setAdditionalInfo(String additionalInfo)
	{
		this.additionalInfo = additionalInfo;
	}

	public void setImage(Image image)
	{
		this.image = image;
	}

	public void apply(IDocument document)
	{
		try
		{
			document.replace(start, length, replacement);
		}
		catch (BadLocationException e)
		{
		}
	}

	public Point getSelection(IDocument document)
	{
		return new Point(start + replacement.length(), 0);
	}

	public String getAdditionalProposalInfo()
	{
		return additionalInfo;
	}

	public String getDisplayString()
	{
		return replacement;
	}

	public Image getImage()
	{
		return image;
	}

	public IContextInformation getContextInformation()
	{
		return null;
	}
}
