package com.rennovio.cct.common.constants;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * @description Enumeration of the device (usually thermostat) provisioning capabilities.
 *
 */
@XmlEnum
public enum ProvisioningCapability {

  /**
   *
   * @element NOT_SUPPORTED Device provisioning is not supported.
   */
  @XmlEnumValue("0")
  NOT_SUPPORTED,

  /**
   * @element SMART_EQUIPMENT_PEAK_SUPPORTED SmartEquipment and Peak provisioning supported.
   */
  @XmlEnumValue("1")
  SMART_EQUIPMENT_PEAK_SUPPORTED,

  /**
   * @element DYNAMIC_DEVICES_SUPPORTED Dynamic Device provisioning supported.
   */
  @XmlEnumValue("2")
  DYNAMIC_DEVICES_SUPPORTED;

  /**
   * array of the enum values
   */
  private static final ProvisioningCapability[] ENUM_VALUES = ProvisioningCapability.values();

  /**
   * Method to retrieve an enum value based on the int value
   *
   * @param value - int value of the provisioning capability whose enum value
   * is trying to be retrieved.
   * @return the enum value associated with the int value
   */
  public static ProvisioningCapability getEnumVal(int value) {
    // The index is the declaration position, which matches the XmlEnumValue text, so 2 yields
    // DYNAMIC_DEVICES_SUPPORTED. Values outside 0 to 2 throw ArrayIndexOutOfBoundsException. New
    // constants must be appended.
    return ENUM_VALUES[value];
  }
}
