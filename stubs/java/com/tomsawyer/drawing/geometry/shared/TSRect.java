/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing.geometry.shared;

/**
 * A changeable rectangle.
 */
public class TSRect extends TSConstRect {

    public TSRect() {
    }

    public TSRect(double x1, double y1, double x2, double y2) {
        super(x1, y1, x2, y2);
    }

    public TSRect(TSConstRect r) {
        super(r);
    }

    public TSRect(TSConstPoint p1, TSConstPoint p2) {
        super(p1, p2);
    }

    public void setBounds(TSConstRect r) {
        set(r.left, r.bottom, r.right, r.top);
    }

    public void setBounds(TSConstPoint p1, TSConstPoint p2) {
        set(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /** Keeps the left edge. */
    public void setWidth(double width) {
        right = left + width;
    }

    /** Keeps the bottom edge. */
    public void setHeight(double height) {
        top = bottom + height;
    }

    public void setCenter(TSConstPoint c) {
        double w = getWidth() / 2;
        double h = getHeight() / 2;
        set(c.getX() - w, c.getY() - h, c.getX() + w, c.getY() + h);
    }

    /** Grows this rectangle to hold r as well. */
    public void merge(TSConstRect r) {
        set(Math.min(left, r.left), Math.min(bottom, r.bottom), Math.max(right, r.right), Math.max(top, r.top));
    }
}
