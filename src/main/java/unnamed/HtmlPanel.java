package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.StringItem;

/**
 * Shows the text of a page with its tags dropped; the page's title goes to the listener.
 */
public final class HtmlPanel extends Widget {

	private HtmlLoader loader;
	private HtmlListener listener = null;
	private String title = null;

	public HtmlPanel(HtmlLoader loader) {
		super(new StringItem(null, null));
		this.loader = loader;
	}

	public void setListener(HtmlListener listener) {
		this.listener = listener;
	}

	public String getTitle() {
		return title;
	}

	public void load(String uri) {
		listener.onStatus(0);
		String html;
		try {
			html = loader.load(listener.mapUrl(uri));
		} catch (IOException ex) {
			listener.onMessage(ex.getMessage());
			html = ex.getMessage();
		}
		String lower = html.toLowerCase();
		int start = lower.indexOf("<title>");
		int end = lower.indexOf("</title>");
		title = null;
		if (start >= 0 && end > start) {
			title = html.substring(start + 7, end).trim();
			html = html.substring(0, start) + html.substring(end + 8);
		}
		((StringItem) item).setText(toText(html));
		listener.updateTitle(title);
	}

	/* Drops the tags; line and paragraph breaks become new lines */
	static String toText(String html) {
		StringBuffer out = new StringBuffer();
		int i = 0;
		while (i < html.length()) {
			char c = html.charAt(i);
			if (c == '<') {
				int close = html.indexOf('>', i);
				if (close < 0)
					break;
				String tag = html.substring(i + 1, close).toLowerCase();
				if (tag.startsWith("br") || tag.startsWith("p") || tag.startsWith("li")
					|| tag.startsWith("/h"))
					out.append('\n');
				i = close + 1;
			} else if (c == '&') {
				int semi = html.indexOf(';', i);
				String name = semi < 0 ? "" : html.substring(i + 1, semi);
				String[] names = { "amp", "lt", "gt", "quot", "nbsp", "apos" };
				String[] chars = { "&", "<", ">", "\"", " ", "'" };
				int k = 0;
				while (k < names.length && !names[k].equals(name))
					k++;
				out.append(k < names.length ? chars[k] : "&");
				i = k < names.length ? semi + 1 : i + 1;
			} else {
				out.append(c == '\n' || c == '\r' ? ' ' : c);
				i++;
			}
		}
		return out.toString().trim();
	}
}
