/*
 * Holds a page's own commands in order, plus an optional back command, and on each show turns them
 * into fresh lcdui commands on the form. A map from those commands back to the page's own lets
 * commandAction route a press. show then rebuilds the form's items from the widget tree through
 * addTo, makes the screen current through DisplayManager and restores any focused item. A press
 * becomes a CommandEvent run on a new thread, and dispatchCommand calls the command's onSelect
 * before the page listener. Form item changes reach their widget through the widgets map, which
 * each layout clears.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

/**
 * A screen of the application, shown as an lcdui form. A pressed command runs on a thread of its
 * own, so that it may wait for a dialog.
 */
public class Page extends Panel implements javax.microedition.lcdui.CommandListener, ItemStateListener {

	Displayable screen;
	private String title;
	private Vector commands = new Vector();
	/**
	 * Maps each lcdui command now on the screen to the page's own command; every show rebuilds it.
	 */
	private Hashtable shown = new Hashtable();
	private CommandListener listener = null;
	private Command back = null;
	private TextLabel titleLabel = null;
	private Style titleStyle = new Style();
	private boolean scrollable = true;
	Hashtable widgets = new Hashtable();
	Item focus = null;
	/**
	 * True while the items being laid out lie in an active panel or on a page that does not
	 * scroll.
	 */
	boolean inActive = false;

	public Page(String title) {
		super(new Layout(2));
		this.title = title;
		Form form = new Form(title);
		form.setItemStateListener(this);
		screen = form;
	}

	public void addCommand(Command c) {
		insertCommand(c, commands.size());
	}

	public void insertCommand(Command c, int index) {
		if (c != null && !commands.contains(c))
			commands.insertElementAt(c, Math.min(index, commands.size()));
	}

	public void removeCommand(Command c) {
		commands.removeElement(c);
	}

	public int getCommandCount() {
		return commands.size();
	}

	public Command getCommandAt(int index) {
		return (Command) commands.elementAt(index);
	}

	public void removeAllCommands() {
		commands.removeAllElements();
	}

	public void setCommandListener(CommandListener listener) {
		this.listener = listener;
	}

	/* The back command stays on the page when all others are removed */
	public void setBackCommand(Command back) {
		this.back = back;
	}

	public void dispatchCommand(Command c, CommandEvent event) {
		event.command = c;
		c.onSelect(event);
		if (listener != null)
			listener.onCommand(event);
	}

	/* Synchronized: the display thread and a request's thread may both show the page */
	public synchronized void show() {
		// Works on a copy, so the back command is added without entering the page's own list.
		Vector all = new Vector();
		for (int i = 0; i < commands.size(); i++)
			all.addElement(commands.elementAt(i));
		if (back != null && !all.contains(back))
			all.addElement(back);
		// The lcdui commands of the last show come off first; without this each show would add
		// another set.
		for (java.util.Enumeration e = shown.keys(); e.hasMoreElements();)
			screen.removeCommand((javax.microedition.lcdui.Command) e.nextElement());
		shown.clear();
		for (int i = 0; i < all.size(); i++) {
			Command c = (Command) all.elementAt(i);
			javax.microedition.lcdui.Command lc = new javax.microedition.lcdui.Command(c.getLabel(),
				c == back ? javax.microedition.lcdui.Command.BACK : javax.microedition.lcdui.Command.SCREEN, i + 1);
			shown.put(lc, c);
			screen.addCommand(lc);
		}
		screen.setCommandListener(this);
		screen.setTitle(titleLabel != null ? titleLabel.getText() : title);
		layoutItems();
		DisplayManager dm = DisplayManager.getInstance();
		dm.setCurrent(this, screen);
		// layoutItems resets focus to null, so it is set here only if a widget chose it while the
		// items were added.
		if (focus != null)
			dm.display.setCurrentItem(focus);
	}

	void layoutItems() {
		Form form = (Form) screen;
		form.deleteAll();
		widgets.clear();
		focus = null;
		// A page that does not scroll starts its layout as if inside an active panel.
		inActive = !scrollable;
		Vector items = new Vector();
		addTo(this, items, 0);
		for (int i = 0; i < items.size(); i++)
			form.append((Item) items.elementAt(i));
	}

	/* Lays the page out anew when it is on screen */
	public void refresh() {
		if (isVisible())
			show();
	}

	public boolean isVisible() {
		return DisplayManager.getInstance().isShowing(screen);
	}

	public void refreshTheme() {
		if (screen instanceof javax.microedition.lcdui.Canvas)
			((javax.microedition.lcdui.Canvas) screen).repaint();
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	/* A page that does not scroll is shown from its first item */
	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public Style getTitleStyle() {
		return titleStyle;
	}

	public void setTitleComponent(TextLabel label) {
		titleLabel = label;
		label.titleOf = this;
	}

	public void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
		CommandEvent event = new CommandEvent(this);
		// A command not made by the last show maps to null and is ignored.
		event.command = (Command) shown.get(c);
		if (event.command != null)
			new Thread(event).start();
	}

	public void itemStateChanged(Item item) {
		Widget w = (Widget) widgets.get(item);
		if (w != null)
			w.changed();
	}
}
