/*
 * Menu action that shows controller information in one of two ways, chosen by the current mode: a
 * single dialog in commissioning mode, otherwise a wizard. Both paths build their window under a
 * wait cursor and show it only after the cursor is restored. The action is refused only in
 * simulation mode.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.dialogs.controllerinfo.ControllerInfoDialog;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;

public class ControllerInfoAction extends AbstractProcessableAction {
	
	public ControllerInfoAction() {
		super("menu.controllerinformation", 
			"menu.controllerinformation.mnemonic");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commissioning mode gets the single-controller dialog. Every other mode that canProcess
		// allows takes the wizard path.
		if (CCTContext.getContext().isCommissioningMode()) {
			executeSingleMode();
		} else {
			executeMultipleMode();
		}
		
	}
	
	private void executeSingleMode() {
		CCTApplication.getFrame().startWaitCursor();
		// The dialog is owned by whichever window is currently active rather than always by the
		// main frame.
		ControllerInfoDialog infoDialog = new ControllerInfoDialog(Dialogs.getActiveWindow(), true);
		infoDialog.prepareForShow();
		CCTApplication.getFrame().stopWaitCursor();
		infoDialog.setVisible(true);
	}
	
	private void executeMultipleMode() {
		CCTApplication.getFrame().startWaitCursor();
		CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
		WizardContainer container = cctWizardFactory.createControllerInfoWizard();
		CCTApplication.getFrame().stopWaitCursor();
		container.setVisible(true);
	}
	
	@Override
	public boolean canProcess() {
		return !CCTContext.getContext().isSimulationMode();
	}
}
