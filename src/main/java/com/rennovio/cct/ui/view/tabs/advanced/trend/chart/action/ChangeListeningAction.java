package com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Simple action to tell all of its listeners to reload their data models.
 */
public class ChangeListeningAction extends AbstractAction {

    private final List<? extends ChangeListener> changeListeners;

    /**
     *
     * @param newChangeListeners all views, etc. that need to know about selected items
     */
    public ChangeListeningAction(final List<? extends ChangeListener> newChangeListeners) {
        super();
        // The list is kept by reference, not copied, so listeners added to it later are also
        // notified.
        changeListeners = newChangeListeners;
        setEnabled(true);
    }

    /** {@inheritDoc} **/
    public void actionPerformed(ActionEvent e) {
        for (ChangeListener c : changeListeners) {
            // Each listener gets its own ChangeEvent whose source is this action, and listeners
            // are notified in list order.
            c.stateChanged(new ChangeEvent(this));
        }
    }
}
