/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.ui.simple.TSEEdgeUI;

/**
 * Holds the UI new edges get (each edge gets its own copy).
 */
public class TSEEdgeBuilder {

    private TSEEdgeUI edgeUI;

    public TSEEdgeUI getEdgeUI() {
        return edgeUI;
    }

    public void setEdgeUI(TSEEdgeUI ui) {
        edgeUI = ui;
    }
}
