/*
 * Text helpers: URL decoding, cutting titles to line width and splitting at one character.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class TextUtil {

	/* Undoes URL encoding: '+' is a space, %XX a byte of UTF-8 */
	public static String decode(String s) {
		if (s == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A '%' with fewer than two characters after it is copied as it is; "%41" becomes "A".
			if (c == '%' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				byte[] b = String.valueOf(c == '+' ? ' ' : c).getBytes();
				out.write(b, 0, b.length);
			}
		}
		try {
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException ex) {
			return new String(out.toByteArray());
		}
	}

	/* Cuts a title to the characters of a line */
	public static String formatTitle(String s) {
		int max = BaseView.charsPerLine;
		// With charsPerLine 20, a 25-character title becomes its first 17 characters and "..." for
		// 20 in all.
		return s == null || s.length() <= max ? s : s.substring(0, max - 3) + "...";
	}

	static String[] split(String s, char c) {
		Vector parts = new Vector();
		int start = 0;
		// Every occurrence cuts, so "a||b" gives a, "", b, and a string without c gives one part.
		for (int i = s.indexOf(c); i >= 0; i = s.indexOf(c, start)) {
			parts.addElement(s.substring(start, i));
			start = i + 1;
		}
		parts.addElement(s.substring(start));
		String[] all = new String[parts.size()];
		parts.copyInto(all);
		return all;
	}
}
