/*
 * Runs a wizard step that fills a table with field devices and records the user's choice in the
 * shared wizard data. moveOn reads the load type, wizard type and discover mode to choose the
 * visible columns and whether the discover panel shows. It then fills the table offline from the
 * open system's data, or leaves it for online discovery, which starts on a CONNECTED event or a
 * Discover click and polls the discovery service into the table model until stopped. Each
 * selection change runs setNextButtonState, which enables Next only if every selected row passes
 * its checks. moveOff turns the selected model rows into communication info, box flow test data or
 * single-device properties.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.MstpDataLinkBusType;
import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.daService.GetDiscoveredListFilter;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.command.CommandBase;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.DiscoveredDevice;
import com.rennovio.cct.ui.common.utils.DiscoveryListResult;
import com.rennovio.cct.ui.common.utils.DiscoveryUtils;
import com.rennovio.cct.ui.common.utils.ModelValidator;
import com.rennovio.cct.ui.common.utils.NumericSort;
import com.rennovio.cct.ui.component.dialogs.panels.StatusBarPanel;
import com.rennovio.cct.ui.component.table.RowNumberRenderer;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.wizard.CCTWizardConstants;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.boxflowtest.BoxFlowTestDeviceData;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.DeviceCommunicationWizardPage;
import com.rennovio.cct.ui.connection.CCTConnection;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionStateChangedEvent;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.CCTMultiStepController;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * This is the controller for the device selection page. There are three types
 * for discovery
 * 
 * 1- Auto, online
 * 
 * 2- Auto, offline
 * 
 * 3- Manual
 * 
 * 
 */
@SuppressWarnings("serial")
public class DeviceSelectionPage extends DeviceCommunicationWizardPage {
    public static final String COMMUNICATION_INFO_LIST_CONTEXT_VAR = "CommunicationInfoList";

    private static final Logger LOGGER = Logger.getLogger(DeviceSelectionPage.class);

    private JButton btDiscover = new JButton();
    private JButton btStop = new JButton();
    private JPanel discoverPanel = new JPanel();
    private JPanel tablePanel = new JPanel(new BorderLayout());
    private JTable devSelectionTable;
    /**
     * Copied from the wizard data in moveOn, then rewritten to 0 for ZFR downloads, so it can
     * differ from getWizardData().getLoadType(). storeContextProperties reads the wizard data
     * value, while validation and auto-selection read this field.
     */
    private int loadType;
    /**
     * Reset and then set again on every moveOn, and passed to the table model with each discovered
     * device.
     */
    private boolean isZFRDownload = false;
    /**
     * True from startPollingDiscoveryList until stopPollingDiscoveryList finishes. While it is
     * set, the selection listener ignores changes. moveOff, cancel and the Stop action check it to
     * decide whether the discovery service must be cancelled.
     */
    private boolean isDiscoverInProcess = false;
    private DeviceSelectionTableModel deviceSelectionTableModel;
    /**
     * Replaced by a new instance each time polling starts. It stays null until the first start,
     * which is why the stop path checks it for null.
     */
    private PoolingUtility poolingUtility;
    /**
     * Switched to indeterminate progress while polling runs, and reset to 0 on each moveOn.
     */
    private StatusBarPanel statusBarPnl = new StatusBarPanel();

    /**
     * Set from outside the page. The values 2 and 3 keep the existing table rows and enable Next
     * on moveOn. The value 3 also skips offline discovery, the automatic selection in the 0/3
     * branch and the automatic actions on CONNECTED.
     */
    private int lastWizardPage = 1;
    /**
     * Counts polls that complete without an exception. It is reset to 0 by both start and stop,
     * and polling stops once it equals MAX_NUM_OF_TRIES, which is after 25 such polls.
     */
    private int numOfTries = 0;
    private static final int MAX_NUM_OF_TRIES = 25;

    /** Flag to notify if we should trigger online discovery. */
    private boolean onlineDiscoveryRequired = true;

    /**
     * Used when a CONNECTED event arrives in manual mode to advance the wizard. It is dereferenced
     * there without a check, so it must be set before that can happen.
     */
    private CCTMultiStepController multiStepController;
    /**
     * Passed to the table model with each discovered device. moveOn sets it for the controller
     * information, read/write attributes and configure ZFR channel wizards.
     */
    private boolean isControllerInfo = false;
    /**
     * Outer panel whose border title shows the connection state. It holds discoverPanel, the
     * status and button area that moveOn hides in manual and offline modes, and the titled table
     * panel.
     */
    private JPanel discoverPnl = null;
    private JPanel tableTitlePanel = new JPanel(new BorderLayout());

    /**
     * These four column objects are kept after removal so moveOn can take them out of the view and
     * put them back for each discovery mode without rebuilding the table.
     */
    TableColumn controllerNumberColumn = null;
    TableColumn computerNameColumn = null;
    TableColumn ipAddressColumn = null;
    TableColumn jciMACAddressColumn = null;

    /**
     * Builds all components once. setupDeviceSelPanel reads the wizard type to choose the
     * selection mode, so the wizard data must already be set when this runs.
     */
    @Override
    public void initializeUI() {
        createGUI();
    }

    public void setLastWizardPage(int wizPage) {
        this.lastWizardPage = wizPage;
    }

    public void setMultiStepController(CCTMultiStepController multiStepController) {
        this.multiStepController = multiStepController;
    }

    public void moveOff(StepTransitionEvent event) {
        // Cancel is enabled first, so the user can still leave the wizard if storing the selection
        // below fails.
        fireCancelTransitionChange(true);

        // Discovery is stopped locally and on the service before the selection is read, so no poll
        // changes the table while it is copied. Stopping runs setSelectionItem, which may select a
        // row if none was selected.
        if (isDiscoverInProcess) {
            stopPollingDiscoveryList("moveOff");
            cancelDeviceDiscovery();
        }

        DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();

        // Multi-selection wizards store one communication entry per selected row, and box flow
        // test stores richer per-device data. Every other wizard stores properties for a single
        // row, and only in auto discover mode.
        if (wizardType == DeviceCommunicationWizardType.CONTROLLER_INFORMATION
                || wizardType == DeviceCommunicationWizardType.READ_WRITE_ATTRIBUTES
                || wizardType == DeviceCommunicationWizardType.CONFIGURE_ZFR_CHANNEL) {
            storeCommunicationAddresses();
        } else if (wizardType == DeviceCommunicationWizardType.BOX_FLOW_TEST) {
            storeBoxFlowTestControllerDetails();
        } else {

            if (getWizardData().getDiscoverMode().isAuto()) {
                int viewRowIndex = devSelectionTable.getSelectedRow();

                // getSelectedRow returns -1 when nothing is selected, so this bounds check skips
                // storing rather than passing an invalid index.
                if (viewRowIndex >= 0 && viewRowIndex < devSelectionTable.getRowCount()) {
                    // The table has a row sorter, so view indices must be converted before reading
                    // the model.
                    int selectedRow = devSelectionTable.convertRowIndexToModel(viewRowIndex);
                    storeContextProperties(selectedRow);
                }
            }
        }
    }

