/*
 * Asks the controller whether the selected application file has incompatibilities before a
 * transfer, and stops the transfer sequence when the user does not accept a reported problem.
 * isNoOp skips the check in four cases, and otherwise execute sends one compatibility request on a
 * SwingWorker background thread. The result is handled in done on the Swing event thread, which
 * shows dialogs over the transfer task's UI panel and calls markComplete once with the outcome.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.MstpDataLinkBusType;
import com.rennovio.cct.common.constants.ProvisioningCapability;
import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandListOf;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.utils.IncompatibilityUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoPanel;
import com.rennovio.cct.ui.connection.CCTConnection;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.util.Vector;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class CheckIncompatibilitiesTask extends TransferTask {
    private DeviceInfoPanel _infoPanel;
    /**
     * Supplies the application file path, the application-selected flag and the panel used as the
     * parent of every dialog shown here.
     */
    private FileTransferTask _transferTask;

    private static final Logger LOGGER = Logger.getLogger(CheckIncompatibilitiesTask.class);

    /**
     * Creates instance of CheckIncompatibilitiesTask.
     * 
     * @param infoPanel
     *            The panel containing information about the state of the target
     *            device.
     * @param transferTask
     *            A FileTransferTask representing the specified set of files to
     *            be transferred to the main controller.
     */
    public CheckIncompatibilitiesTask(DeviceInfoPanel infoPanel, FileTransferTask transferTask) {
        _infoPanel = infoPanel;
        _transferTask = transferTask;
    }

    @Override
    public boolean isNoOp() {
        CCTConnection connection = CCTContext.getContext().getConnection();

        // fcd is null when no installed device matches the model number, and the check then falls
        // through to the other conditions.
        FieldControllerData fcd =
            FieldControllerCache.getInstance().getInstalledDevice(_infoPanel.getModelNumberFromDevice());
        // if device support dynamic here we dont even want to to check
        if (fcd != null && fcd.getProvisioningCapability() == ProvisioningCapability.DYNAMIC_DEVICES_SUPPORTED) {
            return true;
        }
        // An MSTP_IP connection on the field controller bus skips the check.
        if (connection.getType().equals(ConnectionType.MSTP_IP)
            && connection.getBusType() == MstpDataLinkBusType.FIELD_CONTROLLER_BUS) {
            return true;
        }

        // Without a selected application there is no file to check.
        if (!_transferTask.isApplicationSelected()) {
            return true;
        }

        if (FcBusCommunicationIdentifier.getIdentifierForCurrentConnection(_infoPanel.getModelNumberFromDevice()) == FcBusCommunicationIdentifier.INSTANCE_NUMBER) {
            return true;
        }

        // The check runs only when none of the four skip conditions holds.
        return false;
    }

    @Override
    public String getInitialStatusMessage() {
        return ResourceManager.getInstance().getString("transferwizard.jobStatus.determiningCompatibilities");
    }

    @Override
    public void execute() {
        // Parsed on the calling thread before the worker starts, then captured as a final local
        // for the request.
        final Version targetMainCodeVersion = Version.parse(_infoPanel.getNewMainCodeVersion());

        SwingWorker<CCTList, Void> saBusControllerInfoWorker = new SwingWorker<CCTList, Void>() {

            @Override
            protected CCTList doInBackground() throws Exception {
                CommandListOf commandList = new CommandListOf();
                Vector<Command> commands = new Vector<>();
                // Integer.valueOf throws NumberFormatException for a non-numeric MAC address;
                // thrown inside doInBackground, it surfaces from get in done and takes the catch
                // path with its confirm dialog.
                Command command =
                    DiscoveryService.buildApplicationCompatibilityRequest(Integer.valueOf(_infoPanel.getMacAddressFromDevice()),
                        _transferTask.getApplicationFilePath(), "", targetMainCodeVersion);
                commands.add(command);
                commandList.setCommands(commands);
                return ServiceFactory.getInstance().getDiscoverService().getApplicationIncompatibilities(commandList);
            }

            @Override
            protected void done() {
                try {
                    CCTList incompatibilities = get();
                    // A null result or a null element list counts as no incompatibilities and ends
                    // in markComplete(true).
                    if (incompatibilities != null && incompatibilities.getListElement() != null) {
                        IncompatibilityUtils utils = IncompatibilityUtils.createFromListElements(incompatibilities.getListElement());
                        // Cases are tried in order: errors fail without asking, then non-exception
                        // incompatibilities and then exceptions each ask for confirmation.
                        // Example: a result with both errors and exceptions fails at once with the
                        // error dialog.
                        if (utils.hasErrors()) {
                            String incompatibilityMessage =
                                utils.buildMessage("transferwizard.transfer.requiredSaBusDevices.message");
                            String incompatibilityShortMessage =
                                ResourceManager.getInstance().getString(
                                    "transferwizard.transfer.requiredSaBusDevices.message.short");

                            LOGGER.info(incompatibilityMessage);
                            setStatusMessage(incompatibilityShortMessage);
                            Dialogs.displayError(_transferTask.getUIPanel(), incompatibilityMessage);

                            markComplete(false);
                            return;
                        } else if (utils.hasNonExceptionIncompatibilities()) {
                            // At least some associated modules are
                            // non-compatible but cannot be handled (likely no
                            // firmware)
                            String incompatibilityMessage =
                                utils.buildMessage("transferwizard.transfer.requiredSaBusDevicesWithoutFirmware.message");
                            String incompatibilityShortMessage =
                                ResourceManager.getInstance().getString(
                                    "transferwizard.transfer.requiredSaBusDevicesWithoutFirmware.message.short");
                            LOGGER.info(incompatibilityMessage);
                            DialogOption dialogOption =
                                Dialogs.displayConfirm(_transferTask.getUIPanel(), incompatibilityMessage);
                            // Any answer other than YES fails the task, with the short message as
                            // its status text.
                            if (dialogOption != DialogOption.YES) {
                                setStatusMessage(incompatibilityShortMessage);
                                markComplete(false);
                                return;
                            } // otherwise pass through and complete

                        } else if (utils.hasExceptions()) {
                            // Unknown exceptions might affect compatibility, so
                            // warn the user
                            String incompatibilityMessage =
                                utils.buildMessage("transferwizard.transfer.unableToDetermineCompatibilities.message");
                            String incompatibilityShortMessage =
                                ResourceManager.getInstance().getString(
                                    "transferwizard.transfer.unableToDetermineCompatibilities.message.short");
                            LOGGER.info(incompatibilityMessage);
                            DialogOption dialogOption =
                                Dialogs.displayConfirm(_transferTask.getUIPanel(), incompatibilityMessage);
                            // Same rule as above: only YES lets an unknown-exception result
                            // continue to success.
                            if (dialogOption != DialogOption.YES) {
                                setStatusMessage(incompatibilityShortMessage);
                                markComplete(false);
                                return;
                            } // otherwise pass through and complete
                        } // otherwise no incompatabilities
                    }
                } catch (Exception e) {
                    // A failed request or result read still lets the user continue; on refusal,
                    // unlike the branches above, the full message becomes the status text.
                    LOGGER.error("Could not get application incompatibility results", e);
                    String message =
                        ResourceManager.getInstance().getString(
                            "transferwizard.transfer.unableToDetermineCompatibilities.message");
                    DialogOption dialogOption = Dialogs.displayConfirm(_transferTask.getUIPanel(), message);
                    if (dialogOption != DialogOption.YES) {
                        setStatusMessage(message);
                        markComplete(false);
                        return;
                    } // otherwise go on
                }
                // Reached when nothing blocking was found or the user answered YES to continue.
                markComplete(true);
            }
        };

        // execute returns at once; completion is reported later from done.
        saBusControllerInfoWorker.execute();

    }
}
