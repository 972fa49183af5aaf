/*
 * A fixed name and value pair, used for query and reply parameters.
 */
package unnamed;

public final class Param {

	private String name;
	private String value;

	public Param(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
