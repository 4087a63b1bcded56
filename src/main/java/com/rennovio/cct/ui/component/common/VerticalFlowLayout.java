/*
 * Arranges a container's visible children in one column, computing both the size it needs and the
 * actual bounds from the same order, gaps and insets. preferredLayoutSize and minimumLayoutSize
 * share layoutSize and differ only in which child size they read. layoutContainer always uses each
 * child's preferred height and a width clamped to the space available.
 */
package com.rennovio.cct.ui.component.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible components out top to bottom, each at its preferred size, with a gap between
 * them. The alignment takes the FlowLayout values and places the column horizontally:
 * FlowLayout.LEFT (0, the default), FlowLayout.CENTER (1) or FlowLayout.RIGHT (2). The column
 * starts at the top of the container.
 */
public class VerticalFlowLayout implements LayoutManager
{
    private int alignment = FlowLayout.LEFT;
    private int hgap;
    private int vgap;

    /**
     * Creates a left aligned layout with 5 pixel gaps, the FlowLayout default.
     */
    public VerticalFlowLayout()
    {
        this(FlowLayout.LEFT, 5, 5);
    }

    public VerticalFlowLayout(int alignment, int hgap, int vgap)
    {
        this.alignment = alignment;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public int getAlignment()
    {
        return alignment;
    }

    /**
     * @param alignment FlowLayout.LEFT, FlowLayout.CENTER or FlowLayout.RIGHT
     */
    public void setAlignment(int alignment)
    {
        this.alignment = alignment;
    }

    /**
     * Empty because the children are read from the container on every call; nothing is tracked per
     * component.
     */
    @Override
    public void addLayoutComponent(String name, Component comp)
    {
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        return layoutSize(parent, true);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent)
    {
        return layoutSize(parent, false);
    }

    /**
     * Width is the widest child plus the insets and a gap on each side; height is the sum of
     * heights plus the gaps. E.g. visible children 100x20 and 80x30, no insets, gaps of 5: 100 +
     * 10 = 110 wide, 50 + 15 = 65 high.
     */
    private Dimension layoutSize(Container parent, boolean preferred)
    {
        // The tree lock keeps the child list and sizes from changing while they are read, as AWT
        // layout managers do.
        synchronized (parent.getTreeLock())
        {
            int width = 0;
            int height = 0;
            int count = 0;
            for (Component c : parent.getComponents())
            {
                if (c.isVisible())
                {
                    Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                    width = Math.max(width, d.width);
                    height += d.height;
                    count++;
                }
            }
            Insets insets = parent.getInsets();
            // One gap above the first component, one below the last and one between neighbours.
            return new Dimension(width + insets.left + insets.right + 2 * hgap,
                    height + insets.top + insets.bottom + (count + 1) * vgap);
        }
    }

    @Override
    public void layoutContainer(Container parent)
    {
        synchronized (parent.getTreeLock())
        {
            Insets insets = parent.getInsets();
            // Width left for the column between the insets and one horizontal gap on each side; it
            // is negative in a container narrower than that.
            int available = parent.getWidth() - insets.left - insets.right - 2 * hgap;
            int y = insets.top + vgap;
            for (Component c : parent.getComponents())
            {
                if (!c.isVisible())
                {
                    continue;
                }
                Dimension d = c.getPreferredSize();
                // A child is never wider than the available width, and never narrower than 0 when
                // that width is negative.
                int width = Math.min(d.width, Math.max(available, 0));
                int x = insets.left + hgap;
                if (alignment == FlowLayout.CENTER)
                {
                    // With 100 available and a child 60 wide, CENTER shifts it by 20 and RIGHT or
                    // TRAILING by 40; any other alignment leaves it at the left.
                    x += (available - width) / 2;
                }
                else if (alignment == FlowLayout.RIGHT || alignment == FlowLayout.TRAILING)
                {
                    x += available - width;
                }
                // The height is never clamped, so in a short container the children past the
                // bottom are placed outside it.
                c.setBounds(x, y, width, d.height);
                y += d.height + vgap;
            }
        }
    }
}
