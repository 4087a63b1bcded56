/*
 * A Swing panel for the hardware definition dialog that shows and edits one field controller's
 * network settings. These are its model, device name, trunk address, instance number and advanced
 * combo boxes, optional computer name, controller number, DHCP and static IP fields, and a table
 * of devices on the controller's ports. prepareForShow loads rows from the hardware services,
 * takes the FCB Trunk (or IOM_ON_FCB) row as the controller's own baseline, chooses a field layout
 * from the device class and fills the table. Per-field InputVerifiers check input on focus change
 * and from getAllowHide, restoring a known value on failure. persistViewSettings stores column
 * widths and calls saveViewData, which validates, detects changes against values captured at show
 * time, sends one update row plus device property writes, and raises refreshMode.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.common.math.IntRange;
import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.NumericDataType;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.InstanceNumber;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.cache.DeviceType;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.jdbcService.data.NetworkSettingRow;
import com.rennovio.cct.dataaccess.packages.gsab.BACnetMSTP;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.common.utils.NetworkSettingUtil;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.IntegerFieldDocument;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.SpringUtilities;
import com.rennovio.cct.ui.util.UserInterfaceUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * The hosting dialog drives this panel through the overridden interface methods: prepareForShow to
 * load, getAllowHide to gate leaving, persistViewSettings to save, and getRefreshMode and
 * clearRefreshMode to learn whether a reload is needed.
 */
public class NetworkSettingPanel extends JPanel implements IDefineHardwarePanel {
    private static final Logger LOGGER = Logger.getLogger(NetworkSettingPanel.class);

    /**
     * Fragments that saveViewData joins into one address list: a ROOT element wrapping one NODE
     * element per table row, whose attributes carry that row's controller item id, name, port id
     * and address in that order.
     */
    private static final String XMLHEADER = "<ROOT>";
    private static final String XMLFOOTER = "</ROOT>";
    private static final String XMLNODEFOOTER = "\"></NODE>";
    private static final String XMLMULTINODEHEADER = "<NODE DeviceReference=\"";
    private static final String XMLNAME = "\" DeviceName=\"";
    private static final String XMLPORTREFERENCE = "\" PortReference=\"";
    private static final String XMLADDRESS = "\" DeviceAddress=\"";
    /**
     * Device types whose first matching row getNetworkSettings removes from settingData, so those
     * rows never reach the device table.
     */
    private static final String FEC = "FEC";
    private static final String SMART_EQUIPMENT = "SmartEquipment";
    /**
     * Slots in each device table row array. The model reports only three column names, so only
     * name, address and type are displayed; the min, max, item id and port id slots ride along for
     * range checks and for building the saved address list.
     */
    private static final int NAME_COLUMN = 0;
    private static final int ADDRESS_COLUMN = 1;
    private static final int TYPE_COLUMN = 2;
    private static final int MIN_COLUMN = 3;
    private static final int MAX_COLUMN = 4;
    private static final int CONTROLLER_ITEM_ID_COLUMN = 5;
    private static final int PORT_ID_COLUMN = 6;
    /**
     * Label/field pair counts for the settingPanel grid: model, name, address, instance number and
     * advanced make five; the IP layout drops address and adds computer name, controller number,
     * DHCP, IP, mask and router, giving ten.
     */
    private static final int SETTING_ROWS_WITHOUT_IP = 5;
    private static final int SETTING_ROWS_WITH_IP = 10;
    /**
     * Sent unchanged as the SAB port id of every update row built in saveViewData.
     */
    private static final String SAB_REFERENCE = "{00000000-0000-0000-0000-000000000000}";
    /**
     * DeviceNameEditor compares its text with this constant to decide whether to show the
     * blank-name error.
     */
    private static final String LABEL_DEFAULT_TEXT = "";

    /**
     * Rows returned by getNetworkSettings, minus the trunk, IOM_ON_FCB and the removed device-type
     * rows; it feeds the table and is the stored baseline that findInDataByPortId looks rows up
     * in.
     */
    private transient Collection<NetworkSettingRow> settingData;
    /**
     * The controller's own row; source of the trunk address range, stored address, instance
     * number, baud rate and localization used as baseline for change detection and for resets.
     */
    private transient NetworkSettingRow fcbTrunkSettingRow;
    /**
     * Text of the last out-of-range address error built by DeviceTableModel.setValueAt.
     */
    private String exceptionMsg;
    /**
     * Becomes true only after prepareForShow loads data without a ServiceException; until then
     * getAllowHide allows hiding without running any verifier.
     */
    private boolean isDataPopulated = false;

    /**
     * Inclusive range for the controller's address field, taken from the trunk row and replaced by
     * the N2 range in getNetworkSettings when that override applies.
     */
    private int minFieldControllerAddress;
    private int maxFieldControllerAddress;

    /**
     * Right half of the panel, holding the scrolled device table under a titled border.
     */
    private final JPanel deviceSchedulePanel = new JPanel(new BorderLayout());
    /**
     * Left half holding label/field pairs; its component order is the grid order, since
     * makeCompactGrid reads children by index.
     */
    private final JPanel settingPanel = new JPanel();
    /**
     * Holds the localization and baud rate combos; it is not added to this panel but handed to
     * each AdvancedDialog as its content.
     */
    private final JPanel advancedSettingPanel = new JPanel();

    // Text Fields for data
    private JTextField modelTextField;
    private JTextField computerNameTextField;
    private JTextField controllerNumberTextField;
    private JTextField fieldControllerNameTextField;
    private JTextField fieldControllerAddressListTextField;
    /**
     * Instance number entry, built with an IntegerFieldDocument of 7; disabled when an archive is
     * connected.
     */
    private JTextField fecBacoidTextField;

    private JButton advancedButton;

    private JCheckBox dhcpEnabledCheckbox;

    /**
     * The three static IP fields start disabled and are enabled only while DHCP is unchecked and
     * the system is not read-only.
     */
    private JTextField ipAddressTextField;
    private JTextField ipMaskTextField;
    private JTextField routerIpTextField;

    // Labels
    private final JLabel localizationLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel computerNameLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel controllerNumberLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel dhcpEnabledLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel ipAddressLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel ipMaskLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel routerIpLabel = new JLabel("", SwingConstants.TRAILING);

    private final JLabel fieldControllerNameLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel fieldControllerAddressListLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel fecBacoidLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel modelLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel advancedLabel = new JLabel("", SwingConstants.TRAILING);
    private final JLabel baudRateLabel = new JLabel("", SwingConstants.TRAILING);

    /**
     * Its model is replaced on every prepareForShow, which also reinstalls the cell editors and
     * renderer.
     */
    private JTable deviceTable;

    /**
     * Used when the device node's class has no property for the controller number attribute, or
     * that property does not yield a numeric data type.
     */
    private static final IntRange DEFAULT_CONTROLLER_NUMBER_RANGE = new IntRange(0, 65535);
    /**
     * Fallbacks for a generic interface row whose BACnetMSTP element leaves the minimum or maximum
     * unset.
     */
    private static final int BACNET_MSTP_MIN_ADDRESS = 0;
    private static final int BACNET_MSTP_MAX_ADDRESS = 255;

    /**
     * Must be set through setModelName before prepareForShow; it fills the read-only model field
     * and is the key for the installed-device lookup that picks the layout.
     */
    private String modelName;
    /**
     * Values captured when data is loaded. Validators accept unchanged text without checking it,
     * hasChanges compares against them, and saveViewData uses them to decide whether a refresh is
     * needed.
     */
    private String originalFieldDeviceName;
    private String originalComputerName;
    private String originalControllerNumber;
    private String originalIpAddress;
    private String originalIpMask;
    private String originalRouterIp;
    /**
     * True when DHCP was off at load time, i.e. the inverse of the checkbox's initial state.
     */
    private boolean originalStaticIpEnabled;
    /**
     * Chosen in prepareForShow; decides which fields are validated, compared, verified and saved.
     */
    private boolean areIpAttributesVisible = false;
    /**
     * Kept as the inverse of the DHCP checkbox by its item listener and by addIPAttributeFields.
     */
    private boolean areStaticIpAttributesEnabled = false;

    private JComboBox<String> localizationComboBox;
    private JComboBox<String> baudRateComboBox;
    /**
     * Set at the end of persistViewSettings so a second call does nothing; cleared by
     * prepareForShow and by any failing validator so the next persist tries again.
     */
    private boolean isPersisted;
    /**
     * Raised to NORMAL by saveViewData when a saved value differs from the loaded one; read by the
     * host and reset only by clearRefreshMode.
     */
    private RefreshMode refreshMode = RefreshMode.NONE;
    /**
     * Assigned only in addIPAttributeFields, so the CONTROLLER_NUMBER verifier and
     * validateAllFields may use it only after the IP layout was built.
     */
    private transient IntRange controllerNumberRange;

    /**
     * All components are created once here; data and the final field layout come later from
     * prepareForShow.
     */
    public NetworkSettingPanel() {
        initializeUI();
    }

