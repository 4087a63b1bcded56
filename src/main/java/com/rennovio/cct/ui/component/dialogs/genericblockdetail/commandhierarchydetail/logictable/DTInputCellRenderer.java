/*
 * Renders the input cells of the logic table. DataType values get their component from the
 * superclass's application-wide component map, and any other value is drawn as an opaque "*"
 * label. A check box is centred and given the active-row border. Any other component is treated as
 * a JLabel and styled by selection, modification, negation, exception row and online state. Both
 * helpers read the shared component field, so getTableCellRendererComponent must set it first. The
 * table is cast to TableBase and each column to ColumnBase.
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Renderer Class for displaying booleans
 * or select enums
 */
public class DTInputCellRenderer extends DataTypeCellRenderer {

	/**
	 * The component being rendered in the current call. It is overwritten on every call and read
	 * by both update helpers.
	 */
	private Component component;
	/**
	 * Column 0 gets a left edge (insets 2,2,2,0) and later columns get only top and bottom lines,
	 * so the active row reads as one box across the input columns.
	 */
	private static final LinesBorder ACTIVE_FIRST_BORDER = new LinesBorder(
			LogicViewConstants.ACTIVE_STATE_COLOR, new Insets(2, 2, 2, 0));

	private static final LinesBorder ACTIVE_MID_BORDER = new LinesBorder(
			LogicViewConstants.ACTIVE_STATE_COLOR, new Insets(2, 0, 2, 0));

	private static final Border defaultBorder = BorderFactory.createEmptyBorder();

	/**
	 * Light grey background for "*" don't-care cells.
	 */
	private static final Color DONT_CARE_COLOR = new Color(230, 227, 223);

	/**
	 * Exception rows use the same first, middle and last edge pattern as the active row, drawn in
	 * yellow, with the last border closing the right side.
	 */
	private static final LinesBorder EXCEPTION_FIRST_BORDER = new LinesBorder(
			Color.YELLOW, new Insets(2, 2, 2, 0));

	private static final LinesBorder EXCEPTION_LAST_BORDER = new LinesBorder(
			Color.YELLOW, new Insets(2, 0, 2, 2));

	private static final LinesBorder EXCEPTION_MID_BORDER = new LinesBorder(
			Color.YELLOW, new Insets(2, 0, 2, 0));

	public DTInputCellRenderer() {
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
			component = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
		}

		else {
			// Any non-DataType value, including null, shows "*" whatever its text. setOpaque is
			// needed because a JLabel paints no background otherwise.
			component = new JLabel("*");
			((JLabel) component).setOpaque(true);
		}

		// For Boolean datatype
		if (component instanceof JCheckBox) {
			// Only a check box takes the boolean path. Every other component goes through
			// updateLabelRenderer, which casts it to JLabel.
			component = updateCheckBoxRenderer(table, row, column);
		}

		// For Enum datatype
		else {
			component = updateLabelRenderer(table, value, isSelected, row,
					column);
		}

		return component;
	}

	// Renderer for the Boolean datatype
	protected Component updateCheckBoxRenderer(final JTable table,
			final int row, final int column) {
		JCheckBox checkBox = null;
		checkBox = (JCheckBox) component;

		// Render the checkBox in the center of the cell
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);

		// Render the checkBox with borders
		final ColumnBase tableColumn = (ColumnBase) table.getColumnModel()
				.getColumn(column);
		// In an active row the check box takes the table background. In any other row the border
		// is reset to empty, so a reused component loses an earlier active border.
		if (tableColumn.isActiveRow(row)) {
			checkBox.setBackground(table.getBackground());
			if (column == 0) {
				checkBox.setBorder(ACTIVE_FIRST_BORDER);
			} else {
				checkBox.setBorder(ACTIVE_MID_BORDER);
			}
		} else {
			checkBox.setBorder(defaultBorder);
		}

		return checkBox;
	}

	// Renderer for the Enum datatype
	protected Component updateLabelRenderer(final JTable table,
			final Object value, final boolean isSelected, final int row,
			final int column) {
		JLabel labelComponent = null;
		labelComponent = (JLabel) component;

		// Render the labelComponent in the center of the cell
		labelComponent.setHorizontalAlignment(SwingConstants.CENTER);

		final ColumnBase tableColumn = (ColumnBase) table.getColumnModel()
				.getColumn(column);
		// Selection wins over modification, and green for modified wins over don't-care grey. An
		// unmodified cell with other text keeps the background the component already had.
		if (isSelected) {
			component.setBackground(table.getSelectionBackground());
		} else if (tableColumn.isModified(row)) {

			component.setBackground(Color.GREEN);
		} else {
			// The comparison runs before the "! " prefix is added, so a plain "*" still matches
			// here.
			if (labelComponent.getText().equals("*")) {
				component.setBackground(DONT_CARE_COLOR);
			}
		}

		//// Retrieve the true string value from boolean datatype value
		if (value instanceof BooleanDataType) {
			// Boolean values show text from enum dictionary 592: index 0 when the value is true,
			// index 1 when it is false.
			final EnumDictionary enumDictionary = DictionaryUtil
					.getEnumDictionary(592);
			String labelText;

			if (((BooleanDataType) value).getDomainData().getBooleanVal()
					.getValue()) {
				labelText = enumDictionary.getCheckedStringValue(0);
			} else {
				labelText = enumDictionary.getCheckedStringValue(1);
			}
			labelComponent.setText(labelText);
		}

		component.setForeground(table.getForeground());
		component.setFont(table.getFont());

		final String text = labelComponent.getText();
		String notText = "";
		if (tableColumn.isCellNot(row)) {
			notText = "! ";
		}
		// Example: a negated cell showing "High" becomes "! High", and a non-negated cell keeps
		// its text.
		labelComponent.setText(notText + text);
		// The border is cleared on every call so that an exception or active border from an
		// earlier render does not stay on a reused label.
		labelComponent.setBorder(defaultBorder);
		// Define the width and height of the cell and render accordingly
		labelComponent.setPreferredSize(new Dimension(component
				.getFontMetrics(component.getFont()).stringWidth(
						labelComponent.getText()), table.getRowHeight()));

		// Render the cell with exception borders
		if (((TableBase) table).isExceptionRow(row)) {
			// The closing edge goes on column getColumnCount() - 2. With 5 columns, column 0 opens
			// the box, columns 1 and 2 get the middle border, and column 3 closes it, while column
			// 4 gets no exception border.
			if (column == 0) {
				labelComponent.setBorder(EXCEPTION_FIRST_BORDER);
			} else if (column == table.getColumnCount() - 2) {
				labelComponent.setBorder(EXCEPTION_LAST_BORDER);
			} else {
				labelComponent.setBorder(EXCEPTION_MID_BORDER);
			}
		}

		// Render the cell with action borders and color in the active row
		if (((TableBase) table).isOnline()) {
			// In online mode these colours replace the selection and modified colours set above.
			// Because the text now carries any "! " prefix, a negated don't-care cell reads "! *"
			// and takes the table background.
			if (labelComponent.getText().equals("*")) {
				component.setBackground(DONT_CARE_COLOR);
			} else {
				component.setBackground(table.getBackground());
			}
			// The active border is set last, so in an active row it replaces any exception border.
			if (tableColumn.isActiveRow(row)) {
				if (column == 0) {
					labelComponent.setBorder(ACTIVE_FIRST_BORDER);
				} else {
					labelComponent.setBorder(ACTIVE_MID_BORDER);
				}
			}
		}

		return component;
	}
}
