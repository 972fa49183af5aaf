package unnamed;

public class Command {

	private String label;
	private int id;

	public Command(String label) {
		this(label, 0);
	}

	public Command(String label, int id) {
		this.label = label;
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	/* Runs when the command is picked, before the page's listener */
	public void onSelect(CommandEvent event) {
	}
}
