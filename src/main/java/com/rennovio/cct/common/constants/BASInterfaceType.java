package com.rennovio.cct.common.constants;

import com.rennovio.cct.dataaccess.domain.core.CCTEnum;

/**
 * @description Enumeration for each of the different types of BAS Interface
 * within the CCT
 *
 */
public enum BASInterfaceType {
  NONE(0),
  BACNET_MSTP(1);

  private int value;
  private static final BASInterfaceType[] ENUM_VALUES = BASInterfaceType.values();

  BASInterfaceType(int enumValue) {
    this.value = enumValue;
  }

  /**
   * method to convert a BAS Interface Type into a CCTEnum
   *
   * @return CCTEnum representation of a BAS Interface Type
   */
  public CCTEnum getMSEAEnum() {
    return new CCTEnum(EnumSetConstants.BAS_INTERFACE_TYPE_SET, value);
  }

  /**
   * method to convert a BASInterfaceType into an MSEA enum instance
   *
   * @param data MSEA enum instance
   * @return appropriate java enum instance for the MSEA enum passed in.
   */
  public static BASInterfaceType getJavaEnumFromMSEAEnum(CCTEnum data) {
    // Non-numeric content throws NumberFormatException here rather than returning null.
    int index = Integer.parseInt(data.getContent());
    // The parsed content is used directly as an array index. This works only while each value
    // equals its ordinal (NONE 0, BACNET_MSTP 1). Content of 2 or more yields null.
    if (index >= ENUM_VALUES.length) {
         return null;
    }

    return ENUM_VALUES[index];
  }

}
