package com.rennovio.cct.ui.component.dialogs.commandView;

/**
 * A model for the command view
 *
 */
public interface CVModel
{
    /**
     * Returns the item models the command view shows.
     */
    public CVItemModel[] getCVItems();
}
