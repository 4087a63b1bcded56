/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing.geometry.shared;

/**
 * A rectangle in device (pixel) coordinates; x and y are the upper left corner.
 */
public class TSDeviceRectangle {

    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public TSDeviceRectangle(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
