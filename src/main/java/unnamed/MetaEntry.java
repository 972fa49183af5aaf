package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The meta data of a signature: the highest user id seen under it.
 */
public final class MetaEntry extends Record {

	String signature;
	long lastId = 0;

	MetaEntry(String signature) {
		this.signature = signature;
	}

	/* A copy that takes the place of the entry, saved in its record */
	MetaEntry(MetaEntry other) {
		signature = other.signature;
		lastId = other.lastId;
		rid = other.rid;
	}

	void write(DataOutputStream out) throws IOException {
		out.writeUTF(signature);
		out.writeLong(lastId);
	}

	public String toString() {
		return signature + " last id " + lastId;
	}
}
