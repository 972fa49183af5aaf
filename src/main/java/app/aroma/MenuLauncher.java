/*
 * Runnable queued by the MIDlet so its root menu is shown when run.
 */
package app.aroma;

final class MenuLauncher implements Runnable {

	private AromaMidlet midlet;

	MenuLauncher(AromaMidlet m) {
		this.midlet = m;
	}

	public final void run() {
		midlet.showMainMenu();
	}

}
