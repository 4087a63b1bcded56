package com.rennovio.cct.ui.component.view;

import java.awt.Component;

/**
 * This interface contains methods that describe whether a view can
 * be hidden, and contains when a view is being hidden or shown.
 * 
 */
public interface Displayable
{
    /**
     * Determine if a view can be hidden.  All views
     * can be hidden unless the user chooses to override
     * this value.
     * 
     * @return boolean which is true if the view can be 
     * hidden, false otherwise
     */  
    public boolean canHide();

    /**
     * Called when the view is going to be hidden (to another view)
     */
    public void prepareForHide();
    
    /**
     * Called when the view is going to be shown (from another view)
     */
    public void prepareForShow();
    
    /**
     * Return the Component wrapped by this object.
     */
    public Component getDisplayableComponent();
}
