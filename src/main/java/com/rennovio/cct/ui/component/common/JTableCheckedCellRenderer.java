/*
 * Table cell renderer that shows a centred check mark for a true Boolean and no icon for any other
 * value.
 */
package com.rennovio.cct.ui.component.common;

import com.rennovio.cct.ui.common.utils.IconFactory;

import java.awt.Component;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class JTableCheckedCellRenderer extends DefaultTableCellRenderer {

    private ImageIcon checkMarkIcon = new ImageIcon(IconFactory.getCheckMarkIcon().getImage().getScaledInstance(16, 16, Image.SCALE_DEFAULT));

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        if ((value instanceof Boolean) && ((Boolean) value).booleanValue()) {
            setIcon(checkMarkIcon);
            setHorizontalAlignment(SwingConstants.CENTER);
        }
        else
        {
            setIcon(null);
        }
        // One renderer component is reused for every cell, so the icon and background are reset on
        // each call; selected cells take the table's selection colour.
        setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        return this;
    }
}
