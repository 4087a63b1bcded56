/*
 * Menu action that runs a series of checks before opening the wizard that transfers attributes to
 * a controller. It stops with an error if required packages are missing or the system is not
 * mapped, then fires a save-with-prompt event that listeners can veto. Next it gathers unlicensed
 * device names from the device node's model and the SAB controller list, and refuses to continue
 * if any are found. The download wizard is built and shown only when every check passes.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemCommandEvent;
import com.rennovio.cct.ui.system.SystemSupport;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

public class DownloadControllerAction extends AbstractProcessableAction {
	
	public DownloadControllerAction() {
		super("menu.transferCAFattributestocontroller", 
			"menu.transferCAFattributestocontroller.mnemonic");
		if (CCTContext.getContext().isArchiveConnected()) {
			putValue(SHORT_DESCRIPTION, ResourceManager.getInstance()
					.getString("archiveConnection.disabledFeature"));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Both named packages are passed in one list. If the hardware service reports any as
		// missing, the user gets the missing-package error and nothing else runs, not even the
		// wait cursor.
		if(ServiceFactory.getInstance().getHardwareServices().isMissingControllers
				(Arrays.asList("FCB Trunk","IOM_ON_FCB"))){
			Dialogs.displayError(ResourceManager.getInstance().getString("transferwizard.transferMsgLabel.missingPackageLabel"));
			return;
		}
		if (!CCTContext.getContext().getSystem().isMapped()) {
			Dialogs.displayError(ResourceManager.getInstance().getString
					("transferwizard.transferMsgLabel.label"));
			return;
		}
		CCTApplication.getFrame().startWaitCursor();
		try {
			// A listener vetoing the save event ends the action here, before any licence check or
			// wizard creation.
			SystemSupport.getDefault().fireEvent(new SystemCommandEvent(
					this, SystemCommandEvent.SystemCommandEventType.SAVE_WITH_PROMPT));
		} catch (EventVetoException ee) {
			return;
		}
		// instance class 8 is the device node, property 70 its model
		SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);
		Data modelData = ServiceUtil.readPropertyValue(Mode.OFFLINE,
				new GUIDIdentifier(deviceNode.getItemId()), 70);
		Integer acs = CCTContext.getContext().getSystem().getSystemInfo().getAcsVersion();
		Integer dmcs = CCTContext.getContext().getSystem().getSystemInfo().getDmcsVersion();
		// Holds one device name per line, each followed by CRLF. An empty builder after both
		// checks means every device is licensed.
		StringBuilder unLicensedDeviceNames = new StringBuilder();
		// The model string is checked together with the acs and dmcs versions read from the system
		// info.
		if(!FieldControllerCache.getInstance().isLicensedController(modelData.getString().getString(),acs, dmcs)){
			unLicensedDeviceNames.append(modelData.getString().getString());
            unLicensedDeviceNames.append("\r\n");
		}
		List<String> unlicensedSABDevices = ServiceFactory.getInstance().getHardwareServices().getUnlicensedSABControllers();
		// A null or empty SAB list adds nothing. Each name it holds is appended whatever the
		// result of the model check above.
		if(!(unlicensedSABDevices == null || unlicensedSABDevices.isEmpty())){
			for(String device:unlicensedSABDevices){
				unLicensedDeviceNames.append(device);
				unLicensedDeviceNames.append("\r\n");
			}
		}
		if (unLicensedDeviceNames.length() != 0) {
            // For example, an unlicensed model M and an unlicensed SAB device S give the
            // unlicensed-package label, a blank line, then M and S on separate lines.
            String errorMsg = String.format("%s%n%n%s", ResourceManager.getInstance().
            		getString("transferwizard.transferMsgLabel.unlicensedPackageLabel"),
            		unLicensedDeviceNames);
            Dialogs.displayError(null, errorMsg,
                    ResourceManager.getInstance().getString("schedule.warn.title"));
            return;
        }
		CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
		WizardContainer container = cctWizardFactory.createDownloadControllerWizard();
		CCTApplication.getFrame().stopWaitCursor();
		container.setVisible(true);
	}
	
	@Override
	public boolean canProcess() {
		// Besides computing the result, this sets the tooltip to the generic-device message
		// whenever a system is loaded and it is a generic device CAF. Calling canProcess can
		// therefore change the action's description.
		boolean isGenericDeviceCaf = false;
		if (CCTContext.getContext().hasSystem() && SystemNodeCollection.isGenericDeviceCAF()){
			isGenericDeviceCaf = true;
			putValue(SHORT_DESCRIPTION,ResourceManager.getInstance().getString(
					"transferwizard.transfer.notAllowedForGenericDevice"));
		}
		return CCTContext.getContext().hasSystem()
				&& CCTContext.getContext().isConfigMode()
				&& !CCTContext.getContext().isArchiveConnected()
				&& !isGenericDeviceCaf;
	}
}
