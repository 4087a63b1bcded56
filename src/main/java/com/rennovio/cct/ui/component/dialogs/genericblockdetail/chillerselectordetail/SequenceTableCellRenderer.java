/*
 * Draws each sequence table cell with one shared opaque JLabel that shows the cell object's value,
 * coloured by selection, validity and modified state.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.chillerselectordetail;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class SequenceTableCellRenderer implements TableCellRenderer  {

	protected Component component = new JLabel();

	/**
	 * The label must be opaque, or the background colours set below would not be painted.
	 */
	public SequenceTableCellRenderer() {
    	((JLabel)component).setOpaque(true);
    }


	public Component getTableCellRendererComponent(JTable aTable, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
		
		SequenceTableCellObject cellValue = (SequenceTableCellObject)value;
		
		((JLabel)component).setText(cellValue.getValue().toString());
					   
		// Selection colours override the state colours. Otherwise invalid cells are red, valid
		// modified cells are green, and all others use the table's colours.
		if (isSelected) {          
			component.setForeground(aTable.getSelectionForeground());
			component.setBackground(aTable.getSelectionBackground());
		} else {
			if (!cellValue.isValid()) {
				component.setForeground(aTable.getForeground());
				component.setBackground(Color.red);
			} else if (cellValue.isModified() && cellValue.isValid()) {
				component.setForeground(aTable.getForeground());
				component.setBackground(Color.green);
			} else {
				component.setForeground(aTable.getForeground());
				component.setBackground(aTable.getBackground());
			}
		}

		return component;
	}


}
