/*
 * Builds content-assist proposals for the template editor from the names exposed by the
 * interpreter field. computeCompletionProposals takes the run of identifier characters and dots
 * left of the caret as a prefix. Unless that prefix has a dot after its first character, it
 * collects matching method and variable entries as TextProposals and sorts them. The viewer field
 * is the TemplateSourceViewer given at construction, not the ITextViewer passed to the callbacks,
 * and it only supplies icons.
 */
package script.template;

import com.quaneria.base.reflection.ReflectionUtils;
import com.quaneria.base.string.StringUtils;
import com.quaneria.textedit.common.TextProposal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.jface.text.contentassist.IContextInformationValidator;

public class TemplateCompletionProcessor implements IContentAssistProcessor {
	private bsh.c interpreter;
	private TemplateSourceViewer viewer;
	
	public TemplateCompletionProcessor(bsh.c interpreter, TemplateSourceViewer viewer) {
		this.interpreter = interpreter;
		this.viewer = viewer;
	}
	
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {
		String prefix = extractPrefix(viewer, offset);
		ArrayList<ICompletionProposal> completions = new ArrayList<ICompletionProposal>();
		// A dot past index 0, as in "foo.ba", gives an empty array. A leading dot, as in ".ba",
		// does not count, and the prefix is matched as it stands.
		boolean dotPrefix = prefix != null && prefix.indexOf('.') > 0;
		
		if (!dotPrefix) {
			addMethodProposals(offset, completions, prefix);
			addVariableProposals(offset, completions, prefix);
		}
		
		sortProposals(completions);
		
		return completions.toArray(new ICompletionProposal[completions.size()]);
	}

	public IContextInformation[] computeContextInformation(ITextViewer viewer, int offset) {
		return null;
	}

	/**
	 * Typing '.' opens the list automatically; a prefix such as "obj." then hits the dot rule
	 * above and yields nothing.
	 */
	public char[] getCompletionProposalAutoActivationCharacters() {
		return new char[] { '.' };
	}

	public char[] getContextInformationAutoActivationCharacters() {
		return null;
	}

	public IContextInformationValidator getContextInformationValidator() {
		return null;
	}

	public String getErrorMessage() {
		return null;
	}
	
	/**
	 * Walks left from offset-1 while characters are identifier parts or dots. For "x(foo.ba" at
	 * offset 8 the walk stops on '(' at 1, steps forward to 2 and returns "foo.ba". A run reaching
	 * the document start is taken from 0. Returns null for an empty run, for offset 0, or when the
	 * document rejects a position.
	 */
	public String extractPrefix(ITextViewer viewer, int offset) {
		IDocument document = viewer.getDocument();
		String prefix = "";
		
		if (offset > 0) {
			try {
				char ch = document.getChar(offset - 1);
				
				if (Character.isJavaIdentifierPart(ch) || ch == '.') {
					int i;
					for (i = offset - 1; i >= 0; i--) {
						char ch1 = document.getChar(i);
						if (!Character.isJavaIdentifierPart(ch1) && ch1 != '.') {
							i++;
							prefix = document.get(i, offset - i);
							break;
						}
					}
					if (i < 0) {
						prefix = document.get(0, offset);
					}
				}
			} catch (BadLocationException  e) {
				return null;
			}
		}
		if (StringUtils.isEmpty(prefix)) return null;
		
		return prefix;
	}

	private void sortProposals(List<ICompletionProposal> completions) {
		Collections.sort(completions, new Comparator<ICompletionProposal>() {
			@Override
			public int compare(ICompletionProposal obj1, ICompletionProposal obj2) {
				return compareProposals(obj1, obj2);
			}

			public int compareProposals(ICompletionProposal o1, ICompletionProposal o2) {
				return getSortKey(o1).compareTo(getSortKey(o2));
			}
		});
	}
	
	/**
	 * Prefers the additional info. Method proposals carry "name : Type - text" there, so they sort
	 * mostly by name in plain String order, with upper case before lower case.
	 */
	private String getSortKey(ICompletionProposal p) {
		String key = p.getAdditionalProposalInfo();
		if (key != null) {
			return key;
		}
		return p.getDisplayString();
	}
	
	/**
	 * Each name from b() accepted by startsWithPrefixIC is looked up with a(name), and a null
	 * result skips it. The info is the name, then " : " and the short return type when a() is
	 * non-null, then " - " and e() when non-null, e.g. "size : int".
	 */
	private void addMethodProposals(int offset, ArrayList<ICompletionProposal> completions, String prefix) {
		String[] methodNames = interpreter.b();
		for (int i = 0; i < methodNames.length; i++) {
			String methodName = methodNames[i];
			if (StringUtils.startsWithPrefixIC(methodName, prefix)) {
				bsh.f method = interpreter.a(methodName);
				if (method == null) continue;
				
				TextProposal completion = new TextProposal(methodName, offset, prefix);
				Class returnType = method.a();
				StringBuilder buffer = new StringBuilder();
				
				buffer.append(methodName);
				if (returnType != null) {
					buffer.append(" : ").append(ReflectionUtils.getShortTypeName(returnType));
				}
				if (method.e() != null) {
					buffer.append(" - ").append(method.e());
				}
				
				completion.setAdditionalInfo(buffer.toString());
				completion.setImage(viewer.getMethodIcon());
				
				completions.add(completion);
			}
		}
	}
	
	/**
	 * Unlike b(), a null array from c() is tolerated. The inserted text comes from the entry's
	 * b(), not from the matched name, and the info comes from its c().
	 */
	private void addVariableProposals(int offset, ArrayList<ICompletionProposal> completions, String prefix) {
		String[] varNames = interpreter.c();
		if (varNames == null) return;
		
		for (int i = 0; i < varNames.length; i++) {
			String varName = varNames[i];
			if (StringUtils.startsWithPrefixIC(varName, prefix)) {
				bsh.d var = interpreter.b(varName);
				if (var == null) continue;
				
				TextProposal completion = new TextProposal(var.b(), offset, prefix);
				completion.setAdditionalInfo(var.c());
				completion.setImage(viewer.getVariableIcon());
				
				completions.add(completion);
			}
		}
	}
	
	
}
