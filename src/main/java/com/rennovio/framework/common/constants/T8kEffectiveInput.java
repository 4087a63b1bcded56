/*
 * Chooses which sensor is the effective input: remote is 0 and internal is 1.
 */
package com.rennovio.framework.common.constants;

public class T8kEffectiveInput {

	 public static final int T8800_EFFECTIVE_INPUT_REMOTE_SENSOR =0;
	 public static final int T8800_EFFECTIVE_INPUT_INTERNAL_SENSOR=1;
}
