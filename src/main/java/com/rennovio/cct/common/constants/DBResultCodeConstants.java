package com.rennovio.cct.common.constants;

/**
 * @description ResultCode constants which are returned from the stored procs.
 *
 */
public abstract class DBResultCodeConstants {

  /**
   * Constant for the code for all good.
   */
  public static final int OK_RESULT_CODE = 0;
  
  /**
   * Constant for the code for when an existing point being wired already
   * in the system doesn't have a function that has available connections.
   */
  public static final int EXISTING_POINT_FUNCTION_UNAVAILABLE_RESULT_CODE = -2;
  
  /**
   * Constant for the code for when an existing point being wired already
   * in the system doesn't have a slot that has available connections.
   */
  public static final int EXISTING_POINT_SLOT_UNAVAILABLE_RESULT_CODE = -3;
  
  /**
   * Constant for the code for when a hardware point being wired or added is
   * already in the system.
   */
  public static final int MISSING_HARDWARE_POINT_RESULT_CODE = -4;
  
  /**
   * The private constructor blocks instantiation. Together with the abstract modifier, it also
   * blocks subclassing outside this class. Zero is the only success code, and the other codes are
   * negative.
   */
  private DBResultCodeConstants() {
    // empty
  }  
}
