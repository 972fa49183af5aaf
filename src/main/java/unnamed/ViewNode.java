/*
 * Parses a reply by recursive descent over one shared position. Each node keeps its value, which
 * is a String, a Vector of nodes, a Hashtable of nodes or null, along with the source text it
 * spans. Lookups go through find, which returns null for a missing key, an index out of range or a
 * step into the wrong kind of value. The getters turn that null into null, 0 or false.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A view description: one JSON value, with ' or " quotes and trailing commas allowed. Values are
 * read by path, as "result[2].sender.username"; a list or object read as a string gives its text.
 */
public final class ViewNode {

	private Object value;
	private String text;

	public ViewNode(String json) {
		// A one-element array lets nested parse calls move one shared position.
		int[] pos = { 0 };
		ViewNode root = parse(json, pos);
		skip(json, pos);
		// Only whitespace may follow the value, so "{} x" is rejected.
		if (pos[0] != json.length())
			throw new IllegalArgumentException("Unexpected text at " + pos[0]);
		value = root.value;
		text = root.text;
	}

	private ViewNode(Object value, String text) {
		this.value = value;
		this.text = text;
	}

	private static void skip(String s, int[] pos) {
		// Any character up to ' ' counts as whitespace, control characters included.
		while (pos[0] < s.length() && s.charAt(pos[0]) <= ' ')
			pos[0]++;
	}

	private static char next(String s, int[] pos) {
		skip(s, pos);
		if (pos[0] >= s.length())
			throw new IllegalArgumentException("Unexpected end of reply");
		return s.charAt(pos[0]);
	}

	private static ViewNode parse(String s, int[] pos) {
		char c = next(s, pos);
		int start = pos[0];
		Object value;
		if (c == '[' || c == '{') {
			pos[0]++;
			Vector list = new Vector();
			Hashtable map = new Hashtable();
			char end = c == '[' ? ']' : '}';
			while (next(s, pos) != end) {
				if (c == '{') {
					// Bare words parse as strings too, so {a:1} has key "a"; a key written null
					// fails the check.
					String key = (String) parse(s, pos).value;
					if (key == null || next(s, pos) != ':')
						throw new IllegalArgumentException("Expected a name at " + pos[0]);
					pos[0]++;
					map.put(key, parse(s, pos));
				} else {
					list.addElement(parse(s, pos));
				}
				// A comma just before the end is allowed, so [1,2,] has two items.
				if (next(s, pos) == ',')
					pos[0]++;
				else if (next(s, pos) != end)
					throw new IllegalArgumentException("Expected , or " + end + " at " + pos[0]);
			}
			pos[0]++;
			// The cast gives the conditional one type, a Vector or a Hashtable.
			value = c == '[' ? (Object) list : map;
		} else if (c == '"' || c == '\'') {
			StringBuffer out = new StringBuffer();
			pos[0]++;
			while (true) {
				if (pos[0] >= s.length())
					throw new IllegalArgumentException("Unterminated string");
				char d = s.charAt(pos[0]++);
				if (d == c)
					break;
				if (d == '\\') {
					d = s.charAt(pos[0]++);
					int k = "nrtbf".indexOf(d);
					if (d == 'u') {
						d = (char) Integer.parseInt(s.substring(pos[0], pos[0] + 4), 16);
						pos[0] += 4;
					} else if (k >= 0) {
						d = "\n\r\t\b\f".charAt(k);
					}
				}
				out.append(d);
			}
			value = out.toString();
		} else {
			// A bare token runs up to a delimiter; numbers, true and false stay as text, and only
			// null becomes a null value.
			while (pos[0] < s.length() && ",]}: \t\r\n".indexOf(s.charAt(pos[0])) < 0)
				pos[0]++;
			value = s.substring(start, pos[0]);
			// An empty token means no value was where one was expected, as in "[,]".
			if (start == pos[0])
				throw new IllegalArgumentException("Unexpected " + c + " at " + start);
			if (value.equals("null"))
				value = null;
		}
		// The text starts after leading whitespace and includes quotes or brackets, so a list [1,
		// 2] keeps "[1, 2]".
		return new ViewNode(value, s.substring(start, pos[0]));
	}

	private ViewNode find(String path) {
		ViewNode node = this;
		int i = 0;
		while (node != null && i < path.length()) {
			char c = path.charAt(i);
			if (c == '.') {
				i++;
			} else if (c == '[') {
				int close = path.indexOf(']', i);
				int index = Integer.parseInt(path.substring(i + 1, close));
				Vector list = node.value instanceof Vector ? (Vector) node.value : null;
				// An index out of range, or a node that is not a list, gives null and ends the
				// walk.
				node = list != null && index < list.size() ? (ViewNode) list.elementAt(index) : null;
				i = close + 1;
			} else {
				int end = i;
				// A key runs to the next '.' or '[', so "result[2].sender" steps to key result,
				// then index 2, then key sender.
				while (end < path.length() && path.charAt(end) != '.' && path.charAt(end) != '[')
					end++;
				node = node.value instanceof Hashtable ? (ViewNode) ((Hashtable) node.value).get(path.substring(i, end)) : null;
				i = end;
			}
		}
		return node;
	}

	public String getString(String path) {
		ViewNode node = find(path);
		if (node == null || node.value == null)
			return null;
		// A value that is not a string gives its source text, so the number 42 gives "42" and a
		// list its bracketed text.
		return node.value instanceof String ? (String) node.value : node.text;
	}

	public String[] getStringArray(String path) {
		ViewNode node = find(path);
		if (node == null || !(node.value instanceof Vector))
			return null;
		String[] all = new String[((Vector) node.value).size()];
		for (int i = 0; i < all.length; i++)
			all[i] = node.getString("[" + i + "]");
		return all;
	}

	public int getSize(String path) {
		ViewNode node = find(path);
		return node != null && node.value instanceof Vector ? ((Vector) node.value).size() : 0;
	}

	public int getInt(String path) {
		String s = getString(path);
		// A missing or null value gives 0; text that is not an integer throws
		// NumberFormatException.
		return s == null ? 0 : Integer.parseInt(s);
	}

	public boolean getBoolean(String path) {
		// Only the text true counts, quoted or bare; a missing value, "yes" or 1 give false.
		return "true".equals(getString(path));
	}
}
