/*
 * Draws a chart legend symbol in a Swing table cell. For each cell, the table calls
 * getTableCellRendererComponent, which stores the cell value if it is a LegendSymbol and null
 * otherwise, then returns this same component; paintComponent then draws whatever symbol was
 * stored last.
 */
package com.rennovio.cct.ui.view.tabs.advanced.trend;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import lt.monarch.chart.engine.JavaGraphics;
import lt.monarch.chart.engine.LegendSymbol;
import lt.monarch.chart.style.Style;
import lt.monarch.chart.style.enums.PaintMode;
import lt.monarch.math.geom.Rectangle2D;

/**
 * <p>
 * A table cell renderer that simply renders a LegendSymbol.
 * </p>
 *
 *
 */
public class LegendSymbolRenderer extends JComponent implements TableCellRenderer {
    private LegendSymbol myLegendSymbol;

    public LegendSymbolRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        LegendSymbol theNewLegendSymbol = null;

        if (value instanceof LegendSymbol) {
            theNewLegendSymbol = (LegendSymbol) value;
        }

        // A non-symbol value sets null here, so a symbol kept from an earlier cell is not painted
        // in this one.
        myLegendSymbol = theNewLegendSymbol;
        return this;
    }

    public void paintComponent(Graphics g) {
        if (myLegendSymbol != null) {
            // The symbol fills the whole component, from (0, 0) to its current width and height,
            // with a new default Style.
            myLegendSymbol.draw(new JavaGraphics((Graphics2D) g), new Style(), new Rectangle2D(0, 0, getWidth(), getHeight()), PaintMode.FILL_PAINT);
        }
    }

}
