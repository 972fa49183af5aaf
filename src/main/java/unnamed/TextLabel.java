/*
 * A StringItem widget that keeps its text; when it is a page's title, setText also retitles that
 * page's screen.
 */
package unnamed;

import javax.microedition.lcdui.StringItem;

public class TextLabel extends Widget {

	private String text;
	Page titleOf = null;

	public TextLabel(String text) {
		super(new StringItem(null, text));
		this.text = text;
	}

	public void setText(String text) {
		this.text = text;
		((StringItem) item).setText(text);
		if (titleOf != null)
			titleOf.screen.setTitle(text);
	}

	public String getText() {
		return text;
	}

	public Size getPreferredSize() {
		Size s = super.getPreferredSize();
		// A width of 0 is replaced by the text's pixel width in the style's font, or in the
		// default font.
		if (s.getWidth() == 0 && text != null)
			s.setWidth((getStyle().font != null ? getStyle().font : TextFont.getDefaultFont()).font.stringWidth(text));
		return s;
	}
}
