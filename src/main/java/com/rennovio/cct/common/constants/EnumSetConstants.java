package com.rennovio.cct.common.constants;

/**
 * Arbitrary constants used for when MSEA returns a nil enum item, one which has
 * no numeric Id associated with it
 *
 */
public abstract class EnumSetConstants {
  /**
   * Enumeration for Precision Attribute
   */
  public static final int PRECISION_ENUM_SET = 0;

  /** Constant ID for Inactive/Active/Hold Enumeration Set */
  public static final int INACTIVE_ACTIVE_HOLD_ENUM_SET = 6;

  /** Constant ID for Operation Enumeration Set */
  public static final int OPERATION_ENUM_SET = 20;

  /** Poimt Type Enumeration Constant */
  public static final int POINT_TYPE_ENUM_SET = 23;

  /** System Status Enumeration Constant */
  public static final int SYSTEM_STATUS_ENUM_SET = 25;

  /** Constant ID for authorization category enumeration Set */
  public static final int AUTHORIZATION_CATEGORY_ENUM_SET = 33;

  /** Constant ID for OFF/ON/HOLD Enumeration Set */
  public static final int OFF_ON_HOLD_ENUM_SET = 83;

  /** Constant ID for FALSE/TRUE/HOLD Enumeration Set */
  public static final int FALSE_TRUE_HOLD_ENUM_SET = 90;

  /** INPUT_STATES  3 States with Configurable Labels */
  public static final int STATES_ENUM_SET = 102;

  /** MS/TP Data Link Baud Rate */
  public static final int MSTPDL_BAUD_RATE_ENUM_SET = 300;

  /** MS/TP Data Link Bus Type */
  public static final int MSTP_DATA_LINK_BUS_TYPE_SET = 304;

  /** Enumeration set for FALSE/TRUE/FAULT */
  public static final int FALSE_TRUE_FAULT_ENUM_SET = 373;

  /** Balancer Override Enumeration Mode */
  public static final int BALANCER_OVERRIDE_ENUM_SET = 411;

  /** Vav Duct Selection Enumeration */
  public static final int VAV_DUCT_SELECTION_ENUM_SET = 413;

  /** Field Controller Model Name Enumeration */
  public static final int FIELD_CONTROLLER_MODEL_NAME_ENUM_SET = 425;

  /** Standard Component Name Enumeration */
  public static final int STD_COMP_NAME_ENUM_SET = 432;

  /** Standard Element Name Enumeration set. */
  public static final int STD_ELEM_NAME_ENUM_SET = 433;

  /** Data type Enumeration set. */
  public static final int DATA_TYPE_ENUM_SET = 501;

  /** Command Id Enumeration set. */
  public static final int COMMAND_ID_ENUM_SET = 504;

  /** Object status Enumeration set. */
  public static final int OBJECT_STATUS_ENUM_SET = 505;

  /** Unit Enumeration set. */
  public static final int UNIT_ENUM_SET = 507;

  /** Object Type Enumeration set. */
  public static final int OBJECT_TYPE_ENUM_SET = 508;

  /** Attribute Enumeration set. */
  public static final int ATTRIBUTE_ENUM_SET = 509;

  /** View name Enumeration set. */
  public static final int VIEW_NAMES_ENUM_SET = 512;

  /** View Group Enumeration set. */
  public static final int VIEW_GROUP_ENUM_SET = 513;

  /** Element Name Enumeration set. */
  public static final int ELEMENT_NAME_ENUM_SET = 514;

  /** Status Enumeration set. */
  public static final int STATUS_ENUM_SET = 516;

  /** Command Parameter Enumeration set. */
  public static final int COMMAND_PARMS_ENUM_SET = 518;

  /** BACnet Encoding Enumeration set. */
  public static final int BACNET_ENCODING_ENUM_SET = 575;

  /** Boolean TRUE/FALSE Enumeration set. */
  public static final int TRUE_FALSE_ENUM_SET = 592;

  /** BALancer Load Actions Enumeration set. */
  public static final int LOAD_ACTIONS_ENUM_SET = 644;

  /** OFF_ON */
  public static final int OFF_ON_ENUM_SET = 647;

  /** INACTIVE_ACTIVE */
  public static final int INACTIVE_ACTIVE_ENUM_SET = 649;

  /** Constant ID for Display Backlight Intensity Enumeration Set */
  public static final int DISP_BKLT_INTEN_ENUM_SET = 679;

  /** Constant ID for Display Backlight Timeout Enumeration Set */
  public static final int DISP_BKLT_TIMEOUT_ENUM_SET = 680;

  /** Constant ID for Display Contrast level */
  public static final int DISP_CONTRAST_ENUM_SET = 681;

  /** Constant ID for Idle Page Timeout */
  public static final int IDLE_PAGE_TIMEOUT_ENUM_SET = 682;
  
  /** Constant Id for Pswd Authorization Level List*/
  public static final int PSWD_AUTH_LEVEL_ENUM_SET = 677;

  /** Local Display Page Selections */
  public static final int LOCAL_DISPLAY_PAGES_ENUM_SET = 692;

  /** Schedule Enumeration Constant */
  public static final int TYPE_OF_SCHEDULE_ENUM_SET = 722;

  /** Enumeration Constant ID for Enumeration Set Names */
  public static final int ENUMERATION_SET_NAMES_ENUM_SET = 800;

  /** Two State Enumeration Constant ID */
  public static final int TWO_STATE_ENUM_SET = 801;

  /** Multi State Enumeration Constant ID */
  public static final int MULTI_STATE_ENUM_SET = 802;

  /** Report Column Enumeration Constant ID */
  public static final int REPORT_COLUMN_ENUM_SET = 832;

  /** Enum set for and, or, etc */
  public static final int FSM_OPERATORS_ENUM_SET = 851;

  /** Enum set for metric and US */
  public static final int UNIT_SET_ENUM_SET = 869;

  /** Enum set for box flow test errors */
  public static final int BOX_FLOW_TEST_ERRORS_ENUM_SET = 937;

  /** Enum set for box flow test status */
  public static final int BOX_FLOW_TEST_STATUS_ENUM_SET = 938;

  /** Folder Names Enumeration set */
  public static final int FOLDER_NAMES_ENUM_SET = 943;

  /** Field Controller Bus Communication Modes Enum set. */
  public static final int FC_COMMUNICATION_MODE_ENUM_SET = 1222;

  /** Bas Interface Type Enum set. */
  public static final int BAS_INTERFACE_TYPE_SET = 1393;

  /** Common true/false enumeration id */
  public static final int FALSE_TRUE_ENUM_SET = 1701;
  
  /** Reference Type Enum set. */ 
  public static final int REFERENCE_TYPE_SET = 1707;  

  /** Signal Type Enum id*/
  public static final int SIGNAL_TYPE_ENUM_SET = 2542;

  /** Two State to Three State Mapping Enum id*/
  public static final int TWO_TO_THREE_STATE_MAPPING_SET = 2565;

  /** Background Download Status Enum Id*/
  public static final int BG_DOWNLOAD_STATUS_ENUM_SET = 2598;
  
  /** SDP State Enum Id*/
  public static final int SDP_STATE_ENUM_SET = 2667;
  
  /**
   * Constructor private to prevent instantiation
   */
  private EnumSetConstants() {
    // blank
  }
}
