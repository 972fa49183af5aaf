package unnamed;

public interface EditListener {

	void onEdit(int type, int length);
}
