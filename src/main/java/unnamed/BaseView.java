package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * This is the basic view component in the midlet. All view types are to be derived from this
 * base screen. it provides the basic functionality to switch between screens and also a stack
 * mechanism to go back on navigation
 *
 */
public abstract class BaseView implements ViewBuilder, CommandListener, ProgressListener {
	/**
     * The page used to build most of the browsers views.
     */
	protected Page page = null;
	
    /**
     * The back command used to navigate back to the previous task
     */		
	private static Command backCommand = null;
	
    /**
     * The back listner for the previous task
     */		
	private static CommandListener backListener = null;
	
    /**
     * The home command
     */		
	private static Command homeCommand = null;
	
    /**
     * The home listner
     */		
	private static CommandListener homeListener = null;
	
    /**
     * The current view that is being displayed
     */		
	private static BaseView current = null;	
	
    /**
     * The icon view
     */
	private static IconView display = null;
    
    /**
     * The underlying application layer that is making use of this API. The delegate handles 
     * the view types, parameters and localization this class does not handle itself. 
     */	
	private static ViewBuilder delegate = null;
	

    /**
     * The default screen
     */
	private static Page defaultScreen = null;	
		
 	/**
 	 * The resource bundle for the user interface
 	 */
	private static ThemeResources resources = null;
	
    /**
     * The default title font
     */	
	private static TextFont titleFont = TextFont.getDefaultFont();
	
    /**
     * The default body font
     */
    private static TextFont bodyFont = TextFont.getDefaultFont();
    
    /**
     * Flag to identify if resources are already loaded or not
     */	
    protected static boolean loaded = false;
		
    /**
     * Number of characters we should have per line (used for messages)
     */	
    protected static int charsPerLine = 30;
    
    /**
     * Our own common back action
     */
    protected final static Command backAction = new Command("Back", 1); 

