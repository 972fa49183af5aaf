package unnamed;

public final class Style {

	TextFont font = null;
	/**
	 * The left padding. The other sides are not kept.
	 */
	int left = 0;

	public void setFont(TextFont font) {
		this.font = font;
	}

	/* Only the left padding shows on a form: as a gap before the item */
	public void setPadding(int top, int bottom, int left, int right) {
		this.left = left;
	}
}
