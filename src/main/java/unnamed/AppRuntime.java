package unnamed;

/**
 * Prepares the runtime at each start: the settings are read from the record store before any
 * view asks for them.
 */
public final class AppRuntime {

	public static void init() {
		Settings.getInstance();
	}
}