    /**
     * Build a view from a description for the view. Each view type needs to provide a 
     * specific parsing. Unknown view types are passed on to the delegate, if there is one.
     * 
     * @param type The view type that needs to be created
     * @param view The root node containing the view description
     * 
     * @return false if building the view failed or the delegate rejected the view type, 
     * true otherwise
     */
	public final boolean buildView(String type, ViewNode view) {
		// Stays null for view types that only update stores, show a dialog or clear the icon view,
		// so nothing is shown for them below.
		BaseView newView = null;	
		try {
			String rawTitle = view.getString("title");
			// The raw title is kept as well because the info dialog shows it without localization.
			String title = localize(rawTitle);
			
			String uri = view.getString("uri");
			String[] menu = view.getStringArray("menu");
			
			if(type.equalsIgnoreCase("html")) {
			    String content = view.getString("result");
				newView = new HtmlView(title, content, uri, menu);
				
			} else if(type.equalsIgnoreCase("list")) {
				String[] result = view.getStringArray("result");
				newView = new ListView(title, result, menu, uri);
				
			} else if(type.equalsIgnoreCase("listid")) {
				int size = view.getSize("result");
				ListItem[] idList = new ListItem[size];
				for(int i = 0; i < size; i++) {
					String id = view.getString("result[" + i + "].id");
					String ititle = view.getString("result[" + i + "].name");
					String summary = view.getString("result[" + i + "].desc");
					String date = view.getString("result[" + i + "].dateStr");
					
					// Long.parseLong throws on a missing or non-numeric id, which aborts the whole
					// view and makes buildView return false.
					idList[i] = new ListItem(ititle, summary, date,	null, Long.parseLong(id));
				}
				
				newView = new ListView(title, idList, menu, uri);
				
			} else if (type.equalsIgnoreCase("table")) {
				String[] result = view.getStringArray("result");
				newView = new TableView(title, result, menu, uri);
				
			} else if (type.equalsIgnoreCase("capsule")) {
				MessageStore mailbox = MessageStore.getFeedStore();
				int size = view.getSize("result");
				CapsuleQuery query = null;
				for(int i = 0; i < size; i++) {
					String key = view.getString("result[" + i + "].key");	
					String cap = view.getString("result[" + i + "].uri");
					int max = view.getInt("result[" + i + "].limit");
					// This reuses the local menu variable, so after this loop menu holds the last
					// entry's menu and not the view's own.
					menu = view.getStringArray("result[" + i + "].menu");
					boolean only = view.getBoolean("result[" + i + "].full");
					query = new CapsuleQuery(key, cap, max, menu, only);
					// Queries are keyed by their own key, so a later entry with the same key takes
					// the place of an earlier one.
					mailbox.addQuery(query.getKey(), query);
				}

				// Runs once after all queries are registered, even when the result is empty.
				mailbox.update(0, null);			
				
			} else if (type.equalsIgnoreCase("mbox")) { 
				int size = view.getSize("result");
				MessageStore mailbox;
				
				String name = view.getString("name");			
					
				boolean rss = false;
				// Feed items are stored as received, while mail items have their title, text and
				// sender decoded first.
				if((rss = name.equalsIgnoreCase("rss"))) {
					mailbox = MessageStore.getFeedStore();
				} else {
					mailbox = MessageStore.getMailStore();
				}
				
				for(int i = 0; i < size; i++) {
					String ititle = view.getString("result[" + i + "].title");			
					String itext = view.getString("result[" + i + "].text");
				
					String from = view.getString("result[" + i + "].sender.username");
				
					String sent = view.getString("result[" + i + "].sent");
					String sid = view.getString("result[" + i + "].id");
					
					String xtitle = null;
					String xtext = null;
					String xfrom = null;
					
					if (!rss) { 
						xtitle = TextUtil.decode(ititle);
						xtext = TextUtil.decode(itext);				
						xfrom = TextUtil.decode(from);
					} else { 						
						xtitle = ititle;
						xtext = itext;				
						xfrom = from;
					}
					
					Message msg = new Message(xfrom, "blog", xtitle, xtext);
					// A bad id throws out of the loop and fails the whole view, unlike a bad
					// timestamp, which is swallowed below.
					long id = Long.parseLong(sid);
					msg.setId(id);
					try {
						// parse the sent time, given as yyyy-mm-dd hh:mm:ss[.fffffffff]
						String format = "Timestamp format must be yyyy-mm-dd hh:mm:ss.fffffffff";
						String zeros = "000000000";
						// The fraction is right-padded to nine digits, so ".5" gives 500000000
						// nanos and ".000123" gives 123000.
						int nanos = 0;
						if (sent == null) {
							throw new IllegalArgumentException("null string");
						}
						String stamp = sent.trim();
						int space = stamp.indexOf(' ');
						// A space at index 0 is rejected as well, because the date part must not
						// be empty.
						if (space <= 0) {
							throw new IllegalArgumentException(format);
						}
						String datePart = stamp.substring(0, space);
						String timePart = stamp.substring(space + 1);
						int dash1 = datePart.indexOf('-');
						int dash2 = datePart.indexOf('-', dash1 + 1);
						// substring never returns null, so this check never fires; an empty time
						// part is rejected by the colon check further down.
						if (timePart == null) {
							throw new IllegalArgumentException(format);
						}
						int colon1 = timePart.indexOf(':');
						int colon2 = timePart.indexOf(':', colon1 + 1);
						int dot = timePart.indexOf('.', colon2 + 1);
						// The second dash must have at least one digit after it, so "2020-01-" is
						// rejected; a date with no dash at all gives dash1 of -1 and fails here.
						if (!(dash1 > 0 && dash2 > 0 && dash2 < datePart.length() - 1)) {
							throw new IllegalArgumentException(format);
						}
						int year = Integer.parseInt(datePart.substring(0, dash1));
						// Months arrive as 1 to 12 and are stored zero based, so "2020-03-05"
						// gives month 2.
						int month = Integer.parseInt(datePart.substring(dash1 + 1, dash2)) - 1;
						int day = Integer.parseInt(datePart.substring(dash2 + 1));
						if (!(colon1 > 0 && colon2 > 0 && colon2 < timePart.length() - 1)) {
							throw new IllegalArgumentException();
						}
						int hour = Integer.parseInt(timePart.substring(0, colon1));
						int minute = Integer.parseInt(timePart.substring(colon1 + 1, colon2));
						int second;
						if (dot > 0 && dot < timePart.length() - 1) {
							second = Integer.parseInt(timePart.substring(colon2 + 1, dot));
							String fraction = timePart.substring(dot + 1);
							if (fraction.length() > 9) {
								throw new IllegalArgumentException(format);
							}
							// Only the first fraction character is checked here; parseInt rejects
							// any later non-digits.
							if (!Character.isDigit(fraction.charAt(0))) {
								throw new IllegalArgumentException(format);
							}
							nanos = Integer.parseInt(fraction + zeros.substring(0, 9 - fraction.length()));
						} else {
							// A trailing dot with no digits, as in "10:20:30.", is rejected
							// instead of being read as zero nanos.
							if (dot > 0) {
								throw new IllegalArgumentException(format);
							}
							second = Integer.parseInt(timePart.substring(colon2 + 1));
						}
						// Any parse failure is caught silently, so the message keeps its default
						// sent time and is still added below.
						msg.setSent(new DateTime(year, month, day, hour, minute, second, nanos).getTime());
					} catch (Exception e) { 
					}
					
					// The message's folder is the localized view title, so the same title must be
					// used later to read that folder back.
					msg.setFolder(title);
					mailbox.addMessage(msg, title);
				}
				
				// store the mailbox
				mailbox.update(1, title);
				
			} else if (type.equalsIgnoreCase("user")) {
				int size = view.getSize("result");
				UserDirectory directory = UserDirectory.getInstance();
				for(int i = 0; i < size; i++) {
					String name = view.getString("result[" + i + "].username");
					name = TextUtil.decode(name);
					
					String ids = view.getString("result[" + i + "].id");
					long id = Long.parseLong(ids);					
					
					User user = new User(name, id, title);
					// add the user to our database
					directory.updateUser(user, title);
				}
				
				// Saved once after all users are added, not once per user.
				UserDirectory.save();
				newView = UserListView.getInstance();
				
			} else if (type.equalsIgnoreCase("form")) {
				String fieldInfo = view.getString("result");				
				// A blank uri is passed on as null; a null uri would throw here and fail the whole
				// view.
				newView = FormView.create(title, fieldInfo, 
				        uri.trim().length() == 0 ? null : uri);
				
			} else if (type.equalsIgnoreCase("info")) {
				String text = view.getString("result");
				// Leaves the current screen at once and relies on the dialog alone to show the
				// result.
				MessageDialog.show(rawTitle, text, "OK", null);
				// don't show 
				ViewNavigator.getInstance().goBack();
				
			} else if (type.equalsIgnoreCase("loc")) {
				String imgUri = view.getString("result.img");
				LocationView mview = new LocationView(imgUri);				
				mview.setPlace(view.getString("result.place"));				
			    
				LocationView.setMenu(menu);
				LocationView.setUri(uri);
				newView = mview;
				
			} else if (type.equalsIgnoreCase("icon")) {
				// The icon type clears the current icon view and shows nothing new.
				newView = null; 
				
				setDisplay(null);
				
			} else if(delegate != null) {
				// pass back to the controller for actions 
				return delegate.buildView(type, view);
			} 
				
			if(newView != null) {
				// Showing is queued on the display thread through callSerially, so the view is
				// built and navigated to after buildView has returned.
				DisplayManager.getInstance().callSerially(new ShowViewTask(this, newView, null, null));
			}
		} catch(Exception ex) { 
			System.err.println("BaseView Exception:" + ex.getMessage());
			ex.printStackTrace();
			// Any failure, including number format errors from the payload, is reported to the
			// caller as false.
			return false;
		}	
		
		return true;
	}

