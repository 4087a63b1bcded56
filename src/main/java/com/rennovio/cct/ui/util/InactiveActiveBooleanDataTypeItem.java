package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.datatype.BooleanDataType;

/**
 * Pairs a reference with the BooleanDataType whose labels the reader fills in. The reference is
 * upper-cased as a map key, so it must be non-null by then.
 */
public class InactiveActiveBooleanDataTypeItem {
	private String itemReference;
	private BooleanDataType dataType;
	
	public InactiveActiveBooleanDataTypeItem(final String ref, final BooleanDataType boolDataType) {

		itemReference = ref;
		dataType = boolDataType;
	}
	/**
	 * @return the itemReference
	 */
	public String getItemReference() {
		return itemReference;
	}
	/**
	 * @param itemReference the itemReference to set
	 */
	public void setItemReference(String itemReference) {
		this.itemReference = itemReference;
	}
	/**
	 * @return the dataType
	 */
	public BooleanDataType getDataType() {
		return dataType;
	}
	/**
	 * @param dataType the dataType to set
	 */
	public void setDataType(BooleanDataType dataType) {
		this.dataType = dataType;
	}
	
	
}
