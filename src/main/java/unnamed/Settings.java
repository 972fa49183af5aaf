/*
 * One instance is made on first use and loaded from record 1 of the "settings" store. The record
 * holds a count, that many UTF key and value pairs, then the named lists of the handler's Storage.
 * commit writes the same layout back, and put calls it on every change. A read that fails keeps
 * the pairs read up to that point, and both failures are only logged.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The settings of the application and the storage of its lists, kept in the record store.
 */
public final class Settings {

	private static Settings instance = null;
	private Hashtable values = new Hashtable();
	private StorageHandler handler = new StorageHandler();

	public static Settings getInstance() {
		if (instance == null) {
			instance = new Settings();
			instance.load();
		}
		return instance;
	}

	private void load() {
		byte[] data = handler.read("settings", 1);
		// A missing record or store leaves the settings empty.
		if (data == null)
			return;
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			for (int n = in.readInt(); n > 0; n--)
				values.put(in.readUTF(), in.readUTF());
			// The lists follow the pairs, so load must read in the order commit writes.
			handler.getStorage().read(in, handler);
		} catch (Exception ex) {
			System.err.println("Unable to read the settings: " + ex);
		}
	}

	public String get(String key) {
		return (String) values.get(key);
	}

	/* Sets the value and saves it at once */
	public void put(String key, String value) {
		values.put(key, value);
		commit();
	}

	public StorageHandler getStorageHandler() {
		return handler;
	}

	public void commit() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(values.size());
			for (Enumeration e = values.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				out.writeUTF(key);
				out.writeUTF((String) values.get(key));
			}
			handler.getStorage().write(out, handler);
			// Record 1 is overwritten, or added when the store has none.
			handler.write("settings", 1, bytes.toByteArray());
		} catch (Exception ex) {
			System.err.println("Unable to save the settings: " + ex);
		}
	}
}
