/*
 * Paints a solid vertical line down the left edge of the area it is given, and reports insets that
 * push the content past that line. Its fields are final and the insets are copied, so painting and
 * size queries never change the border.
 */
package com.rennovio.cct.ui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border that draws a vertical separator line at the left side of a component and keeps the
 * given space around its content. One instance can be shared by several components.
 */
public class SideBorder extends AbstractBorder {

	private final int thickness;
	private final Insets insets;
	private final Color color;

	/**
	 * @param thickness the width of the separator line in pixels
	 * @param insets the space kept between the line or edges and the content
	 * @param color the color of the line
	 */
	public SideBorder(int thickness, Insets insets, Color color) {
		this.thickness = thickness;
		// Insets is mutable, so the copy keeps later changes to the caller's object out of the
		// border.
		this.insets = (Insets) insets.clone();
		this.color = color;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color oldColor = g.getColor();
		g.setColor(color);
		g.fillRect(x, y, thickness, height);
		// The old colour is put back so that painting after the border is not tinted.
		g.setColor(oldColor);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	@Override
	public Insets getBorderInsets(Component c, Insets i) {
		i.top = insets.top;
		// Only the left side adds the line: a left inset of 4 and a thickness of 2 put the content
		// 6 px from the edge.
		i.left = insets.left + thickness;
		i.bottom = insets.bottom;
		i.right = insets.right;
		return i;
	}
}
