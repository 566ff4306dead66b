/*
 * Configures a ScriptSourceViewer for templates. It fills the inherited color manager with
 * template colors and partitions documents with a FastPartitioner over TemplatePartitionScanner.
 * Its configuration is a TemplateConfiguration built over that color manager and the interpreter.
 * It holds four icons from ImageRegistry, acquired in the constructor and released on dispose;
 * getters expose only the method and local-variable ones.
 */
package script.template;

import com.quaneria.util.ImageRegistry;
import com.quaneria.util.ManagedImage;

import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.ITextViewerExtension8;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

import script.editor.ScriptSourceViewer;

public class TemplateSourceViewer extends ScriptSourceViewer {
	private bsh.c interpreter;
	private ManagedImage localVariableIcon;
	private ManagedImage fieldIcon;
	private ManagedImage identifierIcon;
	private ManagedImage methodIcon;

	public TemplateSourceViewer(Composite parent, IVerticalRuler verticalRuler, IOverviewRuler overviewRuler, int styles, bsh.c interpreter) {
		super(parent, verticalRuler, overviewRuler, styles);
		
		// Colors are written before initialize() runs, so they already exist for anything that
		// reads colorManager during it.
		colorManager.setColor("color.directive",                100, 0,   0);
		colorManager.setColor("color.interpolation",            0,   100, 0);
		colorManager.setColor("color.comment",                  180, 150, 150);
		colorManager.setColor("color.text",                     80,  80,  80);
		colorManager.setColor("color.string",                   200, 80,  0);
		colorManager.setColor("color.xmlTag",                   0,   0,   180);
		colorManager.setColor("color.xmlComment",               160, 160, 160);
		colorManager.setColor("color.oppositeRegion",           60,  60,  160);
		colorManager.setColor("boolean.highlightRelatedItems",  60,  60,  100);
		
		// Hover popups become enriched only when the user clicks them.
		setHoverEnrichMode(ITextViewerExtension8.EnrichMode.ON_CLICK);
		
		// Set before initialize(), so an overridden factory method reached from it, such as
		// createConfiguration, sees the interpreter instead of null.
		this.interpreter = interpreter;
		initialize();
		
		// Until these run, both icon getters return null.
		localVariableIcon = ImageRegistry.acquire("com.quaneria.orkestra.template.client", "lvar16");
		fieldIcon = ImageRegistry.acquire("com.quaneria.orkestra.template.client", "field16");
		identifierIcon = ImageRegistry.acquire("com.quaneria.orkestra.template.client", "id16");
		methodIcon = ImageRegistry.acquire("com.quaneria.orkestra.template.client", "method16");
	}

	@Override
	protected IDocumentPartitioner createPartitioner() {
		return new FastPartitioner(new TemplatePartitionScanner(), TemplatePartitionScanner.CONTENT_TYPES);
	}
	
	@Override
	protected void handleDispose() {
		// Each icon is released once and its field cleared, so the getters return null afterwards
		// and a second dispose releases nothing again. The base class disposes last.
		if (localVariableIcon != null) {
			localVariableIcon.release();
			localVariableIcon = null;
		}
		if (fieldIcon != null) {
			fieldIcon.release();
			fieldIcon = null;
		}
		if (identifierIcon != null) {
			identifierIcon.release();
			identifierIcon = null;
		}
		if (methodIcon != null) {
			methodIcon.release();
			methodIcon = null;
		}
		super.handleDispose();
	}

	public Image getVariableIcon() {
		return localVariableIcon != null ? localVariableIcon.getImage() : null;
	}
	
	public Image getMethodIcon() {
		return methodIcon != null ? methodIcon.getImage() : null;
	}
	
	@Override
	protected SourceViewerConfiguration createConfiguration() {
		return new TemplateConfiguration(colorManager, interpreter);
	}
	
}
