/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.awt;

import java.awt.Color;

/**
 * A colour.
 */
public class TSEColor {

    public static final TSEColor black = new TSEColor(Color.black);
    public static final TSEColor white = new TSEColor(Color.white);
    public static final TSEColor cyan = new TSEColor(Color.cyan);
    public static final TSEColor magenta = new TSEColor(Color.magenta);
    public static final TSEColor yellow = new TSEColor(Color.yellow);
    public static final TSEColor blue = new TSEColor(Color.blue);

    private final Color color;

    public TSEColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TSEColor && ((TSEColor) o).color.equals(color);
    }

    @Override
    public int hashCode() {
        return color.hashCode();
    }
}
