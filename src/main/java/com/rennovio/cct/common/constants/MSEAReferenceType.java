package com.rennovio.cct.common.constants;

import com.rennovio.cct.dataaccess.domain.core.CCTEnum;

/**
 * @description This class contains an enumeration to indicate the type of field controller reference.
 *
 */
public enum MSEAReferenceType {

	FIELD_CONTROLLER_BUS_REFERENCE(0),
	SENSOR_ACTUATOR_BUS_REFERENCE(1);

	private int value;
	private static final MSEAReferenceType[] ENUM_VALUES = MSEAReferenceType.values();

	MSEAReferenceType(int enumValue) {
		this.value = enumValue;
	}

	/**
	 * method to convert a MSEAReferenceType into a CCTEnum
	 *
	 * @return CCTEnum representation of a MSEAReferenceType
	 */
	public CCTEnum getMSEAEnum() {
		return new CCTEnum(EnumSetConstants.REFERENCE_TYPE_SET, value);
	}

	/**
	 * method to convert a MSEAReferenceType into an MSEA enum instance
	 *
	 * @param data MSEA enum instance
	 * @return appropriate java enum instance for the MSEA enum passed in.
	 */
	public static MSEAReferenceType getJavaEnumFromMSEAEnum(CCTEnum data) {
		// Non-numeric content throws NumberFormatException rather than returning null.
		int index = Integer.parseInt(data.getContent());
		// The content is used directly as the index. This relies on each value equaling its
		// ordinal (0 and 1). Content of 2 or more yields null.
		if (index >= ENUM_VALUES.length) {
			return null;
		}

		return ENUM_VALUES[index];
	}


}
