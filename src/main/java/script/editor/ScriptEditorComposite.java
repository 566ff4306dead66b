package script.editor;

import com.quaneria.util.LayoutFactory;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.StatusLineContributionItem;
import org.eclipse.jface.action.StatusLineManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Single-column composite that owns a toolbar, popup menu and status line manager, all disposed
 * together with the composite.
 */
public class ScriptEditorComposite extends Composite
{

	private ToolBarManager toolBarManager;
	private StatusLineManager statusLineManager;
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
		statusLineManager.add(overwriteItem = new OverwriteItem());
		statusLineManager.add(cursorPosItem = new CursorPosItem());
		// JFace managers are not widgets, so they are disposed explicitly when the composite is
		// disposed.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e)
			{
				disposeManagers();
			}
		});
	}  

	/**
	 * Each manager is nulled after disposal, so a repeated call does nothing.
	 */
	protected void disposeManagers()
	{
		if (toolBarManager != null)
		{
			toolBarManager.dispose();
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
        // Status line slot "overwrite", 15 characters wide.
        super("overwrite", 15);
      }
    }

	
	class CursorPosItem extends StatusLineContributionItem {              
        public CursorPosItem() {
			// Status line slot "cursorPos", 20 characters wide.
			super("cursorPos", 20);                                      
	    }                                                           
        
  }

}
