/*
 * Schedule table view that always follows the application context's edit mode and gives its cell
 * editors the model's data-type change listener.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.component.type.DataTypeCellEditorComponentMap;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

public class ScheduleGOV extends ScheduleGenericObjectView implements Disposable {
    ScheduleGOVModel model;

    public ScheduleGOV(Identifier id,  int gui) {
	super (id,gui);
    }


	@Override
		public void setEditMode (boolean editMode) {
		// The argument is ignored, so the view always matches the global edit mode.
		super.setEditMode (CCTContext.getContext().isEditMode());
	}

	protected DataTypeCellEditor getNewEditor (DataTypeCellEditorComponentMap componentMap) {
		ScheduleGOVDataTypeCellEditorWithListener editor = new ScheduleGOVDataTypeCellEditorWithListener (componentMap);
		// The cast requires the model to be a ScheduleGOVModel.
		editor.setDataTypeChangeListener(((ScheduleGOVModel)getModel()).getDataTypeChangeListener());
		return editor;
	}


    public void cleanUp(){
	super.dispose();
    }
	
	public void stopEditing () {
		// Commits only while a cell is actually being edited.
		if (table.isEditing()) {
			dtCellEditor.stopCellEditing ();
		}
	}
}
