/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSRect;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraphObject;
import com.tomsawyer.graph.TSNode;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * An edge with geometry: the connectors its ends attach to, bend points along its path, and
 * labels. The path runs from the source point through the bends to the target point.
 */
public class TSDEdge extends TSEdge {

    private TSConnector sourceConnector;
    private TSConnector targetConnector;
    private final List<TSPNode> bends = new ArrayList<TSPNode>();
    private final List<TSPEdge> pathEdges = new ArrayList<TSPEdge>();
    private final List<TSEdgeLabel> labels = new ArrayList<TSEdgeLabel>();

    public TSDEdge() {
        pathEdges.add(new TSPEdge(this, null, null));
    }

    public TSConnector getSourceConnector() {
        return sourceConnector;
    }

    public TSConnector getTargetConnector() {
        return targetConnector;
    }

    /** Attaches the source end to the connector, and to the connector's node. */
    public void setSourceConnector(TSConnector connector) {
        sourceConnector = connector;
        if (connector != null && connector.getOwner() instanceof TSNode && connector.getOwner() != getSourceNode()) {
            setSourceNode((TSNode) connector.getOwner());
        }
    }

    /** Attaches the target end to the connector, and to the connector's node. */
    public void setTargetConnector(TSConnector connector) {
        targetConnector = connector;
        if (connector != null && connector.getOwner() instanceof TSNode && connector.getOwner() != getTargetNode()) {
            setTargetNode((TSNode) connector.getOwner());
        }
    }

    private static TSConstPoint endPoint(TSConnector connector, TSNode node) {
        if (connector != null) {
            return new TSConstPoint(connector.getCenterX(), connector.getCenterY());
        }
        if (node instanceof TSSolidGeometricObject) {
            TSSolidGeometricObject n = (TSSolidGeometricObject) node;
            return new TSConstPoint(n.getCenterX(), n.getCenterY());
        }
        return new TSConstPoint(0, 0);
    }

    public TSConstPoint getSourcePoint() {
        return endPoint(sourceConnector, getSourceNode());
    }

    public TSConstPoint getTargetPoint() {
        return endPoint(targetConnector, getTargetNode());
    }

    /** The bends (TSPNode) from source to target. */
    public java.util.Iterator bendIterator() {
        return new ArrayList<TSPNode>(bends).iterator();
    }

    /** The straight pieces (TSPEdge) from source to target. */
    public List pathEdges() {
        return new ArrayList<TSPEdge>(pathEdges);
    }

    /** The points of the path: source point, bends, target point. */
    public List<TSConstPoint> pathPoints() {
        List<TSConstPoint> points = new ArrayList<TSConstPoint>();
        points.add(getSourcePoint());
        for (TSPNode bend : bends) {
            points.add(bend.getCenter());
        }
        points.add(getTargetPoint());
        return points;
    }

    /**
     * Adds a bend at the point inside the given piece: the piece now ends at the bend, and a new
     * piece runs from the bend to where the piece used to end. Bends added one after another to
     * the same piece therefore end up in the reverse order of the calls.
     */
    public void addPathNode(TSPEdge pathEdge, TSConstPoint point) {
        int index = pathEdges.indexOf(pathEdge);
        if (index < 0) {
            index = pathEdges.size() - 1;
            pathEdge = pathEdges.get(index);
        }
        TSPNode bend = new TSPNode(point.getX(), point.getY());
        bend.setOwner(this);
        bends.add(index, bend);
        pathEdges.add(index + 1, new TSPEdge(this, bend, pathEdge.to));
        pathEdge.to = bend;
    }

    public void discardAllPathNodes() {
        bends.clear();
        pathEdges.clear();
        pathEdges.add(new TSPEdge(this, null, null));
    }

    /** Moves every bend by the given amount. */
    public void moveBends(double dx, double dy) {
        for (TSPNode bend : bends) {
            TSConstPoint c = bend.getCenter();
            bend.setCenter(c.getX() + dx, c.getY() + dy);
        }
    }

    protected TSEdgeLabel newLabel() {
        return new TSEdgeLabel();
    }

    /** Makes a label through newLabel() and adds it. */
    public TSEdgeLabel addLabel() {
        TSEdgeLabel label = newLabel();
        label.setOwner(this);
        labels.add(label);
        return label;
    }

    public List labels() {
        return new ArrayList<TSEdgeLabel>(labels);
    }

    public void discardAllLabels() {
        labels.clear();
    }

    public TSConstRect getBounds() {
        TSRect rect = null;
        for (TSConstPoint p : pathPoints()) {
            if (rect == null) {
                rect = new TSRect(p, p);
            } else {
                rect.merge(new TSConstRect(p, p));
            }
        }
        return rect;
    }

    public boolean intersects(TSConstRect rect) {
        Rectangle2D r = new Rectangle2D.Double(rect.getLeft(), rect.getBottom(), rect.getWidth(), rect.getHeight());
        List<TSConstPoint> points = pathPoints();
        for (int i = 1; i < points.size(); i++) {
            TSConstPoint a = points.get(i - 1);
            TSConstPoint b = points.get(i);
            if (new Line2D.Double(a.getX(), a.getY(), b.getX(), b.getY()).intersects(r)
                    || r.contains(a.getX(), a.getY())) {
                return true;
            }
        }
        return false;
    }

    public boolean intersects(double x1, double y1, double x2, double y2) {
        return intersects(new TSConstRect(x1, y1, x2, y2));
    }

    public boolean locallyIntersects(TSConstRect rect) {
        return intersects(rect);
    }

    public boolean locallyIntersects(double x1, double y1, double x2, double y2) {
        return intersects(x1, y1, x2, y2);
    }

    /** Whether the whole path lies in the rectangle. */
    public boolean inside(TSConstRect rect) {
        TSConstRect bounds = getBounds();
        return bounds != null && rect.contains(bounds);
    }

    /** The graph that holds this edge. */
    public TSGraphObject getOwnerGraph() {
        return getOwner();
    }
}
