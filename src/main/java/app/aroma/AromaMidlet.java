/*
 * Runs the MIDlet. On first start it sets up the runtime, display, request handler and theme,
 * fills the menu slots left null, then queues the root menu to be shown through the display's
 * serial queue. The root menu nests Funstuff, Lifestyle and Tools submenus, and each pairs its
 * items with an icon array by index. Exit asks for confirmation, and a download URL arriving
 * through the request handler is handed to the platform, after which the MIDlet ends.
 */
package app.aroma;

import javax.microedition.midlet.MIDlet;

import unnamed.AppRuntime;
import unnamed.BaseView;
import unnamed.CommandEvent;
import unnamed.CommandListener;
import unnamed.Command;
import unnamed.DisplayManager;
import unnamed.FormView;
import unnamed.HtmlView;
import unnamed.LinkView;
import unnamed.LocationView;
import unnamed.MenuView;
import unnamed.MessageDialog;
import unnamed.NewsView;

public class AromaMidlet extends MIDlet implements CommandListener {

	/**
	 * Set early in the first start, so a later startApp after a pause skips rebuilding the menus.
	 */
	private boolean started = false;
	private RequestListener downloadHandler = null;

	private String themeFields = null;

	// Funstuff menu
	private final BaseView[] todayItems = { new LinkView("Quotes", "today/quotes"), new LinkView("Jokes", "today/jokes"), new LinkView("On this day", "today/any"), new LinkView("Proverbs", "today/proverb"), new LinkView("Facts", "today/fact"), new LinkView("Story", "today/story")};
	/**
	 * Icons match todayItems by position, so both arrays must keep the same order and length.
	 */
	private final String[] todayIcons = { "/quote.png", "/jokes.png", "/today.png", "/proverb.png", "/fact.png", "/story.png", };

	// Tools menu; the first two entries are filled in when the app starts
	private final BaseView[] toolItems = {
		null,
		null,
		FormView.create("Feedback", "[{'name':'name', 'type': 'text', 'l':'Name', 'c':'user','w':40, 'csz':3},{'name':'email','type': 'text', 'l':'email','c':'email','t':1, 'w':40, 'csz':8},{'name':'desc', 'type': 'text', 'l':'desc', 'r':5, 'w':40, 'csz':10},{'name':'type', 'type': 'combo','l':'type', 'w':40, 'v':['General comment', 'Report a problem', 'Requesting feature']}]",
			"feedback"),
		new HtmlView("Help", "file:///help.html"),
	};

	private final String[] toolIcons = { "/download.png", "/themes.png", "/comment.png", "/help.png" };

	// Lifestyle menu
	private final BaseView[] lifeItems = {
		FormView.create("Lyrics", "[{'name':'lbl1', 'type': 'label','l':'Search lyrics (partial name also works. for ex: onna in Madonna):', 'r':2},{'name':'term', 'type': 'text', 'd':'ichael', 'c':'lyrics','w':80, 'csz':2},{'name':'type', 'type': 'combo','l':'In', 'w':40, 'v':['Artist', 'Album', 'Title of song']}]",
			"life/lyrics"),
		new LinkView("Recipes", "life/recipe"), new LinkView("Make a drink", "life/drink"), new LinkView("Biodata", "today/bio")};

	private final String[] lifeIcons = { "/lyrics.png", "/recipe.png", "/drink.png", "/bio.png" };

	// The root menu; the news entry is filled in when the app starts
	private final BaseView[] rootItems = { FormView.create("Wikipedia", "[{'name':'lbl1', 'type': 'label','l':'This search would look for wikipedia titles, redirects and anchors. Result would be a single article or list of articles (when ambiguous):', 'r':3},{'name':'term', 'type': 'text', 'd':'Nanotechnology', 'c':'wiki','w':80, 'csz':1}," +
		"]", "wikipedia"), FormView.create("Dictionary", "[{'name':'lbl1', 'type': 'label','l':'Enter a term to find:'},{'name':'word', 'type': 'ajax', 'uri':'dict/v1/starts/','d':'auto', 'c':'dict','w':80, 'csz':1}," +
		"]", "dict/v1"),
		null,
		new LocationView("Local", "loc/me"),
		new MenuView("Funstuff", todayItems, todayIcons), new MenuView("Lifestyle", lifeItems, lifeIcons), new MenuView("Tools", toolItems, toolIcons)};

	/**
	 * Index 2 is the news icon, matching the slot in rootItems that startApp fills.
	 */
	private final String[] rootIcons = { "/wikisearch.png", "/dict.png", "/news.png", "/world.png", "/cool.png", "/lifestyle.png", "/options.png" };

	/**
	 * Its id 1 is the case onCommand handles as exit.
	 */
	private static final Command EXIT_COMMAND = new Command("Exit", 1);

	protected void startApp() {

		AppRuntime.init();
		try {
			// Called before the started check, so the display is re-bound on every start,
			// including resumes.
			DisplayManager.init(this);
			if (started)
				return;
			started = true;

			downloadHandler = new RequestListener(this);
			// Builds the config, and with it the service client, before any view is initialised.
			AppConfig.getInstance();
			BaseView.initialize(downloadHandler, AppConfig.getResourcePath(), "theme");

			NewsView topStories = NewsView.getInstance();
			topStories.setTitle("News");
			rootItems[2] = topStories;

			// The radio choices come from BaseView's theme names, so this must follow
			// BaseView.initialize.
			themeFields = "[{'name':'theme', 'type': 'radio','l':'Select theme color:', 'c':'theme', 'v':" + BaseView.getThemeNamesJson() + "}]";

			toolItems[0] = new LinkView("Upgrade", 1001);
			toolItems[1] = FormView.create("Themes", themeFields, null);

			// Showing the menu is deferred to the display's serial queue rather than done inside
			// startApp.
			DisplayManager.getInstance().callSerially(new MenuLauncher(this));

		}
		catch (Throwable th) {
			// A setup failure is shown in a dialog; started is already true by then, so a later
			// start will not retry.
			th.printStackTrace();
			MessageDialog.show("Exception", th.getMessage(), "OK", null);
		}
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	final void showMainMenu() {
		AppConfig.getInstance();
		// A new root menu is built on each call from the shared rootItems and rootIcons arrays.
		MenuView bv = new MenuView(AppConfig.getAppName(), rootItems, rootIcons);
		BaseView.setDisplay(bv);
		bv.show(EXIT_COMMAND, this);
	}

	public final void onCommand(CommandEvent ev) {
		Command command = ev.getCommand();

		switch (command.getId()) {
		// Only the exit command is acted on, and only after the user confirms; other ids are
		// ignored.
		case 1:
			boolean confirm = MessageDialog.show("Confirmation", "Are you sure, you want to exit ?", "Yes", "No");
			if (confirm) {
				notifyDestroyed();
			}
			break;
		default:
			break;
		}
	}

	public final void openPlatformUrl(String link) {
		try {
			pauseApp();
			// The MIDlet reports itself paused, asks the platform to open the link, then ends
			// whether or not the request was accepted.
			notifyPaused();
			boolean confirm = platformRequest(link);
			System.out.println("Call to platform:" + confirm);
			notifyDestroyed();
		}
		catch (Exception ex) {
			System.out.println(ex);
			MessageDialog.show("Exception", ex.getMessage(), "OK", null);
		}
	}

}
