package unnamed;

public interface MenuListener {

	boolean onMenuSelected(ListItem item, String label);
}
