package com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave;

import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.context.CCTContext;

import javax.swing.table.DefaultTableModel;

/**
 * Rows hold 15 columns. Columns 0–7 are displayed, and 8–14 carry internal data at zero width in
 * MappingTable.
 */
public class MappingTableModel extends DefaultTableModel {

    //Column indices for displayed columns
    public static final int BACNET_EXPOSED_COL = 0;
    public static final int ADDRESS_COL = 1;
    public static final int ATTRIBUTE_COL = 2;
    public static final int POINT_TYPE_COL = 3;
    public static final int SHORT_NAME_COL = 4;
    public static final int LONG_NAME_COL = 5;
    public static final int VALUE_COL = 6;
    public static final int UNITS_COL = 7;

    //Indices for hidden columns needed for implementation
    //Note: if additional hidden columns are needed, the TOTAL_COLUMN_COUNT member
    //in MappingTable must be incremented accordingly
    public static final int FULL_NAME_COL = 8;
    public static final int BACOID_CLASS_ID_COL = 9;
    public static final int BACOID_INSTANCE_ID_COL = 10;
    public static final int POINT_TYPE_ID_COL = 11;
    public static final int OVERRIDE_COL = 12;
    public static final int ADJUST_COL = 13;
    public static final int STATES_COL = 14;

    /**
     * The valid address range is inclusive on both ends. The address renderer's color and the
     * address tooltip both use it.
     */
    public static final int MIN_ADDRESS = 1;
    public static final int MAX_ADDRESS = 256;
    public MappingTableModel() {

        super();
    }

    @Override
    public synchronized Class<?> getColumnClass(int c) {
        Class<?> retValue = Object.class;
        if(c == POINT_TYPE_COL ||
           c == LONG_NAME_COL ||  c == SHORT_NAME_COL ||
           c == VALUE_COL || c == UNITS_COL) {
            retValue = String.class;
        } else if (c ==  ADDRESS_COL) {
            retValue = DefaultIntegerDataType.class;
        } else if (c == BACOID_INSTANCE_ID_COL ||
                   c == BACOID_CLASS_ID_COL ||
                   c == POINT_TYPE_ID_COL) {
            retValue = Integer.class;
        } else if (c == OVERRIDE_COL ||
                                      c == ADJUST_COL ||
                                      c == BACNET_EXPOSED_COL) {
            retValue = Boolean.class;
        }

        return retValue;
    }

    //Address and attribute cells are editable; the bacnet exposed cell is editable only
    //if the point is not referenced in the control program and is bacnet exposed editable
    @Override
    public boolean isCellEditable(int row, int col) {

       // The exposed cell is editable only when the node is unreferenced and exposed-editable. The
       // hidden id columns must hold non-null Integers for the lookup.
       if (col == BACNET_EXPOSED_COL)
       {
            //check to see if row is bacnet exposed editable
            SystemNode node = SystemNodeCollection.getInstance().
                findNodeFromBACoid(((Integer)getValueAt(row, BACOID_CLASS_ID_COL)).intValue(),
                    ((Integer)getValueAt(row, BACOID_INSTANCE_ID_COL)).intValue());

            if (!node.isReferenced() && node.isBACnetExposedEditable())
            {
                return true;
            }
            else
            {
               return false;
            }
       }
       else if (col == ADDRESS_COL)
       {
    	   return true;
       }
       else if (col == ATTRIBUTE_COL)
       {
    	   return true;
       }
       else
    	   return false;
    }

    /**
    	 * Updates the table model.
    	 *
    	 * @param value the new value being set
    	 * @param row current row
    	 * @param col current column
    	 *
    	 * @see javax.swing.table.DefaultTableModel#setValueAt(java.lang.Object, int, int)
    	 */
    public void setValueAt(Object value, int row, int col) {
        super.setValueAt(value, row, col);

        // Changing the exposed flag in edit mode repaints the whole row, because the address and
        // attribute cell colors depend on it.
        if (col == BACNET_EXPOSED_COL && CCTContext.getContext().isEditMode()) {
            //Notify listeners that this row has changed.
            fireTableRowsUpdated(row, row);
        }
    }

}
