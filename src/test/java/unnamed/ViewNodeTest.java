/*
 * Tests the ViewNode parser alone, without the emulator.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class ViewNodeTest {

	@Test
	public void readsPathsQuotesAndTrailingCommas() {
		ViewNode node = new ViewNode(" {'a': [1, \"two\\n\", {b: 'c\\u0041'},], n: null, t: true, o: {x: [ ]},} ");
		assertEquals("two\n", node.getString("a[1]"));
		assertEquals("cA", node.getString("a[2].b"));
		assertEquals(3, node.getSize("a"));
		assertEquals(1, node.getInt("a[0]"));
		assertTrue(node.getBoolean("t"));
		assertNull(node.getString("n"));
		// a[9] lies past the three entries, since the trailing comma adds none, yet getString
		// gives null instead of throwing.
		assertNull(node.getString("a[9].b"));
		assertNull(node.getStringArray("t"));
		// An object read as a string comes back as its source text, spaces included.
		assertEquals("{x: [ ]}", node.getString("o"));
	}

	@Test
	public void refusesWhatIsNotJson() {
		String[] bad = { "", "{a:1", "{'a' 1}", "[1 2]", "'open", "{a:1} x", "{:1}" };
		for (int i = 0; i < bad.length; i++) {
			try {
				new ViewNode(bad[i]);
				fail(bad[i]);
			} catch (IllegalArgumentException ex) {
			}
		}
	}
}
