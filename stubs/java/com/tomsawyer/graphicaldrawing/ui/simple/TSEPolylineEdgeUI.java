/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

/**
 * The plain edge UI: straight pieces between the path points.
 */
public class TSEPolylineEdgeUI extends TSEEdgeUI {

    public TSEPolylineEdgeUI() {
    }
}
