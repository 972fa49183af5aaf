package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class Message {

	private String sender;
	private String title;
	private String text;
	private long id = 0;
	private long sent = System.currentTimeMillis();
	private String folder = null;

	public Message(String sender, String kind, String title, String text) {
		this.sender = sender;
		this.title = title;
		this.text = text;
	}

	public String getSender() {
		return sender;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSent(long sent) {
		this.sent = sent;
	}

	public String getFolder() {
		return folder;
	}

	public void setFolder(String folder) {
		this.folder = folder;
	}

	/* The sent time as yyyy-mm-dd hh:mm, in GMT */
	public String getDate() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		c.setTime(new Date(sent));
		int[] parts = { c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE) };
		StringBuffer s = new StringBuffer().append(c.get(Calendar.YEAR));
		for (int i = 0; i < parts.length; i++)
			s.append(i == 0 || i == 1 ? "-" : i == 2 ? " " : ":").append(parts[i] < 10 ? "0" : "").append(parts[i]);
		return s.toString();
	}

	public String getShortTitle(int width) {
		return title == null || title.length() <= width ? title : title.substring(0, Math.max(0, width - 3)) + "...";
	}
}
