package com.rennovio.cct.ui.util.save;

import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.refresh.Refresher;

/**
 * 
 * This class controls a particular type of action (save) and manages the
 * {@link Saver} and {@link Refresher} objects to be specific to that type of
 * action. This way all of the flows required around a save action can be
 * encapsulated within the controlling object making it easy to change the type
 * of save and allowing use the object in conjunction with the calling class.
 * For example, you can have a method that saves something and you process the
 * save differently depending on which type of action the user took.
 * 
 * @see SaveAction#save(Saver, Refresher, Object) for a quick way to create and
 *      use the save action.
 * 
 */
public class SaveAction<T> {

    private final Refresher<T> refresher;

    private final Saver<T> saver;

    /**
     * refresher may be null, in which case no refresh runs. A null saver is rejected with
     * IllegalArgumentException.
     */
    public SaveAction(final Saver<T> saver, final Refresher<T> refresher) {
        this.refresher = refresher;
        if (null == saver) {
            throw new IllegalArgumentException("saver cannot be null");
        }
        this.saver = saver;
    }

    /**
     * Quick save method of a single object
     * 
     * @param saver
     * @param refresher
     * @param obj
     * @return
     */
    public static <T> SaveStatus save(final Saver<T> saver,
            final Refresher<T> refresher, final T obj) {
        SaveAction<T> action = new SaveAction<T>(saver, refresher);
        return action.save(obj);
    }

    public Saver<T> getSaver() {
        return saver;
    }

    /**
     * Will save the object using the {@link Saver#save(Object)} which was
     * provided at constructor time. This will return the SaveStatus
     * result of the save.
     * 
     * @param obj
     *            the object to save
     * @return the result of the save.
     */
    public SaveStatus save(final T obj) {        
        // A null SaveResult from the saver causes a NullPointerException on the next line.
        final SaveResult result = saver.save(obj);
        SaveStatus status = result.getSaveStatus();
        
        // IGNORED counts as success, so the refresher runs even when nothing was written.
        // DISCARDED, CANCELLED and FAILED go to onSaveError.
        if (status == SaveStatus.SUCCEEDED || status == SaveStatus.IGNORED) {
            
            onSaveSucceeded(obj, status);
            
        } else {
            
            onSaveError(obj, result);
            
        }
        return status;
    }
    
    /**
     * This method is called after a save using this SaveAction does not result
     * in success. Override to provide custom error handling for failed saves.
     * 
     * @param obj the object which was saved
     * @param result the result of the save. use {#result.getStatusResult()} to get a more detailed result, if necessary.
     */
    protected void onSaveError(final T obj, final SaveResult result) {
        //do nothing by default
    }
    
    /**
     * This method is called after a save using this SaveAction results in
     * success. Override to provide custom success handling for completed saves.
     * Be sure to call super to continue the default processing for saves.
     * 
     * @param obj obj the object which was saved
     * @param status the status of the save
     */
    protected void onSaveSucceeded(final T obj, final SaveStatus status) {      
        // after a save set save required to true and refresh data
        if (null != refresher) {
            // The refresher runs before save-required is set. An override that skips super loses
            // both steps.
            refresher.refresh(obj, status);
        }
        CCTContext.getContext().getSystem().setSaveRequired(true);
    }

}
