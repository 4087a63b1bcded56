/*
 * Adds to the dialog delegate the enum set chosen in the finder, both as an object and as its id,
 * plus a cancel hook that EnumFinderDialog calls when its window is closing.
 */
package com.rennovio.cct.ui.component.dialogs.panels.enumfinder;

import com.rennovio.cct.dataaccess.domain.dictionary.IEnumSet;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;

public interface EnumFinderDialogDelegate extends DialogDelegate {
	
	public IEnumSet getSelectedEnumSet();
	
	public Integer getSelectedEnumSetId();

	public void cancelAction();
}
