/*
 * Two int codes: off is 0 and on is 1. Nothing here checks other values.
 */
package com.rennovio.framework.common.constants;

public class OffOnStatus {
    public static final int OO_OFF =0;
	public static final int OO_ON = 1;
	
}
