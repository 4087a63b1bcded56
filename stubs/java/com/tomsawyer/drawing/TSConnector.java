/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graph.TSGraphObject;
import com.tomsawyer.graph.TSNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A place on a node where edges attach. Its centre is the owner node's centre plus the
 * proportional offset (a fraction of the node's size; -0.5 is the left or bottom side, 0.5 the
 * right or top side) plus the constant offset.
 */
public class TSConnector extends TSGraphObject implements TSSolidGeometricObject {

    private double proportionalXOffset;
    private double proportionalYOffset;
    private double constantXOffset;
    private double constantYOffset;
    private double width;
    private double height;

    private TSSolidGeometricObject ownerShape() {
        return getOwner() instanceof TSSolidGeometricObject ? (TSSolidGeometricObject) getOwner() : null;
    }

    public double getCenterX() {
        TSSolidGeometricObject node = ownerShape();
        return node == null ? constantXOffset
                : node.getCenterX() + proportionalXOffset * node.getWidth() + constantXOffset;
    }

    public double getCenterY() {
        TSSolidGeometricObject node = ownerShape();
        return node == null ? constantYOffset
                : node.getCenterY() + proportionalYOffset * node.getHeight() + constantYOffset;
    }

    public TSConstPoint getCenter() {
        return new TSConstPoint(getCenterX(), getCenterY());
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getTop() {
        return getCenterY() + getHeight() / 2;
    }

    public double getBottom() {
        return getCenterY() - getHeight() / 2;
    }

    public double getLeft() {
        return getCenterX() - getWidth() / 2;
    }

    public double getRight() {
        return getCenterX() + getWidth() / 2;
    }

    public TSConstRect getBounds() {
        return new TSConstRect(getLeft(), getBottom(), getRight(), getTop());
    }

    public double getProportionalXOffset() {
        return proportionalXOffset;
    }

    public void setProportionalXOffset(double offset) {
        proportionalXOffset = offset;
    }

    public double getProportionalYOffset() {
        return proportionalYOffset;
    }

    public void setProportionalYOffset(double offset) {
        proportionalYOffset = offset;
    }

    public double getConstantXOffset() {
        return constantXOffset;
    }

    public void setConstantXOffset(double offset) {
        constantXOffset = offset;
    }

    public double getConstantYOffset() {
        return constantYOffset;
    }

    public void setConstantYOffset(double offset) {
        constantYOffset = offset;
    }

    /** The owner node's edges that start or end at this connector. */
    public List incidentEdges() {
        List<TSDEdge> list = new ArrayList<TSDEdge>();
        if (getOwner() instanceof TSNode) {
            TSNode node = (TSNode) getOwner();
            for (Object o : node.inEdges()) {
                if (o instanceof TSDEdge && ((TSDEdge) o).getTargetConnector() == this) {
                    list.add((TSDEdge) o);
                }
            }
            for (Object o : node.outEdges()) {
                if (o instanceof TSDEdge && ((TSDEdge) o).getSourceConnector() == this) {
                    list.add((TSDEdge) o);
                }
            }
        }
        return list;
    }
}
