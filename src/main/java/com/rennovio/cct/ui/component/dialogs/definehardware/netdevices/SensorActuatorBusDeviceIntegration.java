/*
 * Holds two shared boxed Integer constants, a class ID and a priority for extension attribute
 * writes.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

public class SensorActuatorBusDeviceIntegration 
{
	public static final Integer	CLASS_ID									= Integer.valueOf(910);

	public static final Integer PRIORITY_FOR_EXTENSION_ATTRIBUTE_WRITE		= Integer.valueOf(8);

}
