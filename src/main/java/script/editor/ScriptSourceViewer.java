/*
 * Projection-capable script viewer that owns its colours, its partitioned document, undo, redo and
 * compile actions, an optional block caret and its own key routing. The constructor sets the
 * editor font and binds Tab, Shift+Tab and Ctrl+A to negative action ids. initialize() must follow
 * to build the actions and their ScriptKeyAction entries, configure the viewer and attach the
 * document; until then getActions() holds nulls. Keys reach actions in two ways: ScriptTextWidget
 * resolves negative bindings against keyBindings, and ViewerKeyListener matches KeyDown
 * accelerators against its own list. Containers hear from the viewer through the custom StyledText
 * events 65556, 65557 and 65558.
 */
package script.editor;

import com.quaneria.base.util.TypeConverter;
import com.quaneria.common.ColorManager;
import com.quaneria.controls.paint.TextMetrics;
import com.quaneria.orkestra.swt.theme.Theme;
import com.quaneria.orkestra.swt.theme.ThemeManager;
import com.quaneria.util.FontRegistry;
import com.quaneria.util.KeyStrokes;
import com.quaneria.util.PluginImages;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.IUndoManager;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.source.AnnotationModel;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.jface.text.source.projection.ProjectionSupport;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Caret;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class ScriptSourceViewer extends ProjectionViewer
{
	protected ColorManager colorManager;
	private SourceViewerConfiguration configuration;

	/**
	 * Toggled by BlockCaretAction; the block caret and its image are built on first use, reused on
	 * later toggles and disposed with the viewer.
	 */
	private boolean blockCaretEnabled;
	private Image blockCaretImage;
	private Caret blockCaret;
	/**
	 * The caret the widget had right after configure, restored when the block caret is switched
	 * off.
	 */
	private Caret defaultCaret;

	private Action undoAction;
	private Action redoAction;
	private Action compileAction;

	/**
	 * Filled by initialize; before that every negative binding resolves to 0 in ScriptTextWidget.
	 */
	private List<ScriptKeyAction> keyBindings = new ArrayList<ScriptKeyAction>();

	public ScriptSourceViewer(
								Composite parent,
								IVerticalRuler ruler,
								IOverviewRuler overviewRuler,
								int styles)
	{
		super(parent, ruler, overviewRuler, true, SWT.H_SCROLL | SWT.V_SCROLL | styles);
		StyledText st = getTextWidget();
		st.setFont(FontRegistry.getEditorFont());
		colorManager = new ColorManager();
		// negative action ids are dispatched to the entries of keyBindings
		st.setKeyBinding(SWT.TAB, -100);
		st.setKeyBinding(SWT.SHIFT | SWT.TAB, -101);
		st.setKeyBinding(SWT.CTRL | 'A', -102);
	}

	public void initialize()
	{
		// The actions must exist before configure, whose ViewerKeyListener copies undoAction,
		// redoAction and compileAction into its list; in the other order that list would hold
		// nulls.
		undoAction = new UndoAction();
		redoAction = new RedoAction();
		compileAction = new CompileAction();
		// These ids match the bindings set in the constructor, so Tab shifts lines right,
		// Shift+Tab shifts them left and Ctrl+A selects all whenever the matching action is
		// active.
		keyBindings.add(new ScriptKeyAction(this, ITextOperationTarget.SHIFT_RIGHT, -100));
		keyBindings.add(new ScriptKeyAction(this, ITextOperationTarget.SHIFT_LEFT, -101));
		keyBindings.add(new ScriptKeyAction(this, ITextOperationTarget.SELECT_ALL, -102));
		configure(createConfiguration());
		
		Document doc = new Document();
		// The partitioner is connected to the document and installed on it before setDocument
		// hands the document to the viewer.
		IDocumentPartitioner par = createPartitioner();
		par.connect(doc);
		doc.setDocumentPartitioner(par);
		setDocument(doc);
		
		// The listener is added only when the configuration supplied an undo manager; otherwise
		// the undo and redo actions keep their initial enablement.
		if (getUndoManager() != null)
		{
			doc.addDocumentListener(new IDocumentListener() {

				public void documentAboutToBeChanged(DocumentEvent event)
				{

				}

				public void documentChanged(DocumentEvent event)
				{
					updateUndoActions();
				}
			});
			updateUndoActions();
		}
	}

	protected void updateUndoActions()
	{
		// Enablement is read later on the UI thread through asyncExec, after the change being
		// reported has been handled, rather than inside the document notification.
		Display display = getTextWidget().getDisplay();
		display.asyncExec(new Runnable() {

			public void run()
			{
				IUndoManager um = getUndoManager();
			    undoAction.setEnabled(um != null && um.undoable());
			    redoAction.setEnabled(um != null && um.redoable());
			}
		});
	}

	/**
	 * Every document, including one set from outside, gets a fresh annotation model with a
	 * projection annotation model attached for folding.
	 */
	public void setDocument(IDocument document)
	{
		AnnotationModel model = new AnnotationModel();
		model.addAnnotationModel(ProjectionSupport.PROJECTION,
			new ProjectionAnnotationModel());
		super.setDocument(document, model);
	}

	protected SourceViewerConfiguration createConfiguration()
	{
		return new ScriptConfiguration(colorManager);
	}

	protected IDocumentPartitioner createPartitioner()
	{
		// Only comment and script-default are named as legal types; text the partition scanner
		// leaves unmarked falls into the document default type.
		return new FastPartitioner(new ScriptPartitionScanner(),
			new String[] { "script-comment", "script-default" });
	}

	@Override
	public void configure(SourceViewerConfiguration configuration)
	{
		this.configuration = configuration;
		super.configure(configuration);
		StyledText text = getTextWidget();
		defaultCaret = text.getCaret();
		// Each call to configure adds another listener, each with its own action list and caret
		// tracking.
		ViewerKeyListener kl = new ViewerKeyListener();
		text.addListener(SWT.KeyDown, kl);
		text.addListener(SWT.MouseUp, kl);
	}

	public SourceViewerConfiguration getConfiguration()
	{
		return configuration;
	}

	public Action[] getActions()
	{
		return new Action[] { undoAction, redoAction, compileAction };
	}

	@Override
	protected void handleDispose()
	{
		// Colours and the lazily made caret resources are released after the base class cleanup.
		super.handleDispose();
		colorManager.dispose();
		if (blockCaret != null)
			blockCaret.dispose();
		if (blockCaretImage != null)
			blockCaretImage.dispose();
	}

	class ViewerKeyListener implements Listener
	{

		/**
		 * Starts at -1 so the first key or mouse-up always reports the caret.
		 */
		private int lastCaretOffset = -1;
		private ArrayList<Action> actions = new ArrayList<Action>();

		public ViewerKeyListener()
		{
			// fContentAssistant is read once here, after super.configure set it from the
			// configuration, so the content assist key works only if an assistant existed at
			// configure time.
			if (fContentAssistant != null)
			{
				actions.add(new ContentAssistAction());
			}
			actions.add(undoAction);
			actions.add(redoAction);
			actions.add(new BlockCaretAction());
			actions.add(compileAction);
		}

		public void handleEvent(Event event)
		{
			switch (event.type)
			{
			case SWT.KeyDown:
				notifyCaretMoved();
				// Combines modifiers and key code the way the accelerators are stored; for example
				// Ctrl+z gives SWT.CTRL | 'z' and matches UndoAction. The first match runs, and
				// doit false stops the widget from also handling the key.
				int accelerator = event.stateMask | event.keyCode;
				for (int i = 0; i < actions.size(); i++)
				{
					Action action = actions.get(i);
					if (action.getAccelerator() == accelerator)
					{
						if (action instanceof ScriptKeyAction)
						{
							ScriptKeyAction scriptAction = (ScriptKeyAction)action; 
							// An inactive ScriptKeyAction ends the search without running and
							// leaves the key to the widget.
							if (!scriptAction.isActive())
								break;
						}
						action.run();
						event.doit = false;
						break;
					}
				}
				break;
			case SWT.MouseUp:
				notifyCaretMoved();
				break;
			}
		}

		public void notifyCaretMoved()
		{
			int caretOffset = getTextWidget().getCaretOffset();
			// The event fires only when the offset changed since the last key or mouse-up.
			if (caretOffset != lastCaretOffset)
			{
				lastCaretOffset = caretOffset;
				Event event = new Event();
				event.detail = caretOffset;
				// custom event: caret offset changed
				getTextWidget().notifyListeners(65556, event);
			}
		}
	}

	class ContentAssistAction extends Action
	{
		public ContentAssistAction()
		{
			KeyStroke ks = KeyStrokes.getContentAssistKeyStroke();
			setAccelerator(ks.getModifierKeys() | ks.getNaturalKey());
		}

		@Override
		public void run()
		{
			if (fContentAssistant != null)
			{
				fContentAssistant.showPossibleCompletions();
			}
		}
	}

	public class BlockCaretAction extends Action
	{
		public BlockCaretAction()
		{
			setAccelerator(SWT.INSERT);
		}

		@Override
		public void run()
		{
			StyledText st = getTextWidget();
			blockCaretEnabled = !blockCaretEnabled;
			Event event = new Event();
			event.detail = blockCaretEnabled ? 1 : 0;
			// custom event: block caret toggled
			st.notifyListeners(65557, event);
			if (blockCaretEnabled)
			{
				if (blockCaret == null)
				{
					// The image is as wide as an "m" in the editor font and as tall as the current
					// caret.
					blockCaretImage = new Image(st.getDisplay(),
						TextMetrics.getTextExtent(st, st.getFont(), "m").x,
						st.getCaret().getSize().y);
					GC gc = new GC(blockCaretImage);
					try
					{
						// Filled with the current theme's caret colour; the GC is disposed even if
						// painting fails.
						gc.setBackground(((Theme) ThemeManager.getCurrentTheme()).getCaretColor());
						gc.fillRectangle(blockCaretImage.getBounds());
					}
					finally
					{
						gc.dispose();
					}
					blockCaret = new Caret(st, SWT.NONE);
					blockCaret.setImage(blockCaretImage);
				}
				st.setCaret(blockCaret);
			}
			else
				st.setCaret(defaultCaret);
		}
	}

	public class UndoAction extends Action
	{

		public UndoAction()
		{
			setToolTipText(Messages.get().ScriptSourceViewer_0);
			setAccelerator(SWT.CTRL | 'z');

			// Icons come from the workbench shared images; without a workbench,
			// loadImageDescriptor returns null and the action has no icon.
			ImageDescriptor id = loadImageDescriptor(
					"IMG_TOOL_UNDO");
			if (id != null)
			{
				setImageDescriptor(id);
			}

			id = loadImageDescriptor(
					"IMG_TOOL_UNDO_DISABLED");
			if (id != null)
			{
				setDisabledImageDescriptor(id);
			}
		}

		@Override
		public void run()
		{
			// Does nothing when there is no undo manager or nothing to undo.
			IUndoManager um = getUndoManager();
			if (um != null && um.undoable())
				um.undo();
		}
	}

	public class RedoAction extends Action
	{
		public RedoAction()
		{
			setToolTipText(Messages.get().ScriptSourceViewer_1);
			setAccelerator(SWT.CTRL | 'y');
			ImageDescriptor id = loadImageDescriptor(
					"IMG_TOOL_REDO");
			if (id != null)
			{
				setImageDescriptor(id);
			}
			id = loadImageDescriptor(
					"IMG_TOOL_REDO_DISABLED");
			if (id != null)
			{
				setDisabledImageDescriptor(id);
			}
		}

		@Override
		public void run()
		{
			IUndoManager um = getUndoManager();
			if (um != null && um.redoable())
				um.redo();
		}
	}

	public class CompileAction extends Action
	{
		public CompileAction()
		{
			setToolTipText(Messages.get().ScriptSourceViewer_2);
			setAccelerator(SWT.F9);
			ImageDescriptor id = PluginImages.getImageDescriptor("com.quaneria.orkestra.template.client", "compile16");//$NON-NLS-1$
			if (id != null)
			{
				setImageDescriptor(id);
			}
		}

		@Override
		public void run()
		{
			// Nothing is compiled here; whatever listens for this event type on the widget does
			// the work.
			StyledText st = getTextWidget();
			// custom event: compile requested
			st.notifyListeners(65558, null);
		}
	}
	
	private ImageDescriptor loadImageDescriptor(String key)
	{
		try
		{
			// PlatformUI.getWorkbench throws when no workbench is running; that and any other
			// failure yields null.
			IWorkbench workbench = PlatformUI.getWorkbench();
			ISharedImages workbenchImages = workbench != null ? workbench.getSharedImages() : null;
			if (workbenchImages != null)
			{
				return workbenchImages.getImageDescriptor(key);
			}
		}
		catch (Exception e)
		{  // ignore
		}
		return null;
	}

	@Override
	protected StyledText createTextWidget(Composite parent, int style)
	{
		StyledText text = new ScriptTextWidget(parent, style);
		// keep a left margin of at least 2 pixels
		text.setLeftMargin(Math.max(text.getLeftMargin(), 2));
		text.addTraverseListener(new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e)
			{
				// Escape has doit cleared so that it does not traverse out of the editor, except
				// when the content assistant reports no open proposal popup, in which case the
				// event is left unchanged.
				if (e.detail == SWT.TRAVERSE_ESCAPE)
				{
					if (fContentAssistant instanceof ContentAssistant)
					{
						// the proposal popup state is queried reflectively
						try
						{
							// isProposalPopupActive is not public, so it is looked up with
							// getDeclaredMethod and made accessible; if that fails, the trace is
							// printed and Escape is then blocked.
							Method method = ContentAssistant.class.getDeclaredMethod("isProposalPopupActive");
							method.setAccessible(true);
							if (!TypeConverter.toBoolean(method.invoke(fContentAssistant), false))
								return;
							e.doit = false;
							return;
						}
						catch (Exception ex) // NoSuchMethodException, InvocationTargetException, IllegalAccessException
						{
							ex.printStackTrace();
						}
					}
					e.doit = false;
				}
			}
		});
		return text;
	}
	
	class ScriptTextWidget extends StyledText
	{
		public ScriptTextWidget(Composite parent, int style)
		{
			super(parent, style);
		}

		@Override
		public int getKeyBinding(int key)
		{
			// A negative id is reported only if some active ScriptKeyAction owns it; otherwise 0
			// is returned, so the widget treats the key as unbound.
			int action = super.getKeyBinding(key);
			if (action < 0)
			{
				for (int i = 0; i < keyBindings.size(); i++)
				{
					ScriptKeyAction scriptAction = keyBindings.get(i);
					if (scriptAction.getActionId() == action && scriptAction.isActive())
					{
						return action;
					}
				}
				return 0;
			}
			return action;
		}

		@Override
		public void invokeAction(int action)
		{
			// The first ScriptKeyAction with this id decides: it runs only when active, and either
			// way the base class is not called. Ids with no entry, and all non-negative ids, go on
			// to StyledText.
			if (action < 0)
			{
				for (int i = 0; i < keyBindings.size(); i++)
				{
					ScriptKeyAction scriptAction = keyBindings.get(i);
					if (scriptAction.getActionId() == action)
					{
						if (scriptAction.isActive())
							scriptAction.run();
						return;
					}
				}
			}
			super.invokeAction(action);
		}
	}
}
