package com.rennovio.cct.common.constants;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * @description Enumeration of physical address types used to be able to identify a field controller on a
 * particular bus.
 *
 */
@XmlEnum
public enum PhysicalAddressType {

  /**
   * @element MAC_ADDRESS MAC Address is the type of address used for a physical address.
   */
  @XmlEnumValue("0")
  MAC_ADDRESS,

  /**
   * @element CONTROLLER_NUMBER Controller number is the type of address used for a physical address.
   */
  @XmlEnumValue("1")
  CONTROLLER_NUMBER;

  /**
   * Array containing the physical address types of this enum.
   */
  public static final PhysicalAddressType[] VALUES = PhysicalAddressType.values();
}
