/*
 * Stand-in for the content server of the portal (http://m.kestrel.example/m/), which can't be had.
 * It listens on 127.0.0.1 as the HTTP proxy of the emulator (-Dhttp.proxyHost/-Dhttp.proxyPort),
 * so the app's own address stays. It answers the paths that the app asks for from the small data
 * set below, computed from each request. Run: java stubs/ContentServer.java [port]
 */
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.*;

public class ContentServer implements Runnable {

	static final String[][] ARTICLES = { { "Nanotechnology", "The manipulation of matter on an atomic and molecular scale." },
		{ "Nanotube", "A tube of carbon, a few nanometres across." }, { "Kestrel", "A small falcon that hovers while it hunts." } };
	static final String[] JOKES = { "Chicken", "Knock knock" };
	static final String[][] FACTS = { { "7", "Honey", "Honey never spoils." }, { "8", "Octopus", "An octopus has three hearts." } };
	static final String[] PROVERBS = { "A stitch in time saves nine.", "Still waters run deep.", "Haste makes waste." };
	static final String[][] SONGS = { { "1", "Michael Jackson", "Thriller", "Beat It", "They told him don't you ever come around here." },
		{ "2", "Madonna", "Like a Prayer", "Express Yourself", "Come on girls, do you believe in love?" },
		{ "3", "Queen", "A Night at the Opera", "Love of My Life", "Love of my life, you've hurt me." } };
	static final String[] RECIPES = { "Pancakes", "Omelette" };
	static final String[] DRINKS = { "Lemonade", "Iced tea" };
	static final String[][] WORDS = { { "apple", "A round fruit of a tree of the rose family." }, { "apple pie", "Apples baked in pastry." },
		{ "apricot", "A juicy, soft orange fruit." }, { "april", "The fourth month of the year." }, { "banana", "A long curved fruit with a yellow skin." } };
	static final String[][] CAPSULES = { { "Headlines", "news/headlines", "5", "false" }, { "Weather", "news/weather", "3", "true" } };
	static final String LATEST = "2.8.0";
	static int proverb = 0;
	static int scale = 1;

	final Socket socket;

	ContentServer(Socket socket) {
		this.socket = socket;
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("Content server stand-in on 127.0.0.1:" + port);
	}

