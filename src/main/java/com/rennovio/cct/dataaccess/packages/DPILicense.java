/*
 * Reads a License element; its version attribute becomes version and its text content becomes
 * feature, so version 2 with text ABC gives "2" and "ABC".
 */
package com.rennovio.cct.dataaccess.packages;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;

public class DPILicense
{
	@XmlAttribute(name = "version")
	protected String version;
	@XmlValue
	protected String feature;

	public String getVersion()
	{
		return version;
	}

	public String getFeature()
	{
		return feature;
	}
}
