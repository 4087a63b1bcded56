package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.listeners;

import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.menus.LogicTablePopUpMenu;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.table.TableBase;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/**
 * Listener to handle mouse right click events on a JTable
 * 
 */
public class TableMouseListener extends MouseAdapter {
    /**
     * Must be a TableBase, because mouseReleased casts it to one.
     */
    protected JTable jTable;

    public TableMouseListener(JTable aJTable) {
        jTable = aJTable;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        // 4 equals InputEvent.BUTTON3_MASK. Because this is an exact match, a right click with
        // Shift or Ctrl held does not open the menu.
        if (e.getModifiers()== 4) { /* right click */    

            // if the table is in
            // editing mode,
            // stop editing it
            // before displaying
            // menu
            if (jTable.isEditing()) {
                // Committing the edit first lets the menu actions work on the committed cell value
                // instead of the editor's.
                jTable.getCellEditor().stopCellEditing();
            }

            if ((e.getSource() instanceof JTable)) {
                // The menu is offered only when the table is offline and in edit mode. Whether its
                // actions are enabled also depends on config mode.
                if (!((TableBase)jTable).isOnline() && (CCTContext.getContext().isEditMode())) {
                    new LogicTablePopUpMenu(jTable, e.getPoint()).show(e.getComponent(), e.getX(), e.getY());
                }
            }

        }
    }

}
