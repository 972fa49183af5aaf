/*
 * A URL and its optional query parameters, made by ServiceClient.createRequest.
 */
package unnamed;

public final class Request {

	public String url;
	public Param[] params = null;

	Request(String url) {
		this.url = url;
	}
}
