package com.rennovio.cct.ui.component.wizard.globalsequencer;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.component.table.LabelTextPropertyCellRenderer;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.wizard.CCTMultiStepController;
import com.rennovio.cct.ui.wizard.CCTWizardPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * This class represents the base class for pages in the Global Sequencer
 * Configuration Wizard. It provides the following:
 * <ul>
 *   <li> Common configuration panel with a table</li>
 *   <li> Key bindings for moving between editable cells of the value column
 *        of the above table</li>
 * </ul>
 */
public class GlobalSequencerConfigurationPage extends CCTWizardPage {

    /**
     * Pointer to the wizard's multi step controller
     */
    protected CCTMultiStepController multiStepController;

    /**
     * The configuration table
     */
    protected JTable confTable = new JTable();

    /**
     * The table model for the table
     */
    protected GlobalSequencerTableModel confModel = null;

    // the vector that will contain all the data for the model
    private Vector<Vector<Object>> configurationData = new Vector<Vector<Object>>();

    TitledBorder titleBorder = null;

    /**
     * Subclasses call this first; it creates confModel, which they fill with rows afterwards.
     */
    public void initializeUI() {

        setLayout(new BorderLayout());

        titleBorder = BorderFactory.createTitledBorder(BorderFactory
                .createEmptyBorder(), getTitle(), TitledBorder.CENTER,
                TitledBorder.TOP, LnFUtil.boldLabelFont);

        setBorder(titleBorder);

        Vector<String> columnNames = new Vector<String>(2);

        // add column headers
        columnNames.addElement(ResourceManager.getInstance().getString(
                "common.attribute"));
        columnNames.addElement(ResourceManager.getInstance().getString(
                "common.value"));

        // create table model
        confModel = new GlobalSequencerTableModel(this);
        // Rows are added later through confModel.addRow by subclasses.
        confModel.setDataVector(configurationData, columnNames);

        // create table
        confTable.setModel(confModel);

        // set up key bindings so TAB and SHIFT - TAB
        // advance over editable cells instead of just
        // moving forward and backward from whatever
        // cell currently has focus.
        confTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke("TAB"), "selectNextEditableField");
        confTable.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke("shift TAB"), "selectPrevEditableField");
        confTable.getActionMap().put("selectPrevEditableField",
                new SelectPrevEditableFieldAction());
        confTable.getActionMap().put("selectNextEditableField",
                new SelectNextEditableFieldAction());

        // set cell renderers
        confTable.setDefaultRenderer(DataType.class,
                CCTApplicationDataManager.INSTANCE.getCellRenderers());

        // set cell editors
        confTable.setDefaultEditor(DataType.class,
                CCTApplicationDataManager.INSTANCE.getCellEditors());

        // we need to account for attributes that do not provide
        // values in the value column.
        confTable.setDefaultRenderer(LabelTextProperty.class,
                new LabelTextPropertyCellRenderer());

        // no selection color for the table
        confTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // With row and column selection off, a clicked cell is not highlighted; getSelectedRow is
        // still used in the actions below to choose the starting row.
        confTable.setRowSelectionAllowed(false);
        confTable.setColumnSelectionAllowed(false);

        // set intercell spacing
        confTable.setIntercellSpacing(new Dimension(1, 3));

        // row height
        confTable.setRowHeight(25);

        // show grid
        confTable.setShowGrid(false);

        confTable.getTableHeader().setReorderingAllowed(false);

        // ensure that background is same color as the panel background
        confTable.setBackground(UIManager.getColor("Panel.background"));

        // create scroll pane, set its viewport bg color
        JScrollPane confPane = new JScrollPane(confTable,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        confPane.getViewport().setBackground(confTable.getBackground());

        // add the table to panel
        add(confPane, BorderLayout.CENTER);

    }

    // return the title of this page
    protected String getTitle() {
        // Subclasses override this; the base page has an empty title.
        return "";
    }

    /**
     * Stores a reference to the wizard's multi step controller
     * 
     * @param multiStepController wizard's multi step controller
     */
    public void setMultiStepController(CCTMultiStepController multiStepController) {
        this.multiStepController = multiStepController;
    }


    private class SelectNextEditableFieldAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {

            // get column number for value field
            int col = confTable.getColumnModel().getColumnIndex(
                    ResourceManager.getInstance().getString("common.value"));

            // if no cells in this column are editable
            // do not attempt to edit any cells
            if (!TableUtilities.containsEditableCell(confTable, col)) {
                // With no editable cell in the column, the search loop below could never find a
                // cell.
                return;
            }

            int row = 0;

            // Cell is in edit mode
            if (confTable.isEditing()) {

                // save row
                row = confTable.getEditingRow();

                // A cell with focus but not in edit mode
            } else if (confTable.getSelectedRowCount() > 0) {

                // save row
                row = confTable.getSelectedRow();
                // No cell has focus so start from the first row

            } else {

                // save row
                row = 0;

            }

            // save the starting row
            int startingRow = row;

            // flag to indicate that we found a cell
            boolean found = false;
            // loop while we have not checked every cell
            // (from the starting row, wrapping around)
            while (!found) {

                // The search goes forward from the row after the starting row and wraps to the
                // top. It stops where editing actually starts, or when it comes back to the
                // starting row.
                row++;

                // if we are not past the end of the table, see if the current
                // row in the value column cell is editable
                if (row < confTable.getRowCount()) {

                    // If the first cell isn't editable, then check the next...
                    if (confTable.isCellEditable(row, col)) {
                        // start editing and show the editor
                        if (confTable.editCellAt(row, col)) {
                            // Focus goes to the editor so typing goes straight into the cell.
                            Component c = confTable.getEditorComponent();
                            if (c != null) {
                                // Without requesting focus, key input stays with the table instead
                                // of the editor.
                                c.requestFocus();
                            }
                            // we found our first editable field
                            found = true;
                        }
                    }
                }
                // if we've reached the end of the table, start from the top
                if (row == confTable.getRowCount()) {
                    row = 0;
                }
                // if we're back to starting point, bail out
                if (startingRow == row) {
                    found = true;
                }
            }
        }
    }

    private class SelectPrevEditableFieldAction extends AbstractAction {

        public void actionPerformed(ActionEvent e) {

            // get column number for value field
            int col = confTable.getColumnModel().getColumnIndex(
                    ResourceManager.getInstance().getString("common.value"));

            // if no cells in this column are editable
            // do not attempt to edit any cells
            if (!TableUtilities.containsEditableCell(confTable, col)) {
                return;
            }

            int row = 0;

            // Cell is in edit mode
            if (confTable.isEditing()) {

                // save row
                row = confTable.getEditingRow();

                // A cell with focus but not in edit mode
            } else if (confTable.getSelectedRowCount() > 0) {

                // save row
                row = confTable.getSelectedRow();
                // No cell has focus so start from the end of the table

            } else {

                // save row
                row = confTable.getRowCount();

            }

            // save the starting row
            int startingRow = row;

            // flag to indicate that we found a cell
            boolean found = false;
            // loop while we have not checked every cell
            // (from the starting row, wrapping around)
            while (!found) {

                // The search goes backward and wraps to the bottom. A row where editCellAt returns
                // false is passed over.
                row--;

                // if we are not past the beginning of the table, see if the
                // current row in the value column cell is editable
                if (row >= 0) {
                    if (confTable.isCellEditable(row, col)) {
                        // start editing and show the editor
                        if (confTable.editCellAt(row, col)) {
                            Component c = confTable.getEditorComponent();
                            if (c != null) {
                                c.requestFocus();
                            }
                            // we found our first editable field
                            found = true;
                        }
                    }
                }
                // if we've reached the beginning of the table, start from the
                // bottom
                if (row < 0) {
                    // Resetting to the row count means the next decrement lands on the last row.
                    row = confTable.getRowCount();
                }
                // if we're back to starting point, bail out
                if (startingRow == row) {
                    found = true;
                }
            }
        }
    }
}
