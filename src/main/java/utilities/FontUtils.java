/*
 * Formats a font as 'name-STYLE-size', for example 'Dialog-BOLD-12', and yields an empty string
 * for a component whose font was not set explicitly.
 */
package utilities;

import java.awt.Font;

import javax.swing.JComponent;

public class FontUtils {


	@SuppressWarnings("javadoc")
	public static String getFontString(JComponent p_Comp) {
		String t_FontStr = "";

		if (p_Comp.isFontSet()) {
			t_FontStr = getFontString(p_Comp.getFont());
		}

		return t_FontStr;
	}


	@SuppressWarnings("javadoc")
	public static String getFontString(Font p_Font) {
		String STYLES[] = { "PLAIN", "BOLD", "ITALIC", "BOLDITALIC" };

		// Font style is a bit mask with PLAIN 0, BOLD 1 and ITALIC 2, so index 3 is bold italic.
		return p_Font.getName() + "-" + STYLES[p_Font.getStyle()] + "-"
				+ p_Font.getSize();
	}

} // class FontUtils
