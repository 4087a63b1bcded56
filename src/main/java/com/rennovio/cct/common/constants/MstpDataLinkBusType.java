package com.rennovio.cct.common.constants;

import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;

/**
 * @description Indicate the type of an MSTP Data Link Bus
 *
 */
public enum MstpDataLinkBusType {
  /**
   * @element FIELD_CONTROLLER_BUS Port
   */
  FIELD_CONTROLLER_BUS,

  /**
   * FC Bus S/A Bus Port type
   */
  SENSOR_ACTUATOR_BUS;

  /**
   * Array containing the values of MstpDataLinkBusType enums.
   */
  public static final MstpDataLinkBusType[] VALUES = MstpDataLinkBusType.values();

  /**
   * Enumeration ID for MSTP Data Link Bus Types
   */
  public static final int SET_ID = 304;

  /**
   * @description Method to return a String representation of the Bus Type
   *
   * @return String representation of the MstpDataLinkBusType
   */
  public String getString() {
    // Looks up by ordinal in set 304, the same number as
    // EnumSetConstants.MSTP_DATA_LINK_BUS_TYPE_SET. Constant order must follow that set's item
    // order.
    return DictionaryUtil.getEnumItem(SET_ID, ordinal());
  }
}
