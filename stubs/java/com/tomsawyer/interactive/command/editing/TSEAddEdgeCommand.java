/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.drawing.TSPEdge;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEEdgeUI;
import com.tomsawyer.interactive.command.TSCommand;

import java.util.List;

/**
 * Adds an edge (made by the graph's newEdge) from source to target, through the given bend
 * points, drawn by a copy of the given UI when there is one.
 */
public class TSEAddEdgeCommand extends TSCommand {

    private final TSENode source;
    private final TSENode target;
    private final List<?> bends;
    private final TSEEdgeUI edgeUI;
    private TSEEdge edge;

    public TSEAddEdgeCommand(TSENode source, TSENode target, List bends, TSEEdgeUI edgeUI) {
        this.source = source;
        this.target = target;
        this.bends = bends;
        this.edgeUI = edgeUI;
    }

    @Override
    protected void doAction() {
        TSGraph graph = source.getOwnerGraph();
        edge = (TSEEdge) graph.addEdge(source, target);
        if (edgeUI != null) {
            edge.setUI((TSEEdgeUI) edgeUI.copyFor(edge));
        }
        if (bends != null) {
            for (Object p : bends) {
                List<?> pieces = edge.pathEdges();
                edge.addPathNode((TSPEdge) pieces.get(pieces.size() - 1), (TSConstPoint) p);
            }
        }
    }

    @Override
    protected void undoAction() {
        source.getOwnerGraph().discard(edge);
    }

    public TSEEdge getEdge() {
        return edge;
    }
}
