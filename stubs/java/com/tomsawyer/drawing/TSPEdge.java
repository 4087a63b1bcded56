/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graph.TSEdge;

/**
 * One straight piece of an edge's path, between two bends or a bend and an end of the edge.
 */
public class TSPEdge extends TSEdge {

    private final TSDEdge edge;
    TSPNode from;
    TSPNode to;

    TSPEdge(TSDEdge edge, TSPNode from, TSPNode to) {
        this.edge = edge;
        this.from = from;
        this.to = to;
    }

    /** The edge this piece belongs to. */
    public TSDEdge getParentEdge() {
        return edge;
    }

    public TSConstPoint getSourcePoint() {
        return from == null ? edge.getSourcePoint() : from.getCenter();
    }

    public TSConstPoint getTargetPoint() {
        return to == null ? edge.getTargetPoint() : to.getCenter();
    }

    public TSConstRect getBounds() {
        return new TSConstRect(getSourcePoint(), getTargetPoint());
    }
}
