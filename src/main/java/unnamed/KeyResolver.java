package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Gives the key of a record of an indexed list, and reads such a record back.
 */
public interface KeyResolver {

	Object getKey(Object record);

	Record read(DataInputStream in) throws IOException;
}
