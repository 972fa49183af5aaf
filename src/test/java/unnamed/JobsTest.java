/*
 * Tests the app's stored features: dictionary suggestions, news capsules and their message store,
 * the map, themes and the user directory. The Phone helpers drive the app against ContentServer,
 * and restart drops the Settings and UserDirectory singletons so that a test can check what the
 * record store gives back.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;

import org.junit.Test;

public class JobsTest extends Phone {

	/* Picks the n-th choice of the first choice group on the form, as the user does */
	static void choose(int n, boolean on) throws Exception {
		// Only the first choice group is used, and setSelectedIndex doesn't notify the form's
		// listener, so fireItemStateListener is called by hand.
		await("a choice", () -> screen() instanceof Form);
		Form form = (Form) screen();
		for (int i = 0; i < form.size(); i++)
			if (form.get(i) instanceof ChoiceGroup) {
				((ChoiceGroup) form.get(i)).setSelectedIndex(n, on);
				call(form, Form.class, "fireItemStateListener", form.get(i));
				return;
			}
	}

	/* The next start reads the record store anew */
	static void restart() throws Exception {
		java.lang.reflect.Field f = Settings.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		f = UserDirectory.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	public void dictionaryLooksAWordUp() throws Exception {
		open("Dictionary");
		type(0, "apple");
		press("Submit");
		see("apple | A round fruit");
	}

	@Test
	public void dictionarySuggestsWhileTheBoxIsTicked() throws Exception {
		open("Dictionary");
		type(0, "ap");
		Thread.sleep(2500);
		assertFalse(text().contains("apricot"));
		choose(0, true);
		type(0, "apr");
		// TextField.setString doesn't notify the form either, so the change of text is fired by
		// hand to ask for suggestions.
		call(screen(), Form.class, "fireItemStateListener");
		link("apricot");
		await("the pick", () -> text().contains("| apricot | live"));
		press("Submit");
		see("A juicy, soft orange fruit");
		restart();
		home();
		open("Dictionary");
		// Item 3 of the reopened form, the box, must come back ticked, and the choose below
		// unticks it again for the tests that follow.
		await("the ticked box", () -> ((ChoiceGroup) ((Form) screen()).get(3)).isSelected(0));
		choose(0, false);
	}

	@Test
	public void dictionarySuggestsForPhrasesAfterAFailedRequest() throws Exception {
		open("Dictionary");
		choose(0, true);
		String port = System.getProperty("http.proxyPort");
		// A port that was bound and closed again has no listener, so the request for "ban" fails;
		// the old port is set back before the next text.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		type(0, "ban");
		Thread.sleep(2500);
		System.setProperty("http.proxyPort", port);
		type(0, "apple p");
		await("the phrase's suggestion", () -> text().contains("| apple pie"));
		// Suggestions follow the whole phrase: "apple p" lists "apple pie" but not "apple".
		assertFalse(text(), text().contains("| apple |"));
		choose(0, false);
	}

	@Test
	public void newsListsCapsulesAndTheirMessages() throws Exception {
		open("News");
		link("Headlines");
		see("Headlines story 4");
		link("desk\nHeadlines story 2");
		see("Headlines story 2 | Text of headlines story 2.");
		press("next");
		see("Text of headlines story 3");
		press("previous");
		see("Text of headlines story 2");
		press("delete");
		await("three messages", () -> !text().contains("story 2") && text().contains("story 3"));
		press("refresh");
		Thread.sleep(500);
		// The deleted message must not come back with the refresh.
		assertEquals(3, MessageStore.getFeedStore().getMessages("Headlines").length);
		press("delete all");
		see("Are you sure, you want to delete all ?");
		press("Yes");
		see("Headlines story 1");
	}

	@Test
	public void mboxRulesOfTheStore() throws Exception {
		BaseView view = NewsView.getInstance();
		// A message whose id is not a number is refused, and one with a malformed sent value is
		// still stored.
		assertFalse(view.buildView("mbox", new ViewNode("{title:'T',name:'rss',result:[{id:'x',title:'a',text:'b',sender:{username:'u'}}]}")));
		assertTrue(view.buildView("mbox", new ViewNode("{title:'T',name:'rss',result:[{id:'5',title:'a+b',text:'b',sender:{username:'u'},sent:'2026-13'}]}")));
		MessageStore feeds = MessageStore.getFeedStore();
		assertEquals("a+b", feeds.getMessage(5L).getTitle());
		CapsuleQuery query = new CapsuleQuery("T", "news/weather", 2, null, true);
		// getSince should give 5, the id stored under capsule T above.
		assertEquals(5, query.getSince());
		assertTrue(view.buildView("mbox", new ViewNode("{title:'M',name:'mail',result:[{id:'6',title:'a+b',text:'%41',sender:{username:'x%20y'},sent:'2026-02-03 04:05:06.5'}]}")));
		Message mail = MessageStore.getMailStore().getMessage(6);
		// Mail is URL-decoded, so "a+b" becomes "a b" and "%41" becomes "A", unlike the feed
		// message, which kept "a+b"; the date keeps minutes only.
		assertEquals("a b|A|x y|2026-02-03 04:05", mail.getTitle() + "|" + mail.getText() + "|" + mail.getSender() + "|" + mail.getDate());
		MailboxView.fetchQuery(query, feeds);
		await("the weather", () -> feeds.getMessages("Weather").length == 2);
		// The fetched messages are expected under Weather, the title of the answer, and none under
		// the query's key T.
		assertEquals(0, feeds.getMessages("T").length);
	}

	@Test
	public void localShowsTheMapAndThePlace() throws Exception {
		open("Local");
		see("Harbour Street, scale 1:1000");
		assertTrue(((Form) screen()).get(0) instanceof ImageItem);
		press("zoom in");
		see("scale 1:500");
		press("zoom in");
		// The scale is 1000 divided by the tile number in integers, so tile 3 gives 1:333.
		see("scale 1:333");
		press("zoom in");
		see("scale 1:250");
		// The fourth tile, map4.png, gets a 404 from ContentServer, and the form then no longer
		// starts with an image.
		assertFalse(((Form) screen()).get(0) instanceof ImageItem);
	}

	@Test
	public void themesRecolourTheMenusNowAndAtTheNextStart() throws Exception {
		open("Tools");
		open("Themes");
		choose(2, true);
		press("Submit");
		await("the Tools menu", () -> "Tools".equals(screen().getTitle()));
		assertEquals(0x5a1e1e, ThemeManager.getInstance().getColor(0));
		// Overwriting the theme in memory means the check after BaseView.initialize shows that the
		// colour is read back from storage.
		ThemeManager.getInstance().setTheme(new int[4]);
		restart();
		BaseView.initialize((ViewBuilder) field(null, BaseView.class, "delegate"), "/d.res", "theme");
		assertEquals(0x5a1e1e, ThemeManager.getInstance().getColor(0));
	}

	@Test
	public void helpShowsItsPage() throws Exception {
		open("Tools");
		open("Help");
		see("Help | Wikipedia: type a term");
	}

	@Test
	public void biodataKeepsItsUsers() throws Exception {
		open("Lifestyle");
		open("Biodata");
		see("Users | Biodata |   Ada Lovelace (11) |   Alan Turing (12)");
		UserDirectory users = UserDirectory.getInstance();
		// An update for an existing id with another name leaves the stored user unchanged.
		users.updateUser(new User("Other", 11, "Biodata"), "Biodata");
		assertEquals("Ada Lovelace", ((User) users.findUser("Biodata", 11)).getName());
		users.updateUser(new User("Grace Hopper", 20, "Biodata"), "Biodata");
		users.removeUsers("Biodata", new Object[] { users.findUser("Biodata", 12) });
		UserDirectory.save();
		assertNull(users.getUsers("Nobody"));
		restart();
		users = UserDirectory.getInstance();
		assertEquals(2, users.getUsers("Biodata").length);
		assertNull(users.findUser("Biodata", 12));
		assertEquals("Biodata last id 20", users.getMetaData()[0].toString());
	}
}
