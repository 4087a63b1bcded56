/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.grid;

import com.tomsawyer.util.preference.TSPreferenceData;

/**
 * Reads and writes the grid settings in a preference data set.
 */
public class TSGridPreferenceTailor {

    static final String SPACING_X = "grid.spacingX";
    static final String SPACING_Y = "grid.spacingY";
    static final String SUBGRID_COUNT = "grid.subgridCount";

    private final TSPreferenceData data;

    public TSGridPreferenceTailor(TSPreferenceData data) {
        this.data = data;
    }

    public TSPreferenceData getPreferenceData() {
        return data;
    }

    public void setSpacingX(double spacing) {
        data.setValue(SPACING_X, Double.valueOf(spacing));
    }

    public void setSpacingY(double spacing) {
        data.setValue(SPACING_Y, Double.valueOf(spacing));
    }

    public void setSubgridCount(int count) {
        data.setValue(SUBGRID_COUNT, Integer.valueOf(count));
    }
}
