package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Owns the display of the midlet and knows the page shown last. It is also the notifier of the
 * service client.
 */
public final class DisplayManager {

	private static DisplayManager instance = null;
	Display display = null;
	private Page current = null;

	public static void init(MIDlet midlet) {
		if (instance == null)
			instance = new DisplayManager();
		instance.display = Display.getDisplay(midlet);
	}

	public static DisplayManager getInstance() {
		return instance;
	}

	public final void callSerially(Runnable task) {
		display.callSerially(task);
	}

	public final int getWidth() {
		return new Form("").getWidth();
	}

	public final Page getCurrentPage() {
		return current;
	}

	final void setCurrent(Page page, Displayable screen) {
		current = page;
		display.setCurrent(screen);
	}

	/* Tells the user something without waiting for an answer */
	public final void show(String title, String text) {
		Alert alert = new Alert(title, text, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		Displayable back = display.getCurrent();
		if (back == null || back instanceof Alert)
			display.setCurrent(alert);
		else
			display.setCurrent(alert, back);
	}
}
