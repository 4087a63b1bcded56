package com.rennovio.cct.common.constants;

/**
 * Constant IDs for selecting the FCBusMode Enumerations
 */
public abstract class FcBusModeConstants {

  /**
   * Represents a MSTP/wired connection to the material client.
   */
  public static final int WIRED = 0;

  /**
   * Represents a zigbee connection to the material client.
   */
  public static final int ZIGBEE = 1;

  /**
   * Represents a N2 connection to the material client.
   */
  public static final int N2 = 2;

  /**
   * Represents a Modbus connection to the material client.
   */
  public static final int MODBUS = 3;
  
  /**
   * Represents an ethernet connection to the material client.
   */
  public static final int ETHERNET = 4;

  /**
  * Represents an indeterminate FC Bus Comm Mode
  */
  public static final int INDETERMINATE = 255;

  /**
   * Constructor for FCBusModeConstants is private to prevent instantiation
   */
  private FcBusModeConstants() {
    // Empty
  }

}
