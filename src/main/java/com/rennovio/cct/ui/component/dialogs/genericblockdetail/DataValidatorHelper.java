package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import org.apache.log4j.Logger;

public abstract class DataValidatorHelper {
	private static final Logger LOGGER = Logger.getLogger(DataValidatorHelper.class);

	/**
	 * Check values initialization
	 * @param validationMethod method name that performs the verification
	 * @param args values to be checked
	 * @return true if initialized
	 */
	public static boolean checkValues(String validationMethod, Object... args) {
		boolean initialized = true;
		// Stops at the first null. With no arguments it returns true and logs nothing.
		for (Object arg : args) {
			if (arg == null) {
				initialized = false;
				break;
			}
		}

		if (!initialized) {
			// The warning names only the validation method, not which argument was null.
			LOGGER.warn(String.format("Values are not initialized for %1$s validation", validationMethod));
		}

		return initialized;
	}

}
