package com.rennovio.cct.common.constants;

import com.rennovio.cct.dataaccess.domain.core.BACoid;

/**
 * Each constant's value is its position plus one, from BOOT_CODE 1 to NETWORK_PKG_CONTROLLER 35.
 * getEnumVal depends on this, so new constants must be appended with the next number.
 */
public enum FileOid {

  /**
   * @element BOOT_CODE Boot Code for the Field Controller.
   */
  BOOT_CODE(1),

  /**
   * @element MAIN_CODE Main Code for the Field Controller.
   */
  MAIN_CODE(2),

  /**
   * @element MOI Master of Instructions for the Field Controller.
   */
  MOI(3),

  /**
   * @element MAO Master of Objects for the Field Controller.
   */
  MAO(4),

  /**
   * @element OPERATING_SYSTEM Operating System for the Field Controller.
   */
  OPERATING_SYSTEM(5),

  /**
   * @element RESOURCE Resources for the Field Controller.
   */
  RESOURCE(6),

  /**
   * @element CHECKOUT Checkout instance of the Field Controller.
   */
  CHECKOUT(7),

  /**
   * @element TOOL_INFO Contains cct tool information.
   */
  TOOL_INFO(8),

  /**
   * @element CONFIG_INFO Contains cct Config information.
   */
  CONFIG_INFO(9),

  /**
    * @element UI Contains UI Specific information.
    */
  UI(10),

  /**
   * @element PSS_STATIC Contains PSS static information.
   */
  PSS_STATIC(11),

  /**
   * @element PSS_DYNAMIC Contains PSS dynamic information.
   */
  PSS_DYNAMIC(12),

  /**
    * @element BACKUP_MOI MOI from the backup file.
    */
  BACKUP_MOI(13),

  /**
    * @element CREATE_MOI Command to generate loadable modula*.* files and MOIContents.xml.
    */
  CREATE_MOI(14),

  /**
    * @element DELETE_MOI Command to delete the configuration installed on an attached device..
    */
  DELETE_MOI(15),

  /**
    * @element WRITE_MOI Command to write MOICOntents.xml and MOI*.* files to device.
    */
  WRITE_MOI(16),

  /**
    * @element RDR2S_FIRMWARE RDR2S Tstat firmware binary.
    */
  RDR2S_FIRMWARE(17),
  /**
    * @element KEYPAD_FIRMWARE Keypad (RD Series) firmware binary.
    */
  KEYPAD_FIRMWARE(18),

  /**
    * @element ERROR_LOG Error log for a given field controller
    */
  ERROR_LOG(19),

  /**
    * @element POINT_MAPPING point mapping file
    */
  POINT_MAPPING(20),

  /**
    * @element DICTIONARY dictionary file
    */
  DICTIONARY(21),

  /**
    * @element SAVE_OVER_RELOAD file that contains items to be copied to, and from controller
    */
  SAVE_OVER_RELOAD(22),

  /**
    * @element OID_TO_PATH_MAP File that map controller oid to EIKNet path
    */
  OID_TO_PATH_MAP(23),

  /**
    * @element RADIO_CODE Radio Link firmware
    */
  RADIO_CODE(24),

  /**
    * @element FLASH_MEMORY FLASH memory image (not MOI)
    */
  FLASH_MEMORY(25),

  /**
    * @element TREND_SAMPLES Trend data from the field controller.
    */
  TREND_SAMPLES(26),

  /**
    * @element EVENT_SAMPLES Event Samples from the field controller.
    */
  EVENT_SAMPLES(27),

  /**
   * @element MOI_TRACKING MOI Tracking information
   */
  MOI_TRACKING(28),
  /**
   * @element VIEW_DEF View Definition
   */
  VIEW_DEF(29),

  /**
   * @element REMOTE_PACKAGE Remote package file for downloading to the RAPP
   */
  REMOTE_PACKAGE(30),
  
  /**
   * @element TEMPLATE System Navigation Template 
   */
  TEMPLATE(31),
  
  /**
   * @element CRC_VALIDATION CRC Validation tag
   */
  CRC_VALIDATION(32),
    
  /**
   * @element BACKUP Command Identifier for Backup.
   */
  BACKUP(33), 
   
  /**
   * @element RESTORE Command Identifier for Restore.
   */
  RESTORE(34),
  
  /**
  * @element NETWORK_PKG_CONTROLLER Network Package Controller File.
  */
  NETWORK_PKG_CONTROLLER(35);
  
  private int _value;
  /**
   * Cached once, because values() returns a new array on every call.
   */
  private static final FileOid[] ENUM_VALUES = FileOid.values();

  /**
   * @description Creates a new file oid enumeration value
   *
   * @param value primitive int that indicates the enumeration value that the file oid represents
   */
  private FileOid(int value) {
    _value = value;
  }

  /**
   * Get the integer value that the enumerated value represents.
   *
   * @return
   */
  public int getValue() {
    return _value;
  }

  /**
   * Get a BACoid representation of this enum.
   *
   * @return
   */
  public BACoid toBACoid() {
    BACoid bacoid = new BACoid();
    // getEnumVal accepts only id 10 back. The content carries the value as decimal text, so MOI
    // becomes "3".
    bacoid.setId(10);
    bacoid.setContent(String.valueOf(_value));

    return bacoid;
  }

  /**
   * Attempt to retrieve the corresponding FileOid from the value
   * stored in a BACoid. If no FileOid can be retrieved then
   * null will be returned
   *
   * @param bacoid
   * @return null if the BACoid does not represent a FileOid
   */
  public static FileOid getEnumVal(BACoid bacoid) {
    // Any BACoid whose id is not 10 is reported as not being a file oid.
    if(!bacoid.getId().equals(10)) {
      return null;
    }

    int value;

    try {
      // Non-numeric content yields null rather than an exception.
      value = Integer.parseInt(bacoid.getContent());
    } catch (NumberFormatException ex) {
      return null;
    }

    // Values start at 1, so value 3 maps to index 2, which is MOI.
    int index = value - 1;

    // This rejects 0, negative values and anything above 35.
    if(index < 0 || index >= ENUM_VALUES.length) {
      return null;
    }
    
    return ENUM_VALUES[index];
  }

  
}
