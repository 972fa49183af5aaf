package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

/**
 * A form built from a field list: label, text, combo, radio and ajax fields. Submit loads the uri
 * with the fields as params, or hands them to applyParams when there is no uri. A field with a
 * 'c' key is prefilled from the settings under that key and saved there on submit.
 */
public final class FormView extends BaseView {

	private static final Command SUBMIT = new Command("Submit", 2);
	private String title;
	private ViewNode fields;
	private String uri;
	private Item[] inputs;
	private LiveSuggestForm suggest = null;

	private FormView(String title, ViewNode fields, String uri) {
		this.title = title;
		this.fields = fields;
		this.uri = uri;
	}

	public static FormView create(String title, String fieldInfo, String uri) {
		return new FormView(title, new ViewNode(fieldInfo), uri);
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return "form";
	}

	protected void onShow(Page page) {
		onHide();
		suggest = null;
		int size = fields.getSize("");
		inputs = new Item[size];
		for (int i = 0; i < size; i++) {
			String f = "[" + i + "].";
			String type = fields.getString(f + "type");
			String label = fields.getString(f + "l");
			String value = fields.getString(f + "d");
			String key = fields.getString(f + "c");
			if (key != null && Settings.getInstance().get(key) != null)
				value = Settings.getInstance().get(key);
			int width = fields.getString(f + "w") == null ? 40 : fields.getInt(f + "w");
			if ("label".equals(type)) {
				page.add(new TextLabel(label));
			} else if ("text".equals(type)) {
				inputs[i] = new TextField(null, value, width, fields.getInt(f + "t") == 1 ? TextField.EMAILADDR : TextField.ANY);
				if (fields.getInt(f + "r") > 1)
					inputs[i].setPreferredSize(-1, fields.getInt(f + "r") * (Font.getDefaultFont().getHeight() + 2));
				page.add(createPanel(label == null ? "" : label + ":", new Widget(inputs[i]), charsPerLine * 2));
			} else if ("combo".equals(type) || "radio".equals(type)) {
				ChoiceGroup choice = new ChoiceGroup(label, "combo".equals(type) ? Choice.POPUP : Choice.EXCLUSIVE,
					fields.getStringArray(f + "v"), null);
				if (value != null)
					choice.setSelectedIndex(Integer.parseInt(value), true);
				inputs[i] = choice;
				page.add(new Widget(choice));
			} else if ("ajax".equals(type)) {
				suggest = new LiveSuggestForm(page, label, value, fields.getString(f + "uri"), width);
			}
		}
		page.addCommand(SUBMIT);
		page.setCommandListener(this);
	}

	public void onHide() {
		if (suggest != null)
			suggest.cancel();
	}

	public void onCommand(CommandEvent event) {
		if (event.getCommand() != SUBMIT) {
			super.onCommand(event);
			return;
		}
		Vector params = new Vector();
		for (int i = 0; i < inputs.length; i++) {
			String value = null;
			String type = fields.getString("[" + i + "].type");
			if (inputs[i] instanceof TextField)
				value = ((TextField) inputs[i]).getString();
			else if (inputs[i] instanceof ChoiceGroup)
				value = String.valueOf(((ChoiceGroup) inputs[i]).getSelectedIndex());
			else if ("ajax".equals(type))
				value = suggest.getInput().getText();
			if (value == null)
				continue;
			String name = fields.getString("[" + i + "].name");
			params.addElement(new Param(name, value));
			String key = fields.getString("[" + i + "].c");
			if (key != null)
				Settings.getInstance().put(key, value);
		}
		Param[] all = new Param[params.size()];
		params.copyInto(all);
		if (uri != null) {
			ServiceClient cl = ServiceClient.getInstance();
			Request request = cl.createRequest(uri, null);
			request.params = all;
			cl.load(request, "loading...");
		} else {
			applyParams(getType(), all);
		}
	}
}
