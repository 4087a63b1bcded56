/*
 * Launches the wizard for upgrading ZFR field devices, either several at once or a single one,
 * according to the TransferActionType given to the constructor. Before any wizard opens, it checks
 * that a radio package exists and that at least one known field device has a model name matching
 * the ZFR pattern. If either check fails, it shows an error dialog and stops. It is available only
 * when no system is loaded.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.regex.Pattern;

public class UpgradeZFRAction extends AbstractProcessableAction {
    /**
     * Requires at least one character on each side of "-ZFR": a name such as X-ZFR2 fits, while
     * X-ZFR and -ZFR2 do not.
     */
    private static final Pattern ZFR_MODEL_NAME_PATTERN = Pattern.compile(".+-ZFR.+");
    
	/**
	 * Decides both the label keys and which wizard actionPerformed opens.
	 */
	private TransferActionType transferType;

    public UpgradeZFRAction(TransferActionType type) {
        super(type.getNameResourceKey(), type.getMnemonicKey());
        this.transferType = type;

        // Only the tooltip reacts to an archive connection; canProcess in this class does not
        // check it.
        if(CCTContext.getContext().isArchiveConnected()){
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("archiveConnection.disabledFeature"));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if (!PackageManager.getCache().checkRadioPackageExists()) {
            Dialogs.displayError(ResourceManager.getInstance().
                    getString("transferwizard.transfer.noRadioPackage.message"));
            return;
        }

        // Both error checks run before the wait cursor starts, so their early returns leave the
        // cursor unchanged.
        Collection<FieldControllerData> zfrFieldDevices = FieldControllerCache.getInstance().getMatchingDevices(ZFR_MODEL_NAME_PATTERN);
        if (zfrFieldDevices.isEmpty()) {
            Dialogs.displayError(ResourceManager.getInstance().getString("transferwizard.transferMsgLabel.missingZFRPackageLabel"));
            return;
        }

        CCTApplication.getFrame().startWaitCursor();

        if (!CCTContext.getContext().hasSystem()){
            StaticInfoCache.setCurrentDatabaseVersion();
        }

        // Launch Download Wizard
        CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
        WizardContainer container;

        // Any type other than UPGRADE_MULTIPLE_ZFR, including the two transfer types, takes the
        // single-device path, with its localized name as the wizard title.
        if (transferType.equals(TransferActionType.UPGRADE_MULTIPLE_ZFR)) {
            container = cctWizardFactory.createDownloadZFRWizard();
        } else {
            container = cctWizardFactory.createLoadWizard(1, 
            		ResourceManager.getInstance().getString(transferType.getNameResourceKey()));
        }
        
        CCTApplication.getFrame().stopWaitCursor();
        container.setVisible(true);
    }

	@Override
	public boolean canProcess() {
		return !CCTContext.getContext().hasSystem(); 
	}
}
