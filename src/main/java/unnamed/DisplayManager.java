package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Owns the display of the midlet and knows the page shown last. It is also the notifier of the
 * service client. The display shows a screen some time after it is set, so what was set last is
 * kept here.
 */
public final class DisplayManager implements javax.microedition.lcdui.CommandListener {

	private static DisplayManager instance = null;
	Display display = null;
	private Page current = null;
	private Displayable last = null;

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
		if (page != null)
			current = page;
		last = screen;
		display.setCurrent(screen);
	}

	final boolean isShowing(Displayable screen) {
		return last == screen;
	}

	/* Shows the page again when an alert is dismissed */
	final void restore() {
		if (current != null)
			current.show();
	}

	public final void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
		restore();
	}

	/* Tells the user something without waiting for an answer */
	public final void show(String title, String text) {
		Alert alert = new Alert(title, text, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		alert.setCommandListener(this);
		setCurrent(null, alert);
	}
}
