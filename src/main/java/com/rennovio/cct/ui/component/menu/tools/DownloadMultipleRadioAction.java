/*
 * Menu action that opens the radio firmware upgrade wizard. It first requires a radio package in
 * the package cache. It then fires a save-with-prompt event that can veto the action, sets the
 * database version when no system is open, and finally builds and shows the wizard. It is allowed
 * when no system is loaded or in config mode, but never while an archive is connected.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;

public class DownloadMultipleRadioAction extends AbstractProcessableAction {
	
	public DownloadMultipleRadioAction() {
		super("menu.upgraderadiofirmware", 
			"menu.upgraderadiofirmware.mnemonic");
		if (CCTContext.getContext().isArchiveConnected()) {
			putValue(SHORT_DESCRIPTION, ResourceManager.getInstance()
					.getString("archiveConnection.disabledFeature"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// The package check comes before the wait cursor is started, so a missing radio package
		// only shows an error.
		boolean result = PackageManager.getCache().checkRadioPackageExists();
		if (!result) {
			Dialogs.displayError(ResourceManager.getInstance().getString(
					"transferwizard.transfer.noRadioPackage.message"));
			return;
		}

		CCTApplication.getFrame().startWaitCursor();
		try {
			SystemSupport.getDefault().fireEvent(new SystemCommandEvent(
					this, SystemCommandEvent.SystemCommandEventType.SAVE_WITH_PROMPT));
		} catch (EventVetoException ee) {
			return;
		}
		
		if(!CCTContext.getContext().hasSystem()){
			StaticInfoCache.setCurrentDatabaseVersion();
		}

		CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
		WizardContainer wizard = cctWizardFactory.createDownloadMultipleRadioWizard();
		CCTApplication.getFrame().stopWaitCursor();
		wizard.setVisible(true);
	}
	
	@Override
	public boolean canProcess() {
		// For example, a loaded system in a mode other than config returns false, as does any
		// state with an archive connected.
		return (!CCTContext.getContext().hasSystem() || CCTContext.getContext().isConfigMode())
				&& !CCTContext.getContext().isArchiveConnected();
	}
}
