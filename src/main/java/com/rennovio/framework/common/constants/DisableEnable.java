/*
 * Names the int codes 0 for disable and 1 for enable.
 */
package com.rennovio.framework.common.constants;

public class DisableEnable {

	public static final int DISEN_DISABLE = 0;
	public static final int DISEN_ENABLE = 1;
}
