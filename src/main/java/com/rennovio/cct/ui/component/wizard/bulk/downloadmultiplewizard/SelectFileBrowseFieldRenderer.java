/*
 * Renders a table cell by reconfiguring and returning this browse field itself. The background is
 * white when the row's flag at model column 1 is true and the panel colour otherwise, then turns
 * red when a non-empty path does not exist on disk.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard;

import java.awt.Color;
import java.awt.Component;
import java.io.File;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * <p>Table cell renderer for a file browse field; marks missing files in red.<p>
 */
public class SelectFileBrowseFieldRenderer extends SelectFileBrowseField implements TableCellRenderer {
    @Override
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// The cell at model column 1 must hold a Boolean, since the cast and unboxing need one;
		// model index 1 is converted to its current view position.
		boolean rowSelected = (Boolean) table.getValueAt(row, table.
				convertColumnIndexToView(1));
		if (rowSelected == true) {
			textField.setBackground(Color.white);
		} else {
			textField.setBackground(UIManager.getColor("Panel.background"));
		}
        String selectedFile;
        // Accepts either another browse field, whose selected path is copied, or any other object
        // shown by its string form, with null shown as empty.
        if (value instanceof SelectFileBrowseField) {
            selectedFile = ((SelectFileBrowseField)value).getSelectedFile();
        } else {
            selectedFile = (value == null) ? "" : value.toString();
        }
        setSelectedFile(selectedFile);
        if (selectedFile == null || selectedFile.length() == 0) {
            setToolTipText(null);
        } else {
            setToolTipText(selectedFile);
        }
        
        // This runs after the selection colour is set, so a missing file's red overrides white or
        // panel colour; empty paths are never checked.
        if(!selectedFile.isEmpty()){
    		File file = new File(selectedFile);
    		if (!file.exists()){
    			textField.setBackground(Color.red);
    		}
    	}	
        

        // The same component is returned for every cell, which is why background, text and tooltip
        // are all reset on each call.
        return this;
    }

}
