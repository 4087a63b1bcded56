/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.ui.TSObjectUI;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.util.List;

/**
 * Draws an edge as a line through its path points, with an optional arrow head at the target.
 */
public abstract class TSEEdgeUI extends TSObjectUI {

    private TSEColor lineColor = TSEColor.black;
    private TSEColor selectedColor = TSEColor.blue;
    private int lineStyle;
    private int lineWidth;
    private int arrowType;
    private int arrowWidth;
    private int arrowHeight;

    public TSEEdge getOwnerEdge() {
        return getOwner() instanceof TSEEdge ? (TSEEdge) getOwner() : null;
    }

    public TSEColor getLineColor() {
        return lineColor;
    }

    public void setLineColor(TSEColor color) {
        lineColor = color;
    }

    public TSEColor getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(TSEColor color) {
        selectedColor = color;
    }

    public void setLineStyle(int style) {
        lineStyle = style;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    /** Line width in pixels; 0 is the thinnest line. */
    public void setLineWidth(int width) {
        lineWidth = width;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    /** 0: no arrow head; any other value: a head at the target. */
    public void setArrowType(int type) {
        arrowType = type;
    }

    public int getArrowType() {
        return arrowType;
    }

    public void setArrowWidth(int width) {
        arrowWidth = width;
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowHeight(int height) {
        arrowHeight = height;
    }

    public int getArrowHeight() {
        return arrowHeight;
    }

    @Override
    public void draw(TSEGraphics graphics) {
        drawPath(graphics, lineColor);
    }

    @Override
    public void drawSelected(TSEGraphics graphics) {
        drawPath(graphics, selectedColor);
        TSEEdge edge = getOwnerEdge();
        if (edge != null) {
            graphics.setColor(selectedColor);
            for (TSConstPoint p : edge.pathPoints()) {
                int x = graphics.getTSTransform().xToDevice(p.getX());
                int y = graphics.getTSTransform().yToDevice(p.getY());
                graphics.fillRect(x - 2, y - 2, 5, 5);
            }
        }
    }

    private void drawPath(TSEGraphics graphics, TSEColor color) {
        TSEEdge edge = getOwnerEdge();
        if (edge == null) {
            return;
        }
        Stroke oldStroke = graphics.getStroke();
        if (lineWidth > 1 || lineStyle != 0) {
            float[] dash = lineStyle != 0 ? new float[] {4f, 4f} : null;
            graphics.setStroke(new BasicStroke(Math.max(1, lineWidth), BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_MITER, 10f, dash, 0f));
        }
        graphics.setColor(color);
        List<TSConstPoint> points = edge.pathPoints();
        int[] xs = new int[points.size()];
        int[] ys = new int[points.size()];
        for (int i = 0; i < points.size(); i++) {
            xs[i] = graphics.getTSTransform().xToDevice(points.get(i).getX());
            ys[i] = graphics.getTSTransform().yToDevice(points.get(i).getY());
        }
        graphics.drawPolyline(xs, ys, xs.length);
        graphics.setStroke(oldStroke);
        int n = xs.length;
        if (arrowType != 0 && n >= 2 && arrowHeight > 0) {
            double angle = Math.atan2(ys[n - 1] - ys[n - 2], xs[n - 1] - xs[n - 2]);
            double len = arrowHeight * graphics.getTSTransform().getScaleX();
            double half = arrowWidth * graphics.getTSTransform().getScaleX() / 2;
            int bx = (int) Math.round(xs[n - 1] - len * Math.cos(angle));
            int by = (int) Math.round(ys[n - 1] - len * Math.sin(angle));
            int[] ax = {xs[n - 1], (int) Math.round(bx - half * Math.sin(angle)), (int) Math.round(bx + half * Math.sin(angle))};
            int[] ay = {ys[n - 1], (int) Math.round(by + half * Math.cos(angle)), (int) Math.round(by - half * Math.cos(angle))};
            graphics.fillPolygon(ax, ay, 3);
        }
    }

    @Override
    public TSConstRect getBounds() {
        TSEEdge edge = getOwnerEdge();
        return edge == null ? null : edge.getBounds();
    }
}
