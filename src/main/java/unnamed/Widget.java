package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;

/**
 * A component of a page, shown through an item of the lcdui form.
 */
public class Widget {

	Item item = null;
	CommandListener listener = null;
	private Style style = new Style();
	private Size size = null;
	boolean focusable = true;

	public Widget(Item item) {
		this.item = item;
	}

	public Style getStyle() {
		return style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public Size getPreferredSize() {
		return size != null ? size : new Size(0);
	}

	public void setPreferredSize(Size size) {
		this.size = size;
	}

	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}

	/* Adds the items of this widget to the page's form, laid out as its panel says */
	void addTo(Page page, Vector items, int layout) {
		// Style.left becomes a spacer of that width and one pixel high, added ahead of the item so
		// it stands to its left; zero or less adds none.
		if (style.left > 0)
			items.addElement(new Spacer(style.left, 1));
		if (style.font != null && item instanceof StringItem)
			((StringItem) item).setFont(style.font.font);
		if (size != null)
			item.setPreferredSize(size.getWidth(), -1);
		item.setLayout(layout);
		page.widgets.put(item, this);
		// Only the first focusable widget added while the page is active and has no focus yet
		// takes it; later ones leave it.
		if (focusable && page.focus == null && page.inActive)
			page.focus = item;
		items.addElement(item);
	}

	/* Called when the user changed the item */
	void changed() {
		if (listener != null)
			listener.onCommand(new CommandEvent(null));
	}
}
