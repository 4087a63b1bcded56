package com.rennovio.cct.common.constants;

import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.context.CCTContext;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * @description Enumeration for different types of identifiers used for communication on
 * the Field Controller Bus.
 *
 */
@XmlEnum
public enum FcBusCommunicationIdentifier {

  /**
   * @element MAC_ADDRESS MAC address used for communication on the Field controller Bus.
   */
  @XmlEnumValue("0")
  MAC_ADDRESS,
  
  /**
   * @element INSTANCE_NUMBER Network instance number used for communication on the FieldController Bus.
   */
  @XmlEnumValue("1")
  INSTANCE_NUMBER;
  
  /**
   * The array index equals the ordinal, which matches the XmlEnumValue text.
   */
  private static final FcBusCommunicationIdentifier[] ENUM_VALUES = FcBusCommunicationIdentifier.values();

  /**
   * method to get the String value associated with the enum.
   *
   * @return String value representation of the FcBusCommIdentifier
   */
  public String getXmlEnumValue() {
    // This relies on the ordinal matching the XmlEnumValue, so MAC_ADDRESS gives "0" and
    // INSTANCE_NUMBER gives "1". New constants must be appended, never inserted.
    return String.valueOf(ordinal());
  }

   /**
    * Method to retrieve an enum value based on the int value
    *
    * @param value - int value of the fc bus comm identifier whose enum value
    * is trying to be retrieved.
    * @return the enum value associated with the int value
    */
  public static FcBusCommunicationIdentifier getEnumVal(int value) {
    // Valid input is 0 or 1. Any other value throws ArrayIndexOutOfBoundsException.
    return ENUM_VALUES[value];
  }

  /**
   * method that provides the fc bus comm identifier to use depending
   * on the connection and the family getting discovered.  A sensor
   * actuator bus connection or a missing code number always uses the
   * MAC address; otherwise the field controller cache decides.
   *
   * @param codeNumber code number of the family being discovered, may be null
   * @return the FC bus comm to use based off what is being discovered,
   *          and how we're communicating with the device.
   */
  public static FcBusCommunicationIdentifier getIdentifierForCurrentConnection(String codeNumber)
  {
    // The bus type is checked first, so a sensor actuator bus connection yields MAC_ADDRESS even
    // when a code number is given.
    if(CCTContext.getContext().getConnection().getBusType() == MstpDataLinkBusType.SENSOR_ACTUATOR_BUS)
    {
      return MAC_ADDRESS;
    }
    else
    {
      if(codeNumber == null)
      {
        return MAC_ADDRESS;
      } 
      else 
      {
        // Only a non-null code number reaches the cache lookup.
        return FieldControllerCache.getInstance().getFcBusCommunicationIdentifier(codeNumber);
      }
    }
  }
}
