package com.rennovio.cct.common.constants;

public abstract class EnumSet433 {

  /**
   * Enumeration Elements for standard attributes.
   */
  public static final int USE_ATTRIBUTE_STRING = 0;
  /**
   * Input and output items fill 230 to 235, in the order float, enum, bool.
   */
  public static final int INPUT_FLOAT = 230;
  public static final int INPUT_ENUM = 231;
  public static final int INPUT_BOOL = 232;
  public static final int OUTPUT_FLOAT = 233;
  public static final int OUTPUT_ENUM = 234;
  public static final int OUTPUT_BOOL = 235;
  
// make constructor private to enforce constant nature
  private EnumSet433() {
    // empty
  }
}
