/*
 * Reads the whole resource as UTF-8, keeping theme names in file order and their four colours by
 * name. A name given twice is listed twice and keeps its last colours. getTheme returns null for
 * an unknown name.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The themes of a resource file: a theme a line, its name and its colours in hex.
 */
public final class ThemeResources {

	private Vector names = new Vector();
	private Hashtable themes = new Hashtable();

	public static ThemeResources open(String res) throws IOException {
		InputStream in = ThemeResources.class.getResourceAsStream(res);
		if (in == null)
			throw new IOException("no resource " + res);
		ThemeResources r = new ThemeResources();
		String[] lines = TextUtil.split(new String(HtmlLoader.readAll(in), "UTF-8"), '\n');
		for (int i = 0; i < lines.length; i++) {
			String[] parts = TextUtil.split(lines[i].trim(), ' ');
			// Lines with fewer than five space-separated parts are skipped, blank ones included.
			if (parts.length < 5)
				continue;
			int[] colors = new int[4];
			for (int k = 0; k < 4; k++)
				colors[k] = Integer.parseInt(parts[k + 1].substring(2), 16);
			r.names.addElement(parts[0]);
			r.themes.put(parts[0], colors);
		}
		return r;
	}

	public String[] getThemeNames() {
		String[] all = new String[names.size()];
		names.copyInto(all);
		return all;
	}

	public int[] getTheme(String name) {
		return (int[]) themes.get(name);
	}
}
