/*
 * Menu action that saves the current work, with a prompt that listeners can veto, and then opens
 * the wizard for transferring to multiple controllers. It is offered only when no system is loaded
 * and no archive is connected.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;

public class DownloadMultipleAction extends AbstractProcessableAction {
	
	public DownloadMultipleAction() {
		super("menu.transfermultiplecontroller", 
			"menu.transfermultiplecontroller.mnemonic");
		if (CCTContext.getContext().isArchiveConnected()) {
			putValue(SHORT_DESCRIPTION, ResourceManager.getInstance()
					.getString("archiveConnection.disabledFeature"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CCTApplication.getFrame().startWaitCursor();
		// A veto from any listener of the save-with-prompt event returns at once, and the wizard
		// is never built.
		try {
			SystemSupport.getDefault().fireEvent(new SystemCommandEvent(
					this, SystemCommandEvent.SystemCommandEventType.SAVE_WITH_PROMPT));
		} catch (EventVetoException ee) {
			return;
		}
		
		// With no system open, the static info cache is set to the current database version before
		// the wizard is created.
		if(!CCTContext.getContext().hasSystem()){
			StaticInfoCache.setCurrentDatabaseVersion();
		}

		CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
		WizardContainer container = cctWizardFactory.createDownloadMultipleWizard();
		CCTApplication.getFrame().stopWaitCursor();
		container.setVisible(true);
	}
	
	@Override
	public boolean canProcess() {
		return !CCTContext.getContext().hasSystem()
				&& !CCTContext.getContext().isArchiveConnected();
	}
}
