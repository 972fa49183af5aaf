package unnamed;

import java.util.Vector;

public final class MailboxView extends BaseView implements ItemCommandListener, MenuListener, CommandListener {

	private String capsuleName = ""; 
	private MessageStore store = null;
	private CapsuleQuery query = null;
	
	private ListView list = null;
	/* The view used to show a single message */
	private HtmlView detailView = null;
	private boolean fullNames = true; 
	
	private static final String[] menuCommands = { "refresh", "delete all" };
	private static final String[] itemCommands = { "next", "previous", "delete"};
	
	private boolean atFirst = true;
	private boolean atLast = true;
	private boolean deleteEnabled = true;
	
	/* @see BaseView#getTitle() */
	public final String getTitle() {
		return capsuleName;
	}
	
	public MailboxView(String capName, CapsuleQuery query, MessageStore store) {
		capsuleName = capName;
		this.query = query;
		this.store = store;
	}
	
	/* Sets the short names used for the view */
	public final void useShortNames() {
		fullNames = false;
	}

	/* @see BaseView#onShow */
	protected final void onShow(Page page) {
		System.err.println("**** show mailbox ... ");
		list = new ListView(this.capsuleName); 
		
		// remove the list's menu commands already on the page
		for(int i = 0; i < menuCommands.length; i++) { 
			for(int k = 0; k < page.getCommandCount(); k++) { 
				Command cmd = page.getCommandAt(k);
				String lbl = cmd.getLabel();
				if(lbl.equalsIgnoreCase(menuCommands[i])) { 
					page.removeCommand(cmd);
					// Only the first match of each label is removed.
					break;
				}
			}
		}
		
		list.menu = menuCommands;
		list.listener = this;
		list.editable = false;	
		list.model.setItems(buildItems());
		list.setPage(page);
		list.onShow(page);
		
        refresh();	
        // An empty capsule starts a fetch on its own.
        if(list.model.getSize() == 0) { 
        	System.err.println("************ Model size:" + list.model.getSize());
        	fetchQuery(query, store);
        }
	}

	/* The number of messages in this capsule */
	public final int getItemCount() {
		Object[] msgs = store.getMessages(capsuleName);
		return msgs.length;
	}
	
	private ListItem[] buildItems() { 
		Object[] envelopes = store.getMessages(capsuleName);
		// Null message slots leave null entries in the same positions, so the list may contain
		// null items.
		ListItem[] items = new ListItem[envelopes.length];
		for(int i = 0; i < envelopes.length; i++) {			
			Object element = envelopes[i]; 
			if(element != null) { 
				Message ni = (Message)element;
				if(fullNames) { 
					items[i] = new ListItem(ni.getSender(), ni.getTitle(),
					   TextUtil.decode(ni.getDate()), null, ni.getId());
				} else { 
					items[i] = new ListItem(ni.getShortTitle(BaseView.charsPerLine), null,					   
							TextUtil.decode(ni.getDate()), null, ni.getId());					
				}
			}
		}
		
		return items;
	}
	
	/* Sets the query and reloads the items if the page is visible */
	public final void setQuery(CapsuleQuery query) {
		this.query = query;
		if(page != null &&
		   list != null &&
		   page.isVisible()) {
			ListModel model = list.model;
			model.clear();
			model.setItems(buildItems());
			// The model is refilled only while this view's page is on screen; otherwise the new
			// query is used on the next show.
			model.fireChanged(2, -1);
		}
	}

	/* Deletes all messages of this capsule */
	private void deleteAll() {
		Object[] itemList = store.getMessages(capsuleName);
		for(int i = 0; i< itemList.length; i++) { 
			if(itemList[i] != null) {
				Message item = (Message)itemList[i];
				// delete all the particular object
				store.deleteMessage(item.getId());
			}
		}
				
		store.update(1, null);
	}
	
    /* Fetches the messages of the query */
	public static void fetchQuery(CapsuleQuery query, MessageStore store) {
		// A full query drops the cached messages of its key first, so the fetch replaces them
		// instead of adding to them.
		if(query.isFull()) {
			store.removeMessages(store.getMessages(query.getKey()));
		}
		
		// Construct the base query parameter and get the query name
		Request job = ServiceClient.getInstance().createRequest(query.getUri(), "");
		
		// Add the request parameters for the query and use it for fetch
		job.params = new Param[] { 
				new Param("since", String.valueOf(query.getSince())),
				new Param("limit", String.valueOf(query.getLimit())) };		
		
		// Download the capsule
		ServiceClient.getInstance().load(job, "fetching ...");
	}
	
	/* @see BaseView#onHide() */	
	public final void onHide() {
		if(list != null) { 
			if(list.itemList != null) { 
				list.itemList.setScrollPosition(0);
			}
			
			list = null;
		}
		
		// clear up the list
		try {
			// The page may be null before the first show; that error, like any other, is ignored.
			page.removeAll();
			page.removeAllCommands();
		} catch (Exception ex) { 
			
		}
	}
	
