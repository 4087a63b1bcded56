/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing.geometry.shared;

import java.util.ArrayList;
import java.util.List;

/**
 * A node outline given as points relative to the node. The points' own extent is stretched over
 * the node's bounds, so (0, 0) .. (100, 100) and (0, 0) .. (n, n) both cover the whole node; y grows
 * upwards as in the world.
 */
public class TSPolygonShape {

    private final List<TSConstPoint> points;

    public TSPolygonShape(List points) {
        this.points = new ArrayList<TSConstPoint>();
        for (Object o : points) {
            this.points.add((TSConstPoint) o);
        }
    }

    public List<TSConstPoint> getPoints() {
        return points;
    }
}
