package com.rennovio.cct.ui.component.dialogs.fsmexplorer;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.fsm.FsmExplorerModel;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemChangeEventAdapter;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.Dialog;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FsmExplorerDialog extends GenericDialog {
	private static final String CCT_CONTEXT_SIZE_ID = "FsmExplorer.size";
	
	private transient DialogDelegate delegate;
	private transient FsmExplorerModel fsmModel;
	private transient SystemChangeEventAdapter systemClosedListener;
	
	public FsmExplorerDialog(FsmExplorerModel fsmModel, SystemNode fsmNode) {
		super(Dialogs.getActiveWindow());
		
		this.fsmModel = fsmModel;
		
		delegate = new FsmExplorerPanel(fsmModel, fsmNode);
		setDelegate(delegate);

		// Closing from the window frame also saves the bounds and notifies the panel.
		addWindowListener( new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				closeDialog();
			}
		} );
		
		// Add listener for if the workspace is closed
		systemClosedListener = new SystemChangeEventAdapter() {
			
            @Override
            public void systemClosed(SystemChangeEvent e) {
                FsmExplorerDialog.this.closeDialog();
                // This dialog is modeless, so will not close w/ the parent
                FsmExplorerDialog.this.dispose();
            }
		};
		SystemSupport.getDefault().addSystemChangeEventListener(systemClosedListener);
		
		// Modeless so the explorer does not block other windows; this is also why the
		// system-closed listener has to dispose it itself.
		setModalityType(Dialog.ModalityType.MODELESS);

	}
	
	public void showDialog() {
		UserInterfaceUtility.setWindowBounds(this, CCT_CONTEXT_SIZE_ID, 800, 600);
		setResizable(true);
		setVisibleWithoutResizing(true);
	}
	
	/**
	 * Drops the system-closed listener, saves the current bounds under the same key showDialog
	 * reads, then notifies the panel. The cast holds because the constructor only ever assigns an
	 * FsmExplorerPanel.
	 */
	protected void closeDialog() {	
		SystemSupport.getDefault().removeSystemChangeEventListener(systemClosedListener);
		UserInterfaceUtility.saveBoundsPreference(getBounds(), CCT_CONTEXT_SIZE_ID);
		
		((FsmExplorerPanel)delegate).windowClosed();
	}

	@Override
	public String getHelpTarget() {
		return fsmModel.getHelpTarget();
	}
}
