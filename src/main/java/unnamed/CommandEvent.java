package unnamed;

public final class CommandEvent implements Runnable {

	private Page page;
	Command command = null;

	public CommandEvent(Page page) {
		this.page = page;
	}

	public Command getCommand() {
		return command;
	}

	public void run() {
		page.dispatchCommand(command, this);
	}
}
