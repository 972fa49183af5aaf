package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A record saved in the record store under its own id.
 */
public abstract class Record {

	/**
	 * Zero means not yet saved. delete resets it, so a second delete touches no store.
	 */
	int rid = 0;

	abstract void write(DataOutputStream out) throws IOException;

	/* Removes the record from what is saved */
	public void delete() {
		if (rid > 0)
			Settings.getInstance().getStorageHandler().delete("records", rid);
		rid = 0;
	}
}
