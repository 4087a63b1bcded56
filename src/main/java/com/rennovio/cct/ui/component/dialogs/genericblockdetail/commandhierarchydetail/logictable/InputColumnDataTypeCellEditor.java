/*
 * Combo-box editor for the input cells. getTableCellEditorComponent records the column, the
 * starting option and the enum set, builds a combo, appends the don't-care option and selects the
 * starting entry. A DataType cell gets its combo from the superclass. Other cells get one from a
 * blank enum of the column's set or a false boolean, or else an empty combo. getCellEditorValue
 * reads those recorded fields, so it depends on the setup having run first. It returns the
 * superclass value unless don't-care is involved, and otherwise builds the don't-care string or a
 * new DataType.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.CommandHierarchyConstants;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column.ColumnBase;
import com.rennovio.cct.ui.component.type.DataTypeComboBox;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;

public class InputColumnDataTypeCellEditor extends BaseColumnDataTypeCellEditor {

	/**
	 * Column of the cell being edited, replaced on every setup call.
	 */
	private ColumnBase aColumn;
	/**
	 * Starting option for a cell that held no DataType: an Option value or the don't-care option
	 * for its display string. It is null when the cell held a DataType.
	 */
	private Option oldItem;
	/**
	 * Set only when a non-DataType cell in an enum column is set up.
	 */
	private Integer setId;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.ui.component.type.table.DataTypeCellEditor#
	 * getCellEditorValue()
	 */
	@Override
	public Object getCellEditorValue() {
		final Option selectedItem = (Option) combo.getSelectedItem();

		Object value = null;
		boolean isValueTrue;
		// The superclass value is used only if neither the new nor the starting choice is
		// don't-care. Example: a cell that showed "*" and now gets a member skips the superclass
		// and is built below from the selected member.
		if(!selectedItem.equals(CommandHierarchyConstants.DONT_CARE_OPTION) && (oldItem == null || !oldItem.equals(CommandHierarchyConstants.DONT_CARE_OPTION)) ){
			value = super.getCellEditorValue();
		}
		if (value == null) {
			if(selectedItem.equals(CommandHierarchyConstants.DONT_CARE_OPTION)) {
				value = CommandHierarchyConstants.DONT_CARE_OPTION.getValue().toString();
			} else if (aColumn.getColumnClass() == BooleanDataType.class) {
				// For a boolean column the option is true only when its value equals
				// BooleanDataType.TRUE_INTEGER.
				isValueTrue = selectedItem.getValue().equals(BooleanDataType.TRUE_INTEGER);
				value = createDataType(isValueTrue);
			} else {
				// Builds an enum value from the selected member id in the set recorded at setup.
				value = createDataType(setId, selectedItem.getValue().toString());
			}
		}
		return value;
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table,
			final Object value, final boolean isSelected, final int row,
			final int column) {

		aColumn = (ColumnBase) (table.getColumnModel().getColumn(column));

		Component c;
		// Cleared so the null check below can tell whether the superclass supplied a
		// DataTypeComboBox.
		combo = null;

		if (value instanceof DataType) {
			updateComboBoxFromDataType(table, value, isSelected, row, column);
			oldItem = null;
		} else {
			if (value instanceof Option) {
				oldItem = (Option) value;
			} else if(value instanceof String && value.equals(CommandHierarchyConstants.DONT_CARE_OPTION.getDisplayValue())){
				oldItem = CommandHierarchyConstants.DONT_CARE_OPTION;
			} else {
				oldItem = null;
			}
			if (aColumn.getColumnClass() == EnumDataType.class) {
				setId = aColumn.getEnumSetId();
				updateComboBoxFromDataType(table, createDataType(setId, null),
						isSelected, row, column);
			} else if (aColumn.getColumnClass() == BooleanDataType.class) {
				updateComboBoxFromDataType(table, createDataType(false),
						isSelected, row, column);
			}

			if (combo == null) {
				// Fallback empty combo, so after the next steps don't-care is its only choice.
				combo = new JComboBox<Option>(new Option[0]);
			}

		}
		combo.setFont(table.getFont());
		// Added after the combo is built on every path, so don't-care is the last item.
		combo.addItem(CommandHierarchyConstants.DONT_CARE_OPTION);

		// A DataType selects its own option; the don't-care string or a starting option selects that option.
		if (value instanceof DataType) {
			combo.setSelectedItem(((DataType) value).getOptionData());
		} else if(CommandHierarchyConstants.DONT_CARE_OPTION.getValue().toString().equals(value)) {
			// Matches a cell holding the don't-care value's string form.
			combo.setSelectedItem(CommandHierarchyConstants.DONT_CARE_OPTION);
		} else if (oldItem != null) {
			combo.setSelectedItem(oldItem);
		}

		c = combo;

		return c;
	}

	private void updateComboBoxFromDataType(final JTable table, final Object value,
			final boolean isSelected, final int row, final int column) {
		final Component c = super.getTableCellEditorComponent(table, value,
				isSelected, row, column);
		// Only a DataTypeComboBox replaces combo. Any other component leaves it as it was, which
		// is null right after the reset above.
		if (c instanceof DataTypeComboBox) {
			combo = (DataTypeComboBox) c;
		}
	}
}
