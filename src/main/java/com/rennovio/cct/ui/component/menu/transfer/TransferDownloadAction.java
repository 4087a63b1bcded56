/*
 * Offers the menu action that sends the open system to a device. The action is enabled only
 * outside commissioning and simulation modes, and only when the file is not for a generic device.
 * When invoked, it calls canProcess, then validateDownloadAction, then processAction, in that
 * order. Validation checks the hardware services, the mapping state and the licence cache, and
 * shows one error dialog if any check fails. Only after validation passes is the user asked to
 * save; a load wizard is then built under a wait cursor and shown.
 */
package com.rennovio.cct.ui.component.menu.transfer;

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
import com.rennovio.cct.ui.component.menu.tools.TransferActionType;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mediator.MediatorUtils;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.WizardContainer;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.KeyStroke;

public class TransferDownloadAction extends AbstractProcessableAction
{
    /**
     * the key stroke associated with this action
     */
    private KeyStroke theKeyStroke = KeyStroke.getKeyStroke(ResourceManager.getInstance().getString
        ("menu.transfer.transferToDevice.accelerator"));

    /**
     * constant for this action
     */
    public final static String ACTION = "download";
    /**
     * Supplies the name and mnemonic resource keys to the constructor, and the wizard title in
     * processAction.
     */
    private final static TransferActionType transferType = TransferActionType.TRANSFER_TO_DEVICE;

    /**
     * Instantiates a new transfer download action.
     */
    public TransferDownloadAction()
    {
        super(transferType.getNameResourceKey(), transferType.getMnemonicKey());
        // KeyStroke.getKeyStroke returns null for a missing or badly formatted resource string, so
        // the accelerator can be null.
        putValue(ACCELERATOR_KEY, theKeyStroke);
    }

    /**
     * Gets the key stroke;
     * 
     * @return the key stroke
     */
    public KeyStroke getKeyStroke()
    {
        return theKeyStroke;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
        // The && short-circuits, so the validation dialog never appears while the action cannot
        // process.
        if (canProcess() && validateDownloadAction())
        {
            processAction();
        }
    }

    private void processAction()
    {
        boolean status = true;
        try
        {
            // A false return means the user declined to save; a veto exception is treated the same
            // way, and both abort the transfer.
            status = MediatorUtils.getInstance().saveViewAndFile();
        }
        catch (EventVetoException e)
        {
            status = false;
        }
        if (!status)
        {
            // user did not want to save, so return
            return;
        }
        CCTApplication.getFrame().startWaitCursor();
        final CCTWizardFactory cctWizardFactory = new CCTWizardFactory();
        final WizardContainer container = cctWizardFactory.createLoadWizard(1,
            ResourceManager.getInstance().getString(transferType.getNameResourceKey()));
        // The wait cursor covers only the building of the wizard and is restored before the wizard
        // is shown.
        CCTApplication.getFrame().stopWaitCursor();
        container.setVisible(true);
    }

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.ui.component.menu.AbstractProcessableAction#canProcess()
     */
    @Override
    public boolean canProcess()
    {
        // don't allow download if file is for generic device
        boolean isGenericDeviceCaf = false;

        // As a side effect, this sets the tooltip that explains why the action is disabled for a
        // generic-device file.
        if (CCTContext.getContext().hasSystem() && SystemNodeCollection.isGenericDeviceCAF())
        {
            isGenericDeviceCaf = true;
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString
                ("transferwizard.transfer.notAllowedForGenericDevice"));
        }

        return (!CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION) && 
                !isGenericDeviceCaf);
    }

    /**
     * Validates if controllers are made up of properly licensed device(s)
     * 
     * @return boolean true if all controllers are licensed, false otherwise
     */
    private boolean validateDownloadAction()
    {
        String errorMsg = "";
        StringBuilder unLicensedDeviceNames = null;
        Data modelData = null;
        Integer acs = null;
        Integer dmcs = null;
        // Without a loaded system, the check is skipped and the unableToDownload message is shown
        // instead.
        if (CCTContext.getContext().hasSystem())
        {
            Collection<String> portTypes = Arrays.asList("FCB Trunk", "IOM_ON_FCB");
            // The string value of property 70 on the instance-class-8 node is used below both as
            // the controller name passed to the licence check and as an entry in the unlicensed
            // list.
            SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);

            modelData = ServiceUtil.readPropertyValue(Mode.OFFLINE, new GUIDIdentifier(deviceNode
                .getItemId()), 70);
            acs = CCTContext.getContext().getSystem().getSystemInfo().getAcsVersion();
            dmcs = CCTContext.getContext().getSystem().getSystemInfo().getDmcsVersion();
            // Only the first failing check sets a message: missing controllers come first, then an
            // unmapped system. An unlicensed model is only collected and leaves errorMsg empty.
            if (ServiceFactory.getInstance().getHardwareServices().isMissingControllers(portTypes))
            {
                errorMsg = ResourceManager.getInstance().getString
                    ("transferwizard.transferMsgLabel.missingPackageLabel");
            }
            else if (!CCTContext.getContext().getSystem().isMapped())
            {
                errorMsg = ResourceManager.getInstance().getString("transferwizard.transferMsgLabel.label");
            }
            else if (!modelData.getString().getString().isEmpty() && 
                     !FieldControllerCache.getInstance().isLicensedController(modelData.getString().getString(), acs, dmcs))
            {
                // An empty model string skips the licence check entirely.
                unLicensedDeviceNames = new StringBuilder();
                unLicensedDeviceNames.append(modelData.getString().getString());
            }

            // Because an unlicensed model leaves errorMsg empty, its name and the unlicensed SAB
            // controllers are reported together.
            if (errorMsg.isEmpty())
            {
                List<String> unlicensedSABDevices = ServiceFactory.getInstance().getHardwareServices().getUnlicensedSABControllers();
                if (unlicensedSABDevices != null && !unlicensedSABDevices.isEmpty())
                {
                    if (unLicensedDeviceNames == null)
                    {
                        unLicensedDeviceNames = new StringBuilder();
                    }
                    else
                    {
                        // The line break separates the model name from the SAB names that follow
                        // it.
                        unLicensedDeviceNames.append("\r\n");
                    }
                    for (String device : unlicensedSABDevices)
                    {
                        unLicensedDeviceNames.append(device); 
                        // Each SAB name ends with CRLF. For example, model X plus SAB controllers
                        // A and B gives "X\r\nA\r\nB\r\n".
                        unLicensedDeviceNames.append("\r\n");
                    }
                }
            }

            if (unLicensedDeviceNames != null)
            {
                // The two %n place a blank line between the heading text and the list of names.
                errorMsg = String.format("%s%n%n%s", ResourceManager.getInstance().getString(
                    "transferwizard.transferMsgLabel.unlicensedPackageLabel"), unLicensedDeviceNames);
            }
        }
        else
        {
            errorMsg = ResourceManager.getInstance().getString("transferwizard.transfer.unableToDownload");
        }

        if (!errorMsg.equalsIgnoreCase(""))
        {
            // With a null parent component, the dialog is not tied to any window; false keeps
            // processAction from running.
            Dialogs.displayError(null, errorMsg, ResourceManager.getInstance().getString("schedule.warn.title"));
            return false;
        }
        return true;
    }
}
