/*
 * Holds one communication port read from package XML by JAXB. JAXB fills the annotated protected
 * fields from the elements named in the annotations, and the class offers only getters.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.common.constants.PhysicalAddressType;
import com.rennovio.cct.common.constants.PortType;

import javax.xml.bind.annotation.XmlElement;

public class DPICommunicationPort
{
	@XmlElement(name = "Number")
	protected int number;
	@XmlElement(name = "PhysicalAddressType")
	protected PhysicalAddressType physicalAddressType = PhysicalAddressType.MAC_ADDRESS;
	@XmlElement(name = "ObjectClassId")
	protected int objectClassId;
	@XmlElement(name = "ObjectIdentifierInstance")
	protected int objectIdentifierInstance;
	@XmlElement(name = "PortType")
	protected PortType portType;

	public int getNumber()
	{
		return number;
	}

	public PhysicalAddressType getPhysicalAddressType()
	{
		return physicalAddressType;
	}

	public int getObjectClassId()
	{
		return objectClassId;
	}

	public int getObjectIdentifierInstance()
	{
		return objectIdentifierInstance;
	}

	public PortType getPortType()
	{
		return portType;
	}
}
