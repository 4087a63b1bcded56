/*
 * Runs the download step of a bulk device-communication wizard for four wizard types:
 * DOWNLOAD_MULTIPLE, DOWNLOAD_CONTROLLER, DOWNLOAD_MULTIPLE_RADIO and DOWNLOAD_ZFR.
 * createOperations builds a fixed array of controller operations for the type once the wizard data
 * is set. finish validates the controller table, handleRemainingFinishTransition picks the first
 * operation that has target devices, and startFinish issues it. updateOperationStatus then chains
 * boot, main, wireless-main and application transfers as each one's rows complete. Per-row
 * attribute templates are reduced into temporary parameter XML files held in parameterFilesHash,
 * which operationsFinished deletes once a run completes.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard;

import com.rennovio.cct.dataaccess.daService.DiscoveryService;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandListOf;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.diagram.CCTConstants;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.utils.CAFUtil;
import com.rennovio.cct.ui.common.utils.IncompatibilityUtils;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeTemplateUtilities;
import com.rennovio.cct.ui.component.table.TableUtilities;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerDataSource;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerPage;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerTableModel;
import com.rennovio.cct.ui.component.wizard.load.SmartLoadHelper;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mediator.SaveFileCursorSwingWorker;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.DefaultWizardContext;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DownloadControllerPage extends ControllerPage {
    /**
     * System status value that excludes a row from boot download: requiresBootDownload(int) is
     * false whenever the row's system status equals this string.
     */
    private static final String MAIN_CODE_REQUIRED_SYSTEM_STATUS = "0";
    /**
     * Indices into operations for the four-entry layout built for DOWNLOAD_CONTROLLER and
     * DOWNLOAD_MULTIPLE; DOWNLOAD_ZFR reuses only the first two indices in its two-entry array.
     */
    private static final int BOOT_DOWNLOAD = 0;
    private static final int MAIN_DOWNLOAD = 1;
    private static final int MAIN_WIRELESS_DOWNLOAD = 2;
    private static final int APP_DOWNLOAD = 3;
    /**
     * Index of the single operation in the DOWNLOAD_MULTIPLE_RADIO layout; it shares the value 0
     * with BOOT_DOWNLOAD, so which one applies depends on the wizard type.
     */
    private static final int RADIO_ONLY_DOWNLOAD = 0;
    /**
     * Array lengths for the three layouts; handleRemainingFinishTransition compares
     * operations.length against MAIN_WIRELESS_DOWNLOAD to tell the four-entry layout from the ZFR
     * one.
     */
    private static final int OPERATIONS_COUNT = 4;
    private static final int ZFR_OPERATIONS_COUNT = 2;
    private static final int RADIO_ONLY_OPERATIONS_COUNT = 1;
    /**
     * Instance part of the object reference that getRadioFirmwareVersion reads the device's radio
     * firmware version from.
     */
    private static final String ZIGBEE_DL_CLASS_INSTANCE = "1";
    
    // Map contains key(mac address) - value(device name)
    private Map<String, String> deviceNameHash ;
    
    // Map contains key(mac address) - value(instance number)
    private Map<String, String> instanceNumberHash;

    // Map contains key(mac address) - value(parameter file name)
    private Map<Short, String> parameterFilesHash = new Hashtable<>();
    /**
     * Queue of addresses still waiting for an application download in DOWNLOAD_MULTIPLE;
     * processAppDownload removes addresses from the head, one controller per request.
     */
    private List<Short> appMacAddrs;
    /**
     * Union of mainMacAddrs and mainWirelessMacAddrs, used so controllers needing neither kind of
     * main transfer get the "not required" status in one call.
     */
    private List<Short> mainAllMacAddrs;
    /**
     * Addresses needing a wired main code transfer (operation type 1), filled in
     * handleRemainingFinishTransition and reset to null by moveOn.
     */
    private List<Short> mainMacAddrs;
    /**
     * Addresses needing a wireless main code transfer (operation type 7); stays null in the ZFR
     * layout because that array has no wireless entry.
     */
    private List<Short> mainWirelessMacAddrs;
    /**
     * Force flags mirrored from the three check boxes; operationRequired reads them so a transfer
     * runs even when the device already reports valid code.
     */
    private boolean forceBootDownload = false;
    private boolean forceMainDownload = false;
    private boolean forceRadioDownload = false;
    
    private JCheckBox bootForcedCheckBox = new JCheckBox();
    private JCheckBox mainForcedCheckBox = new JCheckBox();
    private JCheckBox radioForcedCheckBox = new JCheckBox();
    /**
     * Shows the path of the last exported template; moveOn clears it.
     */
    private JLabel selectedFile = new JLabel();
    /**
     * Created in initializeAfterSettingWizardData; every template read, import and export goes
     * through it, so it must exist before any file is validated.
     */
    private DownloadControllerPageTemplateUtilities templateUtil;
    /**
     * First operation and its target addresses, chosen by handleRemainingFinishTransition and
     * consumed by startFinish; finish nulls both so a previous run's choice is never reused.
     */
    private List<Short> macAddrs;
    private ControllerPage.ControllerOperation op;
    /**
     * Path of the saved temporary copy of the current system; once set, createTempCafFile returns
     * it without saving again.
     */
    private String tempFilePath;

    /**
     * Wizard data must be set before this runs, because both the template helper and the operation
     * layout depend on the wizard type; createOperations does nothing if operations already
     * exists.
     */
    @Override
    public void initializeAfterSettingWizardData() {
        templateUtil = new DownloadControllerPageTemplateUtilities(this, getWizardData().getWizardType());
        
        createOperations();
    }
    
    /**
     * Exposes the table model so the template helper can read rows on export and fill them on
     * import.
     */
    public ControllerTableModel getModel() {
        return theModel;
    }
    
    private DeviceCommunicationWizardType getWizardType() {
        return getWizardData().getWizardType();
    }

    /**
     * Returns false on every path, so the wizard never advances directly from here. On a
     * validation failure the cursor is reset to the default cursor so the wait cursor does not
     * remain after the error dialog.
     */
    @Override
    public boolean finish(StepTransitionEvent stepTransitionEvent) {
        if (!stopCellEditing()) {
            stepTransitionEvent.getController().getUIComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return false;
        }
        
        macAddrs = null;
        op = null; 
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE
                || getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
            // Passing false means a selected row with no application file is an error here, unlike
            // saving a template.
            if (!validateControllerTableData(false)) {
                stepTransitionEvent.getController().getUIComponent().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return false;
            }
        } 
        
        super.finish(stepTransitionEvent);
        
        return false;
    }
    
    // Called after an operation has succeeded. 
     // operationType - The type of operation
    @Override
    protected void operationSucceeded(int rowIndex, int operationType) {       
        
        // Operation type 1 is the main code transfer (see createOperations). After it succeeds the
        // row's communication mode is recomputed for the online mode so the table shows the mode
        // the device is in after the transfer.
        super.operationSucceeded(rowIndex, operationType);
        // reset communication mode to online after a main code transfer
        if (operationType == 1) {
            String macAddressString = theModel.getMacAddressString(rowIndex);
            short macAddress = Short.parseShort(macAddressString);
            String communicationMode = getControllerCommunicationMode(Mode.ONLINE, macAddress, (short) 255);
            theModel.setCommunicationMode(communicationMode, rowIndex);
        }
    }
        
    /**
     * Checks only selected rows and only in DOWNLOAD_MULTIPLE; for every other type the loop skips
     * all rows and returns true. Checks run in the order name, instance, application file,
     * parameter file, and the first failure shows one error dialog and returns false.
     * isEmptyAppFileValid is true only from the save-template button, so a template can be saved
     * before every row has an application.
     */
    private boolean validateControllerTableData(boolean isEmptyAppFileValid) {
        for (int i = 0; i < theModel.getRowCount(); i++) {
            if (!theModel.getSelected(i) || (getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE)) {
                continue;
            }
            if (theModel.getName(i) == null || theModel.getName(i).isEmpty()) {
                Dialogs.displayError(ResourceManager.getInstance().getString("common.invalid.data"));
                return false;
            }
            if (theModel.getInstance(i) == null) {
                Dialogs.displayError(ResourceManager.getInstance().getString("common.invalid.data"));
                return false;
            }
            // A failed file check notifies the table of a data change before returning false, so
            // the table redraws its rows.
            if (!validateApplicationFile(i, isEmptyAppFileValid)) {
            	theModel.fireTableDataChanged();
                return false;
            }
            if (!validateParameterFile(i) ) {
                theModel.fireTableDataChanged();
            	return false;
            }
        }
        return true;
    }
    
    /**
     * A blank parameter file is accepted. Otherwise the path must be an existing regular file
     * whose name ends in ".xml" in any letter case, must parse as a template with a "Template"
     * root, and must hold a device entry for this row's address. Each helper shows its own dialog,
     * so this method only turns their null results into false.
     */
    private boolean validateParameterFile(int rowIndex) {
        Short macAddress = theModel.getMacAddress(rowIndex);
        String parameterFileName = theModel.getParameterFileName(rowIndex);
        // If no parm file, continue without parm file
        if (parameterFileName == null || parameterFileName.isEmpty()) { 
            return true;
        }
        //  Here if selected File to load the parameter attribute is not existed or not a file
        File parameterFile = new File(parameterFileName);
        if (!parameterFile.exists() || !parameterFile.isFile()) {
            Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.filenotexist") + ": " + parameterFile.toString());
            return false;
        }
        
        // The file type is not valid
        if (!parameterFile.getName().toLowerCase().endsWith(CCTConstants.DOT + "xml")) {
            Dialogs.displayError(ResourceManager.getInstance().getString("common.invalid.file") + ": " + parameterFile.toString());
            return false;
        }
       
        // load devices from the template file
        Node devices = readDevicesNodeAndDisplayErrors(parameterFileName, macAddress);
        if (devices == null) {
            return false;
        }
        // Get device's Attribute tree from the device tag with mac address if exists
        Element device = readDeviceNodeAndDisplayErrors(devices, parameterFileName, macAddress);
        if (device == null) {
            return false;
        }
        
        return true;
    }
    
    /**
     * A blank application file is rejected unless isEmptyAppFileValid is set, with the row's
     * address in the message. Otherwise the path must be an existing regular file whose lowercased
     * name ends in ".caf", and its content must pass validateSelectedApplicationFile for this row.
     */
    private boolean validateApplicationFile(int rowIndex, boolean isEmptyAppFileValid) {
        String applicationFileName = theModel.getAppFileName(rowIndex);
        String macAddress = theModel.getMacAddressString(rowIndex);
        if (applicationFileName == null || applicationFileName.isEmpty()) {
            
            // an empty application file is accepted when saving a template
            if (isEmptyAppFileValid)	
                return true;
            
            Dialogs.displayError(ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate.emptyapp") + "\r\n" 
                    + ResourceManager.getInstance().getString("attributetemplate.foraddress") +": " + macAddress);
            return false;
        }
        // Here if selected File to load the application is not existed or not a file
        File appFile = new File(applicationFileName);
        if (!appFile.exists() || !appFile.isFile()) {
            Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.filenotexist") + ": " + appFile.toString());
            return false;
        }
        
        // The file type is not valid
        if (!appFile.getName().toLowerCase().endsWith(CCTConstants.DOT + "caf".toLowerCase())) {
            Dialogs.displayError(ResourceManager.getInstance().getString("common.invalid.file") + ": " + appFile.toString());
            return false;
        }
        
        // validate the content of the CAF file for this row
        return validateSelectedApplicationFile(applicationFileName, rowIndex);
    }
    
    /**
     * Locks the template buttons, force check boxes and editable name/instance cells while
     * operations run; enableUI undoes exactly this set.
     */
    @Override
    protected void disableUI() {
        super.disableUI();
        browseTemplateButton.setEnabled(false);
        saveTemplateButton.setEnabled(false);
        bootForcedCheckBox.setEnabled(false);
        mainForcedCheckBox.setEnabled(false);
        radioForcedCheckBox.setEnabled(false);
        theModel.setInstanceEditable(false);
        theModel.setDeviceNameEditable(false);
    }
    
    @Override
    protected void enableUI(StepTransitionEvent stepTransitionEvent) {
        super.enableUI(stepTransitionEvent);
        browseTemplateButton.setEnabled(true);
        saveTemplateButton.setEnabled(true);
        bootForcedCheckBox.setEnabled(true);
        mainForcedCheckBox.setEnabled(true);
        radioForcedCheckBox.setEnabled(true);
        theModel.setInstanceEditable(true);
        theModel.setDeviceNameEditable(true);
    }

    // After finish method is completed, handle remaining finish transition steps
    // stepTransitionEvent - Event that triggered call to finish.
    @Override
    protected void handleRemainingFinishTransition(StepTransitionEvent stepTransitionEvent) {
        
        // Does the work only when finishStarted is set. It clears the status, operation and
        // progress of the selected rows, works out which devices need each transfer, marks the
        // rest "not required", and picks the first operation that has targets before calling
        // startFinish.
        super.handleRemainingFinishTransition(stepTransitionEvent);
        
        if (finishStarted) {
            clearRowOperations();
            // if DOWNLOAD_MULTIPLE_RADIO, use radio only download
            if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO) {
                // Radio wizard: only the radio operation exists. If no device needs it, status
                // polling stops and the UI is re-enabled without starting anything.
                macAddrs = getRequiredDevices(operations[RADIO_ONLY_DOWNLOAD].type);
                String fullStatus = getFullStatus(
                        ResourceManager.getInstance().getString(operations[RADIO_ONLY_DOWNLOAD].resourceName), 
                        ResourceManager.getInstance().getString("common.trunkutilities.notrequired"));
                theModel.updateControllers(fullStatus, theModel.new ContainsControllerPredicate(macAddrs, false), updateStatusAction);
                if (macAddrs.size() <= 0) {
                    stopPoolingCommandStatus();
                    enableUI(stepTransitionEvent);
                    return;
                }

                op = operations[0]; // DOWNLOAD_MULTIPLE_RADIO has only 1 operation radio download
                // Once a radio transfer is going to start, cancel is disabled.
                fireCancelTransitionChange(false);
            } else {
                // Start with the first operation and use the standard process.
                macAddrs = getRequiredDevices(operations[BOOT_DOWNLOAD].type);
                updateControllersNotInListStatus(ResourceManager.getInstance().getString("common.trunkutilities.notrequired"),
                        operations[BOOT_DOWNLOAD], macAddrs);
                mainMacAddrs = getRequiredDevices(operations[MAIN_DOWNLOAD].type);
                mainAllMacAddrs = new ArrayList<Short>();
                mainAllMacAddrs.addAll(mainMacAddrs);
                // True only in the four-entry layout; for DOWNLOAD_ZFR mainWirelessMacAddrs stays
                // as moveOn left it, null.
                if (operations.length > MAIN_WIRELESS_DOWNLOAD) {
                    mainWirelessMacAddrs = getRequiredDevices(operations[MAIN_WIRELESS_DOWNLOAD].type);
                    mainAllMacAddrs.addAll(mainWirelessMacAddrs);
                }
                
                if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
                    appMacAddrs = getRequiredDevices(operations[APP_DOWNLOAD].type);
                    // Builds the per-device parameter files before any transfer starts. A failure
                    // here aborts the whole finish, stops polling and restores the UI, so no
                    // device gets an application without its parameters.
                    if (!createParameterFiles(appMacAddrs)) {
                    	stopPoolingCommandStatus();
                    	enableUI(stepTransitionEvent);
                    	return;                    	
                    }
                }
                // Picks the first non-empty list in the order boot, main, wireless main. Example:
                // boot list empty, main list [5], wireless list empty gives op MAIN_DOWNLOAD with
                // macAddrs [5]. In DOWNLOAD_MULTIPLE with all three lists empty, op stays null and
                // startFinish falls through to processAppDownload.
                if (macAddrs.size() > 0) {
                    op = operations[BOOT_DOWNLOAD];
                } else {
                    updateControllersNotInListStatus(ResourceManager.getInstance().getString("common.trunkutilities.notrequired"),
                            operations[MAIN_DOWNLOAD], mainAllMacAddrs);
                    if (mainMacAddrs.size() > 0) {
                        op = operations[MAIN_DOWNLOAD];
                        macAddrs = mainMacAddrs;
                    } else if (mainWirelessMacAddrs != null && mainWirelessMacAddrs.size() > 0) {
                        op = operations[MAIN_WIRELESS_DOWNLOAD];
                        macAddrs = mainWirelessMacAddrs;
                    } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
                        op = operations[APP_DOWNLOAD];
                        macAddrs = getRequiredDevices(operations[APP_DOWNLOAD].type);
                    }
                }
            }
            // Set the final operation before proceeding.
            if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER || getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
                finalOperationType = operations[APP_DOWNLOAD].type;
            } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO) {
                finalOperationType = operations[RADIO_ONLY_DOWNLOAD].type;
            } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
                finalOperationType = operations[MAIN_DOWNLOAD].type;
            } 
            startFinish();
        }
    }
    
    /**
     * No compatibility checks run for DOWNLOAD_ZFR or DOWNLOAD_MULTIPLE_RADIO. For the other two
     * types, the application-download targets are grouped by a key of
     * "applicationPath;parameterPath" so that each distinct pair costs one service request, with
     * one command per address inside it. Every report that has incompatibilities, or that failed
     * with an exception, is published as soon as it is known and also returned.
     */
    @Override
    protected Collection<IncompatibilityUtils> determineIncompatibilities(Future<?> backgroundWorker, Consumer<IncompatibilityUtils> publishDelegate) {
        // no application compatibility checks for ZFR and radio downloads
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
            return Collections.emptyList();
        }

        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO) {
            return Collections.emptyList();
        }        

        List<Short> appMacAddresses = getRequiredDevices(operations[APP_DOWNLOAD].type);

        List<IncompatibilityUtils> incompatibilityResults = new ArrayList<>();

        Supplier<ArrayList<Short>> newShortArrayList = CollectionUtil.newArrayList();
        Map<String, Collection<Short>> filesToMacAddresses = new HashMap<>();
        // determine what application files require compatibility checks
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
            // for each controller with an application file selected, add the compatibility request to a list
            for (Short macAddress : appMacAddresses) {
                // Rows with no application file are left out of the checks.
                String cafFilePath = getAppFileName(macAddress);
                if (cafFilePath == null) {
                    continue;
                }
                // we can have the same application file for multiple controllers, but a different parameter file for each controller
                String fileKey = cafFilePath + ";";
                String parameterFilePath = getParameterFileName(macAddress);
                
                if (parameterFilePath != null) {
                    fileKey += parameterFilePath;
                }
                
                // We'll use a single application check for each application path, but the parameter file will be different later.
                CollectionUtil.addValue(filesToMacAddresses, fileKey, macAddress, newShortArrayList);
            }
        } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {

            // use the same CAF file for all of the controllers
            String cafFilePath = getAppFileName(null);
            
            if (cafFilePath != null) {
                
                String fileKey = cafFilePath + ";";

                // Create a fileKey based on the application file path and the parameter file path
                for (Short macAddress : appMacAddresses) {
                    
                    String fileKeyIPPort = fileKey;
                    String parameterFilePath = getParameterFileName(macAddress);
                    
                    if (parameterFilePath != null) {
                        fileKeyIPPort += parameterFilePath;
                    }
                    
                    // We'll use a single application check for each application path.
                    CollectionUtil.addValue(filesToMacAddresses, fileKeyIPPort, macAddress, newShortArrayList);
                }

            } // end if (cafFilePath != null)
        } // end else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER)
        
        //each entry in filesToMacAddresses can have a different application path and parameter file path
        for (Map.Entry<String, Collection<Short>> filesToMacAddressesEntry : filesToMacAddresses.entrySet()) {
            // Cancellation is checked before and after each service request, so at most one
            // request runs after the worker is cancelled.
            if (backgroundWorker.isCancelled()) {
                break;
            }
                        
            // Extract the application file path and the parameter file out of the fileKey hash value.
            String[] parts = filesToMacAddressesEntry.getKey().split(";");
            String cafFilePath = parts[0];
            String parameterFilePath = parts.length > 1 ? parts[1] : "";
            // add a specific command to commands to be sent
            Vector<Command> commandsVector = new Vector<>(filesToMacAddressesEntry.getValue().size());
            for (Short macAddress : filesToMacAddressesEntry.getValue()) {
                int rowIndex = theModel.getMacAddressIndex(macAddress.toString());
                String fcbMainCodeVersionString = theModel.getMainCodeFileVersion(rowIndex);
                // If the row's main code version cannot be parsed, the default-constructed Version
                // is sent instead of skipping the device.
                Version fcbMainCodeVersion = new Version();
                try {
                    fcbMainCodeVersion = Version.parse(fcbMainCodeVersionString);
                } catch (NumberFormatException ex) {
                    LOGGER.error("Could not parse FCB Main Code Version '" + fcbMainCodeVersionString + "'", ex);
                }
                Command command = DiscoveryService.buildApplicationCompatibilityRequest(macAddress.intValue(), cafFilePath, parameterFilePath, fcbMainCodeVersion);
                commandsVector.add(command);
            }
            CommandListOf commands = new CommandListOf();
            commands.setCommands(commandsVector);

            CCTList incompatibilities = null;

            // A failing request is logged and recorded as an exception result for those commands,
            // and the loop goes on with the next group.
            try {
                incompatibilities = ServiceFactory.getInstance().getDiscoverService().getApplicationIncompatibilities(commands);
            } catch (Exception ex) {
                LOGGER.error("Could not get application incompatibilities for " + filesToMacAddressesEntry.getKey(), ex);

                IncompatibilityUtils utils = IncompatibilityUtils.createForException(commands);
                publishDelegate.accept(utils);
                incompatibilityResults.add(utils);
            }

            if (backgroundWorker.isCancelled()) {
                break;
            }

            // For each incompatibility report returned.
            if ((incompatibilities != null) && (incompatibilities.getListElement() != null)) {

                IncompatibilityUtils utils = IncompatibilityUtils.createFromListElements(incompatibilities.getListElement());
                // Reports with no incompatibilities are neither published nor returned.
                if (utils.hasIncompatibilities()) {
                    publishDelegate.accept(utils);
                    incompatibilityResults.add(utils);
                }
            }
        }
        return incompatibilityResults;
    }
    
    // Start a finish sequence
    @Override
    protected void startFinish() {
        // With a chosen op, it issues that request. In DOWNLOAD_MULTIPLE with no code transfer
        // needed, it goes straight to the application queue. In any other case there is nothing to
        // do, so finishStarted is cleared. The status log button is enabled only when a request
        // actually started.
        if (finishStarted) {
            if (op != null) {
                if (processRequest(op, macAddrs)) {
                    statusLogBtn.setEnabled(true);
                } else {
                    finishStarted = false;
                }
            } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
                if (processAppDownload()) {
                    statusLogBtn.setEnabled(true);
                } else {
                    finishStarted = false;
                }
            } else {
                finishStarted = false;
            }
        }

        // For ZFR, whenever no run is in progress, every row is unchecked through column 0 and
        // Done is enabled.
        if ((getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_ZFR) && !finishStarted) {
            for (int rowIndex = 0; rowIndex < theModel.getRowCount(); rowIndex++) {
                theModel.setValueAt(Boolean.FALSE, rowIndex, 0);
            }
            fireDoneTransitionChange(true);
        }
    }
    
    @Override
    public void moveOn(StepTransitionEvent event) {
        super.moveOn(event);
        appMacAddrs = null;
        mainMacAddrs = null;
        mainWirelessMacAddrs = null;
        mainAllMacAddrs = null;
        selectedFile.setText("");
        browseTemplateButton.setEnabled(true);
        saveTemplateButton.setEnabled(true);

        firePreviousTransitionChange(true);
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
            if (event.getContext() instanceof DefaultWizardContext) {
            	// The attribute-file map is copied, so clearing parameterFilesHash later leaves
            	// the wizard's own map alone. The instance and name maps are kept as the wizard's
            	// own objects.
            	parameterFilesHash = new HashMap<>(getWizardData().getAddressAttributeFileMap());
            	instanceNumberHash = getWizardData().getAddressInstanceNumberMap();
				deviceNameHash = getWizardData().getAddressDeviceNameMap();
            }
        } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE
                || getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO) {
            // Re-evaluates whether Finish is allowed for the newly shown table.
            setFinishTransitionChange();
        }
    }
    
    /**
     * Deletes every file path held in the map, ignoring delete results and logging any exception
     * per file, then empties the map. In DOWNLOAD_CONTROLLER the map holds the wizard's attribute
     * files copied in moveOn.
     */
    private void clearParameterFiles() {
        if (parameterFilesHash != null) {
            for (String fname : parameterFilesHash.values()) {
                try {
                    File f = new File(fname);
                    f.delete();
                } catch (Exception e) {
                    LOGGER.error("Unable to delete parameter file", e);
                }
            }
            parameterFilesHash.clear();
        }
    }

    /**
     * The second constructor argument is the operation type code that operationRequired switches
     * on: 0 boot, 1 main, 7 wireless main, 2 application, 6 radio, 4 ZFR main. Main and wireless
     * main share a resource string, so both show the same label. The array is built only once;
     * later calls keep the existing layout even if the type changed.
     */
    private void createOperations() {
        if (operations == null) {
            if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER || getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
                operations = new ControllerOperation[OPERATIONS_COUNT];
                operations[BOOT_DOWNLOAD] = new ControllerOperation("common.transferbootcodetodevice", 0);
                operations[MAIN_DOWNLOAD] = new ControllerOperation("common.transfermaincodetodevice", 1);
                
                operations[MAIN_WIRELESS_DOWNLOAD] = new ControllerOperation("common.transfermaincodetodevice", 7);
                
                operations[APP_DOWNLOAD] = new ControllerOperation("common.transferapptodevice", 2);

                finalOperationType = operations[APP_DOWNLOAD].type;
            } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO) {
                operations = new ControllerOperation[RADIO_ONLY_OPERATIONS_COUNT];
                operations[RADIO_ONLY_DOWNLOAD] = new ControllerOperation("common.transferradiocodetodevice", 6);
                finalOperationType = operations[RADIO_ONLY_DOWNLOAD].type;
            } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
                operations = new ControllerOperation[ZFR_OPERATIONS_COUNT];
                operations[BOOT_DOWNLOAD] = new ControllerOperation("common.transferbootcodetodevice", 0);
                operations[MAIN_DOWNLOAD] = new ControllerOperation("common.zfrmaincodetransfer", 4);
                finalOperationType = operations[MAIN_DOWNLOAD].type;
            }
        }

    }
    /**
     * Writes a parameter file named "ParametersFor_<address>.xml" into the directory from the
     * "application.upload.file.path" system property, joined with a backslash. It holds a single
     * "objects" root that contains the object elements of the template device. It returns the
     * canonical path, or null after an error dialog if any step throws.
     */
    private String createParameterFile(Short macAdd, Element objectsToImport) {
        
        String cct_menu_file_path = System.getProperty("application.upload.file.path");
        File attributeFile = new File(cct_menu_file_path + "\\ParametersFor_" + macAdd.toString() + ".xml");

        String fileName = "";
        
        try {
            DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            final String namespace = "http://controls.example/MetasysIII/2002/3/Core";
            Element objects = doc.createElementNS(namespace, "objects");
            
            doc.appendChild(objects);

            // The element is imported into the new document before its nodes are cloned, because
            // nodes can only be appended to the document that owns them.
            Element importedNode = (Element)doc.importNode(objectsToImport, true);            
            // getElementsByTagName returns object elements at any depth in document order, so
            // nested objects are also copied as top-level children of the new root.
            NodeList objectList = importedNode.getElementsByTagName("object");
            for (int index = 0; index < objectList.getLength(); index++) {
                Node objectNode = objectList.item(index).cloneNode(true);
               // Peer-reference objects are converted in place first and kept only if the
               // conversion reports success; all other objects are copied unchanged.
               if (AttributeTemplateUtilities.isPeerReferenceNode(objectNode)) {
                    if (AttributeTemplateUtilities.convertPeerReferenceToStruct(doc, namespace, objectNode)) {
                        objects.appendChild(objectNode);
                    }
                } else {
                    objects.appendChild(objectNode);
                }               
            }
            Source source = new DOMSource(doc);
            Result result = new StreamResult(attributeFile.toURI().getPath());
            Transformer xformer = TransformerFactory.newInstance().newTransformer();
            // The file is written without an XML declaration.
            xformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");            
            xformer.transform(source, result);           
            
            fileName = attributeFile.getCanonicalPath();                
        } catch (Exception ex) {
            LOGGER.error("Unable to create parameter file for " + macAdd, ex);

            Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.unabletocreatefile") + ": " + macAdd.toString());
            return null;
        }
        
        return fileName;
    }
    
    /**
     * Returns the template's devices node, or null after exactly one error dialog. Any details
     * that readParameterFile collected are followed by the file path and the row address; with no
     * details, the dialog shows only the generic invalid-template text.
     */
    private Node readDevicesNodeAndDisplayErrors(String filePath, Short macAddress) {
        Node devices = null;
        try {
            StringBuilder errorMessage = new StringBuilder();
            //load devices from the template file from the file system
            devices = readParameterFile(filePath, errorMessage);
            if (devices == null) {
                if (errorMessage.length() != 0) {
                    errorMessage.append("\r\n" + ResourceManager.getInstance().getString("attributetemplate.invalalidtemplate")
                            + ": " + filePath + "\r\n" + ResourceManager.getInstance().getString("attributetemplate.foraddress")
                            + ": " + macAddress.toString());
                    Dialogs.displayError(errorMessage.toString());
                } else {
                    Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.invalalidtemplate")
                            + ": " + filePath + "\r\n" + ResourceManager.getInstance().getString("attributetemplate.foraddress")
                            + ": " + macAddress.toString());                       
                }
            }
        } catch (XPathExpressionException e) {
            LOGGER.error("Unable to parse parameter files", e);
            Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" + filePath + "\r\n" + e.getMessage());
        }
        return devices;
    }
    
    /**
     * Looks up the device entry matching this address inside the template's devices node. It
     * returns null after one dialog naming the file and address if the device is absent or the
     * lookup fails.
     */
    private Element readDeviceNodeAndDisplayErrors(Node devices, String filePath, Short macAddress) {
        Element device = null;
        try {
            device = templateUtil.loadTemplateDevice(devices, macAddress);
            if (device == null) {
                Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.invalalidtemplate")
                        + ": " + filePath + "\r\n" 
                        + ResourceManager.getInstance().getString("attributetemplate.foraddress")
                        + ": " + macAddress.toString());
            }
        } catch (XPathExpressionException e) {
            LOGGER.error("Unable to parse parameter files", e);
            Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" + filePath + "\r\n" + e.getMessage());
        }
        return device;
    }
    
    /**
     * Rebuilds parameterFilesHash for the application targets. Clearing the map only drops the
     * entries and does not delete earlier files. Addresses with no template, with an unreadable
     * template, or with no matching device are skipped, and those last two show a dialog. A device
     * without an "objects" element gets no file. Returns false and stops at the first address
     * whose file cannot be written or whose processing throws.
     */
    private boolean createParameterFiles(List<Short> macAddrs) {
    	boolean result = true;
        parameterFilesHash.clear(); // Forget previously created parameter files
        for (int index = 0; index < macAddrs.size(); index++) {
        	String filePath = "";
            Short macAdd = macAddrs.get(index);
            try {
                // get the file name
                filePath = getParameterTemplateFileName(macAdd);
                if (filePath == null || filePath.length() == 0) {
                    continue;
                }
                // load devices from the template file
                Node devices = readDevicesNodeAndDisplayErrors(filePath, macAdd);
                if (devices == null) {
                    continue;
                }
                
                // Get device's Attribute tree from the device tag with mac address if exists
                Element device = readDeviceNodeAndDisplayErrors(devices, filePath, macAdd);
                if (device == null) {
                    continue;
                }
                // Find the device object (FCB) part of the device Attribute tree
                Element deviceObjects = loadDeviceObjects(device);
                if (deviceObjects != null) {
                    // create parameter file for the fcb based on deviceObjects
                    filePath = createParameterFile(macAdd, deviceObjects);
                    if (filePath == null) {
                    	result = false;
                    	break;
                    }
                    // save the parameter file and macaddress to the hash table
                    parameterFilesHash.put(macAdd, filePath);
                }
            } catch (Exception ex) {
                LOGGER.error("Unable to create parameter files", ex);

                Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" + filePath + "\r\n" + ex.getMessage());
                result = false;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Returns the template path the user chose for the row, or null if the address is not in the
     * table; this differs from getParameterFileName, which returns the generated file.
     */
    private String getParameterTemplateFileName(Short macAdd) {
        String filename = null;
        int rowindex = theModel.getMacAddressIndex(macAdd.toString());
        if (rowindex >= 0) {
            filename = theModel.getParameterFileName(rowindex);
        }
        
        return filename;
    }
    
    /**
     * Reads the device element's "Instance" attribute. A device without that attribute throws, and
     * selectParameterFile's catch turns that into an import error dialog.
     */
    private String loadDeviceInstance(Element device) {
        String instance = null;
        if (device != null) {
            NamedNodeMap nodeMap = device.getAttributes();
            instance = nodeMap.getNamedItem("Instance").getNodeValue();
        }
        return instance;
    }
    
    /**
     * Same as loadDeviceInstance but for the "Name" attribute.
     */
    private String loadDeviceName(Element device) {
        String name = null;
        if (device != null) {
            NamedNodeMap nodeMap = device.getAttributes();
            name = nodeMap.getNamedItem("Name").getNodeValue();
        }
        return name;
    }

    /**
     * Returns the first "objects" descendant in document order, or null when the device has none;
     * createParameterFiles then writes no file for that address.
     */
    private Element loadDeviceObjects(Element device) {
        Element deviceObjects = null;
        if (device != null) {
            NodeList objectList = device.getElementsByTagName("objects");
            if (objectList.getLength() > 0) {
                deviceObjects = (Element)objectList.item(0);
            }
        }
        return deviceObjects;
    }

    /**
     * Handle a new application file being selected, validate the application file, and perform any updates.
     *
     * @param selectedFile The newly selected file.
     */
    private void applicationFileSelected(String selectedFile, int row) {
        // Out-of-range rows are ignored. A valid file fills the row's name and instance from the
        // application. An invalid file keeps the typed file name but drops the application as a
        // data source for the row.
        String applicationFileName = null;

        if ((row < 0) || (row >= theModel.getRowCount())) {
            return;
        }

        if ((selectedFile == null) || selectedFile.isEmpty()) {
            theModel.setAppFileName("", row);
            theModel.removeDataSource(row, ControllerDataSource.APPLICATION);
        } else {
        	if (validateSelectedApplicationFile(selectedFile, row)) {
            applicationFileName = selectedFile;
            updateDataSourcesFromApplicationFile(applicationFileName, row);
        } else {
            theModel.removeDataSource(row, ControllerDataSource.APPLICATION);
        	}
        }
    }
    
    // Test the validity of the selected application file
    // The file exists.
    // The file is accepted as an application file for the row's controller
    private boolean validateSelectedApplicationFile(String selectPath, int rowIndex) {
    	// Any exception during the check is logged and shown as an invalid-file dialog, and the
    	// file is treated as invalid.
    	try {
        	File file = new File(selectPath);
    		if (!file.exists()) { return false; }
    		return SelectFileBrowseField.isValidApplicationFile(file, controllerTable, rowIndex);
        	} catch (Exception ex) {
        		LOGGER.error("Invalid application file selected from " + selectPath, ex);
        		Dialogs.displayError(this, ResourceManager.getInstance().getString("common.invalid.file") + ": " + selectPath.toString());
        		return false;
        	}
    }
    
    /**
     * Handle a new parameter file being selected.
     *
     * @param selectedfile The newly selected file.
     */
    private void parameterFileSelected(String selectedfile, int row) {
        // A blank selection, or a cancelled edit, clears the row's parameter file and drops the
        // attribute template as a data source. A file that fails selectParameterFile keeps its
        // name but also loses that source.
        if ((row < 0) || (row >= theModel.getRowCount())) {
            return;
        }                
        
        if ((selectedfile == null) || (selectedfile.length() <= 0)) {
            theModel.setParameterFileName("", row);
            theModel.removeDataSource(row, ControllerDataSource.ATTRIBUTE_TEMPLATE);
        } else {
            if (!selectParameterFile(selectedfile, row)) {
                theModel.removeDataSource(row, ControllerDataSource.ATTRIBUTE_TEMPLATE);
            }
        }
    }
    
    // Process application download request for the next PCG
    // return true if a download request was started
    private boolean processAppDownload() {
        // Starts an application download for the next queued controller only. Addresses are taken
        // from the head of appMacAddrs, and one whose request is refused is dropped for good.
        // Example: queue [3, 8]; 3 is refused and 8 accepted, so the method returns true and the
        // queue is empty. It returns false once the queue is exhausted, which
        // updateOperationStatus reads as the application stage being finished.
        boolean result = false;
        ArrayList<Short> macAddrs = new ArrayList<Short>();

        ControllerPage.ControllerOperation op = operations[APP_DOWNLOAD];

        while (appMacAddrs.size() > 0) {
            macAddrs.add(appMacAddrs.get(0));
            appMacAddrs.remove(0);
            if (processRequest(op.type, macAddrs)) {
                op.started = true;
                statusLogBtn.setEnabled(true);
                updateAllowedControllersStatus(ResourceManager.getInstance().getString("common.trunkutilities.operation.starting"), op, macAddrs);
                result = true;
                break;
            }
            // the request was not processed, try the next controller
            macAddrs.clear();
        }
        return result;
    }
    
    /**
     * Queries the application file for two attribute search paths and copies the first value of
     * each into the row's name and instance, tagged as coming from the application. Missing values
     * leave the row unchanged, and any error is only logged.
     */
    private void updateDataSourcesFromApplicationFile(String filePath, int rowIndex) {
        try {
            String deviceNameExpression = CAFUtil.formatRefAttributeSearchPath("8-1", 2390, "string");
            String instanceNumberExpression = CAFUtil.formatRefAttributeSearchPath("8-1", 75, "BACoid");

            List<String> expressions = new ArrayList<String>(2);

            expressions.add(deviceNameExpression);
            expressions.add(instanceNumberExpression);

            Map<String, List<String>> deviceValues = CAFUtil.queryCafValues(filePath, expressions);

            if (deviceValues.containsKey(deviceNameExpression) && !deviceValues.get(deviceNameExpression).isEmpty()) {
                String deviceName = deviceValues.get(deviceNameExpression).get(0);
                theModel.setName(deviceName, rowIndex, ControllerDataSource.APPLICATION);
            }

            if (deviceValues.containsKey(instanceNumberExpression) && !deviceValues.get(instanceNumberExpression).isEmpty()) {
                String instanceNumberString = deviceValues.get(instanceNumberExpression).get(0);
                theModel.setInstance(instanceNumberString, rowIndex, ControllerDataSource.APPLICATION);
            }
        } catch (Exception ex) {
            LOGGER.error("Unable to load application file from " + filePath, ex);
        }
    }
    
    /**
     * Validates a newly chosen attribute template for a row. It must hold a device for the row's
     * address, and that device's non-empty Instance and Name then overwrite the row's values,
     * tagged as coming from the template. Every failure shows a dialog and returns false.
     */
    private boolean selectParameterFile(String filePath, int rowIndex) {
        boolean result = false;
		try {
		    Short macAdd = theModel.getMacAddress(rowIndex);
            StringBuilder errorMessage = new StringBuilder();
            Node devices = readParameterFile(filePath, errorMessage);
            if (devices == null) {
                if (errorMessage.length() != 0) {
                    errorMessage.append("\r\n" 
                            + ResourceManager.getInstance().getString("attributetemplate.notemplatedevices")
                            +": " + filePath);
                    Dialogs.displayError(errorMessage.toString());
                } else {
                    Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.notemplatedevices")
                            + ": " + filePath);
                }
				return false;
			}
		
		    // Check if the attribute file contains the device previously selected.
		    Element device = templateUtil.loadTemplateDevice(devices, macAdd);
		    if (device == null) {
		    	Dialogs.displayError(ResourceManager.getInstance().getString("attributetemplate.notemplatedevice")
                        + ": " + filePath);
		    	return false;
		    }
		    // Update instance and name of the device from template 
		    String instance = loadDeviceInstance(device);
            if (instance != null && instance.length() > 0) {
                theModel.setInstance(instance, rowIndex, ControllerDataSource.ATTRIBUTE_TEMPLATE);
            }
            String name = loadDeviceName(device);
            if (name != null && name.length() > 0) {
                theModel.setName(name, rowIndex, ControllerDataSource.ATTRIBUTE_TEMPLATE);
            }
		    result = true;
		} catch (Exception ex) {
		    LOGGER.error("Unable to load parameter file from " + filePath, ex);
		    Dialogs.displayError(this, ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + "\r\n" + filePath + "\r\n" + ex.getMessage());
		    result = false;
		}
		return result;
	}

	/**
	 * Returns null when the file is missing, when the template helper cannot read it, or when its
	 * root element is not named "Template" in any letter case. The reason is appended to
	 * errorMessage; whether the read step adds text is left to the helper, which is why callers
	 * handle an empty message.
	 */
	private Node readParameterFile(String filePath, StringBuilder errorMessage) throws XPathExpressionException {
		File file = new File(filePath);
        if (!file.exists()) {
			errorMessage.append(ResourceManager.getInstance().getString("attributetemplate.filenotexist") + ": " + file.toString());
			return null;
        }
        
        Document doc = templateUtil.readXmlTemplate(file, errorMessage);
        if (doc == null) {
            return null;
        }
		if (!doc.getDocumentElement().getNodeName().equalsIgnoreCase("Template")) {
		    errorMessage.append(ResourceManager.getInstance().getString("attributetemplate.unabletoimport") + ": " + filePath);
		    return null;
		}
		
		return templateUtil.loadTemplateDevices(doc.getDocumentElement());
	}
    
    /**
     * Only selected rows are reset; unselected rows keep the status from the previous run.
     */
    private void clearRowOperations() {
        for (int rowIndex = 0; rowIndex < theModel.getRowCount(); rowIndex++) {
            if (theModel.getSelected(rowIndex)) {
                theModel.setStatus("", rowIndex);
                theModel.setOperation(null, rowIndex);
                theModel.setProgress(null, rowIndex);
            }
        }
    }
    
    /**
     * In DOWNLOAD_MULTIPLE, Finish also requires every selected row to have an application file
     * that is not blank after trimming; other types use only the base rule.
     */
    @Override
    protected boolean allowFinishTransitionChange() {
        
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
            boolean allow = super.allowFinishTransitionChange();
            if (allow) {
                for (int i = 0; i < theModel.getRowCount(); i++) {
                    if (theModel.getSelected(i)) {
                        if (theModel.getAppFileName(i) == null || theModel.getAppFileName(i).trim().length() == 0) {
                            allow = false;
                            break;
                        }
                    }
                }
            }
            
            return allow;
        }
        
        return super.allowFinishTransitionChange();
    }
    
    /**
     * Removing an index from removeColumns keeps that column visible. Integer.valueOf is needed so
     * List.remove(Object) is called rather than remove(int index).
     */
    @Override
    protected void createControllerTable(List<Integer> removeColumns) {
        // column 12 is the application file, 13 the parameter file, 7 the radio code
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
            removeColumns.remove(Integer.valueOf(12));
            removeColumns.remove(Integer.valueOf(13));
        } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO) {
            removeColumns.remove(Integer.valueOf(7));
        }
        
        super.createControllerTable(removeColumns);
        
        if ((getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE)
                || (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER)) {
            // Name and instance become editable only for the two types that download an
            // application.
            theModel.setInstanceEditable(true);
            theModel.setDeviceNameEditable(true);
        }
        
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
            // Any model change reported for the application column re-evaluates whether Finish is
            // allowed.
            controllerTable.getModel().addTableModelListener(new TableModelListener() {
                @Override
                public void tableChanged(TableModelEvent e) {
                    int column = e.getColumn();
                    if (column == 12) {
                        setFinishTransitionChange();
                    }
                }
            });
            
            TableColumn column = TableUtilities.getColumn(controllerTable, 12);
            column.setCellRenderer(new SelectFileBrowseFieldRenderer());
            SelectFileBrowseFieldEditor selectApplicationEditor = new SelectFileBrowseFieldEditor();
            selectApplicationEditor.setSelectExtension("caf", ResourceManager.getInstance().getString("SystemControl.fileTitle"));
            selectApplicationEditor.addCellEditorListener(new CellEditorListener() {
                    @Override
                    public void editingCanceled(ChangeEvent e) {
                    }
                    
                    @Override
                    public void editingStopped(ChangeEvent e) {
                        SelectFileBrowseFieldEditor editor = (SelectFileBrowseFieldEditor)e.getSource();
                        // The editor's row is a view index; it is converted because the table may
                        // be sorted or filtered.
                        int modelRow = controllerTable.convertRowIndexToModel(editor.getCellRow());
                        applicationFileSelected((String)editor.getCellEditorValue(), modelRow);
                    }
                });
            column.setCellEditor(selectApplicationEditor);
            TableUtilities.setColumnWidth(controllerTable, 12, 125,50,400);

            column = TableUtilities.getColumn(controllerTable, 13);
            column.setCellRenderer(new SelectFileBrowseFieldRenderer());
            SelectFileBrowseFieldEditor selectParameterEditor = new SelectFileBrowseFieldEditor();
            selectParameterEditor.setSelectExtension("xml", ResourceManager.getInstance().getString("common.trunkutilities.attributetemplatefile"));
            selectParameterEditor.addCellEditorListener(new CellEditorListener() {
                    @Override
                    public void editingCanceled(ChangeEvent e) {
                        SelectFileBrowseFieldEditor editor = (SelectFileBrowseFieldEditor)e.getSource();
                        int modelRow = controllerTable.convertRowIndexToModel(editor.getCellRow());
                        // Cancelling the parameter file editor clears the row's parameter file,
                        // unlike the application editor, whose cancel does nothing.
                        parameterFileSelected("", modelRow);
                    }

                    @Override
                    public void editingStopped(ChangeEvent e) {
                        SelectFileBrowseFieldEditor editor = (SelectFileBrowseFieldEditor)e.getSource();
                        int modelRow = controllerTable.convertRowIndexToModel(editor.getCellRow());
                        parameterFileSelected((String)editor.getCellEditorValue(), modelRow);
                    }
                });
                
            // The parameter file browser starts in the same directory that createParameterFile
            // writes into.
            String defaultPath = System.getProperty("application.upload.file.path");
            selectParameterEditor.setSelectPath(defaultPath);
            column.setCellEditor(selectParameterEditor);
            TableUtilities.setColumnWidth(controllerTable, 13, 125,50,400);
        }
    }
    
    @Override
    protected void createFileBtns(JPanel panel) {
        JPanel templateFilePanel = new JPanel(new BorderLayout());
        
        if ((getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE)
                || (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO)
                || (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_ZFR)
                || (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER)) {
            JLabel dirLabel = new JLabel(ResourceManager.getInstance().getString("common.trunkutilities.transfertemplate") + " : ");
            selectedFile.setEnabled(false);
            
            browseTemplateButton.setEnabled(false);
            browseTemplateButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // A pending cell edit is committed first; if the editor refuses, the action
                    // does nothing.
                    if (!stopCellEditing()) {
                        return;
                    }

                    // A running device-info pass is told to stop, so it does not overwrite the
                    // rows the import is about to fill.
                    if (isDeviceInfoInProgress) {
                        proceedDeviceInfo = false;
                    }
                    templateUtil.importPageTemplate(selectedFile, getModel());
                    setControllerInfoBtnState();
                    setFinishTransitionChange();
                    
                    // After the import, each row's selected state is recomputed from its
                    // validation state.
                    for (int i = 0; i < theModel.getRowCount(); i++) {
                        theModel.updateSelectedStateFromValidationState(i);
                    }
                }
            });
            
            saveTemplateButton.setEnabled(false);
            saveTemplateButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    if (!stopCellEditing()) {
                        return;
                    }
                    if (getModel().getRowCount() == 0) {
                        Dialogs.displayError(ResourceManager.getInstance().getString("common.trunkutilities.downloadtemplate.emptytemplate"));
                        return;
                    }
                    // Saving allows rows without an application file, since true is passed.
                    if (!validateControllerTableData(true)) {
                        return;
                    }
                   
                    String cafFileName = null;
                    // Only DOWNLOAD_CONTROLLER with a mapped system exports the system as the
                    // template's application, saving a temporary copy if it has unsaved changes.
                    if ((getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER)
                            && CCTContext.getContext().hasSystem() && CCTContext.getContext().getSystem().isMapped()) {

                        // there is a valid system mapped to the application, so save it to a temporary file
                        // so that we can export it
                        File currentFile = CCTContext.getContext().getSystem().getFile();
                        try {
                            cafFileName = currentFile.getCanonicalPath();
                        } catch (Exception e) {
                            LOGGER.error("Unable to determine canonical path of " + currentFile, e);
                        }
                        cafFileName = createTempCafFile(cafFileName, currentFile);
                    }
                    // A null return leaves the label unchanged.
                    String newFilePath = templateUtil.exportPageTemplate(false, "", getModel(), cafFileName);
                    if (newFilePath != null) {
                        selectedFile.setText(newFilePath);
                    }
                }
            });
            
            JPanel buttonPanel = new JPanel();
            buttonPanel.add(browseTemplateButton, BorderLayout.WEST);
            buttonPanel.add(saveTemplateButton, BorderLayout.EAST);

            templateFilePanel.add(dirLabel, BorderLayout.WEST);
            templateFilePanel.add(this.selectedFile, BorderLayout.CENTER);
            templateFilePanel.add(buttonPanel, BorderLayout.EAST);
        }
        
        JPanel checkBoxPanelPanel = new JPanel(new BorderLayout());
        
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO) {
            radioForcedCheckBox.setText(ResourceManager.getInstance().getString("transfermultipleradiopage.forceradiotransfer"));
            radioForcedCheckBox.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        // Each check box only sets its flag; the flags take effect the next time
                        // operationRequired is evaluated.
                        forceRadioDownload = ((JCheckBox)event.getSource()).isSelected();
                    }
                });
            checkBoxPanelPanel.add(radioForcedCheckBox, BorderLayout.WEST);
        } else {
            bootForcedCheckBox.setText(ResourceManager.getInstance().getString("transfermultiplepage.transferbootifrequired"));
            bootForcedCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    forceBootDownload = ((JCheckBox)event.getSource()).isSelected();
                }
            });

            mainForcedCheckBox.setText(ResourceManager.getInstance().getString("transfermultiplepage.transfermainifrequired"));
            mainForcedCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                forceMainDownload = ((JCheckBox)event.getSource()).isSelected();
            }
            });
            
            checkBoxPanelPanel.add(mainForcedCheckBox, BorderLayout.WEST);
            checkBoxPanelPanel.add(bootForcedCheckBox, BorderLayout.CENTER);
        }

        templateFilePanel.add(checkBoxPanelPanel, BorderLayout.SOUTH);
        panel.add(templateFilePanel, BorderLayout.NORTH);
    }

    @Override
    protected void deviceInfoUpdated() {
        if (getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
            browseTemplateButton.setEnabled(true);
            saveTemplateButton.setEnabled(true);
        }

        firePreviousTransitionChange(true);
        setFinishTransitionChange();
    }
    
    @Override
    protected String getAppFileName(Short macAdd) {
    	    	
        String fileName = null;
        // check to see if we are downloading an application to a PCG or if we're downloading a CCT menu/system?
        if ((getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER)
                || (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_ZFR)) {
            // get the current menu/system from the context
            
            if (CCTContext.getContext().hasSystem() && CCTContext.getContext().getSystem().isMapped()) {
                File currentFile = CCTContext.getContext().getSystem().getFile();
                try {
                    fileName = currentFile.getCanonicalPath();
                } catch (Exception e) {
                    LOGGER.error("Unable to determine canonical path of " + currentFile, e);
                }
                fileName = createTempCafFile(fileName, currentFile);
            }
        } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
            int rowindex = theModel.getMacAddressIndex(macAdd.toString());
            if (rowindex >= 0) {
                fileName = theModel.getAppFileName(rowindex);
            }
        }
        
        return fileName;
    }
    
    /**
     * Returns the cached copy if one exists. Otherwise, only when the system needs saving, it
     * saves the system into a new file and caches that path. In every other case and on any
     * failure it returns the fileName passed in.
     */
    private String createTempCafFile(String fileName, File currentFile) {
        if (tempFilePath != null) {
            return tempFilePath;
        }
    	if (CCTContext.getContext().getSystem().isSaveRequired()) {
    	    try {
                String currentDateTimeString = DownloadControllerPageTemplateUtilities.getCurrentDateTime();
                // Example: a system at C:\x\sys.caf gives "C:\x\<current date-time> sys.caf".
                String desiredFilePath = String.format("%s\\%s %s", currentFile.getParent(), currentDateTimeString, currentFile.getName());
                File tempFile = new File(desiredFilePath);
                // If that name is taken, a unique temp file is created in the same directory with
                // the name before its last dot as prefix. If that also fails, a "download*.caf"
                // file is created in the default temp directory.
                if (tempFile.exists()) {
                    try {
                        String currentFileName = currentFile.getName();
                        tempFile = File.createTempFile(currentFileName.substring(0, currentFileName.lastIndexOf(".")),
                                ".caf", currentFile.getParentFile());
                    } catch (IOException e) {
                        LOGGER.error("Could not create temp file with same name for saving the current application", e);
                        try {
                            tempFile = File.createTempFile("download", ".caf");
                        } catch (IOException e1) {
                            LOGGER.error("Could not create temp file for saving the current application", e1);
                            return fileName;
                        }
                    }
                }
                
                String tempFileName;                     
                try {     
                    tempFileName = tempFile.getCanonicalPath();
                } catch (IOException e) {
                    LOGGER.error("Unable to determine canonical path of " + tempFile, e);
                    try {
                        tempFile = File.createTempFile("download", ".caf");
                        tempFileName = tempFile.getCanonicalPath();
                    } catch (IOException e1) {
                        LOGGER.error("Could not create temp file for saving the current application", e1);
                        return fileName;
                    }
                }

                SaveFileCursorSwingWorker saveFileWorker = new SaveFileCursorSwingWorker(tempFileName);
                saveFileWorker.execute();
                // get() blocks this thread until the save worker finishes, so the returned path
                // always refers to a completed save.
                boolean fileSaved = saveFileWorker.get();
                if (saveFileWorker.getErrorText() != null) {
                    LOGGER.warn("The current system could not be saved due to '" + saveFileWorker.getErrorText() + "'");
                }
                
                // Only a successful save is cached, so a failed save is tried again on the next
                // call.
                if (fileSaved) {
                    tempFilePath = tempFileName;
                    return tempFileName;
                } else {
                    return fileName;
                }
    	    } catch (Exception e) {
    	        LOGGER.warn("Could not save temp file for download", e);
    	        return fileName;
            }
    	}
    	
    	return fileName;
    }
    
    /**
     * Null until moveOn fills the map, which happens only in DOWNLOAD_CONTROLLER. Keys are the
     * decimal string of the address.
     */
    @Override
    protected String getDeviceName(Short macAdd) {            
        if (deviceNameHash == null) {
            return null;
        }
        return deviceNameHash.get(String.valueOf(macAdd));
    }
    
    @Override
    protected Integer getInstanceNumber(Short macAdd) {
        Integer instancenumber = null;
        
	    if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
	        if (instanceNumberHash != null) {
	            String obj = instanceNumberHash.get(String.valueOf(macAdd));
	            if (obj != null) {
	                instancenumber = Integer.valueOf(obj);
	            }
	        }
	    }
        
        return instancenumber;
    }

    @Override
    protected String getParameterFileName(Short macAdd) {    
        String fileName = null;
        if (parameterFilesHash != null) {
            Object obj = parameterFilesHash.get(macAdd); 
            if (obj != null) {
                fileName = obj.toString();
            }
        }
        
        return fileName;
    }
    
    @Override
    protected String getTitle() {
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO) {
            return ResourceManager.getInstance().getString("common.transferradiocodetodevice");
        }
        
        return ResourceManager.getInstance().getString("common.transfertodevice");
    }
    
    // oprType is the operation type code: 0 boot, 1 main, 4 ZFR main, 6 radio, 7 wireless main
    @Override
    protected boolean operationRequired(int oprType, int rowIndex) {
        // Unselected rows never need an operation. Unknown codes, including 2 for the application,
        // are required for every selected row.
        if (!theModel.getSelected(rowIndex)) {
            return false;
        }

        boolean result = true;
        switch (oprType) {
            case 0:
                if (!forceBootDownload && !requiresBootDownload(rowIndex)) {
                    result = false;
                }
                break;
            case 1:
                // Types 1 and 7 split the rows: a wired row, or a wireless row missing radio code,
                // can only take type 1; a wireless row with radio code can only take type 7.
                // Either one is still skipped when the main code is valid and main is not forced.
                if ((theModel.isWireless(rowIndex) && !theModel.isMissingRadioCode(rowIndex))
                        || ((!forceMainDownload) && theModel.isValidMainCode(rowIndex))) {
                    result = false;
                }
                break;
            case 4:
                if ((!forceMainDownload) && theModel.isValidMainCode(rowIndex)) {
                    result = false;
                }
                break;
            case 6:
                // Radio transfer needs a wireless row that has radio code, and it is skipped if
                // that code is already valid unless forced.
                if ((!theModel.isWireless(rowIndex) || theModel.isMissingRadioCode(rowIndex)
                        || (!forceRadioDownload && theModel.isValidRadioCode(rowIndex)))) {
                    result = false;
                }
                break;
            case 7:
                if (!theModel.isWireless(rowIndex) || theModel.isMissingRadioCode(rowIndex)
                        || ((!forceMainDownload) && theModel.isValidMainCode(rowIndex))) {
                    result = false;
                }
                break;
            default:
                break;
        }
        
        return result;
    }

    /**
     * True if any row needs a boot transfer on its own merits. It returns false whenever
     * forceBootDownload is set, since forcing already covers every row.
     */
    @Override
    protected boolean requiresBootDownload() {
        for (int rowIndex = 0; rowIndex < theModel.getRowCount(); rowIndex++) {
            if (!forceBootDownload) {
                if (requiresBootDownload(rowIndex)) {
                    return true;
                }
            }
        }

        return false;
    }
    
    /**
     * A row needs boot code only if it needs a main transfer of either kind, its system status is
     * not MAIN_CODE_REQUIRED_SYSTEM_STATUS, and the smart-load rule for its model and startup code
     * version asks for it.
     */
    private boolean requiresBootDownload (int rowIndex) {
        return (operationRequired(1, rowIndex) || operationRequired(7, rowIndex))
                && !theModel.getSystemStatus(rowIndex).equals(MAIN_CODE_REQUIRED_SYSTEM_STATUS)
                && SmartLoadHelper.requiresBootDownload(theModel.getModelEnumId(rowIndex), theModel.getStartupCodeVersion(rowIndex));
    }
    
    @Override
    protected void operationsFinished() {
        // Every file listed in parameterFilesHash is deleted here. In DOWNLOAD_CONTROLLER the
        // files copied from the wizard data in moveOn are deleted only after a completed run, so
        // a retry after a failure still has them.
        if (getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
            clearParameterFiles();
        }
        // Wizard types other than the four download types fall back to the base behaviour.
        if (getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE
                && getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO
                && getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER
                && getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
            super.operationsFinished();
            return;
        }

        // Polling and the finish sequence stop before the load status is checked.
        finishStarted = false;
        stopPoolingCommandStatus();
        stopFinish();
        
        boolean downloadsSucceeded = checkDeviceLoadStatus();
        // finishCompleted stays set once a run completes, so a later finish also takes the
        // completion path, deletes parameter files and offers only Done.
        if (downloadsSucceeded || finishCompleted){ 
            finishCompleted = true;
            clearParameterFiles();
            firePreviousTransitionChange(false);
            fireCancelTransitionChange(false);
            fireDoneTransitionChange(true);

            if (getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
                saveTemplateButton.setEnabled(true);
            }
        } else {
            theModel.enableSelect(true);
            
            if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
                theModel.setInstanceEditable(true);
                theModel.setDeviceNameEditable(true);
            }
            
            if (getWizardType() != DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
                browseTemplateButton.setEnabled(true);
                saveTemplateButton.setEnabled(true);
            }

            firePreviousTransitionChange(true);
            fireCancelTransitionChange(true);
            
            fireFinishTransitionChange(true);
            bootForcedCheckBox.setEnabled(true);
            mainForcedCheckBox.setEnabled(true);
            radioForcedCheckBox.setEnabled(true);
            
            disconnect(); 
        }
        // Runs on both paths, so the cancel state does not carry over into the next run.
        resetCancelClicked();
    }
    
    @Override
    protected void setFinishTransitionChange() {
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
            if (!finishStarted) {
                if (allowFinishTransitionChange() && validateEditedDataForFinish()) {
                    fireFinishTransitionChange(true);
                } else {
                    fireFinishTransitionChange(false);
                    
                    if (finishCompleted) {
                        fireDoneTransitionChange(true);
                    }
                }
            }
        } else {
            super.setFinishTransitionChange();
        }
    }
    
    // Update the controller status after a command has been received
    // message - Status string to be updated with.
    // macAddress - The controller's mac address.
    // progress - Progress percentage for the controller.
    // oprType - The type of operation
    @Override
    protected void updateControllerStatus(String message, String macAddress, int progress, int oprType) {
    	// For the radio wizard, a progress value of 7 triggers an online read of the device's
    	// radio firmware version into the row. If the row's radio code is then not valid, the
    	// status is passed on as progress 8 with an invalid-radio-code message. All other updates
    	// pass through unchanged.
    	int newProgress = progress;
	String newMessage = message;
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO && progress == 7) {
            // read the device's actual radio code version and check it against the file
            int rowIndex = theModel.getMacAddressIndex(macAddress);
            if (rowIndex > -1) {
                String version = getRadioFirmwareVersion(macAddress);
                theModel.setRadioCodeDeviceVersion(version, rowIndex);
                if (!theModel.isValidRadioCode(rowIndex)) {
                    newProgress = 8;
                    newMessage = ResourceManager.getInstance().getString("transfermultipleradiopage.controllerinvalidradiocode");
                }
            }
        }
        super.updateControllerStatus(newMessage, macAddress, newProgress, oprType);
    }
    
    /**
     * Reads a single attribute online from the device's radio object and returns its string value,
     * or "" if the value is absent or the read throws.
     */
    private String getRadioFirmwareVersion(String macAddress) {
        try {
            String reference = ServiceUtil.getReferenceString(String.valueOf(675), 
                    ZIGBEE_DL_CLASS_INSTANCE, macAddress);
            Integer coprocessorVersionAttr = 4326;
            Map<Integer, Data> dataMap = ServiceUtil.readPropertyValues(true, Mode.ONLINE, reference, coprocessorVersionAttr.intValue());
            Data radioVersionData = dataMap.get(coprocessorVersionAttr);
            if (radioVersionData == null) {
                return "";
            }
            return radioVersionData.getString().getString();
        } catch (Exception e) {
            LOGGER.error("Error in getRadioFirmwareVersion", e);
            return "";
        }
    }
    
    @Override
    protected void updateOperationStatus() {
        
        if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
            boolean result = false;
            ControllerPage.ControllerOperation op = null;
            List<Short> macAddrs = null;
            // DOWNLOAD_CONTROLLER order: boot, then main if it has targets, else wireless main,
            // else application.
            if (operations[BOOT_DOWNLOAD].isActive()) {
                if (rowOperationsFinished(operations[BOOT_DOWNLOAD].type)) {
                    operations[BOOT_DOWNLOAD].finished = true;
                    if (!pendingOperationsCancelled) {
                        updateControllersNotInListStatus(ResourceManager.getInstance().getString("common.trunkutilities.notrequired"),
                                operations[MAIN_DOWNLOAD], mainAllMacAddrs);
                        if (mainMacAddrs.size() > 0) {
                            macAddrs = mainMacAddrs;
                            op = operations[MAIN_DOWNLOAD];
                        } else if (mainWirelessMacAddrs.size() > 0) {
                            macAddrs = mainWirelessMacAddrs;
                            op = operations[MAIN_WIRELESS_DOWNLOAD];
                        } else {
                            macAddrs = getRequiredDevices(operations[APP_DOWNLOAD].type);
                            op = operations[APP_DOWNLOAD];
                        }
                        result = processRequest(op, macAddrs);
                    }

                    if (!result) {
                        finalOperationType = operations[BOOT_DOWNLOAD].type;
                    }
                }
            } else if (operations[MAIN_DOWNLOAD].isActive()) {
                if (rowOperationsFinished(operations[MAIN_DOWNLOAD].type)) {
                    operations[MAIN_DOWNLOAD].finished = true;

                    if (!pendingOperationsCancelled) {
                        if (mainWirelessMacAddrs.size() > 0) {
                            macAddrs = mainWirelessMacAddrs;
                            op = operations[MAIN_WIRELESS_DOWNLOAD];
                        } else {
                            macAddrs = getRequiredDevices(operations[APP_DOWNLOAD].type);
                            op = operations[APP_DOWNLOAD];
                        }
                        result = processRequest(op, macAddrs);
                    }

                    if (!result) {
                        finalOperationType = operations[MAIN_DOWNLOAD].type;
                    }
                }
            } else if (operations[MAIN_WIRELESS_DOWNLOAD].isActive()) {
                if (rowOperationsFinished(operations[MAIN_WIRELESS_DOWNLOAD].type)) {
                    operations[MAIN_WIRELESS_DOWNLOAD].finished = true;
                    result = false;
                    if (!pendingOperationsCancelled) {
                        macAddrs = getRequiredDevices(operations[APP_DOWNLOAD].type);
                        result = processRequest(operations[APP_DOWNLOAD], macAddrs);
                    }
                    if (!result) {
                        finalOperationType = operations[MAIN_WIRELESS_DOWNLOAD].type;
                    }
                }
            } else if (operations[APP_DOWNLOAD].isActive()) {
                // The application stage in DOWNLOAD_CONTROLLER is marked finished only when the
                // whole operation has finished, not just its current rows.
                finalOperationType = operations[APP_DOWNLOAD].type;
                if (operationIsFinished(operations[APP_DOWNLOAD].type)) {
                    operations[APP_DOWNLOAD].finished = true;
                }
            }
        } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_ZFR) {
            // ZFR has only boot then ZFR main. The main request is started by type, so its started
            // flag and "starting" status are set here.
            if (operations[BOOT_DOWNLOAD].isActive()) {
                if (operationIsFinished(operations[BOOT_DOWNLOAD].type)) {
                    operations[BOOT_DOWNLOAD].finished = true;

                    boolean result = false;

                    if (!pendingOperationsCancelled) {
                        updateControllersNotInListStatus(ResourceManager.getInstance().getString("common.trunkutilities.notrequired"),
                        operations[MAIN_DOWNLOAD], mainMacAddrs);
                        if (processRequest(operations[MAIN_DOWNLOAD].type, mainMacAddrs)) {
                            operations[MAIN_DOWNLOAD].started = true;
                            updateAllowedControllersStatus(ResourceManager.getInstance().getString("common.trunkutilities.operation.starting"),
                              operations[MAIN_DOWNLOAD]);
                            result = true;
                        }
                    }

                    if (!result) {
                        finalOperationType = operations[BOOT_DOWNLOAD].type;
                    }
                }
            } else if (operations[MAIN_DOWNLOAD].isActive()) {
                finalOperationType = operations[MAIN_DOWNLOAD].type;

                if (operationIsFinished(operations[MAIN_DOWNLOAD].type)) {
                    operations[MAIN_DOWNLOAD].finished = true;
                }
            }
        } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE) {
            ControllerOperation op = null;
            List<Short> macAddrs = null;

            // DOWNLOAD_MULTIPLE order: boot, main, wireless main, then applications one controller
            // at a time through processAppDownload. Example: boot done, main list empty, wireless
            // list [9] starts wireless main for 9.
            if (operations[BOOT_DOWNLOAD].isActive()) {
                if (rowOperationsFinished(operations[BOOT_DOWNLOAD].type)) {
                    // Mark this operation as complete.
                    operations[BOOT_DOWNLOAD].finished = true;

                    boolean result = false;
                    if (!pendingOperationsCancelled) {
                        // Set the status message of main code non-required controllers.
                        // Start the next operation
                        updateControllersNotInListStatus(ResourceManager.getInstance().getString("common.trunkutilities.notrequired"),
                                operations[MAIN_DOWNLOAD], mainAllMacAddrs);
                        if (mainMacAddrs.size() > 0) {
                            op = operations[MAIN_DOWNLOAD];
                            macAddrs = mainMacAddrs;
                        } else if (mainWirelessMacAddrs.size() > 0) {
                            op = operations[MAIN_WIRELESS_DOWNLOAD];
                            macAddrs = mainWirelessMacAddrs;
                        }

                        if (op != null) {
                            result = processRequest(op, macAddrs);
                        } else {
                            result = processAppDownload();
                        }
                    }

                    if (!result) {
                        finalOperationType = operations[BOOT_DOWNLOAD].type;
                    }
                }
            } else if (operations[MAIN_DOWNLOAD].isActive()) {
                if (rowOperationsFinished(operations[MAIN_DOWNLOAD].type)) {
                    // Mark this operation as complete.
                    operations[MAIN_DOWNLOAD].finished = true;

                    boolean result = false;
                    if (!pendingOperationsCancelled) {
                        // Start the next operation
                        if (mainWirelessMacAddrs.size() > 0) {
                            result = processRequest(operations[MAIN_WIRELESS_DOWNLOAD], mainWirelessMacAddrs);
                        } else {
                            result = processAppDownload();
                        }
                    }

                    if (!result) {
                        finalOperationType = operations[MAIN_DOWNLOAD].type;
                    }
                }
            } else if (operations[MAIN_WIRELESS_DOWNLOAD].isActive()) {
                if (rowOperationsFinished(operations[MAIN_WIRELESS_DOWNLOAD].type)) {
                    // Mark this operation as complete.
                    operations[MAIN_WIRELESS_DOWNLOAD].finished = true;
                    boolean result = false;
                    if (!pendingOperationsCancelled) {
                        // Start the next operation
                        result = processAppDownload();
                    }
                    if (!result) {
                        finalOperationType = operations[MAIN_WIRELESS_DOWNLOAD].type;
                    }
                }
            } else if (operations[APP_DOWNLOAD].isActive()) {
                finalOperationType = operations[APP_DOWNLOAD].type;
                // Each time the current controller's application download finishes, the next
                // queued controller is started. The stage is finished only when the queue is empty
                // or pending operations were cancelled.
                if (rowOperationsFinished(operations[APP_DOWNLOAD].type)) {
                    if (!pendingOperationsCancelled) {
                        if (!processAppDownload()) {
                            operations[APP_DOWNLOAD].finished = true;
                        }
                    } else {
                        operations[APP_DOWNLOAD].finished = true;
                    }
                }
            }
        } else if (getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO) {
            // The radio wizard has a single operation, so the chain ends as soon as that operation
            // finishes.
            if (operations[RADIO_ONLY_DOWNLOAD].isActive()) {
                // done with radio wiz
                finalOperationType = operations[RADIO_ONLY_DOWNLOAD].type;
                if (operationIsFinished(operations[RADIO_ONLY_DOWNLOAD].type)) {
                    operations[RADIO_ONLY_DOWNLOAD].finished = true;
                }
            }
        }

        super.updateOperationStatus();
    }

    /**
     * Intentionally empty: this page issues its requests through the finish sequence, not through
     * this hook.
     */
    @Override
    public void submitNewCommand(DefaultWizardContext context) {
    }
}
