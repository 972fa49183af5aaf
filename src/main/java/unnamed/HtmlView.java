package unnamed;

public final class HtmlView extends BaseView implements HtmlListener { 

	private static String[] tags = { "tam" };	
	ItemCommandListener listener = null;	
	private String title = null;
	String baseUri = null;
	private String[] menuItems = null;
	/* The content url of the page */
	private String contentUri = null;
	/* Used as a payload for the HTML Page holding a form */
	Object payload = null;
	/** The text which we show when the page is loading. */
    private TextLabel loadingLabel;
	/* html panel to render on */
	private HtmlPanel htmlPanel;

	
	public HtmlView(String title, String content, String baseUri, String[] menuItems) {
		setContentUri(content);
		setTitle(title);
		this.baseUri = baseUri;
		this.menuItems = menuItems;
	}

	public HtmlView(String title, String uri) {
		this.title = title; 
		contentUri = uri; 
	}
	
	/* Sets the title shown for the page */
	public final void setTitle(String s) {
	    title = TextUtil.formatTitle(s);
	}
	
   /* Sets the content shown by the page */
	public final void setContentUri(String s) {
		// The prefix is always added, so passing an already prefixed value would double it.
		contentUri = "content://" + s; 
	}

	/* @see BaseView#onShow */
	protected final void onShow(Page page) {
		System.err.println("Show html form:" + title);
		
		page.setLayout(new BorderLayout());

		page.setScrollable(false);
		page.setFocusable(false);		
		
		// create the panel that we will show us
		htmlPanel = new HtmlPanel(new HtmlLoader());
		htmlPanel.getStyle().setPadding(0, 0, 3, 3);
		
		// set the pane to display
		page.addComponent("Center", htmlPanel);
		
	    loadingLabel = new TextLabel("Loading...");
	    loadingLabel.setStyle(page.getTitleStyle());
	    loadingLabel.getStyle().setFont(BaseView.getTitleFont());
		// The "Loading..." text is replaced at once by the panel's own title.
		loadingLabel.setText(htmlPanel.getTitle());
	    loadingLabel.setFocusable(false);
	    page.setTitleComponent(loadingLabel);

	    // add the menu
	    if (menuItems != null) {
            for (int i = 0; i < menuItems.length; ++i) {
                String menu = menuItems[i];
                // Menu commands are inserted at index i, so they come in array order ahead of
                // commands already on the page.
                page.insertCommand(new MenuLinkCommand(this, menu), i);
            }
	    }
	    
	    htmlPanel.setListener(this);
	    htmlPanel.load(contentUri);
	}

    /* Shows the given title, or the view's title if it is empty */
    public final void updateTitle(String s) {     	
    	if (s == null || s.equals("")) {
    		s = (title == null ? "Untitled" : title);
    	}

        // Only valid after onShow has created the label; before that it throws.
        loadingLabel.setText(s);
    }

    /* Prints the message */
    public final boolean onMessage(final String reason) {
        System.out.println(reason);

        // User must initiate recovery
        return true;
    }
    
	/* Shows the loading text for status 0 */
	public final void onStatus(int status) {
		if (status == 0) { 
			loadingLabel.setText("Loading...");
		}
	}

	public final String mapUrl(String src) {
		return src;
	}
	
    /*
     * The menu items used for this view.
     */
	public final void setMenuItems(String[] menu) { 
		menuItems = menu;
	}
	
	/* Sets the listener that handles the menu items */
	public final void setListener(ItemCommandListener listener) {
		this.listener = listener;
	}
	
	/* Used as a payload for the HTML Page holding a form */
	public final void setPayload(Object payload) { 
		this.payload = payload; 
	}

	/* @see BaseView#getType() */
	public final String getType() {
		return "html";
	}

	/* @see BaseView#getTitle() */
	public final String getTitle() {
		return title;
	}
}
