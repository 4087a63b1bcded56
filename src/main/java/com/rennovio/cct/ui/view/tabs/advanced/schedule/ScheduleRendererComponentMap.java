package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.component.type.DataTypeComponent;
import com.rennovio.cct.ui.component.type.table.DefaultDTCRComponentMap;
import com.rennovio.cct.ui.context.CCTContext;

import javax.swing.JComponent;

/**
 * Gives the Schedule advanced view its own components for effective period and schedule default
 * values and leaves every other type to the parent.
 */
public class ScheduleRendererComponentMap extends DefaultDTCRComponentMap {
    private DataTypeComponent effectivePeriodField = new EffectivePeriodDataTypeField();
    private DataTypeComponent scheduleDefaultField = new ScheduleDefaultDataTypeField();


    /**
     * This overrides getCellComponent() to handle DataTypes specially,
     * specifically for the Schedule advanced view renderer.
     * @param dataType The DataType instance.
     * @param enabled Whether the component should be enabled.
     * @return JComponent The component to render the datatype.
     */
    @Override
    public JComponent getCellComponent(DataType dataType, boolean enabled) {
        // Editing needs both the global edit mode and an enabled cell, while config mode ignores
        // enabled.
        boolean editMode = CCTContext.getContext().isEditMode() && enabled;
        boolean configMode = CCTContext.getContext().isConfigMode();

    	// A single field per type is reconfigured and returned for every cell, so a returned
    	// component reflects only the latest call.
    	if (dataType instanceof EffectivePeriodDataType) {
            effectivePeriodField.setDataType(dataType, editMode, configMode);
            return (JComponent) effectivePeriodField;
        } else if (dataType instanceof ScheduleDefaultDataType) {
        	scheduleDefaultField.setDataType(dataType, editMode, configMode);
            return (JComponent) scheduleDefaultField;
        } else {
        	// Allow parent to handle everything else.
        	return super.getCellComponent(dataType, enabled);
        }
    }


    /**
     * Cleans up the effective period field and releases both fields.
     */
    public void cleanUp() {
        ((EffectivePeriodDataTypeField)effectivePeriodField).cleanUp();
        // cleanUp may be called only once, and afterwards the map must not be asked for either
        // schedule type.
        effectivePeriodField = null;
        scheduleDefaultField = null;
    }
}
