/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;

import java.awt.Polygon;
import java.util.List;

/**
 * Draws a node as its shape (a polygon stretched over the node's bounds, or the bounds when the
 * node has no shape), filled, bordered, with its text.
 */
public class TSEShapeNodeUI extends TSENodeUI {

    public TSEShapeNodeUI() {
    }

    /** The node's outline in device pixels. */
    protected Polygon devicePolygon(TSEGraphics graphics) {
        TSENode node = getOwnerNode();
        TSPolygonShape shape = node.getShape();
        Polygon polygon = new Polygon();
        if (shape == null || shape.getPoints().size() < 3) {
            double[][] corners = {{node.getLeft(), node.getTop()}, {node.getRight(), node.getTop()},
                    {node.getRight(), node.getBottom()}, {node.getLeft(), node.getBottom()}};
            for (double[] c : corners) {
                polygon.addPoint(graphics.getTSTransform().xToDevice(c[0]), graphics.getTSTransform().yToDevice(c[1]));
            }
            return polygon;
        }
        List<TSConstPoint> points = shape.getPoints();
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (TSConstPoint p : points) {
            minX = Math.min(minX, p.getX());
            maxX = Math.max(maxX, p.getX());
            minY = Math.min(minY, p.getY());
            maxY = Math.max(maxY, p.getY());
        }
        double spanX = maxX > minX ? maxX - minX : 1;
        double spanY = maxY > minY ? maxY - minY : 1;
        for (TSConstPoint p : points) {
            double x = node.getLeft() + (p.getX() - minX) / spanX * node.getWidth();
            double y = node.getBottom() + (p.getY() - minY) / spanY * node.getHeight();
            polygon.addPoint(graphics.getTSTransform().xToDevice(x), graphics.getTSTransform().yToDevice(y));
        }
        return polygon;
    }

    @Override
    public void draw(TSEGraphics graphics) {
        TSENode node = getOwnerNode();
        if (node == null) {
            return;
        }
        Polygon polygon = devicePolygon(graphics);
        if (!isTransparent()) {
            graphics.setColor(getFillColor());
            graphics.fillPolygon(polygon);
        }
        if (isBorderDrawn()) {
            graphics.setColor(getBorderColor());
            graphics.drawPolygon(polygon);
        }
        if (node.getText() != null) {
            drawText(graphics);
        }
        if (hasHideMark()) {
            drawHideMark(graphics);
        }
    }
}
