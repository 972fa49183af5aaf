package unnamed;

/**
 * An icon menu of views; the arrays are kept, so entries filled in later show too.
 */
public final class MenuView extends IconView {

	public MenuView(String title, BaseView[] items, String[] icons) {
		super(title, items, icons);
	}
}
