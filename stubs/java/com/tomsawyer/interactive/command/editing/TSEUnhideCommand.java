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
import java.util.List;

/**
 * Brings hidden nodes and edges back; an edge comes back once both its nodes are visible.
 */
public class TSEUnhideCommand extends TSCommand {

    private final TSSwingCanvas canvas;
    private final List<Object> nodes;
    private final List<Object> edges;

    @SuppressWarnings("unchecked")
    public TSEUnhideCommand(TSSwingCanvas canvas, List nodes, List edges) {
        this.canvas = canvas;
        this.nodes = nodes == null ? new ArrayList<Object>() : new ArrayList<Object>(nodes);
        this.edges = edges == null ? new ArrayList<Object>() : new ArrayList<Object>(edges);
    }

    @Override
    protected void doAction() {
        TSEGraph graph = canvas.getGraph();
        for (Object n : nodes) {
            graph.unhide((TSNode) n);
        }
        for (Object e : edges) {
            graph.unhide((TSEdge) e);
        }
    }

    @Override
    protected void undoAction() {
        TSEGraph graph = canvas.getGraph();
        for (Object e : edges) {
            graph.hide((TSEdge) e);
        }
        for (Object n : nodes) {
            graph.hide((TSNode) n);
        }
    }
}
