/*
 * Lists the queries of the feed store, one row per query with its key and its mailbox's message
 * count, and opens that mailbox when a row is picked. Each MailboxView is built on first need and
 * cached in boxes by query key, so both the counts and later selections reuse it. One instance is
 * shared: onShow binds the list to the page and fills it, and update refills it when the feed
 * store reports a change.
 */
package unnamed;

import java.util.Hashtable;

/**
 * The capsules of the feed store, each with its message count; picking one shows its mailbox.
 */
public final class NewsView extends BaseView implements MenuListener {

	private static NewsView instance = null;
	private String title = "News";
	private Hashtable boxes = new Hashtable();
	private ListView list = new ListView(null);

	public static NewsView getInstance() {
		if (instance == null)
			instance = new NewsView();
		return instance;
	}

	private NewsView() {
		list.listener = this;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return "list";
	}

	protected void onShow(Page page) {
		list.setPage(page);
		list.onShow(page);
		fill();
		// An empty list means the feed store holds no queries yet, so the news view is requested
		// from the server.
		if (list.model.getSize() == 0) {
			ServiceClient cl = ServiceClient.getInstance();
			cl.load(cl.createRequest("news", null), "loading news...");
		}
	}

	private MailboxView getBox(CapsuleQuery query) {
		MailboxView box = (MailboxView) boxes.get(query.getKey());
		if (box == null) {
			box = new MailboxView(query.getKey(), query, MessageStore.getFeedStore());
			boxes.put(query.getKey(), box);
		}
		return box;
	}

	private void fill() {
		CapsuleQuery[] queries = MessageStore.getFeedStore().getQueries();
		ListItem[] items = new ListItem[queries.length];
		for (int i = 0; i < queries.length; i++)
			items[i] = new ListItem(queries[i].getKey(), getBox(queries[i]).getItemCount() + " messages", null, null, i);
		list.model.setItems(items);
	}

	/* Called by the store: new capsules (0) or new messages of a folder (1) */
	void update(MessageStore store, int kind, String folder) {
		if (store != MessageStore.getFeedStore())
			return;
		// Only a mailbox that is already built gets the folder's new query; kind 0 just refills
		// the rows.
		if (kind == 1 && folder != null && boxes.get(folder) != null)
			((MailboxView) boxes.get(folder)).setQuery(store.getQuery(folder));
		fill();
		// The rows are refilled either way; only a visible page tells its listeners.
		if (page != null && page.isVisible())
			list.model.fireChanged(kind, -1);
	}

	/* @see MenuListener#onMenuSelected */
	public boolean onMenuSelected(ListItem item, String label) {
		if (item != null)
			getBox(MessageStore.getFeedStore().getQueries()[(int) item.getId()]).show(backAction, this);
		return item != null;
	}
}
