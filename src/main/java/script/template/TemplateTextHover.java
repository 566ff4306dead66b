/*
 * Supplies hover text for template identifiers. getHoverRegion widens the hovered offset to the
 * surrounding run of Java identifier characters. getHoverInfo looks that text up in the
 * interpreter, first with a() and then with b(). The viewer passed to the constructor is not kept.
 */
package script.template;

import com.quaneria.base.reflection.ReflectionUtils;
import com.quaneria.base.string.StringUtils;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.Region;

public class TemplateTextHover implements ITextHover {
	private bsh.c interpreter;
	
	public TemplateTextHover(TemplateSourceViewer viewer, bsh.c interpreter) {
		this.interpreter = interpreter;
	}
	
	/**
	 * A method entry shows m.d(), then m.e() on a new line when it is non-empty, else ":" and its
	 * return type, or null when it has none. Otherwise a variable's b() is shown. Any exception
	 * gives null.
	 */
	public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
		try {
			String word = textViewer.getDocument().get(hoverRegion.getOffset(), hoverRegion.getLength());
			
			bsh.f m = interpreter.a(word);
			if (m != null) {
				StringBuilder buffer = new StringBuilder().append(m.d());
				if (!StringUtils.isEmpty(m.e())) {
					buffer.append("\n").append(m.e());
				} else {
					Class cls = m.a();
					if (cls != null) {
						buffer.append(":").append(ReflectionUtils.getTypeName(cls));
					} else {
						return null;
					}
				}
				return buffer.toString();
			}
			
			bsh.d var = interpreter.b(word);
			if (var == null) return null;
			
			return var.b();
		} catch (Exception e) {
		}
		return null;
	}

	public IRegion getHoverRegion(ITextViewer textViewer, int offset) {
		IDocument document = textViewer.getDocument();
		try {
			// start ends on the character before the identifier
			int start;
			
			for (start = offset; start >= 0; start--) {
				char ch = document.getChar(start);
				if (!Character.isJavaIdentifierPart(ch)) {
					break;
				}
			}
			
			int end;
			int length = document.getLength(); 
			
			for (end = offset; end < length; end++) {
				char ch = document.getChar(end);
				if (!Character.isJavaIdentifierPart(ch)) {
					break;
				}
			}
			// With "a foo b" at offset 3, start stops on the space at 1 and end on the space at 5.
			// Offset becomes 4 and the region is (2, 3), the text "foo". On a non-identifier
			// character start equals end, hoverStart ends above hoverEnd, and null is returned.
			offset = Math.min(end - 1, length - 1);
			
			Position position = computeHoverPosition(start, offset);
			int hoverStart = start;
			int hoverEnd = offset;
			
			if (position != null) {
				hoverStart = position.offset;
				hoverEnd = hoverStart + position.length;
			}
			
			if (hoverStart < hoverEnd) {
				return new Region(hoverStart + 1, hoverEnd - hoverStart);
			}
		} catch (BadLocationException e) {
		}
		return null;
	}
	
	/**
	 * Hook that returns null here, so the scanned bounds are kept; a non-null Position replaces
	 * both of them.
	 */
	protected Position computeHoverPosition(int offset, int end) {
		return null;
	}
}
