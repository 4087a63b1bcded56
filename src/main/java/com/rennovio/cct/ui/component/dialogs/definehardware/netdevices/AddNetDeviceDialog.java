/*
 * Swing modal dialog that lets the user choose sensor and control points for a net device, then
 * creates or updates that device, its point objects and the matching control-sequence blocks. The
 * integer mode picks the path: the Add/Update button runs addCustomNetSensor for 2,
 * modifyCustomSensor for 3, addGenericDevice for 4 and modifyGenericDevice for 5. prepareForShow
 * builds one tab with two check-box tables, fed either by hardware-service rows (custom) or by a
 * FieldControllerData interface definition (generic). On submit, appendPointsPropertyXML turns the
 * checked rows into object XML for the system service. The BACoids and position structs collected
 * while doing so are then merged into the control-sequence lists by updateProperties, so XML
 * building must come before that call.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware.netdevices;

import com.rennovio.cct.common.constants.MSEADataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.AttrRef;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.ClassItem;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.HexBinary;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.ObjectClass;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DeviceType;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.AvailableApplicationRow;
import com.rennovio.cct.dataaccess.jdbcService.data.AvailableInputsOutputsRow;
import com.rennovio.cct.dataaccess.jdbcService.data.ControllerTreeRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;
import com.rennovio.cct.dataaccess.packages.gsab.Applications;
import com.rennovio.cct.dataaccess.packages.gsab.AttributeReference;
import com.rennovio.cct.dataaccess.packages.gsab.GenericInputOutputJTable;
import com.rennovio.cct.dataaccess.packages.gsab.GenericInputOutputRow;
import com.rennovio.cct.dataaccess.packages.gsab.GenericInputOutputTableModel;
import com.rennovio.cct.dataaccess.packages.gsab.IPoint;
import com.rennovio.cct.dataaccess.packages.gsab.PointOverride;
import com.rennovio.cct.dataaccess.packages.gsab.PointOverrideAttribute;
import com.rennovio.cct.dataaccess.packages.gsab.PointOverrideValue;
import com.rennovio.cct.dataaccess.packages.gsab.PointPrototype;
import com.rennovio.cct.dataaccess.packages.gsab.Points;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.blockPanel.action.DeleteNodeAction;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.UserInterfaceUtility;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.dictionary.ObjectType;
import com.rennovio.util.SingleSupplier;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Dialog to add a sensor setup.
 */
@SuppressWarnings({"nls", "unchecked", "rawtypes"})
public class AddNetDeviceDialog extends ModalDialog {

    private static final Logger LOGGER = Logger.getLogger(AddNetDeviceDialog.class);
    // Column positions in the table models behind inputsTable and outputsTable. Every getValueAt
    // and setValueAt call in this class addresses cells through these indexes, so they must match
    // the column order of AddInputOutputJTable's model and GenericInputOutputTableModel.
    // POINTS_DATA_TYPE_COLUMN_INDEX and POINTS_IS_CHECKED_COLUMN_INDEX are read from both kinds of
    // table.
    static final int POINTS_IS_CHECKED_COLUMN_INDEX = 0;
    static final int POINTS_FUNCTION_COLUMN_INDEX = 1;
    static final int POINTS_DATA_TYPE_COLUMN_INDEX = 2;
    static final int POINTS_TYPE_COLUMN_INDEX = 3;
    static final int POINTS_MODULE_DESCRIPTOR_ID_COLUMN_INDEX = 4;
    static final int POINTS_APPLICATION_ID_COLUMN_INDEX = 5;
    static final int POINTS_SIGNAL_ID_COLUMN_INDEX = 6;
    static final int POINTS_IS_DEFAULT_COLUMN_INDEX = 7;
    static final int POINTS_IS_STANDARD_COLUMN_INDEX = 8;
    static final int POINTS_NETDEVICECLASSATTRIBUTEID_COLUMN_INDEX = 9;
    static final int POINTS_ATTRIBUTEID_IN_USE_BY_COLUMN_INDEX = 10;
    static final int POINTS_SHORT_NAME_INDEX = 11;
    // Pieces of the request that addStandardPoints sends to addSensorOrControlPoint.
    // createPointsXmlForStandardApplication joins them per checked standard row. For module
    // descriptor "M1", signal 4 and application "A1" it gives <NODE ModuleDescriptorId="M1"
    // SignalId="4" ApplicationId="A1"></NODE>, and addStandardPoints wraps the nodes of both
    // tables in <ROOT>…</ROOT>.
    public static final String XMLHEADER = "<ROOT>";
    public static final String XMLFOOTER = "</ROOT>";
    public static final String XMLNODEFOOTER = "\"></NODE>";
    public static final String XMLMULTINODEHEADER = "<NODE ModuleDescriptorId=\"";
    public static final String XMLSIGNALID = "\" SignalId=\"";
    public static final String XMLAPPLICATIONID = "\" ApplicationId=\"";
    public static final String XMLUSERNAME = "\" Name=\"";

    // Preference key under which prepareForHide saves the dialog bounds and prepareForShow
    // restores them.
    private static final @NonNull String FRAME_SIZE_KEY = "AddNetDeviceDialog.frame.size";

    // Passed as the third argument to CollectionUtil.combineLists in updateProperties, alongside
    // the existing control-sequence array and the items gathered during XML building.
    private static final BACoid[] EMPTY_BACOID_LIST = new BACoid[0];
    private static final Struct[] EMPTY_STRUCT_LIST = new Struct[0];
    private static final HexBinary[] EMPTY_HEX_BINARY_LIST = new HexBinary[0];

    // Selects the whole behaviour of the dialog: 2 adds a custom net device, 3 modifies one, 4
    // adds a generic device, 5 modifies one. The value is fixed at construction, and setupButtons,
    // both tab builders and SensorTypeListener branch on it.
    final int mode;
    // Item id given to the constructor. In modes 3 and 5 it is the existing device whose
    // properties are read and rewritten. In mode 3, getNetDeviceItemId also reads attribute 3925
    // from it to find the library item.
    private String itemId = null;

    // Values compared case-insensitively against AvailableInputsOutputsRow.getPointType and the
    // type column. A row whose type is not "Input" is put in the outputs table.
    static final String INPUT_POINT_TYPE = "Input";
    static final String OUTPUT_POINT_TYPE = "Output";

    private String codeNumber;
    private JCheckBox addAnotherSensor = new JCheckBox(ResourceManager.getInstance().getString("addnetdevicedialog.addanothersensor"));
    private JButton addSensorButton;
    private JButton cancelButton;
    // Set from outside through setDeviceId. In modes 2 and 4 it is the library item whose
    // applications and points are listed. It also serves as the device whose communication port
    // limits addresses, and as the hex value written to attribute 3925 of a new custom device.
    private String deviceItemId;
    // Set once anything has been written to the system; callers read it through wasObjectAdded
    // after the dialog closes.
    boolean objectAdded = false;

    private JComboBox<String> sensorTypeComboBox = new JComboBox<String>();
    private JComboBox applicationTypeComboBox = new JComboBox();

    // Application id of the library sensor chosen in the custom combo box; empty means the generic
    // entry. SensorTypeListener sets it. addStandardPoints does nothing while it is empty, and
    // createSensorCPObjectXml writes it as attribute 2330 when it is not.
    String selectedSensorId = "";
    // Applications available for the library item, loaded in addCustomSensorTab. The combo box
    // shows their names after the generic entry, and findSensorType and SensorTypeListener match
    // names and ids against this collection.
    Collection<AvailableApplicationRow> sensorList = null;
    private JTabbedPane sensorTabbedPane = new JTabbedPane();
    private JPanel customSensorPanel = new JPanel();
    private JPanel mainPanel = new JPanel();
    private JLabel sensorTypeLabel = new JLabel();
    private JLabel sensorLabel = new JLabel();
    private JLabel highlightLabel = new JLabel();
    private JLabel prefixLabel = new JLabel();
    private JTextField prefixTextField = new JTextField();

    // A single listener is attached to whichever combo box the active tab uses. prepareForHide
    // removes it from both boxes, so events fired while the dialog closes do not reach the tables.
    private SensorTypeListener listener = new SensorTypeListener();
    private JTable inputsTable;
    private JTable outputsTable;

    // Reference of the device built by the last createNetDeviceObjectXML call. addCustomNetSensor
    // passes it to addStandardPoints and then resets it, so standard points attach to the device
    // just created.
    private String newlyAddedNetDeviceReference = "";

    // True only when the second constructor is used. It switches UI building, address lookup,
    // class id, naming and point XML to the generic-interface branches.
    private boolean isGSABDevice = false;

    // createNetDeviceObjectXML prefixes new device references with SAB_REFERENCE, and
    // createSensorCPObjectXml puts its blocks under CS_REFERENCE. These two strings therefore
    // decide where new objects land in the reference tree.
    private static final @NonNull String SAB_REFERENCE = "8-1/307_2";  // Sensor Actuator Bus reference
    private static final @NonNull String CS_REFERENCE = "8-1/575_1"; // Control Sequence reference

    // Fragments of the object XML posted to addNetDevice and modifyNetDevice. The wrapper holds
    // one object element per device, point or block, opened as <object ref=".." classid=".."
    // classVersion=".." objectid="..">. NetDeviceXmlHelper writes the property children before
    // XMLOBJECTFOOTER closes the element.
    public static final String XMLOBJECTSHEADER = "<objects xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns=\"http://johnsoncontrols.com/MetasysIII/2002/3/Core\">";
    public static final String XMLOBJECTSFOOTER = "</objects>";
    private static final String XMLOBJECTREFERENCE = "<object ref=\"";
    private static final String XMLOBJECTCLASSID = "\" classid=\"";
    private static final String XMLOBJECTCLASSVERSION = "\" classVersion=\"";
    private static final String XMLOBJECTOBJECTID = "\" objectid=\"";
    private static final String XMLOBJECTFOOTER = "</object>";
    // Filler hex value that updateProperties appends to the 3926 list when that list has fewer
    // entries than the merged 3927 BACoid list.
    private static final String ZERO_GUID = "00000000000000000000000000000000";

    // Gathered by createSensorCPObjectXml, one BACoid and one Struct per block created.
    // updateProperties appends them to the control-sequence lists. The add methods clear them
    // afterwards, so a second "add another" pass does not append the same entries again.
    private ArrayList<BACoid> newBacoidsList = new ArrayList<BACoid>();
    private ArrayList<Struct> newStructsList = new ArrayList<Struct>();
    private ArrayList<HexBinary> newHexBinaryList = new ArrayList<HexBinary>();
    // Rows already wired to the device in mode 3, with at most one row per net device class
    // attribute id. isExistingPoint consults it, so those rows are neither created again nor sent
    // as standard points.
    private ArrayList<AvailableInputsOutputsRow> existingData = new ArrayList<AvailableInputsOutputsRow>();
    // System nodes to delete on modify, filled by addToPointsToBeDeletedList while the tables are
    // walked for unchecked existing points.
    private ArrayList<SystemNode> deletePointsList = new ArrayList<SystemNode>();
    // Mode 3 only: maps a class attribute id to the new point reference. modifyCustomSensor writes
    // these object references onto the device after modifyNetDevice has created the points.
    private HashMap<Integer, String> attrIdPointReferenceMap = new HashMap<Integer, String>();

    // Address range from populateAddressData; getNextAvailableAddress searches from min to max
    // inclusive. Both stay 0 if the lookup fails.
    private int minDeviceAdddress = 0;
    private int maxDeviceAdddress = 0;
    // Addresses taken by net and generic devices in the system. isAddressUsed also appends the
    // address it hands out, so later calls skip it. The list is never cleared, so it grows across
    // repeated adds.
    private ArrayList<Integer> usedAddressData = new ArrayList<Integer>();
    private FieldControllerData gsabData = null;
    // SABDI attribute properties keyed by XML id. Mode 5 loads them from attribute 1248 of the
    // device. createAndAppendGenericPointXML adds one per generic point created, and the result is
    // serialized back into the device XML or property.
    private Map<String, SABDIAttributeProperties> attributePropertiesConfigurations = new HashMap<>();
    private SABDIDeviceInfo sabdiDeviceInfo;
    private ControllerTreeRow existingControllerTreeRow;
    // Passed to the generic tables and checked in modifyGenericDevice and
    // appendGenericTableChanges. When set, checked existing points keep their old properties and
    // the prefix is not rewritten.
    private boolean onlyDeleteAllowed = false;
    // Cleared by loadDeviceData when the device info cannot be read or is reported incomplete;
    // callers check it through isDeviceDataComplete.
    private boolean isDeviceDataComplete = true;

