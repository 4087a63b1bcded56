/*
 * Paints a header in two layers: a row of group cells on top, then each column's own header below
 * it, while columns in no group fill the full height. ColumnGroup supplies membership, size and
 * renderer, and the header keeps the list of groups. The UI delegate walks the columns in view
 * order and paints each group once, at its first shown member. The group row height is the tallest
 * group text and is also added to the header's preferred height.
 */
package com.rennovio.cct.ui.view.tabs.connections.laf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table header that draws a row of column group cells above the column headers. Each group cell
 * spans the headers of the columns in the group; a column in no group keeps a header of the full
 * height.
 */
public class GroupableTableHeader extends JTableHeader {

    /**
     * Groups in the order they were added. A column in several groups is painted under the first
     * one only.
     */
    private final List<ColumnGroup> columnGroups = new ArrayList<ColumnGroup>();

    public GroupableTableHeader(TableColumnModel model) {
        super(model);
        // A moved column would leave its group, so columns keep their places.
        setReorderingAllowed(false);
    }

    /**
     * Keeps the group painting UI across look and feel changes.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        // super.updateUI installs the look and feel's header UI. Replacing it here keeps group
        // painting after every look and feel change.
        setUI(new GroupableTableHeaderUI());
    }

    public void addColumnGroup(ColumnGroup group) {
        columnGroups.add(group);
    }

    /**
     * Returns the groups that hold the column, in the order they were added, or null when the
     * column is in no group.
     */
    public Enumeration<ColumnGroup> getColumnGroups(TableColumn column) {
        // A Vector is built so the result can be returned as an Enumeration. Callers must check
        // for null, not for an empty enumeration.
        Vector<ColumnGroup> groups = new Vector<ColumnGroup>();
        for (ColumnGroup group : columnGroups) {
            if (group.contains(column)) {
                groups.add(group);
            }
        }
        return groups.isEmpty() ? null : groups.elements();
    }

    /**
     * Height of the group row: the tallest group text, or 0 without groups.
     */
    int getGroupHeight() {
        int height = 0;
        for (ColumnGroup group : columnGroups) {
            height = Math.max(height, group.getSize(this).height);
        }
        return height;
    }

    /**
     * Paints the group cells over the headers of their columns.
     */
    private static class GroupableTableHeaderUI extends BasicTableHeaderUI {

        @Override
        public void paint(Graphics g, JComponent c) {
            GroupableTableHeader groupHeader = (GroupableTableHeader) header;
            TableColumnModel cm = header.getColumnModel();
            int groupHeight = groupHeader.getGroupHeight();
            int height = header.getHeight();
            // Groups already drawn in this paint. Columns come in view order, so each group is
            // drawn at its leftmost shown member.
            List<ColumnGroup> painted = new ArrayList<ColumnGroup>();

            for (int col = 0; col < cm.getColumnCount(); col++) {
                TableColumn column = cm.getColumn(col);
                Rectangle cellRect = header.getHeaderRect(col);
                int y = 0;
                Enumeration<ColumnGroup> groups = groupHeader.getColumnGroups(column);
                if (groups != null) {
                    // Only the first group of a column is used; any further group holding the same
                    // column is not drawn for it.
                    ColumnGroup group = groups.nextElement();
                    // The group cell starts at its first shown column and is painted once.
                    if (!painted.contains(group)) {
                        // Example: a group over shown columns at x 100 with widths 80 and 70 gets
                        // the rectangle x 100, y 0, width 150, height groupHeight.
                        Rectangle groupRect = new Rectangle(cellRect.x, 0, group.getSize(header).width, groupHeight);
                        paintCell(g, group.getHeaderRenderer(), group.getHeaderValue(), groupRect, col);
                        painted.add(group);
                    }
                    // Grouped columns start below the group row with height minus groupHeight.
                    // Columns in no group keep y 0 and the full height.
                    y = groupHeight;
                }
                TableCellRenderer renderer = column.getHeaderRenderer();
                if (renderer == null) {
                    renderer = header.getDefaultRenderer();
                }
                paintCell(g, renderer, column.getHeaderValue(),
                        new Rectangle(cellRect.x, y, cellRect.width, height - y), col);
            }
            // Drops the renderer components that were added to the pane while painting.
            rendererPane.removeAll();
        }

        private void paintCell(Graphics g, TableCellRenderer renderer, Object value, Rectangle rect, int col) {
            // With neither a column renderer nor a default renderer, nothing is painted for that
            // cell.
            if (renderer == null) {
                return;
            }
            Component comp = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, col);
            rendererPane.paintComponent(g, comp, header, rect.x, rect.y, rect.width, rect.height, true);
        }

        /**
         * The header is as tall as its tallest column header plus the group row.
         */
        @Override
        public Dimension getPreferredSize(JComponent c) {
            Dimension size = super.getPreferredSize(c);
            // Adds the group row to the base height; with no groups this adds 0.
            size.height += ((GroupableTableHeader) header).getGroupHeight();
            return size;
        }
    }
}
