package app.aroma;

import unnamed.LinkHandler;
import unnamed.Param;
import unnamed.Response;

public final class RequestListener implements LinkHandler {

	private AromaMidlet midlet = null;

	public RequestListener(AromaMidlet menu) {
		midlet = menu;
	}

	public final boolean acceptResult(String cmd, Response result) {

		return false;
	}

	public final boolean handleLinkParams(String cmd, Param[] params) {

		for (int i = 0; params != null && i < params.length; i++) {
			System.err.println("Aroma: " + params[i].getName() + "," + params[i].getValue());
			if (params[i].getName().equalsIgnoreCase("downloadurl")) {
				midlet.openPlatformUrl(params[i].getValue());
				return true;
			}
		}
		return false;
	}

	public final String passThrough(String uri) {
		return uri;
	}

}
