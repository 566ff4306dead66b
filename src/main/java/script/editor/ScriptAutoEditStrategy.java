package script.editor;

import org.eclipse.jface.text.DefaultIndentLineAutoEditStrategy;

/**
 * Keeps the indentation of the current line when Enter is pressed, as JFace's indent strategy
 * does.
 */
public class ScriptAutoEditStrategy extends DefaultIndentLineAutoEditStrategy
{
}
