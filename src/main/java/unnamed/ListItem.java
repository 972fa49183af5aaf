package unnamed;

public final class ListItem {

	private String title;
	private String summary;
	private String date;
	private long id;

	public ListItem(String title, String summary, String date, Picture picture, long id) {
		this.title = title;
		this.summary = summary;
		this.date = date;
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public String toString() {
		StringBuffer s = new StringBuffer(title == null ? "" : title);
		if (summary != null)
			s.append('\n').append(summary);
		if (date != null)
			s.append('\n').append(date);
		return s.toString();
	}
}
