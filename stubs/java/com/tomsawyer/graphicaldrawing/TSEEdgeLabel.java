/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing;

import com.tomsawyer.drawing.TSEdgeLabel;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.ui.TSLabelUI;
import com.tomsawyer.graphicaldrawing.ui.simple.TSELabelUI;
import com.tomsawyer.graphicaldrawing.ui.simple.TSETextLabelUI;

import java.awt.Font;

/**
 * A drawable edge label; it starts with a text label UI.
 */
public class TSEEdgeLabel extends TSEdgeLabel implements TSESolidObject {

    private boolean selected;
    private TSLabelUI ui;

    public TSEEdgeLabel() {
        setUI(new TSETextLabelUI());
    }

    public TSLabelUI getUI() {
        return ui;
    }

    public void setUI(TSLabelUI ui) {
        this.ui = ui;
        if (ui != null) {
            ui.setOwner(this);
        }
    }

    @Override
    protected Font getLabelFont() {
        return ui instanceof TSELabelUI ? ((TSELabelUI) ui).getFont().getFont() : super.getLabelFont();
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

    /** A label's size follows its text. */
    public void resize() {
    }
}
