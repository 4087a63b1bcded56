package com.rennovio.cct.common.constants;

/**
 * Enum used to give names to the values for display precision
 */
public abstract class DisplayPrecisionConstants {
  /**
   * Each step is a factor of ten, with _1S at 6. For example, _100THS is 4, two steps below units,
   * and _100S is 8, two steps above.
   */
  public static final int _1000000THS = 0;
  public static final int _100000THS = 1;
  public static final int _10000THS = 2;
  public static final int _1000THS = 3;
  public static final int _100THS = 4;
  public static final int _10THS = 5;
  public static final int _1S = 6;
  public static final int _10S = 7;
  public static final int _100S = 8;
  public static final int _1000S = 9;
  public static final int _10000S = 10;
  public static final int _100000S = 11;
  public static final int _1000000S = 12;

  /**
   * Hidden private constructor to prevent instantiation
   */
  private DisplayPrecisionConstants() {
    //blank
  }
}
