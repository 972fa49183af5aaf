package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Item;

/**
 * A group of widgets laid out in a row or a column.
 */
public class Panel extends Widget {

	Vector children = new Vector();
	Layout layout;
	boolean active = false;

	public Panel(Layout layout) {
		super(null);
		this.layout = layout;
	}

	public void add(Widget w) {
		children.addElement(w);
	}

	public void addComponent(String where, Widget w) {
		add(w);
	}

	public void removeAll() {
		children.removeAllElements();
	}

	/* An active panel takes the focus when its page is shown */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * The panel sets inActive for its children and then puts back the outer value, so being active
	 * covers only its own subtree. The last item it added ends its line, so whatever follows
	 * starts on a new one. The third argument is not used.
	 */
	void addTo(Page page, Vector items, int ignored) {
		boolean outer = page.inActive;
		page.inActive = outer || active;
		int from = items.size();
		for (int i = 0; i < children.size(); i++)
			((Widget) children.elementAt(i)).addTo(page, items, layout.flags);
		if (items.size() > from) {
			Item last = (Item) items.lastElement();
			last.setLayout(last.getLayout() | Item.LAYOUT_NEWLINE_AFTER);
		}
		page.inActive = outer;
	}
}
