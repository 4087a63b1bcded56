/*
 * Menu action that builds the box flow test wizard under a wait cursor and then shows it. It is
 * refused while the context is in commissioning or simulation mode.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;

public class BoxFlowTestAction extends AbstractProcessableAction {
	
	public BoxFlowTestAction() {
		super("menu.boxflowtest", 
			"menu.boxflowtest.mnemonic");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CCTApplication.getFrame().startWaitCursor();
		CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
		// The wait cursor covers only building the wizard. It is stopped before setVisible so it
		// is not still up while the wizard is showing.
		WizardContainer wizard = cctWizardFactory.createBoxFlowTestWizard();
		CCTApplication.getFrame().stopWaitCursor();
		wizard.setVisible(true);
	}
	
	@Override
	public boolean canProcess() {
		return !CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION);
	}
}
