/*
 * Renders cells as links. The default renderer first fills in the text and colours, then the font
 * becomes an underlined copy of the table font and unselected cells turn blue.
 */
package com.rennovio.cct.ui.component.dialogs.fsmexplorer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a state name as an underlined blue link, marking the cells a click navigates from.
 */
public class FsmExplorerLinkRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Runs first because it sets the text, colours and border that the rest of this method
		// partly overrides.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The link font is derived from the table font on every call, so a font change on the
		// table carries over.
		Map<TextAttribute, Object> attributes = (Map<TextAttribute, Object>) table.getFont().getAttributes();
		attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		Font linkFont = table.getFont().deriveFont(attributes);
		setFont(linkFont);
		// Selected cells keep the selection foreground set by super, so the text stays readable on
		// the selection background.
		if (!isSelected) {
			setForeground(Color.BLUE);
		}
		return this;
	}
}
