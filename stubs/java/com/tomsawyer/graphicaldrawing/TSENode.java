/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSConstSize;
import com.tomsawyer.drawing.geometry.shared.TSPolygonShape;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawable node: a centre and a size in world coordinates (y grows upwards), connectors made
 * through newConnector(), an optional outline shape, and a UI that draws it. There are no nested
 * graphs here, so local and graph coordinates are the same.
 */
public class TSENode extends TSNode implements TSESolidObject, TSSolidGeometricObject {

    private double centerX;
    private double centerY;
    private double width = 60;
    private double height = 40;
    private boolean selected;
    private int resizability;
    private TSPolygonShape shape;
    private TSENodeUI ui;
    private final List<TSConnector> connectorList = new ArrayList<TSConnector>();

    public TSENode() {
    }

    protected TSConnector newConnector() {
        return new TSEConnector();
    }

    /** Makes a connector through newConnector() and adds it. */
    public TSConnector addConnector() {
        TSConnector connector = newConnector();
        connector.setOwner(this);
        connectorList.add(connector);
        return connector;
    }

    /** The node's connectors; removing from this list removes the connector. */
    public List connectors() {
        return connectorList;
    }

    public TSENodeUI getUI() {
        return ui;
    }

    public void setUI(TSENodeUI ui) {
        this.ui = ui;
        if (ui != null) {
            ui.setOwner(this);
        }
    }

    public TSPolygonShape getShape() {
        return shape;
    }

    public void setShape(TSPolygonShape shape) {
        this.shape = shape;
    }

    public int getResizability() {
        return resizability;
    }

    public void setResizability(int resizability) {
        this.resizability = resizability;
    }

    /** No nested graphs here. */
    public TSEGraph getChildGraph() {
        return null;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterY() {
        return centerY;
    }

    public TSConstPoint getCenter() {
        return new TSConstPoint(centerX, centerY);
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public TSConstSize getSize() {
        return new TSConstSize(width, height);
    }

    public double getLeft() {
        return centerX - width / 2;
    }

    public double getRight() {
        return centerX + width / 2;
    }

    public double getTop() {
        return centerY + height / 2;
    }

    public double getBottom() {
        return centerY - height / 2;
    }

    public TSConstRect getBounds() {
        return new TSConstRect(getLeft(), getBottom(), getRight(), getTop());
    }

    public double getLocalCenterX() {
        return getCenterX();
    }

    public double getLocalCenterY() {
        return getCenterY();
    }

    public double getLocalLeft() {
        return getLeft();
    }

    public double getLocalRight() {
        return getRight();
    }

    public double getLocalTop() {
        return getTop();
    }

    public double getLocalBottom() {
        return getBottom();
    }

    public TSConstRect getLocalBounds() {
        return getBounds();
    }

    public boolean contains(TSConstPoint point) {
        return getBounds().contains(point);
    }

    /** Moves the centre without going through setLocalCenter. */
    public void setCenterX(double x) {
        centerX = x;
    }

    /** Moves the centre without going through setLocalCenter. */
    public void setCenterY(double y) {
        centerY = y;
    }

    /** Moves the node; goes through setLocalCenter. */
    public void setCenter(double x, double y) {
        setLocalCenter(x, y);
    }

    /** Moves the node so its centre is (x, y). */
    public void setLocalCenter(double x, double y) {
        centerX = x;
        centerY = y;
    }

    public void setSize(double width, double height) {
        this.width = Math.max(0, width);
        this.height = Math.max(0, height);
    }

    public void setBounds(TSConstRect rect) {
        setGeometry(rect.getLeft(), rect.getBottom(), rect.getRight(), rect.getTop());
    }

    public void setBounds(double left, double bottom, double right, double top) {
        setGeometry(left, bottom, right, top);
    }

    private void setGeometry(double x1, double y1, double x2, double y2) {
        TSConstRect r = new TSConstRect(x1, y1, x2, y2);
        width = r.getWidth();
        height = r.getHeight();
        centerX = r.getCenterX();
        centerY = r.getCenterY();
    }

    /** Fits the size to the UI's tight width and height, keeping the centre. */
    public void resize() {
        if (ui != null) {
            setSize(ui.getTightWidth(), ui.getTightHeight());
        }
    }
}
