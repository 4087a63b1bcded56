/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;

import java.awt.event.MouseEvent;

/**
 * Dragging up zooms in and dragging down zooms out, one percent per pixel.
 */
public class TSEInteractiveZoomTool extends TSEWindowInputTool {

    private int lastY;
    private boolean dragging;

    public TSEInteractiveZoomTool() {
    }

    @Override
    public void onMousePressed(MouseEvent event) {
        lastY = event.getY();
        dragging = true;
    }

    @Override
    public void onMouseDragged(MouseEvent event) {
        if (dragging) {
            getSwingCanvas().zoom((lastY - event.getY()) * 0.01, false);
            lastY = event.getY();
        }
    }

    @Override
    public void onMouseReleased(MouseEvent event) {
        dragging = false;
    }
}
