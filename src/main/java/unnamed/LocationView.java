package unnamed;

/**
 * The Local entry loads its uri; the view built from a "loc" reply shows the map image and the
 * place, and each label of the menu loads the uri with the label.
 */
public final class LocationView extends BaseView {

	private static String[] menu = null;
	private static String uri = null;
	private String title = null;
	private String link = null;
	private String image = null;
	private String place = null;

	public LocationView(String title, String link) {
		this.title = title;
		this.link = link;
	}

	public LocationView(String image) {
		this.image = image;
	}

	public static void setMenu(String[] labels) {
		menu = labels;
	}

	public static void setUri(String base) {
		uri = base;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getTitle() {
		return title != null ? title : place;
	}

	public String getType() {
		return link != null ? "any" : "loc";
	}

	protected void onShow(Page page) {
		ServiceClient cl = ServiceClient.getInstance();
		if (link != null) {
			cl.load(cl.createRequest(link, null), "locating...");
			return;
		}
		Picture map = image == null ? null : downloadMapImage(image);
		if (map != null)
			page.add(map);
		page.add(new TextLabel(place));
		for (int i = 0; menu != null && i < menu.length; i++)
			page.addCommand(new Command(menu[i]));
		page.setCommandListener(this);
	}

	public void onCommand(CommandEvent event) {
		Command c = event.getCommand();
		if (c == null || c.getId() == 1) {
			super.onCommand(event);
		} else {
			ServiceClient cl = ServiceClient.getInstance();
			cl.load(cl.createRequest(uri, c.getLabel()), "loading...");
		}
	}
}
