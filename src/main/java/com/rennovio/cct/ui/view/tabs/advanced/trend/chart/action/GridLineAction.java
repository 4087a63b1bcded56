package com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action;

import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.ChartOptions;

import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeListener;

/**
 * Sets the grid line option
 */
public class GridLineAction extends ChartOptionAction<Integer> {

    /**
     *
     * @param gridLineOption "Integer" see ChartOptions
     * @param newChangeListeners -- all views, etc. that need to know about this action
     */
    public GridLineAction(final int gridLineOption, final List<? extends ChangeListener> newChangeListeners) {
        super(gridLineOption, newChangeListeners);
        // The option must be a valid index into getGridlineNames(); only the name is set here,
        // with no tooltip or icon.
        putValue(AbstractAction.NAME, ChartOptions.getGridlineNames()[getTheValue()]);
    }
}
