/*
 * Keys a MetaEntry by its signature, and reads one from a UTF signature followed by a long last
 * id.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class MetaKeyResolver implements KeyResolver {

	public Object getKey(Object record) {
		return ((MetaEntry) record).signature;
	}

	public Record read(DataInputStream in) throws IOException {
		MetaEntry entry = new MetaEntry(in.readUTF());
		entry.lastId = in.readLong();
		return entry;
	}
}
