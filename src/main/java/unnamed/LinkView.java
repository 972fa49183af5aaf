package unnamed;

public final class LinkView extends BaseView {

	private String title = null;
	private String url = null;
	private Request item = null;

	public final String getTitle() {
		return title;
	}

	public LinkView(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public LinkView(String title, int action) {
		item = ServiceClient.getInstance().getUpgradeRequest();
		this.title = title;
	}

	protected final void onShow(Page parent) {

		if (item != null) {
			ServiceClient cl = ServiceClient.getInstance();
			cl.load(item, "loading...");
		} else if (url != null) {
			ServiceClient cl = ServiceClient.getInstance();
			cl.load(cl.createRequest(url, (String) null), "loading...");
		} else {
			ServiceClient.getInstance().getNotifier()
				.show(title,
					item == null ? null
						: item.url);
		}
	}

	public final String getType() {
		return "any";
	}
}
