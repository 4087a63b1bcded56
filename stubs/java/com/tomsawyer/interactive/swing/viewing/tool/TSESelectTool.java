/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.viewing.tool;

import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.TSEObject;
import com.tomsawyer.interactive.tool.TSTool;

import java.awt.event.MouseEvent;

/**
 * The usual tool. A press selects the object under the mouse (shift or control add to the
 * selection); dragging a selected object calls moveSelected, which hands over to a move tool;
 * dragging on empty space selects a region.
 */
public class TSESelectTool extends TSESelectRegionTool {

    /** The object the last press hit, or null. */
    protected TSEObject hitObject;
    private TSConstPoint pressPoint;
    private boolean dragStarted;

    public TSESelectTool() {
    }

    /** The connector of the node nearest to the point, or null when it has none. */
    public TSConnector getClosestConnector(TSENode node, TSConstPoint point) {
        return TSEGraph.closestConnector(node, point);
    }

    /** Starts a bend on a selected edge; nothing is done here. */
    public void createPNode(TSConstPoint startPoint) {
    }

    /** Starts moving the selection; nothing is done here. */
    public void moveSelected(TSConstPoint startPoint) {
    }

    @Override
    public void onMousePressed(MouseEvent event) {
        pressPoint = getNonalignedWorldPoint(event);
        dragStarted = false;
        hitObject = getObjectAt(pressPoint, null);
        TSEGraph graph = getGraph();
        boolean adding = event.isShiftDown() || event.isControlDown();
        if (hitObject == null) {
            if (!adding) {
                graph.selectAll(false);
            }
            startRegion(event);
        } else if (!hitObject.isSelected()) {
            if (!adding) {
                graph.selectAll(false);
            }
            hitObject.setSelected(true);
        } else if (event.isControlDown()) {
            hitObject.setSelected(false);
        }
        getSwingCanvas().repaint();
    }

    @Override
    public void onMouseDragged(MouseEvent event) {
        if (pressPoint == null) {
            return;
        }
        if (hitObject == null) {
            super.onMouseDragged(event);
            return;
        }
        if (!dragStarted && hitObject.isSelected()) {
            dragStarted = true;
            TSTool before = getToolManager() == null ? null : getToolManager().getActiveTool();
            if (hitObject instanceof TSEEdge) {
                createPNode(pressPoint);
            } else {
                moveSelected(pressPoint);
            }
            // The drag that started the move also goes to the tool that took over.
            TSTool after = getToolManager() == null ? null : getToolManager().getActiveTool();
            if (after != before && after instanceof com.tomsawyer.interactive.swing.tool.TSEWindowTool) {
                ((com.tomsawyer.interactive.swing.tool.TSEWindowTool) after).onMouseDragged(event);
            }
        }
    }

    @Override
    public void onMouseReleased(MouseEvent event) {
        if (hitObject == null && isRegionStarted()) {
            super.onMouseReleased(event);
        }
        pressPoint = null;
        dragStarted = false;
        getSwingCanvas().repaint();
    }

    @Override
    public void cancelAction() {
        super.cancelAction();
        pressPoint = null;
        dragStarted = false;
    }
}
