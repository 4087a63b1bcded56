/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.tool;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.events.TSEEventManager;
import com.tomsawyer.interactive.swing.TSSwingCanvas;
import com.tomsawyer.interactive.tool.TSTool;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * A tool working on a Swing canvas: the canvas hands it the mouse events it gets while the tool
 * is active, and lets it paint over the graph. The handlers here do nothing.
 */
public class TSEWindowTool extends TSTool {

    private TSSwingCanvas swingCanvas;
    private Cursor defaultCursor = Cursor.getDefaultCursor();
    private Cursor actionCursor = Cursor.getDefaultCursor();

    /** The canvas set on the tool, or else the canvas of its tool manager. */
    public TSSwingCanvas getSwingCanvas() {
        if (swingCanvas == null && getToolManager() != null && getToolManager().getOwner() instanceof TSSwingCanvas) {
            return (TSSwingCanvas) getToolManager().getOwner();
        }
        return swingCanvas;
    }

    public void setSwingCanvas(TSSwingCanvas canvas) {
        swingCanvas = canvas;
    }

    public TSEGraph getGraph() {
        return getSwingCanvas() == null ? null : getSwingCanvas().getGraph();
    }

    public TSEEventManager getEventManager() {
        return getSwingCanvas().getGraphManager().getEventManager();
    }

    public void setDefaultCursor(Cursor cursor) {
        defaultCursor = cursor;
    }

    public Cursor getDefaultCursor() {
        return defaultCursor;
    }

    public void setActionCursor(Cursor cursor) {
        actionCursor = cursor;
    }

    public Cursor getActionCursor() {
        return actionCursor;
    }

    /** Shows the cursor on the canvas. */
    public void setCursor(Cursor cursor) {
        if (getSwingCanvas() != null) {
            getSwingCanvas().getInnerCanvas().setCursor(cursor);
        }
    }

    @Override
    public void activate() {
        setCursor(defaultCursor);
    }

    public void onMousePressed(MouseEvent event) {
    }

    public void onMouseReleased(MouseEvent event) {
    }

    public void onMouseClicked(MouseEvent event) {
    }

    public void onMouseDragged(MouseEvent event) {
    }

    public void onMouseMoved(MouseEvent event) {
    }

    public void onMouseWheelMoved(MouseWheelEvent event) {
    }

    /** Paints over the graph, in device pixels. */
    public void paint(TSEGraphics graphics) {
    }
}
