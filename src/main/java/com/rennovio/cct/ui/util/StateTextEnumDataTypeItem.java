/*
 * Pairs a reference string with an EnumDataType. StateTextAttributeReader groups these pairs by
 * their upper-cased reference and passes a read property 110 value to every data type that shares
 * that reference.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;

public class StateTextEnumDataTypeItem {

	private String itemReference;
	private EnumDataType dataType;

	public StateTextEnumDataTypeItem(String ref, EnumDataType enumDataType) {
		this.itemReference = ref;
		this.dataType = enumDataType;
	}

	public String getItemReference() {
		return itemReference;
	}

	public void setItemReference(String itemReference) {
		this.itemReference = itemReference;
	}

	public EnumDataType getDataType() {
		return dataType;
	}

	public void setDataType(EnumDataType dataType) {
		this.dataType = dataType;
	}

}
