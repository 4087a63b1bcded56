/*
 * Cell editor for the state column that builds on the base data-type editor. Each edit resets a
 * boolean flag, then lets the base editor build a combo box for DataType values. When the base
 * returns no value, or throws, while a boolean cell is being edited, the result is rebuilt from
 * the combo's selected option. The option counts as true when its value equals
 * BooleanDataType.TRUE_INTEGER.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.ui.component.type.DataTypeComboBox;

import java.awt.Component;

import javax.swing.JTable;

public class StateColumnDataTypeCellEditor extends BaseColumnDataTypeCellEditor {

    // -------------------- Instance Variables ------------------------------------------
    private boolean isDisplayingBooleanItems = false;


    //-------------------  Public methods ---------------------------------------------------
    @Override
    public Object getCellEditorValue() {
        Object value = null;

        // Any exception from the base editor is treated as having no value, which leaves room for
        // the boolean fallback below.
        try {
            value = super.getCellEditorValue();
        } catch (Exception ex) {
            value = null;
        }

        // Without a value from the base editor, build the boolean value from the selected option.
        if (value == null && isDisplayingBooleanItems) {
            // Casts the combo's selection to Option, so the inherited combo must hold Option
            // items.
            boolean isValueTrue = ((Option)combo.getSelectedItem()).getValue().equals(BooleanDataType.TRUE_INTEGER);
            value = createDataType(isValueTrue);
        }
        return value;
    }


	@Override
	public Component getTableCellEditorComponent(JTable table,
	                                             Object value,
	                                             boolean isSelected,
	                                             int row,
	                                             int column) {


        // Reset on every edit so that the flag from an earlier boolean cell cannot affect a later
        // enum cell.
        isDisplayingBooleanItems = false;

        // Values that are not a DataType, such as don't-care text, skip the base editor entirely.
        if (value instanceof DataType) {
            Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);

            if (c instanceof DataTypeComboBox) {
                this.combo = (DataTypeComboBox)c;
            }
        }

        if (value instanceof BooleanDataType)
            isDisplayingBooleanItems = true;

        // Returns the combo field, which for a non-DataType value is whatever combo an earlier
        // edit left behind.
        return this.combo;
    }
 }
