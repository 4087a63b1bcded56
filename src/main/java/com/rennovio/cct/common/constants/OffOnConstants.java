package com.rennovio.cct.common.constants;

/**
 * @description OFF_ON Constants
 *
 *
 */
public abstract class OffOnConstants {

  /**
   * Enum for off.
   */
  public static final int OFF = 0;

  /**
   * Hidden constructor for OffOnConstants.
   */
  private OffOnConstants() {
    // empty.
  }
}
