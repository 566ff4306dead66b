/*
 * Wraps one text operation of an ITextOperationTarget as a JFace action and keeps the key-binding
 * id beside it for the caller to look up. isActive asks the target each time it is called, and run
 * performs the operation without checking isActive.
 */
package script.editor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.ITextOperationTarget;

/**
 * Runs a text operation of the viewer for a negative key-binding id of its text widget. Active
 * only while the viewer can do the operation, so SHIFT_RIGHT and SHIFT_LEFT need a selection of
 * several lines.
 */
public class ScriptKeyAction extends Action
{
	private ITextOperationTarget target;
	private int operation;
	private int actionId;

	public ScriptKeyAction(ITextOperationTarget target, int operation, int actionId)
	{
		this.target = target;
		this.operation = operation;
		this.actionId = actionId;
	}

	public int getActionId()
	{
		return actionId;
	}

	public boolean isActive()
	{
		return target.canDoOperation(operation);
	}

	@Override
	public void run()
	{
		target.doOperation(operation);
	}
}
