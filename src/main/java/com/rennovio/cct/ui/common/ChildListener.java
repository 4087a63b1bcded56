package com.rennovio.cct.ui.common;

import java.util.EventListener;

/**
 * ChildListener
 *
 * Lets parent code know that a child needs its validation to run, and lets
 * the item the listener is attached to be validated.
 */
public interface ChildListener extends EventListener{

    /**
     * Tells the listener that the child is now part of a modified portion of
     * the data, so the validation of the parent data holding entity needs to
     * be updated.
     */
    public void updateValidation();

    /**
     *  This method is meant to allow validate the particular item the listener
     *  is attached to.
     *  @return true if it's valid input as is / false if it won't accept being
     *      entered as is. The truth value coming back does not say anything
     *      about whether or not any changes are made. All this says is
     *      "accepted by this as a value."
     */
    public boolean validateItem();

} // end ChildListener
