/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.ui.TSLabelUI;

/**
 * Draws a label's text in its font.
 */
public class TSELabelUI extends TSLabelUI {

    private TSEFont font = new TSEFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 10));

    public TSEFont getFont() {
        return font;
    }

    public void setFont(TSEFont font) {
        this.font = font;
    }

    @Override
    public void draw(TSEGraphics graphics) {
        if (getOwner() == null || getOwner().getText() == null || !(getOwner() instanceof TSSolidGeometricObject)) {
            return;
        }
        TSSolidGeometricObject label = (TSSolidGeometricObject) getOwner();
        java.awt.Font f = font.getFont();
        graphics.setFont(f.deriveFont((float) (f.getSize2D() * graphics.getTSTransform().getScaleX())));
        graphics.setColor(java.awt.Color.black);
        int x = graphics.getTSTransform().xToDevice(label.getCenterX() - label.getWidth() / 2);
        int y = graphics.getTSTransform().yToDevice(label.getCenterY() - label.getHeight() / 2);
        graphics.drawString(getOwner().getText(), x, y);
    }

    @Override
    public TSConstRect getBounds() {
        return getOwner() instanceof TSSolidGeometricObject ? ((TSSolidGeometricObject) getOwner()).getBounds() : null;
    }
}
