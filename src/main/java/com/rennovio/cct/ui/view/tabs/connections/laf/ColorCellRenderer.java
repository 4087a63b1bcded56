/*
 * Renders connection table cells as labels with per-column colors, tooltips and borders. Each call
 * overwrites text, tooltip, border, font and colors, because the same renderer component is reused
 * for every cell and any property left unset would carry over from the previous cell. Columns 0
 * and 5 appear as underlined blue links, columns 2 and 3 get yellow and cyan backgrounds unless
 * selected, and all other columns are black on white.
 */
package com.rennovio.cct.ui.view.tabs.connections.laf;

import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.connections.ConnectionPortData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.border.Border;

public class ColorCellRenderer extends BorderCellRenderer {

    /**
     * Background for columns 2 and 3 when their row is selected; the other columns ignore the
     * selection state.
     */
    private static final Color SELECTED_STATE_COLOR = new Color(82, 150, 255);

    private static final Font DEFAULT_FONT = JOptionPane.getRootFrame().getFont();

    /**
     * Intercepts the getTableCellRendererComponent and introduces colors and font style based on the column and the
     * selection state.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        String text;
        if (value instanceof ConnectionPortData) {
            text = ((ConnectionPortData) value).getDisplayString();
        } else {
            text = value.toString();
        }

        // Column 2 takes its tooltip from model column 6 and column 3 from model column 7; columns
        // 0 and 5 show the localized navigate text formatted with the cell's own value. The row
        // and column are passed to the model as given.
        String tooltip = "";
        if (column == 2) {
            tooltip = table.getModel().getValueAt(row, 6).toString();
        } else if (column == 3) {
            tooltip = table.getModel().getValueAt(row, 7).toString();
        } else if (column == 0
                || column == 5) {
            tooltip = String.format(ResourceManager.getInstance().getString("Widget.CONNECTIONS_PANEL.navigate"),
                    table.getModel().getValueAt(row, column).toString());
        }

        setText(text);

        if (tooltip.isEmpty()) {
            // With no column tooltip the cell text itself becomes the tooltip; blank text yields
            // null, which removes the tooltip instead of showing an empty one.
            setToolTipText(text.trim().isEmpty() ? null : text);
        } else {
            setToolTipText(tooltip);
        }

        if (value instanceof CellBorder) {
            Border border = ((CellBorder) value).getBorder();
            setBorder(border);
        } else {
            setBorder(columnBorder != null ? columnBorder : noFocusBorder);
        }

        // Reset on every call so that the underlined font set for columns 0 and 5 does not carry
        // into later cells.
        setFont(DEFAULT_FONT);

        switch (column) {
        // navigable columns are shown as underlined links
        case 0:
        case 5:
            setBackground(Color.WHITE);
            setForeground(Color.BLUE);
            // Font is immutable, so deriveFont builds a separate underlined font and DEFAULT_FONT
            // itself stays plain.
            Map<TextAttribute, Object> attributes = (Map<TextAttribute, Object>) DEFAULT_FONT.getAttributes();
            attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
            setFont(DEFAULT_FONT.deriveFont(attributes));
            break;

        case 2:
            if (isSelected) {
                setBackground(SELECTED_STATE_COLOR);
                setForeground(Color.WHITE);
            } else {
                setBackground(Color.YELLOW);
                setForeground(Color.BLACK);
            }
            break;

        case 3:
            if (isSelected) {
                setBackground(SELECTED_STATE_COLOR);
                setForeground(Color.WHITE);
            } else {
                setBackground(Color.CYAN);
                setForeground(Color.BLACK);
            }
            break;

        default:
            setBackground(Color.WHITE);
            setForeground(Color.BLACK);
            break;
        }

        return this;
    }
}
