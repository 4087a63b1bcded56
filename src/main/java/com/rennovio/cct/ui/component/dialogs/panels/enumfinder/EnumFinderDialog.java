/*
 * Wraps an EnumFinderPanel in a dialog owned by the active window and returns the enum set id the
 * panel reports. Closing the window through its frame cancels the panel's selection. The final
 * bounds are saved under a key that showDialog reads back the next time.
 */
package com.rennovio.cct.ui.component.dialogs.panels.enumfinder;

import com.rennovio.cct.dataaccess.domain.dictionary.EnumFinderDictionary;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class EnumFinderDialog extends GenericDialog {

	private static final String CCT_CONTEXT_SIZE_ID = "EnumFinder.size";
	EnumFinderDialogDelegate delegate;	

	public EnumFinderDialog(int[] enumSetIds, Integer selectedSetId) {
		this(new EnumFinderDictionary(enumSetIds), selectedSetId);
	}
	
	public EnumFinderDialog(EnumFinderDictionary dictionary, Integer selectedSetId) throws HeadlessException {
		super(Dialogs.getActiveWindow());
		delegate = new EnumFinderPanel(dictionary, selectedSetId);
		setDelegate(delegate);
		
		addWindowListener(new WindowAdapter(){
			@Override
			public void windowClosed(WindowEvent e) {
				UserInterfaceUtility.saveBoundsPreference(EnumFinderDialog.this.getBounds(), CCT_CONTEXT_SIZE_ID);
			}			
			
			@Override
			public void windowClosing(WindowEvent e) {
				delegate.cancelAction();				
			}
		});
	}

	public Integer showDialog(){
		// Restores the bounds stored under the size key, with 800 by 600 passed as the size
		// arguments.
		UserInterfaceUtility.setWindowBounds(this, CCT_CONTEXT_SIZE_ID, 800, 600);
		setResizable(true);
		setVisibleWithoutResizing(true);

		// The id is read from the delegate once setVisibleWithoutResizing returns.
		return delegate.getSelectedEnumSetId();
	}
	
	@Override
	public String getHelpTarget() {
		return "enumfinderdialog";
	}
}
