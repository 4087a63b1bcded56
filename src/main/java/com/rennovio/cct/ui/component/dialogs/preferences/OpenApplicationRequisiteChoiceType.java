package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.ui.resource.ResourceManager;

/**
 * Action possible when deciding how to resolve a release incompatibility between an application
 * and the current CCT release.
 */
public enum OpenApplicationRequisiteChoiceType
{
	/** Open the application read-only. */
	OPEN_READ_ONLY("opensystem.openReadOnly"),
	
	/** Switch to the required release. */
	SWITCH("opensystem.switchRelease"),
	
	/** Upgrade to accommodate the requirements of the application. */
	UPGRADE("opensystem.upgrade");
	
	private String _formatStringKey;
	
	// --- Constructor Section ---------------------------------------------------
	
	OpenApplicationRequisiteChoiceType(String formatStringKey)
	{
		_formatStringKey = formatStringKey;
	}
	
	// --- Getter Section --------------------------------------------------------
	
	public String getFormatString()
	{
		// Looked up on every call, so the text always comes from the resource manager's current
		// strings.
		return ResourceManager.getInstance().getString(_formatStringKey);
	}
}
