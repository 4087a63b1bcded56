/*
 * Holds a reference string together with a BACnet class id, an instance id and a Metasys class id.
 * The values are set only in the constructor and read through getters; there are no setters.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

public class PointReference {
	private String reference;
	private int bacnetClassId;
	private int instanceId;
	private int metasysClassId;
	
	public PointReference(String reference, int bacnetClassId, int instanceId, int metasysClassId) {
		this.reference = reference;
		this.bacnetClassId = bacnetClassId;
		this.instanceId = instanceId;
		this.metasysClassId = metasysClassId;
	}
	
	public String getReference() {
		return reference;
	}
	
	public int getBacnetClassId() {
		return bacnetClassId;
	}
	
	public int getInstanceId() {
		return instanceId;
	}
	
	public int getMetasysClassId() {
		return metasysClassId;
	}
}
