/*
 * Edits a column header label in a text field that opens on a double click and commits its trimmed
 * text when Enter is pressed or the field loses focus.
 */
package com.rennovio.cct.ui.view.tabs.statetables.table;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * An editor for the table header.
 *
 */
public class StateTableHeaderEditor extends DefaultCellEditor 
{
	JTextField textfield;
	
	public StateTableHeaderEditor(JTextField textField) 
	{
		super(textField);
		this.textfield = textField;
		// Two clicks are needed, so a single click on a header does not start editing.
		this.setClickCountToStart(2);
		((JTextField) editorComponent).putClientProperty("JTextField.isTableCellEditor", Boolean.TRUE);
		textfield.addActionListener(new ActionListener() 
		{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				stopCellEditing();
			}
		});			
		// Losing focus commits rather than cancels, so clicking away keeps the typed text; on
		// gaining focus all text is selected so typing replaces it.
		textfield.addFocusListener(new FocusListener() 
		{
			@Override
			public void focusLost(FocusEvent e) 
			{
				stopCellEditing();
			}
			@Override
			public void focusGained(FocusEvent e) 
			{
				StateTableHeaderEditor.this.textfield.selectAll();
			}
		});
	}
	
	@Override	
	public Object getCellEditorValue() 
	{
		// Surrounding spaces are dropped, e.g. "  Temp " is returned as "Temp".
		return textfield.getText().trim();
	}	
	
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
	{
		if(value != null)
		{
			textfield.setText(String.valueOf(value));
			textfield.selectAll();
		}
		return textfield;
	}
}
