package script.template;

import org.eclipse.jface.text.IDocument;

/**
 * The partition types of template text.
 */
public class TemplateContentTypes {

	/**
	 * The user-directive types "<@...>" and "</@...>", painted by the directive scanner like the
	 * two directive types.
	 */
	public static final String[] partitionTypes = new String[] { "__ftl_user_directive",
			"__ftl_user_directive_end" };

	/**
	 * Every type the template partitioner produces, the default type included.
	 */
	public static final String[] contentTypes = new String[] { IDocument.DEFAULT_CONTENT_TYPE,
			"__ftl_directive", "__ftl_directive_end", partitionTypes[0], partitionTypes[1],
			"__ftl_interpolation", "__ftl_comment", "__xml_comment", "__xml_tag", "__string" };
}
