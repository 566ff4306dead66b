/*
 * Exposes the script editor's localized texts as public String fields on the instance get()
 * returns for this class and the script.editor.messages bundle.
 */
package script.editor;

import com.quaneria.base.i18n.ContextBoundNLS;

public class Messages extends ContextBoundNLS
{

	public static Messages get()
	{
		return (Messages) get(Messages.class, "script.editor.messages");
	}

	// from ScriptEditorComposite	
	public String ScriptEditorComposite_1;
	/**
	 * _1 labels insert mode and _6 block caret mode in the status line.
	 */
	public String ScriptEditorComposite_6;

	// from ScriptProblemsView	
	public String ScriptProblemsView_0;
	public String ScriptProblemsView_1;

	// from ScriptSourceViewer	
	public String ScriptSourceViewer_0;
	public String ScriptSourceViewer_1;
	public String ScriptSourceViewer_2;
}
