/*
 * Starting positions for a test, each with a label resource key and a number that getEnumMember
 * returns: 1 for OPEN and 0 for CLOSE.
 */
package com.rennovio.cct.ui.component.wizard.boxflowtest;

import com.rennovio.cct.ui.resource.ResourceManager;

public enum StartingPosition {
	OPEN("common.open", 1),
	CLOSE("menu.close", 0);
	
	String resourceKey;
	int value;
	
	StartingPosition(String resourceKey, int value) {
		this.resourceKey = resourceKey;
		this.value = value;
	}
	
	String getString() {
		return ResourceManager.getInstance().getString(this.resourceKey);
	}
	
	int getEnumMember() {
		return this.value;
	}
}
