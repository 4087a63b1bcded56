/*
 * Lists the four discovery modes as combinations of two flags, automatic versus manual and
 * instance number versus MAC address. isManual is simply the negation of isAuto.
 */
package com.rennovio.cct.ui.component.wizard.load;

public enum DiscoverMode {
	AUTO_VIA_MAC_ADDRESS(true, false), 
	AUTO_VIA_INSTANCE_NUMBER(true, true),
	MANUAL_VIA_MAC_ADDRESS(false, false), 
	MANUAL_VIA_INSTANCE_NUMBER(false, true);
	
	private boolean isAuto, usesInstanceNumber;
	
	private DiscoverMode(boolean isAuto, boolean usesInstanceNumber) {
		this.isAuto = isAuto;
		this.usesInstanceNumber = usesInstanceNumber;
	}
	
	public boolean isAuto() {
		return this.isAuto;
	}
	
	public boolean isManual() {
		return !isAuto();
	}
	
	public boolean usesInstanceNumber() {
		return this.usesInstanceNumber;
	}
}
