/*
 * A text field widget that, whenever the form reports a change, tells its edit listener the span
 * from 0 to the field's current length.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

public final class SuggestInput extends Widget {

	private EditListener editListener = null;

	public SuggestInput(String text, int size) {
		super(new TextField(null, text, size, TextField.ANY));
	}

	public void setEditListener(EditListener l) {
		editListener = l;
	}

	public String getText() {
		return ((TextField) item).getString();
	}

	public void setText(String text) {
		((TextField) item).setString(text);
	}

	void changed() {
		if (editListener != null)
			editListener.onEdit(0, ((TextField) item).size());
	}
}
