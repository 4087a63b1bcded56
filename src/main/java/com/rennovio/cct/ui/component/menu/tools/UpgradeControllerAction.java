/*
 * Starts the Upgrade Controller wizard after first giving the application a chance to save,
 * through a SAVE_WITH_PROMPT command event. It can be used only when no system is loaded and no
 * archive is connected. When an archive is connected, the constructor sets a tooltip from the
 * disabled-feature resource key, which then accompanies the greyed-out menu item.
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

public class UpgradeControllerAction extends AbstractProcessableAction {
    
    public UpgradeControllerAction() {
        super("menu.upgradecontrollersoftware", "menu.upgradecontrollersoftware.mnemonic");
        // The tooltip explains why canProcess returns false while the archive connection lasts.
        if(CCTContext.getContext().isArchiveConnected()){
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("archiveConnection.disabledFeature"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CCTApplication.getFrame().startWaitCursor();
        try {
            // A listener can veto the save prompt by throwing EventVetoException, and then the
            // wizard is not opened.
            SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.SAVE_WITH_PROMPT));
        } catch (EventVetoException ee) {
            // do nothing, interrupt
            return;
        }

        // Runs only when no system is loaded, which matches the condition canProcess already
        // enforces.
        if (!CCTContext.getContext().hasSystem()){
            StaticInfoCache.setCurrentDatabaseVersion();
        }

        // Launch Upgrade Controller Wizard
        CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
        WizardContainer wizard = cctWizardFactory.createUpgradeControllerWizard();

        // The cursor is restored before the wizard becomes visible.
        CCTApplication.getFrame().stopWaitCursor();
        wizard.setVisible(true);
    }

	@Override
	public boolean canProcess() {
		return (!CCTContext.getContext().hasSystem()) && (!CCTContext.getContext().isArchiveConnected());
	}
}
