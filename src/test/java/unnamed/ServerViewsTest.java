/*
 * Checks the views built from server answers (lists, articles, tables, forms and alerts) by
 * driving the menu with Phone's helpers; the expected texts follow ContentServer's fixed data.
 */
package unnamed;

import static unnamed.Phone.*;

import org.junit.Test;

public class ServerViewsTest extends Phone {

	static void search(String term) throws Exception {
		open("Wikipedia");
		// Waiting for this text keeps type from writing into the previous screen's field.
		see("This search would look");
		type(0, term);
		press("Submit");
	}

	@Test
	public void wikipediaShowsTheArticleThatMatches() throws Exception {
		// "nanotechnology" matches one title, so the article comes back directly; "nano" below
		// matches two and gives a list.
		search("nanotechnology");
		see("Nanotechnology | The manipulation of matter");
	}

	@Test
	public void wikipediaListsAmbiguousTitles() throws Exception {
		search("nano");
		see("Wikipedia | Nanotechnology | Nanotube");
		link("Nanotube");
		see("A tube of carbon");
	}

	@Test
	public void wikipediaSaysWhenNothingMatches() throws Exception {
		search("zebra");
		see("Wikipedia: No article matches 'zebra'.");
	}

	@Test
	public void funstuffShowsEachViewType() throws Exception {
		open("Funstuff");
		see("Funstuff");
		open("Quotes");
		see("Quotes | Simplicity");
		press("Back");
		open("Jokes");
		link("Chicken");
		see("Why did the chicken cross");
		press("Back");
		see("Jokes | Chicken");
		press("Back");
		open("On this day");
		see("1969  Moon landing | 1989  Berlin wall falls");
		press("Back");
		open("Proverbs");
		see("Proverb | A stitch");
		// Each request, first or next, takes the following proverb from ContentServer, which keeps
		// its counter for the whole run.
		press("next");
		see("Proverb | Still waters");
		press("Back");
		open("Facts");
		link("Octopus");
		see("three hearts");
		press("Back");
		see("Facts | Honey");
		press("Back");
		open("Story");
		see("Hero");
		type(0, "Ann");
		type(1, "Rome");
		press("Submit");
		see("Once upon a time Ann went to Rome");
	}

	@Test
	public void lyricsFindsSongsByArtist() throws Exception {
		open("Lifestyle");
		see("Lifestyle");
		open("Lyrics");
		type(0, "onna");
		press("Submit");
		see("Lyrics | Express Yourself\nMadonna");
		link("Express Yourself");
		see("do you believe in love");
	}

	@Test
	public void feedbackThanksOrAsksForText() throws Exception {
		open("Tools");
		see("Tools");
		open("Feedback");
		type(0, "Kim");
		// The third text field is left empty, and the server answers by asking for feedback text.
		type(2, "");
		press("Submit");
		see("Feedback: Please write your feedback");
		press("OK");
		open("Feedback");
		type(2, "Nice");
		press("Submit");
		see("Feedback: Thank you, Kim.");
	}

	@Test
	public void failedRequestsAreReportedAndLeaveTheMenu() throws Exception {
		ServiceClient cl = ServiceClient.getInstance();
		// Requests are sent directly, outside any view: an unknown path gets a 404, and the map
		// image, which is not JSON, gives an error beginning with Unexpected.
		cl.load(cl.createRequest("no/such/view", null), "loading...");
		see("Error: HTTP error 404");
		press("OK");
		cl.load(cl.createRequest("loc/map1.png", null), "loading...");
		see("Error: Unexpected");
	}
}
