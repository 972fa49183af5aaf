/*
 * Supplies the app's resource path and display name, and on first getInstance call sets up the
 * shared service client with the app's name, version and default service list.
 */
package app.aroma;

import unnamed.BaseView;
import unnamed.ServiceClient;

public final class AppConfig {

	public static String getResourcePath() {
		return "/d.res";
	}

	public static String getAppName() {
		return "Kestrel Aroma (2.7.2)";
	}

	private static AppConfig instance = null;

	private final static String[] defaultServices = { "wikipedia" };

	private AppConfig() {
		ServiceClient cl = ServiceClient.create("http://m.kestrel.example/m/", BaseView.getCurrent());
		cl.setAppInfo("Aroma", "2.7.2");
		cl.setServices(defaultServices);
	}

	public static AppConfig getInstance() {
		// Created lazily on the first call, without locking, so the client setup runs once.
		if (instance == null)
			instance = new AppConfig();
		return instance;
	}

}
