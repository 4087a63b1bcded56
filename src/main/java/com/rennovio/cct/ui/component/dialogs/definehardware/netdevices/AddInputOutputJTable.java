/*
 * Lists available inputs and outputs in a headerless, gridless table backed by
 * AddInputOutputTableModel, with a checkbox column the user ticks. Rows are styled by model column
 * index: a non-null column 10 means another checked row shares the row's attribute id. Such a row
 * is drawn disabled and its tooltip names that row. Rows whose column 8 flag is true get a
 * highlight background in both the renderer and the checkbox editor.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

import com.rennovio.cct.dataaccess.jdbcService.data.AvailableInputsOutputsRow;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class AddInputOutputJTable extends JTable {

    /**
     * Public so HighlightColorCheckboxCellEditor can paint the same colour while a checkbox is
     * being edited.
     */
    public static final Color STANDARD_HIGHLIGHT_COLOR = new Color(255, 255, 153);
    private JPanel myPanel;
    AddInputOutputTableModel myModel;

    /**
     * Constructor
     * 
     * @param panel
     * @param tableData
     */
    public AddInputOutputJTable(final JPanel panel, final List<AvailableInputsOutputsRow> tableData)  {
        myPanel = panel;
        setRowSelectionAllowed(true);
        myModel = new AddInputOutputTableModel(tableData);
        setModel(myModel);
        setTableHeader(null);
        setShowGrid(false);
        setIntercellSpacing(new Dimension(0, 0));
        setRowHeight(20);
        setCellSelectionEnabled(false);

        // Without this editor, a checkbox being edited would lose the row's highlight background.
        setDefaultEditor(Boolean.class, new HighlightColorCheckboxCellEditor());
        setDefaultRenderer(Boolean.class, new BorderlessCheckboxCellRenderer());
        setDefaultRenderer(Object.class, new BorderLessTableCellRenderer());

        // Column 0 is fixed at 50 px and column 1 at 150 px; the remaining visible column takes
        // the rest of the width.
        getColumnModel().getColumn(0).setMaxWidth(50);
        getColumnModel().getColumn(0).setMinWidth(50);

        getColumnModel().getColumn(1).setMaxWidth(150);
        getColumnModel().getColumn(1).setMinWidth(150);

        setBackground(myPanel.getBackground());
    }
 

    /*
     * Provide support for Renderer across all rows.
     */
    @Override
    public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
        final Component c = super.prepareRenderer(renderer, row, column);
        // The model's calculateIsAttributeIDInUse fills column 10 with the display name of a
        // checked row that has the same attribute id. For example, if row 2 is checked and row 5
        // shares its id, row 5 is disabled.
        boolean attributeIdInUse = getModel().getValueAt(row, 10) != null;

        c.setEnabled(!attributeIdInUse);

        if ((Boolean) getModel().getValueAt(row, 8)) {
            c.setBackground(STANDARD_HIGHLIGHT_COLOR);
        } else {
            // Non-highlighted rows take the panel's background, so the table blends into it.
            c.setBackground(myPanel.getBackground());
        }
        return c;
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        // rowAtPoint returns -1 below the last row, where no tooltip is shown.
        if (row < 0) {
            return null;
        }

        TableModel model = getModel();

        String attributeIdInUse = (String) model.getValueAt(row, 10);

        if (attributeIdInUse == null) {
            return null;
        }

        String function = (String) model.getValueAt(row, 1);

        // The message is filled with this row's function name and the name of the row that already
        // uses its attribute id.
        return String.format(ResourceManager.getInstance().getString("addnetdevicedialog.slotinuse"), function,
            attributeIdInUse);
    }
}
