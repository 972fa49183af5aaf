/*
 * The tests run in name order, hence the a, b and c prefixes, because cExitAsksFirst ends the
 * MIDlet that all tests in the JVM share and so must come last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Displayable;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends Phone {

	@Test
	public void aMainMenuHasSevenEntries() throws Exception {
		// Reads the entry titles straight from the icon view's items array.
		IconView menu = ((IconPage) DisplayManager.getInstance().getCurrentPage()).view;
		String titles = "";
		for (int i = 0; i < menu.items.length; i++)
			titles += menu.items[i].getTitle() + ",";
		assertEquals("Wikipedia,Dictionary,News,Local,Funstuff,Lifestyle,Tools,", titles);
		assertEquals("Kestrel Aroma (2.7.2)", Phone.screen().getTitle());
	}

	@Test
	public void bBackLeavesASubmenu() throws Exception {
		Phone.open("Tools");
		Phone.await("the Tools menu", () -> "Tools".equals(Phone.screen().getTitle()));
		Phone.press("Back");
		Phone.await("the main menu", () -> Phone.screen().getTitle().startsWith("Kestrel"));
	}

	@Test
	public void cExitAsksFirst() throws Exception {
		Displayable menu = Phone.screen();
		Phone.press("Exit");
		Phone.see("Are you sure, you want to exit ?");
		Phone.press("No");
		// No must leave the very same menu screen current, not a new one.
		Phone.await("the main menu", () -> Phone.screen() == menu);
		Phone.press("Exit");
		Phone.see("Are you sure");
		Phone.press("Yes");
		Phone.await("the end of the MIDlet", Phone::ended);
	}
}
