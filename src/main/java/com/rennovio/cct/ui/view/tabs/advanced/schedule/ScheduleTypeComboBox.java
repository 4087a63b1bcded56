package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.ui.component.type.DataTypeComboBox;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import org.apache.log4j.Logger;

/**
 * Combo box for the schedule type that filters the offered options by the current value.
 */
public class ScheduleTypeComboBox extends DataTypeComboBox {

	private static final Logger LOGGER = Logger.getLogger(ScheduleTypeComboBox.class);
	
	/**
	 * This must be set before setDataType, since the options are filtered there.
	 */
	private boolean hasScheduleItems = false;
	
	/**
	 * Creates the combo box.
	 */
	public ScheduleTypeComboBox(boolean editable) {
		super(editable);
	}

	public void setHasScheduleItems(boolean hasItems) {
		hasScheduleItems = hasItems;
	}
	
	/**
	 * Only override this method so we can return the filtered list. We do it here because
	 * we need the super class infrastructure and list creation. We cannot restrict the list
	 * without reconstructing it here.
	 *  
	 * @param aDataType DataType for this component.
	 * @param anEditMode Edit mode status.
	 * @param aConfigMode Flag indicating whether this is in config mode.
	 */
	@Override	
	public void setDataType(DataType aDataType, boolean anEditMode, boolean aConfigMode) {
		// A null data type leaves the current items in place.
		if (aDataType == null) {
			return;
		}
		removeAllItems();
		dataType = aDataType;
		
		// Restrict the list based on current value and hasScheduleItems
		Option scheduleType = dataType.getOptionData();
		Option[] options = getOptionList(scheduleType);
		setModel(new DefaultComboBoxModel<>(options));		

		try {
			// A failed selection is only logged, and the filtered options stay in the model.
			updateComboboxSelection(dataType.getData());
		} catch (Exception e) {
			LOGGER.error("Unable to set ScheduleTypeComboBox selection: ", e);
			LOGGER.error("DataType data='" + dataType.getData() + "'");
		}
		setToolTipText(dataType.getToolTipText());
	}
	
	/**
	 * Option 3 is offered only while it is the current value. Option 4 is offered when it is the
	 * current value or when hasScheduleItems is true. For example, options 1 to 4 with current
	 * value 1 and no schedule items give 1 and 2.
	 */
	private Option[] getOptionList(Option scheduleType) {
		Option[] options = null;
		Option[] allOptions = dataType.getOptions();
		List<Option> filteredOptions = new ArrayList<Option>(allOptions.length);
		
		for (int i=0; i < allOptions.length; i++) {
			if (scheduleType.equalsValue(3)) {
				if (!allOptions[i].equalsValue(4) || hasScheduleItems) {
					filteredOptions.add(allOptions[i]);
				}
			} else if (scheduleType.equalsValue(4)) {
				if (!allOptions[i].equalsValue(3)) {
					filteredOptions.add(allOptions[i]);
				}
			} else {
				if (!allOptions[i].equalsValue(3)) {
					if (!allOptions[i].equalsValue(4) || hasScheduleItems) {
						filteredOptions.add(allOptions[i]);
					}
				}
			}
		}
		options = new Option[filteredOptions.size()];
		options = filteredOptions.toArray(options);
		return options;
	}

}
