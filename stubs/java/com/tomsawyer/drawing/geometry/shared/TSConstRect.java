/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing.geometry.shared;

/**
 * A rectangle in world coordinates. The four-value constructor takes two opposite corners
 * (left, bottom, right, top) and orders them, since callers pass top and bottom either way.
 */
public class TSConstRect {

    protected double left;
    protected double bottom;
    protected double right;
    protected double top;

    public TSConstRect() {
    }

    public TSConstRect(double x1, double y1, double x2, double y2) {
        set(x1, y1, x2, y2);
    }

    public TSConstRect(TSConstRect r) {
        this(r.left, r.bottom, r.right, r.top);
    }

    public TSConstRect(TSConstPoint p1, TSConstPoint p2) {
        this(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    protected void set(double x1, double y1, double x2, double y2) {
        left = Math.min(x1, x2);
        right = Math.max(x1, x2);
        bottom = Math.min(y1, y2);
        top = Math.max(y1, y2);
    }

    public double getLeft() {
        return left;
    }

    public double getRight() {
        return right;
    }

    public double getTop() {
        return top;
    }

    public double getBottom() {
        return bottom;
    }

    public double getWidth() {
        return right - left;
    }

    public double getHeight() {
        return top - bottom;
    }

    public double getCenterX() {
        return (left + right) / 2;
    }

    public double getCenterY() {
        return (top + bottom) / 2;
    }

    public TSConstPoint getCenter() {
        return new TSConstPoint(getCenterX(), getCenterY());
    }

    public boolean contains(double x, double y) {
        return x >= left && x <= right && y >= bottom && y <= top;
    }

    public boolean contains(TSConstPoint p) {
        return contains(p.getX(), p.getY());
    }

    public boolean contains(TSConstRect r) {
        return r.left >= left && r.right <= right && r.bottom >= bottom && r.top <= top;
    }

    public boolean contains(double x1, double y1, double x2, double y2) {
        return contains(new TSConstRect(x1, y1, x2, y2));
    }

    public boolean intersects(double x1, double y1, double x2, double y2) {
        return intersects(new TSConstRect(x1, y1, x2, y2));
    }

    public boolean intersects(TSConstRect r) {
        return r.left <= right && r.right >= left && r.bottom <= top && r.top >= bottom;
    }

    @Override
    public String toString() {
        return "[" + left + ", " + bottom + ", " + right + ", " + top + "]";
    }
}