    /**
     * Builds the components and layout of this panel.
     */
    private void initializeUI() {
        // The table has no model with columns until prepareForShow, which persistViewSettings
        // checks through the column count before saving.
        this.setLayout(new BorderLayout());
        deviceTable = new JTable();
        deviceTable.setRowHeight(25);
        deviceTable.setRowSelectionAllowed(false);
        deviceTable.setPreferredScrollableViewportSize(new Dimension(200, 200));
        localizationComboBox = new JComboBox<String>();
        // Fills the combo from the enum dictionary with id 575. The selected index, not the enum
        // key, is what hasChanges compares and saveViewData stores, so the item order produced by
        // getEnumValues must match the stored values.
        getEnumValues(575, localizationComboBox);
        baudRateComboBox = new JComboBox<String>();
        // Same for the baud rate combo, from enum dictionary 300; its index is likewise stored
        // directly.
        getEnumValues(300, baudRateComboBox);

        advancedButton = new JButton();
        advancedButton.setFocusPainted(false);
        // Each click builds a fresh AdvancedDialog around the same advancedSettingPanel, so the
        // combos keep their selections between openings and are saved with the rest of the panel.
        advancedButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent event) {
                AdvancedDialog dialog = new AdvancedDialog(ResourceManager.getInstance()
                        .getString("menu.advanced"), advancedSettingPanel);
                dialog.prepareForShow();
            }
        });

        fieldControllerAddressListTextField = new JTextField();
        fieldControllerAddressListTextField.setDocument(new IntegerFieldDocument(3));
        // One verifier per field; its TextFieldType chooses the check, the error text and the
        // value restored on failure.
        fieldControllerAddressListTextField.setInputVerifier(new TextFieldVerifier(TextFieldType.FIELD_CONTROLLER_ADDRESS));

        modelTextField = new JTextField();
        // The model name is display-only; prepareForShow toggles editability just around setting
        // its text.
        modelTextField.setEditable(false);
        fieldControllerNameTextField = new JTextField();
        fieldControllerNameTextField.setDocument(new DeviceNameFieldDocument());
        fieldControllerNameTextField.setInputVerifier(new TextFieldVerifier(TextFieldType.FIELD_CONTROLLER_NAME));

        fecBacoidTextField = new JTextField();
        fecBacoidTextField.setDocument(new IntegerFieldDocument(7));
        fecBacoidTextField.setInputVerifier(new TextFieldVerifier(TextFieldType.BACOID_NUMBER));

        computerNameTextField = new JTextField();
        computerNameTextField.setDocument(new ComputerNameFieldDocument());
        computerNameTextField.setInputVerifier(new TextFieldVerifier(TextFieldType.COMPUTER_NAME));

        controllerNumberTextField = new JTextField();
        controllerNumberTextField.setInputVerifier(new TextFieldVerifier(TextFieldType.CONTROLLER_NUMBER));

        dhcpEnabledCheckbox = new JCheckBox();
        // Unchecking DHCP enables the static IP fields; the flag is updated before
        // updateStaticIpFieldStatus reads it.
        dhcpEnabledCheckbox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                areStaticIpAttributesEnabled = !dhcpEnabledCheckbox.isSelected();
                updateStaticIpFieldStatus();
            }
        });

        ipAddressTextField = new JTextField();
        ipAddressTextField.setInputVerifier(new TextFieldVerifier(TextFieldType.IP_ADDRESS));
        ipAddressTextField.setEnabled(false);

        ipMaskTextField = new JTextField();
        ipMaskTextField.setInputVerifier(new TextFieldVerifier(TextFieldType.IP_MASK));
        ipMaskTextField.setEnabled(false);

        routerIpTextField = new JTextField();
        routerIpTextField.setInputVerifier(new TextFieldVerifier(TextFieldType.ROUTER_IP));
        routerIpTextField.setEnabled(false);

        // A single SpringLayout serves both panels; makeCompactGrid puts constraints on each
        // container's own children, so sharing it keeps their grids apart.
        SpringLayout layout = new SpringLayout();
        settingPanel.setLayout(layout);
        advancedSettingPanel.setLayout(layout);

        // Components are added as label then field so each grid row pairs them; prepareForShow and
        // addIPAttributeFields later insert at index 4, right after the model and name pairs.
        settingPanel.add(modelLabel);
        modelLabel.setLabelFor(modelTextField);
        settingPanel.add(modelTextField);

        settingPanel.add(fieldControllerNameLabel);
        fieldControllerNameLabel.setLabelFor(fieldControllerNameTextField);
        settingPanel.add(fieldControllerNameTextField);

        settingPanel.add(fieldControllerAddressListLabel);
        fieldControllerAddressListLabel.setLabelFor(fieldControllerAddressListTextField);
        settingPanel.add(fieldControllerAddressListTextField);

        settingPanel.add(fecBacoidLabel);
        fecBacoidLabel.setLabelFor(fecBacoidTextField);
        settingPanel.add(fecBacoidTextField);

        settingPanel.add(advancedLabel);
        advancedLabel.setLabelFor(advancedButton);
        settingPanel.add(advancedButton);

        // Initial five-row layout; prepareForShow reruns makeCompactGrid after changing which
        // pairs are present.
        SpringUtilities.makeCompactGrid(settingPanel, SETTING_ROWS_WITHOUT_IP, 2, // rows,
                                                                                  // cols
                5, 5, // initX, initY
                5, 5, // xPad, yPad
                20); // left gap

        advancedSettingPanel.add(localizationLabel);
        localizationLabel.setLabelFor(localizationComboBox);
        advancedSettingPanel.add(localizationComboBox);

        advancedSettingPanel.add(baudRateLabel);
        baudRateLabel.setLabelFor(baudRateComboBox);
        advancedSettingPanel.add(baudRateComboBox);

        SpringUtilities.makeCompactGrid(advancedSettingPanel, 2, 2, // rows, cols
                5, 5, // initX, initY
                5, 5, // xPad, yPad
                20); // left gap

        JScrollPane scrollPane = new JScrollPane(deviceTable);
        deviceSchedulePanel.add(scrollPane);

        JPanel middlePanel = new JPanel(new GridLayout(1, 2));
        middlePanel.add(settingPanel);
        middlePanel.add(deviceSchedulePanel);

        this.add(middlePanel, BorderLayout.CENTER);

        // Read-only mode disables every input here; updateStaticIpFieldStatus and
        // DeviceTableModel.isCellEditable also check it, so later events do not enable them again.
        if (ViewUtils.isSystemReadOnly()) {
            modelTextField.setEnabled(false);
            computerNameTextField.setEnabled(false);
            dhcpEnabledCheckbox.setEnabled(false);
            ipAddressTextField.setEnabled(false);
            ipMaskTextField.setEnabled(false);
            routerIpTextField.setEnabled(false);
            controllerNumberTextField.setEnabled(false);
            fieldControllerNameTextField.setEnabled(false);
            fieldControllerAddressListTextField.setEnabled(false);
            fecBacoidTextField.setEnabled(false);
            localizationComboBox.setEnabled(false);
            baudRateComboBox.setEnabled(false);
        }
        baudRateLabel.setText(ResourceManager.getInstance()
                .getString("typeSelectionPage.baudrate.label"));

        advancedButton.setText(ResourceManager.getInstance().getString("menu.advanced")
                + ResourceManager.getInstance().getString("common.elipsis"));
        // The mnemonic is the first character of the localized mnemonic string, so that resource
        // must not be empty.
        advancedButton.setMnemonic(ResourceManager.getInstance().getString("menu.advanced.mnemonic")
                .charAt(0));

        localizationLabel
                .setText(ResourceManager.getInstance().getString(
                        "definehardwaredialog.networksetting.label5"));

        // Each label text is the localized name followed by the localized colon, built by
        // prepareAttributeName.
        computerNameLabel.setText(prepareAttributeName("common.computername"));
        dhcpEnabledLabel.setText(prepareAttributeName("common.dhcpenabled"));
        ipAddressLabel.setText(prepareAttributeName("common.ip.address"));
        ipMaskLabel.setText(prepareAttributeName("common.ip.mask"));
        routerIpLabel.setText(prepareAttributeName("common.ip.router"));

        controllerNumberLabel.setText(prepareAttributeName("common.controllernumber"));
        fieldControllerNameLabel.setText(prepareAttributeName("common.devicename"));
        fieldControllerAddressListLabel.setText(prepareAttributeName("common.device.address"));
        fecBacoidLabel.setText(prepareAttributeName("common.instanceNumber"));
        modelLabel.setText(prepareAttributeName("common.model"));

        // One etched border is shared by both titled borders.
        Border loweredbevel = BorderFactory.createEtchedBorder();
        TitledBorder title;
        title = BorderFactory.createTitledBorder(loweredbevel, ResourceManager.getInstance()
                .getString("definehardwaredialog.networksetting.label2"));
        title.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        deviceSchedulePanel.setBorder(title);

        title = BorderFactory.createTitledBorder(loweredbevel, ResourceManager.getInstance()
                .getString("definehardwaredialog.networksetting.label1"));
        title.setTitleFont(MSEALookAndFeel.BOLD_DIALOG_FONT_14);
        settingPanel.setBorder(title);
    }

    protected void updateStaticIpFieldStatus() {
        // In read-only mode the static IP fields stay disabled whatever the DHCP flag says.
        if (!ViewUtils.isSystemReadOnly()) {
            ipAddressTextField.setEnabled(areStaticIpAttributesEnabled);
            ipMaskTextField.setEnabled(areStaticIpAttributesEnabled);
            routerIpTextField.setEnabled(areStaticIpAttributesEnabled);
        }
    }

    /**
     * Checks one field. On failure it shows an error dialog and puts a known value back in the
     * field, so a rejected entry never stays on screen. getAllowHide calls verify directly; Swing
     * calls shouldYieldFocus on focus transfer.
     */
    class TextFieldVerifier extends InputVerifier implements ActionListener {
        TextFieldType fieldType;

        public TextFieldVerifier(final TextFieldType type) {
            this.fieldType = type;
        }

        @Override
        public boolean shouldYieldFocus(final JComponent input) {
            // verify already showed the error and reset the text; a false result keeps focus in
            // the field.
            boolean inputOK = verify(input);
            if (inputOK) {
                return true;
            } else {
                // Reinstalls this verifier on the field before refusing to give up focus.
                input.setInputVerifier(this);
                return false;
            }
        }

        @Override
        public boolean verify(final JComponent input) {
            boolean isValid = true;
            switch (fieldType) {
            case COMPUTER_NAME:
                isValid = validateComputerName();
                if (!isValid) {
                    fieldType.showErrorDialog();
                    computerNameTextField.setText(originalComputerName);
                }
                break;
            case CONTROLLER_NUMBER:
                // With the default range 0 to 65535 an out-of-range entry is replaced by "0".
                // controllerNumberRange is set only in addIPAttributeFields, which is the only
                // layout that shows this field.
                isValid = verifyIntegerField(controllerNumberTextField, controllerNumberRange,
                        String.valueOf(controllerNumberRange.getMinimum()));
                break;
            case BACOID_NUMBER:
                // On failure the error shows the fixed limits passed here and the field gets back
                // the trunk row's stored instance number.
                isValid = validateBacoid();
                if (!isValid) {
                    fieldType.showErrorDialog(0, 4194302);
                    fecBacoidTextField.setText(fcbTrunkSettingRow.getFecBacoidNumber());
                }
                break;

            case FIELD_CONTROLLER_ADDRESS:
                // For example with a range of 1 to 127, entering 200 shows an error naming 1 and
                // 127 and leaves "1" in the field.
                isValid = validNetworkAddress();
                if (!isValid) {
                    fieldType.showErrorDialog(minFieldControllerAddress,
                            maxFieldControllerAddress);
                    fieldControllerAddressListTextField
                            .setText(Integer.toString(minFieldControllerAddress));
                }
                break;

            case FIELD_CONTROLLER_NAME:
                isValid = validName();
                if (!isValid) {
                    fieldType.showErrorDialog();
                    fieldControllerNameTextField.setText(originalFieldDeviceName);
                }
                break;

            case IP_ADDRESS:
                isValid = validateIpAddress();
                if (!isValid) {
                    fieldType.showErrorDialog();
                    ipAddressTextField.setText(originalIpAddress);
                }
                break;
            case IP_MASK:
                isValid = validateIpMask();
                if (!isValid) {
                    fieldType.showErrorDialog();
                    ipMaskTextField.setText(originalIpMask);
                }
                break;
            case ROUTER_IP:
                isValid = validateRouterIp();
                if (!isValid) {
                    fieldType.showErrorDialog();
                    routerIpTextField.setText(originalRouterIp);
                }
                break;
            default: // No input verification needed for default case
                isValid = true;
                break;
            }
            return isValid;
        }

        private boolean verifyIntegerField(final JTextField textField, final IntRange range,
                final String validValue) {
            boolean isValid = validateIntegerTextField(textField, range);
            if (!isValid) {
                fieldType.showErrorDialog(range.getMinimum(), range.getMaximum());
                textField.setText(validValue);
            }
            return isValid;
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            JTextField source = (JTextField) e.getSource();
            shouldYieldFocus(source);
        }
    }

    private String prepareAttributeName(final String headerKey) {
        // Appends the localized colon to a localized label name.
        return ResourceManager.getInstance().getString(headerKey)
                + ResourceManager.getInstance().getString("common.colon");
    }

    private void saveViewData() {
        // The duplicate check runs first and shows its own dialog, then every visible field is
        // checked; nothing is sent unless both pass and hasChanges finds a difference.
        boolean addressesUnique = validateAddress(); // validate input in field controller address table
        if (!validateAllFields() || !addressesUnique) { // validate input in text fields
            return;
        }
        if (!hasChanges()) {
            return;
        }

        // A fresh row carries the whole state: ids, port and network address from the trunk row,
        // combo indexes, instance number, device name and address text, and the XML address list
        // of all table rows.
        NetworkSettingRow updateRow = new NetworkSettingRow();

        // parsing out the view data into a String to pass into the rows
        // column object value
        updateRow.setControllerItemId(fcbTrunkSettingRow.getControllerItemId());
        updateRow.setLocalization(localizationComboBox.getSelectedIndex());
        updateRow.setBaudRate(baudRateComboBox.getSelectedIndex());
        updateRow.setSabPortId(SAB_REFERENCE);
        updateRow.setFcbPortId(fcbTrunkSettingRow.getPortId());
        updateRow.setNetworkAddress(fcbTrunkSettingRow.getNetworkAddress());
        // The instance number is parsed here, after validateBacoid accepted the text.
        updateRow.setBacoid(Integer.parseInt(fecBacoidTextField.getText()));
        updateRow.setDeviceName(fieldControllerNameTextField.getText().trim());
        updateRow.setDeviceAddress(fieldControllerAddressListTextField.getText());

        // Values are read from the model by model row, so the XML follows load order rather than
        // the on-screen sort. A row with id A, name N, port P and address 5 becomes NODE
        // DeviceReference="A" DeviceName="N" PortReference="P" DeviceAddress="5".
        if (deviceTable.getModel() instanceof DeviceTableModel) {
            DeviceTableModel model = (DeviceTableModel) deviceTable.getModel();
            StringBuilder xmlString = new StringBuilder(XMLHEADER);
            for (int i = 0; i < deviceTable.getRowCount(); i++) {
                String portId = (String) model.getValueAt(i, PORT_ID_COLUMN);
                String portAddress = model.getValueAt(i, ADDRESS_COLUMN).toString();
                xmlString.append(XMLMULTINODEHEADER).append(model.getValueAt(i, CONTROLLER_ITEM_ID_COLUMN))
                        .append(XMLNAME).append(model.getValueAt(i, NAME_COLUMN))
                        .append(XMLPORTREFERENCE).append(portId).append(XMLADDRESS)
                        .append(portAddress).append(XMLNODEFOOTER);

                // Compare current values with what is in the database i.e. what is there for the
                // table after the method 'getNetworkSettings' execution
                NetworkSettingRow networkSetting = findInDataByPortId(portId);
                // A port id missing from settingData, or an address whose text differs from its
                // stored address list, requests a NORMAL refresh; stored "5" against table value 5
                // gives "5", so no refresh.
                if (networkSetting == null || !(portAddress.equals(networkSetting.getAddressList()))) {
                    // if the address is different
                    refreshMode = RefreshMode.NORMAL;
                }
            }
            xmlString.append(XMLFOOTER);

            updateRow.setAddressList(xmlString.toString());

            // Each flag below is read only together with the condition under which it is
            // recomputed, so these initial values never decide the refresh.
            boolean isComputerNameChanged = true;
            boolean isControllerNumberChanged = true;
            boolean isDhcpEnabledChanged = true;
            boolean isIpAddressChanged = true;
            boolean isIpMaskChanged = true;
            boolean isRouterIpChanged = true;

            try {
                // The network update runs first; a ServiceException here skips all property
                // writes. The property save methods below log their own failures, so the remaining
                // steps still run.
                ServiceFactory.getInstance().getHardwareServices().updateNetworkSettings(updateRow);
                if (areIpAttributesVisible) {
                    saveComputerNameAndControllerNumber();
                    isComputerNameChanged = !computerNameTextField.getText().equals(
                            originalComputerName);
                    isControllerNumberChanged = Integer.parseInt(controllerNumberTextField.getText()) != Integer
                            .parseInt(originalControllerNumber);
                    // Checked means DHCP on, while originalStaticIpEnabled is true when DHCP was
                    // off. Equal values therefore mean the setting flipped: originally static
                    // (true) and now checked (true) gives a change.
                    isDhcpEnabledChanged = dhcpEnabledCheckbox.isSelected() == originalStaticIpEnabled;
                    if (areStaticIpAttributesEnabled) {
                        // With static IP the DHCP flag and all three addresses are written;
                        // otherwise only the DHCP flag is.
                        saveAllStaticIpAttributes();
                        isIpAddressChanged = !ipAddressTextField.getText().equals(originalIpAddress);
                        isIpMaskChanged = !ipMaskTextField.getText().equals(originalIpMask);
                        isRouterIpChanged = !routerIpTextField.getText().equals(originalRouterIp);
                    } else {
                        saveDhcpEnabledAttribute();
                    }
                }

                boolean isFieldControllerNameChanged = !fieldControllerNameTextField.getText()
                        .equals(originalFieldDeviceName);
                // Compares the saved instance number numerically with the stored one, so "007" and
                // "7" count as equal here.
                boolean isFecBacoidChanged = Integer.parseInt(fecBacoidTextField.getText()) != Integer
                        .parseInt(fcbTrunkSettingRow.getFecBacoidNumber());

                boolean baseAttrNeedsRefresh = isFieldControllerNameChanged || isFecBacoidChanged;
                boolean ipAttrNeedsRefresh = areIpAttributesVisible
                        && (isComputerNameChanged || isControllerNumberChanged);
                boolean dhcpEnabledNeedsRefresh = areIpAttributesVisible && isDhcpEnabledChanged;
                boolean staticIpAttrNeedsRefresh = areIpAttributesVisible
                        && areStaticIpAttributesEnabled
                        && (isIpAddressChanged || isIpMaskChanged || isRouterIpChanged);

                if (baseAttrNeedsRefresh || ipAttrNeedsRefresh || dhcpEnabledNeedsRefresh
                        || staticIpAttrNeedsRefresh) {
                    refreshMode = RefreshMode.NORMAL;
                }

                // Set MAC address and new Device name
                // given by the user in the hardware dialog box
                CCTContext.getContext().getSystem()
                        .setSaveRequired(true);
                short macAddress;
                // A non-empty address field gives the MAC address, e.g. "12" gives 12; an empty
                // one keeps the system's current communication MAC address.
                if (!fieldControllerAddressListTextField.getText().equals("")) {
                    macAddress = Short.parseShort(fieldControllerAddressListTextField.getText());
                } else {
                    macAddress = CCTContext.getContext().getSystem().getSystemInfo().getCommunicationInfo().getMacAddress();
                }
                CCTContext.getContext().getSystem()
                        .setControllerModelName(modelTextField.getText(),
                                                macAddress,
                                                Integer.valueOf(fecBacoidTextField.getText()));
            } catch (ServiceException se) {
                // refreshMode may already be NORMAL from the address loop even though the update
                // failed.
                Dialogs.displayError(se.getLocalizedMessage());
            }
        }
    }

    private boolean validateAllFields() {
        // Unlike the verifiers this shows no dialog and restores nothing. The && chain stops at
        // the first failure, and only fields present in the current layout are checked.
        boolean isValid = validName() && validateBacoid();

        if (areIpAttributesVisible) {
            isValid = isValid && validateComputerName()
                    && validateIntegerTextField(controllerNumberTextField, controllerNumberRange);
            if (areStaticIpAttributesEnabled) {
                isValid = isValid && validateIpAddress() && validateIpMask() && validateRouterIp();
            }
        } else {
            // The address field is checked only without IP attributes, since addIPAttributeFields
            // takes it off the panel.
            isValid = isValid && validNetworkAddress();
        }

        return isValid;
    }

    private boolean hasChanges() {
        // Returns true at the first difference. Combo indexes and the instance number compare
        // against the trunk row; text fields compare against the values captured when data was
        // loaded.
        if (localizationComboBox.getSelectedIndex() != fcbTrunkSettingRow.getLocalization()) {
            return true;
        }
        if (baudRateComboBox.getSelectedIndex() != fcbTrunkSettingRow.getBaudRate()) {
            return true;
        }
        if (Integer.parseInt(fecBacoidTextField.getText()) != Integer.parseInt(fcbTrunkSettingRow
                .getFecBacoidNumber())) {
            return true;
        }
        if (!fieldControllerNameTextField.getText().equals(originalFieldDeviceName)) {
            return true;
        }
        if (!fieldControllerAddressListTextField.getText().equals(
                fcbTrunkSettingRow.getAddressList())) {
            return true;
        }

        if (areIpAttributesVisible) {
            if (!computerNameTextField.getText().equals(originalComputerName)) {
                return true;
            }
            if (!controllerNumberTextField.getText().equals(originalControllerNumber)) {
                return true;
            }
            if (areStaticIpAttributesEnabled != originalStaticIpEnabled) {
                return true;
            }
            // In the IP layout the three address texts are compared even while DHCP is on and the
            // fields are disabled.
            if (!ipAddressTextField.getText().equals(originalIpAddress)) {
                return true;
            }
            if (!ipMaskTextField.getText().equals(originalIpMask)) {
                return true;
            }
            if (!routerIpTextField.getText().equals(originalRouterIp)) {
                return true;
            }
        }

        // Table rows whose port id is not in settingData are skipped here, but saveViewData treats
        // such rows as changed.
        if (deviceTable.getModel() instanceof DeviceTableModel) {
            DeviceTableModel model = (DeviceTableModel) deviceTable.getModel();
            for (int i = 0; i < deviceTable.getRowCount(); i++) {
                String portId = model.getValueAt(i, PORT_ID_COLUMN).toString();
                String portName = model.getValueAt(i, NAME_COLUMN).toString();
                // The address cell holds an Integer, so its text is compared with the stored
                // address list string, e.g. 5 against "5".
                String portAddress = model.getValueAt(i, ADDRESS_COLUMN).toString();
                NetworkSettingRow portSettingRow = findInDataByPortId(portId);
                if (portSettingRow != null) {
                    if (!portSettingRow.getDeviceName().equals(portName)) {
                        return true;
                    }
                    if (!portSettingRow.getAddressList().equals(portAddress)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private boolean validateComputerName() {
        // Unchanged text is accepted without a check, so a value loaded from the device is never
        // rejected. Like the other validators, failure clears isPersisted.
        if (!computerNameTextField.getText().equals(originalComputerName)) {
            StringDataType computerNameDataType = (StringDataType) DataTypeFactory
                    .setupComputerName(computerNameTextField.getText());
            if (!computerNameDataType.isValid()) {
                isPersisted = false;
                return false;
            }
        }
        return true;
    }

    protected boolean validNetworkAddress() {
        // Empty text fails. Otherwise the parsed number must lie within the inclusive range: with
        // 1 to 127, "0" fails and "127" passes.
        if (!fieldControllerAddressListTextField.getText().isEmpty()
                && validateNetworkAddress(
                        Integer.parseInt(fieldControllerAddressListTextField.getText()),
                        minFieldControllerAddress, maxFieldControllerAddress)) {
            return true;
        }
        isPersisted = false;
        return false;
    }

    private boolean validName() {
        // Only whitespace counts as empty; the saved name is trimmed in saveViewData.
        if (fieldControllerNameTextField.getText().trim().isEmpty()) {
            isPersisted = false;
            return false;
        }
        return true;
    }

    private boolean validateBacoid() {
        // The whole check is delegated to InstanceNumber.isValidInstanceNumber on the raw text.
        return InstanceNumber.isValidInstanceNumber(fecBacoidTextField.getText());
    }

    private boolean validateIpAddress() {
        // Text that IpAddress does not accept as valid and complete is replaced by
        // IpAddress.INVALID_INSTANCE's array before the data type checks it.
        if (!ipAddressTextField.getText().equals(originalIpAddress)) {
            ArrayDataType ipAddressDataType = (ArrayDataType) DataTypeFactory.setupIpAddress(ipStringToIntArray(ipAddressTextField
                    .getText()));
            if (!ipAddressDataType.isValid()) {
                isPersisted = false;
                return false;
            }
        }
        return true;
    }

    private boolean validateIpMask() {
        if (!ipMaskTextField.getText().equals(originalIpMask)) {
            ArrayDataType ipMaskDataType = (ArrayDataType) DataTypeFactory.setupIpMask(ipStringToIntArray(ipMaskTextField
                    .getText()));
            if (!ipMaskDataType.isValid()) {
                isPersisted = false;
                return false;
            }
        }
        return true;
    }

    private boolean validateRouterIp() {
        if (!routerIpTextField.getText().equals(originalRouterIp)) {
            // The router address is checked as a list-of data type, matching how it is stored as a
            // one-element list in saveAllStaticIpAttributes.
            ListOfDataType routerIpDataType = (ListOfDataType) DataTypeFactory.setupIpRouterAddress(ipStringToIntArray(routerIpTextField
                    .getText()));
            if (!routerIpDataType.isValid()) {
                isPersisted = false;
                return false;
            }
        }
        return true;
    }

    boolean validateIntegerTextField(final JTextField textField, final IntRange range) {
        // The text and range bounds go to DefaultIntegerDataType, which decides validity; failure
        // clears isPersisted.
        DefaultIntegerDataType dataType = new DefaultIntegerDataType(textField.getText(), null,
                range.getMinimum(), range.getMaximum());
        if (!dataType.isValid()) {
            isPersisted = false;
            return false;
        }
        return true;
    }

    /**
     * Checks that no duplicate addresses exist in the device table; if one does, shows an error
     * and returns false.
     */
    private boolean validateAddress() {
        // For example addresses 5, 7 and 5 pass the first two rows and stop at the third, naming
        // that row's device in the error. With no DeviceTableModel installed the table has no
        // rows, so the cast in the loop is not reached.
        List<Integer> addressStringsUsed = new ArrayList<Integer>();
        for (int i = 0; i < deviceTable.getRowCount(); i++) {
            DeviceTableModel model = (DeviceTableModel) deviceTable.getModel();
            Object value = model.getValueAt(i, ADDRESS_COLUMN);
            Integer address;
            if (value instanceof String) {
                address = Integer.valueOf((String) model.getValueAt(i, ADDRESS_COLUMN));
            } else {
                address = (Integer) model.getValueAt(i, ADDRESS_COLUMN);
            }
            if (addressStringsUsed.contains(address)) {
                Dialogs.displayError(
                        this,
                        ResourceManager.getInstance().getString(
                                "definehardwaredialog.networksetting.error.duplicate")
                                + model.getValueAt(i, NAME_COLUMN)
                                + ResourceManager
                                        .getInstance()
                                        .getString(
                                                "definehardwaredialog.networksetting.error.duplicate.netsensor"));
                return false;
            }
            addressStringsUsed.add(address);
        }
        return true;
    }

    protected boolean validateNetworkSettingsAddress() {
        // Reloads settings from the service, replacing settingData and the trunk row, then checks
        // the stored trunk address against the refreshed range. Any failure is logged and reported
        // as false.
        try {
            getNetworkSettings();
        } catch (ServiceException se) {
            LOGGER.error("Unable to get network settings: ", se);
            return false;
        }

        try {
            return validateNetworkAddress(Integer.parseInt(fcbTrunkSettingRow.getAddressList()),
                    minFieldControllerAddress, maxFieldControllerAddress);
        } catch (Exception se) {
            LOGGER.error("Error validating network settings address: ", se);
            return false;
        }
    }

    private boolean validateNetworkAddress(final int newAddress, final int minAddress,
            final int maxAddress) {
        // Both bounds are inclusive: 1 to 127 accepts 1 and 127.
        return (newAddress >= minAddress) && (newAddress <= maxAddress);
    }

    @Override
    public RefreshMode getRefreshMode() {
        return refreshMode;
    }

    @Override
    public void clearRefreshMode() {
        refreshMode = RefreshMode.NONE;
    }

    @Override
    public void persistViewSettings() {
        if (isPersisted) {
            return;
        }

        if (deviceTable.getCellEditor() != null) {
            deviceTable.getCellEditor().stopCellEditing();
        }

        if (deviceTable.getColumnModel().getColumnCount() > 0) {
            // Storing column widths
            CCTContext.getContext().setString(
                    "HardwareDefinitionWizard.DeviceTable.Column1.size",
                    String.valueOf(deviceTable.getColumnModel().getColumn(0).getPreferredWidth()));
            CCTContext.getContext().setString(
                    "HardwareDefinitionWizard.DeviceTable.Column2.size",
                    String.valueOf(deviceTable.getColumnModel().getColumn(1).getPreferredWidth()));
            saveViewData();
        }
        isPersisted = true;
    }

    @Override
    public void prepareForHide() {
        // no additional action necessary for this panel
    }

    @Override
    public void prepareForShow() {
        modelTextField.setEditable(true);
        modelTextField.setText(modelName);
        modelTextField.setEditable(false);

        boolean isGenericDeviceCaf = false;
        // No installed device for the model gives the non-IP layout. Device class 452 strips the
        // IP, address, instance number and advanced fields. Any other class shows IP fields when
        // StaticInfoCache has property 32531 for it.
        FieldControllerData deviceCacheData = FieldControllerCache.getInstance()
                .getInstalledDevice(modelName);
        if (deviceCacheData == null) {
            areIpAttributesVisible = false;
        } else {
            int deviceClass = deviceCacheData.getDeviceClass();
            if (deviceClass == 452) {
                removeIPAttributeFields();
                removeMSTPAttributeFields();
                removeCommonAttributeFields();
                areIpAttributesVisible = false;
                isGenericDeviceCaf = true;
            } else {
                ViewProperty computerNameProperty = StaticInfoCache.getProperty(deviceClass,
                        32531);
                areIpAttributesVisible = computerNameProperty != null;
            }
        }

        if (areIpAttributesVisible) {
            // Inserts after the model and name pairs, i.e. at component index 4.
            addIPAttributeFields(4);
        } else {
            removeIPAttributeFields();
        }

        if (areIpAttributesVisible) {
            SpringUtilities.makeCompactGrid(settingPanel, SETTING_ROWS_WITH_IP, 2, // rows, cols
                    5, 5, // initX, initY
                    5, 5, // xPad, yPad
                    20); // left gap
        } else if (!isGenericDeviceCaf) {
            // Re-adding a component the panel already holds moves it to the given index. The
            // skipped slot is where advancedLabel is expected, since it is not re-added, so the
            // button follows it.
            int startIndex = 4;
            settingPanel.add(fieldControllerAddressListLabel, startIndex++);
            settingPanel.add(fieldControllerAddressListTextField, startIndex++);
            settingPanel.add(fecBacoidLabel, startIndex++);
            settingPanel.add(fecBacoidTextField, startIndex++);
            startIndex++;
            settingPanel.add(advancedButton, startIndex);
            SpringUtilities.makeCompactGrid(settingPanel, SETTING_ROWS_WITHOUT_IP, 2, // rows,
                                                                                      // cols
                    5, 5, // initX, initY
                    5, 5, // xPad, yPad
                    20); // left gap
        }

        // A ServiceException here shows an error and leaves isDataPopulated unchanged, so a first
        // failed load keeps getAllowHide from verifying.
        try {
            // Populate data
            getNetworkSettings();

            fecBacoidTextField.setText(fcbTrunkSettingRow.getFecBacoidNumber());
            String instanceTooltip = ResourceManager
                    .getInstance()
                    .getString("definehardwaredialog.networksetting.bacnet_range");
            // While an archive is connected the instance number cannot be edited, and the tooltip
            // explains why instead of showing the range.
            if (CCTContext.getContext().isArchiveConnected()) {
                fecBacoidTextField.setEnabled(false);
                instanceTooltip = ResourceManager.getInstance().getString(
                        "common.instanceNumber.disable.archiveMode");
            }
            fecBacoidTextField.setToolTipText(instanceTooltip);

            // Find the device node and populate the Name field
            SystemNode deviceNode = SystemNodeCollection.getInstance()
                    .findNodeFromInstanceClass(8);
            if (deviceNode != null) {
                fieldControllerNameTextField.setText(deviceNode.getLabel());
                originalFieldDeviceName = deviceNode.getLabel();
            }

            // The stored baud rate and localization are used directly as item indexes, so they
            // must lie within the lists built by getEnumValues.
            baudRateComboBox.setSelectedIndex(fcbTrunkSettingRow.getBaudRate());
            localizationComboBox.setSelectedIndex(fcbTrunkSettingRow.getLocalization());
            fieldControllerAddressListTextField.setText(fcbTrunkSettingRow.getAddressList());

            // Show the allowed field controller address range
            fieldControllerAddressListTextField.setToolTipText(String.format(ResourceManager
                    .getInstance().getString("definehardwaredialog.networksetting.range"),
                    minFieldControllerAddress, maxFieldControllerAddress));
            // A range with a single value, e.g. 5 to 5, leaves nothing to choose, so the field is
            // disabled; it is also disabled in read-only mode.
            if (minFieldControllerAddress == maxFieldControllerAddress) {
                fieldControllerAddressListTextField.setEnabled(false);
            } else if (ViewUtils.isSystemReadOnly()) {
                fieldControllerAddressListTextField.setEnabled(false);
            } else {
                fieldControllerAddressListTextField.setEnabled(true);
            }

            // One array of seven slots per row, filled by the column constants.
            Object[][] data = new Object[settingData.size()][7];

            int i = 0;
            for (NetworkSettingRow row : settingData) {
                data[i][NAME_COLUMN] = row.getDeviceName();
                // Each device row's address list holds a plain number here, so Integer.valueOf
                // turns it into the Integer kept in the table.
                data[i][ADDRESS_COLUMN] = Integer.valueOf(row.getAddressList());
                String deviceType = row.getDeviceType();
                data[i][TYPE_COLUMN] = deviceType;
                // For generic interfaces the range comes from the cached interface definition. The
                // code number is split at its last underscore, e.g. "ABC_12" looks up "ABC" at
                // version 12 or newer.
                if (DeviceType.isGenericInterface(deviceType)) {
                    // Generic interface device: get the minimum and
                    // maximum address range from CAF
                    String codeNumber = row.getCodeNumber();
                    int index = codeNumber.lastIndexOf('_');
                    FieldControllerData gsabData = FieldControllerCache.getInstance()
                            .getGenericInterfaceAtVersionOrNewer(codeNumber.substring(0, index),
                                    Integer.parseInt(codeNumber.substring(index + 1)));
                    BACnetMSTP bacnetMstpElement = gsabData.getGenericInterface().getDevice()
                            .getCommunication().getSensorActuatorBus().getBACnetMSTP();
                    if (bacnetMstpElement != null) {
                        Short minAdd = bacnetMstpElement.getMinAddress();
                        Short maxAdd = bacnetMstpElement.getMaxAddress();
                        // An unset minimum or maximum falls back to 0 or 255.
                        data[i][MIN_COLUMN] = (minAdd == null) ? BACNET_MSTP_MIN_ADDRESS : minAdd
                                .intValue();
                        data[i][MAX_COLUMN] = (maxAdd == null) ? BACNET_MSTP_MAX_ADDRESS : maxAdd
                                .intValue();
                    }
                } else {
                    // Other device types use the limits stored on the row itself.
                    data[i][MIN_COLUMN] = row.getMinAddress();
                    data[i][MAX_COLUMN] = row.getMaxAddress();
                }
                data[i][CONTROLLER_ITEM_ID_COLUMN] = row.getControllerItemId();
                data[i][PORT_ID_COLUMN] = row.getPortId();
                i++;
            }

            // A fresh model per show; sorting by address ascending is set up only when there are
            // rows.
            deviceTable.setModel(new DeviceTableModel(data));
            if (deviceTable.getModel().getRowCount() > 0) {
                deviceTable.setAutoCreateRowSorter(true);
                RowSorter.SortKey key = new RowSorter.SortKey(ADDRESS_COLUMN, SortOrder.ASCENDING);
                deviceTable.getRowSorter().setSortKeys(Arrays.asList(key));
            }

            // Editors and renderer are installed after setModel because JTable rebuilds its
            // columns for a new model, which would discard them. Column widths are restored last,
            // once those columns exist.
            deviceTable.getColumnModel().getColumn(0).setCellEditor(new DeviceNameEditor());
            deviceTable.getColumnModel().getColumn(1).setCellEditor(new AddressEditor());
            deviceTable.getColumnModel().getColumn(1).setCellRenderer(new AddressRenderer());
            restoreViewSettings();
            // Lets the next persistViewSettings call save again.
            isPersisted = false;
            isDataPopulated = true;
        } catch (ServiceException se) {
            Dialogs.displayError(this, se.getLocalizedMessage());
        }
    }

    private void removeCommonAttributeFields() {
        // Used for the generic device class; removes the instance number pair's label and field
        // and the advanced button.
        settingPanel.remove(fecBacoidLabel);
        settingPanel.remove(fecBacoidTextField);
        settingPanel.remove(advancedButton);
    }

    private void removeMSTPAttributeFields() {
        // Also used for the generic device class; addIPAttributeFields removes the same pair on
        // its own.
        settingPanel.remove(fieldControllerAddressListLabel);
        settingPanel.remove(fieldControllerAddressListTextField);
    }


    private int addIPAttributeFields(final int index) {
        // Inserts the IP pairs at the given index, loads their values from the device node, and
        // returns the index after the last inserted component.
        int newIndex = index;
        Boolean dhcpEnabled = getDeviceAttributeBooleanValueFromCaf(1138);

        // A missing DHCP value counts as DHCP on. A stored false enables the static fields and
        // leaves the checkbox unchecked; the checkbox's listener computes the same flag.
        areStaticIpAttributesEnabled = (dhcpEnabled != null) && !dhcpEnabled;
        dhcpEnabledCheckbox.setSelected(!areStaticIpAttributesEnabled);
        originalStaticIpEnabled = areStaticIpAttributesEnabled;
        updateStaticIpFieldStatus();

        settingPanel.add(computerNameLabel, newIndex++);
        computerNameLabel.setLabelFor(computerNameTextField);
        settingPanel.add(computerNameTextField, newIndex++);

        // Add Controller Number to the panel for editing
        settingPanel.add(controllerNumberLabel, newIndex++);
        controllerNumberLabel.setLabelFor(controllerNumberTextField);

        // The raw data both fills the field and helps derive the allowed range, which in turn
        // limits the field's document length and sets its tooltip.
        Data controllerNumberData = readDeviceAttributeDataFromCaf(6056);
        String controllerNumberString = convertAttributeDataToString(controllerNumberData);
        originalControllerNumber = controllerNumberString;
        controllerNumberRange = getControllerNumberRange(controllerNumberData);
        int controllerNumberLength = controllerNumberRange.getMaxLength();
        controllerNumberTextField.setDocument(new IntegerFieldDocument(controllerNumberLength));
        controllerNumberTextField.setToolTipText(String.format(
                ResourceManager.getInstance().getString("common.range.specifier"),
                controllerNumberRange.getMinimum(), controllerNumberRange.getMaximum()));
        controllerNumberTextField.setText(controllerNumberString);
        settingPanel.add(controllerNumberTextField, newIndex++);

        // The IP layout has no controller address field.
        settingPanel.remove(fieldControllerAddressListLabel);
        settingPanel.remove(fieldControllerAddressListTextField);

        settingPanel.add(dhcpEnabledLabel, newIndex++);
        dhcpEnabledLabel.setLabelFor(dhcpEnabledCheckbox);
        settingPanel.add(dhcpEnabledCheckbox, newIndex++);

        settingPanel.add(ipAddressLabel, newIndex++);
        ipAddressLabel.setLabelFor(ipAddressTextField);
        settingPanel.add(ipAddressTextField, newIndex++);

        settingPanel.add(ipMaskLabel, newIndex++);
        ipMaskLabel.setLabelFor(ipMaskTextField);
        settingPanel.add(ipMaskTextField, newIndex++);

        settingPanel.add(routerIpLabel, newIndex++);
        routerIpLabel.setLabelFor(routerIpTextField);
        settingPanel.add(routerIpTextField, newIndex++);

        // Original values are captured with the texts so validators skip them and hasChanges has a
        // baseline.
        String computerName = getDeviceAttributeStringValueFromCaf(32531);
        computerNameTextField.setText(computerName);
        originalComputerName = computerName;

        String ipAddress = getDeviceIpAttributeStringValueFromCaf(1135);
        ipAddressTextField.setText(ipAddress);
        originalIpAddress = ipAddress;

        String ipMask = getDeviceIpAttributeStringValueFromCaf(1136);
        ipMaskTextField.setText(ipMask);
        originalIpMask = ipMask;

        String routerIp = getDeviceIpAttributeStringValueFromCaf(1137);
        routerIpTextField.setText(routerIp);
        originalRouterIp = routerIp;

        // The tooltip appends the string size from the property for class 862.
        ViewProperty property = StaticInfoCache.getProperty(862,
                32531);
        computerNameTextField.setToolTipText(ResourceManager.getInstance().getString(
                                                 "string.tooltiptext") + property.getUniqueProp().getStringProp().getSize());

        // Moves the instance number pair after the router pair, leaving the advanced pair last in
        // the grid.
        settingPanel.add(fecBacoidLabel, newIndex++);
        settingPanel.add(fecBacoidTextField, newIndex++);
        return newIndex;
    }

    private void removeIPAttributeFields() {
        settingPanel.remove(computerNameLabel);
        settingPanel.remove(computerNameTextField);
        settingPanel.remove(controllerNumberLabel);
        settingPanel.remove(controllerNumberTextField);
        settingPanel.remove(dhcpEnabledLabel);
        settingPanel.remove(dhcpEnabledCheckbox);
        settingPanel.remove(ipAddressLabel);
        settingPanel.remove(ipAddressTextField);
        settingPanel.remove(ipMaskLabel);
        settingPanel.remove(ipMaskTextField);
        settingPanel.remove(routerIpLabel);
        settingPanel.remove(routerIpTextField);
    }

    private IntRange getControllerNumberRange(final Data controllerNumberValue) {
        // The range comes from the class of the node found by instance class 8.
        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(
                8);
        return getIntegerRangeFromClassData(deviceNode, 6056,
                DEFAULT_CONTROLLER_NUMBER_RANGE, controllerNumberValue);
    }

    private IntRange getIntegerRangeFromClassData(final SystemNode node, final int attributeId,
            final IntRange defaultRange, final Data value) {
        // A class without this attribute gets the default range.
        ViewProperty property = StaticInfoCache.getProperty(node.getClassId(), attributeId);
        if (property == null) {
            return defaultRange;
        }

        // The current value goes into the property so DataTypeFactory can build the data type;
        // only a numeric type yields a range.
        property.setData(value);
        DataType dataType = DataTypeFactory.getDataType(property, null);
        if (dataType instanceof NumericDataType) {
            NumericDataType numeric = (NumericDataType) dataType;
            return numeric.getIntRange();
        }
        return defaultRange;
    }

    private void getNetworkSettings() throws ServiceException {
        // Trunk selection and range reading must come before the removals below, since they take
        // the trunk row out of settingData.
        String systemItemId = CCTContext.getContext().getSystem().getIdentifier()
                .getIdentifier();
        settingData = ServiceFactory.getInstance().getHardwareServices()
                .getNetworkSettings(systemItemId);

        // find FCB Trunk... if null search for IOM_ON_FCB
        NetworkSettingRow fcbTrunk = NetworkSettingUtil.findInDataByPortType(settingData,
                "FCB Trunk");
        // Without an FCB Trunk row the IOM_ON_FCB row becomes the controller's row.
        if (fcbTrunk == null) {
            fcbTrunk = NetworkSettingUtil.findInDataByPortType(settingData, "IOM_ON_FCB");
        }

        fcbTrunkSettingRow = fcbTrunk;

        minFieldControllerAddress = fcbTrunkSettingRow.getMinAddress();
        maxFieldControllerAddress = fcbTrunkSettingRow.getMaxAddress();

        // if N2 Slave Object present and has address list value
        if (getN2SlaveObjectExists()) {
            int n2MinAddress = fcbTrunkSettingRow.getN2MinAddress();
            int n2MaxAddress = fcbTrunkSettingRow.getN2MaxAddress();

            if ((n2MinAddress != 0) && (n2MaxAddress != 0)) {
                minFieldControllerAddress = n2MinAddress;
                maxFieldControllerAddress = n2MaxAddress;
            }
        }

        // Only the first row of each kind is removed, since the find methods return the first
        // match.
        NetworkSettingRow iomOnFcb = NetworkSettingUtil.findInDataByPortType(settingData,
                "IOM_ON_FCB");
        settingData.remove(iomOnFcb);
        NetworkSettingRow fcbTrunkRow = NetworkSettingUtil.findInDataByPortType(settingData,
                "FCB Trunk");
        settingData.remove(fcbTrunkRow);
        settingData.remove(findInDataByDeviceType(FEC));
        settingData.remove(findInDataByDeviceType(SMART_EQUIPMENT));
    }

    private boolean getN2SlaveObjectExists() {
        // A service failure is logged and treated as no N2 slave object, so the trunk range is
        // kept.
        try {
            return ServiceFactory.getInstance().getHardwareServices().getN2SlaveObjectId() != null;
        } catch (ServiceException e) {
            LOGGER.error("Unable to get N2 Slave Object", e);
            return false;
        }
    }

    public void setModelName(final String name) {
        // Must be called before prepareForShow, which looks up the installed device by this name.
        this.modelName = name;
    }

    private NetworkSettingRow findInDataByPortId(final String portId) {
        // Matches port ids ignoring case; the first match wins and an unloaded list gives null.
        if (settingData != null) {
            for (NetworkSettingRow row : settingData) {
                if (row.getPortId().equalsIgnoreCase(portId)) {
                    return row;
                }
            }
        }
        return null;
    }

    /**
     * The first row whose device type matches ignoring case, or null.
     */
    private NetworkSettingRow findInDataByDeviceType(final String deviceType) {
        if (settingData != null) {
            for (NetworkSettingRow row : settingData) {
                if (row.getDeviceType().equalsIgnoreCase(deviceType)) {
                    return row;
                }
            }
        }
        return null;
    }

    private void restoreViewSettings() {
        // Reads widths saved by persistViewSettings; if the second read fails, column 0 keeps any
        // width already set from the first.
        try {
            String colSize = CCTContext.getContext().getString(
                    "HardwareDefinitionWizard.DeviceTable.Column1.size");
            deviceTable.getColumnModel().getColumn(0)
                    .setPreferredWidth(Integer.parseInt(colSize));

            colSize = CCTContext.getContext().getString(
                    "HardwareDefinitionWizard.DeviceTable.Column2.size");
            deviceTable.getColumnModel().getColumn(1)
                    .setPreferredWidth(Integer.parseInt(colSize));
        } catch (Exception e) {
            // stored column widths not usable; use a small default width
            deviceTable.getColumnModel().getColumn(1).setPreferredWidth(25);
        }
    }

    private void getEnumValues(final int enumSetid, final JComboBox<String> combo) {
        // Keys come in the dictionary's sorted order; negative keys and keys with no string are
        // skipped. Combo positions therefore count kept entries only: with keys -1, 0 and 1, the
        // items for 0 and 1 land at indexes 0 and 1.
        EnumDictionary names = DictionaryUtil.getEnumDictionary(enumSetid);
        List<String> keys = names.getSortedKeyList();
        Iterator<String> it = keys.iterator();
        while (it.hasNext()) {
            int enumId = Integer.parseInt(it.next());
            if (enumId > -1) {
                String enumStr = names.getUnCheckedStringValue(enumId);
                if (enumStr != null) {
                    combo.addItem(enumStr);
                }
            }
        }
    }

    class DeviceTableModel extends AbstractTableModel {
        /**
         * Only three names are given, so only three of each row's seven slots become visible
         * columns.
         */
        private String[] columnNames = {
                ResourceManager.getInstance().getString("common.name"),
                ResourceManager.getInstance().getString("common.address"),
                ResourceManager.getInstance().getString("common.type") };
        private transient Object[][] data = (Object[][]) null;

        public DeviceTableModel(final Object[][] newData) {
            data = newData;
            fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return data.length;
        }

        @Override
        public String getColumnName(final int col) {
            return columnNames[col];
        }

        @Override
        public Object getValueAt(final int row, final int col) {
            // An empty model answers null rather than indexing into an empty array.
            if (data.length == 0) {
                return (null);
            } else {
                return data[row][col];
            }
        }

        @Override
        public Class<?> getColumnClass(final int c) {
            // Uses the class of the first row's value, so the address column reports Integer and
            // the row sorter orders addresses numerically.
            if (data.length == 0) {
                return (null);
            } else {
                return getValueAt(0, c).getClass();
            }
        }

        @Override
        public boolean isCellEditable(final int row, final int col) {
            // JTable passes model row and column indexes here. Only the name column and an address
            // with a choice (min different from max) are editable.
            if (ViewUtils.isSystemReadOnly()) {
                return false;
            }

            if (col == ADDRESS_COLUMN) {
                int min = (Integer) data[row][MIN_COLUMN];
                int max = (Integer) data[row][MAX_COLUMN];
                return min != max;
            } else {
                return col <= ADDRESS_COLUMN;
            }
        }

        @Override
        public void setValueAt(final Object value, final int row, final int col) {
            // The address editor supplies a String. For example with range 1 to 127, "200" stores
            // 1 and shows the range error; text that cannot be parsed becomes 0, which is stored
            // silently only when 0 is within range.
            if (col == ADDRESS_COLUMN) {
                int minValue = (Integer) data[row][MIN_COLUMN];
                int maxValue = (Integer) data[row][MAX_COLUMN];

                Integer newValue = null;
                try {
                    newValue = Integer.valueOf((String) value);
                } catch (Exception e) {
                    // unparsable input falls back to 0
                    newValue = 0;
                }

                if ((newValue <= maxValue) && (newValue >= minValue)) {
                    data[row][col] = newValue;
                } else {
                    data[row][col] = data[row][MIN_COLUMN];
                    exceptionMsg = data[row][0]
                            + " "
                            + String.format(ResourceManager.getInstance().getString(
                                    "definehardwaredialog.networksetting.error.address"), minValue,
                                    maxValue);
                    Dialogs.displayError(NetworkSettingPanel.this, exceptionMsg);
                }
            } else if (((String) value).isEmpty()) {
                // Empty text for a non-address column is ignored, so the previous name stays.
                return;
            } else {
                data[row][col] = value;
            }
            // Only changed or reset cells are announced; the ignored empty name returns before
            // this.
            fireTableCellUpdated(row, col);
        }
    }

    class DeviceNameEditor extends AbstractCellEditor implements TableCellEditor {
        /**
         * Uses the same document type as the device name field.
         */
        protected JTextField component;

        public DeviceNameEditor() {
            component = new JTextField();
            component.setDocument(new DeviceNameFieldDocument());
        }

        @Override
        public Object getCellEditorValue() {
            // Blank text shows an error but is still returned; setValueAt then ignores the empty
            // value and keeps the old name.
            if (component.getText().equals(LABEL_DEFAULT_TEXT)) {
                Dialogs.displayError(
                        NetworkSettingPanel.this,
                        ResourceManager.getInstance().getString(
                                "definehardwaredialog.networksetting.sabBlank"));
            }
            return component.getText();
        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, final Object value,
                final boolean isSelected, final int row, final int column) {
            // Null values show as the text "null".
            component.setText(String.valueOf(value));
            return component;
        }
    }

    /**
     * A dialog showing a given panel with one close button; the content is assembled in
     * prepareForShow rather than the constructor.
     */
    static class AdvancedDialog extends ModalDialog {
        public static final int CANCEL_OPTION = 1;
        public static final int OK_OPTION = 0;
        private JButton closeButton;
        private JPanel dialogPanel;
        /**
         * Set by the close button; a new dialog is built for each click of the advanced button, so
         * it starts false and the dialog is shown.
         */
        private boolean wasCancelled = false;

        public AdvancedDialog(final String title, final JPanel panel) {
            super(title);
            dialogPanel = panel;
            setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

            addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(final WindowEvent e) {
                    addButtonFocus();
                }
            });
        }

        private void addButtonFocus() {
            // Giving the close button focus and making it the default button lets Enter close the
            // dialog.
            closeButton.requestFocusInWindow();
            getRootPane().setDefaultButton(closeButton);
        }

        public void prepareForShow() {
            // The panel is added to the content pane here; a Swing component belongs to only one
            // parent, so adding it moves it from any earlier dialog.
            initializeUI();
            if (wasCancelled) {
                dispose();
            } else {
                super.validate();
                setVisible(true);
            }
        }

        private void initializeUI() {
            getContentPane().setLayout(new BorderLayout());
            setupContent();
            setupButtons();
            UserInterfaceUtility.centerWindow(this);
        }

        private void setupContent() {
            /* Upper panel */
            getContentPane().add(dialogPanel, BorderLayout.CENTER);
        }

        private void setupButtons() {
            /* Button panel */
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

            closeButton = ButtonUtils.createCloseButton();
            // Closing marks the dialog cancelled and disposes it; the combos keep their selections
            // because they live in the shared panel.
            closeButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    wasCancelled = true;
                    dispose();
                }
            });

            buttonPanel.add(closeButton);
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            pack();
        }
    }

    static class AddressRenderer implements TableCellRenderer {
        /**
         * One label is reused for every address cell.
         */
        protected JLabel component;

        public AddressRenderer() {
            component = new JLabel();
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value,
                final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            // The view row is converted to a model row before reading the range, because the
            // sorter can reorder rows.
            component.setToolTipText(String.format(ResourceManager.getInstance().getString(
                    "definehardwaredialog.networksetting.range"), table.getModel().getValueAt(
                    table.convertRowIndexToModel(row), MIN_COLUMN), table.getModel().getValueAt(
                    table.convertRowIndexToModel(row), MAX_COLUMN)));

            component.setText(String.valueOf(value));
            // JTable.isCellEditable takes view indexes, so fixed addresses (min equal to max)
            // render disabled.
            component.setEnabled(table.isCellEditable(row, column));

            return component;
        }
    }

    static class AddressEditor extends AbstractCellEditor implements TableCellEditor {
        /**
         * Built with an IntegerFieldDocument of 3, like the controller address field.
         */
        protected JTextField component;

        public AddressEditor() {
            component = new JTextField();
            component.setDocument(new IntegerFieldDocument(3));
        }

        @Override
        public Object getCellEditorValue() {
            // Returns raw text; DeviceTableModel.setValueAt parses it and checks the range.
            return component.getText();
        }

        @Override
        public Component getTableCellEditorComponent(final JTable table, final Object value,
                final boolean isSelected, final int row, final int column) {
            component.setText(String.valueOf(value));
            return component;
        }
    }

    @Override
    public OperationRequest getAllowHide() {
        // Each verify call comes before "&& isValid", so every visible field is checked and reset
        // even after an earlier failure. The checks follow the layout: IP fields in the IP layout,
        // the static ones only with DHCP off, otherwise the address field.
        boolean isValid = true;
        if (isDataPopulated) {
            isValid = fieldControllerNameTextField.getInputVerifier().verify(
                    fieldControllerNameTextField);
            isValid = fecBacoidTextField.getInputVerifier().verify(fecBacoidTextField) && isValid;

            if (areIpAttributesVisible) {
                isValid = computerNameTextField.getInputVerifier().verify(computerNameTextField)
                        && isValid;
                isValid = controllerNumberTextField.getInputVerifier().verify(
                        controllerNumberTextField)
                        && isValid;
                if (areStaticIpAttributesEnabled) {
                    isValid = ipAddressTextField.getInputVerifier().verify(ipAddressTextField)
                            && isValid;
                    isValid = ipMaskTextField.getInputVerifier().verify(ipMaskTextField) && isValid;
                    isValid = routerIpTextField.getInputVerifier().verify(routerIpTextField)
                            && isValid;
                }
            } else {
                isValid = fieldControllerAddressListTextField.getInputVerifier().verify(
                        fieldControllerAddressListTextField)
                        && isValid;
            }
        }
        return isValid ? OperationRequest.ALLOW_HIDE : OperationRequest.PROHIBIT_CLOSING;
    }

    @Override
    public boolean isInEditMode() {
        // This panel reports that it is never in edit mode.
        return false;
    }

    @Override
    public void clickApplyButton() {
        // Do nothing for this component
    }

    @Override
    public void clickCancelButton() {
        // Do nothing for this component
    }

    private Data readDeviceAttributeDataFromCaf(final int attributeId) {
        // Reads the attribute from the node found by instance class 8; the device read and save
        // helpers below all target that same node.
        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(
                8);
        return ServiceUtil.readPropertyValue(deviceNode.getIdentifier(), attributeId);
    }

    private String convertAttributeDataToString(final Data data) {
        // Null data or an unset value give an empty string, as does any type other than string,
        // integer or long.
        if ((data == null) || (data.getCurVal() == null)) {
            return "";
        }
        if (data.getCurVal() instanceof DomainString) {
            return data.getString().getString();
        } else if (data.getCurVal() instanceof IntegerPointer) {
            return ((IntegerPointer) data.getCurVal()).getValue().toString();
        } else if (data.getCurVal() instanceof LongPointer) {
            return ((LongPointer) data.getCurVal()).getValue().toString();
        } else {
            return "";
        }
    }

    private String convertIpAddressDataToString(final Data data) {
        // Accepts a value list directly or one wrapping a ValueList[] (taking its first element),
        // which is the shape saveAllStaticIpAttributes uses for the router. Exactly four integer
        // parts are required: values w, x, y and z become "w.x.y.z"; anything else gives an empty
        // string.
        if ((data == null) || !(data.getCurVal() instanceof ValueList)) {
            return "";
        }

        ValueList listToConvert;
        if (((ValueList) data.getCurVal()).getCurValue() instanceof ValueList[]) {
            listToConvert = ((ValueList[]) ((ValueList) data.getCurVal()).getCurValue())[0];
        } else {
            listToConvert = (ValueList) data.getCurVal();
        }
        if (listToConvert.getCurValue() instanceof IntegerPointer[]) {
            IntegerPointer[] values = (IntegerPointer[]) listToConvert.getCurValue();
            if (values.length == 4) {
                StringBuilder buffer = new StringBuilder();
                buffer.append(values[0].getValue().toString());
                buffer.append('.');
                buffer.append(values[1].getValue().toString());
                buffer.append('.');
                buffer.append(values[2].getValue().toString());
                buffer.append('.');
                buffer.append(values[3].getValue().toString());
                return buffer.toString();
            }
        }
        return "";
    }

    private Boolean convertAttributeDataToBoolean(final Data data) {
        // Null data or a non-boolean value give null, which addIPAttributeFields reads as DHCP on.
        if ((data == null) || (data.getCurVal() == null)) {
            return null;
        }
        if (data.getCurVal() instanceof BooleanPointer) {
            return data.getBooleanVal().getValue();
        }
        return null;
    }

    private String getDeviceAttributeStringValueFromCaf(final int attributeId) {
        Data data = readDeviceAttributeDataFromCaf(attributeId);
        return convertAttributeDataToString(data);
    }

    private Boolean getDeviceAttributeBooleanValueFromCaf(final int attributeId) {
        Data data = readDeviceAttributeDataFromCaf(attributeId);
        return convertAttributeDataToBoolean(data);
    }

    private String getDeviceIpAttributeStringValueFromCaf(final int attributeId) {
        Data data = readDeviceAttributeDataFromCaf(attributeId);
        return convertIpAddressDataToString(data);
    }

    private void saveComputerNameAndControllerNumber() {
        // Both values go in one saveProperties call; the controller number is written as an
        // unsigned short.
        ViewProperty[] dataToSend = new ViewProperty[2];
        dataToSend[0] = ViewProperty.createProperty(32531);
        Data computerNameData = new Data();
        computerNameData.setString(computerNameTextField.getText());
        dataToSend[0].setData(computerNameData);

        dataToSend[1] = ViewProperty.createProperty(6056);
        Data controllerNumberData = new Data();
        controllerNumberData.setUnsignedShort(new IntegerPointer(Integer
                .valueOf(controllerNumberTextField.getText())));

        dataToSend[1].setData(controllerNumberData);

        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(
                8);
        try {
            ServiceUtil.saveProperties(dataToSend, deviceNode.getIdentifier(),
                    Integer.valueOf(deviceNode.getClassId()));

        } catch (ServiceException e) {
            LOGGER.error("Unable to save edited computer name and controller number", e);
        }

    }

    private void saveAllStaticIpAttributes() {
        // Sends the DHCP flag together with the three addresses. The flag is the inverse of
        // areStaticIpAttributesEnabled, so on this path it is false.
        ViewProperty[] dataToSend = new ViewProperty[4];

        dataToSend[0] = ViewProperty.createProperty(1138);
        Data dchpEnabledData = new Data();
        dchpEnabledData.setBooleanVal(new BooleanPointer(Boolean.valueOf(!areStaticIpAttributesEnabled)));
        dataToSend[0].setData(dchpEnabledData);

        dataToSend[1] = ViewProperty.createProperty(1135);
        String ipAddressString = ipAddressTextField.getText();
        ValueList ipValueList = IpAddress.parseToValueList(ipAddressString);
        Data ipAddressData = new Data();
        ipAddressData.setArray(ipValueList);
        dataToSend[1].setData(ipAddressData);

        dataToSend[2] = ViewProperty.createProperty(1136);
        String ipMaskString = ipMaskTextField.getText();
        ValueList ipMaskValueList = IpAddress.parseToValueList(ipMaskString);
        Data ipMaskData = new Data();
        ipMaskData.setArray(ipMaskValueList);
        dataToSend[2].setData(ipMaskData);

        dataToSend[3] = ViewProperty.createProperty(1137);
        String routerIpString = routerIpTextField.getText();
        // The router address is wrapped as a one-element array inside a list-of value, the shape
        // convertIpAddressDataToString reads back.
        ValueList routerIpValueList = IpAddress.parseToValueList(routerIpString);
        ValueList[] routerIps = new ValueList[1];
        routerIps[0] = routerIpValueList;
        ValueList routerIpListOf = new ValueList();
        routerIpListOf.setArray(routerIps);
        Data routerIpData = new Data();
        routerIpData.setListof(routerIpListOf);
        dataToSend[3].setData(routerIpData);

        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(
                8);
        try {
            ServiceUtil.saveProperties(dataToSend, deviceNode.getIdentifier(),
                    Integer.valueOf(deviceNode.getClassId()));
        } catch (ServiceException e) {
            LOGGER.error("Unable to save edited computer name and controller number", e);
        }

    }

    private void saveDhcpEnabledAttribute() {
        // Only the DHCP flag is written; on this path static IP is off, so the flag sent is true.
        ViewProperty[] dataToSend = new ViewProperty[1];

        dataToSend[0] = ViewProperty.createProperty(1138);
        Data dchpEnabledData = new Data();
        dchpEnabledData.setBooleanVal(new BooleanPointer(Boolean.valueOf(!areStaticIpAttributesEnabled)));
        dataToSend[0].setData(dchpEnabledData);

        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(
                8);
        try {
            ServiceUtil.saveProperties(dataToSend, deviceNode.getIdentifier(),
                    Integer.valueOf(deviceNode.getClassId()));

        } catch (ServiceException e) {
            LOGGER.error("Unable to save edited computer name and controller number", e);
        }


    }

    private int[] ipStringToIntArray(final String ipAddressString) {
        // Text that is not a valid and complete address yields the array of
        // IpAddress.INVALID_INSTANCE instead.
        IpAddress ipAddress = new IpAddress(ipAddressString);
        if (ipAddress.isValidAndComplete()) {
            return ipAddress.toArray();
        }
        return IpAddress.INVALID_INSTANCE.toArray();
    }
}
