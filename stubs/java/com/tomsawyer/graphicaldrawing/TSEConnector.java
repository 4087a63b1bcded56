/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;

/**
 * A selectable connector.
 */
public class TSEConnector extends TSConnector implements TSESolidObject {

    private boolean selected;

    public TSEConnector() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public TSConstRect getLocalBounds() {
        return getBounds();
    }

    /** A connector keeps its size. */
    public void resize() {
    }
}
