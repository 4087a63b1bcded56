/*
 * Holds a feature name and version pair, set from explicit strings or copied from a DPILicense; no
 * method changes them after construction.
 */
package com.rennovio.cct.licensing;

import com.rennovio.cct.dataaccess.packages.DPILicense;

/**
 * Wrapper class for package features and their versions
 */
public class Feature {
	private String featureName = "";
	private String featureVersion = "";

	public Feature(String featureName, String featureVersion) {
		this.featureName = featureName;
		this.featureVersion = featureVersion;
	}

	/**
	 * Both values are read once here, so later changes to the DPILicense do not show in this
	 * Feature.
	 */
	public Feature(DPILicense dpiLicense) {
		this.featureName = dpiLicense.getFeature();
		this.featureVersion = dpiLicense.getVersion();
	}

	public String getFeatureName() {
		return this.featureName;
	}

	public String getFeatureVersion() {
		return this.featureVersion;
	}
}
