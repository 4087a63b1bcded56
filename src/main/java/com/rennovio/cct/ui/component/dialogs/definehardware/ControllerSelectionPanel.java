/*
 * Swing panel inside the define-hardware dialog. It shows the chosen field controller, the SA-bus
 * devices attached to it, and a table that sets the point counts the system requires against those
 * the hardware gives. Buttons change the controller and add, delete, modify or convert bus devices
 * through the hardware services. Each change that succeeds calls getControllerSoftwareMapping,
 * which reloads the controller tree, rebuilds the device list and its index map, recounts the slot
 * totals and redraws the table. refreshMode only moves forward until clearRefreshMode resets it.
 * controllerTree stays null until the first reload, so prepareForShow must run before any list or
 * button action that looks up rows.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DeviceType;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerSoftwareMappingRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.hardware.CheckDefaultControllerCommand;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.common.VoidAction;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.common.VerticalFlowLayout;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.AddNetDeviceDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.mediator.MediatorUtils;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;
import com.rennovio.cct.ui.util.DeleteUtility;
import com.rennovio.cct.ui.util.DialogConfiguration;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ExceptionUtil;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * Implements IDefineHardwarePanel so the host dialog can show it, read how much refresh its
 * changes need, and clear that refresh level afterwards.
 */
public class ControllerSelectionPanel extends JPanel implements IDefineHardwarePanel
{
    private static final Logger LOGGER = Logger.getLogger(ControllerSelectionPanel.class);
    
    /**
     * Matched against the end of a selected device type to pick ADD_IOM_SAB_DEVICE.
     */
    private static final String IOM_DEVICE_TYPE = "IOM";
    /**
     * Matched against the start of a selected device type to pick ADD_NET_SAB_DEVICE.
     */
    public static final String NET_DEVICE_TYPE = "Net";
    /**
     * Mode codes passed to HDWAddDialog and AddNetDeviceDialog, and tested in showAddDialog and
     * showModifyDialog to choose which dialog and which service path to use.
     */
    public static final int ADD_FIELD_CONTROLLER = 0;
    public static final int ADD_IOM_SAB_DEVICE = 1;
    public static final int ADD_NET_SAB_DEVICE = 2;
    public static final int MODIFY_NET_SAB_DEVICE = 3;
    public static final int ADD_GENERIC_SAB_DEVICE = 4;
    public static final int MODIFY_GENERIC_SAB_DEVICE = 5;
    /**
     * Shared preferred size for the four bus-device buttons, so the vertical button column lines
     * up.
     */
    public static final Dimension BUTTON_DIMENSION = new Dimension(125, 25);
    /**
     * Placeholder texts shown in the summary table before the first reload; a dash marks the
     * required UI, UO/CO and RO cells, for which there is no requirement count.
     */
    private static final String CONST_ZERO = "0";
    private static final String CONST_DASH = "--";
    /**
     * Separator between user name and display name, both in the controller text field and in the
     * labels of IOM_ON_SAB list entries.
     */
    private static final String CONST_DASH_SPACE = " -- ";
    private static final String CONST_UI = "UI";
    private static final String CONST_AI = "AI";
    private static final String CONST_BI = "BI";
    private static final String CONST_AO = "AO";
    private static final String CONST_BO = "BO";
    private static final String CONST_RO = "RO";
    private static final String CONST_CO = "UO/CO";
    
    /**
     * Column 0 is the row-label column; columns 1 to 7 are addressed by fixed index in
     * buildPointSummaryLabel, the cell renderer and prepareForShow, so their order must not
     * change. The header of column 0 is replaced with localized text in initializeUI.
     */
    private final String[] columnNames = 
    {
    //col:   0          1       2       3         4       5      6        7
            "",     CONST_UI,   CONST_AI,   CONST_BI,   CONST_CO,   CONST_AO,   CONST_BO,   CONST_RO
    };
    
    /**
     * Backing array for pointTable. Row 0 holds required counts, row 1 the counts of the selected
     * hardware, and row 2 what is left after calculatePoints. Column 0 of each row gets its
     * localized label in initializeUI.
     */
    private final Object[][] cells = 
    {
            //r,c:   0     1       2       3       4       5       6       7
            {"",   CONST_DASH, CONST_ZERO, CONST_ZERO, CONST_DASH, CONST_ZERO, CONST_ZERO, CONST_DASH},
            {"",    CONST_ZERO, CONST_ZERO, CONST_ZERO, CONST_ZERO, CONST_ZERO, CONST_ZERO, CONST_ZERO},
            {"",    CONST_ZERO, CONST_ZERO, CONST_ZERO, CONST_ZERO, CONST_ZERO, CONST_ZERO, CONST_ZERO}
    };
    
    /**
     * Read-only summary table, created over cells and columnNames in initializeUI.
     */
    private JTable pointTable;
    
    /**
     * Shows the current field controller as "user name -- display name"; updateFieldBusDeviceInfo
     * sets it.
     */
    private final JTextField controllerTextField = ChangeFieldDeviceWorkflow.constructFieldDeviceTextArea();
    
    /**
     * Red bold note under the table that states how many extra inputs and outputs the system still
     * needs; it is empty when nothing is short.
     */
    private final JLabel noteLabel = new JLabel();
    private final JButton controllerButton = ChangeFieldDeviceWorkflow.constructFieldDeviceSelectButton();
    private final JButton sabAddButton = new JButton();
    private final JButton sabDeleteButton = new JButton();
    private final JButton sabModifyButton = new JButton();
    private final JButton sabConvertButton = new JButton();
    /**
     * Entries are user names. sabDeviceIndexItemIdMap maps each entry's position to a device item
     * id, and findDataByIndex uses that map to get back to the row.
     */
    private final JList<String> sabDeviceList = new JList<String>();
    
    /**
     * The controller row found by the last reload (port type FCB Trunk or IOM_ON_FCB). When it is
     * null, calculatePoints reports no remainders at all.
     */
    private ControllerTreeRow fieldController;
    /**
     * Last tree read from the hardware services. validateDefaultControllerLicenses always reloads
     * it, and getControllerTreeStructure may reload it again.
     */
    private Collection<ControllerTreeRow> controllerTree;
    /**
     * Software mapping of the current system. It supplies the required AI/BI/AO/BO counts and is
     * handed to the field-device selection dialog.
     */
    private ControllerSoftwareMappingRow unMappedSystem;
    
    //Unused
    private int calculatedAOs = 0;
    /**
     * Together with calculatedAOs above, these hold what is left per point type after
     * calculatePoints; a negative value is a shortage that shows red in table row 2.
     */
    private int calculatedBOs = 0;
    private int calculatedAIs = 0;
    private int calculatedBIs = 0;
    private int calculatedUIs = 0;
    private int calculatedUOs = 0;
    private int calculatedROs = 0;
    
    //Needed
    private int requiredAOs = 0;
    /**
     * Together with requiredAOs above, these are copied from unMappedSystem. Only AI, BI, AO and
     * BO have required counts; the table shows 0 for UI, UO and RO.
     */
    private int requiredBOs = 0;
    private int requiredAIs = 0;
    private int requiredBIs = 0;
    
    //Selected Hardware
    private int actualAOs = 0;
    /**
     * Together with actualAOs above, these are sums of the slot counts of every controller and
     * IOM_ON_SAB row. getControllerTreeStructure zeroes them before each reload.
     */
    private int actualBOs = 0;
    private int actualUOs = 0;
    private int actualAIs = 0;
    private int actualBIs = 0;
    private int actualUIs = 0;
    private int actualROs = 0;
    
    /**
     * Taken from the real-time-clock flag of the installed FCB Trunk device, forced false for
     * IOM_ON_FCB, and written to the system info after each reload.
     */
    private boolean isAdvancedController;
    /**
     * Callback run after every successful tree rebuild so the host can react to the new hardware.
     */
    private final VoidAction controllerTreeChanged;
    /**
     * Strongest refresh level requested since the last clear; updateRefreshMode only raises it.
     */
    private RefreshMode refreshMode = RefreshMode.NONE;
    private static final String ARTIFICIAL_FIELD_DEVICE = "Artificial Field Device";
    private static final String ARTIFICIAL_IO_FIELD_DEVICE = "Artificial IO Device";
    /**
     * Maps list positions to device item ids. It is cleared together with the list model so
     * positions and ids stay aligned.
     */
    private HashMap<Integer, String> sabDeviceIndexItemIdMap = new HashMap<Integer, String>();
    /**
     * Host dialog; convertDevice disposes it when the converted file cannot be substituted as the
     * open file.
     */
    private DefineHardwareDialog theDialog;
    
    /**
     * The dialog and callback are stored before initializeUI runs, because the listeners built
     * there use them.
     */
    public ControllerSelectionPanel(DefineHardwareDialog dialog, final VoidAction controllerTreeChangedAction) {
        theDialog = dialog;
        controllerTreeChanged = controllerTreeChangedAction;
        initializeUI();
    }
    