	/* Starts the server on a thread of its own; returns its port (0 takes a free one) */
	public static int start(int port) throws IOException {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			while (true) {
				try {
					new Thread(new ContentServer(server.accept())).start();
				} catch (IOException ex) {
					return;
				}
			}
		});
		t.start();
		return server.getLocalPort();
	}

	public void run() {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
			String[] line = in.readLine().split(" ");
			while (!in.readLine().isEmpty()) {
			}
			String target = line[1];
			int m = target.indexOf("/m/");
			target = m < 0 ? "" : target.substring(m + 3);
			int q = target.indexOf('?');
			Map<String, String> params = new HashMap<>();
			if (q >= 0) {
				for (String pair : target.substring(q + 1).split("&")) {
					String[] kv = pair.split("=", 2);
					params.put(dec(kv[0]), kv.length > 1 ? dec(kv[1]) : "");
				}
				target = target.substring(0, q);
			}
			String path = dec(target);
			String base = line[1].substring(0, m + 3);
			byte[] body;
			String type = "application/json";
			if (path.matches("loc/map[1-3]\\.png")) {
				body = map(path.charAt(7) - '0');
				type = "image/png";
			} else {
				String json = answer(path, params, base);
				body = json == null ? null : json.getBytes("UTF-8");
			}
			OutputStream out = s.getOutputStream();
			String head = body == null ? "HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n"
				: "HTTP/1.0 200 OK\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length + "\r\n\r\n";
			out.write(head.getBytes("UTF-8"));
			if (body != null)
				out.write(body);
			out.flush();
		} catch (Exception ex) {
			System.err.println("stand-in: " + ex);
		}
	}

	static String dec(String s) throws UnsupportedEncodingException {
		return URLDecoder.decode(s, "UTF-8");
	}

	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
	}

	static String list(List<String> items) {
		return "[" + String.join(",", items) + "]";
	}

	static String view(String type, String title, String result, String more) {
		return "{\"type\":" + q(type) + ",\"title\":" + q(title) + ",\"result\":" + result + (more == null ? "" : "," + more) + "}";
	}

	static String html(String title, String text) {
		return view("html", title, q("<html><head><title>" + title + "</title></head><body><p>" + text + "</p></body></html>"), "\"uri\":\"\"");
	}

	static String info(String title, String text) {
		return view("info", title, q(text), null);
	}

	static String strings(String type, String title, List<String> items, String uri) {
		List<String> quoted = new ArrayList<>();
		for (String i : items)
			quoted.add(q(i));
		return view(type, title, list(quoted), "\"uri\":" + q(uri));
	}

	static String answer(String path, Map<String, String> p, String base) {
		String term = p.getOrDefault("term", "").toLowerCase();
		if (path.equals("wikipedia")) {
			List<String> found = new ArrayList<>();
			for (String[] a : ARTICLES)
				if (!term.isEmpty() && a[0].toLowerCase().contains(term))
					found.add(a[0]);
			if (found.isEmpty())
				return info("Wikipedia", "No article matches '" + term + "'.");
			return found.size() == 1 ? answer("wikipedia/" + found.get(0), p, base) : strings("list", "Wikipedia", found, "wikipedia/");
		}
		for (String[] a : ARTICLES)
			if (path.equals("wikipedia/" + a[0]))
				return html(a[0], a[1]);
		if (path.equals("today/quotes"))
			return html("Quotes", "Simplicity is the ultimate sophistication.");
		if (path.equals("today/jokes"))
			return strings("list", "Jokes", Arrays.asList(JOKES), "today/jokes/");
		if (path.startsWith("today/jokes/") && Arrays.asList(JOKES).contains(path.substring(12)))
			return html(path.substring(12), "Why did the " + path.substring(12).toLowerCase() + " cross the road? To get to the other side.");
		if (path.equals("today/any"))
			return strings("table", "On this day", Arrays.asList("1969|Moon landing", "1989|Berlin wall falls"), "");
		if (path.equals("today/proverb") || path.equals("today/proverb/next"))
			return html("Proverb", PROVERBS[proverb++ % PROVERBS.length]).replace("\"uri\":\"\"", "\"uri\":\"today/proverb/\",\"menu\":[\"next\"]");
		if (path.equals("today/fact") || path.equals("life/lyrics")) {
			List<String> items = new ArrayList<>();
			int field = Integer.parseInt(p.getOrDefault("type", "0")) + 1;
			for (String[] f : path.equals("today/fact") ? FACTS : SONGS)
				if (f.length == 3 || (!term.isEmpty() && f[field].toLowerCase().contains(term)))
					items.add("{\"id\":" + q(f[0]) + ",\"name\":" + q(f.length == 3 ? f[1] : f[3]) + ",\"desc\":" + q(f.length == 3 ? "" : f[1])
						+ ",\"dateStr\":\"\"}");
			if (items.isEmpty())
				return info("Lyrics", "No song matches '" + term + "'.");
			return view("listid", path.equals("today/fact") ? "Facts" : "Lyrics", list(items), "\"uri\":" + q(path + "/"));
		}
		for (String[] f : FACTS)
			if (path.equals("today/fact/" + f[0]))
				return html(f[1], f[2]);
		for (String[] s : SONGS)
			if (path.equals("life/lyrics/" + s[0]))
				return html(s[3], s[4]);
		if (path.equals("today/story") && p.isEmpty())
			return view("form", "Story", q("[{'name':'hero','type':'text','l':'Hero','w':20},{'name':'place','type':'text','l':'Place','w':20}]"),
				"\"uri\":\"today/story\"");
		if (path.equals("today/story"))
			return html("Story", "Once upon a time " + p.get("hero") + " went to " + p.get("place") + " and lived happily ever after.");
		if (path.equals("life/recipe"))
			return strings("list", "Recipes", Arrays.asList(RECIPES), "life/recipe/");
		if (path.startsWith("life/recipe/") && Arrays.asList(RECIPES).contains(path.substring(12)))
			return html(path.substring(12), "Mix, cook and serve the " + path.substring(12).toLowerCase() + " warm.");
		if (path.equals("life/drink") && p.isEmpty())
			return view("form", "Make a drink", q("[{'name':'drink','type':'combo','l':'Drink','v':['" + String.join("','", DRINKS) + "']}]"),
				"\"uri\":\"life/drink\"");
		if (path.equals("life/drink"))
			return html(DRINKS[Integer.parseInt(p.get("drink"))], "Pour " + DRINKS[Integer.parseInt(p.get("drink"))].toLowerCase() + " over ice.");
		if (path.equals("feedback"))
			return p.getOrDefault("desc", "").trim().isEmpty() ? info("Feedback", "Please write your feedback in desc.")
				: info("Feedback", "Thank you, " + p.get("name") + ".");
		if (path.startsWith("dict/v1/starts/")) {
			List<String> found = new ArrayList<>();
			for (String[] w : WORDS)
				if (w[0].startsWith(path.substring(15).toLowerCase()))
					found.add(w[0]);
			return strings("list", "Suggestions", found, "dict/v1/starts/");
		}
		if (path.equals("dict/v1")) {
			for (String[] w : WORDS)
				if (w[0].equalsIgnoreCase(p.getOrDefault("word", "").trim()))
					return html(w[0], w[1]);
			return info("Dictionary", "No definition of '" + p.getOrDefault("word", "") + "'.");
		}
		if (path.equals("news")) {
			List<String> caps = new ArrayList<>();
			for (String[] c : CAPSULES)
				caps.add("{\"key\":" + q(c[0]) + ",\"uri\":" + q(c[1]) + ",\"limit\":" + c[2] + ",\"menu\":[],\"full\":" + c[3] + "}");
			return view("capsule", "News", list(caps), null);
		}
		for (String[] c : CAPSULES)
			if (path.equals(c[1])) {
				List<String> msgs = new ArrayList<>();
				int first = c[0].length() * 100;
				long since = Math.max(first, Long.parseLong(p.getOrDefault("since", "0")));
				for (int id = (int) since + 1; id <= first + 4 && msgs.size() < Integer.parseInt(p.getOrDefault("limit", "10")); id++)
					msgs.add("{\"id\":\"" + id + "\",\"title\":" + q(c[0] + " story " + (id - first)) + ",\"text\":" + q("<p>Text of " + c[0].toLowerCase() + " story " + (id - first) + ".</p>")
						+ ",\"sender\":{\"username\":\"desk\"},\"sent\":\"2026-12-0" + (id - first) + " 08:30:00.5\"}");
				return view("mbox", c[0], list(msgs), "\"name\":\"rss\"");
			}
		if (path.equals("loc/me") || path.startsWith("loc/zoom ")) {
			scale = path.equals("loc/me") ? 1 : Math.max(1, scale + (path.endsWith("in") ? 1 : -1));
			return view("loc", "Local", "{\"img\":" + q(base + "loc/map" + scale + ".png") + ",\"place\":" + q("Harbour Street, scale 1:" + (1000 / scale)) + "}",
				"\"uri\":\"loc/\",\"menu\":[\"zoom in\",\"zoom out\"]");
		}
		if (path.equals("today/bio"))
			return view("user", "Biodata", "[{\"id\":\"11\",\"username\":\"Ada+Lovelace\"},{\"id\":\"12\",\"username\":\"Alan%20Turing\"}]", "\"uri\":\"\"");
		if (path.equals("upgrade"))
			return p.getOrDefault("version", "").compareTo(LATEST) < 0
				? "{\"type\":\"info\",\"title\":\"Upgrade\",\"result\":\"Version " + LATEST + " is out\",\"params\":[{\"name\":\"downloadurl\",\"value\":" + q(base + "dl/Aroma.jad") + "}]}"
				: info("Upgrade", "Your version is up to date.");
		return null;
	}

	/* A map tile: a PNG whose grid is finer at each scale */
	static byte[] map(int scale) throws IOException {
		int w = 96, h = 64;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < h; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				boolean road = x % (32 / scale) == 0 || y % (32 / scale) == 0;
				raw.write(road ? 250 : 120);
				raw.write(road ? 230 : 180);
				raw.write(road ? 120 : 110);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		d.write(type.getBytes("US-ASCII"));
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
