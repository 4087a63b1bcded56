/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Moves nodes by the distance from the start point to the end point (through each node's
 * setLocalCenter), with the bends of edges whose both ends move. Labels follow their edges.
 */
public class TSEMoveGroupCommand extends TSCommand {

    private final List<Object> nodes;
    private final double dx;
    private final double dy;

    @SuppressWarnings("unchecked")
    public TSEMoveGroupCommand(List graphs, List nodes, List pathNodes, List edges, List edgeLabels,
            List nodeLabels, List connectorLabels, TSConstPoint start, TSConstPoint end) {
        // Only the node list and the two points are kept; the graph, path-node, edge and label
        // lists are ignored in this stub, whereas the toolkit's move command also moves the
        // objects in those lists.
        this.nodes = nodes == null ? new ArrayList<Object>() : new ArrayList<Object>(nodes);
        this.dx = end.getX() - start.getX();
        this.dy = end.getY() - start.getY();
    }

    private void move(double mx, double my) {
        Set<TSEdge> inner = new HashSet<TSEdge>();
        Set<Object> moved = new HashSet<Object>(nodes);
        for (Object o : nodes) {
            TSENode node = (TSENode) o;
            node.setLocalCenter(node.getCenterX() + mx, node.getCenterY() + my);
            for (Object e : node.outEdges()) {
                if (moved.contains(((TSEdge) e).getTargetNode())) {
                    inner.add((TSEdge) e);
                }
            }
        }
        for (TSEdge e : inner) {
            if (e instanceof TSEEdge) {
                ((TSEEdge) e).moveBends(mx, my);
            }
        }
    }

    @Override
    protected void doAction() {
        move(dx, dy);
    }

    @Override
    protected void undoAction() {
        move(-dx, -dy);
    }
}
