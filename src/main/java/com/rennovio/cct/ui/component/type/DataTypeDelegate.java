package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;

/**
 * Provides access to the internal <code>DataType</code> of a panel.
 * 
 */
public interface DataTypeDelegate { 

	/**
	 * Returns the DataType held by the panel.
	 */
	public DataType getDataType();
	
	/**
	 * Check if the panel is used to add a new data type.
	 * 
	 * @return <code>true</code> if the new data type is being added; <code>false</code> otherwise.
	 */
	public boolean isAddingNewDataType();
}
