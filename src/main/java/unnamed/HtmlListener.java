package unnamed;

public interface HtmlListener {

	boolean onMessage(String reason);

	void onStatus(int index);

	String mapUrl(String src);

	void updateTitle(String title);
}
