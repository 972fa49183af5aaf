/*
 * Flattens each row into one line for the list, its cells trimmed and joined by two spaces: " a |
 * b " gives "a  b"; a null array gives no lines.
 */
package unnamed;

/**
 * A table: a row a line, its cells split at '|'.
 */
public final class TableView extends ListView {

	public TableView(String title, String[] rows, String[] menu, String uri) {
		super(title, format(rows), menu, uri);
	}

	private static String[] format(String[] rows) {
		String[] lines = new String[rows == null ? 0 : rows.length];
		for (int i = 0; i < lines.length; i++) {
			String[] cells = TextUtil.split(rows[i], '|');
			StringBuffer line = new StringBuffer();
			for (int k = 0; k < cells.length; k++)
				line.append(k == 0 ? "" : "  ").append(cells[k].trim());
			lines[i] = line.toString();
		}
		return lines;
	}

	public String getType() {
		return "table";
	}
}
