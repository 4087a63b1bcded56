package com.rennovio.cct.common.constants;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * @description Enumeration to identify the fc bus communication port for MXR connections.
 *
 *
 */
@XmlEnum
public enum PortType {

  /**
   * @element FIELD_CONTROLLER_BUS_PORT port used for talking directly to the field
   *           controller bus.
   */
  @XmlEnumValue("0")
  FIELD_CONTROLLER_BUS_PORT,

  /**
   * @element SENSOR_ACTUATOR_BUS_PORT port used for talking directly to the 
   *           sensor actuator bus.
   */
  @XmlEnumValue("1")
  SENSOR_ACTUATOR_BUS_PORT,

  /**
   * @element FIELD_CONTROLLER_INTEGRATION_PORT port used for talking directly to the
   *           field controller bus for pass through integration devices.
   */
  @XmlEnumValue("2")
  FIELD_CONTROLLER_INTEGRATION_PORT,

  /**
   * @element ETHERNET_IP_PORT port used for talking directly to the field
   *           controller bus.
   */
  @XmlEnumValue("3")
  ETHERNET_IP_PORT,
  
  /**
   * @element BACNET_IP_INTEGRATION_PORT port used for talking directly to the
   *           field controller bus for BACnet/IP SD Devices. Used only for compatability
   *           with some devices.
   */
  @XmlEnumValue("4")
  BACNET_IP_INTEGRATION_PORT,

  /**
   * @element BACNET_SECURE_CONNECT_PORT port used for talking directly to the field
   *           controller bus for a secure BACnet/IP connection.
   */
  @XmlEnumValue("5")
  BACNET_SECURE_CONNECT_PORT;

  /**
   * Declaration order must match the XmlEnumValue numbers 0 to 5, so that getEnumVal(n) returns
   * the constant whose XML value is n.
   */
  private static final PortType[] ENUM_VALUES = PortType.values();

  /**
   * Method to retrieve enum value from the int value associated with the enum.
   *
   * @param value - int value name of the Enum being retrieved
   * @return - Enum value associated with the int parameter value.  Will throw
   * array exception if int parameter does not correspond to enum.
   */
  public static PortType getEnumVal(int value) {
    // Valid input is 0 to 5; for example, 3 yields ETHERNET_IP_PORT. Inserting or reordering
    // constants shifts every later mapping.
    return ENUM_VALUES[value];
  }

}
