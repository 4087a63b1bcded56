/*
 * Lists the duct loops a box flow test can run, each with a resource key for its label and the
 * instance id that BoxFlowTestDeviceData matches registered instances against.
 */
package com.rennovio.cct.ui.component.wizard.boxflowtest;

import com.rennovio.cct.ui.resource.ResourceManager;

enum FlowLoop {
	COLD_DUCT("common.coldduct", 84878),
	HOT_DUCT("boxflow.hotduct", 84880),
	EXHAUST_DUCT("boxflow.exhaust", 84879),
	SUPPLY_DUCT("boxflow.supplydamper", 50267)
	;
	
	String resourceKey;
	int boxFlowTestInstanceId;
	
	FlowLoop(String resourceKey, int boxFlowTestInstanceId) {
		this.resourceKey = resourceKey;
		this.boxFlowTestInstanceId = boxFlowTestInstanceId;
	}
	
	String getString() {
		// The label is looked up at each call, so it follows the current resources.
		return ResourceManager.getInstance().getString(this.resourceKey);
	}
	
	int getBoxFlowTestInstanceId() {
		return boxFlowTestInstanceId;
	}
}
