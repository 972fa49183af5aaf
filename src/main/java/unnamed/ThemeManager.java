package unnamed;

/**
 * Keeps the colours of the current theme: background, text, highlight and highlighted text.
 */
public final class ThemeManager {

	private static ThemeManager instance = null;
	private int[] colors = { 0xffffff, 0x000000, 0x3060c0, 0xffffff };

	public static ThemeManager getInstance() {
		if (instance == null)
			instance = new ThemeManager();
		return instance;
	}

	/**
	 * The array is kept, not copied, so later changes to it show in the theme.
	 */
	public void setTheme(int[] colors) {
		this.colors = colors;
	}

	public int getColor(int index) {
		return colors[index];
	}
}
