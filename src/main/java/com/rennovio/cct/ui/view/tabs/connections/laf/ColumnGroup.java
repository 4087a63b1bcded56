/*
 * Holds a text and an ordered list of table columns that share one header cell, together with the
 * renderer that draws that cell. GroupableTableHeader asks each group whether it holds a column,
 * how large its cell is, and which renderer draws it. The cell width follows the current widths of
 * the member columns the header shows, so it is computed on each call and never stored.
 */
package com.rennovio.cct.ui.view.tabs.connections.laf;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A named group of adjacent table columns. A GroupableTableHeader draws the group's text in one
 * cell spanning the headers of its columns.
 */
public class ColumnGroup {

    private final String text;

    private final List<TableColumn> columns = new ArrayList<TableColumn>();

    private final TableCellRenderer headerRenderer;

    /**
     * @param border border of the group cell, or null for the header's usual cell border
     * @param text text of the group cell
     */
    public ColumnGroup(final Border border, String text) {
        this.text = text;
        // The renderer is built once per group and captures the constructor's border, so the
        // group's border cannot change afterwards.
        headerRenderer = new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                // With no table or no header, the label keeps whatever colours and font it already
                // had.
                JTableHeader header = (table == null) ? null : table.getTableHeader();
                if (header != null) {
                    setForeground(header.getForeground());
                    setBackground(header.getBackground());
                    setFont(header.getFont());
                }
                setHorizontalAlignment(SwingConstants.CENTER);
                setText((value == null) ? "" : value.toString());
                // A null border falls back to the look and feel's header cell border. That border
                // is read on each call, so a look and feel change is picked up.
                setBorder((border != null) ? border : UIManager.getBorder("TableHeader.cellBorder"));
                return this;
            }
        };
    }

    /**
     * Adds a column to the group. Columns are expected to be added in view order and to sit next
     * to each other.
     */
    public void add(TableColumn column) {
        columns.add(column);
    }

    /**
     * Renderer of the group cell. It draws any header value with the group's border, so member
     * columns can use it for their own headers too.
     */
    public TableCellRenderer getHeaderRenderer() {
        return headerRenderer;
    }

    public Object getHeaderValue() {
        return text;
    }

    boolean contains(TableColumn column) {
        return columns.contains(column);
    }

    /**
     * Size of the group cell in the given header: the summed widths of its columns that the header
     * shows, and the preferred height of the group text.
     */
    Dimension getSize(JTableHeader header) {
        // Example: two members of widths 60 and 90, both shown, give a width of 150. A member
        // missing from the header's column model adds nothing.
        int width = 0;
        for (TableColumn column : columns) {
            if (indexOf(header, column) >= 0) {
                width += column.getWidth();
            }
        }
        // The height comes from rendering the group text with row and column -1, since no real
        // cell is meant.
        Component comp = headerRenderer.getTableCellRendererComponent(header.getTable(), text, false, false, -1, -1);
        return new Dimension(width, comp.getPreferredSize().height);
    }

    /**
     * Compares by identity and walks the model in view order. It returns -1 when the header does
     * not show the column.
     */
    private static int indexOf(JTableHeader header, TableColumn column) {
        for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
            if (header.getColumnModel().getColumn(i) == column) {
                return i;
            }
        }
        return -1;
    }
}
