/*
 * Edits a date data type through a JDateField. Each change event writes the field's date into the
 * data type, stops any attached table cell editor, and recolors the background. setDataType must
 * run before the first change event, because the listener dereferences dateType without a null
 * check.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DateInterface;
import com.rennovio.cct.ui.component.type.table.CellEditorComponent;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;

import java.awt.Color;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;

import lt.monarch.swing.JDateField;

/**
 * The date edit component for date data types.
 */

public class DateDataTypeTextField extends JDateField 
implements DataTypeComponent,CellEditorComponent{

DateInterface dateType = null;
private TableCellEditor cellEditor;

public DateDataTypeTextField(){
	super.addChangeListener(new ChangeListener() {

	@Override
	public void stateChanged(ChangeEvent e) {
		
		// Write-through happens before the cell editor stops, so the editor sees the new date.
		dateType.setDate(getDate());	
		if(null!=cellEditor){
			cellEditor.stopCellEditing();
		}
		validateDate();
	}
});
}

@Override
public DataType getDataType() {
	return dateType;
}

@Override
public void setDataType(DataType dataType, boolean isEditMode,
		boolean isConfigMode) {
		
	// A data type that does not implement DateInterface throws ClassCastException.
	this.dateType = (DateInterface)dataType;
	// A null date leaves whatever date the field already shows.
	if (null != this.dateType.getDate()){
		setDate(dateType.getDate());
	}
}

@Override
public void refresh() {
	
}

@Override
public void setCellEditor(DataTypeCellEditor cellEditor) {
	if (null != cellEditor){
		// Keeps a clone rather than the caller's editor. A null argument leaves any earlier editor
		// in place.
		this.cellEditor = (DataTypeCellEditor)cellEditor.clone();
	}
}

protected void validateDate()
{
   // Invalid (red) takes precedence over modified (green). White covers valid and unmodified data,
   // and the case where no data type is bound yet.
   if (null != dateType && !dateType.isValid())
   {
      setBackground(Color.red);
   }
   else if (null != dateType && dateType.isModified())
   {
      setBackground(Color.green);
   }
   else
   {
      setBackground(Color.white);
   }
}

}