    /**
     * Download the map image from the specified URI.
     * 
     * @param src The address from where to download the map data
     * @return The map data that was downloaded
     */
	protected final Picture downloadMapImage(String src) {
		// create a connection to the location we are caching
		// this will be used to ask us for information on the resource
		HttpConnection con = null;
		int status;

		// ask for information on the resource
		try {
			con = (HttpConnection)Connector.open(src);
			con.setRequestProperty("Accept", "image/png");
			// The response code is read early so that an error status ends the method before the
			// body is read.
			status = con.getResponseCode();
		} catch (IOException ex) {
			System.err.println("Error downloading map image:" + ex.getMessage());
			if (con != null) try {con.close();} catch (IOException e) {}
			return null;
		}

		// check the HTTP result code
		if (status != HttpConnection.HTTP_OK) {
			System.err.println("HTTP error downloading map image: "+ status);
			try {con.close();} catch (IOException ex) {}
			return null;
		}

		try {
			// identify how big the image is
			int size = con.getHeaderFieldInt("content-length", 0);
			return Picture.createImage(new ProgressInputStream(con.openInputStream(), size, this, null, 512));
		} catch (IOException ex) {
			System.err.println("Failed to create map image :" + ex.getMessage());
			return null;
		} finally {
			// Closed on every path after the connection opens, including success; errors while
			// closing are ignored.
			try {con.close();} catch (IOException ex) {}
		}
	}

