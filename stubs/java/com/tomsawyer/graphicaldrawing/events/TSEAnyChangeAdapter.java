/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.events;

/**
 * Receives change events; every handler does nothing until overridden.
 */
public class TSEAnyChangeAdapter {

    public TSEAnyChangeAdapter() {
    }

    public void viewportChanged(TSEViewportChangeEvent event) {
    }
}
