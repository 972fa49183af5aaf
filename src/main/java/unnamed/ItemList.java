package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

/**
 * The entries of a list model, each a link; picking one selects it and tells the listener.
 */
public final class ItemList extends Widget implements javax.microedition.lcdui.ItemCommandListener, Runnable {

	private static final javax.microedition.lcdui.Command OPEN = new javax.microedition.lcdui.Command("Open",
		javax.microedition.lcdui.Command.ITEM, 1);
	private ListModel model;
	private int selected = 0;
	private Vector links = new Vector();

	public ItemList(ListModel model) {
		super(null);
		this.model = model;
	}

	void addTo(Page page, Vector items, int layout) {
		links.removeAllElements();
		for (int i = 0; i < model.getSize(); i++) {
			StringItem link = new StringItem(null, String.valueOf(model.elementAt(i)), Item.HYPERLINK);
			link.setDefaultCommand(OPEN);
			link.setItemCommandListener(this);
			link.setLayout(Item.LAYOUT_2 | Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_EXPAND);
			links.addElement(link);
			items.addElement(link);
			if (i == selected && page.focus == null)
				page.focus = link;
		}
	}

	public void commandAction(javax.microedition.lcdui.Command c, Item link) {
		selected = links.indexOf(link);
		new Thread(this).start();
	}

	public void run() {
		changed();
	}

	public ListModel getModel() {
		return model;
	}

	public void setItems(ListModel model) {
		this.model = model;
	}

	public int getSelectedIndex() {
		return model.getSize() == 0 ? -1 : Math.min(selected, model.getSize() - 1);
	}

	public void setSelectedIndex(int index, boolean scroll) {
		selected = index;
	}

	public Object getSelectedItem() {
		int index = getSelectedIndex();
		return index < 0 ? null : model.elementAt(index);
	}

	public Object getSelected() {
		return getSelectedItem();
	}

	public void setScrollPosition(int index) {
		selected = index;
	}
}
