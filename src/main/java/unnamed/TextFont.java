/*
 * Wraps an lcdui Font; getDefaultFont makes a new wrapper of the platform default.
 */
package unnamed;

import javax.microedition.lcdui.Font;

public final class TextFont {

	final Font font;

	private TextFont(Font font) {
		this.font = font;
	}

	public static TextFont getDefaultFont() {
		return new TextFont(Font.getDefaultFont());
	}

	public int charWidth(char c) {
		return font.charWidth(c);
	}
}
