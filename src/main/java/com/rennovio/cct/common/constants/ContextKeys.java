/*
 * Holds twenty-one public string constants, each with distinct text, in an abstract class that has
 * no state and no methods.
 */
package com.rennovio.cct.common.constants;

/**
 * @description ContextKeys
 *
 */
public abstract class ContextKeys {
  /**
   * Each field here is a compile-time constant, so Java copies its text into every class that
   * reads it; a change to a key's text reaches those classes only once they are recompiled as
   * well.
   */
  public static final String BACNET_IP_ADDRESS_KEY = "synch_connect_dialog_bacnet_ip_value";
  public static final String BACNET_IP_PORT_KEY = "synch_connect_dialog_bacnet_port_value";
  public static final String BACNET_IP_ROUTER_KEY = "synch_connect_dialog_bacnet_router_value";
  public static final String BACNET_IP_NETWORK_ADDRESS_KEY = "synch_connect_dialog_bacnet_networkip_value";
  public static final String NXE_PASSTHRU_HOST_LIST_KEY = "synch_connect_dialog_ethernet_host_list";
  public static final String NXE_PASSTHRU_SUPERVISORY_DEVICE_KEY = "synch_connect_dialog_supervisorydevice";
  public static final String NXE_PASSTHRU_HOST_KEY = "synch_connect_dialog_ethernet_host_value";
  public static final String NXE_PASSTHRU_USE_HOST_KEY = "synch_connect_dialog_ethernet_use_host";
  public static final String NXE_PASSTHRU_USER_KEY = "synch_connect_dialog_ethernet_user_value";
  public static final String NXE_PASSTHRU_IP_KEY = "synch_connect_dialog_ethernet_ip_value";
  public static final String NXE_PASSTHRU_PORT_KEY = "synch_connect_dialog_ethernet_port_value";
  public static final String NXE_PASSTHRU_TRUNK_NUMBER_KEY = "synch_connect_dialog_trunknumber";
  public static final String BLUETOOTH_COM_PORT_KEY = "synch_connect_dialog_com_port_value";
  public static final String BLUETOOTH_BAUD_RATE_KEY = "synch_connect_dialog_baud_rate_value";
  public static final String ZIG_BEE_PAN_ID_KEY = "synch_connect_dialog_panid";
  public static final String ZIG_BEE_GROUP_ID_KEY = "synch_connect_dialog_groupid";
  public static final String DIRECT_ETHERNET_PORT_NUMBER = "sych_connect_dialog_direct_ethernet_port";
  /**
   * The secure-connect flag and its port have keys separate from the plain direct Ethernet port
   * above, so each of the three is kept under its own key.
   */
  public static final String DIRECT_ETHERNET_USE_SECURE_CONNECT = "sync_connect_dialog_secure_connect";
  public static final String DIRECT_ETHERNET_SECURE_CONNECT_PORT_NUMBER = "sync_connect_dialog_secure_connect_port";
  public static final String DIRECT_ETHERNET_NETWORK_ADDRESS_KEY = "sync_connect_dialog_direct_ethernet_interface";
  /**
   * This is the only key whose text lacks the connect-dialog wording that the other keys share.
   */
  public static final String DONT_CHOOSE_RMP_FIRST_KEY = "dont_choose_rmp_first";
}
