package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The messages of the feeds or of the mail, by folder, and the capsule queries by key.
 */
public final class MessageStore {

	private static MessageStore feeds = null;
	private static MessageStore mail = null;
	private Vector keys = new Vector();
	private Hashtable queries = new Hashtable();
	private Vector messages = new Vector();

	public static MessageStore getFeedStore() {
		if (feeds == null)
			feeds = new MessageStore();
		return feeds;
	}

	public static MessageStore getMailStore() {
		if (mail == null)
			mail = new MessageStore();
		return mail;
	}

	public void addQuery(String key, CapsuleQuery query) {
		if (!keys.contains(key))
			keys.addElement(key);
		queries.put(key, query);
	}

	public CapsuleQuery getQuery(String key) {
		return (CapsuleQuery) queries.get(key);
	}

	public CapsuleQuery[] getQueries() {
		CapsuleQuery[] all = new CapsuleQuery[keys.size()];
		for (int i = 0; i < all.length; i++)
			all[i] = getQuery((String) keys.elementAt(i));
		return all;
	}

	public void addMessage(Message message, String folder) {
		message.setFolder(folder);
		messages.addElement(message);
	}

	public Object[] getMessages(String folder) {
		Vector found = new Vector();
		for (int i = 0; i < messages.size(); i++) {
			Message m = (Message) messages.elementAt(i);
			if (folder.equals(m.getFolder()))
				found.addElement(m);
		}
		Object[] all = new Object[found.size()];
		found.copyInto(all);
		return all;
	}

	public Message getMessage(long id) {
		for (int i = 0; i < messages.size(); i++)
			if (((Message) messages.elementAt(i)).getId() == id)
				return (Message) messages.elementAt(i);
		return null;
	}

	public void deleteMessage(long id) {
		messages.removeElement(getMessage(id));
	}

	public void removeMessages(Object[] all) {
		for (int i = 0; i < all.length; i++)
			messages.removeElement(all[i]);
	}

	/* Tells the views of new capsules (0) or of new messages in a folder (1) */
	public void update(int kind, String folder) {
		NewsView.getInstance().update(this, kind, folder);
	}
}
