/*
 * Backs a wizard page on which the user builds an attribute table of controllers, finds devices by
 * discovery, reads and writes the table's attributes online, and copies the table to the
 * clipboard. Four maps keyed by the decimal MAC address string carry the device state:
 * discoveredMap, macAddrsmap (MAC to device name), deviceToInstanceMap and deviceToModelMap.
 * moveOn reloads these maps from the wizard data, addDiscoveredDevice fills them as devices are
 * found, and a forward moveOff drops deleted devices and stores the maps back before the attribute
 * files are built. Connection state changes enable or disable the read, write and discovery
 * buttons together with the wizard's Next step.
 */
package com.rennovio.cct.ui.component.wizard.bulk.downloadcontrollerwizard;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadProperties;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertiesInputs;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyItem;
import com.rennovio.cct.dataaccess.domain.readpropertymultiple.ReadPropertyMultipleResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.common.utils.DiscoveredDevice;
import com.rennovio.cct.ui.common.utils.DiscoveryUtils;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeColumnDefinition;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeTable;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.AttributeTableModel;
import com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate.SelectionOption;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.DeviceCommunicationWizardPage;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionStateChangedEvent;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

/**
 * The attribute template wizard page.
 */
public class AttributeTemplatePage extends DeviceCommunicationWizardPage {
    /**
     * The panel which contains all the components of the page.
     */
    private JPanel mainPanel;

    /**
     * The button which is used to read attributes.
     */
    private JButton readAttributesBtn;

    /**
     * The button which is used to write attributes.
     */
    private JButton writeAttributesBtn;

    /**
     * The button which is used to copy attributes to clipboard.
     */
    private JButton copytoClipBoardBtn;

    /** Cached list of devices containing all discovered devices */
    private Map<String, String> discoveredMap = new Hashtable<String, String>();

    /** Cached list of devices containing devices added by known macaddress */
    private Map<String, String> macAddrsmap = new Hashtable<String, String>();

    /**
     * The attribute table.
     */
    private AttributeTable attributeTable = null;

    boolean inProgress = false;

    /**
     * Passes this page to the discovery process; it is enabled and disabled together with the read
     * and write buttons as the connection state changes.
     */
    public JButton discoveryBtn;

    /**
     * Stops a running discovery; it is created disabled in createGUI.
     */
    public JButton stopBtn;

    /** The selection options for which this attributetable corresponds. */
    private EnumSet<SelectionOption> options;

    /**
     * Maps a MAC address string to the instance number text taken from the device's Bacoid
     * content. An empty value counts as unknown, and addDiscoveredDevice then reads it from the
     * device online.
     */
    private Map<String, String> deviceToInstanceMap = new Hashtable<String, String>();
    /**
     * Maps a MAC address string to the field controller code number that FieldControllerCache
     * returns for the device's model enum member.
     */
    private Map<String, String> deviceToModelMap = new Hashtable<String, String>();

    protected static final Logger LOGGER = Logger.getLogger(AttributeTemplatePage.class);

    /**
     * Constructor of the AttributeTemplatePage instance.
     *
     * @param options The selection options for which this attributetable corresponds.
     */
    public AttributeTemplatePage(EnumSet<SelectionOption> options) {
        // Only stores the options. The table is created later in initializeUI, and that is where
        // these options reach it.
        this.options = options;
    }

    @Override
    public void initializeUI() {
        // Every component, including attributeTable and the buttons, is created here. Methods that
        // touch them must therefore not run before initializeUI.
        createGUI();
    }

    /**
     * Creates the GUI for the wizard.
     */
    private void createGUI() {
        setLayout(new BorderLayout());

        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());

        JPanel pnlBtns = new JPanel();
        pnlBtns.setLayout(new BorderLayout());

        JPanel pnlLogBtns = new JPanel();
        pnlLogBtns.setLayout(new FlowLayout(FlowLayout.LEFT));

        // read attributes
        readAttributesBtn = new JButton(new ReadAttributesAction());
        readAttributesBtn.setFocusPainted(false);
        readAttributesBtn.setText(ResourceManager.getInstance().getString("menu.readattributes"));
        // The mnemonic is the first character of the resource string, so that resource must be
        // non-empty or charAt(0) throws.
        readAttributesBtn.setMnemonic(ResourceManager.getInstance().getString("menu.readattributes.mnemonic")
                .charAt(0));
        pnlLogBtns.add(readAttributesBtn);

