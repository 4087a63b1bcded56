package com.rennovio.cct.ui.view.tabs.advanced.trend.chart.action;

import java.util.List;

import javax.swing.event.ChangeListener;

/**
 * Base class for setting chart types.
 */
public class ChartOptionAction<T> extends ChangeListeningAction {

    /**
     * Set once at construction; the subclasses use it as an index into the ChartOptions name and
     * icon arrays.
     */
    private final T theOption;

    /**
     *
     * @param optionValue -- the int or boolean to pass for this option
     * @param newChangeListeners -- all views, etc. that need to know about this action
     */
    protected ChartOptionAction(final T optionValue, final List<? extends ChangeListener> newChangeListeners) {
        super(newChangeListeners);
        theOption = optionValue;
    }


    /**
     * @return the T passed in
     */
    public T getTheValue() {
        return theOption;
    }
}