    /**
     * Store context properties.
     * 
     * @param modelRow
     *            the model row.
     */
    private void storeContextProperties(int modelRow) {
        // Reads model column 3 as the device address, which the cast requires to be a Short,
        // column 4 as the code number and column 7 as the instance number.
        String macAddress = ((Short) deviceSelectionTableModel.getValueAt(modelRow, 3)).toString();
        getWizardData().setMacAddress(macAddress);

        String codeNumber = (String) deviceSelectionTableModel.getValueAt(modelRow, 4);
        getWizardData().setProductCode(codeNumber);

        // The CAF model display name is only refreshed when a system is open; otherwise the wizard
        // keeps whatever value it had before.
        if (CCTContext.getContext().hasSystem()) {
            String cafModelName = CCTContext.getContext().getSystem().getSystemInfo().getControllerModelName();

            getWizardData().setCafModelDisplayName(
                    FieldControllerCache.getInstance().getDisplayName(cafModelName,
                            CCTContext.getContext().getSystem().getSystemInfo().getAcsVersion(),
                            CCTContext.getContext().getSystem().getSystemInfo().getDmcsVersion()));
        }

        String instanceNumber = deviceSelectionTableModel.getValueAt(modelRow, 7).toString();
        getWizardData().setInstanceNumber(instanceNumber);

        int loadType = getWizardData().getLoadType();

        boolean isAppComplete = CCTContext.getContext().hasSystem() && CCTContext.getContext().getSystem().isMapped();

        // The router address comes from the row for load type 1 with a mapped system, or for load
        // type 2; every other case stores 255. For example, load type 1 with an unmapped system
        // stores 255 even if the row has another router address.
        if ((loadType == 1 && isAppComplete) || loadType == 2) {

            short routerMacAddress = deviceSelectionTableModel.getRouterMacAddress(modelRow);
            getWizardData().setRouterMacAddress(routerMacAddress);

        } else {
            getWizardData().setRouterMacAddress((short) 255);
        }
    }

    /**
     * In manual mode the list has exactly one entry built from the typed values. Otherwise it has
     * one entry per selected row in selection order, and an empty selection stores an empty list.
     */
    private void storeCommunicationAddresses() {

        ArrayList<CommunicationInfo> communicationInfoList = new ArrayList<CommunicationInfo>();

        if (getWizardData().getDiscoverMode().isManual()) {
            communicationInfoList.add(createCommunicationInfoForManualDiscovery());

        } else {
            int[] rows = devSelectionTable.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                int row = devSelectionTable.convertRowIndexToModel(rows[i]);
                communicationInfoList.add(createCommunicationInfoForRow(row));
            }
        }

