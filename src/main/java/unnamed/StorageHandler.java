package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Reads and writes records of the record stores, and holds the storage of named lists.
 */
public final class StorageHandler {

	private Storage storage = new Storage();

	public Storage getStorage() {
		return storage;
	}

	/**
	 * The store is made if it is missing. A record that cannot be read, such as a missing id,
	 * gives null.
	 */
	byte[] read(String store, int id) {
		try {
			RecordStore rs = RecordStore.openRecordStore(store, true);
			try {
				return rs.getRecord(id);
			} finally {
				rs.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
			return null;
		}
	}

	/* Writes the record with the id, or a new one when there is none; returns its id */
	int write(String store, int id, byte[] data) throws RecordStoreException {
		RecordStore rs = RecordStore.openRecordStore(store, true);
		try {
			// An id that no longer exists falls through to adding a new record, so the caller must
			// keep the returned id.
			if (id > 0) {
				try {
					rs.setRecord(id, data, 0, data.length);
					return id;
				} catch (InvalidRecordIDException ex) {
				}
			}
			return rs.addRecord(data, 0, data.length);
		} finally {
			rs.closeRecordStore();
		}
	}

	/**
	 * Failures are logged and not thrown, so deleting a missing record only prints a message.
	 */
	void delete(String store, int id) {
		try {
			RecordStore rs = RecordStore.openRecordStore(store, true);
			try {
				rs.deleteRecord(id);
			} finally {
				rs.closeRecordStore();
			}
		} catch (RecordStoreException ex) {
			System.err.println("Unable to delete record " + id + ": " + ex);
		}
	}
}
