/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.graph.TSGraphObject;

/**
 * A node label. The project only tests for it; none are made here.
 */
public class TSENodeLabel extends TSGraphObject implements TSESolidObject {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public com.tomsawyer.drawing.geometry.shared.TSConstRect getLocalBounds() {
        return new com.tomsawyer.drawing.geometry.shared.TSConstRect(0, 0, 0, 0);
    }

    public void resize() {
    }
}
