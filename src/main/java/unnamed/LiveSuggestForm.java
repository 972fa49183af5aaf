/*
 * Builds a search panel whose input is polled each second by a timer while live suggestions are
 * on. Once the text has been unchanged for over a second and differs from the last query, it is
 * sent to the server and the returned result strings fill the list. Picking an item copies it into
 * the input, and the live checkbox state is kept in Settings under live. The timer thread and the
 * edit, command and response callbacks share state through the volatile fields.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public final class LiveSuggestForm extends TimerTask implements ResponseListener, CommandListener, EditListener {

	private SuggestInput input = null;
	private ItemList list = null;
	private CheckBox liveToggle = null;

	private ListModel results = new ListModel();
	private volatile long lastEdit = System.currentTimeMillis();
	private volatile boolean requestPending = false;

	private String urlPrefix = null;
	private volatile String lastQuery = "";

	private Page screen = null;
	private Timer timer = null;
	private volatile boolean live = false;

	public LiveSuggestForm(Page screen, String title, String initialText, String searchPrefix, int inputSize) {
		urlPrefix = searchPrefix;
		input = new SuggestInput(initialText, inputSize);
		input.setEditListener(this);

		list = new ItemList(results);

		// get settings first
		int liveState = 0;
		// A stored value other than 0 turns live suggestions on; a non-numeric value would make
		// parseInt throw.
		String stored = Settings.getInstance().get("live");
		if (stored != null)
			liveState = Integer.parseInt(stored);
		live = (liveState != 0);


		Panel panel = new Panel(new Layout(2));

		panel.add(new TextLabel(title));

		liveToggle = new CheckBox("live suggestions");
		liveToggle.setChecked(live);
		liveToggle.setCommandListener(this);

		list.setCommandListener(this);
		panel.add(input);
		panel.add(liveToggle);
		panel.add(list);

		panel.setActive(true);
		screen.add(panel);
		this.screen = screen;

		timer = new Timer();
		// The first run is immediate, then every 1000 ms on the timer's own thread.
		timer.schedule(this, 0,1000l);
	}

	/* Stops the suggestions and their timer's thread */
	public final boolean cancel() {
		timer.cancel();
		return super.cancel();
	}

	public final SuggestInput getInput() {
		if (live && list.getSelected() != null) {
			updateQuery(list.getSelected().toString());
		}
		return input;
	}

	private void updateQuery(String query) {
		lastQuery = query;
		input.setText(query);
	}

	public final void onResponse(ViewNode data) {

		requestPending = false;
		try {
			// If the response lacks a usable result, the error is swallowed and the screen is
			// still refreshed.
			String[] result = data.getStringArray("result");
			results = new ListModel(result);
			list.setItems(results);
		}
		catch (Exception e) {}
		screen.refresh();
	}

	public final void onEdit(int type, int subType) {
		lastEdit = System.currentTimeMillis();
	}

	public final void run() {
		if (!live) return;

		String newData = input.getText();
		if (newData != null &&
			newData.trim().length() != 0) {

			newData = newData.trim();
			long secondAgo = System.currentTimeMillis() - 1000l;

			// Example: last keystroke at t=5000 and a tick at t=6200 give secondAgo 5200 > 5000,
			// so the request goes out unless one is pending or the text equals lastQuery, ignoring
			// case.
			if (!newData.equalsIgnoreCase(lastQuery) &&
				// how much away are you, from the previous time of typing
				secondAgo > lastEdit && !requestPending) {

				System.err.println("May be time to update:" + newData);
				requestPending = true;
				ServiceClient cl = ServiceClient.getInstance();
				cl.send(cl.createRequest(urlPrefix, newData), this);
				// Recorded at send time, so the same text is not requested again.
				lastQuery = newData;
			}

		}
	}

	public final void onCommand(CommandEvent ev) {
		// toggled?
		if (liveToggle.isChecked() != live) {
			live = liveToggle.isChecked();
			String value = Integer.toString(live ? 1 : 0);
			Settings.getInstance().put("live", value);
			System.err
				.println("  [Save] live = " + value);
			return;
		}

		if (list.getSelected() != null) {
			updateQuery(list.getSelected().toString());
		}
	}
}
