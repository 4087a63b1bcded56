/*
 * Starts the Upload Controller wizard after offering the user a save through a SAVE_WITH_PROMPT
 * event. Unlike the upgrade actions, it does not require that no system be loaded. It is blocked
 * only in simulation or commissioning mode, or while an archive is connected. In the archive case,
 * the constructor adds a tooltip about the disabled feature.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.common.Mode;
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

public class UploadControllerAction extends AbstractProcessableAction {
    
    public UploadControllerAction() {
        super("menu.transfercontrollerCAFstocomputer", "menu.transfercontrollerCAFstocomputer.mnemonic");
        // The tooltip accompanies the greyed-out menu item that canProcess produces during an
        // archive connection.
        if(CCTContext.getContext().isArchiveConnected()){
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("archiveConnection.disabledFeature"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CCTApplication.getFrame().startWaitCursor();
        try {
            // A veto from any listener, signalled by EventVetoException, cancels the upload before
            // the wizard is built.
            SystemSupport.getDefault().fireEvent(new SystemCommandEvent(this, SystemCommandEvent.SystemCommandEventType.SAVE_WITH_PROMPT));
        } catch (EventVetoException ee) {
            // do nothing, interrupt
            return;
        }
        
        // With a system loaded this step is skipped and the wizard is built directly.
        if (!CCTContext.getContext().hasSystem()) {
            StaticInfoCache.setCurrentDatabaseVersion();
        }

        // Launch Upload Wizard
        CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
        WizardContainer container = cctWizardFactory.createUploadControllerWizard();

        CCTApplication.getFrame().stopWaitCursor();
        container.setVisible(true);
    }

	@Override
	public boolean canProcess() {
		// Example: in SIMULATION mode with no archive connected, isInMode is true, so the negation
		// makes the whole expression false.
		return !CCTContext.getContext().isInMode(Mode.SIMULATION, Mode.COMMISSIONING) && (!CCTContext.getContext().isArchiveConnected());
	}
}
