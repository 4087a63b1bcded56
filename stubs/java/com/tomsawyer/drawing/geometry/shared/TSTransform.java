/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.drawing.geometry.shared;

/**
 * Maps world coordinates (y grows upwards) to device pixels (y grows downwards). The device
 * point (0, 0) shows the world point (originX, originY), and one world unit is scale pixels.
 */
public class TSTransform {

    protected double scale = 1.0;
    protected double originX;
    protected double originY;
    protected int deviceWidth;
    protected int deviceHeight;

    public TSTransform() {
    }

    public TSTransform(TSTransform t) {
        set(t.scale, t.originX, t.originY, t.deviceWidth, t.deviceHeight);
    }

    public void set(double scale, double originX, double originY, int deviceWidth, int deviceHeight) {
        this.scale = scale;
        this.originX = originX;
        this.originY = originY;
        this.deviceWidth = deviceWidth;
        this.deviceHeight = deviceHeight;
    }

    public double getScaleX() {
        return scale;
    }

    /** Negative: device y runs the other way from world y. */
    public double getScaleY() {
        return -scale;
    }

    public double getOriginX() {
        return originX;
    }

    public double getOriginY() {
        return originY;
    }

    public int xToDevice(double x) {
        return (int) Math.round((x - originX) * scale);
    }

    public int yToDevice(double y) {
        return (int) Math.round((originY - y) * scale);
    }

    public int widthToDevice(double w) {
        return (int) Math.round(w * scale);
    }

    public int heightToDevice(double h) {
        return (int) Math.round(h * scale);
    }

    public double xToWorld(int x) {
        return originX + x / scale;
    }

    public double yToWorld(int y) {
        return originY - y / scale;
    }

    public double widthToWorld(int w) {
        return w / scale;
    }

    public double heightToWorld(int h) {
        return h / scale;
    }

    public TSDevicePoint pointToDevice(double x, double y) {
        return new TSDevicePoint((x - originX) * scale, (originY - y) * scale);
    }

    public TSDevicePoint pointToDevice(TSConstPoint p) {
        return pointToDevice(p.getX(), p.getY());
    }

    public TSConstPoint pointToWorld(int x, int y) {
        return new TSConstPoint(xToWorld(x), yToWorld(y));
    }

    public TSDeviceRectangle boundsToDevice(TSConstRect r) {
        return new TSDeviceRectangle((r.getLeft() - originX) * scale, (originY - r.getTop()) * scale,
                r.getWidth() * scale, r.getHeight() * scale);
    }

    public TSDeviceRectangle getDeviceBounds() {
        return new TSDeviceRectangle(0, 0, deviceWidth, deviceHeight);
    }

    public TSConstRect getWorldBounds() {
        return new TSConstRect(originX, originY - deviceHeight / scale, originX + deviceWidth / scale, originY);
    }
}
