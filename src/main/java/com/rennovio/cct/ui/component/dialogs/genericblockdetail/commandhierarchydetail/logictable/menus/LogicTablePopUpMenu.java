/*
 * Builds the right-click menu for a logic table row from the point that was clicked. The
 * constructor reads the config mode, works out the clicked row, the column and an insertion index,
 * selects that row, and then fills the menu through init only when the table is a LogicTable. Each
 * menu action later calls LogicTable methods with the row, column or insertion index captured
 * here, so they act on the row that was clicked even if the selection changes afterwards. Actions
 * that edit rows or values are enabled only in config mode; otherwise their items are shown
 * disabled.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.menus;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.LogicTable;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * JPopupMenu that handles menu options for LogicTable
 * 
 */
public class LogicTablePopUpMenu extends JPopupMenu {
    /**
     * Stays null when the given JTable is not a LogicTable; init is then skipped and the menu
     * stays empty.
     */
    protected LogicTable table;
    /**
     * insertLoc is the row index new rows go to, kept within 0 to the table's row count.
     */
    protected int row, column, insertLoc;
    protected boolean enableActions = true;

    /**
     * Does nothing when the point lies outside the table, which leaves an empty menu.
     */
    public LogicTablePopUpMenu(JTable aTable, Point p) {
        // actions are only enabled in config mode
        enableActions = CCTContext.getContext().isConfigMode();

        if (aTable.contains(p)) {
            if (aTable instanceof LogicTable) {
                table = (LogicTable)aTable;
            }

            row = aTable.rowAtPoint(p);
            int rowH = aTable.getRowHeight(row);
            // determine which side of the row the user clicked
            int mod = p.y % rowH;
            if (mod > rowH / 2) { // mouse is pointing at the bottom of the row
                insertLoc = row + 1;
            } else {
                insertLoc = row;
            }
            // Keeps insertLoc inside the range an insert can use, from 0 up to the current row
            // count.
            if (insertLoc < 0) {
                insertLoc = 0;
            }
            if (insertLoc > aTable.getRowCount()) {
                insertLoc = aTable.getRowCount();
            }

            aTable.setRowSelectionInterval(row, row);

            column = aTable.columnAtPoint(p);
            if (table != null) {
                init();
            }
        }

    }


    /**
     * Sets up the available menu options
     */
    private void init() {
        add(insertRowAction);
        insertRowAction.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.insertRowlabel"));
        add(insertFiveRowAction);
        insertFiveRowAction.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.insertFiveRowlabel"));
        add(insertTenRowAction);
        insertTenRowAction.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.insertTenRowlabel"));
        addSeparator();
        add(deleteRowAction);
        deleteRowAction.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.deleteRowlabel"));
        add(copyRowAction);
        copyRowAction.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.copyRowlabel"));
        addSeparator();
        add(moveRowUpAction);
        moveRowUpAction.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.moveRowUplabel"));
        add(moveRowDownAction);
        moveRowDownAction.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("menu.moveRowDownlabel"));
        // The Value and Not Value items are added only when the clicked column is not the last
        // column of the table.
        if (column < table.getColumnCount() - 1) {
            addSeparator();
            add(valueAction);
            valueAction.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("common.value"));
            valueAction.setEnabled(enableActions);
            add(notValueAction);
            notValueAction.putValue(AbstractAction.NAME, ResourceManager.getInstance().getString("CommandHierarchyPanel.menu.notValuelabel"));
            notValueAction.setEnabled(enableActions);
        }
        insertRowAction.setEnabled(enableActions);
        insertFiveRowAction.setEnabled(enableActions);
        insertTenRowAction.setEnabled(enableActions);
        deleteRowAction.setEnabled(enableActions);
        copyRowAction.setEnabled(enableActions);
        moveRowUpAction.setEnabled(enableActions);
        moveRowDownAction.setEnabled(enableActions);
    }


    /* Menu Options */
    private AbstractAction copyRowAction = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
            table.copyRowAt(row);
        }
    };


    private AbstractAction deleteRowAction = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
            table.removeRowAt(row);
        }
    };


    private AbstractAction insertFiveRowAction = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
            // Every insert uses the same index, so each new row pushes the previous one down,
            // leaving five consecutive new rows that start at insertLoc.
            for (int i = 0; i < 5; i++)
                table.addRowAt(insertLoc);
        }
    };


    private AbstractAction insertRowAction = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
            table.addRowAt(insertLoc);
        }
    };


    private AbstractAction insertTenRowAction = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
            // Same as the five-row insert, but it adds ten consecutive new rows starting at
            // insertLoc.
            for (int i = 0; i < 10; i++)
                table.addRowAt(insertLoc);
        }
    };


    private AbstractAction moveRowDownAction = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
            table.moveRow(row, false);
        }
    };


    private AbstractAction moveRowUpAction = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
            table.moveRow(row, true);
        }
    };


    private AbstractAction notValueAction = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
            // Only DataType cells are changed. The cell's own value is written back with the 'not'
            // flag set to true, so only the flag changes.
            Object cell = table.getValueAt(row, column);
            if (cell instanceof DataType) {
                table.setValueAt(cell, true, row, column);
            }
        }
    };


    private AbstractAction valueAction = new AbstractAction() {
        public void actionPerformed(ActionEvent ae) {
            // Writes the current DataType value back with the 'not' flag cleared, which turns a
            // 'not' cell back into a plain value.
            Object cell = table.getValueAt(row, column);
            if (cell instanceof DataType) {
                table.setValueAt(cell, false, row, column); 
            }
        }
    };

}
