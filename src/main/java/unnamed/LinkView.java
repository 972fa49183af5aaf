/*
 * Menu entry that, when shown, loads a request through the shared service client: the upgrade
 * request for the action constructor, or one built from the URL otherwise.
 */
package unnamed;

public final class LinkView extends BaseView {

	private String title = null;
	private String url = null;
	private Request request = null;

	public final String getTitle() {
		return title;
	}

	public LinkView(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public LinkView(String title, int action) {
		request = ServiceClient.getInstance().getUpgradeRequest();
		this.title = title;
	}

	protected final void onShow(Page page) {

		// The upgrade request takes priority over the URL; with neither set, only the title is
		// shown through the client's notifier.
		if (request != null) {
			ServiceClient cl = ServiceClient.getInstance();
			cl.load(request, "loading...");
		} else if (url != null) {
			ServiceClient cl = ServiceClient.getInstance();
			cl.load(cl.createRequest(url, null), "loading...");
		} else {
			ServiceClient.getInstance().getNotifier()
				.show(title,
					request == null ? null
						: request.url);
		}
	}

	public final String getType() {
		return "any";
	}
}