        // write attributes
        writeAttributesBtn = new JButton(new WriteAttributesAction());
        writeAttributesBtn.setText(ResourceManager.getInstance().getString("menu.writeattributes"));
        writeAttributesBtn.setMnemonic(ResourceManager.getInstance().getString("menu.writeattributes.mnemonic")
                .charAt(0));
        writeAttributesBtn.setFocusPainted(false);
        // Enabled at creation. moveOn and handleConnectionState switch it on and off later to
        // follow the connection state.
        writeAttributesBtn.setEnabled(true); // default true
        pnlLogBtns.add(writeAttributesBtn);

        // copy
        copytoClipBoardBtn = new JButton(new CopyAction());
        copytoClipBoardBtn.setFocusPainted(false);
        copytoClipBoardBtn.setText(ResourceManager.getInstance().getString("menu.copyToClipboard"));
        copytoClipBoardBtn.setMnemonic(ResourceManager.getInstance().getString("menu.copyToClipboard.mnemonic")
                .charAt(0));
        copytoClipBoardBtn.setEnabled(true); // default true
        pnlLogBtns.add(copytoClipBoardBtn);

        JPanel pnlDiscoveryBtns = new JPanel();
        pnlDiscoveryBtns.setLayout(new FlowLayout(FlowLayout.RIGHT));

        discoveryBtn = new JButton(new StartDiscoverAction(this));
        discoveryBtn.setFocusPainted(false);
        // This replaces the name the action set from menu.discovery. The tooltip and mnemonic that
        // the action supplies still apply.
        discoveryBtn.setText(ResourceManager.getInstance().getString("common.discovery"));
        pnlDiscoveryBtns.add(discoveryBtn);

        stopBtn = new JButton(new StopDiscoverAction());
        stopBtn.setFocusPainted(false);
        // Disabled at creation; nothing in this class changes that.
        stopBtn.setEnabled(false);
        pnlDiscoveryBtns.add(stopBtn);

        pnlBtns.add(pnlLogBtns, BorderLayout.WEST);

        pnlBtns.add(pnlDiscoveryBtns, BorderLayout.EAST);

        // The table area
        attributeTable = new AttributeTable(options);
        // Sets only a preferred size, so the BorderLayout center can still stretch the table with
        // the window.
        attributeTable.setPreferredSize(new Dimension(400, 200));

