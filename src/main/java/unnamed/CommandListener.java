package unnamed;

public interface CommandListener {

	void onCommand(CommandEvent event);
}
