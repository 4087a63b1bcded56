/*
 * Plain stand-in for the commercial graph-drawing toolkit this project was built on.
 * Only the members the project calls, overrides or extends, written from those callers.
 */
package com.tomsawyer.graphicaldrawing.ui.simple;

import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSDeviceRectangle;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEColor;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.awt.TSEGraphics;
import com.tomsawyer.graphicaldrawing.ui.TSObjectUI;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

/**
 * Draws a node: a filled box with a border and the node's text in the middle.
 */
public abstract class TSENodeUI extends TSObjectUI {

    private TSEColor fillColor;
    private TSEColor borderColor;
    private TSEFont font;
    private boolean formattingEnabled;
    private boolean transparent;
    private boolean borderDrawn = true;
    private boolean hideMark;
    /** Size of the owner's text in the UI's font, from updateTextWidthAndHeight. */
    protected double textWidth;
    protected double textHeight;

    public TSENodeUI() {
    }

    public TSENode getOwnerNode() {
        return getOwner() instanceof TSENode ? (TSENode) getOwner() : null;
    }

    @Override
    public void reset() {
        fillColor = null;
        borderColor = null;
        font = null;
    }

    public TSEColor getDefaultFillColor() {
        return TSEColor.white;
    }

    public TSEColor getFillColor() {
        return fillColor != null ? fillColor : getDefaultFillColor();
    }

    public void setFillColor(TSEColor color) {
        fillColor = color;
    }

    public TSEColor getDefaultBorderColor() {
        return TSEColor.black;
    }

    public TSEColor getBorderColor() {
        return borderColor != null ? borderColor : getDefaultBorderColor();
    }

    public void setBorderColor(TSEColor color) {
        borderColor = color;
    }

    public TSEFont getDefaultFont() {
        return TSEFont.SANS_SERIF_12;
    }

    public TSEFont getFont() {
        return font != null ? font : getDefaultFont();
    }

    public void setFont(TSEFont font) {
        this.font = font;
    }

    public void setFormattingEnabled(boolean enabled) {
        formattingEnabled = enabled;
    }

    public boolean isFormattingEnabled() {
        return formattingEnabled;
    }

    /** The owner's text as it is to be drawn. */
    public String getFormattedText() {
        return getOwner() == null || getOwner().getText() == null ? "" : getOwner().getText();
    }

    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public boolean isBorderDrawn() {
        return borderDrawn;
    }

    public void setBorderDrawn(boolean drawn) {
        borderDrawn = drawn;
    }

    public boolean hasHideMark() {
        return hideMark;
    }

    public void setHideMark(boolean mark) {
        hideMark = mark;
    }

    public boolean isResizable() {
        return true;
    }

    public double getLeft() {
        return getOwnerNode() == null ? 0 : getOwnerNode().getLeft();
    }

    public double getRight() {
        return getOwnerNode() == null ? 0 : getOwnerNode().getRight();
    }

    public double getTop() {
        return getOwnerNode() == null ? 0 : getOwnerNode().getTop();
    }

    public double getBottom() {
        return getOwnerNode() == null ? 0 : getOwnerNode().getBottom();
    }

    public double getWidth() {
        return getOwnerNode() == null ? 0 : getOwnerNode().getWidth();
    }

    public double getHeight() {
        return getOwnerNode() == null ? 0 : getOwnerNode().getHeight();
    }

    /** The width the node needs; here its current width. */
    public double getTightWidth() {
        return getWidth();
    }

    /** The height the node needs; here its current height. */
    public double getTightHeight() {
        return getHeight();
    }

    /** Measures the formatted text. */
    public void updateTextWidthAndHeight() {
        updateTextWidthAndHeight(getFormattedText());
    }

