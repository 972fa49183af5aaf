package unnamed;

/**
 * A capsule of the news: its key, the uri its messages come from, how many to ask for at most and
 * whether a fetch replaces the cached messages.
 */
public final class CapsuleQuery {

	private String key;
	private String uri;
	private int limit;
	private String[] menu;
	private boolean full;

	public CapsuleQuery(String key, String uri, int limit, String[] menu, boolean full) {
		this.key = key;
		this.uri = uri;
		this.limit = limit;
		this.menu = menu;
		this.full = full;
	}

	public String getKey() {
		return key;
	}

	public String getUri() {
		return uri;
	}

	public int getLimit() {
		return limit;
	}

	public boolean isFull() {
		return full;
	}

	/* The newest id held for this capsule, so that a refresh asks only for newer messages */
	public long getSince() {
		Object[] held = MessageStore.getFeedStore().getMessages(key);
		long since = 0;
		for (int i = 0; i < held.length; i++)
			since = Math.max(since, ((Message) held[i]).getId());
		return since;
	}
}
