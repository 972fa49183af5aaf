/*
 * Handles requests for the app: it builds no views itself and passes URIs through unchanged,
 * acting only on a downloadurl parameter.
 */
package app.aroma;

import unnamed.Param;
import unnamed.ViewBuilder;
import unnamed.ViewNode;

public final class RequestListener implements ViewBuilder {

	private AromaMidlet midlet = null;

	public RequestListener(AromaMidlet midlet) {
		this.midlet = midlet;
	}

	public final boolean buildView(String cmd, ViewNode result) {

		return false;
	}

	public final boolean applyParams(String cmd, Param[] params) {

		// Logs each parameter; the first named downloadurl, matched ignoring case, is opened by
		// the MIDlet and ends the scan with true.
		for (int i = 0; params != null && i < params.length; i++) {
			System.err.println("Aroma: " + params[i].getName() + "," + params[i].getValue());
			if (params[i].getName().equalsIgnoreCase("downloadurl")) {
				midlet.openPlatformUrl(params[i].getValue());
				return true;
			}
		}
		return false;
	}

	public final String localize(String uri) {
		return uri;
	}

}