    /** Measures the given text in the UI's font. */
    public void updateTextWidthAndHeight(String text) {
        textWidth = 0;
        textHeight = 0;
        if (text == null || getFont() == null) {
            return;
        }
        @SuppressWarnings("deprecation")
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont().getFont());
        for (String line : text.split("\n", -1)) {
            textWidth = Math.max(textWidth, fm.stringWidth(line));
            textHeight += fm.getHeight();
        }
    }

    /** Measures the text and fits the owner to it. */
    protected void updateTextSize() {
        updateTextWidthAndHeight();
        if (getOwnerNode() != null) {
            getOwnerNode().resize();
        }
    }

    @Override
    public TSConstRect getBounds() {
        return getOwnerNode() == null ? null : getOwnerNode().getBounds();
    }

    @Override
    public void draw(TSEGraphics graphics) {
        TSENode node = getOwnerNode();
        if (node == null) {
            return;
        }
        if (!isTransparent()) {
            graphics.setColor(getFillColor());
            graphics.fillRect(node.getLocalBounds());
        }
        if (isBorderDrawn()) {
            graphics.setColor(getBorderColor());
            graphics.drawRect(node.getLocalBounds());
        }
        if (node.getText() != null) {
            drawText(graphics);
        }
        if (hasHideMark()) {
            drawHideMark(graphics);
        }
    }

    /** Draws the node, then a frame with handles around it. */
    @Override
    public void drawSelected(TSEGraphics graphics) {
        draw(graphics);
        TSENode node = getOwnerNode();
        if (node == null) {
            return;
        }
        TSDeviceRectangle r = graphics.getTSTransform().boundsToDevice(node.getBounds());
        int x = (int) Math.round(r.getX());
        int y = (int) Math.round(r.getY());
        int w = (int) Math.round(r.getWidth());
        int h = (int) Math.round(r.getHeight());
        graphics.setColor(java.awt.Color.blue);
        graphics.drawRect(x - 2, y - 2, w + 4, h + 4);
        int[][] corners = {{x, y}, {x + w, y}, {x, y + h}, {x + w, y + h}};
        for (int[] c : corners) {
            graphics.fillRect(c[0] - 3, c[1] - 3, 6, 6);
        }
    }

    /** Draws the owner's text centred in the node, scaled with the zoom. */
    public void drawText(TSEGraphics graphics) {
        TSENode node = getOwnerNode();
        String text = getFormattedText();
        if (node == null || text.isEmpty()) {
            return;
        }
        Font f = getFont().getFont();
        graphics.setFont(f.deriveFont((float) Math.max(1.0, f.getSize2D() * graphics.getTSTransform().getScaleX())));
        graphics.setColor(java.awt.Color.black);
        FontMetrics fm = graphics.getFontMetrics();
        String[] lines = text.split("\n");
        int cx = graphics.getTSTransform().xToDevice(node.getCenterX());
        int y = graphics.getTSTransform().yToDevice(node.getCenterY()) - fm.getHeight() * lines.length / 2 + fm.getAscent();
        for (String line : lines) {
            graphics.drawString(line, cx - fm.stringWidth(line) / 2, y);
            y += fm.getHeight();
        }
    }

    /** Draws a small mark at the upper right corner showing hidden neighbours. */
    public void drawHideMark(TSEGraphics graphics) {
        TSENode node = getOwnerNode();
        if (node == null) {
            return;
        }
        int x = graphics.getTSTransform().xToDevice(node.getRight());
        int y = graphics.getTSTransform().yToDevice(node.getTop());
        graphics.setColor(java.awt.Color.red);
        graphics.fillOval(x - 4, y - 4, 8, 8);
    }

    /** Draws a mark for a node with a child graph. */
    public void drawChildGraphMark(TSEGraphics graphics) {
        TSENode node = getOwnerNode();
        if (node == null) {
            return;
        }
        int x = graphics.getTSTransform().xToDevice(node.getLeft());
        int y = graphics.getTSTransform().yToDevice(node.getTop());
        graphics.setColor(java.awt.Color.black);
        graphics.drawRect(x + 2, y + 2, 6, 6);
    }

    /** Constraints are not kept here, so there is no badge to draw. */
    public void drawConstraintBadge(TSEGraphics graphics) {
    }
}
