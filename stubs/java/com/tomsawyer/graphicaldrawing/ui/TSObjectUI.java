/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.ui;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSExpTransform;
import com.tomsawyer.drawing.geometry.shared.TSTransform;
import com.tomsawyer.graph.TSGraphObject;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;

/**
 * Draws one graph object. A UI set on a builder is a prototype: each object gets its own copy.
 */
public abstract class TSObjectUI implements Cloneable {

    private TSGraphObject owner;

    public TSGraphObject getOwner() {
        return owner;
    }

    public void setOwner(TSGraphObject owner) {
        this.owner = owner;
    }

    public abstract void draw(TSEGraphics graphics);

    /** Draws the object as selected: drawn as usual, then marked. */
    public void drawSelected(TSEGraphics graphics) {
        draw(graphics);
    }

    /** The world area the object covers. */
    public abstract TSConstRect getBounds();

    public boolean intersects(TSConstRect rect) {
        TSConstRect bounds = getBounds();
        return bounds != null && bounds.intersects(rect);
    }

    public boolean intersects(double x1, double y1, double x2, double y2) {
        return intersects(new TSConstRect(x1, y1, x2, y2));
    }

    /** The world area to repaint when the object changes. */
    public TSConstRect getInvalidRegion(TSTransform transform, TSExpTransform expTransform) {
        return getBounds();
    }

    /** The graphics to draw with; here the same graphics. */
    public TSEGraphics convertGraphics(TSEGraphics graphics) {
        return graphics;
    }

    /** Puts the UI's settings back to their defaults. */
    public void reset() {
    }

    /** A copy of this UI for the given owner. */
    public TSObjectUI copyFor(TSGraphObject newOwner) {
        try {
            TSObjectUI copy = (TSObjectUI) super.clone();
            copy.owner = newOwner;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
