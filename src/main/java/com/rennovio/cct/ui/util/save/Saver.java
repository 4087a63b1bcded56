package com.rennovio.cct.ui.util.save;

/**
 *
 * Interface which allows a class to be responsible for handling a save action.
 * Create one of these and pass it into SaveAction to manage
 * the save.
 * 
 * 
 * @param <T> the type of object to be passed into the save
 */
public interface Saver<T> {

    /**
     * This is the save method. Use this to actually do the work of performing a save.
     * @param obj the object to save
     * @return {@link SaveResult} the status of the save.
     */
    SaveResult save(T obj);

}