    /**
     * The view supports certain parameters that can be passed in to the view. The theme 
     * parameter is applied here, the rest is passed on to the delegate. 
     * 
     * @param type The type of the view to which this applies
     * @param view The URL parameters/query strings used by the view
     * 
     * @return the delegate's result, or true if there is no delegate. 
     */
	public final boolean applyParams(String type, Param[] view) {
		// A null param array is treated as empty, and the delegate still sees it below.
		for (int i = 0; view != null && i < view.length; i++) {
			String name = view[i].getName();
			if(name.equalsIgnoreCase("theme")) {
				// A non-numeric theme value throws NumberFormatException to the caller; an index
				// outside the theme list throws from applyTheme.
				applyTheme(Integer.parseInt(view[i].getValue()));
			}
		}
		
		if(delegate != null) {
			// pass back to  the default for the rest
			return delegate.applyParams(type, view);
		} else {
			return true;
		}
	}
	
    /**
     * Localize the string that is provided.
     * By default the string does not change
     * @param value The value to perform i18n or l10n on 
     */
	public final String localize(String value) {
		if(delegate != null) { 
			return delegate.localize(value);
		} else { 
			return value;
		}
	}

	/**
	 * Set the page used to render the view
	 * @param page the page to render
	 */
	public final void setPage(Page page) {
		this.page = page;
	}

    /**
     * The derived class needs to implement this method.
     * @return The title for the screen
     */
    public abstract String getTitle();
    
    /**
     * The derived class needs to implement this method
     * @return The content type supported by this screen
     */
    public abstract String getType();
    
    /**
     * Show the view. This is the main place we process the view building requests.
     * 
     * @param back The back command
     * @param backListener The back-listener that listens to the back command
     */
    public final void show(Command back, CommandListener backListener) {
    	// Asks for a collection before a new page is built, so the replaced page can be reclaimed.
    	System.gc();

    	// call backs must show the page now
    	if(getType() == "icon") { 
    		page = new IconPage(getTitle());
    	} else {
    		page = new Page(getTitle());
    	}
    	
    	// the setup view maintains back state
    	if(back != null && backListener != null) {
    		// The back command and listener are static, so a pair given once stays with every
    		// later view until another full pair replaces it.
    		BaseView.backCommand = back;
    		BaseView.backListener = backListener;
    	}
    	
        // Use the stored values if none are provided
    	CommandListener bl = BaseView.backListener;
    	// A listener given without a command is still used for this page, but it is not stored for
    	// later views.
    	if(backListener != null) {
    		// if the value was explicitly changed during this set-up
    		bl = backListener;
    	}
    	
        // Add menu items
        page.addCommand(backCommand);
		page.setCommandListener(bl);
    	page.setBackCommand(BaseView.backCommand);
		System.err.println("Back:" + BaseView.backCommand + "," + bl + " => this:" + this);            	
    	
    	// Subclasses fill the fresh page before the navigator records this view and shows it.
    	onShow(page);
    	ViewNavigator.getInstance().navigateTo(this);
    }
    
    /* Called when we show the page as a response to show call */ 
    protected abstract void onShow(Page page);
    
    /**
     * Show the page of this view.
     */
    protected final void refresh() {
		page.show();
    }
    
    /**
     * The label gets at least the given width, so the controls of stacked panels line up; a wider
     * preferred width is kept.
     */
    public static Panel createPanel(TextLabel titleLabel, Widget ctrl, int width) {
        Panel panel = new Panel(new BorderLayout());

        Size constraint = titleLabel.getPreferredSize();
        constraint.setWidth(Math.max(constraint.getWidth(), width));
        titleLabel.setPreferredSize(constraint);
        
        panel.addComponent("West", titleLabel);
        panel.addComponent("Center", ctrl);
        return panel;		
    }
    
    /* Creates labelled control to be centrered */
    public static Panel createPanel(String title, Widget ctrl, int width) {
        return BaseView.createPanel(new TextLabel(title), ctrl, width);
    }

    /**
     * Called when the view is hidden from the user. Right now this is called when the form 
     * is discarded from the views.
     */
    public void onHide() {
        
    }
    
    /**
     * Sets the icon view as the current view.
     * @param display The icon view.
     */
    public static void setDisplay(IconView display) {
        // The static current view is replaced here only, so show and navigation never change what
        // getCurrent returns.
        BaseView.current = display;
        // Set the icon view for the fetcher
        ServiceClient.getInstance().setIconView(display);
    }

