package unnamed;

import static unnamed.Phone.*;

import org.junit.Test;

public class UpgradeTest {

	@Test
	public void upgradeAsksThePlatformForTheNewSuiteAndEnds() throws Exception {
		Phone.start();
		open("Tools");
		open("Upgrade");
		await("the end of the MIDlet", Phone::ended);
	}
}
