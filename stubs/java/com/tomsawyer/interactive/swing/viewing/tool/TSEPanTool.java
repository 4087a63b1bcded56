/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;

import java.awt.event.MouseEvent;

/**
 * Dragging moves the view.
 */
public class TSEPanTool extends TSEWindowInputTool {

    private int lastX;
    private int lastY;
    private boolean dragging;

    public TSEPanTool() {
    }

    @Override
    public void onMousePressed(MouseEvent event) {
        lastX = event.getX();
        lastY = event.getY();
        dragging = true;
        setCursor(getActionCursor());
    }

    @Override
    public void onMouseDragged(MouseEvent event) {
        if (dragging) {
            getSwingCanvas().scrollBy(lastX - event.getX(), lastY - event.getY(), false);
            lastX = event.getX();
            lastY = event.getY();
        }
    }

    @Override
    public void onMouseReleased(MouseEvent event) {
        dragging = false;
        setCursor(getDefaultCursor());
    }
}
