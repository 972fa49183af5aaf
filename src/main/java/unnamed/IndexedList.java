package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Records kept in order and found by the key that the resolver gives; a unique list refuses a
 * second record with the same key. Each record is saved as a record of its own.
 */
public final class IndexedList {

	private KeyResolver resolver;
	private boolean unique;
	private Vector items = new Vector();

	public IndexedList(KeyResolver resolver, boolean unique) {
		this.resolver = resolver;
		this.unique = unique;
	}

	public boolean add(Object item) {
		if (unique && find(resolver.getKey(item)) != null)
			return false;
		items.addElement(item);
		return true;
	}

	public Object find(Object key) {
		for (int i = 0; i < items.size(); i++)
			if (key.equals(resolver.getKey(items.elementAt(i))))
				return items.elementAt(i);
		return null;
	}

	public void remove(Object item) {
		items.removeElement(item);
	}

	public Enumeration elements() {
		return items.elements();
	}

	public Object[] toArray() {
		Object[] all = new Object[items.size()];
		items.copyInto(all);
		return all;
	}

	void write(DataOutputStream out, StorageHandler handler) throws Exception {
		out.writeUTF(resolver.getClass().getName());
		out.writeBoolean(unique);
		out.writeInt(items.size());
		for (int i = 0; i < items.size(); i++) {
			Record record = (Record) items.elementAt(i);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			record.write(new DataOutputStream(bytes));
			record.rid = handler.write("records", record.rid, bytes.toByteArray());
			out.writeInt(record.rid);
		}
	}

	static IndexedList read(DataInputStream in, StorageHandler handler) throws Exception {
		KeyResolver resolver = (KeyResolver) Class.forName(in.readUTF()).newInstance();
		IndexedList list = new IndexedList(resolver, in.readBoolean());
		for (int n = in.readInt(); n > 0; n--) {
			int rid = in.readInt();
			byte[] data = handler.read("records", rid);
			if (data != null) {
				Record record = resolver.read(new DataInputStream(new ByteArrayInputStream(data)));
				record.rid = rid;
				list.items.addElement(record);
			}
		}
		return list;
	}
}
