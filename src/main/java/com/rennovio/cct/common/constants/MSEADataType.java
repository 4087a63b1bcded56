package com.rennovio.cct.common.constants;

import com.rennovio.cct.dataaccess.domain.core.CCTEnum;

/**
 * @description This class contains an enumeration of data types within MSEA.  Its used to determine what type
 * a parameter is.
 *
 */
public enum MSEADataType {

  /**
   * Values skip 13 to 15, 20 and 28, so from BYTE onward the value and ordinal differ (BYTE is
   * value 16 but ordinal 13). Lookups must match on value, never on ordinal or position.
   */
  NONE(0),
  BOOLEAN(1),
  UNSIGNED_LONG(2),
  SIGNED_LONG(3),
  FLOAT(4),
  DOUBLE_FLOAT(5),
  OCTET_STRING(6),
  STRING(7),
  BIT_STRING(8),
  MULTISTATE(9),
  DATE(10),
  TIME(11),
  BACOID(12),
  BYTE(16),
  SIGNED_INT(17),
  UNSIGNED_INT(18),
  OID(19),
  LIST(21),
  LISTOF(22),
  ARRAY(23),
  STRUCT(24),
  OBJECT_REFERENCE(25),
  ATTRIBUTE_REFERENCE(26),
  NUMERIC(27),
  VOID(29);

  private int value;

  private static final MSEADataType[] ENUM_VALUES = MSEADataType.values();

  MSEADataType(int enumValue) {
    this.value = enumValue;
  }

  /**
   * method to convert a MSEADataType into a CCTEnum
   *
   * @return enum to represent the MSEADaterType into an MSEA enum instance
   */
  public CCTEnum getMSEAEnum() {
    return new CCTEnum(EnumSetConstants.DATA_TYPE_ENUM_SET, value);
  }

  /**
   * method to convert a MSEADataType into an MSEA enum instance
   *
   * @param data MSEA enum instance
   * @return appropriate java enum instance for the MSEA enum passed in.
   */
  public static MSEADataType getJavaEnumFromMSEAEnum(CCTEnum data) {
    // Non-numeric content throws NumberFormatException. A numeric value with no match returns
    // null.
    int dataContent = Integer.parseInt(data.getContent());

// Search by value since the values are not contiguous; unknown values yield null.
    for(int i=0; i<ENUM_VALUES.length; i++)
    {
    	if(ENUM_VALUES[i].value == dataContent)
    	{
    		return ENUM_VALUES[i];
    	}
    }
    return null;
  }
}
