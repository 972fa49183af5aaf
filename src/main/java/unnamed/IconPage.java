package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The page of an icon view: a grid of icons with their titles, painted in the colours of the
 * current theme. The arrows move the selection and fire opens the entry.
 */
public final class IconPage extends Page {

	private static final int COLUMNS = 3;
	IconView view = null;
	private int selected = 0;
	private String title;

	public IconPage(String title) {
		super(title);
		this.title = title;
		screen = new Canvas() {
			protected void paint(Graphics g) {
				paintIcons(g, getWidth(), getHeight());
			}

			protected void keyPressed(int key) {
				move(getGameAction(key));
			}
		};
	}

	void layoutItems() {
	}

	private void move(int action) {
		int count = view.items.length;
		if (action == Canvas.FIRE) {
			final int index = selected;
			new Thread(new Runnable() {
				public void run() {
					view.select(index);
				}
			}).start();
			return;
		}
		int next = selected + (action == Canvas.LEFT ? -1 : action == Canvas.RIGHT ? 1
			: action == Canvas.UP ? -COLUMNS : action == Canvas.DOWN ? COLUMNS : 0);
		if (next >= 0 && next < count) {
			selected = next;
			refreshTheme();
		}
	}

	private void paintIcons(Graphics g, int width, int height) {
		ThemeManager theme = ThemeManager.getInstance();
		Font font = Font.getDefaultFont();
		g.setFont(font);
		g.setColor(theme.getColor(0));
		g.fillRect(0, 0, width, height);
		int top = font.getHeight() + 4;
		g.setColor(theme.getColor(2));
		g.fillRect(0, 0, width, top);
		g.setColor(theme.getColor(3));
		g.drawString(title, width / 2, 2, Graphics.TOP | Graphics.HCENTER);
		if (view == null)
			return;
		int cellWidth = width / COLUMNS;
		int cellHeight = 36 + font.getHeight();
		int rows = Math.max(1, (height - top) / cellHeight);
		int first = Math.max(0, selected / COLUMNS - rows + 1) * COLUMNS;
		for (int i = first; i < view.items.length; i++) {
			int x = (i % COLUMNS) * cellWidth;
			int y = top + ((i - first) / COLUMNS) * cellHeight;
			if (i == selected) {
				g.setColor(theme.getColor(2));
				g.fillRoundRect(x + 1, y + 1, cellWidth - 2, cellHeight - 2, 8, 8);
			}
			Image icon = view.images[i];
			if (icon != null)
				g.drawImage(icon, x + cellWidth / 2, y + 4, Graphics.TOP | Graphics.HCENTER);
			g.setColor(theme.getColor(i == selected ? 3 : 1));
			String name = view.items[i] == null ? "" : view.items[i].getTitle();
			while (name.length() > 1 && font.stringWidth(name) > cellWidth - 2)
				name = name.substring(0, name.length() - 1);
			g.drawString(name, x + cellWidth / 2, y + 32, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
