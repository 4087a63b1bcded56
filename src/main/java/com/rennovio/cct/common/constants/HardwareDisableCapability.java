package com.rennovio.cct.common.constants;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * @description Enumeration for capability to disable and enable hardware points on the field controller.
 *
 
 */
@XmlEnum
public enum HardwareDisableCapability {

  /**
   * @element The field controller does not support enabling/disabling hardware points.
   */
  @XmlEnumValue("0")
  NOT_SUPPORTED,
  
  /**
   * @element The field controller does support enabling/disabling hardware points.
   */
  @XmlEnumValue("1")
  SUPPORTED
}
