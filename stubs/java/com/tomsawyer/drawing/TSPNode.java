/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSNode;

/**
 * A bend point on an edge's path.
 */
public class TSPNode extends TSNode {

    private double x;
    private double y;

    public TSPNode(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public TSConstPoint getCenter() {
        return new TSConstPoint(x, y);
    }

    public void setCenter(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
