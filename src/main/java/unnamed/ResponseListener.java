/*
 * Gets a parsed reply, or null when the request failed.
 */
package unnamed;

public interface ResponseListener {

	void onResponse(ViewNode data);
}
