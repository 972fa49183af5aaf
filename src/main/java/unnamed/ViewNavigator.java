package unnamed;

import java.util.Stack;

/**
 * The navigator that knows about the current view and 
 * the views below in the stack
 */
public final class ViewNavigator {
	 	/** The view currently shown */
	 	private BaseView current;
	 	/** Stack of views added to the history */
	    private Stack history = new Stack();
	    /* Single instance of the navigator */
	    private static ViewNavigator instance = null;
	    
	    /**
	     * Gets a singleton instance of the ViewNavigator
	     * @return the page navigator used by the application
	     */
	    public static ViewNavigator getInstance() {
	    	if(instance == null)
	    		instance = new ViewNavigator();
	    	
	    	return instance;
	    }

	    /*
	     * Creates a navigator with a stack mechanism 
	     */
	    private ViewNavigator() { 
	    	current = null;
	    }
		
	    /**
	     * Navigate to the specified form
	     * 
	     * @param view The view to navigate to
	     * @throws NullPointerException
	     */
	    public final void navigateTo(BaseView view) {
	    	// When the current screen is being called again 	
	    	if(current != view) {
	    		// unless it is a updator type that doesn't render
	    		if(view.getType() != "any") {
			    	if(current != null) {
			    	    // save only if the format is not the following
			    	    String ctype = current.getType();
			    	    
			    		// Form and html views are never kept in the history, so going back skips
			    		// over them.
			    		if(ctype != "form" &&
			    		   ctype != "html") { 
			    			history.push(current);
			    		} else {
			    			current.onHide();
			    		}
			    	}
			    	
			    	// we simply set the current page 
			    	current = view;
			    	System.err.println("*** in stack = " + history.size() + " Top=>" +  current);
	    		}
	    	}
	    	
	    	// shows the current view
	    	current.refresh();
	    }
	  
	    /**
	     * Navigate back to the previous view on the stack. 
	     * If no view is on the stack, then this simply returns
	     * 
	     */
	    public final void goBack() {
	        // With an empty history the current view stays shown and onHide is not called.
	        if(history.size() > 0) {
		    	// hide the current view
		    	current.onHide();
		    	current = null;		    			    	
		    	
		    	// fetch the top, and go back now
		    	current = (BaseView) history.pop();							    			    	
		    	current.refresh();						
	        }
	    
	    	System.err.println("*** back: in stack = " + history.size() + " Curr=>" + current);
	    }
	}
