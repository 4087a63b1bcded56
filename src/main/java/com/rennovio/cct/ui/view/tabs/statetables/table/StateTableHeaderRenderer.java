/*
 * Draws a state table header cell as a centred label in the header's colours and font, with the
 * look and feel's header cell border. The cell text is repeated as the tooltip.
 */
package com.rennovio.cct.ui.view.tabs.statetables.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Header renderer for state tables: the port name centred in the header's colours and font, with
 * the full name as tooltip so a narrow column can still be read.
 */
public class StateTableHeaderRenderer extends DefaultTableCellRenderer 
{
	public StateTableHeaderRenderer() 
	{
		// Set once, because no later call changes the alignment.
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		String text = (value == null) ? "" : value.toString();
		setText(text);
		// An empty or null value gives a null tooltip, so no empty tooltip appears.
		setToolTipText(text.isEmpty() ? null : text);
		JTableHeader header = (table == null) ? null : table.getTableHeader();
		if (header != null) 
		{
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		}
		// Set on every call, whatever the selection and focus are.
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
