/*
 * Holds what the box flow test knows about one discovered device: its fixed communication info,
 * its names, a selection flag and the registered instance ids as strings. getSystemType and
 * getFlowLoops both derive their answers from that id list by matching each parsed id against the
 * ids in FlowLoop, so setRegisteredInstances must be called before either gives a useful result.
 */
package com.rennovio.cct.ui.component.wizard.boxflowtest;

import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class BoxFlowTestDeviceData {
	private boolean isSelected = true;
	
	private final CommunicationInfo communicationInfo;
	
	private String deviceName;
	private String systemName;
	
	/**
	 * This list belongs to the object: setRegisteredInstances copies entries into it, and callers
	 * only ever get a read-only view of it.
	 */
	private Collection<String> registeredInstances = new ArrayList<String>();
	private BoxFlowTestSystemType systemType = BoxFlowTestSystemType.NOT_DETERMINED;
	
	public BoxFlowTestDeviceData(CommunicationInfo communicationInfo) {
		this.communicationInfo = communicationInfo;
	}

	public void setDeviceName(String name) {
		this.deviceName = name;
	}
	
	public void setSystemName(String name) {
		this.systemName = name;
	}
	
	public void setRegisteredInstances(Collection<String> registeredInstances) {
		this.registeredInstances.clear();
		// Resetting the cached type makes the next getSystemType call recompute it from the new
		// list.
		this.systemType = BoxFlowTestSystemType.NOT_DETERMINED;
		this.registeredInstances.addAll(registeredInstances);
		
	}
	
	public CommunicationInfo getCommunicationInfo() {
		return communicationInfo;
	}
	
	public String getDeviceName() {
		return this.deviceName;
	}
	
	public String getSystemName() {
		return this.systemName;
	}
	
	public BoxFlowTestSystemType getSystemType() {
		// The type is computed once and kept. If no id matches a flow loop, it stays
		// NOT_DETERMINED and is recomputed on every call.
		if(this.systemType == BoxFlowTestSystemType.NOT_DETERMINED) {
			for(String instanceString : getRegisteredInstances()) {
				// Each entry must be a decimal integer string, or parseInt throws
				// NumberFormatException.
				int instance = Integer.parseInt(instanceString);
	
				if(instance == FlowLoop.COLD_DUCT.getBoxFlowTestInstanceId() ||
						instance == FlowLoop.HOT_DUCT.getBoxFlowTestInstanceId()) {
					systemType = BoxFlowTestSystemType.DUAL_DUCT;
				}
				else if(instance == FlowLoop.EXHAUST_DUCT.getBoxFlowTestInstanceId()) {
					if(systemType == BoxFlowTestSystemType.SINGLE_DUCT) {
						systemType = BoxFlowTestSystemType.SINGLE_DUCT_WITH_EXHAUST;
					}
					else if(systemType == BoxFlowTestSystemType.DUAL_DUCT) {
						systemType = BoxFlowTestSystemType.DUAL_DUCT_WITH_EXHAUST;
					}
				}
				else if(instance == FlowLoop.SUPPLY_DUCT.getBoxFlowTestInstanceId()) {
					systemType = BoxFlowTestSystemType.SINGLE_DUCT;
				}
			}
		}
		
		return systemType;
	}
	
	/**
	 * Gets registered instances
	 * 
	 * @return A {@link Collection} of instances represented as Strings
	 */
	public Collection<String> getRegisteredInstances() {
		return Collections.unmodifiableCollection(this.registeredInstances);
	}

	public Collection<FlowLoop> getFlowLoops() {
		// The result keeps the order of the registered instances. Ids matching no flow loop are
		// skipped, and a repeated id gives a repeated loop.
		List<FlowLoop> ductList = new ArrayList<FlowLoop>();
		
		for(String instanceString : getRegisteredInstances()) {
			int instance = Integer.parseInt(instanceString);

			for(FlowLoop flowLoop : FlowLoop.values()) {
				if(flowLoop.getBoxFlowTestInstanceId() == instance) {
					ductList.add(flowLoop);
					
					break;
				}
			}
		}
		
		return ductList;
	}

	/**
	 * @return true if selected
	 */
	public boolean isSelected() {
		return this.isSelected;
	}

	/**
	 * Sets the selected property
	 * 
	 * @param selected The new value for the selected property
	 */
	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}
}
