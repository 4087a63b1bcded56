package com.rennovio.cct.common.constants;

/**
 * @description InactiveActiveHoldConstants
 *
 *
 */
public abstract class InactiveActiveHoldConstants {

  /**
   * Enum for the inactive state of the three state.
   */
  public static final int INACTIVE = 0;

  /**
   * Enum for the active state of the three state.
   */
  public static final int ACTIVE = 1;

  /**
   * Hidden constructor to prevent instantiation.
   */
  private InactiveActiveHoldConstants() {
    // empty.
  }
}
