/*
 * Forwards a selected HtmlView menu entry either to the view's item listener, with the view's
 * payload, or, when there is no listener, as a service request built from the view's base address
 * and the label.
 */
package unnamed;

final class MenuLinkCommand extends Command {

    private HtmlView view;

    MenuLinkCommand(final HtmlView view, final String label) {
        super(label);
        this.view = view;
    }

    /**
     * @see Command#onSelect
     */
    public final void onSelect(final CommandEvent command) {
        final Command source = command.getCommand();
        
        if(this.view.listener != null) { 
        	this.view.listener.onItemCommand(source.getLabel(), 
        		this.view.payload);
        } else { 
            ServiceClient client = ServiceClient.getInstance();
            client.load(client.createRequest(this.view.baseUri, source.getLabel()), "fetching...");
        }
    }
}
