/*
 * Renders JRadioButton cells as a panel holding a right-aligned radio button that copies the
 * selected and enabled state of the cell's button.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class CommandRadioButtonRenderer extends JPanel implements TableCellRenderer {
	JLabel blank = new JLabel();
	JRadioButton radioButton = new JRadioButton();

	public CommandRadioButtonRenderer() {
		setLayout(new FlowLayout(FlowLayout.RIGHT));
		add(radioButton);
		
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		
		// Only the top-left cell holds the command's button; every other cell gets the same panel
		// with the button hidden.
		if (row == 0 && column == 0) {
			
			radioButton.setSelected(((JRadioButton) value).isSelected());
			radioButton.setEnabled(((JRadioButton) value).isEnabled());
			radioButton.setVisible(true);
		} else {
			radioButton.setVisible(false);
			
		}	
		return this;
	}
}
