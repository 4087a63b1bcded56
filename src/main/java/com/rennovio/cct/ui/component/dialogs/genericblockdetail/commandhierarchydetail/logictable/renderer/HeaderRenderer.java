/*
 * Paints logic table header cells with one shared, centered, opaque label whose background shows
 * port state: orange by default, yellow when LogicTable reports the column's port as connected,
 * and cyan for the last column whatever its port state. Because the label is reused, each call
 * resets the background to orange before applying these checks.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.renderer;

import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.LogicTable;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 
 * Logic Table TableCellHeaderRenderer. <br>
 */
public class HeaderRenderer extends DefaultTableCellRenderer {
    /**
     * Returned for every header cell, so each call overwrites its text and colour.
     */
    private JLabel component;

    public HeaderRenderer() {
        super();
        component = new JLabel();
        component.setOpaque( true );
        component.setBackground( Color.ORANGE );
        component.setBorder( LnFUtil.headerBorder );
        component.setHorizontalAlignment( SwingConstants.CENTER );
    }

    @Override
    public Component getTableCellRendererComponent( final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column ) {
        // Throws ClassCastException if this renderer is installed on any table other than a
        // LogicTable.
        final LogicTable logicTable = (LogicTable) table;
        final boolean connect = logicTable.isPortOfColumnConnected( column );

        // default background for unconnected ports
        component.setBackground( Color.ORANGE );

        if ( connect ) {
            // port connected, set yellow as background
            component.setBackground( Color.YELLOW );

        }

        // Runs after the connection check, so the last column stays cyan even when its port is
        // connected.
        if ( table.getColumnCount() - 1 == column ) {
            // this is the reference , set cyan for background
            component.setBackground( Color.CYAN );
        }

        // A non-String header value throws ClassCastException here.
        component.setText( (String) value );
        return component;
    }
}
