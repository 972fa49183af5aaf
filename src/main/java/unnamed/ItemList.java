package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Item;

/**
 * The entries of a list model as a choice; choosing an entry, or Open on it, tells the listener.
 */
public final class ItemList extends Widget implements javax.microedition.lcdui.ItemCommandListener, Runnable {

	private static final javax.microedition.lcdui.Command OPEN = new javax.microedition.lcdui.Command("Open",
		javax.microedition.lcdui.Command.ITEM, 1);
	private ListModel model;
	private int selected = 0;

	public ItemList(ListModel model) {
		super(null);
		this.model = model;
	}

	void addTo(Page page, Vector items, int layout) {
		ChoiceGroup choice = new ChoiceGroup(null, Choice.EXCLUSIVE);
		for (int i = 0; i < model.getSize(); i++)
			choice.append(String.valueOf(model.elementAt(i)), null);
		if (getSelectedIndex() >= 0)
			choice.setSelectedIndex(getSelectedIndex(), true);
		choice.addCommand(OPEN);
		choice.setItemCommandListener(this);
		item = choice;
		super.addTo(page, items, layout | Item.LAYOUT_EXPAND);
	}

	void changed() {
		selected = ((ChoiceGroup) item).getSelectedIndex();
		new Thread(this).start();
	}

	public void commandAction(javax.microedition.lcdui.Command c, Item choice) {
		changed();
	}

	public void run() {
		super.changed();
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
