/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.interactive.command.editing;

import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.interactive.command.TSCommand;
import com.tomsawyer.interactive.swing.TSSwingCanvas;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Removes the selected nodes and edges, and the edges at removed nodes.
 */
public class TSEDeleteSelectedCommand extends TSCommand {

    private final TSSwingCanvas canvas;
    private final List<TSNode> nodes = new ArrayList<TSNode>();
    private final Set<TSEdge> edges = new LinkedHashSet<TSEdge>();

    public TSEDeleteSelectedCommand(TSSwingCanvas canvas) {
        this.canvas = canvas;
    }

    @Override
    protected void doAction() {
        TSEGraph graph = canvas.getGraph();
        nodes.clear();
        edges.clear();
        for (Object e : graph.selectedEdges()) {
            edges.add((TSEdge) e);
        }
        for (Object n : graph.selectedNodes()) {
            TSNode node = (TSNode) n;
            nodes.add(node);
            for (Object e : node.inEdges()) {
                edges.add((TSEdge) e);
            }
            for (Object e : node.outEdges()) {
                edges.add((TSEdge) e);
            }
        }
        for (TSEdge e : edges) {
            graph.discard(e);
        }
        for (TSNode n : nodes) {
            graph.discard(n);
        }
    }

    @Override
    protected void undoAction() {
        TSEGraph graph = canvas.getGraph();
        for (TSNode n : nodes) {
            graph.insert(n);
        }
        for (TSEdge e : edges) {
            graph.insert(e);
        }
    }
}
