/*
 * Builds one window that stacks an SQL editor above a template editor, each inside its own
 * ScriptEditorComposite. It loads each editor from a file named on the command line and runs the
 * SWT event loop until the window is closed. All three arguments are required; with fewer, the
 * array access throws before the window opens.
 */
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import script.editor.ScriptEditorComposite;
import script.sql.SqlSourceViewerFactory;
import script.template.TemplateViewerFactory;

/**
 * Opens a Shell with an SQL editor and a template editor. Arguments: an SQL file, a template file
 * and a BeanShell script evaluated into the template editor's interpreter.
 */
public class EditorExample
{
	public static void main(String[] args) throws Exception
	{
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setLayout(new FillLayout(SWT.VERTICAL));
		new SqlSourceViewerFactory().createViewer(new ScriptEditorComposite(shell, SWT.NONE), SWT.BORDER)
				.getDocument().set(Files.readString(Path.of(args[0])));
		bsh.c interpreter = new bsh.c();
		// args[2] goes to the interpreter before the template factory receives that interpreter.
		interpreter.source(args[2]);
		new TemplateViewerFactory(interpreter).createViewer(new ScriptEditorComposite(shell, SWT.NONE), SWT.BORDER)
				.getDocument().set(Files.readString(Path.of(args[1])));
		shell.setSize(800, 600);
		shell.open();
		while (!shell.isDisposed())
		{
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}
}
