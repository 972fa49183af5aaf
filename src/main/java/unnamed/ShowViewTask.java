/*
 * Wraps a BaseView.show call in a Runnable so that buildView can queue it through
 * DisplayManager.callSerially.
 */
package unnamed;

final class ShowViewTask implements Runnable {

    private final BaseView view;
    private final Command command;
    private final CommandListener listener;

    ShowViewTask(final BaseView currentView, final BaseView view, final Command command,
            final CommandListener listener) {
        this.view = view;
        this.command = command;
        this.listener = listener;
    }

    /**
     * @see Runnable#run
     */
    public final void run() {
        // A null command and listener make show keep the previously stored back command and
        // listener.
        this.view.show(this.command, this.listener);
    }
}
