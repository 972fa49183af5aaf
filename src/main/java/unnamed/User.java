/*
 * A saved user record: a name, a numeric id and a by string, written in that order as UTF, long
 * and UTF.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

public final class User extends Record {

	private String name;
	private long id;
	private String by;

	public User(String name, long id, String by) {
		this.name = name;
		this.id = id;
		this.by = by;
	}

	public String getName() {
		return name;
	}

	public long getId() {
		return id;
	}

	void write(DataOutputStream out) throws IOException {
		out.writeUTF(name);
		out.writeLong(id);
		out.writeUTF(by);
	}

	public String toString() {
		return name + " (" + id + ", " + by + ")";
	}
}
