package unnamed;

import javax.microedition.lcdui.Item;

/**
 * Lays the widgets of a panel out across (1) or down (2).
 */
public class Layout {

	final int flags;

	public Layout(int axis) {
		flags = Item.LAYOUT_2 | (axis == 2 ? Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_EXPAND : 0);
	}
}