	/* Handles a menu or item command for the given item */
	private boolean handleAction(ListItem itemObj, int cmd) {
		// Next and previous move the selection and then loop back to show the newly selected item
		// as a -1 command.
		while (true) {
			ItemList itemList = null;		
			if (list != null && ((itemList = list.itemList) != null)) {
				atFirst = itemList.getSelectedIndex() == 0;
				atLast = itemList.getSelectedIndex() == (itemList.getModel().getSize() - 1);
			}
			
			// we have to query the item command
			if(cmd == -1) { 
				// update the view 
				if(itemObj == null) {
					return false;
				}
				
				Message msg = store.getMessage(itemObj.getId());
				
				if(msg == null) { 
					return false;
				}
				
				String c = msg.getText();
				String t = msg.getTitle();
				/* In the case of the HTML Browser we let this view display 
				 * with this as the previous view 
				 */			
				if(detailView == null) {						
					// update the view accordingly
					detailView = new HtmlView(t, c, null, null);
					detailView.setListener(this);	
				} else { 
					detailView.setTitle(t);
					detailView.setContentUri(c);
				}
				
				// offer only the item commands that apply here
				Vector items = new Vector();
				for(int k = 0; k < itemCommands.length; k++) {
					items.addElement(itemCommands[k]);
				}
				// Removed from the end first, so the remaining indexes still match: 2 is delete, 1
				// is previous, 0 is next.
				if(!deleteEnabled) {
					items.removeElementAt(2);
				}
				if(atFirst) {
					items.removeElementAt(1);
				}
				if(atLast) {
					items.removeElementAt(0);
				}
				String[] menu = new String[items.size()];
				for(int k = 0; k < items.size(); k++) {
					menu[k] = (String) items.elementAt(k);
				}
				detailView.setMenuItems(menu);
				
				/* We set the pay-load used as the item selected */
				detailView.setPayload(itemObj);
				// A null back command keeps the stored static back command, while this view
				// becomes the back listener.
				detailView.show(null, this);
				return true;
			}
			else if (cmd == 0) { 
				fetchQuery(query, store);
				return true;
			}
					
			// step to the next or previous item and show it
			if (cmd == 50) {
				// itemList is still null here when no item list exists, so a next or previous command
				// would throw.
				itemList.setSelectedIndex(itemList.getSelectedIndex() + 1, true);
				itemObj = (ListItem) itemList.getSelectedItem();
				cmd = -1;
		       
			} else if (cmd == 51) {
		       itemList.setSelectedIndex(itemList.getSelectedIndex() - 1, true);
		       itemObj = (ListItem) itemList.getSelectedItem();
		       cmd = -1;
			} else {
				break;
			}
		}
		
		// Item command ids are 50 to 52 for next, previous and delete; menu ids are 0 for refresh
		// and 1 for delete all.
		if(cmd == 52 && itemObj != null) {
			long itemId = itemObj.getId(); 
			store.deleteMessage(itemId);		
			store.update(1, null);

			/* we should reset and recache the current view */
			onHide();
			onShow(page);
			refresh();
			return true;
			
		} else if(cmd == 1 && itemObj != null) {
			if (MessageDialog.show("Confirmation", 
	                "Are you sure, you want to delete all ?", 
					"Yes", "No")) {				
				deleteAll();
				
				/* we should reset and recache the current view */
				onHide();
				onShow(page);							
			}
			
			return true;
		}

		return false;
	}

	/* @see MenuListener#onMenuSelected */
	public final boolean onMenuSelected(ListItem itemObj, String item) {
        // process the submenu command selected        
	    int menu = -1;
        for(int k = 0; item != null && k < MailboxView.menuCommands.length; k++) { 
        	if(item.equalsIgnoreCase(MailboxView.menuCommands[k])) { 
        		menu = k;
        		break;
        	}
        }	
		
		// A label that is not a known menu command gives -1 and is handled as opening the item.
		return handleAction(itemObj, menu);
	}

	/* @see ItemCommandListener#onItemCommand */
	public final boolean onItemCommand(String item, Object itemObj) {
		// process the list command selected
		int command = -1;
		// simply cross-reference with itemCommands
		for(int k = 0; item != null && k < MailboxView.itemCommands.length; k++) { 
        	if(item.equalsIgnoreCase(MailboxView.itemCommands[k])) { 
        		command = k;
        		break;
        	}
        }			
	    
		if(command == -1 || itemObj == null) { 
		    return false;
		} else {
	    	// offset the command values
	    	command += 50;
	    	return handleAction((ListItem)itemObj, command);
	    }
	}

	/* @see BaseView#getType() */
	public final String getType() {
		// The type is capsule, which the navigator does not exclude, so mailbox views are pushed
		// onto the history.
		return "capsule";
	}
}
