package com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action;

import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.ChartOptions;

import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.event.ChangeListener;

/**
 * Sets the chart type
 */
public class ChartTypeAction extends ChartOptionAction<Integer> {


    /**
     *
     * @param chartTypeOption "Integer" -- grouped, etc.  see ChartOptions
     * @param newChangeListeners -- all views, etc. that need to know about this action
     * @param includeName if true, applies descriptive text to the button.  If false,
     *        the name of the option goes into the tooltip.  An icon is always applied
     */
    public ChartTypeAction(final int chartTypeOption, final List<? extends ChangeListener> newChangeListeners,
                           boolean includeName) {
        // The int is autoboxed to the Integer the base class holds.
        super(chartTypeOption, newChangeListeners);

        if (includeName) {
            // The option must be a valid index into both getChartTypeNames() and CHARTTYPE_ICON,
            // or construction throws ArrayIndexOutOfBoundsException.
            putValue(AbstractAction.NAME, ChartOptions.getChartTypeNames()[getTheValue()]);
        } else {
            // Without a visible name the text goes into the tooltip, so an icon-only button can
            // still be identified.
            putValue(AbstractAction.SHORT_DESCRIPTION, ChartOptions.getChartTypeNames()[getTheValue()]);
        }

        putValue(AbstractAction.SMALL_ICON, ChartOptions.CHARTTYPE_ICON[getTheValue()]);

    }
}
