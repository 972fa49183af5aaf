/*
 * Holds lists by name; write saves a count, then each name and its IndexedList, and read adds
 * lists back in that format.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Lists stored by name; Settings.commit saves them, and they are loaded back at the next start.
 */
public final class Storage {

	private Hashtable lists = new Hashtable();

	public Object load(String name) {
		return lists.get(name);
	}

	public void store(String name, Object list) {
		lists.put(name, list);
	}

	void write(DataOutputStream out, StorageHandler handler) throws Exception {
		out.writeInt(lists.size());
		for (Enumeration e = lists.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			out.writeUTF(name);
			((IndexedList) lists.get(name)).write(out, handler);
		}
	}

	void read(DataInputStream in, StorageHandler handler) throws Exception {
		for (int n = in.readInt(); n > 0; n--)
			lists.put(in.readUTF(), IndexedList.read(in, handler));
	}
}
