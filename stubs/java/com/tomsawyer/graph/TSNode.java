/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a graph, with the edges that end (in) and start (out) at it.
 */
public class TSNode extends TSGraphObject {

    List<TSEdge> inList = new ArrayList<TSEdge>();
    List<TSEdge> outList = new ArrayList<TSEdge>();

    /** A copy of the edges whose target is this node. */
    public List inEdges() {
        return new ArrayList<TSEdge>(inList);
    }

    /** A copy of the edges whose source is this node. */
    public List outEdges() {
        return new ArrayList<TSEdge>(outList);
    }

    public int inDegree() {
        return inList.size();
    }

    public int outDegree() {
        return outList.size();
    }

    /** The graph this node belongs to, or null. */
    public TSGraph getOwnerGraph() {
        return getOwner() instanceof TSGraph ? (TSGraph) getOwner() : null;
    }
}
