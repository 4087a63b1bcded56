package com.rennovio.cct.ui.context;

import com.rennovio.cct.ui.util.RegistryUtils;

import java.util.function.Supplier;

import org.apache.log4j.Logger;

class RegistryApplicationNameSupplier implements Supplier<String> {
	private static final Logger LOGGER = Logger.getLogger(RegistryApplicationNameSupplier.class);

	static final String CCT_APPLICATION = "CCT"; // use this as the default value and value to compare against

	private String applicationName;

	@Override
	public String get() {
		// Caches the first result, including the fallback, so the registry is queried at most once
		// per instance.
		if (applicationName != null) {
			return applicationName;
		}
		try {
			// A null result makes the isEmpty check throw. The catch below handles that and falls
			// back to CCT_APPLICATION.
			applicationName = RegistryUtils.getInstance().queryValue("ProductConfig",
					"HKLM\\SOFTWARE\\Johnson Controls\\CCT");
			/*
			 * if nothing was returned then fall back to the default name
			 */
			if (applicationName.isEmpty()) {
				LOGGER.error("Could not obtain ProductConfig due to unexpected result");
				applicationName = CCT_APPLICATION;
			}
		} catch (final Exception e) {
			LOGGER.error("Could not read registry to obtain ProductConfig", e);
			applicationName = CCT_APPLICATION;
		}
		return applicationName;
	}

}
