/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.grid;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.util.preference.TSPreferenceData;

/**
 * A grid of points spacingX by spacingY apart (10 by 10 unless set), starting at 0, 0.
 */
public class TSGrid {

    private double spacingX = 10;
    private double spacingY = 10;
    private int subgridCount = 1;

    public void setPreferenceData(TSPreferenceData data) {
        spacingX = data.getDouble(TSGridPreferenceTailor.SPACING_X, spacingX);
        spacingY = data.getDouble(TSGridPreferenceTailor.SPACING_Y, spacingY);
        subgridCount = (int) data.getDouble(TSGridPreferenceTailor.SUBGRID_COUNT, subgridCount);
    }

    public double getSpacingX() {
        return spacingX;
    }

    public double getSpacingY() {
        return spacingY;
    }

    public int getSubgridCount() {
        return subgridCount;
    }

    public double getNearestGridX(double x) {
        return spacingX > 0 ? Math.round(x / spacingX) * spacingX : x;
    }

    public double getNearestGridY(double y) {
        return spacingY > 0 ? Math.round(y / spacingY) * spacingY : y;
    }

    public TSConstPoint getNearestGridPoint(TSConstPoint point) {
        return new TSConstPoint(getNearestGridX(point.getX()), getNearestGridY(point.getY()));
    }
}
