package unnamed;

public interface ItemCommandListener {

	boolean onItemCommand(String label, Object item);
}
