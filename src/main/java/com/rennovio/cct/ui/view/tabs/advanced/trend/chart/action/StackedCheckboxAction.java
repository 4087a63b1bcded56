package com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeListener;

/**
 * Checkbox for enabling stacked types
 */
public class StackedCheckboxAction extends ChangeListeningAction {
    /**
     *
     * @param newChangeListeners -- all views, etc. that need to know about this action
     */
    public StackedCheckboxAction(final List<? extends ChangeListener> newChangeListeners) {
        super(newChangeListeners);
        // The label comes from the resource key; this action carries no option value, so firing it
        // only notifies the listeners.
        putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("trendviewer.stacked.enabled"));
    }

}
