package com.rennovio.cct.ui.component.dialogs.definehardware;

/**
 * Enumerated type of IDefineHardwarePanel.getAllowHide() return values
 */
public enum OperationRequest
{
	/**
	 * The panel allows the hide without saving changes
	 */
	ALLOW_HIDE,

	/**
	 * The panel has changes that it wants to request from the user before
	 * allowing a close
	 */
	REQUEST_SAVE,

	/**
	 * The panel wants to tell the user that it is prohibiting a close
	 */
	PROHIBIT_CLOSING
}
