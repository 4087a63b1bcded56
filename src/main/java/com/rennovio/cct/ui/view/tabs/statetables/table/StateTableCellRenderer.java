/*
 * Renders every state table cell with one shared, opaque, centered JLabel, so each call first
 * resets the label's border, background and font before applying its own markings. Modified cells
 * get a thick dark green border, don't-care values a grey-beige background, and the cell matching
 * the live current value reported by StateTable.isCurrentValue gets a green background and bold
 * font. The table passed in must be a StateTable whose model is a StateTableModel, since both are
 * cast without checks.
 */
package com.rennovio.cct.ui.view.tabs.statetables.table;

import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.ui.view.tabs.statetables.StateSelectionDetail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class StateTableCellRenderer extends DefaultTableCellRenderer {

	private static final Border DEFAULT_BORDER = BorderFactory.createEmptyBorder();
	private static final Color DONT_CARE_COLOR = new Color(230, 227, 223);
	private static final Color ACTIVE_COLOR = Color.GREEN;
	private static final Border MODIFIED_BORDER = new LineBorder(Color.GREEN.darker(),2);
	/**
	 * The same label instance is returned for every cell, so any attribute not reset on each call
	 * carries over from the previously painted cell.
	 */
	private final JLabel label;
	
	public StateTableCellRenderer() 
	{
		//Create the actual renderer that will be used for all the cells
		final JLabel label = new JLabel();
		
		//Set some default attributes
		label.setOpaque(true);
		label.setHorizontalAlignment(SwingConstants.CENTER);		
		this.label = label;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		//Cast the generic table to a StateTable
		StateTable statetable = (StateTable)table;
		
		//Assign the table foreground to the shared label
		label.setForeground(table.getForeground());
		
		//Set column border
		if (statetable.isCellModified(row, column)) 
		{
			label.setBorder(MODIFIED_BORDER);
		}
		else
		{
			label.setBorder(DEFAULT_BORDER);
		}
		
		// Background and plain font are reset here because the shared label may still hold the
		// green background and bold font from the last active cell.
		label.setBackground(table.getBackground());
		label.setFont(label.getFont().deriveFont(Font.PLAIN));
		if (StateSelectionDetail.DONT_CARE_OPTION.equals(value))
		{
			label.setBackground(DONT_CARE_COLOR);
		}
		
		// The active check uses the model's integer value at this cell rather than the Option
		// passed in as value.
		Integer integerValue = ((StateTableModel)statetable.getModel()).getDataValueAt(row, column);
		// Applied after the don't-care colour, so a cell that is both don't-care and current ends
		// up green.
		if (statetable.isCurrentValue(row, column, integerValue))
		{
			label.setBackground(ACTIVE_COLOR);
			label.setFont(label.getFont().deriveFont(Font.BOLD));
		}
		
		
		//Set Tooltip
		if (value != null && !StateSelectionDetail.DONT_CARE_OPTION.equals(value)) 
		{
			label.setToolTipText(((Option)value).getDisplayValue());
		}
		
		if (value != null)
		{
			label.setText(((Option)value).getDisplayValue());
		}
		return label;
	}
	
}
