/*
 * Lets the table's first cell be edited by putting the radio button held in the cell value into
 * this panel. The button's own action then ends the edit through stopCellEditing, which notifies
 * the editor listeners, and getCellEditorValue hands back that same button. One action listener is
 * moved from button to button as cells are edited, so only the current button can stop editing.
 */
package com.rennovio.cct.ui.component.dialogs.commandView;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Editor partner of CommandRadioButtonRenderer. The panel holds the model's own JRadioButton
 * while the cell is edited, so a click selects the command through that button and its button
 * group, and then ends the edit.
 */
public class CommandRadioButtonEditor extends JPanel implements TableCellEditor {
	private JRadioButton radioButton = null;
	private ActionListener stopListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			stopCellEditing();
		}
	};

	public CommandRadioButtonEditor() {
		setLayout(new FlowLayout(FlowLayout.RIGHT));
	}

	/**
	 * Only row 0, column 0 holds the radio button, as in the renderer; other cells give the
	 * empty panel.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
			int column) {
		// The previous button is detached first, so a click on a button no longer shown cannot end
		// a later edit.
		removeAll();
		if (radioButton != null) {
			radioButton.removeActionListener(stopListener);
			radioButton = null;
		}
		if (row == 0 && column == 0 && value instanceof JRadioButton) {
			radioButton = (JRadioButton) value;
			radioButton.addActionListener(stopListener);
			add(radioButton);
		}
		setBackground(table.getBackground());
		return this;
	}

	/**
	 * Returns the very button taken from the cell, or null for any other cell.
	 */
	public Object getCellEditorValue() {
		return radioButton;
	}

	/**
	 * Any event starts editing, so a single click reaches the button.
	 */
	public boolean isCellEditable(EventObject anEvent) {
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	public boolean stopCellEditing() {
		ChangeEvent event = new ChangeEvent(this);
		CellEditorListener[] listeners = listenerList.getListeners(CellEditorListener.class);
		// Listeners are told from the last added to the first, and stopping is never refused.
		for (int i = listeners.length - 1; i >= 0; i--) {
			listeners[i].editingStopped(event);
		}
		return true;
	}

	public void cancelCellEditing() {
		ChangeEvent event = new ChangeEvent(this);
		CellEditorListener[] listeners = listenerList.getListeners(CellEditorListener.class);
		for (int i = listeners.length - 1; i >= 0; i--) {
			listeners[i].editingCanceled(event);
		}
	}

	public void addCellEditorListener(CellEditorListener l) {
		listenerList.add(CellEditorListener.class, l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}
}
