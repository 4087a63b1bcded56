/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.swing.tool;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.TSEObject;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEEdgeUI;

import java.awt.event.MouseEvent;
import java.util.List;

/**
 * A window tool that turns mouse positions into world points and finds the objects under them.
 */
public class TSEWindowInputTool extends TSEWindowTool {

    /** How near, in pixels, a point must be to an edge to hit it. */
    protected static final int HIT_TOLERANCE = 3;

    private TSEWindowTool parentTool;

    public TSEWindowTool getParentTool() {
        return parentTool;
    }

    public void setParentTool(TSEWindowTool tool) {
        parentTool = tool;
    }

    public boolean isGridOn() {
        return getSwingCanvas() != null && getSwingCanvas().getGrid() != null;
    }

    public double getNonalignedWorldX(MouseEvent event) {
        return getSwingCanvas().getTransform().xToWorld(event.getX());
    }

    public double getNonalignedWorldY(MouseEvent event) {
        return getSwingCanvas().getTransform().yToWorld(event.getY());
    }

    public TSConstPoint getNonalignedWorldPoint(MouseEvent event) {
        return new TSConstPoint(getNonalignedWorldX(event), getNonalignedWorldY(event));
    }

    /** The world point of the event, on the nearest grid point while the grid is on. */
    public TSConstPoint getWorldPoint(MouseEvent event) {
        TSConstPoint point = getNonalignedWorldPoint(event);
        if (isGridOn()) {
            point = getSwingCanvas().getGrid().getNearestGridPoint(point);
        }
        return point;
    }

    /** The topmost visible node holding the point, other than exclude, or null. */
    public TSENode getNodeAt(TSConstPoint point, TSEObject exclude) {
        TSEGraph graph = getGraph();
        if (graph == null) {
            return null;
        }
        List<?> nodes = graph.nodes();
        for (int i = nodes.size() - 1; i >= 0; i--) {
            TSENode node = (TSENode) nodes.get(i);
            if (node != exclude && node.contains(point)) {
                return node;
            }
        }
        return null;
    }

    /** The topmost object at the point (node, then edge label, then edge), other than exclude. */
    public TSEObject getObjectAt(TSConstPoint point, TSEObject exclude) {
        TSENode node = getNodeAt(point, exclude);
        if (node != null) {
            return node;
        }
        TSEGraph graph = getGraph();
        if (graph == null) {
            return null;
        }
        double tolerance = getSwingCanvas().getTransform().widthToWorld(HIT_TOLERANCE);
        TSConstRect box = new TSConstRect(point.getX() - tolerance, point.getY() - tolerance,
                point.getX() + tolerance, point.getY() + tolerance);
        List<?> edges = graph.edges();
        for (int i = edges.size() - 1; i >= 0; i--) {
            TSEEdge edge = (TSEEdge) edges.get(i);
            for (Object l : edge.labels()) {
                TSEEdgeLabel label = (TSEEdgeLabel) l;
                if (label != exclude && label.getBounds().contains(point)) {
                    return label;
                }
            }
        }
        for (int i = edges.size() - 1; i >= 0; i--) {
            TSEEdge edge = (TSEEdge) edges.get(i);
            TSEEdgeUI ui = edge.getUI();
            if (edge != exclude && (ui != null ? ui.intersects(box) : edge.intersects(box))) {
                return edge;
            }
        }
        return null;
    }
}
