/*
 * Keeps users grouped by a signature string. A meta list stored as users.sys holds one entry per
 * signature with its last id, and each signature has its own indexed user list stored under the
 * signature followed by users. The singleton loads both from storage on creation, creating and
 * committing any missing lists, and keeps the per-signature lists in a table for lookup, update
 * and removal.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class UserDirectory {

	private static UserDirectory instance = null;

	public static UserDirectory getInstance() {
		if (instance == null) instance = new UserDirectory();
		return instance;
	}

	/**
	 * Maps each signature to its indexed user list; filled at load and by updateUser.
	 */
	private Hashtable users = new Hashtable();
	private IndexedList store;

	private UserDirectory() {
		// The empty prefix gives the keys users.sys and signature + users, the same keys
		// updateUser stores under.
		loadUsers("");
	}

	private void loadUsers(String prefix) {
		StorageHandler storageHandler = Settings.getInstance().getStorageHandler();
		Storage storage = storageHandler.getStorage();

		// first time?
		boolean updateStore = false;
		store = (IndexedList )storage.load(prefix + "users.sys");
		// With no meta list yet, an empty one is created and stored, and the change is committed
		// below.
		if (store == null) {
			store = new IndexedList(new MetaKeyResolver(), true);
			storage.store(prefix + "users.sys", store);
			updateStore = true;
		}

		Enumeration en = store.elements();
		while (en.hasMoreElements()) {
			MetaEntry entry = (MetaEntry )en.nextElement();
			if (entry != null) {
				// Example: signature abc loads key abcusers; a missing list is created empty and
				// stored.
				IndexedList userStore = (IndexedList )storage.load(prefix + entry.signature + "users");
				if (userStore == null) {
					userStore = new IndexedList(new UserKeyResolver(), true);
					storage.store(prefix + entry.signature + "users", userStore);
					updateStore = true;
				}
				users.put(entry.signature, userStore);
			}
		}

		if (updateStore) {
			// update immediately
			Settings.getInstance().commit();
		}

		printMetaListing("Meta Data", store.toArray());
		Enumeration e1 = users.keys();
		while (e1.hasMoreElements()) {
			String key = (String )e1.nextElement();
			printListing("Users - by " + key, getUsers(key));
		}

	}

	/**
	 * Looks up a user by id in the store for the given signature.
	 *
	 * @param by
	 * @param id
	 * @return the user, or null if there is no store for the signature
	 */
	public final User findUser(String by, long id) {
		Long useId = new Long(id);
		if (users.containsKey(by)) {
			IndexedList userStore = (IndexedList )users.get(by);
			return (User )userStore.find(useId);
		}
		return null;
	}

	/**
	 * Adds the user to the store for the given signature and raises the
	 * signature's last id in the meta data when needed.
	 *
	 * @param updated
	 * @param by
	 */
	public final void updateUser(User updated, String by) {

		// A new signature gets a list only if the meta list accepts its entry; if that add fails,
		// the user is not added to any list.
		if (!users.containsKey(by) && store.add(new MetaEntry(by))) {
			users.put(by, new IndexedList(new UserKeyResolver(), true));
			Settings.getInstance().getStorageHandler().getStorage().store(by + "users", users.get(by));
		}

		if (users.containsKey(by)) {
			IndexedList userStore = (IndexedList )users.get(by);
			// A duplicate rejected by the list ends the call before the meta id is touched.
			if (!userStore.add(updated)) {
				System.err.println("user already present:" + updated.getId());
				return;
			}
		}

		long currentId = updated.getId();
		MetaEntry metaData;
		// Example: meta lastId 5 and user id 7 swap in a copy with lastId 7; id 3 leaves the entry
		// alone, and an equal id also replaces it.
		if ((metaData = (MetaEntry ) store.find(by)) != null && metaData.lastId <= currentId) {
			store.remove(metaData);
			MetaEntry newData = new MetaEntry(metaData);
			newData.lastId = currentId;
			store.add(newData);
		}
	}

	public static void save() {
		// force an update
		Settings.getInstance().commit();
	}

	private static void printListing(String title, Object[] source) {
		System.err.println("Title:" + title);
		for (int i = 0; source != null && i < source.length; i++) {
			if (source[i] == null) continue;
			User item = (User )source[i];
			System.err.println((i + 1) + " => " + item.toString());
		}
	}

	private static void printMetaListing(String title, Object[] source) {
		System.err.println("Title:" + title);
		for (int i = 0; source != null && i < source.length; i++) {
			if (source[i] == null) continue;
			MetaEntry item = (MetaEntry )source[i];
			System.err.println((i + 1) + "/" + item.toString());
		}
	}

	/**
	 * Remove selected items.
	 *
	 * @param by
	 * @param source
	 */
	public final void removeUsers(String by, Object[] source) {
		for (int i = 0; source != null && i < source.length; i++) {
			if (source[i] == null) continue;
			User item = (User )source[i];

			System.err.println((i + 1) + " => [d] " + item.toString());
			long id = item.getId();
			Record deleteItem;
			// Only users found in this signature's list are removed from it and then have their
			// record deleted.
			if ((deleteItem = findUser(by, id)) != null) {
				IndexedList userStore = (IndexedList )users.get(by);
				userStore.remove(deleteItem);
				// now delete the record itself
				deleteItem.delete();
			}

		}
	}

	/**
	 * Returns null, not an empty array, for an unknown signature.
	 */
	public final Object[] getUsers(String by) {
		if (users.containsKey(by)) {
			IndexedList userStore = (IndexedList )users.get(by);
			return userStore.toArray();
		}
		return null;
	}

	public final Object[] getMetaData() {
		return store.toArray();
	}
}
