/*
 * One instance is shared. Each show adds a label for each meta entry's signature in the user
 * directory, and under it an indented label with the name and id of each user the directory
 * returns for that signature. A null user array adds only the signature's label.
 */
package unnamed;

/**
 * The users of each signature that the user directory holds, with their names and ids.
 */
public final class UserListView extends BaseView {

	private static UserListView instance = null;

	public static UserListView getInstance() {
		if (instance == null)
			instance = new UserListView();
		return instance;
	}

	public String getTitle() {
		return "Users";
	}

	public String getType() {
		return "list";
	}

	protected void onShow(Page page) {
		UserDirectory directory = UserDirectory.getInstance();
		Object[] meta = directory.getMetaData();
		for (int i = 0; i < meta.length; i++) {
			String by = ((MetaEntry) meta[i]).signature;
			page.add(new TextLabel(by));
			Object[] users = directory.getUsers(by);
			for (int k = 0; users != null && k < users.length; k++) {
				User user = (User) users[k];
				page.add(new TextLabel("  " + user.getName() + " (" + user.getId() + ")"));
			}
		}
	}
}
