/*
 * Shows a dialog with information read online from the connected controller, plus a panel of
 * actions that can be run on it. prepareForShow must run before the dialog is shown: it reads the
 * controller info into the DeviceInfoPanel, then uses that panel's versions and model to look up
 * cached device data that fills the action list. The refresh button repeats the read, and the
 * action button sends the selected command either to a diagnostic-log dialog or to enabling or
 * disabling logic. Enabling or disabling writes a boolean property over the controller connection,
 * reads it back to confirm, and then re-reads the controller info.
 */
package com.rennovio.cct.ui.component.dialogs.controllerinfo;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.HardwareDisableCapability;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.MstpReference;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.diagnostics.DiagnosticLogDialog;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.component.wizard.load.ControllerInfoReader;
import com.rennovio.cct.ui.component.wizard.load.DeviceInfoPanel;
import com.rennovio.cct.ui.component.wizard.load.controllerinfowizard.ControllerActionStatus;
import com.rennovio.cct.ui.component.wizard.load.controllerinfowizard.ControllerActionsPanel;
import com.rennovio.cct.ui.component.wizard.load.controllerinfowizard.ControllerInfoCommands;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class ControllerInfoDialog extends JDialog {
    protected static final Logger LOGGER = Logger.getLogger(ControllerInfoDialog.class);

    /**
     * Holds the most recently read controller data; getDevice and the logic actions read the model
     * and versions back from it, so it must be populated first.
     */
    private DeviceInfoPanel infoPanel;
    private JButton btnRefresh = ButtonUtils.createRefreshButton();
    /**
     * Connection details built by populateControllerInfo for the current session; null until the
     * first read and reused by diagnosticLogAction.
     */
    private CommunicationInfo commInfo = null;
    /**
     * Model name taken from the system info; getDevice may replace it with the model reported by
     * the device, and later reads then use that value.
     */
    String codeNumber = null;
    ControllerActionsPanel actionsPanel = null;

    public ControllerInfoDialog(Window parent, boolean isModal) {
        // A modal dialog uses Swing's default modality type, which is application-modal; otherwise
        // the dialog does not block other windows.
        super(parent, isModal ? DEFAULT_MODALITY_TYPE : ModalityType.MODELESS);
        codeNumber = CCTContext.getContext().getSystem().getSystemInfo().getControllerModelName();
        this.initializeUI();
    }

    @Override
    public void dispose() {
        // Releases the panel's data before the window itself is disposed; the Close button also
        // goes through this method.
        infoPanel.clearData();
        super.dispose();
    }

    public void initializeUI() {
        // components
        infoPanel = new DeviceInfoPanel();
        infoPanel.setLoadType(false, true);
        getContentPane().add(infoPanel, BorderLayout.CENTER);

        JPanel pnlButtons = new JPanel();
        actionsPanel = new ControllerActionsPanel();
        JPanel rightPnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        btnRefresh.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Refresh only repeats the online read; it does not rebuild the action list.
                populateControllerInfo();
            }
        });
        rightPnlButtons.add(btnRefresh);

        // close button
        JButton btnClose = ButtonUtils.createCloseButton();
        btnClose.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ControllerInfoDialog.this.dispose();
            }
        });
        rightPnlButtons.add(btnClose);

        pnlButtons.setLayout(new BorderLayout());
        pnlButtons.add(actionsPanel, BorderLayout.WEST);
        pnlButtons.add(rightPnlButtons, BorderLayout.EAST);

        this.setTitle(ResourceManager.getInstance().getString("menu.controllerinformation"));
        // finalize
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);
        actionsPanel.getPerformActionButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                performActionButtonAction();
            }
        });
        // Swing fires this for both the deselected and the selected item, so the handler can run
        // twice per change; it only re-enables the button, so a repeat does no harm.
        actionsPanel.getActionListComboBox().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                onSelectionChange();
            }
        });
    }

    private void onSelectionChange() {
        ControllerInfoCommands action = (ControllerInfoCommands) actionsPanel.getActionListComboBox().getSelectedItem();
        // Any non-null selection re-enables the perform button and clears its status message.
        if (action != null) {
            actionsPanel.updatePerformActionState(true, null);
        }
    }

    protected void performActionButtonAction() {
        ControllerInfoCommands action = (ControllerInfoCommands) actionsPanel.getActionListComboBox().getSelectedItem();
        if (action == null) {
            return;
        }
        // Commands other than these three fall through and do nothing.
        switch (action) {
        case DIAGNOSTIC_LOG: {
            this.diagnosticLogAction();
            break;
        }
        case ENABLE_LOGIC: {
            this.enableDisableLogicAction(true);
            break;
        }
        case DISABLE_LOGIC: {
            this.enableDisableLogicAction(false);
            break;
        }
        default:
            break;
        }
    }

    public void prepareForShow() {
        // Order matters: the info read must come first, because getDevice takes the ACS and DMCS
        // versions and the model from the panel that this read fills.
        this.populateControllerInfo();
        actionsPanel.initializeActionList(getDevice());
        actionsPanel.updatePerformActionState(true, null);
        setSize(500, 350);
        // For a JDialog, getParent returns the owner Window passed to the constructor, so the
        // dialog is centred on that window.
        Window window = (Window) getParent();
        UserInterfaceUtility.centerWindowUponWindow(window, this);
    }

    /**
     * Returns the device data for the connected controller based on its ACS and DMCS versions and model number.
     * 
     * @return the field controller data
     */
    private FieldControllerData getDevice() {
        Integer devACS = infoPanel.getControllerACSVersion();
        Integer devDMCS = infoPanel.getControllerDMCSVersion();
        // When the system reports the literal placeholder model, the model read from the device is
        // used instead; the field is overwritten, so later calls also use the device's model.
        if (codeNumber.equals("Artificial Field Device")) {
            codeNumber = infoPanel.getModelNumberFromDevice();
        }
        // With a negative ACS version the lookup ignores versions and takes any cached entry for
        // the model; for example ACS -1 with model X returns some cached X entry, while ACS 3 and
        // DMCS 2 look for that exact combination.
        if (devACS.intValue() < 0) {
            return FieldControllerCache.getInstance().getAnyDeviceVersion(codeNumber);
        } else {
            FieldControllerData deviceData = FieldControllerCache.getInstance()
                    .getDevice(devACS, devDMCS, codeNumber);
            if (deviceData == null) {
                // When there is no exact match, it falls back to any cached version of the
                // placeholder model, so the action list is built from that entry's data.
                deviceData = FieldControllerCache.getInstance().getAnyDeviceVersion("Artificial Field Device");
            }
            return deviceData;
        }
    }

    /**
     * populates the controller information
     */
    private void populateControllerInfo() {
        // Builds a connection identifier from the current model name and clones the system's
        // communication info with it; the clone is kept in commInfo for later actions.
        FcBusCommunicationIdentifier commIdentifierForCurrentSession = FcBusCommunicationIdentifier
                .getIdentifierForCurrentConnection(codeNumber);
        commInfo = CCTContext.getContext().getSystem().getSystemInfo().getCommunicationInfo()
                .cloneWithNewCommunicationIdentifier(commIdentifierForCurrentSession);

        ControllerInfoReader infoReader = new ControllerInfoReader(Mode.ONLINE, commInfo);

        switch (infoReader.getControllerInfoReadResult()) {
        // All three failure results show the same error, and this read does not update the panel.
        case INVALID_DATA:
        case NO_CONNECTION:
        case FAILURE:
            Dialogs.displayError(this,
                    ResourceManager.getInstance().getString("controllerinfo.failed.error"));
            break;
        case SUCCESSFUL:
            infoPanel.setDeviceInfoData(infoReader.getControllerInfoResult(), commInfo, codeNumber);
            break;
        default:
            break;
        }

        // Repainted on every outcome, including failures.
        infoPanel.repaint();
    }

    protected void diagnosticLogAction() {
        // The diagnostic log dialog gets its header text and device name from the panel plus the
        // commInfo of the last read, so populateControllerInfo must have run before.
        String headerString = infoPanel.generateControllerInfoString();
        String deviceName = infoPanel.getDeviceNameFromDevice();
        DiagnosticLogDialog dialog = new DiagnosticLogDialog(deviceName, headerString, commInfo);
        dialog.showDialog();
    }

    protected void enableDisableLogicAction(boolean logicState) {
        String message;
        if (logicState) {
            message = ResourceManager.getInstance().getString("controllerinfo.action.enablelogic");
        }
        else {
            message = ResourceManager.getInstance().getString("controllerinfo.action.disablelogic");
        }
        // confirm
        DialogOption dialogResult = Dialogs.displayConfirmWithContinue(this,
                String.format(ResourceManager.getInstance().getString("controllerinfo.action.singledevice.confirm"),
                        message));

        // Any answer other than CONTINUE cancels before the UI is locked or the controller is
        // contacted.
        if (dialogResult != DialogOption.CONTINUE) {
            return;
        }

        try {
            // The cursor and buttons stay locked while the call runs; the finally block restores
            // them on every path, including the early returns below and exceptions.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // disable ui elements
            btnRefresh.setEnabled(false);
            actionsPanel.updatePerformActionState(false,
                    ResourceManager.getInstance().getString("controllerinfo.action.performAction.wait"));
            // The model, versions and connection come from the panel, so they reflect the last
            // successful read rather than the codeNumber field.
            String model = infoPanel.getModelNumberFromDevice();
            Integer acsVersion = infoPanel.getControllerACSVersion();
            Integer dmcsVersion = infoPanel.getControllerDMCSVersion();
            CommunicationInfo communicationInfo = infoPanel.getCommunicationInfo();
            ControllerActionStatus status = enableDisableLogic(logicState, model, acsVersion, dmcsVersion,
                    communicationInfo);
            // WARNING means the cache has no entry for this model and version, or the entry
            // reports no hardware disable support; ERROR covers failed writes, a failed read-back
            // and exceptions.
            if (status == ControllerActionStatus.WARNING) {
                Dialogs.displayError(
                        ResourceManager.getInstance().getString("controllerinfo.action.notSupported"));
                return;
            } else if (status == ControllerActionStatus.ERROR) {
                Dialogs.displayError(
                        ResourceManager.getInstance().getString("controllerinfo.action.failed"));
                return;
            } else {
                // Only a completed command re-reads the controller, so the panel then shows the
                // new state.
                this.populateControllerInfo();
            }
        } catch (Exception ex) {
            // log and continue
            LOGGER.error("Unhandled exception when enabling/disabling logic", ex);
        } finally {
            btnRefresh.setEnabled(true);
            actionsPanel.updatePerformActionState(true, null);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Static, so it can run without a dialog; it returns a status instead of showing messages, and
     * exceptions inside are logged and turned into ERROR rather than thrown to the caller.
     */
    public static ControllerActionStatus enableDisableLogic(boolean logicState, String model, Integer acsVersion,
            Integer dmcsVersion, CommunicationInfo communicationInfo) {
        WritePropertyMultipleResponseData writeData = null;
        try {
            FieldControllerData fcd = FieldControllerCache.getInstance().getDevice(acsVersion, dmcsVersion, model);
            // The capability check guards the write: with no cache entry or with NOT_SUPPORTED, it
            // returns WARNING without contacting the controller.
            if (fcd == null || (fcd.getHardwareDisableCapability() == HardwareDisableCapability.NOT_SUPPORTED)) {
                return ControllerActionStatus.WARNING;
            }
            // The same reference is used for both the write and the read-back, so both target the
            // same object.
            MstpReference reference = communicationInfo.toMstpReference((short) 575, 1);
            writeData = writeEnabledAttributeValue(logicState, reference);
            if (writeData == null) {
                LOGGER.error("Error in setting Enabled attribute value for enabling/disabling controller logic");
                return ControllerActionStatus.ERROR;
            }
            // Reading the value of Enabled property (673) again to verify the modified value
            Data enabledPropData = ServiceUtil.readPropertyValue(Mode.ONLINE, reference, 673);
            // The write counts only if the read-back value equals the requested state; for
            // example, requesting false and reading true yields ERROR.
            if (enabledPropData == null || (enabledPropData.getBooleanVal().getValue() != logicState)) {
                LOGGER.error("Error in setting Enabled attribute value for enabling/disabling controller logic");
                return ControllerActionStatus.ERROR;
            }

        } catch (Exception ex) {
            LOGGER.error("Unable to set Enabled attribute value for enabling/disabling controller logic", ex);
            return ControllerActionStatus.ERROR;
        }
        return ControllerActionStatus.COMMAND_COMPLETE;
    }

    private static WritePropertyMultipleResponseData writeEnabledAttributeValue(boolean logicState,
            MstpReference reference) {
        WritePropertyMultipleResponseData writeData = null;
        try {
            // Enabled property (673)
            ViewProperty enabledProp = StaticInfoCache.getProperty(128, 673);
            // If the property definition is missing from the static cache, nothing is written and
            // null is returned, which the caller reports as ERROR.
            if (enabledProp != null) {
                Data data = new Data();
                BooleanPointer bp = new BooleanPointer();
                bp.setValue(logicState);
                data.setBooleanVal(bp);
                // The requested state is wrapped as Data holding a BooleanPointer and set on the
                // property before it is saved as a one-element array.
                enabledProp.setData(data);
                ViewProperty[] properties = { enabledProp };
                // The 575 passed here matches the value the caller used when building the
                // reference.
                writeData = ServiceUtil.saveProperties(properties, reference, Integer.valueOf(575), Mode.ONLINE);
            }
        } catch (ServiceException e) {
            LOGGER.error("Exception occured while setting Enabled attribute value for enabling/disabling controller logic");
            return null;
        }
        return writeData;
    }
}
