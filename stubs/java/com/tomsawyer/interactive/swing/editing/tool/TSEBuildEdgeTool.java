/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.editing.tool;

import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;

import java.awt.Color;
import java.awt.event.MouseEvent;

/**
 * Builds an edge: it remembers the source node and connector, and draws a line from there to
 * the mouse while the edge is being drawn.
 */
public class TSEBuildEdgeTool extends TSEWindowInputTool {

    private TSENode sourceNode;
    private TSConnector sourceConnector;
    private TSConstPoint currentPoint;

    public TSENode getSourceNode() {
        return sourceNode;
    }

    public void setSourceNode(TSENode node) {
        sourceNode = node;
        if (node == null) {
            sourceConnector = null;
            currentPoint = null;
        }
    }

    public TSConnector getSourceConnector() {
        return sourceConnector;
    }

    public void setSourceConnector(TSConnector connector) {
        sourceConnector = connector;
    }

    /** The press picks the node under the mouse as the source. */
    @Override
    public void onMousePressed(MouseEvent event) {
        TSConstPoint point = getWorldPoint(event);
        setSourceNode(getNodeAt(point, null));
        currentPoint = point;
    }

    /** Follows the mouse for the line drawn from the source. */
    @Override
    public void onMouseMoved(MouseEvent event) {
        if (sourceNode != null) {
            currentPoint = getWorldPoint(event);
            getSwingCanvas().repaint();
        }
    }

    @Override
    public void onMouseDragged(MouseEvent event) {
        onMouseMoved(event);
    }

    @Override
    public void cancelAction() {
        setSourceNode(null);
        if (getSwingCanvas() != null) {
            getSwingCanvas().repaint();
        }
    }

    @Override
    public void paint(TSEGraphics graphics) {
        if (sourceNode == null || currentPoint == null) {
            return;
        }
        double sx = sourceConnector != null ? sourceConnector.getCenterX() : sourceNode.getCenterX();
        double sy = sourceConnector != null ? sourceConnector.getCenterY() : sourceNode.getCenterY();
        graphics.setColor(Color.gray);
        graphics.drawLine(graphics.getTSTransform().xToDevice(sx), graphics.getTSTransform().yToDevice(sy),
                graphics.getTSTransform().xToDevice(currentPoint.getX()),
                graphics.getTSTransform().yToDevice(currentPoint.getY()));
    }
}
