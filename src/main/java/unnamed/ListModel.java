package unnamed;

import java.util.Vector;

public final class ListModel {

	private Vector items = new Vector();

	public ListModel() {
	}

	public ListModel(Object[] items) {
		setItems(items);
	}

	public void setItems(Object[] all) {
		items.removeAllElements();
		for (int i = 0; all != null && i < all.length; i++)
			items.addElement(all[i]);
	}

	public void clear() {
		items.removeAllElements();
	}

	public int getSize() {
		return items.size();
	}

	public Object elementAt(int index) {
		return items.elementAt(index);
	}

	/* Lays the page on screen out anew, so that it shows the changed items */
	public void fireChanged(int type, int index) {
		Page page = DisplayManager.getInstance().getCurrentPage();
		if (page != null)
			page.refresh();
	}
}
