/*
 * Holds, unchanged once built, the option picked in a dialog and whether its remember choice was
 * selected.
 */
package com.rennovio.cct.ui.component.dialogs;

public class DialogResult  {
	private final DialogOption selectedOption;
	private final boolean isRememberSelected;

	
	public DialogResult(DialogOption selectedOption, boolean isRememberSelected) {
		this.selectedOption = selectedOption;
		this.isRememberSelected = isRememberSelected;
	}

	public DialogOption getSelectedOption() {
		return selectedOption;
	}

	public boolean isRememberSelected() {
		return isRememberSelected;
	}
}
