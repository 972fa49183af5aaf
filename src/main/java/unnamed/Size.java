package unnamed;

/**
 * Holds a width only. TextLabel takes zero to mean not yet measured.
 */
public final class Size {

	private int width;

	public Size(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
