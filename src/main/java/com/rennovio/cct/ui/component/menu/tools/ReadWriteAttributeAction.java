/*
 * Menu action that opens the read/write attribute wizard under a wait cursor. When no system is
 * open, it first sets the database version in the static info cache. It is refused in
 * commissioning or simulation mode and while an archive is connected.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;

public class ReadWriteAttributeAction extends AbstractProcessableAction {
	
	public ReadWriteAttributeAction() {
		super("menu.readwriteattribute", 
			"menu.readwriteattribute.mnemonic");
		if (CCTContext.getContext().isArchiveConnected()) {
			putValue(SHORT_DESCRIPTION, ResourceManager.getInstance()
					.getString("archiveConnection.disabledFeature"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		CCTApplication.getFrame().startWaitCursor();
		if(!CCTContext.getContext().hasSystem()){
			StaticInfoCache.setCurrentDatabaseVersion();
		}
		CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
		WizardContainer wizard = cctWizardFactory.createReadWriteAttributeWizard();
		CCTApplication.getFrame().stopWaitCursor();
		// A null result from the factory is skipped, so the action ends with the cursor restored
		// and nothing shown.
		if (wizard != null) {
			wizard.setVisible(true);
		}
	}
	
	@Override
	public boolean canProcess() {
		return !CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION)
				&& !CCTContext.getContext().isArchiveConnected();
	}
}