    /**
     * Builds the three stacked sections (field device, bus devices, slot summary) and wires all
     * button and selection listeners. Data is only loaded later, in prepareForShow.
     */
    private void initializeUI() {
        setLayout(new BorderLayout());
        
        pointTable = new JTable(cells, columnNames);
        
        sabAddButton.setFocusPainted(false);
        sabDeleteButton.setFocusPainted(false);
        sabModifyButton.setFocusPainted(false);
        sabConvertButton.setFocusPainted(false);

        // Changing the field controller: pick a part, confirm that it supports the system's
        // primitives, name it, then add it as a non-bus device with one instance starting at index
        // 1. After that the tree is reloaded and the model name and local display data are updated
        // from the new controller row.
        controllerButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    PartDialog partDialog = ChangeFieldDeviceWorkflow.constructSelectFieldDeviceDialog(unMappedSystem);
                    partDialog.prepareForShow();
                    
                    if (partDialog.okButtonPressed()) {
                        String itemId = partDialog.getSelectedItemId();
                        
                        if (itemId != null)
                        {
                            // When confirmPrimitivesSupportForNewFieldDevice returns false,
                            // nothing is added and only the cursor is reset.
                            if (ChangeFieldDeviceWorkflow.confirmPrimitivesSupportForNewFieldDevice(itemId, null, ControllerSelectionPanel.this)) {
                                final HDWAddDialog addDeviceDialog = new HDWAddDialog(
                                        ResourceManager.getInstance().getString("menu.addDevice"),
                                        ADD_FIELD_CONTROLLER);
                                
                                // Looks up a system node by instance class; when one exists, its
                                // label becomes the default device name offered in the add dialog.
                                final SystemNode deviceNode = SystemNodeCollection.getInstance()
                                        .findNodeFromInstanceClass(8);
                                
                                if (deviceNode != null) {
                                    // we only will bother to try to set the controller default device name if there
                                    // is a device name node present in the system.
                                    addDeviceDialog.setDeviceName(deviceNode.getLabel());
                                }
                                
                                addDeviceDialog.prepareForShow();
                                
                                if (addDeviceDialog.wasCancelled()) {
                                    return;
                                }
                                
                                // Wait cursor while the service calls run; it is reset after this
                                // block and again after the try.
                                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                                itemId = partDialog.getSelectedItemId();
                                addNewDevice(itemId, addDeviceDialog.getDeviceName(), false, 1, 1);
                                // Must run before updateControllerModelName, because the reload
                                // replaces fieldController with the newly added controller's row,
                                // and the model name and local display update read that row.
                                getControllerSoftwareMapping();
                                updateControllerModelName();
                                ChangeFieldDeviceWorkflow.updateLocalDisplayDeviceData(fieldController.getCodeNumber());
                                updateRefreshMode(RefreshMode.NORMAL);
                            }
                            setCursor(Cursor.getDefaultCursor());
                        }
                    }
                    partDialog.dispose();
                    partDialog = null;
                } catch (Exception ee) {
                    LOGGER.error("Error in configuring controllerButton", ee);
                }
                setCursor(Cursor.getDefaultCursor());
            }
        });
        
        // Adding a bus device: the user picks one of the installed SA-bus devices, and its type
        // chooses the mode. A type ending in IOM gives the IOM mode, one starting with Net gives
        // the net mode, and a generic interface gives the generic mode. For example, a type
        // "NetSensor" gives ADD_NET_SAB_DEVICE. showAddDialog then does the adding.
        sabAddButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    final Collection<FieldControllerData> devices = FieldControllerCache.getInstance().getInstalledSABusDevices();
                    PartDialog partDialog = new PartDialog(devices);
                    partDialog.setTitle(ResourceManager.getInstance().getString(
                            "definehardwaredialog.controllerselection.saBusTitle"));
                    partDialog.setHelpTarget("sabusdevicedialog");
                    partDialog.prepareForShow();
                    
                    if (partDialog.okButtonPressed()) {
                        setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        final String deviceType = partDialog.getSelectedDeviceType();
                        // Default when no test below matches, so unknown types follow the IOM
                        // path.
                        int mode = ADD_IOM_SAB_DEVICE;
                        
                        if (deviceType.endsWith(IOM_DEVICE_TYPE)) {
                            mode = ADD_IOM_SAB_DEVICE;
                        } else if (deviceType.startsWith(NET_DEVICE_TYPE)) {
                            mode = ADD_NET_SAB_DEVICE;
                        } else if (DeviceType.isGenericInterface(deviceType)) {
                            mode = ADD_GENERIC_SAB_DEVICE;
                        }
                        
                        showAddDialog(partDialog, ResourceManager.getInstance().getString("menu.add") + " " + 
                                ResourceManager.getInstance().getString("common.devices"), mode, null);
                        partDialog.dispose();
                        partDialog = null;
                    }
                
                } catch (Exception ee) {
                    LOGGER.error("Error in configuring sabAddButton", ee);
                }
                setCursor(Cursor.getDefaultCursor());
            }
        });
        
        // Deletes the selected entries, then reloads whether or not anything was deleted, so the
        // list and table always show service state.
        sabDeleteButton.addActionListener(new ActionListener() {
             
            @Override
            public void actionPerformed(ActionEvent e) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                deleteDevice(sabDeviceList.getSelectedIndices());
                getControllerSoftwareMapping();
                setCursor(Cursor.getDefaultCursor());
            }
        });
        // Stays disabled until the selection listener finds a deletable selection.
        sabDeleteButton.setEnabled(false);
           
        // Modifying the single selected device. For generic-interface rows, three package lookups
        // decide which package data the dialog uses and whether only deleting points is allowed:
        // the exact stored revision, that revision or newer, and the newest licensed one. Other
        // rows open the net dialog with no package data.
        sabModifyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                final ControllerTreeRow data = findDataByIndex(sabDeviceList.getSelectedIndex());
                boolean onlyDeleteAllowed = false;
                FieldControllerData dialogGsabData = null;
                
                if (data != null) {
                    if (DeviceType.isGenericInterface(data.getDeviceType())) {
                        final FieldControllerData currentGsabData = FieldControllerCache.getInstance().getGenericInterfaceAtExactRevision(data.getInterfaceName(), 
                                                                                                                                          data.getInterfaceRevision());
                        final FieldControllerData currentOrNewestGsabData = FieldControllerCache.getInstance().getGenericInterfaceAtVersionOrNewer(data.getInterfaceName(), 
                                                                                                                                          data.getInterfaceRevision());
                        final FieldControllerData newestLicensedGsabData = FieldControllerCache.getInstance().getNewestLicensedGenericInterface(data.getInterfaceName(), 
                                                                                                                                          data.getInterfaceRevision());
                        // A licensed package newer than the stored revision exists. For example,
                        // stored revision 2 and newest licensed revision 3 leads to a prompt; Yes
                        // uses revision 3. If the user declines, the outcome depends on whether
                        // revision 2 itself is licensed.
                        if ((currentGsabData != null) && (newestLicensedGsabData != null) && 
                            (newestLicensedGsabData.getGenericInterface().getRevision() > currentGsabData.getGenericInterface().getRevision())) {
                            if (currentGsabData.isLicensed()) {
                                final DialogOption option = Dialogs.displayConfirm(ResourceManager.getInstance().getString(
                                        "definehardwaredialog.controllerselection.newPackage"));
                                
                                if ((option == null) || option.equals(DialogOption.NO)) {
                                    dialogGsabData = currentGsabData;
                                }
                                else {
                                    dialogGsabData = newestLicensedGsabData;
                                }
                            }
                            else {
                                final DialogOption option = Dialogs.displayConfirm(ResourceManager.getInstance().getString(
                                        "definehardwaredialog.controllerselection.newPackage"));
                                
                                // Declining while the current package is unlicensed keeps the
                                // current data but limits the dialog to deleting points.
                                if ((option == null) || option.equals(DialogOption.NO)) {
                                   onlyDeleteAllowed = true;
                                   dialogGsabData = currentGsabData;
                                   Dialogs.displayMessage(ResourceManager.getInstance().getString(
                                           "definehardwaredialog.controllerselection.onlyDeletePoints.currentUnlicensed"));
                                }
                                else {
                                    dialogGsabData = newestLicensedGsabData;
                                }
                            }
                        }
                        else {
                            // No newer licensed package exists, or the exact revision is missing.
                            // A licensed current package is used as is. A missing one with a
                            // licensed alternative prompts; declining keeps that alternative but
                            // allows only deleting. Every other case allows only deleting and uses
                            // the revision-or-newer package.
                            if ((currentGsabData != null) && currentGsabData.isLicensed()) {
                                dialogGsabData = currentGsabData;
                            }
                            else if ((currentGsabData == null) && (newestLicensedGsabData != null)) {
                                dialogGsabData = newestLicensedGsabData;
                                
                                final DialogOption option = Dialogs.displayConfirm(ResourceManager.getInstance().getString(
                                        "definehardwaredialog.controllerselection.newPackage"));
                                
                                if ((option == null) || option.equals(DialogOption.NO)) {
                                   onlyDeleteAllowed = true;
                                   Dialogs.displayMessage(ResourceManager.getInstance().getString(
                                           "definehardwaredialog.controllerselection.onlyDeletePoints.currentMissing"));
                                }
                            }
                            else {
                                onlyDeleteAllowed = true;
                                dialogGsabData = currentOrNewestGsabData;
                                Dialogs.displayMessage(ResourceManager.getInstance().getString(
                                        "definehardwaredialog.controllerselection.onlyDeletePoints.noneLicensed"));
                            }
                        }
                    }
                    // Generic rows open in MODIFY_GENERIC_SAB_DEVICE; all others open in
                    // MODIFY_NET_SAB_DEVICE, with onlyDeleteAllowed false and no package data.
                    showModifyDialog(data, ResourceManager.getInstance().getString("menu.modifyDevice"), 
                                     DeviceType.isGenericInterface(data.getDeviceType()) ? MODIFY_GENERIC_SAB_DEVICE : MODIFY_NET_SAB_DEVICE,
                                     onlyDeleteAllowed, dialogGsabData);
                }
                setCursor(Cursor.getDefaultCursor());
            }
        });
        sabModifyButton.setEnabled(false);

        // Converting a net sensor into a generic-interface device. It is refused when the
        // controller model name contains "Artificial" or when no GSAB devices are installed.
        // Otherwise the user picks a target interface, the device address is checked against that
        // interface's MS/TP range, and convertDevice performs the replacement.
        sabConvertButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setCursor(new Cursor(Cursor.WAIT_CURSOR));
                
                try {
                    final Collection<FieldControllerData> devices = FieldControllerCache.getInstance().getInstalledGSABDevices();
                    final String controllerModelName = CCTContext.getContext().getSystem().getSystemInfo().getControllerModelName();
                    
                    if (controllerModelName.contains("Artificial")) {
                        Dialogs.displayError(String.format(ResourceManager.getInstance().getString(
                                "definehardwaredialog.convertToGsab.artificialNotSupported"), "Artificial"));
                    }
                    else if (devices.isEmpty()) {
                        Dialogs.displayError(ResourceManager.getInstance().getString(
                                                "definehardwaredialog.convertToGsab.noTargetDevices"));
                    }
                    else {
                        final PartDialog partDialog = new PartDialog(devices);
                        
                        partDialog.setTitle(ResourceManager.getInstance().getString(
                                "definehardwaredialog.controllerselection.saBusTitle"));
                        partDialog.setHelpTarget("sabusdevicedialog");
                        partDialog.prepareForShow();
                        
                        if (partDialog.okButtonPressed()) {
                            // The selection listener enables this button only for exactly one
                            // selected entry, so the lowest selected index is that entry.
                            final int selectedIndex = sabDeviceList.getSelectionModel().getMinSelectionIndex();
                            final ControllerTreeRow data = findDataByIndex(selectedIndex);
                            final FieldControllerData myInterface = FieldControllerCache.getInstance().
                                    getGenericInterfaceAtExactRevision(partDialog.getSelectedInterfaceName(), 
                                                                       partDialog.getSelectedInterfaceRevision());
                            
                            final Short minAddress = myInterface.getGenericInterface().getDevice().getCommunication().getSensorActuatorBus().getBACnetMSTP().getMinAddress();
                            final Short maxAddress = myInterface.getGenericInterface().getDevice().getCommunication().getSensorActuatorBus().getBACnetMSTP().getMaxAddress();
                            
                            int currentAddress = data.getAddress();
                            
                            // An address outside the interface's MS/TP range is reported and
                            // replaced with the minimum, whichever side it fell out on. For
                            // example, with range 10 to 20, both 3 and 25 become 10.
                            if ((minAddress > currentAddress) || (currentAddress > maxAddress)) {
                                Dialogs.displayMessage(String.format(ResourceManager.getInstance().getString(
                                                        "definehardwaredialog.convertToGsab.addressOutOfRange"), 
                                                        currentAddress, minAddress));
                                currentAddress = minAddress;
                            }
                            final boolean success = convertDevice(partDialog.getSelectedInterfaceName(), 
                                                                  partDialog.getSelectedInterfaceRevision(), 
                                                                  data.getBACnetInstance(),
                                                                  currentAddress);
                            // A reload follows only on success; a failed conversion leaves the
                            // list as it was.
                            if (success) {
                                updateRefreshMode(RefreshMode.NORMAL);
                                getControllerSoftwareMapping();
                            }
                        }
                    }
                }
                catch (Exception ee) {
                    LOGGER.error("Error in configuring sabConvertButton", ee);
                }
                setCursor(Cursor.getDefaultCursor());
            }
        });
        sabConvertButton.setEnabled(false);
        
        // The list model must be a DefaultListModel, because getControllerTreeStructure and
        // updateSabDeviceList cast to it.
        controllerTextField.setText("");
        sabDeviceList.setModel( new DefaultListModel<String>());
        JScrollPane sabDeviceListScrollPane = new JScrollPane();
        
        sabDeviceListScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        sabDeviceListScrollPane.setPreferredSize(new Dimension(375, 100));
        sabDeviceListScrollPane.setViewportView(sabDeviceList);
        // Multiple selection serves delete; the listener enables modify and convert only for a
        // single selection.
        sabDeviceList.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        sabDeviceList.setVisibleRowCount(4);
        
        // Recomputes which buttons are enabled, and their tooltips, from the final selection after
        // each change.
        sabDeviceList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    final ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    sabModifyButton.setToolTipText("");
                    
                    // In a read-only system all four bus buttons stay disabled whatever is
                    // selected.
                    if (ViewUtils.isSystemReadOnly()) {
                        sabAddButton.setEnabled(false);
                        sabModifyButton.setEnabled(false);
                        sabConvertButton.setEnabled(false);
                        sabDeleteButton.setEnabled(false);
                    }
                    else {
                        // Events while the selection is still being adjusted are ignored, so the
                        // rules and the error dialog below run once per final selection.
                        if (!e.getValueIsAdjusting()) {
                            final ArrayList<Integer> selections = new ArrayList<Integer>();
                            final int minIndex = lsm.getMinSelectionIndex();
                            final int maxIndex = lsm.getMaxSelectionIndex();
                        
                            // Collects every selected index between the lowest and highest. With
                            // nothing selected both bounds are -1, the loop does not run and
                            // selections is empty.
                            for (int i = minIndex; i <= maxIndex; i++) {
                                if (lsm.isSelectedIndex(i)) {
                                    selections.add(Integer.valueOf(i));
                                }
                            }
                            
                            //modify is only available for a single selected device
                            boolean enableModifyButton = false;
                            
                            // Modify needs exactly one row of port type OTHER. Generic rows also
                            // need an installed package at their revision or newer, and rows whose
                            // code number contains "Artificial" are blocked with a missing-package
                            // tooltip. IOM_ON_SAB and LOCAL_DISPLAY rows never enable modify.
                            if (selections.size() == 1) {
                                final String device = sabDeviceList.getModel().getElementAt(selections.get(0));
                                // Looked up by label, so IOM_ON_SAB entries match only because
                                // getControllerTreeStructure wrote the appended label back into
                                // the row's user name. With duplicate labels the first row wins.
                                final ControllerTreeRow data = findDataByLabel(device);
                                
                                if (data.getPortType().equals("OTHER")) {
                                    if (data.getDeviceType().equalsIgnoreCase("Generic")) {
                                        final FieldControllerData gsabData = FieldControllerCache.getInstance().getGenericInterfaceAtVersionOrNewer(data.getInterfaceName(), 
                                                                                                    data.getInterfaceRevision());
                                        if (gsabData == null) {
                                            enableModifyButton = false;
                                            
                                            sabModifyButton.setToolTipText(ResourceManager.getInstance().getString(
                                                    "definehardwaredialog.controllerselection.missingPackage"));
                                        }
                                        else {
                                            enableModifyButton = true;
                                        }
                                    }
                                    else if (data.getCodeNumber().contains("Artificial")) {
                                        enableModifyButton = false;
                                        
                                        sabModifyButton.setToolTipText(ResourceManager.getInstance().getString(
                                                "definehardwaredialog.controllerselection.missingPackage"));
                                    }
                                    else {
                                        enableModifyButton = true;
                                    }                              
                                }
                            }
                            sabModifyButton.setEnabled(enableModifyButton);
                            
                            boolean enableDeleteButton = true;
                            
                            // Any LOCAL_DISPLAY row in the selection shows an error and disables
                            // delete; the error appears each time such a selection settles.
                            for (int i = 0; i < selections.size(); i++) {
                                final Integer index = selections.get(i);
                                final String device = sabDeviceList.getModel().getElementAt(index);
                                final ControllerTreeRow data = findDataByLabel(device);
                                
                                if (data.getPortType().equals("LOCAL_DISPLAY")) {
                                    Dialogs.displayError(ResourceManager.getInstance().getString(
                                                            "definehardwaredialog.controllerselection.deleteLocalDisplay"));
                                    enableDeleteButton = false;
                                }
                            }
                            if (selections.isEmpty() == true) {
                                enableDeleteButton = false;
                            }
                            sabDeleteButton.setEnabled(enableDeleteButton);
                            
                            boolean enableConvertButton = false;
                            
                            // Convert needs exactly one selected device, a release mode that
                            // supports GSAB devices, and a device type starting with "NetSensor".
                            // Each failing rule sets its own tooltip.
                            if (selections.size() == 1) {
                                if (ReleaseModeCache.getInstance().isGSABDeviceSupported()) {
                                    final String device = sabDeviceList.getModel().getElementAt(selections.get(0));
                                    final ControllerTreeRow data = findDataByLabel(device);
                                    
                                    if (data.getDeviceType().startsWith("NetSensor")) {
                                        sabConvertButton.setToolTipText("");
                                        
                                        enableConvertButton = true;
                                    }
                                    else {
                                        sabConvertButton.setToolTipText(ResourceManager.getInstance().getString(
                                                "definehardwaredialog.convertToGsab.notSupported"));
                                    }
                                }
                                else {
                                    sabConvertButton.setToolTipText(ResourceManager.getInstance().getString(
                                            "definehardwaredialog.convertToGsab.convertNotSupported"));
                                }
                            }
                            else {
                                sabConvertButton.setToolTipText(ResourceManager.getInstance().getString(
                                        "definehardwaredialog.convertToGsab.onlyOne"));
                            }
                            sabConvertButton.setEnabled(enableConvertButton);
                        }
                     }
                }
            }
        );
        
        // Three titled sections, stacked top to bottom by the BoxLayout below: the field
        // controller, the SA-bus device list with its buttons, and the slot summary table.
        JPanel fieldPanel = new JPanel();
        
        TitledBorder fieldTitle = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                                             ResourceManager.getInstance().getString("report.field.device"),
                                             TitledBorder.CENTER, TitledBorder.TOP);
        
        fieldTitle.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        fieldPanel.setBorder(fieldTitle);
        fieldPanel.add(controllerTextField);
        fieldPanel.add(controllerButton);
        
        JPanel sabPanel = new JPanel();
        VerticalFlowLayout sabListLayout = new VerticalFlowLayout();
        JPanel sabDevicePanel = new JPanel(sabListLayout);
        
        sabDevicePanel.add(sabDeviceListScrollPane);
        
        VerticalFlowLayout sabDeviceButtonsLayout = new VerticalFlowLayout();
        sabDeviceButtonsLayout.setAlignment(2);
        JPanel sabDeviceButtonPanel = new JPanel(sabDeviceButtonsLayout);
        
        sabAddButton.setPreferredSize(ControllerSelectionPanel.BUTTON_DIMENSION);
        sabDeleteButton.setPreferredSize(ControllerSelectionPanel.BUTTON_DIMENSION);
        sabModifyButton.setPreferredSize(ControllerSelectionPanel.BUTTON_DIMENSION);
        sabConvertButton.setPreferredSize(ControllerSelectionPanel.BUTTON_DIMENSION);
        
        sabDeviceButtonPanel.add(sabAddButton);
        sabDeviceButtonPanel.add(sabDeleteButton);
        sabDeviceButtonPanel.add(sabModifyButton);
        sabDeviceButtonPanel.add(sabConvertButton);
        
        sabPanel.add(sabDevicePanel);
        sabPanel.add(sabDeviceButtonPanel);
        
        TitledBorder sabTitle = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                                        ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.saBusDevices"),
                                        TitledBorder.CENTER, TitledBorder.TOP);
        sabTitle.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        sabPanel.setBorder(sabTitle);
        
        JScrollPane pane = new JScrollPane(pointTable);
        // Auto-resize is off so that the preferred column widths set in prepareForShow are kept;
        // the scroll pane handles overflow.
        pointTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        pointTable.getTableHeader().setReorderingAllowed(false);
        // Disabled so the summary cannot be edited or selected; it is display only.
        pointTable.setEnabled(false);
        
        // Localized labels are written into the same arrays the table was built from, after
        // construction.
        columnNames[0] = ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.categorylabel");
        cells[0][0] = ResourceManager.getInstance().getString("common.systemrequires");
        cells[1][0] =  ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.selectedhardwarelabel");
        cells[2][0] =  ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.unusedlabel");
        
        // colors the summary cells: shortages red, unused counts green, not applicable required cells black
        final TableCellRenderer cellRenderer = new DefaultTableCellRenderer() {
            // DefaultTableCellRenderer reuses one component for every cell, so each branch sets a
            // background explicitly. Only Integer values are colored, so the placeholder strings
            // shown before the first reload render white. In row 2, negative AI/BI/AO/BO values
            // are red and others green. Row 0 UI, UO/CO and RO, which have no requirement, are
            // black. Example: row 2 BI holding -1 is red.
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                
                final Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                
                if (value instanceof Integer) {
                    Integer intValue = (Integer)value;
                    
                    if (intValue.intValue() < 0 && (column == 2 || column == 3 || column == 5 || column == 6) && row == 2) {
                                        comp.setBackground(Color.RED);
                    } else if (row == 0 && (column == 1 || column == 4 || column == 7)) {
                                        comp.setBackground(Color.BLACK);
                    } else if (row == 2 && (column == 2 || column == 3 || column == 5 || column == 6)) {
                                        comp.setBackground(Color.GREEN);
                    } else {               
                                        comp.setBackground(Color.WHITE);
                    }
                    
                } else {
                    comp.setBackground(Color.WHITE);   
                }
               
                return comp;
            }
        };
        
        //Numeric cells for UI, AI, BI, UO/CO, AO, BO, RO
        pointTable.getColumnModel().getColumn(1).setCellRenderer(cellRenderer);
        pointTable.getColumnModel().getColumn(2).setCellRenderer(cellRenderer); 
        pointTable.getColumnModel().getColumn(3).setCellRenderer(cellRenderer); 
        pointTable.getColumnModel().getColumn(4).setCellRenderer(cellRenderer); 
        pointTable.getColumnModel().getColumn(5).setCellRenderer(cellRenderer); 
        pointTable.getColumnModel().getColumn(6).setCellRenderer(cellRenderer); 
        pointTable.getColumnModel().getColumn(7).setCellRenderer(cellRenderer);

        
        JPanel tablePanel = new JPanel();
        VerticalFlowLayout tableListLayout = new VerticalFlowLayout();
        JPanel tableListPanel = new JPanel(tableListLayout);
        // Fixed size for the three-row table plus its header.
        pane.setPreferredSize(new Dimension(494, 78));
        pane.setBorder(BorderFactory.createEmptyBorder());
        pointTable.setBorder(BorderFactory.createEtchedBorder());
        tableListPanel.add(pane);
        tableListPanel.add(noteLabel);
        tablePanel.add(tableListPanel);
        
        TitledBorder summaryTitle = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                                         ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.slotSummary"),
                                         TitledBorder.CENTER, TitledBorder.TOP);
        summaryTitle.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        tablePanel.setBorder(summaryTitle);
        
        JPanel pagePanel = new JPanel();
        
        pagePanel.setLayout(new BoxLayout(pagePanel, BoxLayout.Y_AXIS));
        pagePanel.add(fieldPanel);
        pagePanel.add(sabPanel);
        pagePanel.add(tablePanel);
        add(pagePanel, BorderLayout.CENTER);
        
        // Read-only systems get every button disabled at construction; the selection listener
        // keeps the bus buttons disabled later.
        if (ViewUtils.isSystemReadOnly()) {
            controllerButton.setEnabled(false);
            sabAddButton.setEnabled(false);
            sabDeleteButton.setEnabled(false);
            sabModifyButton.setEnabled(false);
            sabConvertButton.setEnabled(false);
        }

        // Each label is a menu string plus an ellipsis, and each mnemonic is the first character
        // of a resource string.
        sabAddButton.setText(ResourceManager.getInstance().getString("menu.addDevice") + 
                             ResourceManager.getInstance().getString("common.elipsis"));
        sabAddButton.setMnemonic(ResourceManager.getInstance().getString("menu.addDevice.mnemonic").charAt(0));
        
        sabDeleteButton.setText(ResourceManager.getInstance().getString("menu.delete") + 
                                ResourceManager.getInstance().getString("common.elipsis"));
        sabDeleteButton.setMnemonic(ResourceManager.getInstance().getString("menu.delete.mnemonic").charAt(0));
        
        sabModifyButton.setText(ResourceManager.getInstance().getString("menu.modifyDevice") + 
                                ResourceManager.getInstance().getString("common.elipsis"));
        sabModifyButton.setMnemonic(ResourceManager.getInstance().getString("menu.modifyDevice.mnemonic").charAt(0));
        
        sabConvertButton.setText(ResourceManager.getInstance().getString("menu.convertDevice") + 
                                 ResourceManager.getInstance().getString("common.elipsis"));
        sabConvertButton.setMnemonic(ResourceManager.getInstance().getString("menu.convertDevice.mnemonic").charAt(0));
    }
    
    /**
     * Builds the confirmation for the selected rows. OTHER rows are kept only when
     * DeleteUtility.checkReferences approves them; other rows are always kept. Names are joined
     * with a comma and two spaces. If the user answers YES, processDeviceDelete removes the kept
     * rows.
     */
    private void deleteDevice(int[] sabDevices) {
        String deviceList = "";
        boolean hasOtherPortType = false;
        final ArrayList<ControllerTreeRow> selectedData = new ArrayList<ControllerTreeRow>();
        
        for (final int deviceIndex : sabDevices) {
            try {
                final ControllerTreeRow data = findDataByIndex(deviceIndex);
                
                if (data != null) {
                    final String device = data.getUserName();
                    
                    if (data.getPortType().equals("OTHER")) {
                        hasOtherPortType = true;
                        
                        try {
                            // A failed reference check shows an error for that device, leaves it
                            // out and goes on with the rest.
                            if (DeleteUtility.checkReferences(new DefaultIdentifier(data.getPortReference()), device, ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.cannotDeleteDeviceMessage"))) {
                                deviceList += device + ",  ";
                                selectedData.add(data);
                            }
                        } catch (Exception ex) {
                            Dialogs.displayError(this, ExceptionUtil.getDetailedMessage(ResourceManager.getInstance().getString("application.deleteFailedPrefix"), ex));
                        }
                    }
                    else {
                        deviceList += device + ",  ";
                        selectedData.add(data);
                    }
                }
            } catch (Exception ex) {
                // A failure outside the reference check aborts the whole delete before any
                // confirmation, so nothing is removed.
                Dialogs.displayError(this, ExceptionUtil.getDetailedMessage(ResourceManager.getInstance().getString("application.deleteFailedPrefix"), ex));
                
                return;
            }
        }
        
        // No deletable device was found, so no confirmation is shown.
        if (deviceList.isEmpty()) {
            return;
        }
        
        // The warning text changes if any OTHER device is involved, whether or not its reference
        // check passed.
        String displayMessage = ResourceManager.getInstance().getString(hasOtherPortType ? "definehardwaredialog.controllerselection.otherdevicewarning" :
            "definehardwaredialog.controllerselection.deleteDevice");
        
        displayMessage += "\n\n";
        // Removes the trailing three-character separator, turning "A,  B,  " into "A,  B".
        displayMessage += deviceList.substring(0, deviceList.length() - 3);
        
        DialogConfiguration dialogConfig = DialogConfiguration.buildWarningQuestion(displayMessage, 
                ResourceManager.getInstance().getString("definehardwaredialog.controllerselection.otherdevicetitle"));
        dialogConfig.setHelpTarget("devicedeletewarning");
        
        DialogOption option = Dialogs.displayOptionDialog(dialogConfig).getSelectedOption();
        
        // Only YES deletes; any other answer or a closed dialog leaves all devices in place.
        if (option == DialogOption.YES) {               
            processDeviceDelete(selectedData);
        } 
    }
    
    /**
     * Deletes each row through the hardware services. OTHER rows raise the refresh level to CLEAN,
     * and IOM_ON_SAB rows cause one mapped-flag update after the loop. A failed delete shows its
     * error and the loop continues, so some rows may be deleted while others remain.
     */
    private void processDeviceDelete(ArrayList<ControllerTreeRow> list) {
        if (!list.isEmpty()) {
            // Requests a NORMAL refresh as soon as anything is attempted, before knowing whether
            // the service calls succeed.
            updateRefreshMode(RefreshMode.NORMAL);
        }
        
        boolean shouldUpdateMapping = false;
        
        for (ControllerTreeRow data : list) {
            try {
                ServiceFactory.getInstance().getHardwareServices().deleteDevice(data.getPortReference());
                
                if (data.getPortType().equals("OTHER")) {
                    updateRefreshMode(RefreshMode.CLEAN);
                }
                else if (data.getPortType().equals("IOM_ON_SAB")) {
                    shouldUpdateMapping = true;
                }
            }
            catch (final ServiceException se) {
                LOGGER.error("Exception while updating mapping flag", se);
                Dialogs.displayError(this, se.getLocalizedMessage());
            }
        }

        if (shouldUpdateMapping) {
            try {
                ChangeFieldDeviceWorkflow.updateSystemMappedFlag();
            } catch (ServiceException e) {
                LOGGER.error("Exception while updating mapping flag", e);
                Dialogs.displayError(this, e.getLocalizedMessage());
            }
        }
    }
    
    /**
     * Raises refreshMode only when the new mode comes later in the enum's declaration order, so a
     * stronger pending refresh is never downgraded. The system is marked as needing a save on
     * every call, even when the level stays the same.
     */
    private void updateRefreshMode(final RefreshMode mode) {
        if (mode.compareTo(refreshMode) > 0) {
            refreshMode = mode;
        }
        CCTContext.getContext().getSystem().setSaveRequired(true);
    }
    
    /**
     * Opens the modify dialog for one row. Generic rows get a title built by the pattern "%s - %s
     * %s %d" from the title, package name, revision abbreviation and revision, but the dialog
     * itself is given the row's stored interface name and revision. Net rows are opened by code
     * number. Nothing is shown unless the dialog reports complete device data.
     */
    private void showModifyDialog(ControllerTreeRow row, String title, int mode, boolean onlyDeleteAllowed, FieldControllerData gsabData) {

        AddNetDeviceDialog addNetDeviceDialog = null;
        
        if (mode == MODIFY_GENERIC_SAB_DEVICE) {
            final String titleWithInfo = String.format("%s - %s %s %d", title, gsabData.getGenericInterface().getName(), 
                    ResourceManager.getInstance().getString("common.gsab.revision.abbreviation"), gsabData.getGenericInterface().getRevision());
            
            addNetDeviceDialog = new AddNetDeviceDialog(mode, row.getInterfaceName(), row.getInterfaceRevision(), row.getDeviceItemId(), 
                                                        titleWithInfo, row, onlyDeleteAllowed, gsabData);
        }
        else {
            addNetDeviceDialog = new AddNetDeviceDialog(mode, row.getCodeNumber(), row.getDeviceItemId(), title);
        }
        
        if (addNetDeviceDialog.isDeviceDataComplete()) {
            addNetDeviceDialog.setDeviceId(row.getPortReference());
            addNetDeviceDialog.prepareForShow();
            
            // Reload and refresh only when the dialog reports that it saved something.
            if (addNetDeviceDialog.wasObjectAdded()) {
                updateRefreshMode(RefreshMode.NORMAL);
                getControllerSoftwareMapping();
            }
        }
    }
    
    /**
     * Adds a bus device chosen in partDialog. When the part has an item id, net devices go through
     * AddNetDeviceDialog, and other modes use HDWAddDialog to pick a name and instance count. When
     * there is no item id, only generic interfaces are added, identified by interface name and
     * revision. Any other case does nothing.
     */
    private void showAddDialog(PartDialog partDialog, String title, int mode, String deviceItemId) {
        String itemId = partDialog.getSelectedItemId();
        String itemName = partDialog.getSelectedName();
        
        if (itemId != null) {
            final String codeNumber = partDialog.getSelectedCodeNumber();
            
            if (mode == ADD_NET_SAB_DEVICE) {
                AddNetDeviceDialog addNetDeviceDialog = new AddNetDeviceDialog(mode, codeNumber, deviceItemId, title);
                addNetDeviceDialog.setDeviceId(itemId);
                addNetDeviceDialog.prepareForShow();
                
                if (addNetDeviceDialog.wasObjectAdded()) {
                    updateRefreshMode(RefreshMode.NORMAL);
                    getControllerSoftwareMapping();
                }
            }
            else {
                HDWAddDialog addDeviceDialog = new HDWAddDialog(title, mode);
                addDeviceDialog.setDeviceName(itemName);
                addDeviceDialog.prepareForShow();
                
                if (!addDeviceDialog.wasCancelled()) {
                    // The name is shortened so that a numeric suffix still fits the 31-character
                    // limit. The suffix width is judged from instances plus starting index.
                    final int ADD_DEVICE_MAX_LENGTH = 31;
                    final int ADD_DEVICE_MAX_LENGTH_INSTANCE_ONE_SPACE = ADD_DEVICE_MAX_LENGTH - 1;
                    final int ADD_DEVICE_MAX_LENGTH_INSTANCE_TWO_SPACE = ADD_DEVICE_MAX_LENGTH - 2;
                    
                    setCursor(new Cursor(Cursor.WAIT_CURSOR));
                    String name = addDeviceDialog.getDeviceName();
                    
                    // Sum 2 to 9: names of 31 or more characters are cut to 30. Sum 10 to 99:
                    // names of 30 or more are cut to 29. Sum over 99: names of 29 or more are cut
                    // to 28. Example: 5 instances from index 10 gives a sum of 15, so a
                    // 33-character name becomes 29 characters. A sum of 1 or less is left
                    // untouched.
                    if (addDeviceDialog.getNumOfInstances() + addDeviceDialog.getStartingIndex() > 1 && 
                            addDeviceDialog.getNumOfInstances() + addDeviceDialog.getStartingIndex() <= 9) {
                       if (name.length() >= ADD_DEVICE_MAX_LENGTH) {
                           //trim by 1
                           name = name.substring(0, ADD_DEVICE_MAX_LENGTH_INSTANCE_ONE_SPACE);
                       }
                    } else if (addDeviceDialog.getNumOfInstances() + addDeviceDialog.getStartingIndex() > 9 && 
                            addDeviceDialog.getNumOfInstances() + addDeviceDialog.getStartingIndex() <= 99) {
                        if (name.length() >= ADD_DEVICE_MAX_LENGTH_INSTANCE_ONE_SPACE) {
                            //trim by 2
                            name = name.substring(0, ADD_DEVICE_MAX_LENGTH_INSTANCE_TWO_SPACE);
                        }
                    } else if (addDeviceDialog.getNumOfInstances() + addDeviceDialog.getStartingIndex() > 99) {
                        if (name.length() >= ADD_DEVICE_MAX_LENGTH_INSTANCE_TWO_SPACE) {
                            //trim by 3
                            name = name.substring(0, ADD_DEVICE_MAX_LENGTH_INSTANCE_TWO_SPACE - 1);
                        }
                    }
       
                    addDeviceDialog.setDeviceName(name);
                    
                    // Only IOM devices are added here, as bus devices. For other modes this method
                    // makes no add call and only checks the dialog's wasObjectAdded result.
                    if (mode == ADD_IOM_SAB_DEVICE) {
                        addNewDevice(itemId,  addDeviceDialog.getDeviceName(), true, addDeviceDialog.getNumOfInstances(), addDeviceDialog.getStartingIndex());
                    }
                    else {
                        if( addDeviceDialog.wasObjectAdded()){
                            updateRefreshMode( RefreshMode.CLEAN );
                        }
                    }
                    // Reloads after the name dialog is confirmed, whether or not a device was
                    // added.
                    getControllerSoftwareMapping();
                }
            }
        }
        else {
            if (mode == ADD_GENERIC_SAB_DEVICE) {
                final String interfaceName = partDialog.getSelectedInterfaceName();
                final int interfaceRevision = partDialog.getSelectedInterfaceRevision();
                final String titleWithInfo = String.format("%s - %s %s %d", title, interfaceName, 
                        ResourceManager.getInstance().getString("common.gsab.revision.abbreviation"), interfaceRevision);
                
                // New generic devices have no existing row or package data yet, so those arguments
                // are null and deleting only is not forced.
                AddNetDeviceDialog addNetDeviceDialog = new AddNetDeviceDialog(mode, interfaceName, interfaceRevision, deviceItemId, 
                                                                               titleWithInfo, null, false, null);
                addNetDeviceDialog.setDeviceId(itemId);
                addNetDeviceDialog.prepareForShow();
                
                if (addNetDeviceDialog.wasObjectAdded()) {
                    updateRefreshMode(RefreshMode.NORMAL);
                    getControllerSoftwareMapping();
                }
            }
        }
    }
    
    /**
     * Adds the given number of instances from startingIndex in one service call, then updates the
     * system's mapped flag. The NORMAL refresh is requested only when both calls succeed; a
     * failure is logged and shown, and callers still reload afterwards.
     */
    private void addNewDevice(String itemId, String name, boolean sabDevice, int instances, int startingIndex) {
        try {
            ServiceFactory.getInstance().getHardwareServices().addMultipleDevices(name, itemId, instances, startingIndex, sabDevice);
            ChangeFieldDeviceWorkflow.updateSystemMappedFlag();
            updateRefreshMode(RefreshMode.NORMAL);
        }
        catch (final ServiceException se) {
            LOGGER.error(String.format("Exception during adding new device [itemId = %s, name= %s, sabDevice = %s, instances = %s, startingIndex = %s", 
                                       itemId, name, sabDevice, instances, startingIndex), se);
            Dialogs.displayError(se.getLocalizedMessage());
        }
    }
    
    /**
     * Full reload. The tree is read first so the actual slot counts are current, then the system's
     * software mapping supplies the four required counts, and then the table and note are rebuilt.
     * If the mapping call fails, the list and tree are already reloaded but the table keeps its
     * previous values.
     */
    private void getControllerSoftwareMapping() {
        
        getControllerTreeStructure();
        
        try {
            unMappedSystem = ServiceFactory.getInstance().getHardwareServices().getSoftwareMapping(CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
            requiredAOs = unMappedSystem.getAO();
            requiredBOs = unMappedSystem.getBO();
            requiredAIs = unMappedSystem.getAI();
            requiredBIs = unMappedSystem.getBI();
            buildPointSummaryLabel();
            
        } catch (ServiceException se) {
            LOGGER.error("Excpetion during getting software mapping", se);
            Dialogs.displayError(se.getLocalizedMessage());
        }
    }
    
    /**
     * Fills all three table rows. UI, UO/CO and RO in the required row are always 0. The remainder
     * row is recomputed by calculatePoints just before it is written. Then the note text is built
     * from the shortages.
     */
    private void buildPointSummaryLabel() {
        
        //Row 0 Required
        pointTable.getModel().setValueAt(Integer.valueOf(0), 0, 1);//UI
        pointTable.getModel().setValueAt(Integer.valueOf(requiredAIs), 0, 2);//AI  
        pointTable.getModel().setValueAt(Integer.valueOf(requiredBIs), 0, 3);//BI
        pointTable.getModel().setValueAt(Integer.valueOf(0), 0, 4);//UO
        pointTable.getModel().setValueAt(Integer.valueOf(requiredAOs), 0, 5);//AO
        pointTable.getModel().setValueAt(Integer.valueOf(requiredBOs), 0, 6);//BO
        pointTable.getModel().setValueAt(Integer.valueOf(0), 0, 7);//RO

        //Row 1 Physical
        pointTable.getModel().setValueAt(Integer.valueOf(actualUIs), 1, 1);//UI
        pointTable.getModel().setValueAt(Integer.valueOf(actualAIs), 1, 2);//AI
        pointTable.getModel().setValueAt(Integer.valueOf(actualBIs), 1, 3);//BI
        pointTable.getModel().setValueAt(Integer.valueOf(actualUOs), 1, 4);//UO
        pointTable.getModel().setValueAt(Integer.valueOf(actualAOs), 1, 5);//AO
        pointTable.getModel().setValueAt(Integer.valueOf(actualBOs), 1, 6);//BO
        pointTable.getModel().setValueAt(Integer.valueOf(actualROs), 1, 7);//RO
        
        //Row 2 Calculated  
        calculatePoints();
        
        pointTable.getModel().setValueAt(Integer.valueOf(calculatedUIs), 2, 1);//UI
        pointTable.getModel().setValueAt(Integer.valueOf(calculatedAIs), 2, 2);//AI
        pointTable.getModel().setValueAt(Integer.valueOf(calculatedBIs), 2, 3);//BI
        pointTable.getModel().setValueAt(Integer.valueOf(calculatedUOs), 2, 4);//UO
        pointTable.getModel().setValueAt(Integer.valueOf(calculatedAOs), 2, 5);//AO
        pointTable.getModel().setValueAt(Integer.valueOf(calculatedBOs), 2, 6);//BO
        pointTable.getModel().setValueAt(Integer.valueOf(calculatedROs), 2, 7);//RO
        
        // The note adds up the shortages per direction, counting only negative remainders.
        // Example: AI -2, BI -1 and BO -4 give a note saying the system requires 3 additional
        // inputs and 4 additional outputs. With no shortage the note is empty.
        String errorText = "";
        int combinedInputs = 0;
        if ((calculatedAIs) < 0) 
            combinedInputs += Math.abs(calculatedAIs);
        if ((calculatedBIs) < 0)
            combinedInputs += Math.abs(calculatedBIs);
        if (combinedInputs > 0)
            errorText = " " + ResourceManager.getInstance().getString("common.systemrequires") + " " +
                        combinedInputs + " " + 
                        ResourceManager.getInstance().getString("common.additionalinputs");
        
        int combinedOutputs = 0;
        if ((calculatedAOs) < 0) 
            combinedOutputs += Math.abs(calculatedAOs);
        if ((calculatedBOs) < 0)
            combinedOutputs += Math.abs(calculatedBOs);
        if (combinedOutputs > 0)
            if (errorText.equals("")){
                errorText = " " + ResourceManager.getInstance().getString("common.systemrequires") + " " +
                            combinedOutputs + " " + 
                            ResourceManager.getInstance().getString("common.additionaloutputs");
            } else {
                errorText = errorText + " " + ResourceManager.getInstance().getString("common.and") + " " +
                            combinedOutputs + " " + 
                            ResourceManager.getInstance().getString("common.additionaloutputs");
                
            }
        
        // Font and color are set on every rebuild; an empty text simply shows nothing.
        noteLabel.setText(errorText);
        noteLabel.setFont( new Font(noteLabel.getFont().getName(), Font.BOLD, noteLabel.getFont().getSize()) );
        noteLabel.setForeground( Color.RED );
    }
    
    /**
     * Computes what is left per type after spare universal points cover shortages. AI takes UIs
     * first, then BI takes the UIs still left. AO takes UOs, then BO takes ROs and finally the UOs
     * still left. Example: required AI 5 and BI 3, with AI 2, BI 1 and UI 4 available, gives AI
     * -3. Three UIs cover it, leaving AI 0 and UI 1. BI -2 then takes the last UI, leaving BI -1
     * and UI 0.
     */
    private void calculatePoints()
    {
        if(fieldController != null)
        {
            calculatedAIs = actualAIs - requiredAIs;
            calculatedBIs = actualBIs - requiredBIs;
            calculatedAOs = actualAOs - requiredAOs;
            calculatedBOs = actualBOs - requiredBOs;

            int needed = 0;

            // The UI pool starts full; the AI step may reduce it before the BI step reads
            // calculatedUIs.
            calculatedUIs = actualUIs;
            if (calculatedAIs < 0)
            {
                needed = Math.abs(calculatedAIs);
                if (needed > actualUIs)
                { 
                    calculatedUIs = 0; 
                    calculatedAIs += actualUIs; 
                }
                else 
                { 
                    calculatedUIs = actualUIs - needed; 
                    calculatedAIs += needed; 
                }
            }

            // BI draws on calculatedUIs, which is what AI left, not on actualUIs; that is why the
            // AI step runs first.
            if (calculatedBIs < 0) 
            {  
                needed = Math.abs(calculatedBIs); 
                if (needed > calculatedUIs) 
                {  
                    calculatedBIs += calculatedUIs; 
                    calculatedUIs = 0; 
                }
                else 
                { 
                    calculatedUIs -= needed; 
                    calculatedBIs += needed; 
                }
            }

            // UO and RO pools start full. AO uses UOs before BO, so BO only gets UOs that AO did
            // not need.
            calculatedUOs = actualUOs; 
            calculatedROs = actualROs;

            if (calculatedAOs < 0)
            {
                needed = Math.abs(calculatedAOs);
                if (needed > actualUOs)
                { 
                    calculatedAOs += actualUOs; 
                    calculatedUOs = 0; 
                }
                else 
                { 
                    calculatedUOs = actualUOs - needed; 
                    calculatedAOs += needed; 
                }
            }

            // BO uses relay outputs first. Example: BO -5 with RO 2 leaves BO -3 and RO 0 before
            // the UO step below.
            if (calculatedBOs < 0)
            {
                needed = Math.abs(calculatedBOs);
                if (needed > actualROs)
                { 
                    calculatedROs = 0; 
                    calculatedBOs += actualROs; 
                }
                else 
                { 
                    calculatedROs = actualROs - needed; 
                    calculatedBOs += needed; 
                }
            }

            // Any BO shortage still left draws on the UOs that AO did not take. Continuing the
            // example, UO 3 covers BO -3, leaving BO 0 and UO 0.
            if (calculatedBOs < 0)
            {
                needed = Math.abs(calculatedBOs); 
                if (needed > calculatedUOs)
                { 
                    calculatedBOs += calculatedUOs; 
                    calculatedUOs = 0; 
                }
                else 
                { 
                    calculatedUOs -= needed; 
                    calculatedBOs += needed; 
                }
            }
            
        }
        else { //If Field Controller is not defined
            // Without a field controller every remainder is 0, so the table shows no shortage and
            // the note stays empty.
            calculatedAIs = 0;
            calculatedUIs = 0; 
            calculatedBIs = 0; 
            calculatedAOs = 0;
            calculatedUOs = 0;
            calculatedBOs = 0; 
            calculatedROs = 0; 
            
        }
    }
    
    /**
     * Linear search for the first row whose user name equals the list label; returns null if there
     * is none. controllerTree must already be loaded.
     */
    private ControllerTreeRow findDataByLabel(String value)
    {
        for (ControllerTreeRow row : controllerTree)
        {
            if (row.getUserName().equals(value))
                return row;
        }
        
        return null;
    }
    
    /**
     * Turns a list position into a row through the item-id map. A position that is not in the map,
     * such as -1 for no selection, gives a null id, which matches no row as long as rows carry
     * item ids, so the result is null.
     */
    private ControllerTreeRow findDataByIndex(int index)
    {
        final String deviceItemId = sabDeviceIndexItemIdMap.get(index);
        
        for (ControllerTreeRow row : controllerTree)
        {
            if (row.getDeviceItemId().equals(deviceItemId)) {
                return row;
            }
        }
        
        return null;
    }
    
    /**
     * Rebuilds all tree-derived state from scratch: counters, list and map are cleared, licenses
     * are checked, and then each row is handled by port type. Controller rows set fieldController,
     * the text and the slot counts. IOM_ON_SAB rows are listed and counted. LOCAL_DISPLAY and
     * OTHER rows are only listed. SAB Trunk rows are skipped. Afterwards the advanced flag is
     * stored, the callback runs and primitive support is confirmed.
     */
    private void getControllerTreeStructure() {
        fieldController = null;
        //Unused
        calculatedAOs = 0;
        calculatedBOs = 0;
        calculatedAIs = 0;
        calculatedBIs = 0;
        calculatedUIs = 0;
        calculatedUOs = 0;
        calculatedROs = 0;
        
        //Selected Hardware
        actualAOs = 0;
        actualBOs = 0;
        actualAIs = 0;
        actualBIs = 0;
        actualUOs = 0;
        actualUIs = 0;
        actualROs = 0;
        String codeNumber = null;
        ((DefaultListModel<?>) sabDeviceList.getModel()).removeAllElements();
        // Cleared together with the list model so that list positions and map keys start from 0
        // together.
        sabDeviceIndexItemIdMap.clear();
        try {
            
            // The license check has already loaded controllerTree; the tree is read again only if
            // that check swapped devices.
            final boolean refreshTree = validateDefaultControllerLicenses();
            if( refreshTree ){
                controllerTree = ServiceFactory.getInstance().getHardwareServices().getTreeStructure();
            }
            
            for (ControllerTreeRow row : controllerTree) {
                // Controller row: enables adding bus devices unless the system is read-only. If
                // several controller rows appear, the last one becomes fieldController, but all of
                // their slot counts are summed.
                if (row.getPortType().equals("FCB Trunk")) {
                    
                    if (!ViewUtils.isSystemReadOnly()) {
                        sabAddButton.setEnabled(true);
                    }
                    
                    updateFieldBusDeviceInfo(row);
                    codeNumber = row.getCodeNumber();
                    isAdvancedController = FieldControllerCache.getInstance().getInstalledDevice(codeNumber).isRealTimeClockEnabled();
                    updateHardwareSlotCount(row);
                } 
                else if (row.getPortType().equals("SAB Trunk")) {
                    //Do nothing
                } 
                else if (row.getPortType().equals("IOM_ON_SAB")) {
                    // The label "user -- display" is written back into the row, so that
                    // findDataByLabel can match the list entry.
                    row.setUserName(row.getUserName() + CONST_DASH_SPACE +row.getDisplayName());
                    updateSabDeviceList(row);
                    updateHardwareSlotCount(row);
                } 
                else if (row.getPortType().equals("LOCAL_DISPLAY")){
                    row.setUserName(row.getUserName());
                    updateSabDeviceList(row);
                }
                else if (row.getPortType().equals("IOM_ON_FCB")) {
                //Same as controller
                    sabAddButton.setEnabled(false);
                    // A controller that is itself an IOM on the field bus: adding bus devices is
                    // disabled and it is never treated as advanced.
                    updateFieldBusDeviceInfo(row);
                    isAdvancedController = false;
                    updateHardwareSlotCount(row);
                } 
                else if (row.getPortType().equals("OTHER")) 
                {
                    updateSabDeviceList(row);
                }
            }
            
            // Publishes whatever the last controller row decided; with no controller row, the
            // value from the previous reload is kept.
            CCTContext.getContext().getSystem().getSystemInfo().setAdvancedController(isAdvancedController);
            
            controllerTreeChanged.perform();
            // codeNumber stays null when the tree has no FCB Trunk row, for example when the
            // controller is an IOM_ON_FCB.
            ChangeFieldDeviceWorkflow.confirmPrimitivesSupportForNewFieldDevice(null, codeNumber, this);

        } catch (final ServiceException se) {
            // A service failure stops the walk where it happened, so the callback and primitive
            // check are skipped and the list may be partly filled.
            LOGGER.error("Exception during ControllerSelectionPanel.getControllerTreeStructure", se);
            
            Dialogs.displayError(se.getLocalizedMessage());
        }
    }

    @SuppressWarnings({"boxing", "unchecked"})
    private boolean validateDefaultControllerLicenses() throws ServiceException{
        boolean defaultControllerPresent = false;
        Boolean result;
        boolean refreshTree = false;
        
        final CheckDefaultControllerCommand cwcc = new CheckDefaultControllerCommand(AppSessionManager.instance().getDefaultSession().getId());
        cwcc.execute();
        final Iterator<Boolean> result_it = ((Collection<Boolean>) cwcc.getResult()).iterator();
        
        if (result_it.hasNext()) {
            result = result_it.next();
            defaultControllerPresent = result;
        }        
        controllerTree = ServiceFactory.getInstance().getHardwareServices().getTreeStructure();
        if( defaultControllerPresent ){
            // Iterates over the tree read before any replacement, so each unlicensed row is
            // handled once per call.
            for (ControllerTreeRow row : controllerTree) {
                
                FieldControllerCache fCache = (FieldControllerCache) FieldControllerCache.getInstance();
                ReleaseModePackageInfo rmpInfo = ReleaseModeCache.getInstance().getCurrentReleaseMode();                
                FieldControllerData selectedRow = fCache.getDevice(row.getCodeNumber(), rmpInfo);
                if(null != selectedRow && !selectedRow.isLicensed() ){
                    String artificalDeviceItemId = "";
                    if(selectedRow.getDeviceType().contains("IOM")){
                        artificalDeviceItemId = fCache.getDevice( ARTIFICIAL_IO_FIELD_DEVICE, rmpInfo).getLibraryId();
                    } else {
                        artificalDeviceItemId = fCache.getDevice( ARTIFICIAL_FIELD_DEVICE, rmpInfo).getLibraryId();
                    }
                    ChangeFieldDeviceWorkflow.changeFieldDevice( artificalDeviceItemId );
                    refreshTree = true;
                }
            }
        } 
        return refreshTree;
    }
    
    /**
     * Adds all seven slot counts of one row to the actual totals. Example: totals AI 2 plus a row
     * with AI 4 gives AI 6.
     */
    private void updateHardwareSlotCount(final ControllerTreeRow row) {
        actualAIs += row.getAI();
        actualAOs += row.getAO();
        actualBIs += row.getBI();
        actualBOs += row.getBO();
        actualUIs += row.getUI();
        actualUOs += row.getUO();
        actualROs += row.getRO();
    }
    
    /**
     * Appends the row's label and records its item id under the new last position. The third entry
     * added is stored under key 2.
     */
    private void updateSabDeviceList(final ControllerTreeRow row) {
        ((DefaultListModel<String> ) sabDeviceList.getModel()).addElement(row.getUserName());
        int lastAddedElementIndex = sabDeviceList.getModel().getSize()-1;
        sabDeviceIndexItemIdMap.put(lastAddedElementIndex, row.getDeviceItemId());
    }
    
    /**
     * Makes this row the field controller and shows "user -- display". While the system's hardware
     * is not yet defined, it also records the controller model name, requests a NORMAL refresh and
     * updates the mapped flag.
     */
    private void updateFieldBusDeviceInfo(final ControllerTreeRow row) throws ServiceException {
        fieldController = row;
        controllerTextField.setText(row.getUserName() + CONST_DASH_SPACE + row.getDisplayName());
        
        if (!CCTContext.getContext().getSystem().getSystemInfo().isHardwareDefined()) {
            // the hardware is not defined yet, so record the controller and mark the system for saving
            updateControllerModelName();
            updateRefreshMode(RefreshMode.NORMAL);
            ChangeFieldDeviceWorkflow.updateSystemMappedFlag();
        }
    }
    
    /**
     * Writes the controller's display name, address and BACnet instance to the system. The address
     * is cast to short, so values outside the short range wrap. fieldController must be non-null.
     */
    private void updateControllerModelName() {
        CCTContext.getContext().getSystem().setControllerModelName(fieldController.getDisplayName(), 
                                                                  (short)fieldController.getAddress(), 
                                                                  fieldController.getBACnetInstance());
    }
    
    /**
     * Conversion in two service calls. First the open system is exported to a replace.caf file
     * under the application.upload.file.path property. Then the service replaces the net sensor in
     * that file with the chosen generic interface. On success the file is substituted as the open
     * file; if that substitution returns false, the host dialog is disposed instead of showing the
     * status.
     */
    private boolean convertDevice(String interfaceName, int interfaceRevision, int instanceNumber, int macAddress) {
        try {
            boolean success = false;
            String statusText = null;
            final String fileName = System.getProperty("application.upload.file.path") + "\\replace." + "caf";
            final RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
            final DefaultSystem system = CCTContext.getContext().getSystem();
            final String newSystemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
            // Read before the export, so the substitution gets the system's state from before the
            // conversion.
            final boolean isNew = system.isNew();
            
            StatusResult result = ServiceFactory.getInstance().getSystemService().createCIFFromSystem(fileName, newSystemId, reqHeader);
            
            // An export that fails reports the result's note, or the access-denied text for code
            // 533, or the result's name; if none applies, the status text stays null.
            if (result.getCode().intValue() != 0) {
                if (result.getNote() != null) {
                    statusText = result.getNote();
                } else if(result.getCode().intValue() == 533) {
                    statusText = ResourceManager.getInstance().getString("saveFile.accessDenied");
                } else if(result.getName() != null) {
                    statusText = result.getName();
                } 
            }
            else {
                result = ServiceFactory.getInstance().getSystemService()
                                                     .replaceNetSensorDevice(fileName, interfaceName, interfaceRevision, instanceNumber, macAddress);
                if (result.getCode().intValue() == 0) {
                    success = true;
                    statusText = ResourceManager.getInstance().getString("definehardwaredialog.convertToGsab.success");
                }
                else if (result.getCode().intValue() == 12049) {
                    // Code 12049 selects the partial-success text and still counts as success, so
                    // the file is substituted; 412 selects the no-points text and counts as
                    // failure.
                    success = true;
                    statusText = ResourceManager.getInstance().getString("definehardwaredialog.convertToGsab.partialSuccess");
                }
                else if (result.getCode().intValue() == 412) {
                    success = false;
                    statusText = ResourceManager.getInstance().getString("definehardwaredialog.convertToGsab.noPoints");
                }
                else {
                    statusText = result.getName() + ": " + result.getNote();
                }
            }
            
            // Failures only show the status text; successes go on to file substitution.
            if (!success) {
                Dialogs.displayError(statusText);
            }
            else {
                if (MediatorUtils.getInstance().substituteOpenFile(fileName, isNew)) {
                    Dialogs.displayMessage(statusText);
                }
                else {
                    theDialog.dispose();
                }
            }
            return success;
        }
        catch (Exception ex) {
            Dialogs.displayError(ex.getLocalizedMessage());
            return false;
        }
    }
    
    /**
     * Strongest refresh level requested since the last clearRefreshMode.
     */
    @Override
    public RefreshMode getRefreshMode() {
        return refreshMode;
    }

    @Override
    public void clearRefreshMode() {
        refreshMode = RefreshMode.NONE;
    }

    /**
     * Sets the column widths, then does the first full load. Any failure, including a null-pointer
     * failure from the load, is logged and shown with a fixed prefix instead of being thrown.
     */
    @Override
    public void prepareForShow() {
        try {
            pointTable.getColumnModel().getColumn(0).setPreferredWidth(140);//Category
            pointTable.getColumnModel().getColumn(1).setPreferredWidth(50);//UI
            pointTable.getColumnModel().getColumn(2).setPreferredWidth(50);//AI
            pointTable.getColumnModel().getColumn(3).setPreferredWidth(50);//BI
            pointTable.getColumnModel().getColumn(4).setPreferredWidth(50);//UO
            pointTable.getColumnModel().getColumn(5).setPreferredWidth(50);//AO
            pointTable.getColumnModel().getColumn(6).setPreferredWidth(50);//BO
            pointTable.getColumnModel().getColumn(7).setPreferredWidth(50);//RO
            
            getControllerSoftwareMapping();
        } catch (final Exception e) {
            LOGGER.error("HardwareDefinitionWizard.PrepareForShow", e);
            Dialogs.displayError(this, "HardwareDefinitionWizard.PrepareForShow: " + e.getLocalizedMessage());
        }
    }
    
    /**
     * Needs a controller row from the last reload; with none, fieldController is null and this
     * throws NullPointerException.
     */
    public String getControllerName() {
        return fieldController.getDisplayName();
    }
    
    /**
     * Hiding is always allowed; this panel has no pending edits to protect.
     */
    @Override
    public OperationRequest getAllowHide() {
      return OperationRequest.ALLOW_HIDE; 
    }
    
    @Override
    public boolean isInEditMode() {
        return false;
    }

    /**
     * No work is needed here, because each device change is sent to the hardware services inside
     * its own button action.
     */
    @Override
    public void prepareForHide() {}
    @Override
    public void persistViewSettings() {}

    @Override
    public void clickApplyButton() {}
    @Override
    public void clickCancelButton() {}
 
}
