/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graphicaldrawing.builder.TSEEdgeBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSELabelBuilder;
import com.tomsawyer.graphicaldrawing.builder.TSENodeBuilder;
import com.tomsawyer.graphicaldrawing.events.TSEEventManager;
import com.tomsawyer.util.TSObject;

/**
 * Owns the main graph (made through newGraph() when first asked for), the builders that give
 * new objects their UIs, and the event manager.
 */
public class TSEGraphManager extends TSObject {

    private TSEGraph mainGraph;
    private final TSENodeBuilder nodeBuilder = new TSENodeBuilder();
    private final TSEEdgeBuilder edgeBuilder = new TSEEdgeBuilder();
    private final TSELabelBuilder labelBuilder = new TSELabelBuilder();
    private final TSEEventManager eventManager = new TSEEventManager();

    public TSEGraphManager() {
    }

    protected TSGraph newGraph() {
        return new TSEGraph();
    }

    /** Edges between graphs; there is one graph here, so none are made by the manager itself. */
    protected TSEdge newEdge() {
        return new TSEEdge();
    }

    /** The graph shown on a canvas. */
    public TSEGraph getMainDisplayGraph() {
        if (mainGraph == null) {
            mainGraph = (TSEGraph) newGraph();
            mainGraph.setGraphManager(this);
        }
        return mainGraph;
    }

    public TSENodeBuilder getNodeBuilder() {
        return nodeBuilder;
    }

    public TSEEdgeBuilder getEdgeBuilder() {
        return edgeBuilder;
    }

    public TSELabelBuilder getLabelBuilder() {
        return labelBuilder;
    }

    public TSEEventManager getEventManager() {
        return eventManager;
    }

    /** Removes every node and edge of the graphs. */
    public void emptyTopology() {
        if (mainGraph != null) {
            mainGraph.clear();
        }
    }

    public void clear() {
        emptyTopology();
    }

    /** Empties the graph; it stays the main graph. */
    public void remove(TSGraph graph) {
        graph.clear();
    }

    public void dispose() {
        eventManager.clear();
    }
}
