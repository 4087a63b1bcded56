/*
 * Maps the Licenses root element, collecting each License child into a list of DPILicense.
 */
package com.rennovio.cct.dataaccess.packages;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Licenses")
public class DPILicenses
{
	@XmlElement(name = "License")
	protected List<DPILicense> licenses;

	public List<DPILicense> getLicenses()
	{
		return licenses;
	}
}
