/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph: its nodes and edges, plus the nodes and edges hidden from it. New nodes and edges are
 * made by newNode() and newEdge(), which subclasses override.
 */
public class TSGraph extends TSGraphObject {

    /** The visible nodes, in insertion order. */
    public List nodeSet = new ArrayList<TSNode>();
    protected List<TSEdge> edgeSet = new ArrayList<TSEdge>();
    protected List<TSNode> hiddenNodes = new ArrayList<TSNode>();
    protected List<TSEdge> hiddenEdges = new ArrayList<TSEdge>();

    protected TSNode newNode() {
        return new TSNode();
    }

    protected TSEdge newEdge() {
        return new TSEdge();
    }

    /** Makes a node through newNode() and adds it. */
    public TSNode addNode() {
        TSNode node = newNode();
        insert(node);
        return node;
    }

    /** Makes an edge through newEdge() from source to target and adds it. */
    public TSEdge addEdge(TSNode source, TSNode target) {
        TSEdge edge = newEdge();
        edge.setSourceNode(source);
        edge.setTargetNode(target);
        insert(edge);
        return edge;
    }

    @SuppressWarnings("unchecked")
    public void insert(TSNode node) {
        node.setOwner(this);
        nodeSet.add(node);
        nodeInserted(node);
    }

    public void insert(TSEdge edge) {
        edge.setOwner(this);
        edge.attach(true);
        edgeSet.add(edge);
        edgeInserted(edge);
    }

    /** Called after a node joins this graph. */
    protected void nodeInserted(TSNode node) {
    }

    /** Called after an edge joins this graph. */
    protected void edgeInserted(TSEdge edge) {
    }

    /** Removes the edge for good. */
    public void discard(TSEdge edge) {
        edge.attach(false);
        edgeSet.remove(edge);
        hiddenEdges.remove(edge);
    }

    /** Removes the node and every edge at it for good. */
    public void discard(TSNode node) {
        for (Object e : node.inEdges()) {
            discard((TSEdge) e);
        }
        for (Object e : node.outEdges()) {
            discard((TSEdge) e);
        }
        nodeSet.remove(node);
        hiddenNodes.remove(node);
    }

    /** Takes a node and its edges out of view; they are kept for unhide. */
    public void hide(TSNode node) {
        if (nodeSet.remove(node)) {
            hiddenNodes.add(node);
            for (Object e : node.inEdges()) {
                hide((TSEdge) e);
            }
            for (Object e : node.outEdges()) {
                hide((TSEdge) e);
            }
        }
    }

    public void hide(TSEdge edge) {
        if (edgeSet.remove(edge)) {
            hiddenEdges.add(edge);
        }
    }

    /** Brings a hidden node back, with those of its edges whose other end is visible. */
    @SuppressWarnings("unchecked")
    public void unhide(TSNode node) {
        if (hiddenNodes.remove(node)) {
            nodeSet.add(node);
            for (Object e : node.inEdges()) {
                TSEdge edge = (TSEdge) e;
                if (nodeSet.contains(edge.getSourceNode())) {
                    unhide(edge);
                }
            }
            for (Object e : node.outEdges()) {
                TSEdge edge = (TSEdge) e;
                if (nodeSet.contains(edge.getTargetNode())) {
                    unhide(edge);
                }
            }
        }
    }

    /** Brings a hidden edge back when both its end nodes are visible. */
    public void unhide(TSEdge edge) {
        if (hiddenEdges.contains(edge) && nodeSet.contains(edge.getSourceNode())
                && nodeSet.contains(edge.getTargetNode())) {
            hiddenEdges.remove(edge);
            edgeSet.add(edge);
        }
    }

    public boolean isHidden(TSGraphObject object) {
        return hiddenNodes.contains(object) || hiddenEdges.contains(object);
    }

    /** A copy of the visible nodes. */
    @SuppressWarnings("unchecked")
    public List nodes() {
        return new ArrayList<TSNode>(nodeSet);
    }

    /** A copy of the visible edges. */
    public List edges() {
        return new ArrayList<TSEdge>(edgeSet);
    }

    public int numberOfNodes() {
        return nodeSet.size();
    }

    public int numberOfEdges() {
        return edgeSet.size();
    }

    /** Removes every node and edge, hidden ones too. */
    public void clear() {
        for (TSEdge e : new ArrayList<TSEdge>(edgeSet)) {
            discard(e);
        }
        for (TSEdge e : new ArrayList<TSEdge>(hiddenEdges)) {
            discard(e);
        }
        nodeSet.clear();
        hiddenNodes.clear();
    }
}
