/*
 * All state is static and shared by every test class in the JVM: one emulator, one MIDlet and one
 * DisplayManager. So start sets up only once, and home must leave the main menu for the next test.
 * Most helpers first await their precondition, retrying every 50 ms for up to 10 s. They then act
 * on lcdui objects directly through reflection rather than by input events, except open, which
 * moves the cursor with key presses.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Runs the MIDlet in MicroEmulator's Headless mode against the content server stand-in, and acts
 * as its user: picks commands, presses keys and reads the screen. Each test ends on the main menu.
 */
public abstract class Phone {

	static javax.microedition.midlet.MIDlet midlet;

	@BeforeClass
	public static void start() throws Exception {
		// @BeforeClass runs once per test class, so later classes reuse the running app.
		if (DisplayManager.getInstance() != null)
			return;
		System.setProperty("http.proxyHost", "127.0.0.1");
		// ContentServer sits in the unnamed package, which can't be imported, hence the
		// reflection; start(0) binds a free port, which becomes the emulator's HTTP proxy.
		System.setProperty("http.proxyPort", String.valueOf(Class.forName("ContentServer").getMethod("start", int.class).invoke(null, 0)));
		new Thread(() -> org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "app.aroma.AromaMidlet" })).start();
		await("the main menu", () -> DisplayManager.getInstance() != null && screen() instanceof Canvas);
		midlet = org.microemu.MIDletBridge.getCurrentMIDlet();
	}

	static boolean ended() {
		return org.microemu.MIDletBridge.getMIDletContext(midlet) == null;
	}

	interface Check {
		boolean ok() throws Exception;
	}

	static void await(String what, Check check) throws Exception {
		// A RuntimeException, such as a ClassCastException while the screen isn't a Form yet,
		// means not ready; checked exceptions end the wait.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50))
			try {
				if (check.ok())
					return;
			} catch (RuntimeException ex) {
			}
		fail("no " + what + " on " + text());
	}

	static Displayable screen() {
		return DisplayManager.getInstance().display.getCurrent();
	}

	/**
	 * Matches by name and argument count only, among methods declared on type itself, so callers
	 * pass the declaring class rather than the runtime one.
	 */
	static Object call(Object target, Class<?> type, String name, Object... args) throws Exception {
		for (Method m : type.getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(target, args);
			}
		throw new NoSuchMethodException(name);
	}

	static Object field(Object target, Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}

	/* Picks the command of the screen with the label, as the soft keys do */
	static void press(String label) throws Exception {
		// found[1] keeps the screen of the latest try, so the command goes to that screen's
		// listener.
		Object[] found = new Object[2];
		await("command " + label, () -> {
			found[1] = screen();
			for (Object c : (Vector<?>) call(found[1], Displayable.class, "getCommands"))
				if (((javax.microedition.lcdui.Command) c).getLabel().equals(label))
					found[0] = c;
			return found[0] != null;
		});
		Object l = call(found[1], Displayable.class, "getCommandListener");
		call(l, javax.microedition.lcdui.CommandListener.class, "commandAction", found[0], found[1]);
	}

	static void key(int action) throws Exception {
		Canvas c = (Canvas) screen();
		call(c, c.getClass(), "keyPressed", c.getKeyCode(action));
	}

	/* Opens the entry of the icon menu on screen with the title */
	static void open(String title) throws Exception {
		int[] index = { -1 };
		await("the entry " + title, () -> {
			IconPage page = (IconPage) DisplayManager.getInstance().getCurrentPage();
			for (int i = 0; i < page.view.items.length; i++)
				if (page.view.items[i].getTitle().equals(title))
					index[0] = i;
			return screen() == page.screen && index[0] >= 0;
		});
		// UP and LEFT presses come first, then one RIGHT per entry before the target, e.g. four to
		// reach Funstuff, index 4 of the main menu.
		for (int i = 0; i < 12; i++)
			key(Canvas.UP);
		for (int i = 0; i < 3; i++)
			key(Canvas.LEFT);
		for (int i = 0; i < index[0]; i++)
			key(Canvas.RIGHT);
		key(Canvas.FIRE);
	}

	/* Chooses the entry of the list on screen that starts with the text */
	static void link(String start) throws Exception {
		see(start);
		Form form = (Form) screen();
		// If no choice string starts with the text, nothing is selected and no error is raised.
		for (int i = 0; i < form.size(); i++)
			for (int k = 0; form.get(i) instanceof ChoiceGroup && k < ((ChoiceGroup) form.get(i)).size(); k++)
				if (((ChoiceGroup) form.get(i)).getString(k).startsWith(start)) {
					((ChoiceGroup) form.get(i)).setSelectedIndex(k, true);
					call(form, Form.class, "fireItemStateListener", form.get(i));
					return;
				}
	}

	/* Types into the n-th text field of the form on screen */
	static void type(int n, String text) throws Exception {
		await("a form", () -> screen() instanceof Form);
		Form form = (Form) screen();
		// n-- runs only for text fields: for type(1, ...) the first field turns n from 1 to 0
		// without a match, and the second field matches.
		for (int i = 0; i < form.size(); i++)
			if (form.get(i) instanceof javax.microedition.lcdui.TextField && n-- == 0) {
				((javax.microedition.lcdui.TextField) form.get(i)).setString(text);
				return;
			}
		fail("no text field on " + text());
	}

	/* The title and the texts of the screen */
	static String text() {
		Displayable d = screen();
		// An Alert adds its message after a colon, giving texts such as "Feedback: " followed by
		// the message.
		StringBuffer s = new StringBuffer(String.valueOf(d == null ? null : d.getTitle()));
		if (d instanceof javax.microedition.lcdui.Alert)
			s.append(": ").append(((javax.microedition.lcdui.Alert) d).getString());
		for (int i = 0; d instanceof Form && i < ((Form) d).size(); i++) {
			Item item = ((Form) d).get(i);
			// Choice strings come first, then the StringItem text, the TextField content or, for
			// other items, the label.
			for (int k = 0; item instanceof ChoiceGroup && k < ((ChoiceGroup) item).size(); k++)
				s.append(" | ").append(((ChoiceGroup) item).getString(k));
			Object t = item instanceof StringItem ? ((StringItem) item).getText()
				: item instanceof javax.microedition.lcdui.TextField ? ((javax.microedition.lcdui.TextField) item).getString() : item.getLabel();
			if (t != null)
				s.append(" | ").append(t);
		}
		return s.toString();
	}

	static void see(String expected) throws Exception {
		await("'" + expected + "'", () -> text().contains(expected));
	}

	/* Goes back to the main menu */
	@After
	public void home() throws Exception {
		if (ended())
			return;
		// Alerts are dismissed with OK and other screens left with Back, with a pause after each
		// change and eight steps at most.
		for (int i = 0; i < 8 && !"Kestrel Aroma (2.7.2)".equals(screen().getTitle()); i++) {
			if (screen() instanceof javax.microedition.lcdui.Alert)
				press("OK");
			else
				press("Back");
			Thread.sleep(300);
		}
		assertTrue(text(), screen() instanceof Canvas && screen().getTitle().startsWith("Kestrel"));
	}
}
