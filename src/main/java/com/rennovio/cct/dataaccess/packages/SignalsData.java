/*
 * Wraps a collection of hardware class entries so JAXB can read or write them under a signals root
 * element, each entry appearing as a class element.
 */
package com.rennovio.cct.dataaccess.packages;

import java.util.Collection;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "signals")
public class SignalsData
{
	Collection<HardwareClassInfo> hwClasses;

	public SignalsData()
	{
	}

	public SignalsData(Collection<HardwareClassInfo> classes)
	{
		// Keeps the caller's collection itself rather than a copy, so later changes to it show in
		// this object.
		hwClasses = classes;
	}

	@XmlElement(name = "class")
	public Collection<HardwareClassInfo> getHwClasses()
	{
		return hwClasses;
	}

	public void setHwClasses(Collection<HardwareClassInfo> classes)
	{
		hwClasses = classes;
	}
}
