package com.rennovio.cct.common.constants;

/**
 * @description InactiveActiveConstants
 *
 *
 */
public abstract class InactiveActiveConstants {

  /**
   * Enum for the inactive state of the two state.
   */
  public static final int INACTIVE = 0;

  /**
   * Hidden constructor to prevent instantiation.
   */
  private InactiveActiveConstants() {
    // empty.
  }
}
