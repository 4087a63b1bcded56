package com.rennovio.cct.common.constants;

/**
 * @description Command Identifier for enabling and disabling remote
 *              communications
 */
public abstract class CommandIdConstants {

  /** Command Identifier for ENABLE command */
  public static final String ENABLE_COMMAND = "11";

  /** Command Identifier for BREAK command */
  public static final String BREAK_COMMAND = "45";

  /** Command ID for manual start test */
  public static final String START_TEST_COMMAND = "154";

  /** Command ID for cancel manual test */
  public static final String CANCEL_TEST_COMMAND = "155";
   
  /** Command ID for Go Command */
  public static final String GO_COMMAND = "492";
   
  /** Command ID for Single Step Command */
  public static final String SINGLE_STEP_COMMAND = "493";
   
  /** Command ID for Advance One Second Command */
  public static final String ADVANCE_ONE_SECOND = "494"; 
   
  /** Command ID for Channel Configuration with Zone Fan Reheat Box Application */
  public static final String ZFR_CHANNEL_CONF_COMMAND = "682"; 
  
  /** Command Id for Communication Switch*/
  public static final String COMMUNICATION_SWITCH_COMMAND = "684";

}