    /**
     * Creates a dialog for adding a new sensor setup.
     * @param title Dialog title
     */
    public AddNetDeviceDialog(final int dialogMode, final String deviceCodeNumber, final String deviceItemId, String title) {
        // Constructor for custom net devices (modes 2 and 3). It only stores the inputs; the UI is
        // built later by prepareForShow, and deviceItemId must be set through setDeviceId before
        // showing in the add mode.
        super(title);
        this.mode = dialogMode;
        this.codeNumber = deviceCodeNumber;
        this.itemId = deviceItemId;
        this.isGSABDevice = false;
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        // windowOpened fires after prepareForShow has run setupButtons, so addSensorButton exists
        // by the time addButtonFocus uses it.
        this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                addButtonFocus();
            }
        });
    }

    // Constructor for generic interface devices (modes 4 and 5). When gsabData is null, the
    // interface definition is fetched from FieldControllerCache by name at the given revision or
    // newer; otherwise the caller's definition is used.
    public AddNetDeviceDialog(final int dialogMode, final String interfaceName, final int interfaceRevision,final String deviceItemId, String title, ControllerTreeRow existingDataRow, boolean delete, FieldControllerData gsabData) {
        super(title);
        this.mode = dialogMode;
        try {
            this.existingControllerTreeRow = existingDataRow;
            if (gsabData == null) {
                this.gsabData = FieldControllerCache.getInstance().getGenericInterfaceAtVersionOrNewer(interfaceName, interfaceRevision);
            } else {
                this.gsabData = gsabData;
            }
            this.itemId = deviceItemId;
            this.isGSABDevice = true;
            this.onlyDeleteAllowed = delete;
            // Mode 5 loads the stored configuration here, before any UI exists, because
            // addGSABDeviceTab reads attributePropertiesConfigurations to pre-check rows and
            // sabdiDeviceInfo for the prefix.
            if (mode == 5) {
                loadDeviceData();
            }
            this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
            this.addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    addButtonFocus();
                }
            });
        } catch (Exception ex) {
            LOGGER.error("Unable to Add/Modify Generic device", ex);
        }
    }

    // Reads attribute 1248 into the SABDI property map and attribute 4872 into SABDIDeviceInfo. An
    // incomplete result and any exception, including a null read, both show the same message and
    // clear isDeviceDataComplete.
    private void loadDeviceData() {
        try {
            Data attributePropertiesData = ServiceUtil.readPropertyValue(new GUIDIdentifier(this.itemId), 1248);
            this.attributePropertiesConfigurations = SABDIAttributeProperties.mapXMLIDsFromMSEAData(attributePropertiesData);
            Data deviceInfoData = ServiceUtil.readPropertyValue(new GUIDIdentifier(this.itemId), 4872);
            this.sabdiDeviceInfo = new SABDIDeviceInfo(deviceInfoData.getStruct());
            if (!this.sabdiDeviceInfo.isDataComplete()) {
                Dialogs.displayMessage(ResourceManager.getInstance().getString("addnetdevicedialog.invalidGsabDeviceData"));
                this.isDeviceDataComplete = false;
            }
        } catch (Exception ex) {
            Dialogs.displayMessage(ResourceManager.getInstance().getString("addnetdevicedialog.invalidGsabDeviceData"));
            this.isDeviceDataComplete = false;
        }
    }

    // Makes the Add/Update button both focused and the root pane default, so Enter triggers it as
    // soon as the dialog opens.
    void addButtonFocus() {
        this.addSensorButton.requestFocusInWindow();
        this.getRootPane().setDefaultButton(this.addSensorButton);
    }

    public boolean isDeviceDataComplete() {
        return this.isDeviceDataComplete;
    }

    public void setDeviceId(final String id) {
        this.deviceItemId = id;
    }

    public boolean wasObjectAdded() {
        return this.objectAdded;
    }

    public boolean shouldAddAnotherSensor() {
        return this.addAnotherSensor.isSelected();
    }

    // Builds the UI, lays it out and shows it modally. An initialization failure is logged and the
    // dialog is still shown with whatever was built. 1180 by 457 is passed as the size arguments
    // next to the saved-bounds key.
    public void prepareForShow() {
        try {
            initializeUI();
        }
        catch (Exception ex) {
            LOGGER.error("Unable to initialize AddNetDeviceDialog", ex);
        }
        validate();
        UserInterfaceUtility.setWindowBounds(this, FRAME_SIZE_KEY, 1180, 457);
        setVisible(true);
    }

    // Undoes the listener registration and stores the current bounds. addGenericDevice and the
    // Cancel button call it before dispose; the modify paths and addCustomNetSensor dispose
    // without it.
    public void prepareForHide() {
        this.sensorTypeComboBox.removeItemListener(listener);
        this.applicationTypeComboBox.removeItemListener(listener);
        UserInterfaceUtility.saveBoundsPreference(getBounds(), FRAME_SIZE_KEY);
    }

    /**
     * This method will initialize all the panels for the dialog. This dialog contains three panels: 
     * 1) Description panel - Text describing the sensor type.
     * 2) Sensor Selection panel - Combo-box containing the different sensors available on the selected device type.
     * 3) Button panel - Buttons for adding or canceling the selection.
     * 
     */
    private void initializeUI() {
        // The content goes in first, so the tables exist before setupButtons adds the buttons
        // whose actions read them.
        JPanel dialogPanel = new JPanel(new BorderLayout());

        setupContent(dialogPanel);
        setupButtons(dialogPanel);

        setDialogContent(dialogPanel);
        UserInterfaceUtility.centerWindow(this);
    }

    /**
     * This method will create the panel with the selection label and the tab with the available points.
     * @param dialogPanel The dialog panel
     */
    private void setupContent(JPanel dialogPanel) {  

        /* Panel initialization */
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        //Creating space between the primary panel and the secondary panel.
        mainPanel.add(Box.createRigidArea(new Dimension(10, 10)));

        // Generic devices get the "select device features" heading; custom devices get the sensor
        // heading.
        if (this.isGSABDevice == true) {
            sensorLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.selectDeviceFeatures"));
        } else {
            sensorLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.selectsensor"));
        }
        Font font = sensorLabel.getFont();
        Font boldFont = new Font(font.getFontName(), Font.BOLD, font.getSize());
        sensorLabel.setFont(boldFont);
        mainPanel.add(sensorLabel);

        mainPanel.add(Box.createRigidArea(new Dimension(10, 10)));

        // Exactly one tab is built. Both builders assign inputsTable and outputsTable, which the
        // button actions and listener depend on.
        if (this.isGSABDevice) {
            addGSABDeviceTab();
        } else {
            addCustomSensorTab();
        }
        // The heading sits in NORTH and the tabbed pane in CENTER, so extra height goes to the
        // point tables.
        dialogPanel.add(this.mainPanel, BorderLayout.NORTH);
        dialogPanel.add(this.sensorTabbedPane, BorderLayout.CENTER);
    }

    // Builds the generic tab: preset selector, prefix field, and input and output tables made from
    // the interface's point prototypes. In mode 5 it pre-checks the stored points, shows the
    // stored prefix read-only and computes BACoid-in-use state.
    private void addGSABDeviceTab() {
        JPanel typePanel = new JPanel(new SpringLayout());
        if (this.isGSABDevice == true) {
            sensorTypeLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.genericPreset"));
        } else {
            sensorTypeLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.sensortypelabel"));
        }
        typePanel.add(sensorTypeLabel);

        // A definition without an Applications section gives an empty preset list, leaving only
        // the null entry in the combo box.
        List<Applications.Preset> presetsList;
        if (gsabData.getGenericInterface().getApplications() != null) {
            presetsList = gsabData.getGenericInterface().getApplications().getPreset();
        } else {
            presetsList = Collections.emptyList();
        }
        this.applicationTypeComboBox.removeAllItems();
        // The leading null entry stands for "no preset". SensorTypeListener answers it by
        // restoring the default prefix, and appendGenericTableChanges then applies no overrides.
        this.applicationTypeComboBox.addItem(null);
        if(presetsList.size() != 0) {
            for (Applications.Preset preset : presetsList) {
                this.applicationTypeComboBox.addItem(preset);
            }
        }
        // The listener is registered after the items are added, so filling the box fires no
        // selection handling.
        this.applicationTypeComboBox.addItemListener(listener);

        JLabel selectedSensorTypeLabel = null;
        // In modify modes the preset cannot be changed: an empty label takes the combo box's grid
        // cell.
        if (mode == 3 || mode == 5) {
            selectedSensorTypeLabel = new JLabel();
            typePanel.add(selectedSensorTypeLabel);
        }
        else {
            typePanel.add(this.applicationTypeComboBox);
        }
        // The italic hint is one point smaller than the label's current font.
        Font italicFont = new Font(highlightLabel.getFont().getName(), Font.ITALIC, highlightLabel.getFont().getSize() - 1);
        highlightLabel.setFont(italicFont);
        if (this.isGSABDevice == true) {
            highlightLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.applicationAffectsNewPointsOnly"));
        } else {
            highlightLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.highlightedtext"));
        }
        typePanel.add(new JLabel());
        typePanel.add(highlightLabel);

        if (this.isGSABDevice) {
            this.prefixLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.prefix"));
            typePanel.add(this.prefixLabel);
            typePanel.add(this.prefixTextField);
        }

        // Three rows of two cells: type label and selector, a blank cell and the hint, prefix
        // label and field. The six components must be added in this order for the grid to line up.
        DialogUtils.makeCompactGrid(typePanel, 3, 2, 6, 6, 6, 6);

        // One column; only the third row (outputs) has weight, so it absorbs extra vertical space
        // while type and inputs keep their preferred heights.
        GridBagLayout customSensorLayout = new GridBagLayout();
        customSensorLayout.columnWeights = new double[] {1};
        customSensorLayout.rowWeights = new double[] {0,0,1};
        customSensorPanel.setLayout(customSensorLayout);

        GridBagConstraints typePanelConstraints = new GridBagConstraints();
        typePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        customSensorPanel.add(typePanel, typePanelConstraints);
        
        JPanel inputsPanel = new JPanel(new BorderLayout());
        TitledBorder inputsBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                ResourceManager.getInstance().getString("common.inputs")); //$NON-NLS-1$  
        inputsPanel.setBorder(inputsBorder);

        // Get Generic Interface data
        List<PointPrototype> points = gsabData.getGenericInterface().getPoints().getInputOrOutput();
        // One unchecked row per prototype, with its description as name and a localized data-type
        // label. Mode 5 checks stored rows in the loop below.
        List<GenericInputOutputRow> allInputsOutputs = new ArrayList<>(points.size());
        List<GenericInputOutputRow> inputData = null;
        List<GenericInputOutputRow> outputData = null;
        for (PointPrototype p : points) {
            GenericInputOutputRow row = new GenericInputOutputRow();
            row.setChecked(false);
            row.setName(p.getDescription());
            row.setPoint(p);
            row.setDataType(getDataTypeResourceString(p.getPointValue().getDataTypeValue()));
            allInputsOutputs.add(row);
        }
        // sort(null) uses the rows' natural ordering, so GenericInputOutputRow must be Comparable.
        // Both tables then list points in that order.
        allInputsOutputs.sort(null);

        inputData = new ArrayList<GenericInputOutputRow>();
        outputData = new ArrayList<GenericInputOutputRow>();
        for (final GenericInputOutputRow row : allInputsOutputs) {
            if (row == null) {
                continue;
            }
            // Mode 5 checks a row when its prototype id is a key of the stored property map, so
            // points already on the device start selected.
            if (mode == 5) {
                checkExistingGenericPoint(row);
            }
            // Prototypes of type Points.Input go to the inputs table; any other prototype is
            // treated as an output.
            if (row.getPoint() instanceof Points.Input) {
                inputData.add(row);
            } else {
                outputData.add(row);
            }
        }

        // A table with no rows is replaced by a "no input points" label in the panel. The table
        // object is still kept in inputsTable, so later loops over it simply see zero rows.
        this.inputsTable = new GenericInputOutputJTable(inputsPanel, inputData, this.onlyDeleteAllowed);
        if (this.inputsTable.getRowCount() > 0) {
            inputsPanel.add(this.inputsTable, BorderLayout.NORTH);
        } else {
            JLabel noInputLabel = new JLabel();
            noInputLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.noinputpointlabel")); //$NON-NLS-1$
            inputsPanel.add(noInputLabel, BorderLayout.NORTH);
        }

        GridBagConstraints inputsPanelConstraints = new GridBagConstraints();
        inputsPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        inputsPanelConstraints.gridy = 1;
        customSensorPanel.add(inputsPanel, inputsPanelConstraints);

        JPanel outputsPanel = new JPanel(new BorderLayout());
        TitledBorder outputsBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                ResourceManager.getInstance().getString("common.outputs")); //$NON-NLS-1$
        outputsPanel.setBorder(outputsBorder);
        this.outputsTable = new GenericInputOutputJTable(outputsPanel, outputData, this.onlyDeleteAllowed);
       
        if (this.outputsTable.getRowCount() > 0) {
            outputsPanel.add(this.outputsTable, BorderLayout.NORTH);
        } else {
            JLabel noOutputLabel = new JLabel();
            noOutputLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.nooutputpointlabel")); //$NON-NLS-1$
            outputsPanel.add(noOutputLabel, BorderLayout.NORTH);
        }

        GridBagConstraints outputsPanelConstraints = new GridBagConstraints();
        outputsPanelConstraints.fill = GridBagConstraints.BOTH;
        outputsPanelConstraints.gridy = 2;
        customSensorPanel.add(outputsPanel, outputsPanelConstraints);

        JScrollPane customPane = new JScrollPane(customSensorPanel);
        this.sensorTabbedPane.addTab(ResourceManager.getInstance().getString("addnetdevicedialog.customsensortabtitle"),
                null, customPane, ResourceManager.getInstance().getString("addnetdevicedialog.customsensortabtitle"));

        // Mode 5 shows the stored prefix and locks it, because existing point names were built
        // from it. Add mode starts from the interface's default prefix.
        if (mode == 5) {
            this.prefixTextField.setText(this.sabdiDeviceInfo.getPointNamePrefix());
            this.prefixTextField.setEnabled(false);
        }
        else {
            this.prefixTextField.setText(gsabData.getGenericInterface().getPoints().getDefaultPrefix());
        }
        
        ((GenericInputOutputTableModel)this.inputsTable.getModel()).setOtherTable(this.outputsTable);
        ((GenericInputOutputTableModel)this.outputsTable.getModel()).setOtherTable(this.inputsTable);
        // Runs after the two models are linked through setOtherTable, so the in-use calculation
        // for checked rows can take the other table into account.
        if (mode == 5) {
            setBACoidInUseData(this.inputsTable);
            setBACoidInUseData(this.outputsTable);
        }
        // Lets a click anywhere on a row toggle its check box.
        selectPointOnTableClick(this.inputsTable);
        selectPointOnTableClick(this.outputsTable);
    }

    // A click on a column other than the check box flips that row's check cell, but only when the
    // model reports the cell editable. Clicks on the check-box column itself return early and are
    // left to the table's own editor, which avoids toggling twice.
    private void selectPointOnTableClick(JTable table) {
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                JTable table =(JTable) e.getSource();
                int row = table.rowAtPoint(e.getPoint());
                int col = table.columnAtPoint(e.getPoint());
                if (col == POINTS_IS_CHECKED_COLUMN_INDEX) {
                    return;
                }
                if (table.getModel().isCellEditable(row, POINTS_IS_CHECKED_COLUMN_INDEX)) {
                    Boolean isChecked = (Boolean)table.getModel().getValueAt(row, POINTS_IS_CHECKED_COLUMN_INDEX);
                    table.getModel().setValueAt(!isChecked, row, POINTS_IS_CHECKED_COLUMN_INDEX);
                }
            }
        });
    }

    // Asks the generic model to recompute BACoid-in-use for each checked row; unchecked rows are
    // skipped.
    private void setBACoidInUseData(JTable table) {
        for (int i=0; i<table.getModel().getRowCount(); i++) {
            boolean isChecked = ((GenericInputOutputTableModel)table.getModel()).getRow(i).isChecked();
            if (isChecked) {
                ((GenericInputOutputTableModel)table.getModel()).calculateIsBACoidInUse(i);
            }
        }
    }

    // Mode 5 only: the stored map is keyed by XML id, and a point prototype id present there means
    // the point already exists on the device.
    private void checkExistingGenericPoint(GenericInputOutputRow row) {
        String pointID = row.getPoint().getId();
        if (attributePropertiesConfigurations.containsKey(pointID)) {
            row.setChecked(true);
        }
    }


    // Types other than FLOAT, BOOLEAN and MULTISTATE get an empty label.
    private String getDataTypeResourceString(MSEADataType dType) {
        switch(dType) {
            case FLOAT : return ResourceManager.getInstance().getString("addnetdevicedialog.analogdatatype");
            case BOOLEAN : return ResourceManager.getInstance().getString("addnetdevicedialog.binarydatatype");
            case MULTISTATE : return ResourceManager.getInstance().getString("addnetdevicedialog.multistatedatatype");
            default : return "";
        }
    }

    // Returns the library item to list points from. Modes 2 and 4 use deviceItemId and mode 5 uses
    // itemId. Mode 3 reads attribute 3925 of the existing device as a hex string and formats it as
    // a GUID. It returns null when that string is null.
    private String getNetDeviceItemId() {
        if (mode == 2 || mode == 4) {
            return deviceItemId;
        } else if (mode == 5) {
            return itemId;
        } else {
            Data propData = ServiceUtil.readPropertyValue(new GUIDIdentifier(itemId), 3925);
            String libraryId = propData.getHexBinary().getHexBinary();
            if (libraryId != null) {
                return GUIDIdentifier.getFormattedGUIDFromString(libraryId);
            }
        }
        return null;
    }

    // Builds the custom tab: sensor type selector, then the input and output tables filled with
    // every point the library item offers. In mode 3 it also marks points already wired on the
    // device and works out which sensor type they came from.
    private void addCustomSensorTab() {
        JPanel typePanel = new JPanel(new SpringLayout());
        sensorTypeLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.sensortypelabel"));
        typePanel.add(sensorTypeLabel);

        try {
            String libraryItemId = getNetDeviceItemId();
            // The first combo item is the localized generic sensor entry. Library applications
            // follow by name, so SensorTypeListener matches on the display name.
            this.sensorList = ServiceFactory.getInstance().getHardwareServices().getAvailableApplications(libraryItemId);
            this.sensorTypeComboBox.removeAllItems();
            this.sensorTypeComboBox.addItem(ResourceManager.getInstance().getString("addnetdevicedialog.genericsensor"));
            if(this.sensorList.size() != 0) {
                for (AvailableApplicationRow row : this.sensorList) {
                    String appName = row.getApplicationName();
                    this.sensorTypeComboBox.addItem(appName);
                }
            }
            this.sensorTypeComboBox.addItemListener(listener);
        } catch (ServiceException se) {
            Dialogs.displayError(se.getLocalizedMessage());
        }

        // Mode 3 shows the current sensor type as a label instead of the combo box.
        JLabel selectedSensorTypeLabel = null;
        if (mode == 3) {
            selectedSensorTypeLabel = new JLabel();
            typePanel.add(selectedSensorTypeLabel);
        }
        else {
            typePanel.add(sensorTypeComboBox);
        }
        Font italicFont = new Font(highlightLabel.getFont().getName(), Font.ITALIC, highlightLabel.getFont().getSize() - 1);
        highlightLabel.setFont(italicFont);
        highlightLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.highlightedtext"));
        typePanel.add(new JLabel());
        typePanel.add(highlightLabel);

        DialogUtils.makeCompactGrid(typePanel, 2, 2, 6, 6, 6, 6);

        GridBagLayout customSensorLayout = new GridBagLayout();
        customSensorLayout.columnWeights = new double[] {1};
        customSensorLayout.rowWeights = new double[] {0,0,1};
        customSensorPanel.setLayout(customSensorLayout);

        GridBagConstraints typePanelConstraints = new GridBagConstraints();
        typePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        customSensorPanel.add(typePanel, typePanelConstraints);

        JPanel inputsPanel = new JPanel(new BorderLayout());
        TitledBorder inputsBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                ResourceManager.getInstance().getString("common.inputs")); //$NON-NLS-1$  
        inputsPanel.setBorder(inputsBorder);

        // Service errors are shown to the user, leaving inputData and outputData as they were when
        // the exception occurred.
        List<AvailableInputsOutputsRow> allInputsOutputs = new ArrayList<AvailableInputsOutputsRow>();
        List<AvailableInputsOutputsRow> inputData = null;
        List<AvailableInputsOutputsRow> outputData = null;
        String selectedSensorType = null;

        try {
            Collection<AvailableInputsOutputsRow> list = ServiceFactory.getInstance().getHardwareServices().
                    getNetDeviceAllAvailableInputsOutputs(getNetDeviceItemId());
            allInputsOutputs.addAll(list);
            allInputsOutputs.sort(null);

            inputData = new ArrayList<AvailableInputsOutputsRow>();
            outputData = new ArrayList<AvailableInputsOutputsRow>();

            for (final AvailableInputsOutputsRow row : allInputsOutputs) {
                if(row == null){
                    continue;
                }
                
                // In mode 3 a row counts as set up when the device's property for that class
                // attribute id holds an object reference.
                if (mode == 3) {
                    String pointReference = getPointReference(row);
                    if (pointReference != null) {
                        // Ensure that points are not double setup in case there are duplicate net device class attributes.
                        boolean duplicateAlreadySelected = false;
                        // Only the first matching row per attribute id goes into existingData. A
                        // later duplicate is resolved against it by
                        // setPointsWithDuplicateAttrIdState.
                        for (AvailableInputsOutputsRow existingRow : this.existingData) {
                            if (existingRow.getNetDeviceClassAttributeId() == row.getNetDeviceClassAttributeId()) {
                                duplicateAlreadySelected = true;
                                setPointsWithDuplicateAttrIdState(existingRow, row);
                                break;
                            }  
                        }
                        if (!duplicateAlreadySelected) {
                            this.existingData.add(row);
                            row.setChecked(true);
                        }
                        // The sensor type is searched once, from the first referenced point: first
                        // among input nodes via attribute 3399, then among output nodes via
                        // attribute 3672.
                        if (selectedSensorType == null) {
                            SystemNode inputs = SystemNodeCollection.getInstance().getInputsNode();
                            selectedSensorType = findSensorType(pointReference, inputs, 3399);
                            if (selectedSensorType == null) {
                                SystemNode outputs = SystemNodeCollection.getInstance().getOutputsNode();
                                selectedSensorType = findSensorType(pointReference, outputs, 3672);
                            }
                        }
                    }
                }

                //set the list data
                if (row.getPointType().equalsIgnoreCase(INPUT_POINT_TYPE)) {
                    inputData.add(row);
                } else {
                    outputData.add(row);
                }
            }
        } catch (ServiceException se) {
            Dialogs.displayError(se.getLocalizedMessage());
        }

        this.inputsTable = new AddInputOutputJTable(inputsPanel, inputData);
        if (this.inputsTable.getRowCount() > 0) {
            inputsPanel.add(this.inputsTable, BorderLayout.NORTH);
        } else {
            JLabel noInputLabel = new JLabel();
            noInputLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.noinputpointlabel")); //$NON-NLS-1$
            inputsPanel.add(noInputLabel, BorderLayout.NORTH);
        }

        GridBagConstraints inputsPanelConstraints = new GridBagConstraints();
        inputsPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        inputsPanelConstraints.gridy = 1;
        customSensorPanel.add(inputsPanel, inputsPanelConstraints);

        JPanel outputsPanel = new JPanel(new BorderLayout());
        TitledBorder outputsBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(),
                ResourceManager.getInstance().getString("common.outputs")); //$NON-NLS-1$
        outputsPanel.setBorder(outputsBorder);
        this.outputsTable = new AddInputOutputJTable(outputsPanel, outputData);
        if (this.outputsTable.getRowCount() > 0) {
            outputsPanel.add(this.outputsTable, BorderLayout.NORTH);
        } else {
            JLabel noOutputLabel = new JLabel();
            noOutputLabel.setText(ResourceManager.getInstance().getString("addnetdevicedialog.nooutputpointlabel")); //$NON-NLS-1$
            outputsPanel.add(noOutputLabel, BorderLayout.NORTH);
        }

        GridBagConstraints outputsPanelConstraints = new GridBagConstraints();
        outputsPanelConstraints.fill = GridBagConstraints.BOTH;
        outputsPanelConstraints.gridy = 2;
        customSensorPanel.add(outputsPanel, outputsPanelConstraints);

        // Add mode starts with nothing checked and the default and standard flags cleared. Mode 3
        // keeps the checks set above.
        if (mode != 3) {
            removeEdits();
        }
        // With no sensor type found, mode 3 falls back to the generic entry. setSelectedItem runs
        // after the listener is attached, so SensorTypeListener fires and sets selectedSensorId
        // and the standard columns; in mode 3 selectPointsData leaves the check boxes alone.
        if (mode == 3) {
            if (selectedSensorType == null) {
                selectedSensorType = ResourceManager.getInstance().getString("addnetdevicedialog.genericsensor");
            }
            this.sensorTypeComboBox.setSelectedItem(selectedSensorType);
            selectedSensorTypeLabel.setText(selectedSensorType);
        }

        JScrollPane customPane = new JScrollPane(customSensorPanel);
        this.sensorTabbedPane.addTab(ResourceManager.getInstance().getString("addnetdevicedialog.customsensortabtitle"), 
                null, customPane, ResourceManager.getInstance().getString("addnetdevicedialog.customsensortabtitle"));
        selectPointOnTableClick(this.inputsTable);
        selectPointOnTableClick(this.outputsTable);
    }

    // Two rows share a class attribute id; the row with the lower getNumber keeps the check.
    // Example: existing 3 and new 5 leaves the existing row checked and clears the new row's
    // in-use name. Existing 7 and new 2 unchecks the existing row, checks the new one and records
    // the existing row's display name as its in-use name. existingData keeps the original row
    // either way.
    private void setPointsWithDuplicateAttrIdState(AvailableInputsOutputsRow existingRow, AvailableInputsOutputsRow row) {
        if (existingRow.getNumber() < row.getNumber()) {
            row.setAttrIdInUseByName(null);
        } else {
            existingRow.setChecked(false);
            existingRow.setAttrIdInUseByName(null);
            row.setChecked(true);
            row.setAttrIdInUseByName(existingRow.getDisplayName());
        }
    }

    // The row's class attribute id is read as a property of the device itself; an object reference
    // there is the reference of the point wired to it.
    private String getPointReference(AvailableInputsOutputsRow row) {
        Data propData = ServiceUtil.readPropertyValue(new GUIDIdentifier(this.itemId), row.getNetDeviceClassAttributeId());
        if (propData != null && propData.getObjref() != null) {
            return propData.getObjref().getObjRef();
        }
        return null;
    }

    // Scans the folder's children for one whose reference array (attrId) contains pointRef,
    // case-insensitively. It then maps that child's attribute 2330 to an application name from
    // sensorList: an empty value gives the generic entry, and an id matching no application lets
    // the scan continue, possibly ending in null.
    private String findSensorType(String pointRef, SystemNode parentFolder, int attrId) {
        for (int i=0; i<parentFolder.getChildCount(); i++) {
            SystemNode child = (SystemNode)parentFolder.getChildAt(i);
            String childItemId = child.getItemId();
            Data sourceData = ServiceUtil.readPropertyValue(new GUIDIdentifier(childItemId), attrId);
            if (sourceData != null) {
                ValueList refsArray = sourceData.getArray();
                AttrRef[] refs = refsArray.getAttrref();
                for(int j=0; j< refs.length; j++) {
                    String ref = refs[j].getContent();
                    if (ref.equalsIgnoreCase(pointRef)) {
                        Data sensorTypeData = ServiceUtil.readPropertyValue(new GUIDIdentifier(childItemId), 2330);
                        String sensorType = sensorTypeData.getHexBinary().getHexBinary();
                        if (sensorType.isEmpty()) {
                            return ResourceManager.getInstance().getString("addnetdevicedialog.genericsensor");
                        }
                        String typeGuid = GUIDIdentifier.getFormattedGUIDFromString(sensorType);
                        for (AvailableApplicationRow sensor : this.sensorList) {
                            String sensorId = sensor.getApplicationId();
                            if (sensorId.equalsIgnoreCase(typeGuid)) {
                                return sensor.getApplicationName();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * This method is used for adding buttons to the dialog. This dialog has two buttons - 
     * 1) Add Inputs and Outputs 2) Cancel.
     * @param dialogPanel The dialog panel
     */
    private void setupButtons(JPanel dialogPanel) {

        // set up the button panel for the dialog
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

        this.addSensorButton = ButtonUtils.createAddButton();
        // Modes 2 and 4 label the button as add, modes 3 and 5 as update. Any other mode keeps the
        // text from ButtonUtils.createAddButton.
        if (mode == 2 || mode == 4) {
            this.addSensorButton.setText(ResourceManager.getInstance().getString("addnetdevicedialog.addsensorbutton")); //$NON-NLS-1$
        } else if (mode == 3 || mode == 5) {
            this.addSensorButton.setText(ResourceManager.getInstance().getString("addnetdevicedialog.updatesensorbutton")); //$NON-NLS-1$
        }
        this.addSensorButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Dispatches on mode; any other value makes the button do nothing.
                if (mode == 2) {
                    addCustomNetSensor();
                } else if (mode == 4) {
                    addGenericDevice();
                } else if (mode == 3) {
                    modifyCustomSensor();
                } else if (mode == 5) {
                    modifyGenericDevice();
                }
            }

        });
        this.cancelButton = ButtonUtils.createCancelButton();
        this.cancelButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel saves bounds and detaches listeners before disposing, leaving objectAdded
                // unchanged.
                prepareForHide();
                dispose();
            }
        });

        this.addAnotherSensor.setBackground(MSEALookAndFeel.JCI_BLUE);
        this.addAnotherSensor.setForeground(Color.WHITE);

        // The "add another" check box is offered only while adding. shouldAddAnotherSensor returns
        // its state, and the add methods keep the dialog open when it is set.
        if (mode == 2 || mode == 4) {
            buttonPanel.add(this.addAnotherSensor);
        }
        buttonPanel.add(this.addSensorButton);
        buttonPanel.add(this.cancelButton);

        dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * This method adds a custom net device with the selected points to the system and then adds the selected standard points.
     */
    void addCustomNetSensor()
    {
        // Adds a custom net device carrying the checked non-standard points, then sends checked
        // standard points of the chosen library sensor as a separate request. The dialog stays
        // open for another add when the check box is set; the per-add lists are cleared either
        // way.
        setCursor(new Cursor(Cursor.WAIT_CURSOR));

        boolean isNothingSelected = true;
        try
        {
            boolean onlyInputStdSelected = false;
            boolean onlyOutputsStdSelected = false;
            
            // isOnlyStandardSelected is asked only for a table with a check; on its own it would
            // also return true for a table with nothing checked.
            boolean isInputsSelected = isAnyPointSelected(this.inputsTable);
            boolean isOutputsSelected = isAnyPointSelected(this.outputsTable);
            if(isInputsSelected) {
                onlyInputStdSelected = isOnlyStandardSelected(this.inputsTable);
            }
            
            if(isOutputsSelected) {
                onlyOutputsStdSelected = isOnlyStandardSelected(this.outputsTable);
            }
            isNothingSelected = !isInputsSelected && !isOutputsSelected;
            
            // Check for proper selections and display error if IO or Inputs not checked.
            if (isNothingSelected)
            {
                Dialogs.displayError(ResourceManager.getInstance().getString("addnetdevicedialog.selectoneiomessage")); //$NON-NLS-1$    
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // Add custom net devices.
            if((isInputsSelected && !onlyInputStdSelected) 
                || isOutputsSelected && !onlyOutputsStdSelected)
            {
                // Create XML string. 
                // Create Basic Object, using appropriate ObjectClass for the current Net Device Code.
                populateAddressData();
                // populateAddressData must run first: createNetDeviceObjectXML calls
                // getNextAvailableAddress, which reads the min/max range and the used list.
                addDeviceToSystem(createNetDeviceObjectXML());
                // Add Net Device and sensors/control points, and then update Control Sequence if needed.
                this.objectAdded = true;
                // The device XML build filled newBacoidsList and newStructsList, so the
                // control-sequence lists can be extended only after it.
                updateProperties();
    
                // Fully refresh the system tree. We wait until now so that we can refresh once after creating net devices and control sequence points.
                FullRefresher<Object> refresher = new FullRefresher<Object>();
                refresher.refresh(null, null);
                // Notify the ControlSequenceDiagramView that it needs to refresh its diagram.
                ServiceUtil.writeDiagram(DiagramCache.getInstance().getControlSequenceDiagram());
            }
        }
        catch (Exception ex)
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            LOGGER.error("Unable to Add Net Device", ex);
        }
        
        // Standard points are attached to the device reference just built. If this call built no
        // device, newlyAddedNetDeviceReference is whatever the last clear left.
        if(!isNothingSelected) {
            addStandardPoints(this.newlyAddedNetDeviceReference);
        }
        
        // Fully refresh the system tree. We wait until now so that we can refresh once after creating net devices and control sequence points.
        FullRefresher<Object> refresher = new FullRefresher<Object>();
        refresher.refresh(null, null);
        // With "add another" unchecked the dialog is disposed, but the clean-up below still runs
        // on the disposed instance.
        if(!shouldAddAnotherSensor()) {
            setCursor(Cursor.getDefaultCursor());
            dispose();
        }

        // Resets the per-add accumulators, so a further add from the same open dialog starts with
        // empty control-sequence additions.
        this.newBacoidsList.clear();
        this.newStructsList.clear();
        this.newHexBinaryList.clear();
        this.existingData.clear();
        this.newlyAddedNetDeviceReference = "";
        setCursor(Cursor.getDefaultCursor());
    }

    // Adds a generic device holding every checked point of both tables. Unlike the custom path
    // there is no separate standard-points request: preset overrides are already applied inside
    // appendGenericTableChanges.
    private void addGenericDevice() {
        try
        {
            boolean isNothingSelected = true;

            boolean isInputsSelected = isAnyPointSelected(this.inputsTable);
            boolean isOutputsSelected = isAnyPointSelected(this.outputsTable);
            isNothingSelected = !isInputsSelected && !isOutputsSelected;

            // Check for proper selections and display error if IO or Inputs not checked.
            if (isNothingSelected) {
                Dialogs.displayError(ResourceManager.getInstance().getString("addnetdevicedialog.selectoneiomessage")); //$NON-NLS-1$    
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // Add custom net devices.
            // Create XML string. 
            populateAddressData();
            // Building the XML also fills attributePropertiesConfigurations, newBacoidsList and
            // newStructsList, which updateProperties and the device's attribute-properties
            // property then use.
            addDeviceToSystem(createNetDeviceObjectXML());
            // Add Net Device and sensors/control points, and then update Control Sequence if needed.
            this.objectAdded = true;
            updateProperties();

            // Fully refresh the system tree. We wait until now so that we can refresh once after creating net devices and control sequence points.
            FullRefresher<Object> refresher = new FullRefresher<Object>();
            refresher.refresh(null, null);
            // Notify the ControlSequenceDiagramView that it needs to refresh its diagram.
            ServiceUtil.writeDiagram(DiagramCache.getInstance().getControlSequenceDiagram());

            // Fully refresh the system tree. We wait until now so that we can refresh once after creating net devices and control sequence points.
            refresher.refresh(null, null);
            if(!shouldAddAnotherSensor()) {
                setCursor(Cursor.getDefaultCursor());
                // Without "add another" the dialog saves bounds, drops listeners and closes;
                // otherwise it stays open with its current selections.
                prepareForHide();
                dispose();
            }
        } catch (Exception ex) {
            LOGGER.error("Error when adding generic device", ex);
            setCursor(Cursor.getDefaultCursor());
            prepareForHide();
            dispose();
        }

        this.newBacoidsList.clear();
        this.newStructsList.clear();
        this.newHexBinaryList.clear();
        // The SABDI map is also cleared so properties from this device do not leak into the next
        // one added from the same dialog.
        this.attributePropertiesConfigurations.clear();
    }

    // A ServiceException is only logged and leaves result null, which then becomes an
    // IllegalStateException. The add methods catch that through their catch blocks.
    private void addDeviceToSystem(final String netDeviceObjectsXml) {
        final RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
        final String newSystemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
        StatusResult result = null;
        try {
            result = ServiceFactory.getInstance().getSystemService().addNetDevice(netDeviceObjectsXml, newSystemId, reqHeader);
        } catch (ServiceException e) {
            LOGGER.error("Unable to Add Generic Device", e);
        }
        if (result == null) {
            throw new IllegalStateException("StatusResult can not be null");
        }

    }

    // Returns false as soon as a checked non-standard row appears. Example: rows (checked,
    // standard) and (unchecked, custom) give true; rows (checked, custom) give false. A table with
    // nothing checked also gives true.
    private boolean isOnlyStandardSelected(JTable table) {
        for(int i=0; i<table.getModel().getRowCount(); i++) {
            Boolean isStandard = (Boolean) table.getModel().getValueAt(i, POINTS_IS_STANDARD_COLUMN_INDEX);
            Boolean isChecked = (Boolean) table.getModel().getValueAt(i, POINTS_IS_CHECKED_COLUMN_INDEX);
            if (isChecked && !isStandard) {
                return false;
            }
        }
        return true;
    }

    // True when any row's check cell is TRUE; a table with zero rows gives false.
    private boolean isAnyPointSelected(JTable table) {
        for(int i=0; i<table.getModel().getRowCount(); i++) {
            Boolean isChecked = (Boolean) table.getModel().getValueAt(i, POINTS_IS_CHECKED_COLUMN_INDEX);
            if (isChecked) {
                return true;
            }
        }
        return false;
    }

    // Runs only when a library sensor was chosen. It collects checked standard rows not already on
    // the device from both tables into one ROOT document and sends it with the device reference.
    // When neither table yields a node, no request is made.
    private void addStandardPoints(String deviceReference) {
        if (!(this.selectedSensorId.isEmpty())) {
            String inputXml = createPointsXmlForStandardApplication(this.inputsTable);
            String outputXml = createPointsXmlForStandardApplication(this.outputsTable);

            if (inputXml.isEmpty() && outputXml.isEmpty()) {
                return; 
            }

            StringBuilder xmlString = new StringBuilder(XMLHEADER);
            if(!inputXml.isEmpty()) {
                xmlString.append(inputXml);
            }
            if(!outputXml.isEmpty()) {
                xmlString.append(outputXml);
            }
            xmlString.append(XMLFOOTER);
            try {
                ServiceFactory.getInstance().getHardwareServices().addSensorOrControlPoint(CCTContext.getContext().getSystem()
                        .getIdentifier().getIdentifier(), xmlString.toString(), deviceReference);
                this.objectAdded = true;
            } catch (ServiceException se) {
                Dialogs.displayError(se.getLocalizedMessage());
            }
        }
    }

    // Rows need checked, standard and not in existingData. The signal id cell is cast to int, so
    // the model must hold an Integer there.
    private String createPointsXmlForStandardApplication(JTable table) {
        StringBuilder stdPointxmlString = new StringBuilder();
        for(int i=0; i<table.getModel().getRowCount(); i++) {
            Boolean isChecked = (Boolean) table.getModel().getValueAt(i, POINTS_IS_CHECKED_COLUMN_INDEX);
            Boolean isStandard = (Boolean) table.getModel().getValueAt(i, POINTS_IS_STANDARD_COLUMN_INDEX);
            
            int netDeviceClassAttributeId = (Integer)table.getModel().getValueAt(i, POINTS_NETDEVICECLASSATTRIBUTEID_COLUMN_INDEX);
            if (isChecked && isStandard && !isExistingPoint(netDeviceClassAttributeId)) {
                String moduleDescriptorId = (String) table.getModel().getValueAt(i, POINTS_MODULE_DESCRIPTOR_ID_COLUMN_INDEX);
                String signalId = String.valueOf((int) table.getModel().getValueAt(i, POINTS_SIGNAL_ID_COLUMN_INDEX));
                String appId = (String) table.getModel().getValueAt(i, POINTS_APPLICATION_ID_COLUMN_INDEX);
                stdPointxmlString.append(XMLMULTINODEHEADER).append(moduleDescriptorId);
                stdPointxmlString.append(XMLSIGNALID).append(signalId);
                stdPointxmlString.append(XMLAPPLICATIONID).append(appId);
                stdPointxmlString.append(XMLNODEFOOTER);
            }
        }
        return stdPointxmlString.toString();
    }

    // Fixes the address range and gathers addresses already taken. Generic devices take min and
    // max from the interface's BACnet MS/TP settings through shortValue; custom devices ask the
    // hardware service for the library item's communication port. A ServiceException from that
    // lookup is shown and the previous range kept.
    private void populateAddressData() throws ServiceException
    {
        try {
            Map<String, Integer> addressData = null;
            if (this.isGSABDevice) {
                addressData = new HashMap<String, Integer>();
                addressData.put("MinimumAvailableAddress", (int) gsabData.getGenericInterface().getDevice().getCommunication().getSensorActuatorBus().getBACnetMSTP().getMinAddress().shortValue());
                addressData.put("MaximumAvailableAddress", (int) gsabData.getGenericInterface().getDevice().getCommunication().getSensorActuatorBus().getBACnetMSTP().getMaxAddress().shortValue());
            } else {
                addressData = ServiceFactory.getInstance().getHardwareServices().getNetDeviceCommunicationPort(this.deviceItemId);
            }
            this.minDeviceAdddress = addressData.get("MinimumAvailableAddress");  //$NON-NLS-1$   
            this.maxDeviceAdddress = addressData.get("MaximumAvailableAddress");  //$NON-NLS-1$   
        }
        catch (ServiceException se)
        {
            Dialogs.displayError(se.getLocalizedMessage());
        }

        String systemItemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
        Collection<NetworkSettingRow> settingData = ServiceFactory.getInstance().getHardwareServices().getNetworkSettings(systemItemId);
        String addedDeviceType;
        for (NetworkSettingRow row : settingData) {
            addedDeviceType = row.getDeviceType();

            // Only devices whose type starts with "Net" or is a generic interface share the
            // address space being filled.
            if(addedDeviceType.startsWith("Net") || DeviceType.isGenericInterface(addedDeviceType)) { //$NON-NLS-1$
                this.usedAddressData.add(Integer.valueOf(row.getAddressList()));
            }
        }
    }

    // First address from min to max not yet taken. Example: min 1, max 4, used {1, 2} gives 3, and
    // isAddressUsed records 3 as taken. With every address used, or min greater than max, min
    // itself is returned.
    private int getNextAvailableAddress() {
        int address = this.minDeviceAdddress;
        while (address <= this.maxDeviceAdddress) {
            if (!isAddressUsed(address)) {
                return address;
            }
            address++;
        }
        // No free address in the range, fall back to the minimum address.
        return this.minDeviceAdddress;
    }

    // Besides answering the question, a free address is appended to usedAddressData, so asking
    // about an address reserves it.
    private boolean isAddressUsed(int address) {
        for (Integer usedAddress : this.usedAddressData) {
            int usedAdd = usedAddress.intValue();
            if (address == usedAdd) {
                return true;
            }
        }
        // No address has been used, so the next available address is this one.
        // Add it to the list.
        this.usedAddressData.add(Integer.valueOf(address));
        return false;
    }

    /**
     * Update the list of BACOids that is on the ControlSequence object.
     * The list of ControlSequence points is updated using the PointIdList property
     */
    void updateProperties()
    {
        // 3375 - POINIDLIST
        Data blockListData = ServiceUtil.readPropertyValue(CCTContext.getContext().getSystem().getControlSequenceGuid(), 3375); //$NON-NLS-1$
        ValueList oldBlockListData = blockListData.getArray();
        // The merged BACoid array replaces the array inside the same ValueList, which is written
        // back through writeControlSequenceProperty.
        BACoid[] newBlockList = CollectionUtil.combineLists(oldBlockListData.getBACoid(), this.newBacoidsList, EMPTY_BACOID_LIST);
        oldBlockListData.setBACoid(newBlockList);
        blockListData.setArray(oldBlockListData);
        writeControlSequenceProperty(3375, blockListData);

        // 3927 - LISTOFPOINTSINSELECTEDSTSTATEBLOCKS
        Data selModuleIdData = ServiceUtil.readPropertyValue(CCTContext.getContext().getSystem().getControlSequenceGuid(), 3927); //$NON-NLS-1$
        ValueList oldSelModuleIdData = selModuleIdData.getListof();
        BACoid[] newSelModuleIdList = CollectionUtil.combineLists(oldSelModuleIdData.getBACoid(), this.newBacoidsList, EMPTY_BACOID_LIST);
        oldSelModuleIdData.setBACoid(newSelModuleIdList);
        selModuleIdData.setListof(oldSelModuleIdData);
        writeControlSequenceProperty(3927, selModuleIdData);

        // 3926 - LISTOFCLIENTOBJECTIDFORSELECTEDSTSTATEBLOCKS
        Data selListItemIdData = ServiceUtil.readPropertyValue(CCTContext.getContext().getSystem().getControlSequenceGuid(), 3926); //$NON-NLS-1$
        // An absent 3926 value is replaced by an empty Data.
        if (selListItemIdData == null) {
            selListItemIdData = new Data();
        }

        int hexBinaryEntries;
        if(selListItemIdData.getListof().getHexBinary() == null){
            hexBinaryEntries = 0;
        }
        else{
            hexBinaryEntries = selListItemIdData.getListof().getHexBinary().length;
        }
        int bacOidEntries = selModuleIdData.getListof().getBACoid().length;
        // Pads 3926 to the length of 3927 with ZERO_GUID entries. Example: 5 hex entries against 8
        // BACoids appends 3 entries. When 3926 is already as long, nothing is written for it.
        if(hexBinaryEntries < bacOidEntries) {
            // There may be fewer item ids than BACoids; fill in the extra entries.
            for( int i = hexBinaryEntries; i < bacOidEntries; i++)
            {
                HexBinary hb = new HexBinary();
                hb.setHexBinary(ZERO_GUID);
                this.newHexBinaryList.add(hb);
            }
            ValueList oldSelListItemIdData = selListItemIdData.getListof();
            HexBinary[] newSelListItemIdData = CollectionUtil.combineLists(oldSelListItemIdData.getHexBinary(), this.newHexBinaryList, EMPTY_HEX_BINARY_LIST);
            oldSelListItemIdData.setHexBinary(newSelListItemIdData);
            selListItemIdData.setListof(oldSelListItemIdData);
            writeControlSequenceProperty(3926, selListItemIdData);
        }

        // 3383 - BLOCKPOSITIONLIST
        Data blockPositionListData = ServiceUtil.readPropertyValue(CCTContext.getContext().getSystem().getControlSequenceGuid(), 3383); //$NON-NLS-1$
        ValueList oldBlockPositionListData = blockPositionListData.getListof();
        Struct[] newBlockPositionListList = CollectionUtil.combineLists(oldBlockPositionListData.getStruct(), this.newStructsList, EMPTY_STRUCT_LIST);
        oldBlockPositionListData.setStruct(newBlockPositionListList);
        blockPositionListData.setListof(oldBlockPositionListData);
        writeControlSequenceProperty(3383, blockPositionListData);
    }

    // Takes the property metadata for attrId from class 575, attaches the data and writes it to
    // the system's control-sequence item.
    private static void writeControlSequenceProperty(int attrId, Data data)
    {
        ViewProperty prop = StaticInfoCache.getProperty(575, attrId);
        prop.setData(data);
        ServiceUtil.writePropertyValue(CCTContext.getContext().getSystem().getControlSequenceItemId(), prop, 575); //$NON-NLS-1$
    }

    /**
     * This method modifies existing custom net device. If user has added any more custom sensors they gets added into system and existing sensors
     * are updated.
     */
    void modifyCustomSensor()
    {
        try
        {
            // Returning here skips dispose, so the dialog stays open for the user to correct the
            // selection.
            if (!isAnyPointSelected(this.inputsTable) && !isAnyPointSelected(this.outputsTable)) {
                Dialogs.displayError(ResourceManager.getInstance().getString("addnetdevicedialog.selectoneiomessage")); //$NON-NLS-1$    
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Attribute 32527 holds the device reference string; new points are named under it.
            Data propData = ServiceUtil.readPropertyValue(new GUIDIdentifier(this.itemId), 32527);
            String netDeviceReference = propData.getString().getString();
            int netDeviceClassId = getClassIdFromCodeNumber();
            ObjectClass netDeviceClass = StaticInfoCache.getClass(String.valueOf(netDeviceClassId));

            StringBuilder objectXmlString = new StringBuilder();
            objectXmlString.append(XMLOBJECTSHEADER);

            // In mode 3, createAndAppendPointXML records attribute-to-reference pairs in
            // attrIdPointReferenceMap instead of writing them into objectXmlString. An empty
            // result means no new points.
            String pointsObjectXml = appendPointsPropertyXML(objectXmlString, netDeviceReference, netDeviceClass);

            if (!pointsObjectXml.isEmpty()) {
                objectXmlString.append(pointsObjectXml);

                objectXmlString.append(XMLOBJECTSFOOTER);
                final RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
                final String newSystemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
                StatusResult result = null;
                try {
                    result = ServiceFactory.getInstance().getSystemService().modifyNetDevice(objectXmlString.toString(), 
                            newSystemId, this.itemId, reqHeader);
                } catch (ServiceException e) {
                    LOGGER.error("Unable to Modify Net Device", e); //$NON-NLS-1$
                }
                if (result == null) {
                    throw new IllegalStateException("StatusResult can not be null"); //$NON-NLS-1$
                }
                // The references are written one property at a time, after modifyNetDevice, so the
                // point objects exist before the device points at them.
                for (Map.Entry<Integer, String> entry : this.attrIdPointReferenceMap.entrySet()) {
                    ViewProperty prop = StaticInfoCache.getProperty(String.valueOf(netDeviceClassId), entry.getKey());
                    Data data = new Data();
                    data.setObjref(entry.getValue());
                    prop.setData(data);
                    ServiceUtil.writePropertyValue(this.itemId, prop, Integer.valueOf(netDeviceClassId));
                }
                this.objectAdded = true;
                updateProperties();
            }
            // Standard points are sent whether or not any custom points were added.
            addStandardPoints(netDeviceReference);

            // Fully refresh the system tree. We wait until now so that we can refresh once after creating net devices and control sequence points.
            FullRefresher<Object> refresher = new FullRefresher<Object>();
            refresher.refresh(null, null);
                        
            // deletePointsList was filled while the tables were walked for unchecked existing
            // points. canDelete splits it into nodes deleted now and nodes reported as still in
            // use.
            ArrayList<SystemNode> pointsToBeDeleted = new ArrayList<>();
            ArrayList<SystemNode> pointsUnableToDelete = new ArrayList<>();
            for (SystemNode node : this.deletePointsList) {
                if (SystemNodeCollection.getInstance().canDelete(node)) {
                    pointsToBeDeleted.add(node);
                } else {
                    pointsUnableToDelete.add(node);
                }
            }
            
            // delete points.
            DeleteNodeAction deletePointsAction = new DeleteNodeAction(createMultiSupplier(pointsToBeDeleted), false);
            if (deletePointsAction.canPerform()) {
                deletePointsAction.actionPerformed(null);
            }

            // Provide user feedback about what points are still in use.
            if (!pointsUnableToDelete.isEmpty()) {
                final StringBuilder nodeLabels = new StringBuilder();
                for (SystemNode node : pointsUnableToDelete) {
                    nodeLabels.append(node.getLabel());
                    nodeLabels.append(","); //$NON-NLS-1$
                }
                if (nodeLabels.length() > 0) {
                    nodeLabels.deleteCharAt(nodeLabels.length() - 1);
                }
                Dialogs.displayError(ResourceManager.getInstance().getString("addnetdevicedialog.removepointmessage") +  //$NON-NLS-1$
                        nodeLabels.toString());
            }
        }
        catch (Exception ex)
        {   
            LOGGER.error("Unable to Modify Net Device", ex); //$NON-NLS-1$
        }
        finally
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));   
        }
        dispose();
    }

    // Updates an existing generic device. New checked points are created through modifyNetDevice,
    // unchecked stored points are deleted where possible, and the prefix is rewritten unless only
    // deletion is allowed. The SABDI attribute-properties property is then rewritten without
    // deleted points and their extension attributes.
    void modifyGenericDevice()
    {
        try
        {
            if (!isAnyPointSelected(this.inputsTable) && !isAnyPointSelected(this.outputsTable)) {
                Dialogs.displayError(ResourceManager.getInstance().getString("addnetdevicedialog.selectoneiomessage")); //$NON-NLS-1$    
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            Data propData = ServiceUtil.readPropertyValue(new GUIDIdentifier(this.itemId), 32527);
            String netDeviceReference = propData.getString().getString();
            int netDeviceClassId = getClassIdFromCodeNumber();
            ObjectClass netDeviceClass = StaticInfoCache.getClass(String.valueOf(netDeviceClassId));

            StringBuilder objectXmlString = new StringBuilder();
            objectXmlString.append(XMLOBJECTSHEADER);

            String pointsObjectXml = appendPointsPropertyXML(objectXmlString, netDeviceReference, netDeviceClass);

            if (!pointsObjectXml.isEmpty()) {
                objectXmlString.append(pointsObjectXml);

                objectXmlString.append(XMLOBJECTSFOOTER);
                final RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.CONFIGURATION);
                final String newSystemId = CCTContext.getContext().getSystem().getIdentifier().getIdentifier();
                StatusResult result = null;
                try {
                    result = ServiceFactory.getInstance().getSystemService().modifyNetDevice(objectXmlString.toString(), 
                            newSystemId, this.itemId, reqHeader);
                } catch (ServiceException e) {
                    LOGGER.error("Unable to Modify Net Device", e); //$NON-NLS-1$
                }
                if (result == null) {
                    throw new IllegalStateException("StatusResult can not be null"); //$NON-NLS-1$
                }

                this.objectAdded = true;
                updateProperties();
            }

            // Fully refresh the system tree. We wait until now so that we can refresh once after creating net devices and control sequence points.
            FullRefresher<Object> refresher = new FullRefresher<Object>();
            refresher.refresh(null, null);

            // The map is converted after appendPointsPropertyXML, so it already holds properties
            // of points added or upgraded in this pass.
            Map<BACoid, SABDIAttributeProperties> attributePropertiesByBACoid = SABDIAttributeProperties.convertCollectionToBACoidMap(this.attributePropertiesConfigurations.values());
            // Delete points from GUI
            List<SystemNode> pointsThatCanBeDeleted = new ArrayList<>();
            List<SystemNode> pointsUnableToBeDeleted = new ArrayList<>();
            for (SystemNode node :  this.deletePointsList) {
                if (SystemNodeCollection.getInstance().canDelete(node)) {
                    pointsThatCanBeDeleted.add(node);
                } else {
                    pointsUnableToBeDeleted.add(node);
                }
            }
            DeleteNodeAction deletePointsAction = new DeleteNodeAction(createMultiSupplier(pointsThatCanBeDeleted), false);
            if (deletePointsAction.canPerform()) {
                deletePointsAction.actionPerformed(null);
                // For each deleted node with a hardware child, its BACoid entry is removed, and so
                // is every remaining entry that isExtensionAttributeOf reports as belonging to it,
                // keeping the stored configuration in step with the tree.
                for (SystemNode node : pointsThatCanBeDeleted) {
                    // Update local property configuration to determine linked points
                    SystemNode hardware = node.getChildHardwareNode();
                    if (hardware == null) {
                        continue;
                    }
                    BACoid localReference = new BACoid(hardware.getInstanceClass(), hardware.getInstance());
                    SABDIAttributeProperties parent = attributePropertiesByBACoid.remove(localReference);
                    for (Iterator<SABDIAttributeProperties> mapIterator = attributePropertiesByBACoid.values().iterator(); mapIterator.hasNext();) {
                        SABDIAttributeProperties potentialChild = mapIterator.next();
                        if (potentialChild.isExtensionAttributeOf(parent)) {
                            mapIterator.remove();
                        }
                    }
                }
            } else {
                LOGGER.error("Could not perform deletePointsAction");
            }

            // Update SABDIDeviceInfo Property to reflect new prefix
            if (!this.onlyDeleteAllowed) {
                NetDeviceXmlHelper.updateSABDIDeviceInfoProperty(this.existingControllerTreeRow, this.gsabData, this.prefixTextField.getText());
                objectAdded = true;
            }

            // Update property configurations to include new points as well as correct Relationships (following offline deletion of linked points)
            GUIDIdentifier genericDeviceIdentifier = new GUIDIdentifier(this.itemId);
            // The rebuilt configuration is written as attribute 1248 using class 910 metadata, the
            // same class getClassIdFromCodeNumber gives generic devices.
            ViewProperty property = StaticInfoCache.getProperty(910, 1248);
            Data data = SABDIAttributeProperties.serializeMSEADataFromCollection(attributePropertiesByBACoid.values());
            property.setData(data);
            ServiceUtil.writePropertyValue(genericDeviceIdentifier, property, Integer.valueOf(910));

            // Provide user feedback about what points are still in use.
            if (!pointsUnableToBeDeleted.isEmpty()) {
                final StringBuilder nodeLabels = new StringBuilder();
                for (SystemNode node : pointsUnableToBeDeleted) {
                    nodeLabels.append(node.getLabel());
                    nodeLabels.append(","); //$NON-NLS-1$
                }
                if (nodeLabels.length() > 0) {
                    nodeLabels.deleteCharAt(nodeLabels.length() - 1);
                }
                Dialogs.displayError(ResourceManager.getInstance().getString("addnetdevicedialog.removepointmessage") +  //$NON-NLS-1$
                        nodeLabels.toString());
            }
        }
        catch (Exception ex)
        {   
            LOGGER.error("Unable to Modify Net Device", ex); //$NON-NLS-1$
        }
        finally
        {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));   
        }
        dispose();
    }

    /**
     * @return the class id of the net device for the current device type
     */
    private int getClassIdFromCodeNumber()
    {
        int netDeviceClassId = 627;

        if (this.isGSABDevice) {
            netDeviceClassId = 910;
        } else {
            if (this.codeNumber.equalsIgnoreCase("NetVSD")) {
                netDeviceClassId = 632;
            }
            else if (this.codeNumber.equalsIgnoreCase("NetRCM")) {
                netDeviceClassId = 254;
            }
        }

        return netDeviceClassId;
    }

    // Wraps the multi-node supplier in a SingleSupplier for callers that need one optional node.
    public @NonNull Supplier<Optional<SystemNode>> createSystemNodeSupplier(Collection<SystemNode> pointsTobeDeleted) {
        Supplier<Collection<SystemNode>> supplier = createMultiSupplier(pointsTobeDeleted);
        return new SingleSupplier<>(supplier);
    }
    
    // The supplier returns the same collection object on every get, so later changes to the list
    // are visible to DeleteNodeAction.
    private @NonNull Supplier<Collection<SystemNode>> createMultiSupplier(Collection<SystemNode> pointsTobeDeleted) {
        Supplier<Collection<SystemNode>> supplier = new Supplier<Collection<SystemNode>>() {
            @Override
            public Collection<SystemNode> get() {
                return pointsTobeDeleted;
            }
        };
        return supplier;
    }

    // Builds the full objects document for a new device: the device object with reference, id,
    // name, address and either SABDI info or library id, then the point and block objects.
    // Example: class 632 with instance 12 gives BACoid 632_12 and reference 8-1/307_2.632_12.
    private String createNetDeviceObjectXML()
    {
        // Do set up for the Net Device.
        int netDeviceClassId = getClassIdFromCodeNumber();
        ObjectClass netDeviceClass = StaticInfoCache.getClass(String.valueOf(netDeviceClassId));

        // Create XML string. 
        // Create Basic Object, using appropriate ObjectClass for the current Net Device Code. 
        StringBuilder objectXmlString = new StringBuilder();
        objectXmlString.append(XMLOBJECTSHEADER);

        PointReference deviceData = NetDeviceXmlHelper.getPointReference(SAB_REFERENCE, netDeviceClassId);

        String netDeviceBacoid = netDeviceClassId + "_" + deviceData.getInstanceId(); //$NON-NLS-1$
        String netDeviceReference = SAB_REFERENCE + "." + netDeviceBacoid; //$NON-NLS-1$

        // Create XML attributes and append Basic Attrribute properties.
        objectXmlString.append(XMLOBJECTREFERENCE).append(netDeviceReference); //Referance Property
        objectXmlString.append(XMLOBJECTCLASSID).append(netDeviceClassId);
        objectXmlString.append(XMLOBJECTCLASSVERSION).append(netDeviceClass.getClassVersion());
        objectXmlString.append(XMLOBJECTOBJECTID).append(deviceData.getInstanceId());
        objectXmlString.append("\">"); //$NON-NLS-1$

        NetDeviceXmlHelper.appendStringProperty(objectXmlString, 32527, netDeviceReference);
        this.newlyAddedNetDeviceReference = netDeviceReference;
        NetDeviceXmlHelper.appendBacoidProperty(objectXmlString, 75, netDeviceClassId, deviceData.getInstanceId());
        // Generic names are the interface name, plus the trimmed prefix in parentheses when one is
        // given. Custom names are the selected sensor type followed by the code number, as in
        // "Room Sensor NetVSD".
        String name;
        if (this.isGSABDevice) {
            String prefix = this.prefixTextField.getText().trim();
            if (prefix.isEmpty()) {
                name = gsabData.getGenericInterface().getName();
            } else {
                name = String.format("%s (%s)", gsabData.getGenericInterface().getName(), prefix);
            }
        } else {
            name = this.sensorTypeComboBox.getSelectedItem().toString() + " " + this.codeNumber;
        }
        NetDeviceXmlHelper.appendStringProperty(objectXmlString, 2390, name);
        // Reserves the address as a side effect of getNextAvailableAddress.
        NetDeviceXmlHelper.appendUnsignedByteProperty(objectXmlString, 2858, getNextAvailableAddress());

        if (this.isGSABDevice) {
            final String prefix = this.prefixTextField.getText();
            NetDeviceXmlHelper.appendSABDIDeviceInfoProperty(objectXmlString, gsabData, prefix);
        } else {
            NetDeviceXmlHelper.appendHexBinaryProperty(objectXmlString, 3925/*LIBRARYOBJECTID*/, this.deviceItemId);
        }
        // Point XML must be built before the attribute properties are written, because creating
        // generic points adds their entries to attributePropertiesConfigurations. The point and
        // block objects follow the closed device object as siblings inside the wrapper.
        String pointsObjectXml = null;
        pointsObjectXml = appendPointsPropertyXML(objectXmlString, netDeviceReference, netDeviceClass);

        if (this.isGSABDevice) {
            NetDeviceXmlHelper.appendAttributePropertiesAttrProperty(objectXmlString, this.attributePropertiesConfigurations.values());
        }

        objectXmlString.append(XMLOBJECTFOOTER);
        if (pointsObjectXml != null) {
            objectXmlString.append(pointsObjectXml);
        }
        objectXmlString.append(XMLOBJECTSFOOTER);
        return objectXmlString.toString();
    }

    // Looks up the point reference the device stores under the given class attribute id and queues
    // the matching tree node for deletion; no reference means nothing is queued.
    private void updateDeleteSystemNodeList(int netDeviceClassAttributeId) {
        Data propData = ServiceUtil.readPropertyValue(new GUIDIdentifier(this.itemId), netDeviceClassAttributeId);
        if (propData != null && propData.getObjref() != null) {
            String pointRef = propData.getObjref().getObjRef();
            if (pointRef == null) {
                return;
            }
            addToPointsToBeDeletedList(pointRef);
        }
    }
    
    // Both folders are searched, inputs through attribute 3399 and outputs through 3672, so one
    // reference can queue up to two nodes.
    private void addToPointsToBeDeletedList(String pointRef) {
        SystemNode inputs = SystemNodeCollection.getInstance().getInputsNode();
        SystemNode inputToDelete = determineChildNodeToDelete(inputs, 3399, pointRef);
        if (inputToDelete != null) {
            this.deletePointsList.add(inputToDelete);
        }
        SystemNode outputs = SystemNodeCollection.getInstance().getOutputsNode();
        SystemNode outputToDelete = determineChildNodeToDelete(outputs, 3672, pointRef);
        if (outputToDelete != null) {
            this.deletePointsList.add(outputToDelete);
        }
    }

    // Returns the first child whose reference array contains refToDelete, compared
    // case-insensitively, or null. A child with no value for the attribute is not checked for null
    // before use.
    private static SystemNode determineChildNodeToDelete(SystemNode folderNode, int referencesAttrId, String refToDelete) {
        for (int i=0; i<folderNode.getChildCount(); i++) {
            SystemNode child = (SystemNode)folderNode.getChildAt(i);
            String childItemId = child.getItemId();
            Data refsData = ServiceUtil.readPropertyValue(new GUIDIdentifier(childItemId), referencesAttrId);
            final ValueList refsArray = refsData.getArray();
            AttrRef[] refs = refsArray.getAttrref();
            for(int j=0; j< refs.length; j++) {
                String ref = refs[j].getContent();
                if (ref.equalsIgnoreCase(refToDelete)) {
                    return child;
                }
            }
        }
        return null;
    }


    // Linear search of existingData by class attribute id; outside mode 3 the list is empty, so
    // this returns false.
    private boolean isExistingPoint(int netDeviceClassAttributeId) {
        for (final AvailableInputsOutputsRow existingRow : this.existingData) {
            if (existingRow.getNetDeviceClassAttributeId() == netDeviceClassAttributeId) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method builds the XML for the selected sensors and control points of both tables. Each point gets a point object
     * below the parent reference and a block object in the control sequence.
     * @param objectXmlString The existing StringBuilder with the XML
     * @param parentReference The reference of the net device the points belong to
     * @param netDeviceClass The class of the net device
     * @return the XML of the point objects
     */
    private String appendPointsPropertyXML(StringBuilder objectXmlString, String parentReference,
            ObjectClass netDeviceClass)
    {      
        StringBuilder pointsXmlBuilder = new StringBuilder();
        StringBuilder allSensorObjectXml = null;
        // append points XML
        if (this.isGSABDevice) {
            allSensorObjectXml = appendGenericTableChanges(this.inputsTable, PointType.SENSOR, parentReference, pointsXmlBuilder);
        } else {
            allSensorObjectXml = appendTableChanges(this.inputsTable, PointType.SENSOR, objectXmlString, parentReference, pointsXmlBuilder, netDeviceClass);
        }
        if (allSensorObjectXml != null) {
            pointsXmlBuilder.append(allSensorObjectXml.toString());
        }

        StringBuilder allCPObjectXml = null;
        // append points CPXML
        if (this.isGSABDevice) {
            allCPObjectXml = appendGenericTableChanges(this.outputsTable, PointType.CONTROL_POINT, parentReference, pointsXmlBuilder);
        } else {
            allCPObjectXml = appendTableChanges(this.outputsTable, PointType.CONTROL_POINT, objectXmlString, parentReference, pointsXmlBuilder, netDeviceClass);
        }
        if (allCPObjectXml != null) {
            pointsXmlBuilder.append(allCPObjectXml.toString());
        }

        return pointsXmlBuilder.toString();
    }

    // Handles generic rows in three ways. A checked point already stored (mode 5) keeps its local
    // reference with upgraded properties, and only its missing attributes get new objects. Any
    // other checked point is built with preset overrides. An unchecked stored point in mode 5 is
    // queued for deletion. Returns the block XML; point XML goes into pointsXmlBuilder.
    private StringBuilder appendGenericTableChanges(JTable genericInputTable, PointType pointType, String parentReference, StringBuilder pointsXmlBuilder) {
        StringBuilder builder = new StringBuilder();
        for (int i=0; i < genericInputTable.getModel().getRowCount(); i++) {
            GenericInputOutputRow rowData = ((GenericInputOutputTableModel)genericInputTable.getModel()).getRow(i);
            boolean isChecked = rowData.isChecked();
            PointPrototype ioPoint = rowData.getPoint();

            if (isChecked) {
                SABDIAttributeProperties existingPointProperties = this.attributePropertiesConfigurations.get(ioPoint.getId());
                if (mode == 5 && existingPointProperties != null) {
                    // With only deletion allowed, a checked stored point is left untouched.
                    if (!onlyDeleteAllowed) {
                        SABDIAttributeProperties upgradedProperties = ioPoint.getPointValue().getSABDIAttributeProperties();
                        BACoid pointBacoid = existingPointProperties.getLocalReference();
                        upgradedProperties.setLocalReference(pointBacoid);
                        // Existing attribute objects sit under the point reference. Example:
                        // parent P with local BACoid id 3 and content 7 gives P.3_7.
                        String pointReference = parentReference + "." + pointBacoid.getId() + "_" + pointBacoid.getContent();
                        this.attributePropertiesConfigurations.put(upgradedProperties.getXMLID(), upgradedProperties);
                        for (AttributeReference attributeReference : ioPoint.getAttribute()) {
                            SABDIAttributeProperties existingPointAttributeOverrideProperties = this.attributePropertiesConfigurations.get(attributeReference.getIdentifier());
                            if (existingPointAttributeOverrideProperties != null) {
                                SABDIAttributeProperties upgradedAttributeOverrideProperties = attributeReference.getSABDIAttributeProperties();
                                upgradedAttributeOverrideProperties.setLocalReference(existingPointAttributeOverrideProperties.getLocalReference());
                                this.attributePropertiesConfigurations.put(
                                        upgradedAttributeOverrideProperties.getXMLID(),
                                        upgradedAttributeOverrideProperties);
                            } else {
                                String prefix = this.prefixTextField.getText().trim();
                                String pointName = getPointName(ioPoint, prefix);
                                String dataType = (String) genericInputTable.getModel().getValueAt(i, POINTS_DATA_TYPE_COLUMN_INDEX);
                                StringBuilder pointObjectXml = new StringBuilder();
                                createAndAppendGenericPointXML(pointReference, pointsXmlBuilder, pointName.concat(" " + attributeReference.getRef().getName()), "", //$NON-NLS-1$
                                        dataType, pointObjectXml, pointType, attributeReference);
                                builder.append(pointObjectXml); 
                            }
                        }
                    }
                }
                else {
                    String prefix = this.prefixTextField.getText().trim();
                    String pointName = getPointName(ioPoint, prefix);
                    String pointDescription = ioPoint.getDescription();
                    String dataType = (String) genericInputTable.getModel().getValueAt(i, POINTS_DATA_TYPE_COLUMN_INDEX);
                    StringBuilder pointObjectXml = new StringBuilder();
                    IPoint pointDataValue = ioPoint.getPointValue();
                    // Attributes are keyed by referenced id, so a preset override with the same id
                    // replaces the prototype's attribute instead of adding a second one.
                    Map<String, AttributeReference> pointDataAttributes = new HashMap<>(ioPoint.getAttribute().size());
                    for (AttributeReference attributeReference : ioPoint.getAttribute()) {
                        pointDataAttributes.put(
                                attributeReference.getRef().getId(),
                                attributeReference);
                    }
                    // Overrides apply only to rows marked standard by the selected preset. The
                    // first PointOverride for this point wins, replacing the value when it has one
                    // and merging its attributes.
                    if (((GenericInputOutputTableModel)genericInputTable.getModel()).getRow(i).isStandard()) {
                        Applications.Preset selectedPreset = (Applications.Preset) applicationTypeComboBox.getSelectedItem();
                        if (selectedPreset != null) {
                            List<PointOverride> points = selectedPreset.getPoint();
                            for (PointOverride p : points) {
                                if (p.getRef().getId().equals(ioPoint.getId())) {
                                    PointOverrideValue pointOverrideValue = p.getValue();
                                    if (pointOverrideValue != null) {
                                        pointDataValue = pointOverrideValue;
                                    }
                                    List<PointOverrideAttribute> pointOverrideAttributes = p.getAllAttributes();
                                    for (PointOverrideAttribute overrideAttribute : pointOverrideAttributes) {
                                        pointDataAttributes.put(
                                                overrideAttribute.getRef().getId(),
                                                overrideAttribute
                                        );
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Attribute objects are created under the new point's reference and their
                    // block XML shares pointObjectXml; when the point returns no reference,
                    // attributes are skipped.
                    PointReference pointValueReference = createAndAppendGenericPointXML(parentReference, pointsXmlBuilder, pointName, pointDescription, //$NON-NLS-1$
                            dataType, pointObjectXml, pointType, pointDataValue);
                    if (pointValueReference != null) {
                        for (AttributeReference attributeReference : pointDataAttributes.values()) {
                            createAndAppendGenericPointXML(pointValueReference.getReference(), pointsXmlBuilder, pointName.concat(" " + attributeReference.getRef().getName()), "", //$NON-NLS-1$
                                    dataType, pointObjectXml, pointType, attributeReference);
                        }
                    }
                    builder.append(pointObjectXml);
                }
            }
            else if (mode == 5) {
                SABDIAttributeProperties existingPoint = this.attributePropertiesConfigurations.get(ioPoint.getId());
                if (existingPoint != null) {
                    Data propData = ServiceUtil.readPropertyValue(new GUIDIdentifier(this.itemId), 32527);
                    if (propData != null) {
                        String deviceReference = propData.getString().getString();
                        BACoid bacoid = existingPoint.getLocalReference();
                        addToPointsToBeDeletedList(String.format("%s.%d_%s", deviceReference, bacoid.getId(), bacoid.getContent()));
                    }
                }
            }
        }
        return builder;
    }

    // Joins prefix and point name with a space unless the prefix already ends in "-". Example:
    // "AHU" and "Temp" give "AHU Temp", "AHU-" gives "AHU-Temp", an empty prefix gives " Temp".
    private String getPointName(PointPrototype ioPoint, String prefix) {
        return String.format("%s%s%s", prefix, prefix.endsWith("-") ? "" : " ", ioPoint.getName());
    }

    // Custom rows: checked, not yet on the device and not standard produce point and block XML;
    // standard ones are left to addStandardPoints. Unchecked rows already on the device with no
    // in-use name are queued for deletion.
    private StringBuilder appendTableChanges(JTable table, PointType pointType, StringBuilder objectXmlString, String parentReference,
            StringBuilder pointsXmlBuilder, ObjectClass netDeviceClass) {

        StringBuilder builder = new StringBuilder();
        for (int i=0; i< table.getModel().getRowCount(); i++) {
            Boolean isChecked = (Boolean) table.getModel().getValueAt(i, POINTS_IS_CHECKED_COLUMN_INDEX);
            int netDeviceClassAttributeId = (Integer)table.getModel().getValueAt(i, POINTS_NETDEVICECLASSATTRIBUTEID_COLUMN_INDEX);
            String inUseAttrValue = (String)table.getModel().getValueAt(i, POINTS_ATTRIBUTEID_IN_USE_BY_COLUMN_INDEX);

            if (isChecked) {
                if (!isExistingPoint(netDeviceClassAttributeId)) {

                    Boolean isStandard = (Boolean) table.getModel().getValueAt(i, POINTS_IS_STANDARD_COLUMN_INDEX);
                    
                    if(!(isStandard)) {

                    //If the user entered name for this point on the form then uses it, if not uses the name of the point on the net device.
                    String pointName = (String) table.getModel().getValueAt(i, POINTS_SHORT_NAME_INDEX);
                    if (pointName.isEmpty()) {
                    	pointName = (String) table.getModel().getValueAt(i, POINTS_FUNCTION_COLUMN_INDEX);
                    }

                    String pointDescription = (String) table.getModel().getValueAt(i, POINTS_FUNCTION_COLUMN_INDEX);
                    
                    // Warns when an earlier row uses the same class attribute id; the point is
                    // still created afterwards.
                    showWarningForDuplicatePoints(netDeviceClassAttributeId, pointDescription, i, table);

                    String dataType = (String) table.getModel().getValueAt(i, POINTS_DATA_TYPE_COLUMN_INDEX);
                    StringBuilder pointObjectXml = new StringBuilder();
                    createAndAppendPointXML(objectXmlString, parentReference, pointsXmlBuilder, netDeviceClassAttributeId, pointName, pointDescription, //$NON-NLS-1$
                            dataType, pointObjectXml, pointType, netDeviceClass);
                    builder.append(pointObjectXml);
                    }
                }
            }
            else {
                if (isExistingPoint(netDeviceClassAttributeId) && (inUseAttrValue == null)) {
                    updateDeleteSystemNodeList(netDeviceClassAttributeId);
                }
            }
        }
        return builder;
    }

    /**
     * Shows a message if an earlier row of the table uses the same net device class attribute.
     * @param netDeviceClassAttributeId
     * @param selectedPointName
     * @param selectedIndex
     * @param table
     */
    private void showWarningForDuplicatePoints(int netDeviceClassAttributeId, String selectedPointName, int selectedIndex, JTable table) {

        // Caps the scan at the row count in case the index is past the end.
        int lastRow = Math.min(selectedIndex, table.getModel().getRowCount());

        for (int i=0;i<lastRow;i++) {

            int attributeId = (Integer)table.getModel().getValueAt(i, POINTS_NETDEVICECLASSATTRIBUTEID_COLUMN_INDEX);

            if(attributeId == netDeviceClassAttributeId) {
                String pointName = (String) table.getModel().getValueAt(i, POINTS_FUNCTION_COLUMN_INDEX);
                Dialogs.displayMessage(String.format(ResourceManager.getInstance().
                        getString("addnetdevicedialog.duplicatepointsavemessage"), selectedPointName, pointName));
                return;
            }
        }
    }

    // The point class comes from the first class item the device class allows for this attribute's
    // object reference. With no object-reference metadata or no classes, nothing is created.
    // Outside mode 3 the device XML gets the reference property directly; mode 3 defers it to
    // attrIdPointReferenceMap.
    private void createAndAppendPointXML(StringBuilder objectXmlString, String parentReference, StringBuilder pointsXmlBuilder,
            int netDeviceClassAttributeId, String pointName, String pointDescription, String dataType, StringBuilder ioObjectXml, PointType ioType, ObjectClass netDeviceClass)
    {
        ViewProperty prop = NetDeviceXmlHelper.getPropertyData(netDeviceClass, netDeviceClassAttributeId);
        if (prop.getUniqueProp() == null || prop.getUniqueProp().getObjrefProp() == null)
        {
            return;
        }

        ClassItem[] classes = prop.getUniqueProp().getObjrefProp().getClassItem();
        if (classes == null || classes.length == 0) {
            return;
        }
        int pointClassId = classes[0].getId();
        PointReference pointData = NetDeviceXmlHelper.getPointReference(parentReference, pointClassId);

        if (mode != 3) {
            NetDeviceXmlHelper.appendObjectReferenceProperty(objectXmlString, netDeviceClassAttributeId, pointData.getReference());

        } else {
            this.attrIdPointReferenceMap.put(netDeviceClassAttributeId, pointData.getReference());
        }
        // Create Point XML 
        NetDeviceXmlHelper.createPointObjectXML(pointsXmlBuilder, pointData.getReference(), pointClassId,
                pointData.getInstanceId(), pointData.getBacnetClassId(),
                pointDescription, dataType, pointName, this.codeNumber, null);
        // Create IO Block XML
        createSensorCPObjectXml(ioObjectXml, ioType, pointData, pointName, pointDescription, null);
    }

    // Creates a generic point object under parentReference, with its block unless the LME class
    // rules it out. It records the point's SABDI properties with the new local BACoid and returns
    // the new reference so attributes can be nested under it.
    private PointReference createAndAppendGenericPointXML(String parentReference, StringBuilder pointsXmlBuilder,
            String pointName, String pointDescription, String dataType, StringBuilder ioObjectXml, PointType ioType, IPoint point)
    {
        int pointClassId = point.getValueObjectClassID();
        PointReference pointData = NetDeviceXmlHelper.getPointReference(parentReference, pointClassId);

        // Create Point XML 
        NetDeviceXmlHelper.createPointObjectXML(pointsXmlBuilder, pointData.getReference(), pointClassId,
                pointData.getInstanceId(), pointData.getBacnetClassId(),
                pointDescription, dataType, pointName, this.gsabData.getDeviceType(), point);

        // Create IO Block XML, except for points whose LME block class is 127.
        if(point.getLMEBlockObjectClassID() != ObjectType.BAC_NULL_CLASS) {
            createSensorCPObjectXml(ioObjectXml, ioType, pointData, pointName, pointDescription, point);        
        }

        // Create and record SABDI properties
        SABDIAttributeProperties attributeConfiguration = point.getSABDIAttributeProperties();
        // The local reference pairs the point's BACnet class with its new instance id; mode 5
        // later uses it to rebuild references and match deleted nodes.
        attributeConfiguration.setLocalReference(new BACoid(pointData.getBacnetClassId(), pointData.getInstanceId()));
        this.attributePropertiesConfigurations.put(attributeConfiguration.getXMLID(), attributeConfiguration);

        return pointData;
    }


    // Writes one control-sequence block object for a point and records its BACoid and a default
    // position struct for updateProperties. The block id reuses the point's instance id. Example:
    // block class C with instance 12 gives reference 8-1/575_1.C_12.
    public void createSensorCPObjectXml(StringBuilder ioObjectXml, PointType ioType, PointReference pointData, String pointName,
            String pointDescription, IPoint point)
    {
        int ioclassId = ioType.getClassId();

        ObjectClass ioClass = StaticInfoCache.getClass(String.valueOf(ioclassId));
        // The control sequence BACoid is made of the block class id and the new point object id.
        String blockBacoid = ioclassId + "_" + pointData.getInstanceId();
        String blockReference = CS_REFERENCE + "." + blockBacoid;

        ioObjectXml.append(XMLOBJECTREFERENCE).append(blockReference);
        ioObjectXml.append(XMLOBJECTCLASSID).append(ioclassId);
        ioObjectXml.append(XMLOBJECTCLASSVERSION).append(ioClass.getClassVersion());
        ioObjectXml.append(XMLOBJECTOBJECTID).append(pointData.getInstanceId());
        ioObjectXml.append("\">"); ////$NON-NLS-1$
        // 32527 - REFERENCE
        NetDeviceXmlHelper.appendStringProperty(ioObjectXml, 32527, blockReference);
        // 75 - OBJECTID
        NetDeviceXmlHelper.appendBacoidProperty(ioObjectXml, 75, ioclassId, pointData.getInstanceId());

        // The library application id is written only when a library sensor is chosen; generic
        // selections leave attribute 2330 out.
        if (!this.selectedSensorId.isEmpty()) {
            NetDeviceXmlHelper.appendHexBinaryProperty(ioObjectXml, 2330 /*LIBRARYOBJECTID*/, this.selectedSensorId);
        }

        BACoid newBacoid = new BACoid();
        newBacoid.setId(ioclassId);
        newBacoid.setContent(Integer.toString(pointData.getInstanceId()));
        this.newBacoidsList.add(newBacoid);

        // Position struct of three elements: two floats set to 0.0 and an unsigned short holding
        // the point type's UI column.
        Struct newStruct = new Struct();
        ArrayList<StructElement> newElements = new ArrayList<StructElement>(3);
        StructElement se1 = new StructElement();
        FloatPointer floatValue1 = new FloatPointer();
        floatValue1.setValue(0.0F);
        se1.setFloatVal(floatValue1);
        newElements.add(se1);

        StructElement se2 = new StructElement();
        FloatPointer floatValue2 = new FloatPointer();
        floatValue2.setValue(0.0F);
        se2.setFloatVal(floatValue2);
        newElements.add(se2);

        int uiColumn = ioType.getUiColumn();
        StructElement se = new StructElement();
        IntegerPointer unShort = new IntegerPointer();
        unShort.setValue(uiColumn);
        se.setUnsignedShort(unShort);
        newElements.add(se);

        newStruct.setStructElement(newElements);
        this.newStructsList.add(newStruct);

        NetDeviceXmlHelper.appendStringProperty(ioObjectXml, 28, pointDescription);
        NetDeviceXmlHelper.appendStringProperty(ioObjectXml, 2390, pointName);

        NetDeviceXmlHelper.appendUnsignedShortInArrayProperty(ioObjectXml, 4126, 63);
        if (ioType == PointType.SENSOR) {
            NetDeviceXmlHelper.appendSensorProperties(ioObjectXml, pointData.getReference(), point);
        } else if (ioType == PointType.CONTROL_POINT) {
            NetDeviceXmlHelper.appendControlPointProperties(ioObjectXml, pointData.getReference());
        }

        // The block object is closed before its IO block objects are appended, so they follow as
        // siblings under the block's reference.
        ioObjectXml.append("</object>");

        createIOBlocksXml(ioObjectXml, ioType, pointData, CS_REFERENCE + "." + blockBacoid, point);
    }


    // Sensors get a class 527 block with 86 and no point, then an extra block chosen by BACnet
    // class: AI adds 527 with 8000, AV adds one with units, BV and MV add a 529 enum block.
    // Control points get a 526 block with 86, then AV adds one with units and BV or MV a 528 enum
    // block. Other classes keep only the first block.
    private void createIOBlocksXml(StringBuilder ioObjectXml, PointType ioType, PointReference pointData,
            String parentReference, IPoint point)
    {
        // Every point object must have an IO block object for that particular point.
        int bacnetClassId = pointData.getBacnetClassId();
        if (ioType == PointType.SENSOR) {

            NetDeviceXmlHelper.appendOutputFloatOrBooleanBlockObject(ioObjectXml, parentReference, 527,
                    86, null);

            if (bacnetClassId == ObjectType.BAC_AI_CLASS) {
                NetDeviceXmlHelper.appendOutputFloatOrBooleanBlockObject(ioObjectXml, parentReference, 527,
                        8000, point);
            }
            else if (bacnetClassId == ObjectType.BAC_AV_CLASS){
                NetDeviceXmlHelper.appendOutputFloatOrEnumBlockObjectWithUnits(ioObjectXml, parentReference, 527, point);
            }
            else if ((bacnetClassId == ObjectType.BAC_BV_CLASS)
                    || (bacnetClassId == ObjectType.BAC_MV_CLASS)) {
                NetDeviceXmlHelper.appendOutputEnumBlockObject(ioObjectXml, parentReference, 529, point);
            }
        }
        else if (ioType == PointType.CONTROL_POINT) {

            NetDeviceXmlHelper.appendInputFloatOrBooleanBlockObject(ioObjectXml, parentReference, 526,
                    86, point, false);

            if (bacnetClassId == ObjectType.BAC_AV_CLASS) {            	
                NetDeviceXmlHelper.appendInputFloatBlockObjectWithUnits(ioObjectXml, parentReference, 526, point);
            }
            else if (bacnetClassId == ObjectType.BAC_BV_CLASS
                    || bacnetClassId == ObjectType.BAC_MV_CLASS) {
                NetDeviceXmlHelper.appendInputEnumBlockObject(ioObjectXml, parentReference, 528, point);
            }
        }
    }

    @Override
    public String getHelpTarget() {
        return "definesensordialogbox";
    }

    // Clears the selections of both tables; called on add-mode start and on every selection change
    // in add modes.
    void removeEdits() {  	
        removeEdits(this.inputsTable);
        removeEdits(this.outputsTable);
    }

    // Custom tables also lose their default and standard flags; generic tables only lose their
    // check marks.
    private void removeEdits(JTable table) {  	
        for(int i=0; i<table.getRowCount(); i++) {
            if (!isGSABDevice) {
                table.getModel().setValueAt(Boolean.FALSE, i, POINTS_IS_DEFAULT_COLUMN_INDEX);
                table.getModel().setValueAt(Boolean.FALSE, i, POINTS_IS_STANDARD_COLUMN_INDEX);
            }
            table.getModel().setValueAt(Boolean.FALSE, i, POINTS_IS_CHECKED_COLUMN_INDEX);
        }
    }

    // Reacts to changes in either combo box. ItemEvent fires for both the deselected and the
    // selected item, and no state filter is applied, so the work runs twice per change; the later
    // run sees the new selection.
    private class SensorTypeListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e)
        {
            Object source = e.getSource();
            if(!(source instanceof JComboBox)) {
                return;
            }
            try {
                // reset the selections in add mode
                if (mode == 2 || mode == 4) {
                    removeEdits();
                }
                // Generic path: a preset checks and marks as standard every point it overrides.
                // Outside mode 5 it also sets the prefix, using the preset's own or else the
                // interface default. Choosing the null entry restores the default prefix.
                if (mode == 4 || mode == 5) {
                    Applications.Preset selectedPreset = (Applications.Preset) ((JComboBox)source).getSelectedItem();
                    if (selectedPreset != null) {
                        if (mode != 5) {
                            if (selectedPreset.getPrefix() != null) {
                                prefixTextField.setText(selectedPreset.getPrefix());
                            }
                            else {
                                prefixTextField.setText(gsabData.getGenericInterface().getPoints().getDefaultPrefix());
                            }
                        }
                        List<PointOverride> points = selectedPreset.getPoint();
                        for (PointOverride point : points) {
                            selectGenericPointsData(inputsTable, point);
                            selectGenericPointsData(outputsTable, point);
                        }
                    }
                    else {
                        prefixTextField.setText(gsabData.getGenericInterface().getPoints().getDefaultPrefix());
                    }
                } else if(mode == 2 || mode == 3) {
                    String selectedSensor = (String) ((JComboBox)source).getSelectedItem();
                    selectedSensorId = "";
                    for (AvailableApplicationRow sensor : sensorList) {
                        String sensorName = sensor.getApplicationName();
                        if (selectedSensor.equalsIgnoreCase(sensorName)) {
                            Collection<AvailableInputsOutputsRow> list = ServiceFactory.getInstance().getHardwareServices()
                                    .getNetDeviceAvailableInputsOutputs(sensor.getApplicationId());
                            selectedSensorId = sensor.getApplicationId();
                            for (final AvailableInputsOutputsRow row : list) {
                                if(row == null){
                                    continue;
                                }
                                selectPointsData(inputsTable, row, mode);
                                selectPointsData(outputsTable, row, mode);
                            }
                        }
                    }
                }
                // Generic models need BACoid-in-use recomputed after checks change; custom tables
                // skip this.
                if ((inputsTable.getModel() instanceof GenericInputOutputTableModel)
                        && (outputsTable.getModel() instanceof GenericInputOutputTableModel)) {
                    setBACoidInUseData(inputsTable);
                    setBACoidInUseData(outputsTable);
                }
                inputsTable.repaint();
                outputsTable.repaint();
            } catch (ServiceException se) {
                Dialogs.displayError(se.getLocalizedMessage());
            }
        }
    }

    // Finds the first row whose prototype id equals the override's referenced id, ignoring case,
    // and marks it checked and standard.
    static void selectGenericPointsData(JTable table, PointOverride point) {
        for(int i=0; i<table.getRowCount(); i++) {
            GenericInputOutputRow rowData = ((GenericInputOutputTableModel)table.getModel()).getRow(i);
            PointPrototype pointData = rowData.getPoint();
            if (pointData.getId().equalsIgnoreCase(point.getRef().getId())) {
                rowData.setChecked(true);
                rowData.setStandard(true);
                break;
            }
        }
    }

    // Finds the first row whose function name equals the library row's display name and whose type
    // is Input or Output, ignoring case. It copies the standard, default, module, application and
    // signal values. Outside mode 3 it also checks the row when the library marks it default.
    static void selectPointsData(JTable table, AvailableInputsOutputsRow row, int mode) {
        for(int i=0; i<table.getRowCount(); i++) {
            String functionName = (String) table.getModel().getValueAt(i, POINTS_FUNCTION_COLUMN_INDEX);
            String pointType = (String) table.getModel().getValueAt(i, POINTS_TYPE_COLUMN_INDEX);
            if(functionName.equalsIgnoreCase(row.getDisplayName()) && (pointType.equalsIgnoreCase(OUTPUT_POINT_TYPE) || pointType.equalsIgnoreCase(INPUT_POINT_TYPE))) {
                table.getModel().setValueAt(Boolean.TRUE, i, POINTS_IS_STANDARD_COLUMN_INDEX);
                table.getModel().setValueAt(row.isDefault(), i, POINTS_IS_DEFAULT_COLUMN_INDEX);
                table.getModel().setValueAt(row.getModuleDescriptorId(), i, POINTS_MODULE_DESCRIPTOR_ID_COLUMN_INDEX);
                table.getModel().setValueAt(row.getApplicationId(), i, POINTS_APPLICATION_ID_COLUMN_INDEX);
                table.getModel().setValueAt(row.getSignalId(), i, POINTS_SIGNAL_ID_COLUMN_INDEX);
                if(mode != 3){
                    table.getModel().setValueAt(row.isDefault(), i, POINTS_IS_CHECKED_COLUMN_INDEX);
                }
                break;
            }
        }
    }

}
