package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * A view of entries shown as icons; picking one shows its view.
 */
public abstract class IconView extends BaseView {

	private String title;
	final BaseView[] items;
	private final String[] icons;
	Image[] images = null;

	public IconView(String title, BaseView[] items, String[] icons) {
		this.title = title;
		this.items = items;
		this.icons = icons;
	}

	public final String getTitle() {
		return title;
	}

	public final String getType() {
		return "icon";
	}

	protected final void onShow(Page page) {
		if (images == null) {
			images = new Image[items.length];
			for (int i = 0; i < icons.length && i < items.length; i++) {
				try {
					images[i] = Image.createImage(icons[i]);
				} catch (IOException ex) {
					System.err.println("No icon " + icons[i]);
				}
			}
		}
		((IconPage) page).view = this;
	}

	final void select(int index) {
		if (items[index] != null)
			items[index].show(backAction, this);
	}
}