        // The panel around the table which will show the error and information messages.
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(mainPanel
                .getBackground()), ResourceManager.getInstance().getString("connection.state.Connecting"),
                TitledBorder.CENTER, TitledBorder.TOP, LnFUtil.boldLabelFont));

        // The titled border set just above later shows the connection state text; moveOn and
        // handleConnectionState replace it.
        mainPanel.add(attributeTable);

        // More space on the left and right.
        add(new JPanel(), BorderLayout.EAST);
        // The empty side panels only add margin left and right of the table.
        add(new JPanel(), BorderLayout.WEST);

        add(mainPanel, BorderLayout.CENTER);
        add(pnlBtns, BorderLayout.SOUTH);
    }


    /**
     * This returns the human readable string identifier of an UniversalClass object type.
     *
     * @param stdName the integer of the object type and/or its value
     * @return - the human readable name of the object type
     */
    protected static String getStandardName(int stdName) {
        // Returns an empty string for zero or negative values, when the dictionary is missing, or
        // when the lookup throws. Otherwise it returns the dictionary's text for the value.
        String standardName = "";
        if (stdName > 0) {
            EnumDictionary componentNames = DictionaryUtil.getEnumDictionary(EnumSetConstants.STD_ELEM_NAME_ENUM_SET);
            if (componentNames != null) {
                try {
                    standardName = componentNames.getUnCheckedStringValue(stdName);
                } catch (Exception e) {
                    // Do nothing
                }
            }
        } else {
            standardName = "";
        }
        return standardName;
    }

    /**
     * Commits an open cell edit first so that the value being typed is included in the check. The
     * wizard may leave the page only if the table passes the SAVE validation.
     */
    public boolean allowsMove() {
        attributeTable.stopCellEditing();
        return attributeTable.checkIsDataValid(AttributeTable.Action.SAVE);
    }

    public void moveOff(StepTransitionEvent event) {
        // When moving forward, build the attribute files and stop the discovery process.
        if (event.getTransitionStep() > event.getCurrentStep()) {
            // If a device is removed, it is not added to the list of devices, so the attribute file will not
            // contain that device.
            Collection<String> deletedDevices = attributeTable.getDeletedDevices(discoveredMap.keySet());
            // Discovered devices are merged into the known-by-MAC map, and rows the user deleted
            // are then removed from all three maps. For example, with discoveredMap
            // {"12":"A","14":"B"} and row 14 deleted, only "12" is left to become a
            // CommunicationInfo.
            macAddrsmap.putAll(discoveredMap);
            for (String address : deletedDevices) {
                macAddrsmap.remove(address);
                deviceToInstanceMap.remove(address);
                deviceToModelMap.remove(address);
            }
            // device part
            List<CommunicationInfo> communicationInfos = new ArrayList<CommunicationInfo>(macAddrsmap.size());
            for (Map.Entry<String, String> entry : macAddrsmap.entrySet()) {
                String macAddressString = entry.getKey();
                Integer instanceNumber = null;
                if ((deviceToInstanceMap.get(macAddressString) != null)
                        && !deviceToInstanceMap.get(macAddressString).isEmpty()) {
                    // Empty or absent instance text leaves instanceNumber null. Non-numeric text
                    // makes Integer.valueOf throw NumberFormatException.
                    instanceNumber = Integer.valueOf(deviceToInstanceMap.get(macAddressString));
                }
                String deviceName = entry.getValue();
                CommunicationInfo info = new CommunicationInfo(FcBusCommunicationIdentifier.MAC_ADDRESS,
                        Short.parseShort(macAddressString), (short) 0xFF, instanceNumber, deviceName);
                // Each device is addressed by MAC address, parsed back from the decimal key that
                // addDiscoveredDeviceToMaps wrote, with the name stored in macAddrsmap.
                communicationInfos.add(info);
            }
            // discoveredMap is stored as it is, without the deleted devices removed, while the
            // communication list and the instance and model maps are the pruned ones.
            getWizardData().setDiscoveredMacAddressesMap(discoveredMap);
            // copy the communicationinfolist as well.
            getWizardData().setCommunicationInfoList(communicationInfos);
            getWizardData().setBacoidMap(deviceToInstanceMap);

            getWizardData().setModelMap(deviceToModelMap);

            // The attribute files are built from the wizard data, so this call must stay after the
            // setters above. Discovery is stopped only on a forward move.
            attributeTable.createAttributeFiles(getWizardData());
            DiscoveryUtils.INSTANCE.stopDiscoverProcess();

        }
        // Runs for both directions: leaving the page backwards also clears the editing flag and
        // enables Finish.
        CCTContext.getContext().setIsEditing(false);
        // Enabling the finish button in the wizard frame.
        fireFinishTransitionChange(true);
    }

    /**
     * Reloads all four maps from the wizard data every time the page is shown. The instance and
     * model maps are copied into new HashMaps, so changes made here reach the wizard only when
     * moveOff stores them back.
     */
    public void moveOn(StepTransitionEvent event) {
        discoveredMap = getWizardData().getDiscoveredMacAddressesMap();
        macAddrsmap = getWizardData().getMacAddressesMapFromCommunicationInfoList();
        deviceToInstanceMap = new HashMap<String, String>(getWizardData().getBacoidMap());
        deviceToModelMap = new HashMap<String, String>(getWizardData().getModelMap());
        if (event.getCurrentStep() < event.getTransitionStep()) {
            // Template data is initialised only when arriving forward, so coming back from a later
            // step keeps the table as the user left it.
            attributeTable.initializeTemplateData();
        }

        // Allow cancelling while on this page.
        fireCancelTransitionChange(true);
        CCTContext.getContext().setIsEditing(true);
        // The border title shows the current connection state, which handleConnectionState keeps
        // updating.
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(mainPanel
                .getBackground()), CCTContext.getContext().getConnection().getState().toString(),
                TitledBorder.CENTER, TitledBorder.TOP, LnFUtil.boldLabelFont));
        // We need to check if we are connected or not.
        if (CCTContext.getContext().getConnection().getState() == ConnectionState.CONNECTED) {
            // Only the CONNECTED state enables the buttons; any other state, including CONNECTING,
            // disables them and Next.
            enableButtons();
        } else {
            disableButtons();
        }
    }

    /**
     * Enables read/write/Start buttons
     */
    protected void enableButtons() {
        // The buttons are always enabled, but Next is enabled only for DOWNLOAD_CONTROLLER
        // wizards. For other wizard types the Next state is left as it was.
        readAttributesBtn.setEnabled(true);
        writeAttributesBtn.setEnabled(true);
        discoveryBtn.setEnabled(true);

        if (getWizardData().getWizardType() == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
            this.fireNextTransitionChange(true);
        }

    }

    /**
     * Disables read/write/Start buttons
     */
    protected void disableButtons() {
        // Next is disabled here for every wizard type, unlike enableButtons.
        readAttributesBtn.setEnabled(false);
        writeAttributesBtn.setEnabled(false);
        discoveryBtn.setEnabled(false);

        this.fireNextTransitionChange(false);
    }

    /**
     * Reads property 75 of the device object for macAddr online and stores the Bacoid content of
     * the first usable value in deviceToInstanceMap. A null result, items without an object, and
     * values that are null or a CCTError leave the map unchanged; any exception is logged and
     * swallowed.
     */
    private void readInstanceFromDevice(String macAddr) {
        String attrName = String.valueOf(75);
        // The reference is built from the device class id, the fixed instance string as written,
        // and the MAC address.
        String reference = ServiceUtil.getReferenceString(ServiceUtil.DEVICE_CLASS_ID, "4194303", macAddr);
        // With a null class, getReadProperties sets no class id and appends nothing, so only the
        // single id is requested.
        ReadProperties readProperties =
                getReadProperties(attrName, reference, null);
        RequestHeader header = ServiceUtil.createRequestHeader(Mode.ONLINE);
        try {
            ReadPropertyMultipleResult result = null;
            result = ServiceFactory.getInstance().getSystemService().readPropertyMultiple(reference, header, readProperties);

            // No result or no items means nothing is stored, and the instance stays empty.
            if ((result == null) || (result.getItems() == null)) {
                return;
            }

            Collection<ReadPropertyItem> itemList = result.getItems().getItems();

            for (ReadPropertyItem item : itemList) {
                if ((item == null) || (item.getObject() == null)) {
                    continue;
                }

                Collection<ViewProperty> properties = item.getObject().getProperty();
                for (ViewProperty prop : properties) {
                    // Compares against the same id that was requested in attrName.
                    if ((prop != null) && (prop.getId().intValue() == 75)) {
                        Data data = prop.getData();

                        if ((data == null) || (data.getCurVal() == null) || (data.getCurVal() instanceof CCTError)) {
                            continue;
                        }

                        // The value is taken from the data's Bacoid only after curVal has been
                        // checked to be present and not an error.
                        deviceToInstanceMap.put(macAddr, data.getBACoid().getContent());

                        // Stops after the first matching property of this item; a later item with
                        // a usable value can still overwrite the entry.
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            LOGGER.error("Exception during reading the instance number from a device. macAddr = " + macAddr, ex);
        }
    }

    /**
     * Builds a request for a single object. The property list is attr, with " 110" appended when
     * the parsed class supports state text, so attr "75" with such a class gives "75 110". The
     * class id is set only when jciClass parses as an integer.
     */
    private static ReadProperties getReadProperties(String attr, String reference,
            String jciClass) {
        ReadPropertiesInputs propInput = new ReadPropertiesInputs();
        String propStr = attr;
        Integer iJciClass = safeParseInteger(jciClass);
        if ((iJciClass != null) && ServiceUtil.supportsStateTextAttribute(iJciClass)) {
            propStr += " " + 110;
        }
        propInput.setPropList(propStr);
        propInput.setName(reference);
        if (iJciClass != null) {
            propInput.setJciClass(iJciClass);
        }

        List<ReadPropertiesInputs> propId = new ArrayList<ReadPropertiesInputs>();
        propId.add(propInput);

        ReadProperties properties = new ReadProperties();
        properties.setObjects(propId);
        return properties;
    }

    /**
     * Returns null instead of throwing for null, empty or non-numeric input. For example, "12"
     * gives 12, while "" and "abc" give null.
     */
    public static Integer safeParseInteger(String s) {
        Integer ret = null;
        if ((s != null) && !s.equals("")) {
            try {
                ret = Integer.valueOf(s);
            } catch (NumberFormatException nfe) {
                // this is okay, we just return null
            }
        }
        return ret;
    }

    @Override
    public void cancel(StepTransitionEvent e) {
        // The editing flag is cleared before the base class handles the cancel, as in moveOff.
        CCTContext.getContext().setIsEditing(false);
        super.cancel(e);
    }

    /**
     * Set the cursor to the wait cursor.
     */
    private void setStartCursor() {
        // This is needed to show the wait cursor only over this frame.
        RootPaneContainer root = (RootPaneContainer) getRootPane().getTopLevelAncestor();
        // The top-level ancestor must be a RootPaneContainer or the cast above throws. Setting the
        // cursor on the glass pane and showing it applies the wait cursor to this window only.
        root.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        root.getGlassPane().setVisible(true);
    }

    /**
     * Set the cursor back to the default cursor.
     */
    private void setFinishCursor() {
        // Making it false makes the cursor appear back at the same point.
        RootPaneContainer root = (RootPaneContainer) getRootPane().getTopLevelAncestor();
        // Hiding the glass pane again hands the cursor back to the components underneath.
        root.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        root.getGlassPane().setVisible(false);
    }

    /**
     * Builds the text that identifies one cell in error lists. For example, MAC "12" with headers
     * "H1" and "H2" and attribute "A" gives "12: H1: H2: A".
     */
    public static String getAttributeDescription(String macAddress, AttributeColumnDefinition columnDef) {
        return String.format("%s: %s: %s: %s", macAddress, columnDef.getHeaderLine1(), columnDef.getHeaderLine2(),
                columnDef.getAttributeName());
    }

    /**
     * The border title is refreshed on every change. DISCONNECTED disables the buttons, keeps
     * cancel allowed and shows an error dialog, and CONNECTING only disables the buttons. Any
     * other state changes only the title.
     */
    public void handleConnectionState(ConnectionStateChangedEvent e) {
        mainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(mainPanel
                .getBackground()), CCTContext.getContext().getConnection().getState().toString(),
                TitledBorder.CENTER, TitledBorder.TOP, LnFUtil.boldLabelFont));
        if (e.getConnection().getState() == ConnectionState.CONNECTED) {
            enableButtons();
        } else if (e.getConnection().getState() == ConnectionState.DISCONNECTED) {
            disableButtons();
            fireCancelTransitionChange(true);
            Dialogs.displayError(ResourceManager.getInstance().getString("deviceSelectionPage.connection.error"));
        } else if (e.getConnection().getState() == ConnectionState.CONNECTING) {
            disableButtons();
        }
    }

    /**
     * Display the collected errors to the user.
     *
     * @param errors The errors that occured during reading the attributes.
     */
    private void displayErrors(Collection<String> errors) {
        // Every row is marked unmodified before the report, whether the read succeeded or not.
        attributeTable.setAllDataIsModified(false);

        // A null or empty collection counts as success and shows the success message.
        if ((errors != null) && !errors.isEmpty()) {
            StringBuilder error = new StringBuilder();

            String msg = ResourceManager.getInstance().getString("attributetemplate.readattributeserror");
            error.append(msg);
            for (String eref : errors) {
                error.append('\n');
                error.append(eref);
            }

            Dialogs.displayError(error.toString());
        } else {
            String message = ResourceManager.getInstance().getString("attributetemplate.readattributessuccess");
            Dialogs.displayMessage(message);
        }
    }

    //
    // Inner classes
    //

    /**
     * The read attributes action.
     */
    @SuppressWarnings("serial")
    private class ReadAttributesAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Commits an open cell edit so that the validation and read see the current values.
            attributeTable.stopCellEditing();

            if (!attributeTable.checkIsDataValid(AttributeTable.Action.SAVE)) {
                return;
            }

            // A table with no more than DEVICE_COLUMNS + 1 columns holds no attribute columns, so
            // the user is only told that none are defined.
            if (attributeTable.getColumnCount() <= (AttributeTableModel.DEVICE_COLUMNS + 1)) {
                String message = ResourceManager.getInstance().getString("attributetemplate.noattributesdefined");
                Dialogs.displayMessage(message);
            } else {
                try {
                    setStartCursor();
                    // The reader is given the table and returns a collection of error texts from
                    // get().
                    ReadAttributesReader reader = new ReadAttributesReader(attributeTable);
                    reader.execute();
                    Collection<String> errors;
                    try {
                        // get() hands back the collected errors. If it throws, the exception text
                        // becomes the only error in the list.
                        errors = reader.get();
                    } catch (Exception ex) {
                        LOGGER.error("Exception during getting the results of reading attributes", ex);
                        errors = Arrays.asList(ex.toString());
                    }
                    // The result dialog appears only when the reader had something to read;
                    // otherwise nothing is reported.
                    if (reader.hadItemsToRead()) {
                        displayErrors(errors);
                    }
                } finally {
                    // Restores the default cursor even when reading throws.
                    setFinishCursor();
                }
            }
        }
    }

    /**
     * The write attributes action.
     */
    @SuppressWarnings("serial")
    private class WriteAttributesAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Same checks as the read action: the open edit is committed, the SAVE validation must
            // pass, and at least one attribute column must exist.
            attributeTable.stopCellEditing();

            if (!attributeTable.checkIsDataValid(AttributeTable.Action.SAVE)) {
                return;
            }

            if (attributeTable.getColumnCount() <= (AttributeTableModel.DEVICE_COLUMNS + 1)) {
                String message = ResourceManager.getInstance().getString("attributetemplate.noattributesdefined");
                Dialogs.displayMessage(message);
            } else {
                try {
                    // The writes run in this handler between the two cursor changes, so the wait
                    // cursor stays until every write has returned.
                    setStartCursor();
                    performWriteAttributes();
                } finally {
                    setFinishCursor();
                }
            }
        }

        /**
         * Walks each selected row and each selected attribute column and writes the cell value
         * online to the object that the column addresses on that row's device. It collects one
         * error text per failed write, while read-only properties are gathered separately and
         * reported in their own message.
         */
        public void performWriteAttributes() {
            List<String> errors = new ArrayList<String>();

            List<Vector<Object>> tableData = attributeTable.getRowData();

            HashSet<AttributeColumnDefinition> unwrittenAttributes = new HashSet<AttributeColumnDefinition>();
            boolean atLeastOneWrite = false;

            for (int row = 0; row < tableData.size(); row++) {
                List<Object> controllerData = tableData.get(row);
                // column 6 holds the row selection flag
                boolean select = ((Boolean) controllerData.get(6)).booleanValue();

                if (select) {
                    // column 4 holds the MAC address
                    String macAddress = controllerData.get(4).toString();
                    // The column definitions are indexed by the same column numbers as the row
                    // data, so col picks both the definition and the cell value.
                    List<AttributeColumnDefinition> columnData = attributeTable.getColumnData();

                    // attribute columns start at 7; the last column is skipped
                    for (int col = 7; col < (attributeTable.getColumnCount() - 1); col++) {
                        AttributeColumnDefinition columnDef = columnData.get(col);
                        boolean wantToWrite = columnDef.isSelected();

                        if (wantToWrite) {
                            String paramDescription = getAttributeDescription(macAddress, columnDef);

                            String reference = ServiceUtil.getReferenceString(columnDef.getInstanceClassId(),
                                    columnDef.getInstanceId(), macAddress);

                            // A null reference means no address could be built for this cell. It
                            // is recorded as an error and no write is attempted.
                            if (reference == null) {
                                errors.add(paramDescription);
                            } else {
                                Identifier idreference = new DefaultIdentifier(reference);

                                // Columns whose property has getW false are gathered in the
                                // HashSet, so each one is listed once however many rows select it.
                                if (!columnDef.getProperty().getW()) {
                                    unwrittenAttributes.add(columnDef);
                                } else {
                                    // A clone of the column's property carries this row's cell
                                    // value for the write.
                                    ViewProperty prop = (ViewProperty) columnDef.getProperty().clone();
                                    DataType dt = (DataType) controllerData.get(col);
                                    ViewProperty[] properties = getWriteProperties(prop, dt);
                                    String propId = columnDef.getProperty().getId().toString();
                                    // The property id text is parsed to an int and passed as the
                                    // class id argument. This parse sits outside the try, so a
                                    // non-numeric id would throw out of the loop.
                                    int classId = Integer.parseInt(propId);
                                    try {
                                        // save the properties
                                        WritePropertyMultipleResponseData result =
                                                ServiceUtil.saveProperties(properties, idreference,
                                                        Integer.valueOf(classId), Mode.ONLINE);
                                        // A null response is counted as a failure. A non-zero
                                        // status code adds the response note, as in "12: H1: H2: A
                                        // : note".
                                        if (result == null) {
                                            errors.add(paramDescription);
                                        } else if (result.getStatusCode() != 0) {
                                            errors.add(paramDescription + " : " + result.getNote());
                                        }
                                        // Set whenever a save returns, even with a failing status,
                                        // so the result dialog is shown; a thrown exception does
                                        // not set it.
                                        atLeastOneWrite = true;
                                    } catch (Exception ex) {
                                        errors.add(paramDescription);
                                        LOGGER.error(
                                                "Exception during writing properties. macAddress = " + macAddress, ex);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Read-only attributes are listed one per line as
            // headerLine1.headerLine2.attributeName under the resource heading.
            if (!unwrittenAttributes.isEmpty()) {
                StringBuilder builder =
                        new StringBuilder(ResourceManager.getInstance().getString(
                                "attributetemplate.unwrittenattributes"));

                for (AttributeColumnDefinition attr : unwrittenAttributes) {
                    builder.append('\n');
                    builder.append(attr.getHeaderLine1());
                    builder.append('.');
                    builder.append(attr.getHeaderLine2());
                    builder.append('.');
                    builder.append(attr.getAttributeName());
                }
                Dialogs.displayMessage(builder.toString());
            }

            // Handle error messages
            if (atLeastOneWrite) {
                // The error or success dialog appears only if at least one save returned. Errors
                // collected when no save returned are not shown.
                displayErrors(errors);
            }
        }

        /**
         * Get the properties that need to be written and their value.
         *
         * @param prop A property of the column.
         * @param dt DataType instance.
         * @return the list of properties of the column to be written.
         */
        private ViewProperty[] getWriteProperties(ViewProperty prop, DataType dt) {
            // Only an AbstractDataType value updates the property's current value. Any other
            // DataType leaves the cloned property as it was.
            if (dt instanceof AbstractDataType) {
                prop.getData().updateCurVal(((AbstractDataType) dt).getDomainData());
            }

            return new ViewProperty[] { prop };
        }

        /**
         * Display the collected errors to the user.
         *
         * @param errors The errors that occured during writing the attributes.
         */
        private void displayErrors(List<String> errors) {
            // Mirrors the outer displayErrors but uses the write resource strings, and it also
            // clears the modified state of every row first.
            attributeTable.setAllDataIsModified(false);

            if ((errors != null) && !errors.isEmpty()) {
                StringBuilder error = new StringBuilder();

                String msg = ResourceManager.getInstance().getString("attributetemplate.writeattributeserror");
                error.append(msg);
                for (String errorString : errors) {
                    error.append('\n');
                    error.append(errorString);
                }

                Dialogs.displayError(error.toString());
            } else {
                String message = ResourceManager.getInstance().getString("attributetemplate.writeattributessuccess");
                Dialogs.displayMessage(message);
            }
        }
    }

    /**
     * The copy action which copies the attribute table to the clipboard.
     */
    @SuppressWarnings("serial")
    private class CopyAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Commits an open cell edit so that the copied table holds the value being typed.
            attributeTable.stopCellEditing();
            attributeTable.copy();
        }
    }

    /**
     * Starts discover process action.
     */
    @SuppressWarnings("serial")
    private class StartDiscoverAction extends AbstractAction {
        /**
         * The page handed to the discovery process when the action fires.
         */
        AttributeTemplatePage parent;

        public StartDiscoverAction(AttributeTemplatePage parent) {
            // The name, tooltip and mnemonic all come from menu.discovery resources; the button's
            // setText later replaces only the name.
            super(ResourceManager.getInstance().getString("menu.discovery"));
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("menu.discovery.tooltip"));
            putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.discovery.mnemonic"));
            this.parent = parent;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            attributeTable.stopCellEditing();
            // Discovery is given this page; cancel stays allowed while it runs.
            DiscoveryUtils.INSTANCE.startDiscoverProcess(parent);
            fireCancelTransitionChange(true);
        }
    }

    /**
     * Stops discover process action.
     */
    @SuppressWarnings("serial")
    private class StopDiscoverAction extends AbstractAction {
        public StopDiscoverAction() {
            // Supplies the stop button's text, tooltip and mnemonic, since createGUI sets none for
            // it.
            super(ResourceManager.getInstance().getString("menu.stop"));
            putValue(SHORT_DESCRIPTION, ResourceManager.getInstance().getString("menu.stop.tooltip"));
            putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.stop.mnemonic"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Stops the same shared discovery process that moveOff also stops on a forward move.
            DiscoveryUtils.INSTANCE.stopDiscoverProcess();
        }
    }


    /**
     * Handles one found device. It records the device in the maps, keeps cancel allowed, hands
     * macAddrsmap to the table, reads missing instance numbers online, and then updates the table
     * from the three maps.
     */
    public void addDiscoveredDevice(DiscoveredDevice device) {
        addDiscoveredDeviceToMaps(device);
        fireCancelTransitionChange(true);

        if (discoveredMap.isEmpty()) {
            // While discoveredMap is empty, it is pointed at the macAddrsmap object itself, so
            // later entries added to macAddrsmap also appear in discoveredMap.
            discoveredMap = macAddrsmap;
        }

        attributeTable.setDiscoveredDevicesMap(macAddrsmap);

        // Every device whose instance text is empty or blank is read again, including devices
        // added on earlier calls. readInstanceFromDevice replaces the values of existing keys
        // only.
        for (String macAddr : deviceToInstanceMap.keySet()) {
            String instance = deviceToInstanceMap.get(macAddr);
            String temp = instance == null ? "" : instance;
            // Read the instance number from the device when it is not known yet.
            if (temp.trim().equals("")) {
                readInstanceFromDevice(macAddr);
            }
        }

        // The table is updated last, so rows receive any instance numbers just read.
        attributeTable.addDiscoveredDevice(macAddrsmap, deviceToInstanceMap, deviceToModelMap);
    }

    /**
     * Add a discovered device to the maps for use in batches.
     *
     * @param device discovered device to add
     */
    private void addDiscoveredDeviceToMaps(DiscoveredDevice device) {
        int modelEnumMember = device.getModelEnumMember();

        // Devices for which isThirdPartyOrZfr holds are not added to any map, so they never reach
        // the table.
        if (DiscoveryUtils.isThirdPartyOrZfr(modelEnumMember)) {
            return;
        }

        // An empty instance text when the device has no Bacoid makes addDiscoveredDevice read it
        // from the device online.
        String instanceNo = "";
        if (device.getDeviceBacoid() != null) {
            instanceNo = device.getDeviceBacoid().getContent();
        }

        // The short MAC address becomes a decimal string key, so 12 becomes "12"; moveOff parses
        // it back with Short.parseShort.
        String macAddress = Short.toString(device.getMacAddress());
        String deviceName = device.getDeviceName();
        String type = FieldControllerCache.getInstance().getFieldControllerCodeNumber(modelEnumMember);

        // A device seen again with the same MAC replaces its earlier name, instance and model
        // entries.
        macAddrsmap.put(macAddress, deviceName);
        deviceToInstanceMap.put(macAddress, instanceNo);
        deviceToModelMap.put(macAddress, type);
    }
}
