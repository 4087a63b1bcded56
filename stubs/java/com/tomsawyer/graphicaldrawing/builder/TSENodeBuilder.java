/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.builder;

import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;

/**
 * Holds the UI new nodes get (each node gets its own copy).
 */
public class TSENodeBuilder {

    private TSENodeUI nodeUI;

    public TSENodeUI getNodeUI() {
        return nodeUI;
    }

    public void setNodeUI(TSENodeUI ui) {
        nodeUI = ui;
    }
}
