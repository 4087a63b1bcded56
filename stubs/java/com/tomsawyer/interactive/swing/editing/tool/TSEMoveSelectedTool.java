/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.editing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSDeviceRectangle;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.interactive.command.editing.TSEMoveGroupCommand;
import com.tomsawyer.interactive.swing.tool.TSEWindowInputTool;
import com.tomsawyer.interactive.swing.tool.TSEWindowTool;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Moves the selection: while dragging it draws the selected nodes' outlines at the new place;
 * on release it calls commitMove with the release point and gives control back to its parent
 * tool.
 */
public class TSEMoveSelectedTool extends TSEWindowInputTool {

    private TSConstPoint startPoint;
    private TSConstPoint currentPoint;
    private boolean adjustToGrid;

    public TSEMoveSelectedTool() {
    }

    public TSConstPoint getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(TSConstPoint point) {
        startPoint = point;
    }

    public void setAdjustToGrid(boolean adjust) {
        adjustToGrid = adjust;
    }

    public boolean isAdjustToGrid() {
        return adjustToGrid;
    }

    /** The event's point; with grid adjustment the move is a whole number of grid steps. */
    private TSConstPoint movePoint(MouseEvent event) {
        TSConstPoint point = getNonalignedWorldPoint(event);
        if (adjustToGrid && isGridOn() && startPoint != null) {
            double dx = getSwingCanvas().getGrid().getNearestGridX(point.getX() - startPoint.getX());
            double dy = getSwingCanvas().getGrid().getNearestGridY(point.getY() - startPoint.getY());
            point = new TSConstPoint(startPoint.getX() + dx, startPoint.getY() + dy);
        }
        return point;
    }

    @Override
    public void onMouseDragged(MouseEvent event) {
        currentPoint = movePoint(event);
        getSwingCanvas().repaint();
    }

    @Override
    public void onMouseReleased(MouseEvent event) {
        TSConstPoint point = movePoint(event);
        currentPoint = null;
        try {
            commitMove(point);
        } finally {
            TSEWindowTool parent = getParentTool();
            if (getToolManager() != null) {
                getToolManager().setActiveTool(parent != null ? parent : getToolManager().getDefaultTool());
            }
            getSwingCanvas().repaint();
        }
    }

    @Override
    public void cancelAction() {
        currentPoint = null;
        if (getToolManager() != null && getParentTool() != null) {
            getToolManager().setActiveTool(getParentTool());
        }
    }

    /** Moves the selected nodes from the start point to the given point. */
    public void commitMove(TSConstPoint point) {
        TSEGraph graph = getSwingCanvas().getGraph();
        List<TSEGraph> graphs = new LinkedList<TSEGraph>();
        graphs.add(graph);
        getSwingCanvas().getCommandManager().transmit(new TSEMoveGroupCommand(graphs, graph.selectedNodes(),
                new LinkedList<Object>(), new LinkedList<Object>(), graph.selectedEdgeLabels(),
                graph.selectedNodeLabels(), graph.selectedConnectorLabels(), startPoint, point));
    }

    @Override
    public void paint(TSEGraphics graphics) {
        if (startPoint == null || currentPoint == null) {
            return;
        }
        int dx = graphics.getTSTransform().widthToDevice(currentPoint.getX() - startPoint.getX());
        int dy = -graphics.getTSTransform().heightToDevice(currentPoint.getY() - startPoint.getY());
        graphics.setColor(Color.gray);
        for (Object o : new ArrayList<Object>(getSwingCanvas().getGraph().selectedNodes())) {
            TSDeviceRectangle r = graphics.getTSTransform().boundsToDevice(((TSENode) o).getBounds());
            graphics.drawRect((int) Math.round(r.getX()) + dx, (int) Math.round(r.getY()) + dy,
                    (int) Math.round(r.getWidth()), (int) Math.round(r.getHeight()));
        }
    }
}
