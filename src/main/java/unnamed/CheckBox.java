package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;

public final class CheckBox extends Widget {

	public CheckBox(String label) {
		super(new ChoiceGroup(null, Choice.MULTIPLE, new String[] { label }, null));
	}

	public boolean isChecked() {
		return ((ChoiceGroup) item).isSelected(0);
	}

	public void setChecked(boolean checked) {
		((ChoiceGroup) item).setSelectedIndex(0, checked);
	}
}
