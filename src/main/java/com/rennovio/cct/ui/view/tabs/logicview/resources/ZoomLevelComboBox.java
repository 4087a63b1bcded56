package com.rennovio.cct.ui.view.tabs.logicview.resources;

import javax.swing.JComboBox;

/**
 * JComboBox whose next action event can be suppressed.
 */
public class ZoomLevelComboBox extends JComboBox {

    /**
     * Denotes fire action event
     */
    boolean fireEvent = true;

    /**
     * Creates the combo box with the given items
     * 
     * @param items
     */
    public ZoomLevelComboBox(Object[] items) {

        super(items);
    }

    /**
     * Sets whether the next action event is fired or not
     * 
     * @param fire value
     */
    public void setFireEvent(boolean fire) {
        // Passing false swallows exactly one action event. fireActionEvent then sets the flag back
        // to true.
        this.fireEvent = fire;
    }

    @Override
    protected void fireActionEvent() {
        // A swallowed event re-arms the flag, so the following event is delivered again.
        if (fireEvent) {
            super.fireActionEvent();
        } else {
            // skip this event once and fire again afterwards
            setVisible(true);
            fireEvent = true;
        }
    }
}
