package com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action;

import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.ChartOptions;

import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeListener;

/**
 * Sets a stacked option
 */
public class StackedAction extends ChartOptionAction<Boolean> {
    /**
     *
     * @param stackedOption the option
     * @param newChangeListeners -- all views, etc. that need to know about this action
     * @param includeName if true, also applies descriptive text to the button.  The name
     *        of the option always goes into the tooltip, and an icon is always applied
     */
    public StackedAction(final boolean stackedOption, final List<? extends ChangeListener> newChangeListeners,
                         boolean includeName) {
        super(stackedOption, newChangeListeners);
        if (includeName) {
            // false maps to index 0 and true to index 1, so the names array and STACKEDTYPE_ICON
            // each need at least two entries.
            putValue(AbstractAction.NAME, ChartOptions.getStackedNames()[getTheValue() ? 1 : 0]);
        }

        // Unlike ChartTypeAction, the tooltip is set whether or not the name is shown.
        putValue(AbstractAction.SHORT_DESCRIPTION, ChartOptions.getStackedNames()[getTheValue() ? 1 : 0]);
        putValue(AbstractAction.SMALL_ICON, ChartOptions.STACKEDTYPE_ICON[getTheValue() ? 1 : 0]);
    }
}
