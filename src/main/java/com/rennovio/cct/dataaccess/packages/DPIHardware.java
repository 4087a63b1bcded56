/*
 * Maps the Hardware root element of package XML to one FieldController and a list built from
 * repeated CommunicationPort elements, both read back through getters.
 */
package com.rennovio.cct.dataaccess.packages;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Hardware")
public class DPIHardware
{
	@XmlElement(name = "FieldController")
	protected DPIFieldController fieldController;
	@XmlElement(name = "CommunicationPort")
	protected List<DPICommunicationPort> communicationPorts;

	public DPIFieldController getFieldController()
	{
		return fieldController;
	}

	public List<DPICommunicationPort> getCommunicationPorts()
	{
		return communicationPorts;
	}
}
