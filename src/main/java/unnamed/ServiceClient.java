/*
 * One client is kept: create replaces it, and getInstance returns the latest. createRequest joins
 * the base, the uri and an encoded rel into a URL. load and send start process on a new thread.
 * process shows a ticker on the current page, fetches and parses the reply, then either gives it
 * to the listener or shows it through the builder, first as parameters and then as a view. A
 * failure goes to the listener as null, or without a listener to a dialog, and the ticker is
 * always removed.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Ticker;

/**
 * The client of the content server. A request runs on a thread of its own: GET base + uri [+ rel]
 * [?name=value&...], all URL-encoded; the reply is one JSON view description.
 */
public final class ServiceClient {

	private static ServiceClient instance = null;
	private String base;
	private BaseView builder;
	private String appName = null;
	private String version = null;
	/**
	 * Empty until set, so an upgrade request then carries an empty services value.
	 */
	private String[] services = new String[0];

	private ServiceClient(String base, BaseView builder) {
		this.base = base;
		this.builder = builder;
	}

	public static ServiceClient create(String base, BaseView builder) {
		instance = new ServiceClient(base, builder);
		return instance;
	}

	public static ServiceClient getInstance() {
		return instance;
	}

	public void setAppInfo(String name, String version) {
		appName = name;
		this.version = version;
	}

	public void setServices(String[] services) {
		this.services = services;
	}

	/* Responses are built through the icon view of the main menu */
	public void setIconView(IconView view) {
		if (view != null)
			builder = view;
	}

	public DisplayManager getNotifier() {
		return DisplayManager.getInstance();
	}

	/* A request to upgrade, carrying the app's name, version and services; null without app info */
	public Request getUpgradeRequest() {
		if (appName == null)
			return null;
		StringBuffer all = new StringBuffer();
		for (int i = 0; i < services.length; i++)
			all.append(i == 0 ? "" : ",").append(services[i]);
		Request request = createRequest("upgrade", null);
		request.params = new Param[] { new Param("name", appName), new Param("version", version),
			new Param("services", all.toString()) };
		return request;
	}

	public Request createRequest(String uri, String rel) {
		// Only rel is encoded; base and uri are used as given.
		return new Request(base + uri + (rel == null ? "" : encode(rel)));
	}

	/* Loads the view of the request; the text shows while it runs */
	public void load(Request request, String text) {
		start(request, text, null);
	}

	/* The listener gets the reply, or null when the request fails */
	public void send(Request request, ResponseListener listener) {
		start(request, null, listener);
	}

	private void start(final Request request, final String text, final ResponseListener listener) {
		new Thread(new Runnable() {
			public void run() {
				process(request, text, listener);
			}
		}).start();
	}

	void process(Request request, String text, ResponseListener listener) {
		// The page current at the start gets the ticker and has it removed later, even if another
		// page is showing by then.
		Page page = DisplayManager.getInstance().getCurrentPage();
		if (text != null && page != null)
			page.screen.setTicker(new Ticker(text));
		try {
			ViewNode view = new ViewNode(fetch(request));
			if (listener != null) {
				listener.onResponse(view);
				return;
			}
			String type = view.getString("type");
			int count = view.getSize("params");
			Param[] params = new Param[count];
			for (int i = 0; i < count; i++)
				params[i] = new Param(view.getString("params[" + i + "].name"), view.getString("params[" + i + "].value"));
			// Parameters come first; buildView runs when there are none or applyParams declines
			// them, and the error follows only when both fail.
			if ((count == 0 || !builder.applyParams(type, params)) && !builder.buildView(type, view))
				throw new IOException("Unable to show the reply");
		} catch (Exception ex) {
			System.err.println("Request failed: " + request.url + ": " + ex);
			if (listener != null)
				listener.onResponse(null);
			else
				getNotifier().show("Error", ex.getMessage() == null ? ex.toString() : ex.getMessage());
		} finally {
			if (text != null && page != null)
				page.screen.setTicker(null);
		}
	}

	private String fetch(Request request) throws IOException {
		StringBuffer url = new StringBuffer(request.url);
		// The first parameter follows '?' and the others '&'; name q with value "a b" gives
		// ?q=a%20b.
		for (int i = 0; request.params != null && i < request.params.length; i++)
			url.append(i == 0 ? '?' : '&').append(encode(request.params[i].getName())).append('=')
				.append(encode(request.params[i].getValue()));
		HttpConnection con = (HttpConnection) Connector.open(url.toString());
		try {
			con.setRequestMethod(HttpConnection.GET);
			int code = con.getResponseCode();
			if (code != HttpConnection.HTTP_OK)
				throw new IOException("HTTP error " + code);
			// The body is decoded as UTF-8 whatever content type the server sends.
			return new String(HtmlLoader.readAll(con.openInputStream()), "UTF-8");
		} finally {
			con.close();
		}
	}

	/**
	 * Keeps ASCII letters, digits and -_.* and writes every other UTF-8 byte as %XX in upper-case
	 * hex, so a space gives %20 and "é" (bytes C3 A9) gives %C3%A9.
	 */
	static String encode(String s) {
		StringBuffer out = new StringBuffer();
		byte[] bytes;
		try {
			bytes = s.getBytes("UTF-8");
		} catch (IOException ex) {
			// Falls back to the platform encoding if UTF-8 is not supported.
			bytes = s.getBytes();
		}
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.*".indexOf(b) >= 0)
				out.append((char) b);
			else
				out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
		}
		return out.toString();
	}
}
