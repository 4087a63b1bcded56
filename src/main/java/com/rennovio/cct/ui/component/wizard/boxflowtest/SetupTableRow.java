/*
 * Builds one row of the setup table from a device, a flow loop and a starting position, and
 * toVector flattens the row into ten cells.
 */
package com.rennovio.cct.ui.component.wizard.boxflowtest;

import java.util.Vector;

class SetupTableRow {
	private boolean isSelected = true;

	private StartingPosition startingPosition;
	private FlowLoop flowLoop;
	private String state = "";
	private String errorSummary = "";
	
	private BoxFlowTestDeviceData deviceData;

	SetupTableRow() {
	}
	
	public void setDeviceData(BoxFlowTestDeviceData deviceData) {
		this.deviceData = deviceData;
	}
	
	public void setFlowLoop(FlowLoop flowLoop) {
		this.flowLoop = flowLoop;
	}
	
	public void setStartingPosition(StartingPosition startingPosition) {
		this.startingPosition = startingPosition;
	}
	
	public Vector<Object> toVector() {
		// setDeviceData, setFlowLoop and setStartingPosition must be called first, or a
		// NullPointerException follows. New rows start selected, with empty state and error text.
		Vector<Object> results = new Vector<Object>(10);
		
		results.addElement(isSelected);
		results.addElement(deviceData.getDeviceName());
		// The MAC address is shown as a signed decimal short.
		results.addElement(Short.toString(deviceData.getCommunicationInfo().getMacAddress()));
		results.addElement(deviceData.getCommunicationInfo().getInstanceNumber());
		results.addElement(deviceData.getSystemName());
		results.addElement(startingPosition.getString());
		results.addElement(flowLoop.getString());
		results.addElement(state);
		results.addElement(errorSummary);
		// The device object is the last cell, so the row's device can be recovered from the table
		// data.
		results.addElement(deviceData);
		
		return results;
	}

}
