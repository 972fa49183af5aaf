package unnamed;

/**
 * Puts the west and center widgets of a panel side by side.
 */
public class BorderLayout extends Layout {

	public BorderLayout() {
		super(1);
	}
}
