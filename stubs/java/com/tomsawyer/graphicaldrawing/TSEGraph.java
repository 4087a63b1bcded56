/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.TSEdgeLabel;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSRect;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEEdgeUI;
import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawable graph: new nodes and edges get UIs from the graph manager's builders, and the graph
 * answers selection and area questions.
 */
public class TSEGraph extends TSGraph implements TSEObject {

    private TSEGraphManager graphManager;
    private boolean selected;

    public TSEGraph() {
    }

    public TSEGraphManager getGraphManager() {
        return graphManager;
    }

    void setGraphManager(TSEGraphManager manager) {
        graphManager = manager;
    }

    @Override
    protected TSNode newNode() {
        return new TSENode();
    }

    @Override
    protected TSEdge newEdge() {
        return new TSEEdge();
    }

    @Override
    protected void nodeInserted(TSNode node) {
        if (node instanceof TSENode && ((TSENode) node).getUI() == null && graphManager != null
                && graphManager.getNodeBuilder().getNodeUI() != null) {
            ((TSENode) node).setUI((TSENodeUI) graphManager.getNodeBuilder().getNodeUI().copyFor(node));
        }
    }

    @Override
    protected void edgeInserted(TSEdge edge) {
        if (edge instanceof TSEEdge && ((TSEEdge) edge).getUI() == null) {
            TSEEdgeUI proto = graphManager == null ? null : graphManager.getEdgeBuilder().getEdgeUI();
            ((TSEEdge) edge).setUI(proto != null ? (TSEEdgeUI) proto.copyFor(edge)
                    : new com.tomsawyer.graphicaldrawing.ui.simple.TSEPolylineEdgeUI());
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List selectedNodes() {
        List<TSENode> list = new ArrayList<TSENode>();
        for (Object o : nodeSet) {
            if (o instanceof TSENode && ((TSENode) o).isSelected()) {
                list.add((TSENode) o);
            }
        }
        return list;
    }

    public List selectedEdges() {
        List<TSEEdge> list = new ArrayList<TSEEdge>();
        for (TSEdge e : edgeSet) {
            if (e instanceof TSEEdge && ((TSEEdge) e).isSelected()) {
                list.add((TSEEdge) e);
            }
        }
        return list;
    }

    public List selectedEdgeLabels() {
        List<TSEdgeLabel> list = new ArrayList<TSEdgeLabel>();
        for (TSEdge e : edgeSet) {
            if (e instanceof TSEEdge) {
                for (Object l : ((TSEEdge) e).labels()) {
                    if (l instanceof TSEEdgeLabel && ((TSEEdgeLabel) l).isSelected()) {
                        list.add((TSEdgeLabel) l);
                    }
                }
            }
        }
        return list;
    }

    /** Node labels are not kept here. */
    public List selectedNodeLabels() {
        return new ArrayList<Object>();
    }

    /** Connector labels are not kept here. */
    public List selectedConnectorLabels() {
        return new ArrayList<Object>();
    }

    public boolean hasSelected() {
        return !selectedNodes().isEmpty() || !selectedEdges().isEmpty() || !selectedEdgeLabels().isEmpty();
    }

    /** Selects (true) or deselects (false) every node and edge. */
    public void selectAll(boolean select) {
        for (Object o : nodeSet) {
            ((TSEObject) o).setSelected(select);
            if (!select && o instanceof TSENode) {
                for (Object c : ((TSENode) o).connectors()) {
                    if (c instanceof TSEObject) {
                        ((TSEObject) c).setSelected(false);
                    }
                }
            }
        }
        for (TSEdge e : edgeSet) {
            if (e instanceof TSEObject) {
                ((TSEObject) e).setSelected(select);
            }
            if (!select && e instanceof TSEEdge) {
                for (Object l : ((TSEEdge) e).labels()) {
                    ((TSEObject) l).setSelected(false);
                }
            }
        }
    }

    /** The area the visible nodes and edges cover, or an empty rectangle at 0, 0. */
    public TSConstRect getFrameBounds() {
        TSRect rect = null;
        for (Object o : nodeSet) {
            TSConstRect b = ((TSENode) o).getBounds();
            if (rect == null) {
                rect = new TSRect(b);
            } else {
                rect.merge(b);
            }
        }
        for (TSEdge e : edgeSet) {
            if (e instanceof TSEEdge) {
                TSConstRect b = ((TSEEdge) e).getBounds();
                if (b != null) {
                    if (rect == null) {
                        rect = new TSRect(b);
                    } else {
                        rect.merge(b);
                    }
                }
            }
        }
        return rect == null ? new TSConstRect(0, 0, 0, 0) : rect;
    }

    public TSConstRect getBounds() {
        return getFrameBounds();
    }

    public TSConstPoint getCenter() {
        return getFrameBounds().getCenter();
    }

    /** The visible nodes whose bounds touch the rectangle, added to list (a new list when null). */
    @SuppressWarnings("unchecked")
    public List getNodesTouchingBounds(TSConstRect rect, List list) {
        List result = list == null ? new ArrayList<Object>() : list;
        for (Object o : nodeSet) {
            if (((TSENode) o).getBounds().intersects(rect)) {
                result.add(o);
            }
        }
        return result;
    }

    /** The visible edges whose path touches the rectangle, added to list (a new list when null). */
    @SuppressWarnings("unchecked")
    public List getEdgesTouchingBounds(TSConstRect rect, List list) {
        List result = list == null ? new ArrayList<Object>() : list;
        for (TSEdge e : edgeSet) {
            if (e instanceof TSEEdge && ((TSEEdge) e).intersects(rect)) {
                result.add(e);
            }
        }
        return result;
    }

    /** The connector of the node nearest to the point, or null when it has none. */
    public static TSConnector closestConnector(TSENode node, TSConstPoint point) {
        TSConnector best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Object o : node.connectors()) {
            TSConnector c = (TSConnector) o;
            double d = point.distance(c.getCenterX(), c.getCenterY());
            if (d < bestDistance) {
                bestDistance = d;
                best = c;
            }
        }
        return best;
    }
}
