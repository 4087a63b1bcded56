package com.rennovio.cct.ui.component.wizard.boxflowtest;

/**
 * The types of systems that the box flow test supports
 */
enum BoxFlowTestSystemType {
	/**
	 * Also used by BoxFlowTestDeviceData as the "not yet computed" marker.
	 */
	NOT_DETERMINED,
	SINGLE_DUCT,
	DUAL_DUCT,
	SINGLE_DUCT_WITH_EXHAUST,
	DUAL_DUCT_WITH_EXHAUST
	;

}
