package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

/**
 * A dialog that waits for the user's answer. It must not be shown on the display's own thread.
 */
public final class MessageDialog implements javax.microedition.lcdui.CommandListener {

	private javax.microedition.lcdui.Command ok;
	private javax.microedition.lcdui.Command answer = null;

	/* @return true when the user picked ok */
	public static boolean show(String title, String text, String ok, String cancel) {
		MessageDialog dialog = new MessageDialog();
		Alert alert = new Alert(title, text, null, cancel == null ? AlertType.INFO : AlertType.CONFIRMATION);
		alert.setTimeout(Alert.FOREVER);
		dialog.ok = new javax.microedition.lcdui.Command(ok, javax.microedition.lcdui.Command.OK, 1);
		alert.addCommand(dialog.ok);
		if (cancel != null)
			alert.addCommand(new javax.microedition.lcdui.Command(cancel, javax.microedition.lcdui.Command.CANCEL, 2));
		alert.setCommandListener(dialog);
		DisplayManager.getInstance().setCurrent(null, alert);
		synchronized (dialog) {
			while (dialog.answer == null) {
				try {
					dialog.wait();
				} catch (InterruptedException ex) {
					break;
				}
			}
		}
		DisplayManager.getInstance().restore();
		return dialog.answer == dialog.ok;
	}

	public synchronized void commandAction(javax.microedition.lcdui.Command c, Displayable d) {
		answer = c;
		notifyAll();
	}
}
