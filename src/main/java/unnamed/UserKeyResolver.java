/*
 * Keys a User by its id as a Long, and reads one in the order User.write writes it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

public final class UserKeyResolver implements KeyResolver {

	public Object getKey(Object record) {
		return new Long(((User) record).getId());
	}

	public Record read(DataInputStream in) throws IOException {
		return new User(in.readUTF(), in.readLong(), in.readUTF());
	}
}