        getWizardData().setCommunicationInfoList(communicationInfoList);
    }

    private CommunicationInfo createCommunicationInfoForManualDiscovery() {

        // These defaults stay in place when the typed value fails to parse. The error is only
        // logged and no exception leaves the method; for example, an instance number typed as
        // "abc" yields instance 1 with the INSTANCE_NUMBER identifier.
        short macAddress = 4;
        Integer instanceNumber = 1;
        FcBusCommunicationIdentifier communicationIdentifier;

        if (getWizardData().getDiscoverMode().usesInstanceNumber()) {
            communicationIdentifier = FcBusCommunicationIdentifier.INSTANCE_NUMBER;
            try {
                instanceNumber = Integer.valueOf(getWizardData().getInstanceNumber());
            } catch (NumberFormatException ex) {
                LOGGER.error(
                        "Encountered invalid instance number when setting up wizard communication info for manual discovery",
                        ex);
            }
        } else {
            communicationIdentifier = FcBusCommunicationIdentifier.MAC_ADDRESS;
            try {
                macAddress = Short.parseShort(getWizardData().getMacAddress());
            } catch (NumberFormatException ex) {
                LOGGER.error(
                        "Encountered invalid mac address when setting up wizard communication info for manual discovery",
                        ex);
            }
        }

        // Manual entries carry no device name and a fixed router address of 255.
        return new CommunicationInfo(communicationIdentifier, macAddress, (short) 255,
                instanceNumber, null);
    }

    private CommunicationInfo createCommunicationInfoForRow(int row) {
        String macAddressString = String.valueOf(deviceSelectionTableModel.getValueAt(row, 3));

        String codeNumber = (String) deviceSelectionTableModel.getValueAt(row, 4);
        // The identifier kind, instance number or address, is chosen from the row's code number
        // for the current connection rather than from the discover mode.
        FcBusCommunicationIdentifier communicationIdentifier = FcBusCommunicationIdentifier
                .getIdentifierForCurrentConnection(codeNumber);
        short macAddress = Short.parseShort(macAddressString);
        // Unlike storeContextProperties, this path sets the router address to 255 and does not
        // read the row's router address from the model.
        short routerMacAddress = 255;
        String deviceName = String.valueOf(deviceSelectionTableModel.getValueAt(row, 1));

        Integer instanceNumber = null;
        String instanceNumberString = String.valueOf(deviceSelectionTableModel.getValueAt(row, 7));
        // An empty instance-number string leaves instanceNumber null; any other text must parse as
        // an integer.
        if (instanceNumberString != null && !instanceNumberString.isEmpty()) {
            instanceNumber = Integer.valueOf(instanceNumberString);
        }

        return new CommunicationInfo(communicationIdentifier, macAddress, routerMacAddress, instanceNumber, deviceName);
    }

    private void storeBoxFlowTestControllerDetails() {

        int[] rows = devSelectionTable.getSelectedRows();

        // With no rows selected, an empty list is still stored, which replaces any earlier box
        // flow test data.
        List<BoxFlowTestDeviceData> boxFlowTestData = new ArrayList<BoxFlowTestDeviceData>(rows.length);

        if (rows.length > 0) {
            for (int i = 0; i < rows.length; i++) {
                int row = devSelectionTable.convertRowIndexToModel(rows[i]);
                CommunicationInfo commInfo = createCommunicationInfoForRow(row);
                BoxFlowTestDeviceData boxFlowTestDeviceData = new BoxFlowTestDeviceData(commInfo);

                // Model column 1 supplies the device name, column 2 the system name and column 9
                // the vector of registered instances.
                String deviceName = deviceSelectionTableModel.getValueAt(row, 1).toString();
                boxFlowTestDeviceData.setDeviceName(deviceName);

                String systemName = deviceSelectionTableModel.getValueAt(row, 2).toString();
                boxFlowTestDeviceData.setSystemName(systemName);

                @SuppressWarnings("unchecked")
                List<String> registeredInstances = (Vector<String>) deviceSelectionTableModel.getValueAt(row, 9);
                boxFlowTestDeviceData.setRegisteredInstances(registeredInstances);

                boxFlowTestData.add(boxFlowTestDeviceData);
            }
        }
        getWizardData().setBoxFlowTestData(boxFlowTestData);
    }

    /**
     * Removing a column that is not currently in the view changes nothing in the JTable's default
     * column model. moveOn can therefore call this on every entry to reset the view before adding
     * back only the columns the mode needs.
     */
    private void removeColumns() {

        devSelectionTable.removeColumn(controllerNumberColumn);
        devSelectionTable.removeColumn(computerNameColumn);
        devSelectionTable.removeColumn(ipAddressColumn);
        devSelectionTable.removeColumn(jciMACAddressColumn);
    }

    /**
     * The three columns are appended at the end of the view. Each moveOn calls this at most once,
     * right after removeColumns, so they are not added twice.
     */
    private void addIPControllerColumns() {

        devSelectionTable.addColumn(controllerNumberColumn);
        devSelectionTable.addColumn(computerNameColumn);
        devSelectionTable.addColumn(ipAddressColumn);
    }

    /**
     * The address column is shown only when the discover mode identifies devices by address rather
     * than instance number.
     */
    private void addJCIMACAddressColumn() {
        if (!getWizardData().getDiscoverMode().usesInstanceNumber()) {
            devSelectionTable.addColumn(jciMACAddressColumn);
            // addColumn appends at the end of the view, so the column's current view position is
            // looked up from its model index before it is moved.
            int lastColumn = devSelectionTable.convertColumnIndexToView(jciMACAddressColumn.getModelIndex());
            devSelectionTable.moveColumn(lastColumn, 3); // move to view index 3
                                                         // (column zero is for
                                                         // row number)
        }

    }

    public void moveOn(StepTransitionEvent event) {

        // The wizard data value is copied into the field so it can be rewritten below without
        // changing the wizard data.
        loadType = getWizardData().getLoadType();

        // The view is reset to the base columns first, and each mode then adds back its own.
        removeColumns();
        addJCIMACAddressColumn();

        // Coming back from page 2 or 3 keeps the rows already found and enables Next; any other
        // entry starts from an empty table.
        if (lastWizardPage == 3 || lastWizardPage == 2) {
            fireNextTransitionChange(true);
        } else {
            deviceSelectionTableModel.clearAll();
        }

        boolean isAppComplete = CCTContext.getContext().hasSystem() && CCTContext.getContext().getSystem().isMapped();

        // Load type 1 with no mapped system is treated as load type 0 with a ZFR download. For
        // example, load type 1 and an unmapped system give loadType 0 and isZFRDownload true.
        this.isZFRDownload = false;
        // to be download ZFR
        if (loadType == 1 && !isAppComplete) {
            loadType = 0;
            this.isZFRDownload = true;
        }

        // for download ZFR wizard
        DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();

        if (wizardType == DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
            loadType = 0;
            this.isZFRDownload = true;
        }

        // Controller Infromation/Read Write attributes
        this.isControllerInfo = false;
        if (wizardType == DeviceCommunicationWizardType.CONTROLLER_INFORMATION
                || wizardType == DeviceCommunicationWizardType.READ_WRITE_ATTRIBUTES) {
            this.isControllerInfo = true;
        }

        // Configure ZFR
        if (wizardType == DeviceCommunicationWizardType.CONFIGURE_ZFR_CHANNEL) {
            this.isZFRDownload = true;
            this.isControllerInfo = true;
        }

        // The progress bar is reset before the mode-specific setup, so a finished run from an
        // earlier visit does not stay on screen.
        statusBarPnl.updateProgressValue(0);

        // Cases 0 and 3 and case 1 in instance-number mode leave the list to online discovery,
        // which starts on a CONNECTED event. Case 1 in other modes and case 2 fill the table at
        // once from the open system, filtered to the SA bus or the FC bus.
        switch (loadType) {
        case 0:
        case 3:

            // Manual mode has nothing to discover, so the discover panel is hidden and Next stays
            // disabled until the connection is made.
            if (getWizardData().getDiscoverMode().isManual()) {
                fireNextTransitionChange(false);
                discoverPanel.setVisible(false);
            } else {
                if (getWizardData().getDiscoverMode() == DiscoverMode.AUTO_VIA_INSTANCE_NUMBER) {
                    addIPControllerColumns();
                }

                discoverPanel.setVisible(true);
            }
            onlineDiscoveryRequired = true;

            // Skipped when returning from page 3; in that case the earlier selection is kept as it
            // was.
            if (lastWizardPage != 3)
                prepareForShow();

            break;

        case 1:

            if (getWizardData().getDiscoverMode() == DiscoverMode.AUTO_VIA_INSTANCE_NUMBER) {
                discoverPanel.setVisible(true);

                onlineDiscoveryRequired = true;

                addIPControllerColumns();
            } else {
                discoverPanel.setVisible(false);

                onlineDiscoveryRequired = false;
                // Written here as well as after the switch, so the wizard data is already marked
                // offline while discoverOfflineDevices validates the rows.
                getWizardData().setOnlineDiscovery(onlineDiscoveryRequired);

                if (lastWizardPage != 3)
                    discoverOfflineDevices(GetDiscoveredListFilter.SA_BUS_ONLY);
            }

            prepareForShow();

            break;
        case 2:

            discoverPanel.setVisible(false);

            onlineDiscoveryRequired = false;

            if (getWizardData().getDiscoverMode().usesInstanceNumber()) {
                addIPControllerColumns();
            }

            if (lastWizardPage != 3) {
                discoverOfflineDevices(GetDiscoveredListFilter.FC_BUS_ONLY);
            }

            prepareForShow();

            break;

        default:
            break;

        }
        // The flag left by the chosen branch is copied to the wizard data. With an unknown load
        // type the default branch leaves the value from the previous visit.
        getWizardData().setOnlineDiscovery(onlineDiscoveryRequired);
    }

    public void startPollingDiscoveryList() {
        numOfTries = 0;
        // The refresh rate comes from the system property, which must hold an integer string; if
        // it does not, new Integer throws NumberFormatException before polling begins.
        poolingUtility = new PoolingUtility(new GetDiscoveredListCmd(),
                new Integer(System.getProperty("Java.DiscoveryList.RefreshRate")).intValue());
        poolingUtility.startPooling();
        statusBarPnl.startProgressIndeterminateMode();

        // The flag and the disabled Discover button are set after polling starts and are undone by
        // stopPollingDiscoveryList.
        isDiscoverInProcess = true;
        btDiscover.setEnabled(false);
    }

    // stop polling list
    public void stopPollingDiscoveryList() {

        stopPollingDiscoveryList("Somewhere outside");
    }

    public void stopPollingDiscoveryList(String message) {
        LOGGER.info("--------------------------------stop Polling Discovery List: " + message);
        // The try counter is reset here as well, so a later polling run starts at 0 even if
        // started some other way.
        numOfTries = 0;

        if (poolingUtility != null) {
            poolingUtility.stopPooling();
        }
        // isDiscoverInProcess is cleared only after StopDiscoverProgress. The automatic selection
        // made there is therefore ignored by the selection listener, and StopDiscoverProgress
        // updates Next itself.
        StopDiscoverProgress();

        isDiscoverInProcess = false;

    }

    private void createGUI() {
        setLayout(new BorderLayout());

        btDiscover.setFocusPainted(false);
        btStop.setFocusPainted(false);

        discoverPnl = new JPanel(new BorderLayout());
        setupDeviceSelPanel();
        setupDiscoverPanel();

        discoverPnl.add(discoverPanel, BorderLayout.NORTH);

        // The line border is drawn in the panel's background colour, so only the title shows
        // against the panel.
        tableTitlePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(discoverPnl
                .getBackground()), ResourceManager.getInstance().getString("common.devices"), TitledBorder.LEFT,
                TitledBorder.TOP, LnFUtil.boldLabelFont));
        tableTitlePanel.add(tablePanel, BorderLayout.CENTER);

        discoverPnl.add(tableTitlePanel, BorderLayout.CENTER);

        add(discoverPnl, BorderLayout.CENTER);

    }

    /**
     * Builds one row from the open system's own device. With the SA_BUS_ONLY filter, and only if
     * that device can have children, it adds the offline SA bus devices with their router address
     * set to the parent's address. Load type 1 thus lists the controller and its SA bus devices,
     * while load type 2 lists only the controller.
     */
    void discoverOfflineDevices(GetDiscoveredListFilter filter) {
        DiscoveryListResult discoveryResult = new DiscoveryListResult();

        DiscoveredDevice fcBusDevice = createDiscoveredDeviceFromCaf();
        discoveryResult.getDiscoveredDevices().add(fcBusDevice);

        boolean canFcBusDeviceHaveChildren = FieldControllerCache.getInstance().isFECDevice(
                fcBusDevice.getModelEnumMember());

        if (canFcBusDeviceHaveChildren && filter == GetDiscoveredListFilter.SA_BUS_ONLY) {
            DiscoveryListResult additionalDevices = DiscoveryUtils.discoverOfflineDevices(filter);
            for (DiscoveredDevice saBusDevice : additionalDevices.getDiscoveredDevices()) {
                saBusDevice.setRouterMacAddress(fcBusDevice.getMacAddress());
                discoveryResult.getDiscoveredDevices().add(saBusDevice);
            }
        }

        processDiscoveryResults(Mode.OFFLINE, discoveryResult);
    }

    /**
     * Called by the polling command on each tick; every call hands all devices in the current
     * result to the table model.
     */
    void discoverOnlineDevices() {
        DiscoveryListResult discoveryResult = DiscoveryUtils.discoverOnlineDevices();
        processDiscoveryResults(Mode.ONLINE, discoveryResult);
    }

    private void processDiscoveryResults(Mode mode, DiscoveryListResult discoveryResult) {
        // Each device is validated as it is added, using the flags and loadType set by moveOn. The
        // devices are added before any stop is handled, so the selection made on stop can see the
        // new rows.
        for (DiscoveredDevice device : discoveryResult.getDiscoveredDevices()) {
            deviceSelectionTableModel.addDiscoveredDevice(device, mode, this.isZFRDownload, isControllerInfo,
                    getCodeNumberValidationMessage(device));
        }

        // Each stop message stops polling once; a result may carry several, and each one logs its
        // own reason.
        for (String message : discoveryResult.getStopPollingMessages()) {
            stopPollingDiscoveryList(message);
        }

        for (String message : discoveryResult.getDialogMessages()) {
            Dialogs.displayMessage(this, message);
        }
    }

    /**
     * Returns null for a valid device, otherwise the text to show. Third-party models skip every
     * check.
     */
    private String getCodeNumberValidationMessage(DiscoveredDevice device) {
        int modelEnumMember = device.getModelEnumMember();

        if (modelEnumMember == CCTWizardConstants.THIRD_PARTY_MODEL_ENUMMEMBER_ID) {
            return null;
        }

        String codeNumber = FieldControllerCache.getInstance().getFieldControllerCodeNumber(modelEnumMember);

        // The model mismatch check applies only to online discovery with loadType 1 and an open
        // system. Because moveOn turns load type 1 with an unmapped system into 0, it only runs
        // for mapped systems.
        if (getWizardData().isOnlineDiscovery() && loadType == 1
                && CCTContext.getContext().hasSystem()) {
            String targetModelFromCaf = CCTContext.getContext().getSystem().getSystemInfo().getControllerModelName();

            String targetDisplayNameFromCaf = FieldControllerCache.getInstance().getDisplayName(targetModelFromCaf,
                    CCTContext.getContext().getSystem().getSystemInfo().getAcsVersion(),
                    CCTContext.getContext().getSystem().getSystemInfo().getDmcsVersion());

            boolean isMatch = ModelValidator.doDisplayNameAndCodeNumberMatch(targetDisplayNameFromCaf, codeNumber);

            if (!isMatch) {
                return ResourceManager.getInstance().getString("deviceSelectionPage.discovery.modelMismatch");
            }
        }

        // The product type check from the wizard data runs for every non-third-party device,
        // whatever the discovery mode.
        String productTypeError = getWizardData().getMceProductTypeValidationError(codeNumber);

        if (productTypeError != null) {
            return productTypeError;
        }

        return null;
    }

    /**
     * Builds an offline device row from the open system's device node and the property values read
     * offline for that node. The system's name, address and instance number come from the context
     * system. A missing or partial value falls back to a default rather than failing.
     */
    private DiscoveredDevice createDiscoveredDeviceFromCaf() {
        SystemNode deviceObject = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);

        String deviceName = deviceObject.getLabel();

        GUIDIdentifier identifier = new GUIDIdentifier(deviceObject.getItemId());
        Map<Integer, Data> dataMap = ServiceUtil.readPropertyValues(Mode.OFFLINE, identifier,
                6056, 1135, 32531, 70);

        Data controllerNumData = dataMap.get(6056);
        Data ipAddressData = dataMap.get(1135);
        Data computerNameData = dataMap.get(32531);

        // When the controller number cannot be read it stays 0.
        Integer controllerNumber = 0;

        if (controllerNumData != null && controllerNumData.getUnsignedShort() != null) {
            controllerNumber = controllerNumData.getUnsignedShort().getValue();
        }

        // When no IP array can be read, these four null slots are turned into zeros by the loop
        // below.
        IntegerPointer[] ipPointerArray = new IntegerPointer[4];

        if (ipAddressData != null && ipAddressData.getArray() != null
                && ipAddressData.getArray().getUnsignedByte() != null) {
            ipPointerArray = ipAddressData.getArray().getUnsignedByte();
        }

        int[] ipIntArray = new int[ipPointerArray.length];

        // Null elements become 0; for example, an array of 10, null, 0, 5 gives the ints 10, 0, 0,
        // 5.
        for (int i = 0; i < ipPointerArray.length; i++) {
            IntegerPointer pointer = ipPointerArray[i];

            if (pointer != null && pointer.getValue() != null) {
                ipIntArray[i] = pointer.getValue();
            } else {
                ipIntArray[i] = 0;
            }
        }

        IpAddress ipAddress = new IpAddress(ipIntArray);

        String computerName = "";

        if (computerNameData != null && computerNameData.getString() != null) {
            computerName = computerNameData.getString().getString();
        }

        String systemName = CCTContext.getContext().getSystem().getName();

        Data modelNameData = dataMap.get(70);
        String modelName = modelNameData.getString().getString();
        int modelEnumNumber = -1;
        // The model enum is taken from the field controller cache first, then from a dictionary
        // lookup by model name. If both fail it is the third-party id, which
        // getCodeNumberValidationMessage accepts without checks.
        FieldControllerData deviceData = FieldControllerCache.getInstance().getAnyDeviceVersion(modelName);

        if (deviceData == null) {
            modelEnumNumber = DictionaryUtil.getId(425, modelName);

            if (modelEnumNumber == -1) {
                modelEnumNumber = CCTWizardConstants.THIRD_PARTY_MODEL_ENUMMEMBER_ID;
            }
        } else {
            modelEnumNumber = deviceData.getCodeNumberId();
        }

        short macAddress = CCTContext.getContext().getSystem().getSystemInfo().getCommunicationInfo().getMacAddress();
        Integer instanceNumber = CCTContext.getContext().getSystem().getSystemInfo().getCommunicationInfo()
                .getInstanceNumber();

        return DiscoveredDevice.createOfflineDiscoveredDevice(deviceName, modelName, systemName, macAddress,
                modelEnumNumber, instanceNumber.longValue(), controllerNumber.longValue(), computerName, ipAddress);
    }

    @SuppressWarnings("unchecked")
    private void setSelectionItem() {

        // Only acts when nothing is selected, so a selection the user already made is kept after
        // discovery stops.
        if (devSelectionTable.getSelectionModel().isSelectionEmpty()) {
            if (deviceSelectionTableModel.getRowCount() > 0) {
                // Box flow test selects every view row whose type is selectable and whose first
                // column-8 entry matches the string form of 612, ignoring case. Rows with an empty
                // column-8 vector are skipped.
                if (getWizardData().getWizardType() == DeviceCommunicationWizardType.BOX_FLOW_TEST) {
                    for (int row = 0; row < devSelectionTable.getRowCount(); row++) {

                        Vector<String> bacoidData = (Vector<String>) deviceSelectionTableModel.getValueAt(
                                devSelectionTable.convertRowIndexToModel(row), 8);

                        String type = (String) deviceSelectionTableModel.getValueAt(
                                devSelectionTable.convertRowIndexToModel(row), 4);

                        if (bacoidData.size() > 0 && shouldDeviceTypeBeSelected(type)) {
                            String bacoid = bacoidData.get(0);
                            if (bacoid.equalsIgnoreCase(String.valueOf(612))) {

                                devSelectionTable.addRowSelectionInterval(row, row);
                            }
                        }
                    }
                } else if (loadType == 1) {

                    if (getWizardData().getDiscoverMode() == DiscoverMode.AUTO_VIA_INSTANCE_NUMBER) {
                        selectFirstRowWithMatchingFcbModelAndControllerNumber();
                    } else if (getWizardData().getDiscoverMode() == DiscoverMode.AUTO_VIA_MAC_ADDRESS) {
                        selectFirstRowWithMatchingFcbModel();
                    }
                } else {
                    // Every other case selects the first row in view order, which depends on the
                    // current sort.
                    devSelectionTable.getSelectionModel().setSelectionInterval(0, 0);
                }
            } else {
                // An empty table disables Next.
                fireNextTransitionChange(false);
            }
        }
    }

    /**
     * Selects one row by matching the open system's controller against the discovered rows. Each
     * row's code number and the system model are turned into display names with the same acs/dmcs
     * pair, so only the model part decides a match. If the system's controller number cannot be
     * read, the first model match is taken. Otherwise the first match with the same controller
     * number wins, with the first model match as fallback. For example, with rows A and B both
     * matching, A with controller 2 and B with 5, a system number of 5 selects B and 7 selects A.
     */
    private void selectFirstRowWithMatchingFcbModelAndControllerNumber() {
        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);

        Map<Integer, Data> dataMap = ServiceUtil.readPropertyValues(Mode.OFFLINE, new GUIDIdentifier(
                deviceNode.getItemId()), 6056, 70, 4128, 4129);

        Data controllerNumberData = dataMap.get(6056);
        Data modelData = dataMap.get(70);
        Data acsData = dataMap.get(4128);
        Data dmcsData = dataMap.get(4129);

        int cafControllerNumber = -1;

        if (controllerNumberData != null) {
            cafControllerNumber = controllerNumberData.getUnsignedShort().getValue();
        }

        String cafDeviceModelName = modelData.getString().getString();

        Integer acs = null;
        Integer dmcs = null;

        // acs and dmcs are set together only when both values are present; otherwise both stay
        // null for every display name lookup.
        if (acsData != null && acsData.getUnsignedByte() != null && dmcsData != null && dmcsData.getUnsignedByte() != null) {
            acs = acsData.getUnsignedByte().getValue();
            dmcs = dmcsData.getUnsignedByte().getValue();
        }

        String cafDeviceModelDisplayName = FieldControllerCache.getInstance().getDisplayName(cafDeviceModelName, acs,
                dmcs);

        int firstModelMatchingRow = -1;
        boolean foundFullyMatchingRow = false;

        for (int row = 0; row < devSelectionTable.getRowCount(); row++) {
            int rowIndex = devSelectionTable.convertRowIndexToModel(row);

            // Model column 10 holds the controller number as a Long.
            Long rowControllerNumber = (Long) deviceSelectionTableModel
                    .getValueAt(rowIndex, 10);
            String discoveredDeviceModelName = (String) deviceSelectionTableModel.getValueAt(rowIndex,
                    4);
            String discoveredDeviceModelDisplayName = FieldControllerCache.getInstance().getDisplayName(
                    discoveredDeviceModelName, acs, dmcs);
            boolean modelDisplayNamesMatch = discoveredDeviceModelDisplayName != null
                    && discoveredDeviceModelDisplayName.equalsIgnoreCase(cafDeviceModelDisplayName);

            if (modelDisplayNamesMatch) {
                if (firstModelMatchingRow == -1) {
                    firstModelMatchingRow = row;
                }

                if (cafControllerNumber == -1) {
                    devSelectionTable.addRowSelectionInterval(row, row);
                    foundFullyMatchingRow = true;
                    break;
                }

                if (cafControllerNumber == rowControllerNumber.intValue()) {
                    devSelectionTable.addRowSelectionInterval(row, row);
                    foundFullyMatchingRow = true;
                    break;
                }
            }
        }

        if (!foundFullyMatchingRow && firstModelMatchingRow >= 0) {
            devSelectionTable.addRowSelectionInterval(firstModelMatchingRow, firstModelMatchingRow);
        }
    }

    /**
     * Selects the first row, in view order, whose code number has the same display name as the
     * open system's model. With no match, nothing is selected and Next stays disabled.
     */
    private void selectFirstRowWithMatchingFcbModel() {
        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);

        Map<Integer, Data> dataMap = ServiceUtil.readPropertyValues(Mode.OFFLINE, new GUIDIdentifier(
                deviceNode.getItemId()), 70, 4128, 4129);

        Data modelData = dataMap.get(70);
        Data acsData = dataMap.get(4128);
        Data dmcsData = dataMap.get(4129);

        String cafDeviceModelName = modelData.getString().getString();

        Integer acs = null;
        Integer dmcs = null;

        if (acsData != null && acsData.getUnsignedByte() != null && dmcsData != null && dmcsData.getUnsignedByte() != null) {
            acs = acsData.getUnsignedByte().getValue();
            dmcs = dmcsData.getUnsignedByte().getValue();
        }

        String cafDeviceModelDisplayName = FieldControllerCache.getInstance().getDisplayName(cafDeviceModelName, acs,
                dmcs);

        for (int row = 0; row < devSelectionTable.getRowCount(); row++) {
            int rowIndex = devSelectionTable.convertRowIndexToModel(row);

            String discoveredDeviceModelName = (String) deviceSelectionTableModel.getValueAt(rowIndex,
                    4);
            String discoveredDeviceModelDisplayName = FieldControllerCache.getInstance().getDisplayName(
                    discoveredDeviceModelName, acs, dmcs);
            boolean modelDisplayNamesMatch = discoveredDeviceModelDisplayName != null
                    && discoveredDeviceModelDisplayName.equalsIgnoreCase(cafDeviceModelDisplayName);

            if (modelDisplayNamesMatch) {
                devSelectionTable.addRowSelectionInterval(row, row);
                break;
            }
        }

    }

    private void prepareForShow() {

        // The only step run when the page is shown.
        setSelectionItem();

    }

    private void setupDeviceSelPanel() {

        // The 16 headers fix model columns 0 to 15. As used in this page, 1 is the device name, 2
        // the system name, 3 the address, 4 the code number and 5 the displayed type. Column 7 is
        // the instance number, 8 a vector checked in box flow test, 9 the registered instances,
        // and 10 to 12 the controller number, computer name and IP address. Column 14 is the
        // duplicate-instance flag and 15 the type validation message.
        String[] tableHeaders = { " ", ResourceManager.getInstance().getString("common.devicename"),
                ResourceManager.getInstance().getString("common.systemname"),
                ResourceManager.getInstance().getString("common.address"),
                ResourceManager.getInstance().getString("common.type"),
                ResourceManager.getInstance().getString("common.type"),
                ResourceManager.getInstance().getString("common.status"),
                ResourceManager.getInstance().getString("common.instanceNumber"), "", "",
                ResourceManager.getInstance().getString("common.controllernumber"),
                ResourceManager.getInstance().getString("common.computername"),
                ResourceManager.getInstance().getString("common.ip.address"), "", "", "" };

        deviceSelectionTableModel = new DeviceSelectionTableModel(tableHeaders);
        devSelectionTable = new JTable(deviceSelectionTableModel);

        TableUtilities.getColumn(devSelectionTable, 0).setCellRenderer(new RowNumberRenderer());
        TableUtilities.setColumnWidth(devSelectionTable, 0, null, 25, 25);

        // The column objects are fetched before any columns are hidden, so these references stay
        // usable after removal.
        controllerNumberColumn = TableUtilities.getColumn(devSelectionTable, 10);
        computerNameColumn = TableUtilities.getColumn(devSelectionTable, 11);
        ipAddressColumn = TableUtilities.getColumn(devSelectionTable, 12);
        jciMACAddressColumn = TableUtilities.getColumn(devSelectionTable, 3);

        // The default renderer reuses one component for every cell, so both branches must set the
        // colour and tooltip, or a red cell would leak into the next one. The flag is read from
        // model column 14 after converting the view row, and the unboxing requires it to be
        // non-null.
        TableUtilities.getColumn(devSelectionTable, 7).setCellRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                Boolean rowHasDuplicateInstanceNumber = (Boolean) table.getModel().getValueAt(
                        table.convertRowIndexToModel(row), 14);

                if (rowHasDuplicateInstanceNumber) {
                    setForeground(Color.RED);
                    setToolTipText(ResourceManager.getInstance().getString(
                            "deviceSelectionPage.discovery.duplicateinstance"));
                } else {
                    setForeground(Color.BLACK);
                    setToolTipText(null);
                }

                return c;
            }
        });

        // The displayed type is drawn red with the validation text as its tooltip whenever column
        // 15 holds a non-empty message.
        TableUtilities.getColumn(devSelectionTable, 5).setCellRenderer(new DefaultTableCellRenderer() {

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                String typeValidationMessage = (String) table.getModel().getValueAt(
                        table.convertRowIndexToModel(row), 15);

                if (typeValidationMessage != null && !typeValidationMessage.isEmpty()) {
                    setForeground(Color.RED);
                    setToolTipText(typeValidationMessage);
                } else {
                    setForeground(Color.BLACK);
                    setToolTipText(null);
                }

                return c;
            }
        });

        // hide interal columns
        TableUtilities.removeColumn(devSelectionTable, 4);
        TableUtilities.removeColumn(devSelectionTable, 8);
        TableUtilities.removeColumn(devSelectionTable, 9);
        TableUtilities.removeColumn(devSelectionTable, 13);

        // Remove internal status related columns Duplicate Instance rows and
        // type Validation
        TableUtilities.removeColumn(devSelectionTable, 14);
        TableUtilities.removeColumn(devSelectionTable, 15);

        // Need to set custom comparators in case column values begin with
        // numbers
        devSelectionTable.setAutoCreateRowSorter(true);
        // setAutoCreateRowSorter installs a TableRowSorter, so the cast holds. Sorter column
        // indices are model indices, so 3, 7 and 10 are the address, instance number and
        // controller number.
        TableRowSorter<? extends TableModel> rowSorter = (TableRowSorter<?>) devSelectionTable.getRowSorter();
        // The row-number column is not sortable, since its renderer shows positions rather than
        // model values.
        rowSorter.setSortable(0, false);
        rowSorter.setComparator(3, Comparator.naturalOrder());
        rowSorter.setComparator(7, new NumericSort());
        rowSorter.setComparator(10, Comparator.naturalOrder());

        DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();

        // Controller Info, Read Write Attributes and Box Flow Test allow
        // multiple selections
        if (wizardType == DeviceCommunicationWizardType.CONTROLLER_INFORMATION
                || wizardType == DeviceCommunicationWizardType.READ_WRITE_ATTRIBUTES
                || wizardType == DeviceCommunicationWizardType.BOX_FLOW_TEST) {
            devSelectionTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        } else {
            // Other wizard types allow a single row, which matches moveOff reading only the first
            // selected row for them.
            devSelectionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        devSelectionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Changes made while discovery runs, including automatic selection, do not change
                // Next until stopping updates it.
                if (isDiscoverInProcess) {
                    return;
                }

                setNextButtonState();
            }
        });

        JScrollPane pane = new JScrollPane(devSelectionTable);
        // Sets a preferred size for the scroll pane; the BorderLayout of the table panel can
        // resize it.
        pane.setPreferredSize(new Dimension(375, 100));

        tablePanel.add(pane);
    }

    /**
     * While the connection is CONNECTING the Next state is left as it is. Otherwise every selected
     * row is checked in order, and the first row that fails disables Next and returns. Next is
     * enabled only when all selected rows pass.
     */
    private void setNextButtonState() {
        CCTConnection connection = CCTContext.getContext().getConnection();

        if (connection.getState().getCode() == ConnectionState.CONNECTING.getCode()) {
            return;
        }

        if (!devSelectionTable.getSelectionModel().isSelectionEmpty()) {
            int[] rows = devSelectionTable.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                int row = devSelectionTable.convertRowIndexToModel(rows[i]);

                String codeNumberValidationMessage = (String) deviceSelectionTableModel.getValueAt(row,
                        15);

                if (codeNumberValidationMessage != null && !codeNumberValidationMessage.isEmpty()) {
                    fireNextTransitionChange(false);
                    return;
                }

                Object type = deviceSelectionTableModel.getValueAt(row, 4);

                if (type == null) {
                    fireNextTransitionChange(false);
                    return;
                }

                String selectedCodeNumber = type.toString();

                if (!shouldDeviceTypeBeSelected(selectedCodeNumber)) {
                    fireNextTransitionChange(false);
                    return;
                }

                Boolean isDuplicateInstanceNumber = (Boolean) deviceSelectionTableModel.getValueAt(row,
                        14);

                if (isDuplicateInstanceNumber) {
                    fireNextTransitionChange(false);
                    return;
                }

                // Load type 1 rows whose router address is not 255 get two more checks. Each
                // failure clears the selection instead of disabling Next directly; the selection
                // listener then runs this method again on the empty selection, which disables
                // Next.
                if (loadType == 1
                        && deviceSelectionTableModel.getRouterMacAddress(row) != 255) {
                    if (connection.getType().equals(ConnectionType.MSTP_IP)
                            && connection.getBusType() == MstpDataLinkBusType.FIELD_CONTROLLER_BUS) {
                        devSelectionTable.clearSelection();

                        Dialogs.displayError(this, ResourceManager.getInstance().getString(
                                "deviceSelectionPage.connection.map.bacnet.message"));
                        return;
                    }

                    if (FieldControllerCache.getInstance().getAnyDeviceVersion(selectedCodeNumber) == null) {
                        devSelectionTable.clearSelection();
                        Dialogs.displayError(this, ResourceManager.getInstance().getString(
                                "transferwizard.transferMsgLabel.missingPackageLabel"));
                        return;
                    }

                }

                // For box Flow Test
                if (getWizardData().getWizardType() == DeviceCommunicationWizardType.BOX_FLOW_TEST) {
                    @SuppressWarnings("unchecked")
                    Vector<String> bacoidData = (Vector<String>) deviceSelectionTableModel.getValueAt(row,
                            8);

                    if (bacoidData.size() <= 0) {
                        fireNextTransitionChange(false);
                        return;
                    }

                    String regObjectBacoid = bacoidData.get(0);

                    if (!regObjectBacoid.equalsIgnoreCase(String.valueOf(612))) {
                        fireNextTransitionChange(false);
                        return;
                    }
                }

            }
            fireNextTransitionChange(true);
        } else {
            fireNextTransitionChange(false);
        }
    }

    /**
     * The commission wizard in offline discovery accepts any type. Otherwise the type text is
     * trimmed and compared, ignoring case, with the localized third-party label, and a match
     * rejects the row.
     */
    private boolean shouldDeviceTypeBeSelected(String type) {

        // Commission wizard in offline mode allows any device type
        if (getWizardData().getWizardType() == DeviceCommunicationWizardType.COMMISSION
                && !getWizardData().isOnlineDiscovery()) {
            return true;
        }

        if (type.trim().equalsIgnoreCase(ResourceManager.getInstance().getString("common.thirdparty"))) {
            return false;
        }

        return true;
    }

    private void setupDiscoverPanel() {
        discoverPanel.setLayout(new BorderLayout());

        discoverPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
                .createLineBorder(discoverPanel.getBackground()), ResourceManager.getInstance().getString(
                "common.status"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));

        // The status bar is set to zero status rows, so it shows only its progress part.
        statusBarPnl.setStatusAreaRows(0);
        discoverPanel.add(statusBarPnl, BorderLayout.CENTER);

        // The button text, tooltip and mnemonic come from the two actions set here.
        btDiscover.setAction(new StartDiscoverAction());
        btDiscover.requestFocus(true);
        btStop.setAction(new StopDiscoverAction());

        FlowLayout btnLayout = new FlowLayout();
        JPanel buttonPanel = new JPanel(btnLayout);
        buttonPanel.add(btDiscover);
        buttonPanel.add(btStop);

        btnLayout.setAlignment(FlowLayout.LEFT);

        discoverPanel.add(buttonPanel, BorderLayout.SOUTH);

    }

    /**
     * Exceptions from the status bar or selection update are logged, so the caller still clears
     * isDiscoverInProcess. At this point the flag is still true, so the listener ignored the
     * selection made by setSelectionItem; Next is recomputed here instead, and only when a row is
     * selected.
     */
    private void StopDiscoverProgress() {
        try {

            statusBarPnl.stopProgess();

            btDiscover.setEnabled(true);

            setSelectionItem();

        } catch (Exception e) {
            LOGGER.error("Failed to stop discover progress", e);
        }

        if (!devSelectionTable.getSelectionModel().isSelectionEmpty())
            setNextButtonState();
    }

    private void StartDiscoverProcess() {

        try {
            // Rows from an earlier run are removed before the service is asked to start again.
            if (deviceSelectionTableModel.getRowCount() > 0) {
                deviceSelectionTableModel.clearAll();
            }

            DiscoveryService discoveryService = ServiceFactory.getInstance().getDiscoverService();

            RequestHeader header = ServiceUtil.createRequestHeader(Mode.ONLINE);
            StatusResult result = discoveryService.startDeviceDiscovery(header);

            int statusCode = result.getCode();

            // Status 0 starts polling, and status 4 is reported with the discovery-in-progress
            // message. Any other code shows an error dialog and logs the failed property.
            if (statusCode == 0) {
                startPollingDiscoveryList();
            } else if (statusCode == 4) {
                stopPollingDiscoveryList("StartDiscoverProcess.status code 4");
                Dialogs.displayMessage(this, ResourceManager.getInstance().getString(
                        "deviceSelectionPage.discover.inprogress"));
            } else {
                stopPollingDiscoveryList("StartDiscoverProcess.else");
                Dialogs.DisplayStatusError(ResourceManager.getInstance().getString(
                        "devicediscovery.start.failed.error"), statusCode);
                LOGGER.error("StartDeviceDiscovery failed with failed property" + result.getFailedProperty());
            }

        } catch (ServiceAccessException ex) {
            LOGGER.error("Filed to get the DiscoveryService", ex);
        } catch (ServiceException ex) {
            LOGGER.error("Filed to call the DiscoveryService", ex);
        }

        // These steps run whatever the outcome: Cancel is enabled and the cursor set by the
        // CONNECTING state is cleared.
        fireCancelTransitionChange(true);
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * A command class to poll the discovery list for update. It will stop
     * polling when either</br>
     * 
     * 1- the maximum number of tries is reached</br>
     * 2- the discovery result asks to stop polling
     * 
     */
    private class GetDiscoveredListCmd extends CommandBase {
        public GetDiscoveredListCmd() {
        }

        @Override
        public void execute() {
            try {
                discoverOnlineDevices();

                numOfTries++;

                if (numOfTries == MAX_NUM_OF_TRIES) {
                    stopPollingDiscoveryList("GetDiscoveredListCmd.execute  max tries exceeded");
                }

            } catch (Exception e) {
                LOGGER.error("Failed the discover process", e);
            }
        }
    }

    /**
     * Starts a new service discovery, which clears the table first.
     */
    private class StartDiscoverAction extends AbstractAction {

        public StartDiscoverAction() {
            super(ResourceManager.getInstance().getString("menu.discovery"));

            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getInstance().getString("menu.discovery.tooltip"));
            // The mnemonic is the first character of the resource string, so that string must not
            // be empty.
            putValue(Action.MNEMONIC_KEY, Integer.valueOf(KeyEvent.getExtendedKeyCodeForChar(ResourceManager
                    .getInstance().getString("menu.discovery.mnemonic").charAt(0))));
        }

        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            StartDiscoverProcess();
        }
    }

    private class StopDiscoverAction extends AbstractAction {
        public StopDiscoverAction() {
            super(ResourceManager.getInstance().getString("menu.stop"));
            putValue(Action.SHORT_DESCRIPTION,
                    ResourceManager.getInstance().getString("menu.stop.tooltip"));
            putValue(
                    Action.MNEMONIC_KEY,
                    Integer.valueOf(KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance()
                            .getString("menu.stop.mnemonic").charAt(0))));
        }

        /**
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Does nothing when no discovery is running. Otherwise it stops local polling first,
            // then asks the service to cancel.
            if (!isDiscoverInProcess)
                return;

            stopPollingDiscoveryList("StopDiscoverAction.actionPerformed");

            cancelDeviceDiscovery();
        }
    }

    /**
     * Status 4 is reported with the in-progress message and any other positive code with an error
     * dialog; 0 or a negative code shows nothing. Service failures are only logged.
     */
    private void cancelDeviceDiscovery() {
        try {
            DiscoveryService discoveryService = ServiceFactory.getInstance().getDiscoverService();
            RequestHeader header = ServiceUtil.createRequestHeader(Mode.ONLINE);
            StatusResult statusResult = discoveryService.cancelDeviceDiscovery(header);
            int statusCode = statusResult.getCode();

            if (statusCode == 4) {
                // discovery in progress
                Dialogs.displayMessage(this, ResourceManager.getInstance().getString(
                        "deviceSelectionPage.discover.inprogress"));
            } else if (statusCode > 0) {
                Dialogs.DisplayStatusError(ResourceManager.getInstance().getString(
                        "devicediscovery.cancel.failed.error"), statusCode);
            }
        } catch (ServiceAccessException ex) {
            LOGGER.error("Failed to create the DiscoveryService", ex);
        } catch (ServiceException ex) {
            LOGGER.error("Failed to call the cancelDeviceDiscovery", ex);
        }
    }

    public void handleConnectionState(ConnectionStateChangedEvent e) {
        // The outer title is rebuilt on every event and shows the state of the context's current
        // connection.
        discoverPnl.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(discoverPnl
                .getBackground()), ResourceManager.getInstance().getString("deviceSelectionPage.label")
                + " - " + CCTContext.getContext().getConnection().getState().toString(), TitledBorder.CENTER,
                TitledBorder.TOP, LnFUtil.boldLabelFont));

        // On CONNECTED, returning from page 3 changes nothing beyond the cursor and focus. In auto
        // mode it starts online discovery when required, or else enables Cancel and checks the
        // offline rows already loaded by moveOn. In manual mode it enables Next and moves straight
        // to the next step.
        if (e.getConnection().getState() == ConnectionState.CONNECTED) {
            setCursor(Cursor.getDefaultCursor());

            discoverPanel.grabFocus();

            if (lastWizardPage != 3) {
                if (getWizardData().getDiscoverMode().isAuto()) {
                    if (onlineDiscoveryRequired) {
                        StartDiscoverProcess();
                    } else {
                        fireCancelTransitionChange(true);
                        setNextButtonState();
                    }
                } else {
                    fireNextTransitionChange(true);
                    multiStepController.fireMove("next");
                }
            }

        } else if (e.getConnection().getState() == ConnectionState.DISCONNECTED) {
            setCursor(Cursor.getDefaultCursor());
            fireCancelTransitionChange(true);
            Dialogs.displayError(ResourceManager.getInstance().getString("deviceSelectionPage.connection.error"));
        } else if (e.getConnection().getState() == ConnectionState.CONNECTING) {
            // Discover stays disabled until StopDiscoverProgress enables it again, and
            // setNextButtonState does nothing while the state is CONNECTING.
            btDiscover.setEnabled(false);
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
    }

    /**
     * A running discovery is stopped locally and cancelled on the service before the base class
     * handles the cancel.
     */
    @Override
    public void cancel(StepTransitionEvent e) {
        if (isDiscoverInProcess) {
            stopPollingDiscoveryList("Cancel");
            cancelDeviceDiscovery();
        }

        super.cancel(e);
    }
}
