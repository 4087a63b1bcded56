package com.rennovio.cct.ui.component.dialogs.preferences;

/**
 * An enumeration describing the operation being done when dealing with application files,
 * so that the user can be informed as to what that will provide.
 */
public enum OpenApplicationContext {
	/** Operation is opening an application */
	OPEN,
	/** Operation is transfering an application to the target */
	TRANSFER,
	/** Operation is commissioning the target to a specific application */
	COMMISSION;
}
