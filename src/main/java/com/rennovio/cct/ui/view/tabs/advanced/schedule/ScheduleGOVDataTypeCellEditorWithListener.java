/*
 * Table cell editor that attaches a change listener to an enum value while the cell is being
 * edited. The value is either a bare EnumDataType or one wrapped in an EnabledDataType. The
 * listener is removed again when editing stops or is cancelled. Other data kinds are edited with
 * no listener attached.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.table.EnabledDataTypeCellEditor;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.ChangeListener;

public class ScheduleGOVDataTypeCellEditorWithListener extends EnabledDataTypeCellEditor {
	
	private ChangeListener listener;
	/**
	 * Enum currently carrying the listener, kept so the listener is removed from the same object
	 * it was added to.
	 */
	private AbstractDataType dataType;

	public ScheduleGOVDataTypeCellEditorWithListener(DataTypeCellEditorComponentMap componentMap) {
		super(componentMap);
	}
	
	protected void addListenerToDataType (AbstractDataType dataType) {
		if (dataType != null) {					
			dataType.addValueChangeListener(listener);
		}		
	}
	
	private void setCurrentDataType (AbstractDataType dataType) {
		this.dataType = dataType;
	}
	
	public void setDataTypeChangeListener (ChangeListener l){
		// Must be set before editing starts, because getTableCellEditorComponent attaches whatever
		// listener is held at that moment.
		this.listener = l;
	}
	
	public ChangeListener getDataTypeChangeListener(){
		return listener;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);

		// A single EnabledDataType layer is unwrapped; non-enum values get no listener.
		if (value instanceof EnabledDataType) {
			DataType dt = ((EnabledDataType) value).getWrappedDataType();
			if (dt instanceof EnumDataType) {
				addListenerToDataType((EnumDataType) dt);
				setCurrentDataType((EnumDataType) dt);
			}
		} else if (value instanceof EnumDataType) {
			addListenerToDataType((EnumDataType) value);
			setCurrentDataType((EnumDataType) value);
		}

		return comp;
	}

	public boolean isCellEditable(EventObject anEvent) {
		return super.isCellEditable(anEvent);
	}

	public void cancelCellEditing() {
		// The superclass runs first, and then the listener is detached and the tracked enum is
		// cleared so a later edit starts fresh.
		super.cancelCellEditing();

		if (dataType != null) {
			dataType.removeValueChangeListener(listener);
		}
		dataType = null;
	}

	public boolean stopCellEditing() {
		// The commit result is kept and returned after the listener has been detached from the
		// edited enum.
		boolean returnValue = super.stopCellEditing();

		if (dataType != null) {
			dataType.removeValueChangeListener(listener);
		}
		dataType = null;

		return returnValue;
	}
}
