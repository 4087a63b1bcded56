/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing.geometry.shared;

/**
 * A point in world coordinates (y grows upwards).
 */
public class TSConstPoint {

    protected double x;
    protected double y;

    public TSConstPoint() {
    }

    public TSConstPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public TSConstPoint(TSConstPoint p) {
        this(p.getX(), p.getY());
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double distance(double px, double py) {
        return Math.hypot(px - x, py - y);
    }

    public double distance(TSConstPoint p) {
        return distance(p.getX(), p.getY());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TSConstPoint && ((TSConstPoint) o).x == x && ((TSConstPoint) o).y == y;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
