/*
 * Builds a view for a reply type, or applies its parameters.
 */
package unnamed;

public interface ViewBuilder {

	boolean buildView(String type, ViewNode view);

	boolean applyParams(String type, Param[] params);

	String localize(String value);
}
