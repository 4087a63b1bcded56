/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.grid;

/**
 * A grid drawn as lines.
 */
public class TSLineGrid extends TSGrid {

    public TSLineGrid() {
    }
}
