/*
 * Picks the Swing component that renders or edits each schedule table cell. The effective-period,
 * schedule-default and schedule-type cells get one shared component each, which is refilled on
 * every call. Any other data type falls through to the default component map.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.DataTypeComponent;
import com.rennovio.cct.ui.component.type.table.DefaultDTCEComponentMap;
import com.rennovio.cct.ui.context.CCTContext;

import javax.swing.JComponent;

public class ScheduleEditorComponentMap extends DefaultDTCEComponentMap {
	
	private ScheduleView parentView;

	private DataTypeComponent effectivePeriodField;
	private DataTypeComponent scheduleDefaultField;
	private DataTypeComponent scheduleTypeField;
	
	public ScheduleEditorComponentMap (DataTypeCellRendererComponentMap newRComponentMap, ScheduleView parentView) {
		super(newRComponentMap);
		this.parentView = parentView;
		// One instance per field kind is reused for every matching cell, so each call overwrites
		// the contents of the previous one.
		effectivePeriodField = new EffectivePeriodDataTypeField();
		scheduleDefaultField = new ScheduleDefaultDataTypeField();
		scheduleTypeField = new ScheduleTypeComboBox(true);
	}

	
	public JComponent getCellComponent(DataType dataType, boolean enabled) {
		
		// Editing needs both the global edit mode and an enabled cell.
		boolean editMode = CCTContext.getContext ().isEditMode () && enabled;
		boolean configMode = CCTContext.getContext().isConfigMode();

		if (dataType instanceof EffectivePeriodDataType) {
			effectivePeriodField.setDataType(dataType, editMode, configMode);
			return (JComponent) effectivePeriodField;
			
		} else if (dataType instanceof ScheduleDefaultDataType) {
			scheduleDefaultField.setDataType(dataType, editMode, configMode);
			return (JComponent) scheduleDefaultField;
			
		} else if (dataType.getPropertyId() == ScheduleConstants.SCHEDULE_TYPE_PROPERTY) {
		    ((ScheduleTypeComboBox)scheduleTypeField).setHasScheduleItems(parentView.hasScheduleItems());
			scheduleTypeField.setDataType(dataType, editMode, configMode);
			return (JComponent) scheduleTypeField;
		}
		
		return super.getCellComponent(dataType, enabled);
	}
	
	/**
	 * Releases the view and the shared components; calling getCellComponent afterwards fails on
	 * the null fields.
	 */
	public void cleanUp () {
		parentView = null;
		((EffectivePeriodDataTypeField)effectivePeriodField).cleanUp ();
		effectivePeriodField = null;
		scheduleDefaultField = null;
		scheduleTypeField = null;
	}
}
