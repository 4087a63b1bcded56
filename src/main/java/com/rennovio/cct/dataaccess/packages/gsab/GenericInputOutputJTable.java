/*
 * Shows a GenericInputOutputTableModel as a headerless, gridless checkbox list that takes its
 * panel's colour. Rows whose BACoid is already claimed by another checked row are drawn disabled
 * and get a tooltip naming that row. Both come from the model's hidden in-use column.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.BorderlessCheckboxCellRenderer;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class GenericInputOutputJTable extends JTable {

    private JPanel myPanel;
    private GenericInputOutputTableModel myModel;


    /**
     * The panel is kept for its background colour, which is reapplied to every rendered cell.
     * Delete is passed to the model, where it blocks checking rows that were not already checked.
     */
    public GenericInputOutputJTable(JPanel panel, List<GenericInputOutputRow> tableData, boolean delete) {
        super();
        myPanel = panel;
        this.setRowSelectionAllowed(true);

        // Create the model
        myModel = new GenericInputOutputTableModel(tableData, delete);
        this.setModel(myModel);

        // The table appearance
        this.setTableHeader(null);
        this.setShowGrid(false);
        this.setIntercellSpacing(new Dimension(0, 0));

        this.setRowHeight(20);
        this.setCellSelectionEnabled(false);
        this.setDefaultRenderer(Boolean.class, new BorderlessCheckboxCellRenderer());
        // Column 0 holds the checkbox and column 1 the name; equal min and max fix both widths.
        this.getColumnModel().getColumn(0).setMaxWidth(50);
        this.getColumnModel().getColumn(0).setMinWidth(50);
        this.getColumnModel().getColumn(1).setMaxWidth(250);
        this.getColumnModel().getColumn(1).setMinWidth(250);

        // Make background panel's bg colour
        this.setBackground(myPanel.getBackground());
    }

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component c = super.prepareRenderer(renderer, row, column);
        // Every cell of a row with a non-null in-use value is disabled, and each cell takes the
        // panel colour whatever its selection state.
        boolean bacoidInUse = getModel().getValueAt(row, GenericInputOutputTableModel.POINTS_BACOID_IN_USE_COLUMN_INDEX) != null;

        c.setEnabled(!bacoidInUse);
        c.setBackground(myPanel.getBackground());
        return c;
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());

        // rowAtPoint returns -1 below the last row, which gets no tooltip.
        if (row < 0) {
            return null;
        }

        TableModel model = getModel();
        String bacoidInUse = (String) model.getValueAt(row, GenericInputOutputTableModel.POINTS_BACOID_IN_USE_COLUMN_INDEX);

        if (bacoidInUse == null) {
            return null;
        }

        String pointName = (String) model.getValueAt(row, GenericInputOutputTableModel.POINTS_NAME_COLUMN_INDEX);
        // The resource string is formatted with this row's name first and the claiming row's name
        // second.
        return String.format(ResourceManager.getInstance().getString("addnetdevicedialog.slotinuse"), pointName, bacoidInUse);
    }

}
