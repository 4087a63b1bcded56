package com.rennovio.cct.ui.component.view;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.persistence.Function;

/**
 * Save contract for a view. isDataValid() says whether the edits may be persisted, and
 * getChanges() returns null when there is nothing to save. After the save, either saveSucceeded()
 * or handleSaveError() is called, and handleSaveError() must be followed by refresh().
 */
public interface Persistable
{
    /**
     * Returns all of the changes the view wants to persist. If there are no
     * changes to save return null. 
     *  
     * @return A collection of all changes the view wants to persist, or null.
     */
    public Function[] getChanges();
    
    /**
     * Called when the save operation just initiated by this view succeeded.  This
     * method provides an opportunity for the view to make any needed adjustments
     * for a successful save operation (such as enabling/disabling specific UI widgets).
     */
    public void saveSucceeded();
        
    /**
     * This method is called when saving takes place and there is an error. 
     * The method provides an opportunity for the view to refresh its UI (with new classIds
     * perhaps) or perform any data caching. This view must be refreshed afterwards.
     * 
     * @param statusResult The statusResult of the save operation.
     * @see refresh()
     */
    public void handleSaveError( StatusResult statusResult );
    
    /**
     * Called by a persistable container to determine if the data being edited in
     * a view are in a valid state and can be persisted. 
     *
     * @return boolean which is true if the data being edited is in a valid state
     * which is capable of being persisted.
     */
    public boolean isDataValid( );
    
    /**
     * Refresh the view because the model may have been changed from underneath the
     * views noses.
     */
    public void refresh();   
}
