/*
 * Lists the device communication wizards and tags each one with whether it requires an MCE product
 * type choice. Only DOWNLOAD_CONTROLLER, READ_WRITE_ATTRIBUTES and COMMISSION carry true.
 */
package com.rennovio.cct.ui.component.wizard;

/**
 * cct enum - device commands
 *
 */
public enum DeviceCommunicationWizardType 
{
	//Command					requires MCE Product type choice
	CONTROLLER_INFORMATION		(false),
	DOWNLOAD_CONTROLLER			(true),
	DOWNLOAD_MULTIPLE_RADIO		(false),
	DOWNLOAD_MULTIPLE			(false),
	DOWNLOAD_ZFR				(false),
	READ_WRITE_ATTRIBUTES		(true),
	UPGRADE_CONTROLLER			(false),
	UPLOAD_CONTROLLER			(false),
	COMMISSION                  (true),
	LOAD                        (false),
	CONFIGURE_ZFR_CHANNEL		(false),
	BOX_FLOW_TEST				(false);
	
	/**
	 * Set once by the constructor from each constant's argument and read afterwards only through
	 * requiresMceProductTypeChoice.
	 */
	private boolean						requiresMceProductTypeChoice;
	
	public boolean requiresMceProductTypeChoice()
	{
		return this.requiresMceProductTypeChoice;
	}
	
	private DeviceCommunicationWizardType(boolean requiresMceProductTypeChoice)
	{
		this.requiresMceProductTypeChoice = requiresMceProductTypeChoice;
	}
}
