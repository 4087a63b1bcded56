/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing.geometry.shared;

/**
 * A point in device (pixel) coordinates.
 */
public class TSDevicePoint {

    private final double x;
    private final double y;

    public TSDevicePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
