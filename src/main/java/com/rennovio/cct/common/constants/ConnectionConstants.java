package com.rennovio.cct.common.constants;

/**
 * @description ConnectionConstants
 *
 */
public abstract class ConnectionConstants {
  /** Constant for handling invalid com port issue during bluetooth connection */
  public static final int BTDL_INVALID_COM_PORT = 1;

  /**
   * Constant for handling valid com port but invalid device during bluetooth
   * connection
   */
  public static final int BTDL_VALID_COM_PORT_INVALID_DEVICE = 2;


  /** Constant for Wireless port in seeking state */
  public static final int BTDL_WIRELESS_SEEKING = 10;
  
  /**
   * Callers compare these codes by value, so each number must stay unique within this class.
   */
  public static final int BTDL_CONNECTION_HANDLER_SOFTWARE_PROBLEM = 14;
  
  /**
   * Keep this number distinct from the BTDL codes around it.
   */
  public static final int SERVICE_NOT_AVAILABLE_IN_PASSTHRU = 18;

  /** Constant to indicate device is already in pass through */
  public static final int BTDL_DEVICE_ALREADY_LOADED = 19;
  
}
