/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.events;

/**
 * What changed in a viewport event: the zoom level before and after.
 */
public class TSEViewportChangeEventData {

    private final double oldZoomLevel;
    private final double newZoomLevel;

    public TSEViewportChangeEventData(double oldZoomLevel, double newZoomLevel) {
        this.oldZoomLevel = oldZoomLevel;
        this.newZoomLevel = newZoomLevel;
    }

    public double getOldZoomLevel() {
        return oldZoomLevel;
    }

    public double getNewZoomLevel() {
        return newZoomLevel;
    }
}
