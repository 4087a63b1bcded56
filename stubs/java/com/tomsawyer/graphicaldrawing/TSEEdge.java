/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSDEdge;
import com.tomsawyer.graphicaldrawing.ui.simple.TSEEdgeUI;

/**
 * A drawable, selectable edge. Its UI draws it.
 */
public class TSEEdge extends TSDEdge implements TSEObject {

    private boolean selected;
    private boolean visible = true;
    private TSEEdgeUI ui;

    public TSEEdge() {
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public TSEEdgeUI getUI() {
        return ui;
    }

    public void setUI(TSEEdgeUI ui) {
        this.ui = ui;
        if (ui != null) {
            ui.setOwner(this);
        }
    }
}
