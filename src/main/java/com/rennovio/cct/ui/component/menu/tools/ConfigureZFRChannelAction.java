/*
 * Menu action that builds and shows the ZFR channel configuration wizard, with a wait cursor shown
 * only while the wizard is built. It is unavailable in commissioning or simulation mode and while
 * an archive is connected.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;

public class ConfigureZFRChannelAction extends AbstractProcessableAction {
	
	public ConfigureZFRChannelAction() {
		super("menu.wireless.configurezfrchannel", 
			"menu.wireless.configurezfrchannel.mnemonic");
		// The archive check runs once, at construction, so this tooltip reflects the connection
		// state at that moment, while canProcess rechecks the state on each call.
		if (CCTContext.getContext().isArchiveConnected()) {
			putValue(SHORT_DESCRIPTION, ResourceManager.getInstance()
					.getString("archiveConnection.disabledFeature"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CCTApplication.getFrame().startWaitCursor();
		CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
		WizardContainer wizard = cctWizardFactory.createConfigureZFRChannelWizard();
		CCTApplication.getFrame().stopWaitCursor();
		wizard.setVisible(true);
	}
	
	@Override
	public boolean canProcess() {
		return !CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION)
				&& !CCTContext.getContext().isArchiveConnected();
	}
}
