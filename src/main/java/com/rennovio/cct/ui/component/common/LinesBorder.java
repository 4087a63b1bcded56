/*
 * Paints a solid border of one colour whose width on each side comes from a copied Insets, and
 * reports those same widths as the border insets so the component's content is laid out inside the
 * lines.
 */
package com.rennovio.cct.ui.component.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border of solid lines in one colour whose thickness is set per side by the insets. A side
 * with 0 draws no line, so new Insets(2, 0, 2, 0) draws only the top and bottom edges, 2 pixels
 * thick.
 */
public class LinesBorder extends AbstractBorder
{
    private final Color color;
    private final Insets thickness;

    /**
     * @param color the line colour
     * @param thickness the line thickness of the top, left, bottom and right sides
     */
    public LinesBorder(Color color, Insets thickness)
    {
        this.color = color;
        // A copy is kept so later changes to the caller's Insets do not alter the border.
        this.thickness = (Insets) thickness.clone();
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        Color oldColor = g.getColor();
        g.setColor(color);
        // Each side is one filled rectangle; top and bottom span the full width and the sides the
        // full height, so corners are painted twice in the same colour.
        g.fillRect(x, y, width, thickness.top);
        g.fillRect(x, y + height - thickness.bottom, width, thickness.bottom);
        g.fillRect(x, y, thickness.left, height);
        g.fillRect(x + width - thickness.right, y, thickness.right, height);
        // The previous colour is restored so later painting with the same Graphics is unaffected.
        g.setColor(oldColor);
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return (Insets) thickness.clone();
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets)
    {
        insets.set(thickness.top, thickness.left, thickness.bottom, thickness.right);
        return insets;
    }

    @Override
    public boolean isBorderOpaque()
    {
        return true;
    }

    public Color getLineColor()
    {
        return color;
    }
}
