/*
 * Two role codes. Master is 0, and slave is the octal literal 01, which equals 1.
 */
package com.rennovio.framework.common.constants;

public class MasterSlave {

	public static final int MASTER_SLAVE_MASTER =0;
	public static final int MASTER_SLAVE_SLAVE =01;
}
