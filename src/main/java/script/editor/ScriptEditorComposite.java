/*
 * Frames a ScriptSourceViewer in a one-column composite with a flat toolbar above it, a shared
 * popup menu and a status line showing the insert mode and caret position. The constructor creates
 * the managers. setViewer, called once the viewer exists as a child of this composite, fills and
 * places the managers and subscribes to the viewer's custom caret events. All three managers are
 * disposed together when the composite is disposed.
 */
package script.editor;

import com.quaneria.util.LayoutFactory;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ScriptEditorComposite extends Composite
{

	private ToolBarManager toolBarManager;
	private StatusLineManager statusLineManager;
	/**
	 * The same action instances go into both the toolbar and this menu.
	 */
	private MenuManager menuManager = new MenuManager("#PopupMenu");

	private CursorPosItem cursorPosItem;
	private OverwriteItem overwriteItem;
	
	public ScriptEditorComposite(
									Composite parent,
									int style)
	{
		super(parent, style);
		setLayout(LayoutFactory.createColumnLayout(1));
		toolBarManager = new ToolBarManager(SWT.FLAT);
		statusLineManager = new StatusLineManager();
		// Status items appear in the order added: insert mode, then caret position.
		statusLineManager.add(overwriteItem = new OverwriteItem());
		statusLineManager.add(cursorPosItem = new CursorPosItem());
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e)
			{
				disposeManagers();
			}
		});
	}  

	/**
	 * Puts the viewer's actions in the toolbar and popup menu, lays out the toolbar, viewer and
	 * status line in one column, and shows the caret position and insert mode the viewer reports.
	 */
	public void setViewer(ScriptSourceViewer viewer)
	{
		final StyledText text = viewer.getTextWidget();
		for (Action action : viewer.getActions())
		{
			toolBarManager.add(action);
			menuManager.add(action);
		}
		// moveAbove reorders siblings, so the toolbar lands above the viewer only if the viewer's
		// control also has this composite as parent.
		toolBarManager.createControl(this).moveAbove(viewer.getControl());
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
		statusLineManager.createControl(this).setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setMenu(menuManager.createContextMenu(text));
		// Starts in insert mode, matching the viewer's block caret being off at first.
		overwriteItem.setText(Messages.get().ScriptEditorComposite_1);
		// custom events of the viewer: 65556 caret moved to detail, 65557 block caret toggled
		showCaretPosition(text, text.getCaretOffset());
		text.addListener(65556, new Listener() {
			public void handleEvent(Event event)
			{
				showCaretPosition(text, event.detail);
			}
		});
		text.addListener(65557, new Listener() {
			public void handleEvent(Event event)
			{
				// detail 1 means the block caret was switched on.
				overwriteItem.setText(event.detail == 1 ? Messages.get().ScriptEditorComposite_6
						: Messages.get().ScriptEditorComposite_1);
			}
		});
		// Lays out again because the toolbar and status line controls were added after the
		// constructor ran.
		layout();
	}

	/**
	 * Shows the offset as line:column, both counted from 1.
	 */
	private void showCaretPosition(StyledText text, int offset)
	{
		int line = text.getLineAtOffset(offset);
		// For offset 12 on line index 1, which starts at offset 10, this shows "2:3".
		cursorPosItem.setText((line + 1) + ":" + (offset - text.getOffsetAtLine(line) + 1));
	}

	protected void disposeManagers()
	{
		if (toolBarManager != null)
		{
			toolBarManager.dispose();
			// Fields are nulled so a repeated call skips managers already disposed.
			toolBarManager = null;
		}
		if (menuManager != null)
		{
			menuManager.dispose();
			menuManager = null;
		}
		if (statusLineManager != null)
		{
			statusLineManager.dispose();
			statusLineManager = null;
		}
    }
	
    class OverwriteItem extends StatusLineContributionItem
    {

      public OverwriteItem() {
        // Reserves room for about 15 characters.
        super("overwrite", 15);
      }
    }

	
	class CursorPosItem extends StatusLineContributionItem {              
        public CursorPosItem() {
			super("cursorPos", 20);                                      
	    }                                                           
        
  }

}
