/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graph.TSGraphObject;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * A text label on an edge. It sits at a fraction of the way from the edge's source point to its
 * target point (distance from source, 0..1), moved by an offset; its size follows its text.
 */
public class TSEdgeLabel extends TSGraphObject implements TSSolidGeometricObject {

    private double distanceFromSource = 0.5;
    private double offsetX;
    private double offsetY;

    public void setDistanceFromSource(double distance) {
        distanceFromSource = distance;
    }

    public double getDistanceFromSource() {
        return distanceFromSource;
    }

    public void setOffsetX(double offset) {
        offsetX = offset;
    }

    public void setOffsetY(double offset) {
        offsetY = offset;
    }

    /** The font used to size the label; subclasses with a UI give its font. */
    protected Font getLabelFont() {
        return new Font(Font.SANS_SERIF, Font.PLAIN, 10);
    }

    public double getWidth() {
        String text = getText();
        if (text == null || text.isEmpty()) {
            return 0;
        }
        @SuppressWarnings("deprecation")
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getLabelFont());
        return fm.stringWidth(text);
    }

    public double getHeight() {
        String text = getText();
        if (text == null || text.isEmpty()) {
            return 0;
        }
        return getLabelFont().getSize2D() * 1.2;
    }

    public double getCenterX() {
        return anchor().getX() + offsetX;
    }

    public double getCenterY() {
        return anchor().getY() + offsetY;
    }

    private TSConstPoint anchor() {
        if (getOwner() instanceof TSDEdge) {
            TSDEdge edge = (TSDEdge) getOwner();
            TSConstPoint s = edge.getSourcePoint();
            TSConstPoint t = edge.getTargetPoint();
            return new TSConstPoint(s.getX() + (t.getX() - s.getX()) * distanceFromSource,
                    s.getY() + (t.getY() - s.getY()) * distanceFromSource);
        }
        return new TSConstPoint(0, 0);
    }

    public TSConstRect getBounds() {
        double w = getWidth() / 2;
        double h = getHeight() / 2;
        return new TSConstRect(getCenterX() - w, getCenterY() - h, getCenterX() + w, getCenterY() + h);
    }
}
