/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.interactive.command.TSCommand;

/**
 * Adds a node (made by the graph's newNode) centred at x, y.
 */
public class TSEAddNodeCommand extends TSCommand {

    private final TSEGraph graph;
    private final double x;
    private final double y;
    private TSENode node;

    public TSEAddNodeCommand(TSEGraph graph, double x, double y) {
        this.graph = graph;
        this.x = x;
        this.y = y;
    }

    @Override
    protected void doAction() {
        node = (TSENode) graph.addNode();
        node.setCenterX(x);
        node.setCenterY(y);
    }

    @Override
    protected void undoAction() {
        graph.discard(node);
    }

    public TSENode getNode() {
        return node;
    }
}
