/*
 * Sends messages to the logger named "metrics": logCoarse at info level and logFine at debug
 * level, each only after checking that its level is enabled.
 */
package com.rennovio.cct.ui.util;

import org.apache.log4j.Logger;

public class MetricsUtil {
	private static final Logger METRICS = Logger.getLogger("metrics");

	protected MetricsUtil() {
	}

	public static final void logCoarse(String message) {
		if (METRICS.isInfoEnabled()) {
			METRICS.info(message);
		}
	}

	public static final void logFine(String message) {
		if (METRICS.isDebugEnabled()) {
			METRICS.debug(message);
		}
	}
}
