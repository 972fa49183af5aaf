/*
 * Expects the upgrade entry to end the MIDlet that the JVM's tests share.
 */
package unnamed;

import static unnamed.Phone.*;

import org.junit.Test;

public class UpgradeTest extends Phone {

	@Test
	public void upgradeAsksThePlatformForTheNewSuiteAndEnds() throws Exception {
		open("Tools");
		open("Upgrade");
		await("the end of the MIDlet", Phone::ended);
	}
}
