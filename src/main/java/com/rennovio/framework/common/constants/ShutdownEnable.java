/*
 * Shutdown is 0 and enable is 1. Nothing here rejects any other int.
 */
package com.rennovio.framework.common.constants;

public class ShutdownEnable {

	public static final int ZUE_SHUTDOWN =0;
	public static final int ZUE_ENABLE = 1;
}
