package unnamed;

/**
 * A list of strings or of list items. Picking an entry tells the listener, or loads the uri with
 * the entry (an item by its id); a menu label loads the uri with the label.
 */
public class ListView extends BaseView {

	private String title;
	private String uri = null;
	String[] menu = null;
	MenuListener listener = null;
	boolean editable = true;
	ListModel model = new ListModel();
	ItemList itemList = null;

	public ListView(String title) {
		this.title = title;
	}

	public ListView(String title, String[] entries, String[] menu, String uri) {
		this(title, (Object[]) entries, menu, uri);
	}

	public ListView(String title, ListItem[] entries, String[] menu, String uri) {
		this(title, (Object[]) entries, menu, uri);
	}

	private ListView(String title, Object[] entries, String[] menu, String uri) {
		this.title = title;
		this.menu = menu;
		this.uri = uri;
		model.setItems(entries);
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return "list";
	}

	protected void onShow(Page page) {
		itemList = new ItemList(model);
		itemList.setCommandListener(this);
		page.add(itemList);
		for (int i = 0; menu != null && i < menu.length; i++)
			page.addCommand(new Command(menu[i]));
		page.setCommandListener(this);
	}

	public void onCommand(CommandEvent event) {
		Command c = event.getCommand();
		Object entry = itemList == null ? null : itemList.getSelectedItem();
		if (c != null && c.getId() == 1) {
			super.onCommand(event);
		} else if (listener != null) {
			listener.onMenuSelected(entry instanceof ListItem ? (ListItem) entry : null, c == null ? null : c.getLabel());
		} else if (uri != null && (c != null || entry != null)) {
			String rel = c != null ? c.getLabel()
				: entry instanceof ListItem ? String.valueOf(((ListItem) entry).getId()) : (String) entry;
			ServiceClient cl = ServiceClient.getInstance();
			cl.load(cl.createRequest(uri, rel), "loading...");
		}
	}
}
