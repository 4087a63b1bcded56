/*
 * Abstract base for the combo-box cell editors of the logic table. Editing starts only from a
 * mouse event with at least clickCountToStart clicks, and dragging never selects a cell. Two
 * helpers build boolean and enum DataType values by filling a new Data and passing it to
 * DataTypeFactory. Subclasses keep the editing combo in the shared combo field.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.logictable;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.ui.CCTApplicationDataManager;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComboBox;

public abstract class BaseColumnDataTypeCellEditor extends DataTypeCellEditor {

	/**
	 * A copy of the combo box being used to edit.
	 */
	protected JComboBox<Option> combo;
	/**
	 * Stays 1 because nothing here changes it, so a single click starts editing. A null or
	 * keyboard event is not a MouseEvent, so isCellEditable returns false for it.
	 */
	private int clickCountToStart = 1;
	protected EnumDictionary enumDictionary;

	/**
	 * Create a new BaseColumnDataTypeCellEditor.
	 */
	public BaseColumnDataTypeCellEditor() {
		super(CCTApplicationDataManager.INSTANCE.getDataTypeCellEditorComponentMap());
	}

	@Override
	public boolean isCellEditable(final EventObject anEvent) {
		boolean editable = false;
		if (anEvent instanceof MouseEvent) {
			// Example: a double click has click count 2, and 2 >= 1, so the cell becomes editable.
			editable = ((MouseEvent) anEvent).getClickCount() >= clickCountToStart;
		}
		return editable;
	}

	@Override
	public boolean shouldSelectCell(final EventObject anEvent) {
		if (anEvent instanceof MouseEvent) {
			final MouseEvent e = (MouseEvent) anEvent;
			// Pressed, released and clicked events select the cell, but dragging across cells
			// leaves the selection as it was.
			return e.getID() != MouseEvent.MOUSE_DRAGGED;
		}
		return true;
	}

	/**
	 * Wraps the flag in a BooleanPointer inside a fresh Data and lets the factory turn that Data
	 * into a DataType.
	 */
	protected DataType createDataType(boolean value) {
		Data boolData = new Data();
		BooleanPointer boolVal = new BooleanPointer(value);
		boolData.setBooleanVal(boolVal);
		return DataTypeFactory.getDataType(boolData);
	}
	
	protected DataType createDataType(Integer setId, String memberId) {
		Data enumData = new Data();
		CCTEnum enumVal = new CCTEnum();
		// A null member id marks the enum nil instead of giving it content. The set id is stored
		// in both cases, so an empty member of a known set can still seed an editor.
		if(memberId == null) {
			enumVal.setNil(true);
		} else {
			enumVal.setContent(memberId);
		}
		enumVal.setSet(setId);
		enumData.setEnum(enumVal);
		return DataTypeFactory.getDataType(enumData);
	}

}
