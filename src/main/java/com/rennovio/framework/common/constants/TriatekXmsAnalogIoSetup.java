/*
 * Setup codes 0 to 4. Zero is unspecified, and each of 1 to 4 names one signal or sensor type for
 * the analog I/O.
 */
package com.rennovio.framework.common.constants;

public class TriatekXmsAnalogIoSetup {

	public static final int  TRIATEK_XMS_ANALOG_IO_SETUP_UNSPECIFIED=0;
	public static final int TRIATEK_XMS_ANALOG_IO_SETUP_0_0_0V=1;
	public static final int TRIATEK_XMS_ANALOG_IO_SETUP_1_2_4MA=2;
	public static final int TRIATEK_XMS_ANALOG_IO_SETUP_10K_NTC_T2=3;
	public static final int TRIATEK_XMS_ANALOG_IO_SETUP_10K_NTC_T3=4;
}
