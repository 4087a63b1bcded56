/*
 * Renders the state cells of the logic table as centred labels. DataType values use the superclass
 * component and other values show their String.valueOf text. Boolean values take their text from
 * enum dictionary 592. The background reflects selection or modification, except in online mode,
 * where it is reset to the table background and the active row gets a right-closing border. The
 * preferred width follows the text width.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.component.common.LinesBorder;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.column.ColumnBase;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable.table.TableBase;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.view.tabs.logicview.LogicViewConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * A special renderer class that colors its background and border depending on
 * whether or not the cell is modified, selected or in the active row.
 */
public class DTStateCellRenderer extends DataTypeCellRenderer {
	/**
	 * Overwritten on every call.
	 */
	private JLabel label;

	/**
	 * Draws top, bottom and right edges only (insets 2,0,2,2).
	 */
	private static final LinesBorder ACTIVE_ROW_LINES_BORDER = new LinesBorder(
			LogicViewConstants.ACTIVE_STATE_COLOR, new Insets(2, 0, 2, 2));

	private static final Border INACTIVE_ROW_LINES_BORDER = BorderFactory
			.createEmptyBorder();

	/**
	 * Initialize the renderer.
	 */

	public DTStateCellRenderer() {
		super(
				CCTApplicationDataManager.INSTANCE
						.getDataTypeCellRendererComponentMap());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent
	 * (javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {

		if (value instanceof DataType) {
			label = (JLabel) super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		} else {
			// String.valueOf turns a null value into the text "null".
			label = new JLabel(String.valueOf(value));
			label.setOpaque(true);
		}

		if (value instanceof BooleanDataType) {
			final EnumDictionary enumDictionary = DictionaryUtil
					.getEnumDictionary(592);
			String labelText;

			if (((BooleanDataType) value).getDomainData().getBooleanVal()
					.getValue()) {
				labelText = enumDictionary.getCheckedStringValue(0);
			} else {
				labelText = enumDictionary.getCheckedStringValue(1);
			}
			label.setText(labelText);
		}

		final ColumnBase tableColumn = (ColumnBase) table.getColumnModel()
				.getColumn(column);
		// Selection sets both colours, while modification sets only a green background. Otherwise
		// the colours come unchanged from the superclass component.
		if (isSelected) {
			label.setBackground(table.getSelectionBackground());
			label.setForeground(table.getForeground());
		} else if (tableColumn.isModified(row)) {
			label.setBackground(Color.GREEN);
		}

		label.setHorizontalAlignment(SwingConstants.CENTER);

		// Reset on every call so that a reused label drops an active border from an earlier row.
		label.setBorder(INACTIVE_ROW_LINES_BORDER);
		// render the cell with the active border
		if (((TableBase) table).isOnline()) {
			// Online mode overrides the selection and modified backgrounds chosen above.
			label.setBackground(table.getBackground());
			if (tableColumn.isActiveRow(row)) {
				label.setBorder(ACTIVE_ROW_LINES_BORDER);
			}
		}
		// set the width of the cell based on the String
		label.setPreferredSize(new Dimension(label.getFontMetrics(
				label.getFont()).stringWidth(label.getText()), table
				.getRowHeight()));
		return label;
	}
}