    /**
     * Gets the current page that is being displayed
     * @return The page that is being currently displayed
     */
    public static BaseView getCurrent() {
    	return current;
    }
    
    /**
     * Gets the title font used for the headings.
     * @return The font to use for the headings
     */
    public static TextFont getTitleFont() {
    	return titleFont;
    }
    
    /**
     * Gets the font used for the body.
     * @return The font to use for the body
     */
    public static TextFont getBodyFont() {
    	return bodyFont;
    }
    
    /**
     * Load the resource bundle and apply initializations to the page  
     * 
     * @param delegate The delegate that handles multi-language support
     */
    public static void initialize(ViewBuilder delegate, 
    		String res, 
    		String theme) {
    	
        // A rough count of the widest glyph across the screen; for example, 240 pixels wide with
        // an 8 pixel 'W' gives 30.
        charsPerLine = DisplayManager.getInstance().getWidth() / bodyFont.charWidth('W');
        
        // Map the resources that are to be loaded
        BaseView.delegate = delegate;
        
        try {
        	// If loading fails, resources stays null and every later theme call does nothing.
        	resources = ThemeResources.open(res);
        } catch (IOException iex) {
        	System.err.println("Unable to load resource:" + res);
        	System.err.println("Exception:" + iex.getMessage());
        }
        
        int themeIndex = 0;
        String result = null;
        if((result = Settings.getInstance().get(theme)) != null) {
        	// The stored setting must be a numeric string; a missing setting selects theme 0.
        	themeIndex = Integer.parseInt(result);
        }
     
        applyTheme(themeIndex);
    }
    
    /**
     * Applies the theme defined by the specified index
     * @param index The index of the theme to apply
     */
    private static void applyTheme(int index) { 
        // Apply the new resource to the controls        
        if(resources != null) { 
	        // The index is not range-checked, so a stored or passed index past the theme list
	        // throws.
	        String resKey = resources.getThemeNames()[index];
	        /* Apply the default theme */
	        ThemeManager.getInstance().setTheme(resources.getTheme(resKey));
	        
	        // apply theme to the current page
	        Page newPage = DisplayManager.getInstance().getCurrentPage();        	       
	        if(newPage != null) { 
	        	newPage.refreshTheme();
	        }
	        
	        // apply theme to the page of the current view
	        if(current != null) { 
	        	Page currentPage = current.page;
	        	// Throws if the current view has not been shown yet and so has no page.
	        	currentPage.refreshTheme();
	        	// if not used on the page
	        	if(newPage != null && currentPage != newPage) {
	        		// When the displayed page is not the current view's page, it is sent a Back
	        		// command so the user moves off it.
	        		CommandEvent backEvent = new CommandEvent(newPage);
	        		newPage.dispatchCommand(backAction, backEvent);
	        	}
	        }
        }
    }
    
    /**
     * Get the list of available theme names
     */
    public static String getThemeNamesJson() { 
    	String res = "[";
    	
        if(resources != null) { 
	        String[] all = resources.getThemeNames();
	        for(int i = 0; i < all.length; i++) {
	        	// Every name is followed by a comma, so the output has a trailing comma, for
	        	// example ['a','b',]; names are not escaped.
	        	res += "'" + all[i] + "'" + ",";
	        }
        }
        
        res += "]";
        return res;
    }
    
    /**
     *
     * Handle the commands. All the basic system commands are handled
     * by this handler.
     *
     */
    public void onCommand(CommandEvent command) {
        Command cmd = command.getCommand();
        // A command event with no command just refreshes the theme of this view's page.
        if(cmd == null) {
            page.refreshTheme();
        } else {
			switch(cmd.getId()) {
			// The id 1 matches the id given to backAction.
			case 1:
				// the back command returns to the previous view in the stack
				ViewNavigator.getInstance().goBack();
				break;
				
			default:
				// For other key events 
				break;
			}
        }
    }
    
    /**
     * @see ProgressListener#reportBytesRead
     */
    public final void reportBytesRead(int bytes) {
        logLoading(bytes + " bytes");
    }
    
    /**
     * @see ProgressListener#reportBytesTotal
     */
    public final void reportBytesTotal(int bytes) {
        logLoading(bytes + " bytes");
    }

    private static void logLoading(String s) {
        System.err.println("Loading: " + s);
    }
}
