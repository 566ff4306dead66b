/*
 * Registers the SQL palette: default, string and keyword colors switch between light and dark
 * variants through isDark(), while comments stay gray in both.
 */
package script.sql;

import org.eclipse.swt.graphics.RGB;

import com.quaneria.common.ColorManager;

public class SqlColorScheme extends ColorManager {

	protected void createColors() {
		boolean dark = isDark();
		putColor("default", dark?new RGB(220,220,220):new RGB(0, 0, 0));
		putColor("string", dark?new RGB(230,160,90):new RGB(42, 0, 255));
		putColor("keyword", dark?new RGB(86,156,214):new RGB(127, 0, 85));
		putColor("comment", new RGB(128, 128, 128));
	}
	
}
