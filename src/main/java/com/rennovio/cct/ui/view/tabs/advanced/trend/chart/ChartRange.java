package com.rennovio.cct.ui.view.tabs.advanced.trend.chart;

/**
 * A simple container to hold the minimum/maximum range data for the trend data
 */
public class ChartRange {

    /**
     * No ordering of min over max is enforced. Callers fill and read these fields directly.
     */
    public double minYVal;
    public double maxYVal;

    public long minTime;
    public long maxTime;
}
