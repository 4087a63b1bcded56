/*
 * Builds and runs the connection page of the device communication wizards. The page has a column
 * of connection-type radio buttons (passthrough, Bluetooth, BACnet, ZigBee and direct Ethernet), a
 * parameter panel that is rebuilt whenever the type changes, and optional load-type and discovery
 * panels. Each type's fields are filled from saved values in the shared CCTContext and checked on
 * key release, and the result goes to the wizard through fireNextTransitionChange, so Next is
 * enabled only for valid input. For passthrough, a login fetches supervisory devices and their
 * trunks from the discover service, and the chosen trunk decides which discovery methods are
 * offered. createGUI must run first; moveOn then fills the page on entry, and moveOff writes the
 * choices back to the wizard data and the context.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.MceProductType;
import com.rennovio.cct.common.constants.TransferToDeviceType;
import com.rennovio.cct.common.string.StringHelper;
import com.rennovio.cct.common.string.ValidationUtil;
import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultToolTipDataObject;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.InstanceNumber;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.identifier.MstpReference;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.task.Task;
import com.rennovio.cct.ui.common.task.TaskExecutor;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.common.JTableHeaderMouseAdapter;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.menu.tools.TransferActionType;
import com.rennovio.cct.ui.component.type.DataTypeIPAddrField;
import com.rennovio.cct.ui.component.type.TextChangeListener;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.component.wizard.load.loadwizard.DeviceCommunicationWizardPage;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.connection.DefaultConnection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.exception.ExceptionManager;
import com.rennovio.cct.ui.help.HelpTargetSupplier;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.IntegerFieldDocument;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.SpringUtilities;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

/**
 * Wizard page for selecting the connection type and its parameters.
 */
public class TypeSelectionPage extends DeviceCommunicationWizardPage {

    private static final Logger LOGGER = Logger.getLogger(TypeSelectionPage.class);

    /**
     * Accepted range for the MAC address typed in the discovery panel. The key listener in
     * createGUI colours the field red and disables Next outside 1 to 253, for example for 0 or
     * 254.
     */
    private static final int MIN_ADDRESS = 1;
    private static final int MAX_ADDRESS = 253;

    private static final String BACNET_IP_DEFAULT = "192.168.142.1";
    private static final int BACNET_IP_PORT_DEFAULT = 47808; // 0xBAC0
    private static final int BACNET_IP_NETWORK_NUMBER_DEFAULT = 65001; // 0xFDE9
    private static final int BACNET_IP_PORT_MIN = 1;
    private static final int BACNET_IP_PORT_MAX = 65535;
    /**
     * Network number that validateBacnetParameters rejects even though it lies inside the router
     * range, so typing 1001 turns the field red and disables Next.
     */
    private static final int BACNET_IP_RESERVED_NETWORK_NUMBER = 1001; // 0x03E9
    private static final int BACNET_IP_ROUTER_MIN = 1;
    private static final int BACNET_IP_ROUTER_MAX = 65534; // FFFF is reserved for broadcast

    /**
     * Secure connect port written to the field when no value is stored. It is always used when the
     * secure connect options are switched off.
     */
    private static final int BACNET_SC_PORT_DEFAULT = 1443;

    /**
     * Empty defaults: with no saved host, setNxePassthruData adds no host entry, and an empty port
     * makes performNxePassthruLogin fall back to 80 or 443.
     */
    private static final String NXE_PASSTHRU_HOST_DEFAULT = "";
    private static final String NXE_PASSTHRU_PORT_DEFAULT = "";

    /**
     * The use-host default decides whether a saved host name or a saved IP address becomes the
     * selected combo entry. handleSupervisoryList writes it back to the context after each
     * successful login.
     */
    private static final boolean NXE_PASSTHRU_USE_HOST_DEFAULT = true;
    private static final boolean NXE_PASSTHRU_USE_HTTPS_DEFAULT = true;
    /**
     * Action map key that binds Enter on the focused login button to the same login action as a
     * mouse click.
     */
    private static final String ACTION_COMMAND_NXE_PASSTHRU_LOGIN = "nxepassthru_login";
    /**
     * Rows in the passthrough parameter grid: host, user name, password, login button, supervisory
     * device and trunk. Two more rows are added when the archive host options are shown.
     */
    private static final int NXE_PASSTHRU_NUMBER_OF_ROWS = 6;

    /**
     * Row heights passed to SpringUtilities. The taller one is applied only to the product type
     * row so that its radio buttons fit.
     */
    private static final int DEFAULT_SETTING_HEIGHT = 20;
    private static final int PRODUCT_TYPE_SETTING_HEIGHT = 24;

    // Selection for product type
    private JLabel productTypeLabel;
    /**
     * Built once by createProductTypePanel and reused by the Bluetooth and ZigBee panels. Adding
     * it to a new panel moves it there, because a Swing component has only one parent.
     */
    private JPanel productTypeChoicePanel;
    /**
     * Indexed by MceProductType ordinal. updateProductTypeChoices relies on this when it maps
     * index i back through MceProductType.getEnumVal.
     */
    private JRadioButton[] productTypeChoices;

    /**
     * Baud rate saved to the context; it is the baud combo index plus 2. Index 0 stores 2, and the
     * stored default 4 selects index 2.
     */
    protected int baudRate = 2;

    /**
     * Upper bound for the ZigBee PAN ID field, checked on every key release together with the
     * lower bound 0.
     */
    private static final int PAN_ID_MAX = 127;

    /**
     * Maps each combo index of a network interface combo to that entry's IPv4 address text.
     * setupNetworkInterfacesFor clears and refills it, so it always describes the combo built
     * last.
     */
    private Hashtable<Integer, String> networkInterfaceAddresses =
        new Hashtable<Integer, String>();

    /**
     * Host rows shared with hostsComboBox. Each row holds description, host, port and a Boolean
     * HTTP flag, in the order addHostToHostsList builds them.
     */
    private ArrayList<Object[]> tableDataList = new ArrayList<Object[]>();

    protected JLabel loadMsgLabel = new JLabel();
    /**
     * Passthrough choices taken from the supervisory and trunk combos and written to the context
     * in moveOff. They stay null until a device or trunk is chosen, and moveOn keeps Next disabled
     * while trunkType is still null after a login.
     */
    protected String supervisorDeviceRef;
    protected Integer trunkNumber;
    protected Integer trunkType;

    private JTextField txtComPort = new JTextField();
    private DataTypeIPAddrField ipaddressValue = new DataTypeIPAddrField();
    private JTextField txtBacnetPort = new JTextField();
    private JTextField txtBacnetRouter = new JTextField();
    private JComboBox<String> cbNetworkInterface;
    private JTextField txtDirectIPPort = new JTextField();
    private JComboBox<String> cbDirectIPNetworkInterface;
    /**
     * The secure connect checkbox and port are always built, but they are only shown and saved
     * when exposeSecureConnectOptions is set.
     */
    private JCheckBox checkboxSecureConnectPort = new JCheckBox();
    private JTextField txtSecureConnectPort = new JTextField();
    /**
     * Set in the constructor when the system property featureEnable.BACnetSC is non-empty.
     */
    private boolean exposeSecureConnectOptions;
    private JButton nxepassthruButton;
    private JButton manageHostsButton;
    private JTextField nxepassthruUser;
    private JPasswordField nxepassthruPassword;
    private JPanel manageHostsButtonPanel;
    private ManageHostsDialog manageHostsDialog;
    /**
     * Serialized host list as read from, or written to, the context key
     * synch_connect_dialog_ethernet_host_list.
     */
    private String nxepassthruConnectionHostListString;
    private HostTableComboBox hostsComboBox;
    private JComboBox<String> cbBaudRate;
    private JComboBox<SupervisoryDeviceObject> cbSupervisoryDev;
    private JTextField tfPanId;
    private JComboBox<Object> cbTrunkNumber;
    /**
     * Connection type radio buttons. They are created in createGUI, so every method that uses them
     * must run after it.
     */
    private JRadioButton nxepassthruRb=null;
    private JRadioButton bluetoothRb=null;
    private JRadioButton zigBeeRb=null;
    private JRadioButton bacnetRb=null;
    private JRadioButton directEthernetRb=null;

    /**
     * Load type code shared with the wizard data. The permission checks compare it with 0, 1, 2
     * and 3. It starts at 0 until moveOn or createNxeConnectionPanel sets it.
     */
    protected int loadType;
    protected OperationTypeSelectionPanel optionType = new OperationTypeSelectionPanel();
    protected DiscoveryTypeSelectionPanel discoveryType = new DiscoveryTypeSelectionPanel();
    private JPanel loadTypePanel;
    private JPanel loadConnectionTypePanel;
    private JPanel connectionParameterPanel;
    protected JPanel discoveryPanel;
    /**
     * Localized text that handleTrunks puts in the trunk combo when the selected supervisory
     * device is offline.
     */
    private String OfflineTrunk;

    /**
     * Private and never reassigned, so ZigBee connections always store group id "0".
     */
    private String zigBeeGroupId = "0";
    /**
     * Title of the page. isZFRWizard compares it with a localized transfer action name, so it must
     * be set before createGUI runs the permission checks.
     */
    private String wizardTitle = "";

    /**
     * Toggle buttons for the archive host options. They are created only when the archive has
     * extended connection information and stay null otherwise, so restoreLastHostOption,
     * setupHostConnection and setHostnameButtonsEnabled must only run in that case.
     */
    private JToggleButton connectSiteDirectorButton = null;
    private JToggleButton connectSupervisoryDeviceButton = null;
    private JToggleButton connectManualButton = null;
    private JToggleButton ipAddressButton = null;
    private JToggleButton hostnameButton = null;
    private ButtonGroup hostnameOrIpAddressGroup = null;
    /**
     * Groups the five connection type buttons so that only one is selected.
     * selectAvailableConnectionTypeOption walks this group to find the selected button.
     */
    private ButtonGroup connectionTypeButtonGroup = new ButtonGroup();

    public TypeSelectionPage() {
        exposeSecureConnectOptions = !StringHelper.isNullOrEmpty(System.getProperty("featureEnable.BACnetSC"));
    }

    /**
     * Stores the title before building, because the connection-type permission checks run during
     * createGUI and isZFRWizard reads the title.
     */
    protected void createGUI(String title) {
        wizardTitle = title;
        createGUI();
    }

    /**
     * Builds the whole page: the type buttons with their enabled state, the discovery field
     * validators, the parameter panel of the preselected type, and then a layout that depends on
     * the wizard type. Any exception is logged and leaves the page partly built.
     */
    protected void createGUI() {
        try {

            connectionParameterPanel = new JPanel(new BorderLayout());

            // Localization
            nxepassthruRb = new JRadioButton(ResourceManager.getInstance().getString("connection.type.nxepassthru"));
            nxepassthruRb.setEnabled(CCTContext.getContext().isCCTInstall());
            bluetoothRb = new JRadioButton(ResourceManager.getInstance().getString("connection.type.bluetooth"));
            zigBeeRb = new JRadioButton(ResourceManager.getInstance().getString("connection.type.zigbee"));
            bacnetRb = new JRadioButton(ResourceManager.getInstance().getString("connection.type.map.bacnet"));
            directEthernetRb = new JRadioButton(ResourceManager.getInstance().getString("connection.type.direct"));

            // With loadType still at its field default of 0, these checks pass unless a wizard or
            // background-download rule blocks the type earlier.
            setConnectionTypeState(bluetoothRb, isBluetoothAllowed());
            setConnectionTypeState(zigBeeRb, isZigBeeAllowed());
            setConnectionTypeState(bacnetRb, isBacnetAllowed());
            setConnectionTypeState(directEthernetRb, isDirectEthernetAllowed());

            // Checks the MAC address on each key release, and Next follows the result. For
            // example, 0, 254 or non-numeric text turns the field red and disables Next.
            discoveryType.getMacAddressField().addKeyListener(
                new KeyAdapter() {
                    @Override
                    public void keyReleased(KeyEvent e) {
                        String addressFieldText = discoveryType.getMacAddressField().getText();
                        JTextField addressField = discoveryType.getMacAddressField();
                        boolean isValid =ValidationUtil.validateStringForIntegerRange(addressFieldText, MIN_ADDRESS, MAX_ADDRESS);
                        addressField.setForeground(isValid ? Color.BLACK : Color.RED);
                        fireNextTransitionChange(isValid);
                    }
                });

            // Same live check for the instance number, using the validity rule in InstanceNumber.
            discoveryType.getInstanceNumberField().addKeyListener(
                new KeyAdapter() {
                    @Override
                    public void keyReleased(KeyEvent e) {
                        String instanceNumberFieldText = discoveryType.getInstanceNumberField().getText();
                        JTextField instanceNumberField = discoveryType.getInstanceNumberField();
                        boolean isValid = InstanceNumber.isValidInstanceNumber(instanceNumberFieldText);
                        instanceNumberField.setForeground(isValid ? Color.BLACK : Color.RED);
                        fireNextTransitionChange(isValid);
                    }
                });

            // Must come before the layout code, because it attaches the type listeners and builds
            // the parameter panel of the preselected type.
            setupConnectionType();
            DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();

            // These wizard types show only the type column and the parameter panel, with no load
            // type panel and no discovery panel.
            if (wizardType == DeviceCommunicationWizardType.READ_WRITE_ATTRIBUTES ||
                wizardType == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER ||
                wizardType == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE ||
                wizardType == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO ||
                wizardType == DeviceCommunicationWizardType.DOWNLOAD_ZFR ||
                wizardType == DeviceCommunicationWizardType.UPGRADE_CONTROLLER ||
                wizardType == DeviceCommunicationWizardType.UPLOAD_CONTROLLER ||
                wizardType == DeviceCommunicationWizardType.BOX_FLOW_TEST ||
                wizardType == DeviceCommunicationWizardType.CONFIGURE_ZFR_CHANNEL) {
                setLayout(new BorderLayout());
                createConnectionTypePanel();
                setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(getBackground()),ResourceManager.getInstance().getString("common.connection"), TitledBorder.CENTER, TitledBorder.TOP, LnFUtil.boldLabelFont));
                add(loadConnectionTypePanel, BorderLayout.WEST);
                add(connectionParameterPanel, BorderLayout.CENTER);
            }
            else{
                setLayout(new BorderLayout());
                createLoadTypeSelectionPanel();
                createConnectionTypePanel();
                discoveryPanel = discoveryType.getDiscoverPanel();
                // LOAD uses the page title as its border text; the other wizards use the generic
                // connection caption.
                if (wizardType == DeviceCommunicationWizardType.LOAD) {
                    setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(getBackground()),wizardTitle, TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));
                } else {
                    setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(getBackground()),ResourceManager.getInstance().getString("common.connection"), TitledBorder.CENTER, TitledBorder.TOP, LnFUtil.boldLabelFont));
                }
                add(loadConnectionTypePanel, BorderLayout.WEST);
                // The load type panel is shown for every wizard in this branch except LOAD and
                // CONTROLLER_INFORMATION.
                if (wizardType != DeviceCommunicationWizardType.LOAD && wizardType != DeviceCommunicationWizardType.CONTROLLER_INFORMATION) {
                    add(loadTypePanel, BorderLayout.NORTH);
                }
                add(connectionParameterPanel, BorderLayout.CENTER);
                add(discoveryPanel, BorderLayout.EAST);
            }


            // Text that handleTrunks places in the trunk combo for an offline device.
            OfflineTrunk = ResourceManager.getInstance().getString("typeSelectionPage.trunkNumber.OfflineTrunkName");
            // The COM port check runs on each key release and sets the Next state directly.
            txtComPort.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    validateCOMport();
                }
            });

            // The port, network number and address listeners all run the full BACnet validation,
            // since Next depends on every field together.
            txtBacnetPort.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    fireNextTransitionChange(validateBacnetParameters());
                }
            });

            txtBacnetRouter.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    fireNextTransitionChange(validateBacnetParameters());
                }
            });

            ipaddressValue.addTextChangeListener(new TextChangeListener() {

                 @Override
                 public void textChanged() {
                     fireNextTransitionChange(validateBacnetParameters());
                 }
                });

        } catch (Exception e) {
            LOGGER.error("Unable to initialize TypeSelectionPage", e);

        }
    }

    /**
     *  Sets the correct state of the selectable connection methods like BACnet, Bluetooth, ZigBee
     */
    private void setConnectionTypeState(JRadioButton connType, boolean connTypeAllowed){
        connType.setEnabled(connTypeAllowed);
        // A disabled type gets a tooltip built from the localized pattern and the button's own
        // label. An allowed type has its tooltip cleared.
        if (connTypeAllowed == false){
            connType.setToolTipText(String.format(ResourceManager.getInstance().getString("typeSelectionPage.disabledConnectionType"), connType.getText()));
        }
        else{
            connType.setToolTipText(null);
        }
    }

    /**
     *  Whether the BACnet connection type can be chosen on the type selection page
     */
    protected boolean isBacnetAllowed() {
        // Trunk utility wizards block BACnet only when the operation is also a background
        // download.
        if (isTrunkUtilitiesWizard() && isBackgroundDownloadOperation()) {
            return false;
        }

        // Load types 3 and 0 allow the type regardless of the system. Other load types allow it
        // unless the system's CAF device is generic.
        if (loadType == 3
            || loadType == 0) {
            return true;
        }

        return !SystemNodeCollection.isGenericDeviceCAF();
    }

    protected boolean isBluetoothAllowed() {
        // Background downloads rule out Bluetooth in every wizard, without the trunk-utility
        // condition that BACnet has.
        if (isBackgroundDownloadOperation()) {
            return false;
        }
        if (loadType == 3
            || loadType == 0) {
            return true;
        }

        return !SystemNodeCollection.isGenericDeviceCAF();
    }

    /**
     * ZigBee follows the same rules as Bluetooth, but for other load types it also needs
     * isCAFSupportingMSTPTrunk to hold.
     */
    protected boolean isZigBeeAllowed() {
        if (isBackgroundDownloadOperation()) {
            return false;
        }
        if (loadType == 3
            || loadType == 0) {
            return true;
        }

        return !SystemNodeCollection.isGenericDeviceCAF()
            && isCAFSupportingMSTPTrunk();
    }

    /**
     * Direct Ethernet is never offered in ZFR or trunk utility wizards. Otherwise load types 3 and
     * 0 allow it, and other load types need isCAFSupportingBACnetIPTrunk.
     */
    protected boolean isDirectEthernetAllowed() {
        if (isZFRWizard() || isTrunkUtilitiesWizard()) {
            return false;
        }
        if (loadType == 3
            || loadType == 0) {
            return true;
        }
        return isCAFSupportingBACnetIPTrunk();
    }

    public String getTitle() {
        return "";
    }

    /**
     * Load type labels for the option panel. This returns null, so createLoadTypeSelectionPanel
     * passes null to setLoadTypes unless a subclass overrides it.
     */
    public String[] getTypes() {
        return null;
    }

    /**
     * Saves the page when the wizard leaves it. It stores the load type and discovery mode, and
     * stores the active type's parameters under context keys that the set...Data methods read back
     * next time. For passthrough it may also change the discovery mode based on the trunk type.
     */
    public void moveOff(StepTransitionEvent event) {
        if (getWizardData().getWizardType() == DeviceCommunicationWizardType.LOAD) {
            getWizardData().setLoadType(loadType);
        }
        else {
            // Non-LOAD wizards take the load type from the option panel: 2 when the first option
            // is selected, otherwise 3.
            int commissionLoadType = optionType.getOptionButton1().isSelected() ? 2 : 3;
            getWizardData().setLoadType(commissionLoadType);
        }

        // Manual MAC discovery stores the typed address with router MAC 0xFF and clears any
        // instance number.
        if (discoveryType.getMacAddressButton().isSelected()) {
            getWizardData().setDiscoverMode(DiscoverMode.MANUAL_VIA_MAC_ADDRESS);
            getWizardData().setMacAddress(discoveryType.getMacAddressField().getText());
            getWizardData().setRouterMacAddress((short) 0xFF);
            getWizardData().setInstanceNumber(null);
        } else if (discoveryType.getIPDeviceButton().isSelected()) {
            getWizardData().setDiscoverMode(DiscoverMode.MANUAL_VIA_INSTANCE_NUMBER);
            getWizardData().setInstanceNumber(discoveryType.getInstanceNumberField().getText());
            getWizardData().setMacAddress(String.valueOf(0x04));
            getWizardData().setRouterMacAddress((short) 0xFF);
        } else if (CCTContext.getContext().isDirectEthernetConnection() && discoveryType.getAutoButton().isSelected()) {
            getWizardData().setDiscoverMode(DiscoverMode.AUTO_VIA_INSTANCE_NUMBER);
        } else {
            getWizardData().setDiscoverMode(DiscoverMode.AUTO_VIA_MAC_ADDRESS);
        }

        if (CCTContext.getContext().isBluetoothConnection()) {
            // The COM port text is parsed as an int here; validateCOMport enabled Next only for
            // non-empty text other than "0".
            CCTContext.getContext().setInt("synch_connect_dialog_com_port_value", Integer.parseInt(txtComPort.getText()));
            CCTContext.getContext().setInt("synch_connect_dialog_baud_rate_value", baudRate);
            CCTContext.getContext().setDefaultFcBusCommunicationIdentifier(FcBusCommunicationIdentifier.MAC_ADDRESS);
        } else if (isBacnetConnection()) {
            CCTContext.getContext().setString("synch_connect_dialog_bacnet_ip_value", ipaddressValue.getText());
            CCTContext.getContext().setInt("synch_connect_dialog_bacnet_port_value", Integer.parseInt(txtBacnetPort.getText()));
            CCTContext.getContext().setInt("synch_connect_dialog_bacnet_router_value", Integer.parseInt(txtBacnetRouter.getText()));

            // The combo index is turned back into an IPv4 address through
            // networkInterfaceAddresses. An index of -1 matches no key, so the lookup gives null.
            String networkAddress = networkInterfaceAddresses.get(cbNetworkInterface.getSelectedIndex());
            CCTContext.getContext().setString("synch_connect_dialog_bacnet_networkip_value", networkAddress);
            CCTContext.getContext().setDefaultFcBusCommunicationIdentifier(FcBusCommunicationIdentifier.MAC_ADDRESS);

        } else if (CCTContext.getContext().isDirectEthernetConnection()) {
            // This key must match the one setDirectEthernetData reads, including its spelling.
            CCTContext.getContext().setString("sych_connect_dialog_direct_ethernet_port", txtDirectIPPort.getText());
            String networkAddress = networkInterfaceAddresses.get(cbDirectIPNetworkInterface.getSelectedIndex());
            CCTContext.getContext().setString("sync_connect_dialog_direct_ethernet_interface", networkAddress);
            if (exposeSecureConnectOptions) {
                CCTContext.getContext().setString("sync_connect_dialog_secure_connect_port", txtSecureConnectPort.getText());
                CCTContext.getContext().setBoolean("sync_connect_dialog_secure_connect", checkboxSecureConnectPort.isSelected());
            }

            // Direct Ethernet always sets instance number as the default communication identifier,
            // whatever the discovery mode.
            CCTContext.getContext().setDefaultFcBusCommunicationIdentifier(FcBusCommunicationIdentifier.INSTANCE_NUMBER);
        } else if (isZigBeeConnection()) {
            // An empty PAN ID is saved as "0".
            CCTContext.getContext().setString("synch_connect_dialog_panid", (tfPanId.getText().equals("") ? "0" : tfPanId.getText()));
            if (zigBeeGroupId != null) {
                CCTContext.getContext().setString("synch_connect_dialog_groupid", zigBeeGroupId);
            }
            CCTContext.getContext().setDefaultFcBusCommunicationIdentifier(FcBusCommunicationIdentifier.MAC_ADDRESS);
        } else if (isNxEPassthruConnection()) {
            if (supervisorDeviceRef != null) {
              CCTContext.getContext().setString("synch_connect_dialog_supervisorydevice", supervisorDeviceRef);
              CCTContext.getContext().setSupervisoryDeviceObjectReference(supervisorDeviceRef);
            }

            if (trunkNumber != null) {
                CCTContext.getContext().setInt("synch_connect_dialog_trunknumber", trunkNumber);
            }
            // Use InstanceNumber if the trunktype is ASG or BacnetIp and discovery mode is not manual via instance number
            if ((loadType == 0 || loadType == 3 || loadType == 2) && trunkType != null && (trunkType == 343 || trunkType == 450) && getWizardData().getDiscoverMode() != DiscoverMode.MANUAL_VIA_INSTANCE_NUMBER) {
                getWizardData().setDiscoverMode(DiscoverMode.AUTO_VIA_INSTANCE_NUMBER);
            } else if (loadType == 1 && trunkType != null && trunkType == 343) {
                FcBusCommunicationIdentifier commIdentifier = getCAFCommunicationIdentifier();
                getWizardData().setDiscoverMode(
                    commIdentifier != null && commIdentifier == FcBusCommunicationIdentifier.INSTANCE_NUMBER
                        ? DiscoverMode.AUTO_VIA_INSTANCE_NUMBER : DiscoverMode.AUTO_VIA_MAC_ADDRESS);
            }
            // Trunk types 343 and 450 make instance number the default identifier; any other or
            // unknown trunk type makes it MAC address.
            if (trunkType != null && (trunkType == 343 || trunkType == 450)) {
                CCTContext.getContext().setDefaultFcBusCommunicationIdentifier(FcBusCommunicationIdentifier.INSTANCE_NUMBER);
            } else {
                CCTContext.getContext().setDefaultFcBusCommunicationIdentifier(FcBusCommunicationIdentifier.MAC_ADDRESS);
            }
        }
    }

    /**
     * Finds the node of instance class 8, reads its property 70 as a model name, and asks the
     * field controller cache for that model's identifier. When the cache has no entry, class id
     * 194 gives MAC address, 862 gives instance number, and any other class gives null. With no
     * such node the result is null.
     */
    private FcBusCommunicationIdentifier getCAFCommunicationIdentifier() {
        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);
        if (deviceNode == null) {
            return null;
        }
        Data data = ServiceUtil.readPropertyValue(new GUIDIdentifier(deviceNode.getItemId()), 70);
        String modelName = data.getString().getString();
        FieldControllerData deviceData = FieldControllerCache.getInstance().getAnyDeviceVersion(modelName);

        if (deviceData != null) {
            return deviceData.getFcBusCommunicationIdentifier();
        }

        // Fall back to the device class when no field controller data is known
        int deviceClassId = deviceNode.getClassId();
        if (deviceClassId == 194) {
            return FcBusCommunicationIdentifier.MAC_ADDRESS;
        } else if (deviceClassId == 862) {
            return FcBusCommunicationIdentifier.INSTANCE_NUMBER;
        }

        return null;
    }

    /**
     * Same lookup as getCAFCommunicationIdentifier, but it returns the transfer type and has no
     * class id fallback, so an unknown model gives null.
     */
    private TransferToDeviceType getCAFTransferToDeviceType() {
        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);
        if (deviceNode == null) {
            return null;
        }

        Data data = ServiceUtil.readPropertyValue(deviceNode.getIdentifier(), 70);
        String modelName = data.getString().getString();
        FieldControllerData deviceData = FieldControllerCache.getInstance().getAnyDeviceVersion(modelName);

        return deviceData != null ? deviceData.getTransferToDeviceType() : null;
    }


    /**
     * Runs when the page is entered. It settles the load type, refills the active type's fields
     * from the context and sets Next, then calls the prepareForShow hook and refreshes the product
     * type choices.
     */
    public void moveOn(StepTransitionEvent event) {
        // Outside LOAD, an unset load type (-1) becomes 2 when a system is open and 3 otherwise.
        if (getWizardData().getLoadType() == -1
            && getWizardData().getWizardType() != DeviceCommunicationWizardType.LOAD) {
            if (CCTContext.getContext().hasSystem()) {
                loadType = 2;
            }
            else {
                loadType = 3;
            }
        }

        getWizardData().setLoadType(loadType);

        if (CCTContext.getContext().isBluetoothConnection()) {
            setBluetoothData();
        } else if (isBacnetConnection()) {
            setBacnetData();
        } else if (isZigBeeConnection()) {
            fireNextTransitionChange(true);
        } else if (isNxEPassthruConnection()) {
            // Logged in with no trunk yet keeps Next off, and logged in with a trunk turns it on.
            // When not logged in, the saved host data is reloaded and Next stays off until a login
            // succeeds.
            if (isPassthruLoggedIn() && trunkType == null) {
                fireNextTransitionChange(false);
            } else if (isPassthruLoggedIn()) {
                fireNextTransitionChange(true);
            } else {
                setNxePassthruData();
                fireNextTransitionChange(false);
            }

            // With an archive open, extended information restores the last host option and
            // rebuilds the host entry; without it, host editing is simply unlocked.
            if (CCTContext.getContext().isArchiveConnected()) {
                if(CCTContext.getContext().hasExtendedConnectionInformation()) {
                    restoreLastHostOption();
                    setupHostConnection();
                }
                else {
                    setEditableHostNameState(true);
                }
            }
        } else if (CCTContext.getContext().isDirectEthernetConnection()) {
            setDirectEthernetData();
        }

        prepareForShow();

        // When the system's product type is known, it becomes the global context product type
        // before the choices are refreshed.
        MceProductType productType = getMceProductTypeForCurrentSystem();
        if (productType != null) {
            productType.setAsGlobalContextProductType();
        }

        updateProductTypeChoices();
    }

    /**
     * Selects the toggle for the saved host option. Any option other than site or manual,
     * including null, selects the supervisory device toggle. The archive toggles must already
     * exist.
     */
    private void restoreLastHostOption() {
        CCTContext.HostOptions hOption = getLastSelectedHostOption();
        if(hOption == CCTContext.HostOptions.SITE_DIRECTOR) {
            connectSiteDirectorButton.setSelected(true);
        }
        else if(hOption == CCTContext.HostOptions.MANUAL) {
            connectManualButton.setSelected(true);
            setEditableHostNameState(true);
        }
        else {
            connectSupervisoryDeviceButton.setSelected(true);
        }
    }

    private CCTContext.HostOptions getLastSelectedHostOption() {
        return CCTContext.getContext().getHostOption();
    }

    /**
     * Sets the type of the connection in the context.
     * @param type - connection type new value
     */
    private void setConnectionInContext(ConnectionType type) {
        // Records the type name and switches the shared connection to the new type. The state ends
        // as DISCONNECTED, so choosing a type never leaves the connection marked connected. The
        // cast requires the context connection to be a DefaultConnection.
        CCTContext.getContext().setString("connection.type", type.getName());
        DefaultConnection conn = (DefaultConnection)CCTContext.getContext().getConnection();
        conn.setType(type);
        conn.setState(ConnectionState.CONNECTED);
        conn.setState(ConnectionState.DISCONNECTED);
    }


    /**
     * Attaches one listener per connection type that rebuilds the parameter panel when its button
     * is selected. It then preselects the type the context already uses, if that type is allowed,
     * and falls back to passthrough otherwise. An open archive always starts on passthrough.
     */
    private void setupConnectionType() {
        directEthernetRb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JRadioButton rb = (JRadioButton) e.getSource();
                // Each listener acts only when its button becomes selected. It sets the context
                // connection type first, so that the is...Connection checks used later see the new
                // type.
                if (rb.isSelected()) {
                    setConnectionInContext(ConnectionType.DIRECT_ETHERNET);
                    createDirectEthernetParameterPanel();
                    setDirectEthernetDiscoveryPanel();
                    revalidate();
                    repaint();
                    setDirectEthernetData();
                }
            }
        });

        bluetoothRb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JRadioButton rb = (JRadioButton) e.getSource();
                if (rb.isSelected()) {
                    setupBluetooth();
                    revalidate();
                    repaint();
                    setBluetoothData();
                    discoveryType.setMacAddressEnabled(true);
                    // Bluetooth is the only type that shows the IP device discovery option; BACnet
                    // and ZigBee hide it.
                    discoveryType.showIPDevice();
                }
            }
        });

        zigBeeRb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JRadioButton rb = (JRadioButton) e.getSource();
                if (rb.isSelected()) {
                    setConnectionInContext(ConnectionType.ZIGBEE);
                    createZigBeeConnectionParameterPanel();
                    discoveryType.setMacAddressEnabled(true);
                    discoveryType.hideIPDevice();
                    revalidate();
                    repaint();
                }
            }
        });

        bacnetRb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JRadioButton rb = (JRadioButton) e.getSource();
                if (rb.isSelected()) {
                    setConnectionInContext(ConnectionType.MSTP_IP);
                    createBacnetConnectionParameterPanel();
                    discoveryType.setMacAddressEnabled(true);
                    discoveryType.hideIPDevice();
                    revalidate();
                    repaint();
                    setBacnetData();
                }
            }
        });

        nxepassthruRb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JRadioButton rb = (JRadioButton) e.getSource();
                if (rb.isSelected()) {
                    setConnectionInContext(ConnectionType.NXE_PASSTHRU);
                    createNxePassthruConnectionParameterPanel();
                    // When a login is already active, the supervisory list is reloaded with the
                    // stored session. Otherwise Next stays disabled until the user logs in.
                    setNxePassthruData();
                    if (!isPassthruLoggedIn()) {
                        fireNextTransitionChange(false);
                    } else {
                        getSupervisoryList();
                    }
                    discoveryType.showInstanceNumber();
                    revalidate();
                    repaint();
                }
            }
        });

        if (CCTContext.getContext().isArchiveConnected()) {
            createNxeConnectionPanel();
        } else if (CCTContext.getContext().isBluetoothConnection() && isBluetoothAllowed()) {
            bluetoothRb.setSelected(true);
            discoveryType.showIPDevice();
            setupBluetooth();
        } else if (isZigBeeConnection() && isZigBeeAllowed()) {
            zigBeeRb.setSelected(true);
            discoveryType.hideIPDevice();
            createZigBeeConnectionParameterPanel();
        } else if (isBacnetConnection() && isBacnetAllowed()) {
            bacnetRb.setSelected(true);
            discoveryType.hideIPDevice();
            createBacnetConnectionParameterPanel();
        } else if (CCTContext.getContext().isDirectEthernetConnection() && isDirectEthernetAllowed()) {
            directEthernetRb.setSelected(true);
            setDirectEthernetDiscoveryPanel();
            createDirectEthernetParameterPanel();
        } else { //NXE by default
            createNxeConnectionPanel();
        }
    }

    /**
     * Selects passthrough and builds its panel. When a login is already active, it also restores
     * the host data, settles the load type for COMMISSION the same way moveOn does, and reloads
     * the supervisory devices.
     */
    private void createNxeConnectionPanel() {
        setConnectionInContext(ConnectionType.NXE_PASSTHRU);
        nxepassthruRb.setSelected(true);
        discoveryType.showInstanceNumber();
        createNxePassthruConnectionParameterPanel();
        if (isPassthruLoggedIn()) {
            setNxePassthruData();
            if (getWizardData().getLoadType() == -1
                && getWizardData().getWizardType() == DeviceCommunicationWizardType.COMMISSION) {
                if (CCTContext.getContext().hasSystem()) {
                    loadType = 2;
                }
                else {
                    loadType = 3;
                }
            }

            getWizardData().setLoadType(loadType);
            getSupervisoryList();
        }
    }

    /**
     * Direct Ethernet offers only instance-number discovery.
     */
    private void setDirectEthernetDiscoveryPanel() {
        discoveryType.hideMacAddress();
        discoveryType.hideIPDevice();
        discoveryType.showInstanceNumber();
    }

    /**
     * set bluetooth values from Context
     */
    private void setBluetoothData() {
        // Reads the saved COM port (default 0) and baud rate (default 4). The combo index is the
        // stored rate minus 2, so 4 selects index 2. A stored 0 gives -2, which setSelectedIndex
        // rejects, so the catch selects index 0 instead.
        try {
            txtComPort.setText(String.valueOf(CCTContext.getContext().getInt("synch_connect_dialog_com_port_value",
                0)));
            cbBaudRate.setSelectedIndex(CCTContext.getContext().getInt("synch_connect_dialog_baud_rate_value", 4) - 2);
            validateCOMport();
        } catch (IllegalArgumentException e) {
            cbBaudRate.setSelectedIndex(0);
        }
    }

    private void setBacnetData() {
        // Set bacnet values from the context, falling back to defaults
        String ipAddress = CCTContext.getContext().getString(
            "synch_connect_dialog_bacnet_ip_value", BACNET_IP_DEFAULT);
        if (ipAddress.equals("0.0.0.0")) {
            ipAddress = BACNET_IP_DEFAULT;
        }
        ipaddressValue.setText(ipAddress);
        ipaddressValue.setIndicatorType(DataTypeIPAddrField.InvalidIndicatorType.FOREGROUND_COLOR);
        ipaddressValue.setZeroIPAddressInvalid(true);

        txtBacnetPort.setText(String.valueOf(CCTContext.getContext().getInt(
            "synch_connect_dialog_bacnet_port_value",
            BACNET_IP_PORT_DEFAULT)));

        String networkNumber = String.valueOf(CCTContext.getContext().getInt(
            "synch_connect_dialog_bacnet_router_value",
            BACNET_IP_NETWORK_NUMBER_DEFAULT));
        // A network number of 0 is treated as unset; any non-zero stored value is shown as it is.
        if (networkNumber.equals("0"))
            networkNumber = String.valueOf(BACNET_IP_NETWORK_NUMBER_DEFAULT);
        txtBacnetRouter.setText(networkNumber);

        String networkAddress = CCTContext.getContext().getString("synch_connect_dialog_bacnet_networkip_value", "0.0.0.0");
        Enumeration<Integer> keys = networkInterfaceAddresses.keys();
        // Picks the combo entry whose address matches the saved one; see determineSelectionIndex
        // for the fallback when there is a single interface.
        int netIndex = determineSelectionIndex(networkAddress, keys);
        try {
            cbNetworkInterface.setSelectedIndex(netIndex);
        } catch (IllegalArgumentException ex) {
             cbNetworkInterface.setSelectedIndex(-1);
        }
        fireNextTransitionChange(validateBacnetParameters());
    }

    private int determineSelectionIndex(String networkAddress, Enumeration<Integer> keys) {
        int netIndex = -1;
        int keyCount = 0;
        int firstKeyIndex = -1;
        while (keys.hasMoreElements()) {
            keyCount++;
            Integer key = keys.nextElement();
            if (keyCount == 1) {
                firstKeyIndex = key.intValue();
            }
            if (networkAddress.equals(networkInterfaceAddresses.get(key))) {
                netIndex = key.intValue();
            }
        }
        if (netIndex == -1 && keyCount == 1) {
            netIndex = firstKeyIndex;
        }
        return netIndex;
    }

    /**
     * Refills the direct Ethernet fields from the context: UDP port defaults to 47808, and when
     * the options are exposed, secure connect defaults to checked on port 1443. The saved
     * interface address is matched the same way as in setBacnetData.
     */
    private void setDirectEthernetData() {
        String portNumber = String.valueOf(CCTContext.getContext().getInt("sych_connect_dialog_direct_ethernet_port",
                                                                          BACNET_IP_PORT_DEFAULT));
        txtDirectIPPort.setText(portNumber);

        if(exposeSecureConnectOptions) {
            boolean useSecureConnect = CCTContext.getContext().getBoolean("sync_connect_dialog_secure_connect", true);
            checkboxSecureConnectPort.setSelected(useSecureConnect);
            String secureConnectPortNumber = String.valueOf(CCTContext.getContext().getInt("sync_connect_dialog_secure_connect_port", BACNET_SC_PORT_DEFAULT));
            txtSecureConnectPort.setText(secureConnectPortNumber);
        }
        else {
            checkboxSecureConnectPort.setSelected(false);
            txtSecureConnectPort.setText(String.valueOf(BACNET_SC_PORT_DEFAULT));
        }

        String networkAddress = CCTContext.getContext().getString("sync_connect_dialog_direct_ethernet_interface", "0.0.0.0");
        Enumeration<Integer> keys = networkInterfaceAddresses.keys();
        int netIndex = determineSelectionIndex(networkAddress, keys);
        try {
            cbDirectIPNetworkInterface.setSelectedIndex(netIndex);
        } catch (IllegalArgumentException ex) {
            cbDirectIPNetworkInterface.setSelectedIndex(-1);
        }
        fireNextTransitionChange(validateDirectEthernetParameters());
    }

    private void setNxePassthruData() {
        String ipaddr = CCTContext.getContext().getString("synch_connect_dialog_ethernet_ip_value",
                                                          "0.0.0.0");
        String host = CCTContext.getContext().getString("synch_connect_dialog_ethernet_host_value",
                                                        NXE_PASSTHRU_HOST_DEFAULT);
        boolean usehost = CCTContext.getContext().getBoolean("synch_connect_dialog_ethernet_use_host",
                                                        NXE_PASSTHRU_USE_HOST_DEFAULT);
        nxepassthruConnectionHostListString = CCTContext.getContext().getString("synch_connect_dialog_ethernet_host_list",
                                                        "");
        String port = CCTContext.getContext().getString("synch_connect_dialog_ethernet_port_value",
                                                        NXE_PASSTHRU_PORT_DEFAULT);
        String trimmedPort = port.trim();

        // A port that fails validatePort, or is not a number at all, is dropped, so the entries
        // get an empty port and login falls back to 80 or 443.
        try {
            if (!ValidationUtil.validatePort(trimmedPort)) {
                trimmedPort = "";
            }
        } catch (NumberFormatException nex) {
            trimmedPort = "";
        }

        String selectedHost = "";
        tableDataList = HostTableComboBox.convertHostStringToArrayList(nxepassthruConnectionHostListString);

        if (!ipaddr.isEmpty() && !ipaddr.equals("0.0.0.0")) {
            addHostToHostsList(tableDataList, ipaddr, trimmedPort, "");
            if(usehost == false) {
                selectedHost = ipaddr;
            }
        }

        if (!StringHelper.isNullOrEmpty(host)) {
            addHostToHostsList(tableDataList, host, trimmedPort, "");
            if(usehost) {
                selectedHost = host;
            }
        }

        // The merged list is written back to the context before any entry is selected.
        updateHostsComboBoxAndContext(tableDataList);

        if (!selectedHost.isEmpty()) {
            hostsComboBox.setSelectedHost(selectedHost);
        }

        // With extended archive information, the host from the saved host option replaces the
        // selection made above.
        if(CCTContext.getContext().isArchiveConnected() && CCTContext.getContext().hasExtendedConnectionInformation()) {
            setEditableHostNameState(true);
            restoreLastHostOption();
            setupHostConnection();
        }

        nxepassthruUser.setText(CCTContext.getContext().getNxePassThroughUser());
    }

    /**
     * Gives the rows to the combo and stores their serialized form, which keeps the combo and the
     * context in step.
     */
    private void updateHostsComboBoxAndContext(ArrayList<Object []> tableDataList) {
        hostsComboBox.setTableData(tableDataList);

        // Update the context with list contents
        CCTContext.getContext().setString("synch_connect_dialog_ethernet_host_list", ManageHostsTableModel.convertTableDataListToString(tableDataList));
    }

    protected boolean validateBacnetParameters() {
        String val = txtBacnetPort.getText();
        boolean isBacnetPortValid = ValidationUtil.validateStringForIntegerRange(val, BACNET_IP_PORT_MIN, BACNET_IP_PORT_MAX);
        txtBacnetPort.setForeground(isBacnetPortValid ? Color.BLACK : Color.RED);
        boolean areAllValid = isBacnetPortValid;

        val = txtBacnetRouter.getText();
        boolean isBacnetRouterValid = ValidationUtil.validateStringForIntegerRange(val, BACNET_IP_ROUTER_MIN, BACNET_IP_ROUTER_MAX);
        // parseInt is reached only after the range check has accepted the text, so it never sees
        // non-numeric input.
        if (isBacnetRouterValid && Integer.parseInt(val) ==  BACNET_IP_RESERVED_NETWORK_NUMBER) {
            isBacnetRouterValid = false;
        }
        txtBacnetRouter.setForeground(isBacnetRouterValid ? Color.BLACK : Color.RED);
        areAllValid = areAllValid && isBacnetRouterValid;

        areAllValid = areAllValid && ipaddressValue.isDataTypeValid();
        if (cbNetworkInterface.getSelectedIndex() == -1) {
            areAllValid = false;
        }

        return areAllValid;
    }

    /**
     * Both ports must be 1 to 65535 after trimming, and an interface must be selected. The secure
     * connect port is checked even when its checkbox is off or hidden.
     */
    private boolean validateDirectEthernetParameters() {
        boolean isNetworkPortValid = ValidationUtil.validateStringForIntegerRange(txtDirectIPPort.getText().trim(), BACNET_IP_PORT_MIN, BACNET_IP_PORT_MAX);

        boolean isSecureConnectPortValid = ValidationUtil.validateStringForIntegerRange(txtSecureConnectPort.getText().trim(), BACNET_IP_PORT_MIN, BACNET_IP_PORT_MAX);

        txtDirectIPPort.setForeground(isNetworkPortValid ? Color.BLACK : Color.RED);
        txtSecureConnectPort.setForeground(isSecureConnectPortValid ? Color.BLACK : Color.RED);

        boolean isNetworkInterfaceValid = cbDirectIPNetworkInterface.getSelectedIndex() >= 0;

        return isNetworkPortValid && isSecureConnectPortValid && isNetworkInterfaceValid;
    }

    private void validateCOMport() {
        boolean isValid = !StringHelper.isNullOrEmpty(txtComPort.getText()) && (!txtComPort.getText().equals("0"));
        txtComPort.setForeground(isValid ? Color.BLACK : Color.RED);
        fireNextTransitionChange(isValid);
    }

    /**
     * Creates the bluetooth radio button UI
     */
    private void createBluetoothConnectionParameterPanel() {
        // Rebuilds the parameter panel for Bluetooth as a three-row grid: baud rate, COM port and
        // product type. cbBaudRate is recreated each time, so setBluetoothData must run after this
        // to select a rate.
        connectionParameterPanel.setBorder(
            BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray),
                ResourceManager.getInstance().getString("typeSelectionPage.connectionPoint.parameters"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));
        JLabel baudrateLabel = new JLabel(ResourceManager.getInstance().getString("typeSelectionPage.baudrate.label"));
        JLabel comPortLabel = new JLabel(ResourceManager.getInstance().getString("typeSelectionPage.comport.label"));

        // The items come from getBaudRates. The item listener stores index plus 2, which undoes
        // the minus 2 in setBluetoothData.
        cbBaudRate = new JComboBox<>(getBaudRates());

        // Setting a new document on every rebuild empties the COM port field until
        // setBluetoothData fills it again.
        txtComPort.setDocument(new IntegerFieldDocument(4));
        txtComPort.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.bluetoothporttooltip"));

        cbBaudRate.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                baudRate = ((JComboBox<?>) e.getSource()).getSelectedIndex() + 2;
            }
        });

        // Removing the old contents first keeps only one type's grid in the panel.
        connectionParameterPanel.removeAll();
        JPanel settingPanel = new JPanel(new SpringLayout());

        settingPanel.add(baudrateLabel);
        baudrateLabel.setLabelFor(cbBaudRate);
        settingPanel.add(cbBaudRate);

        settingPanel.add(comPortLabel);
        comPortLabel.setLabelFor(txtComPort);
        settingPanel.add(txtComPort);

        addProductTypeParameter(settingPanel);

        // 3 rows by 2 columns; row index 2 is the product type row, which gets the taller height.
        SpringUtilities.makeCompactGrid(settingPanel, 3, 2, 5, 5, 5, 5, DEFAULT_SETTING_HEIGHT);
        SpringUtilities.setRowHeight(settingPanel, 2, PRODUCT_TYPE_SETTING_HEIGHT, 2);
        connectionParameterPanel.add(settingPanel, BorderLayout.CENTER);
    }

    /**
     * On first use, creates one radio button per MceProductType value in a single group and stores
     * each at its ordinal. Later calls return the cached panel.
     */
    private JPanel createProductTypePanel() {
        if (productTypeChoicePanel != null) {
            return productTypeChoicePanel;
        }

        ButtonGroup group = new ButtonGroup();
        productTypeChoicePanel = new JPanel();
        productTypeChoicePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));

        MceProductType[] productTypeValues = MceProductType.values();
        productTypeChoices = new JRadioButton[productTypeValues.length];

        for (MceProductType productType : productTypeValues) {
            JRadioButton radioButton = productType.createRadioButton(group);
            productTypeChoicePanel.add(radioButton);
            productTypeChoices[productType.ordinal()] = radioButton;
        }

        return productTypeChoicePanel;
    }


    /**
     * Adds the product type label and panel as one grid row, creating the label on first use. It
     * then applies the current visibility and enabled rules.
     */
    private void addProductTypeParameter(JPanel settingPanel) {
        if (productTypeLabel == null) {
            productTypeLabel = new JLabel();
            productTypeLabel.setVerticalAlignment(SwingConstants.TOP);
            productTypeLabel.setText(ResourceManager.getInstance().getString("connection.mceProductType"));
        }

        settingPanel.add(productTypeLabel);
        settingPanel.add(createProductTypePanel());
        updateProductTypeChoices();
    }

    /**
     * Creates the panel for the Direct Ethernet option UI
     */
    private void createDirectEthernetParameterPanel() {
        // Rebuilds the direct Ethernet grid: UDP port, network interface, and the secure connect
        // checkbox with its port. The interface combo is recreated and refilled with the current
        // interfaces each time.
        connectionParameterPanel.setBorder(
                BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray),
                                                 ResourceManager.getInstance().getString("typeSelectionPage.connectionPoint.parameters"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));
        JLabel portLabel = new JLabel(ResourceManager.getInstance().getString("common.udpport"));
        JLabel networkInterfaceLabel = new JLabel(ResourceManager.getInstance().getString("typeSelectionPage.networkinterface.label"));

        txtDirectIPPort.setDocument(new IntegerFieldDocument(5));
        txtDirectIPPort.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.bacnetudpporttooltip"));
        txtDirectIPPort.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                fireNextTransitionChange(validateDirectEthernetParameters());
            }
        });

        cbDirectIPNetworkInterface = new JComboBox<>();
        // Changing the interface revalidates, because an unselected interface blocks Next.
        cbDirectIPNetworkInterface.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                fireNextTransitionChange(validateDirectEthernetParameters());
            }
        });
        setupNetworkInterfacesFor(cbDirectIPNetworkInterface);

        // Clears the bold bit from the checkbox font so that it matches the plain labels.
        checkboxSecureConnectPort.setFont(checkboxSecureConnectPort.getFont().deriveFont(checkboxSecureConnectPort.getFont().getStyle() & ~Font.BOLD));
        checkboxSecureConnectPort.setText(ResourceManager.getInstance().getString("typeSelectionPage.secureConnectPort"));
        checkboxSecureConnectPort.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.secureConnectPort.checkboxToolTip"));
        // The port field is editable only while the checkbox is checked. The initial state is
        // copied a few lines below, because this listener fires only on changes.
        checkboxSecureConnectPort.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                txtSecureConnectPort.setEnabled(checkboxSecureConnectPort.isSelected());
            }
        });

        Font secureConnectPortFont = txtDirectIPPort.getFont();
        txtSecureConnectPort.setFont(secureConnectPortFont);
        txtSecureConnectPort.setEnabled(checkboxSecureConnectPort.isSelected());
        txtSecureConnectPort.setDocument(new IntegerFieldDocument(5));
        txtSecureConnectPort.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.secureConnectPort.fieldToolTip"));
        txtSecureConnectPort.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                fireNextTransitionChange(validateDirectEthernetParameters());
            }
        });
        checkboxSecureConnectPort.setVisible(exposeSecureConnectOptions);
        txtSecureConnectPort.setVisible(exposeSecureConnectOptions);

        connectionParameterPanel.removeAll();
        JPanel settingPanel = new JPanel(new SpringLayout());

        settingPanel.add(portLabel);
        portLabel.setLabelFor(txtDirectIPPort);
        settingPanel.add(txtDirectIPPort);

        settingPanel.add(networkInterfaceLabel);
        networkInterfaceLabel.setLabelFor(cbDirectIPNetworkInterface);
        settingPanel.add(cbDirectIPNetworkInterface);

        // The checkbox and its port share the third grid row, which still takes its place in the 3
        // by 2 grid when they are hidden.
        settingPanel.add(checkboxSecureConnectPort);
        settingPanel.add(txtSecureConnectPort);

        SpringUtilities.makeCompactGrid(settingPanel, 3, 2, 5, 5, 5, 5, DEFAULT_SETTING_HEIGHT);
        connectionParameterPanel.add(settingPanel);
    }

    /**
     * Creates the bacnet radio button UI
     */
    private void createBacnetConnectionParameterPanel() {
        // Rebuilds the BACnet grid with four rows: address with a reset button, UDP port, network
        // number and interface. setBacnetData fills in the values afterwards.
        connectionParameterPanel.setBorder(
                BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray),
                                                 ResourceManager.getInstance().getString("typeSelectionPage.connectionPoint.parameters"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));
        JLabel ipLabel = new JLabel(ResourceManager.getInstance().getString("common.address"));
        JLabel portLabel = new JLabel(ResourceManager.getInstance().getString("common.udpport"));
        JLabel routerLabel = new JLabel(ResourceManager.getInstance().getString("common.networknumber"));
        JLabel networkInterfaceLabel = new JLabel(ResourceManager.getInstance().getString("typeSelectionPage.networkinterface.label"));

        txtBacnetPort.setDocument(new IntegerFieldDocument(5));
        txtBacnetRouter.setDocument(new IntegerFieldDocument(5));
        txtBacnetPort.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.bacnetudpporttooltip"));
        txtBacnetRouter.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.bacnetnetworknumbertooltip"));

        cbNetworkInterface = new JComboBox<>();
        cbNetworkInterface.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                fireNextTransitionChange(validateBacnetParameters());
            }
        });
        setupNetworkInterfacesFor(cbNetworkInterface);
        // Resets the address field's data type to an all-zero address before setBacnetData writes
        // the saved one.
        setupIpAddress();

        connectionParameterPanel.removeAll();

        final JButton resetBACnetRouterDefaults = new JButton();
        resetBACnetRouterDefaults.setText(ResourceManager.getInstance().getString("typeSelectionPage.bacnetResetButton.text"));
        // Reset writes the three defaults and revalidates, then returns focus to the button.
        resetBACnetRouterDefaults.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent e) {
                performBACnetRouterResetDefaults();
                resetBACnetRouterDefaults.requestFocus();
            }
        });

        JPanel settingPanel = new JPanel(new SpringLayout());

        JPanel ipAddressInnerPanel = new JPanel();
        ipAddressInnerPanel.setLayout(new BoxLayout(ipAddressInnerPanel, BoxLayout.X_AXIS));

        settingPanel.add(ipLabel);
        ipLabel.setLabelFor(ipaddressValue);
        ipAddressInnerPanel.add(ipaddressValue);
        ipAddressInnerPanel.add(resetBACnetRouterDefaults);
        settingPanel.add(ipAddressInnerPanel);

        settingPanel.add(portLabel);
        portLabel.setLabelFor(txtBacnetPort);
        settingPanel.add(txtBacnetPort);

        settingPanel.add(routerLabel);
        routerLabel.setLabelFor(txtBacnetRouter);
        settingPanel.add(txtBacnetRouter);

        settingPanel.add(networkInterfaceLabel);
        networkInterfaceLabel.setLabelFor(cbNetworkInterface);
        settingPanel.add(cbNetworkInterface);

        // A short prototype value fixes the combo's preferred width, whatever the length of the
        // interface names.
        cbNetworkInterface.setPrototypeDisplayValue("XXXXXXX");

        SpringUtilities.makeCompactGrid(settingPanel, 4, 2, 5, 5, 5, 5, DEFAULT_SETTING_HEIGHT);
        connectionParameterPanel.add(settingPanel);
    }

    /**
     * Reset the BACnet router fields to default
     */
    void performBACnetRouterResetDefaults()
    {
            // The interface selection is left unchanged, so Next still needs an interface to be
            // chosen.
            ipaddressValue.setText(BACNET_IP_DEFAULT);
            txtBacnetPort.setText(String.valueOf(BACNET_IP_PORT_DEFAULT));
            txtBacnetRouter.setText(String.valueOf(BACNET_IP_NETWORK_NUMBER_DEFAULT));
            fireNextTransitionChange(validateBacnetParameters());
    }

    /**
     * fill ipaddressValue with default value : 0.0.0.0
     *
     * @return false if failure
     */
    private boolean setupIpAddress() {
        // Builds a four-byte array of zeros with category 12 and gives it to the address field as
        // its data type. Any exception makes the method return false; the caller in this class
        // does not use the result.
        try {
            IntegerPointer[] theBytes = new IntegerPointer[4];
            theBytes[0] = new IntegerPointer(Integer.valueOf(0));
            theBytes[1] = new IntegerPointer(Integer.valueOf(0));
            theBytes[2] = new IntegerPointer(Integer.valueOf(0));
            theBytes[3] = new IntegerPointer(Integer.valueOf(0));

            ValueList theIpArray = new ValueList();
            theIpArray.setUnsignedByte(theBytes);

            Data theDataObject = new Data();
            UniqueProp theUP = new UniqueProp();

            theUP.setCategory(12);
            theDataObject.setUniqueProp(theUP);
            theDataObject.setArray(theIpArray);

            ArrayDataType ipDT = new ArrayDataType(theDataObject, null);
            ipaddressValue.setDataType(ipDT, true, true);
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Lists every IPv4 address of each non-loopback interface, one combo entry per address,
     * labelled with the interface display name. An interface with two IPv4 addresses therefore
     * appears twice. The combo index and the map key advance together, which is what lets moveOff
     * turn the selected index back into an address. A SocketException is reported and leaves the
     * lists empty or partly filled.
     */
    private void setupNetworkInterfacesFor(JComboBox<String> cbnetworkInterface) {
        cbnetworkInterface.removeAllItems();
        networkInterfaceAddresses.clear();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            int index = 0;
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                if (!nif.isLoopback()) {
                    Enumeration<InetAddress> inetAddresses = nif.getInetAddresses();
                    while (inetAddresses.hasMoreElements()) {
                        InetAddress inetAddr = inetAddresses.nextElement();
                        if (inetAddr instanceof Inet4Address) {
                            networkInterfaceAddresses.put(index++, inetAddr.getHostAddress());
                            cbnetworkInterface.addItem(nif.getDisplayName());
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ExceptionManager.instance().handle(ex);
        }
    }

    /**
     * Creates the ZigBee radio button UI
     */
    private void createZigBeeConnectionParameterPanel() {
        // Rebuilds the ZigBee grid with the PAN ID and product type rows. It enables Next at once,
        // because the PAN ID loaded from the context is not checked until a key is released.
        try {
            connectionParameterPanel.setBorder(
                BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray),
                    ResourceManager.getInstance().getString("typeSelectionPage.connectionPoint.parameters"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));

            fireNextTransitionChange(true);

            JLabel supervisoryDevLabel = new JLabel(
                ResourceManager.getInstance().getString("typeSelectionPage.connectionPoint.panidlabel"));

            tfPanId = new JTextField();
            tfPanId.setDocument(new IntegerFieldDocument(3));
            tfPanId.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.panidtooltip"));
            tfPanId.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    String panId = tfPanId.getText();
                    // Valid PAN IDs are 0 to 127; for example, 128 turns the field red and
                    // disables Next.
                    boolean isValid = ValidationUtil.validateStringForIntegerRange(panId, 0, PAN_ID_MAX);
                    tfPanId.setForeground(isValid ? Color.BLACK : Color.RED);
                    fireNextTransitionChange(isValid);
                }
            });

            // Falls back to "0" when reading the context fails or gives empty text.
            try {
                tfPanId.setText(CCTContext.getContext().getString("synch_connect_dialog_panid", "0"));
            } catch (Exception ex) {
                tfPanId.setText("0");
            }

            if (tfPanId.getText().equals("")) {
                tfPanId.setText("0");
            }

            connectionParameterPanel.removeAll();
            JPanel settingPanel = new JPanel(new SpringLayout());

            settingPanel.add(supervisoryDevLabel);
            supervisoryDevLabel.setLabelFor(tfPanId);
            settingPanel.add(tfPanId);

            addProductTypeParameter(settingPanel);

            // 2 rows by 2 columns; row index 1 is the product type row.
            SpringUtilities.makeCompactGrid(settingPanel, 2, 2, 5, 5, 5, 5, DEFAULT_SETTING_HEIGHT);
            SpringUtilities.setRowHeight(settingPanel, 1, PRODUCT_TYPE_SETTING_HEIGHT, 2);
            connectionParameterPanel.add(settingPanel);

        } catch (Exception e) {
            LOGGER.error("Unable to create ZigBee UI",e);
        }
    }

    /**
     * Rebuilds the passthrough grid: the optional archive host-option and address/hostname
     * toggles, then the host, user, password, login button, supervisory device and trunk rows. The
     * combo boxes and credential fields are recreated, so the fields now point to the new
     * components.
     */
    private void createNxePassthruConnectionParameterPanel() {
        ResourceManager rm = ResourceManager.getInstance();
        int numberOfRows = NXE_PASSTHRU_NUMBER_OF_ROWS;
        connectionParameterPanel.setBorder(
            BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray),
                rm.getString("typeSelectionPage.connectionPoint.parameters"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));

        JLabel nxepassthruUserLabel = new JLabel(rm.getString("common.username"));
        JLabel nxepassthruPasswordLabel = new JLabel(rm.getString("common.password"));

        JLabel supervisoryDevLabel = new JLabel(rm.getString("typeSelectionPage.supervisoryDevice.label"));
        JLabel trunkNumberLabel = new JLabel(rm.getString("typeSelectionPage.trunkNumber.label"));
        // The tooltip shows the reference of the selected device, wherever the mouse is over the
        // combo.
        cbSupervisoryDev = new JComboBox<SupervisoryDeviceObject>() {
            @Override
            public String getToolTipText(MouseEvent event) {
                Object selObject = cbSupervisoryDev.getSelectedItem();
                if (selObject != null && selObject instanceof SupervisoryDeviceObject) {
                    SupervisoryDeviceObject supervisoryDeviceObject = (SupervisoryDeviceObject) selObject;
                    return supervisoryDeviceObject.getToolTipText();
                }
                return super.getToolTipText(event);
            }
        };

        cbTrunkNumber = new JComboBox<Object>();

        cbSupervisoryDev.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Changing the selection fires DESELECTED for the old item and SELECTED for the
                // new one; only the SELECTED event starts a trunk reload.
                if (e.getStateChange() == ItemEvent.DESELECTED) {
                    // Ignore the deselection of the previous device
                    return;
                }

                try {
                    SupervisoryDeviceObject supervisoryDeviceObject = (SupervisoryDeviceObject) e.getItem();
                    // The reference is stored first, then the trunk list is cleared and the trunk
                    // lookup is queued through TaskExecutor.
                    supervisorDeviceRef = supervisoryDeviceObject.getDeviceReference();
                    resetTrunkList();
                    TaskExecutor.executeLater(new TrunkTask(supervisoryDeviceObject));
                } catch (Exception ex) {
                    ExceptionManager.instance().handle(ex);
                }
            }
        });

        cbTrunkNumber.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // The offline placeholder is a String, so only real trunks update the trunk
                // number, trunk type and discovery options.
                if (e.getItem() instanceof TrunkObject) {
                    TrunkObject trunkObj = (TrunkObject) e.getItem();
                    trunkNumber = trunkObj.getTrunkNumber();
                    trunkType = trunkObj.getTrunkType();
                    discoveryType.setMacAddressEnabled(trunkObj.supportsMacAddressDiscovery());
                    discoveryType.setInstanceNumberEnabled(trunkObj.supportsInstanceNumberDiscovery());
                }
            }
        });

        AbstractAction nxepassthruLogin = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                performNxePassthruLogin();
            }
        };

        nxepassthruUser = new JTextField();
        nxepassthruUser.addActionListener(nxepassthruLogin);
        // Editing the user name ends the current login, which clears both combos and disables
        // Next.
        nxepassthruUser.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                setPassthruLoggedIn(false);
            }
        });

        nxepassthruPassword = new JPasswordField();
        // Enter in the user or password field and a click on the button all run the same login
        // action.
        nxepassthruPassword.addActionListener(nxepassthruLogin);

        nxepassthruButton = new JButton();
        nxepassthruButton.setText(rm.getString("typeSelectionPage.nxepassthruLogin.text"));
        nxepassthruButton.addActionListener(nxepassthruLogin);

        nxepassthruButton.getInputMap(JComponent.WHEN_FOCUSED).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_COMMAND_NXE_PASSTHRU_LOGIN);
        nxepassthruButton.getActionMap().put(ACTION_COMMAND_NXE_PASSTHRU_LOGIN, nxepassthruLogin);


        JLabel hostLabel = new JLabel(rm.getString("typeSelectionPage.nxepassthru.comHost.label"));

        JPanel hostsPanel = new JPanel();
        setupHostDropDown(hostsPanel);

        connectionParameterPanel.removeAll();
        JPanel settingPanel = new JPanel(new SpringLayout());

        // Connect Site Director / Connect Supervisory Device / Manual
        if(CCTContext.getContext().isArchiveConnected() && CCTContext.getContext().hasExtendedConnectionInformation()) {

            // The two toggle rows below add two rows to the grid.
            numberOfRows = numberOfRows + 2;

            connectSiteDirectorButton = new JToggleButton();
            connectSiteDirectorButton.setText(rm.getString("typeSelectionPage.nxepassthru.connectSiteDirector"));
            connectSiteDirectorButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each host-option toggle stores its choice in the context first, because
                    // setupHostConnection and restoreLastHostOption read it from there.
                    CCTContext.getContext().setHostOption(CCTContext.HostOptions.SITE_DIRECTOR);
                    setupHostConnection();
                }
            });

            connectSupervisoryDeviceButton = new JToggleButton();
            connectSupervisoryDeviceButton.setText(rm.getString("typeSelectionPage.nxepassthru.connectSupervisoryDevice"));
            connectSupervisoryDeviceButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    CCTContext.getContext().setHostOption(CCTContext.HostOptions.SUPERVISORY_DEVICE);
                    setupHostConnection();
                }
            });

            connectManualButton = new JToggleButton();
            connectManualButton.setText(rm.getString("common.manual"));
            connectManualButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    CCTContext.getContext().setHostOption(CCTContext.HostOptions.MANUAL);
                    connectManually();
                }
            });

            JPanel hostnameSelectionPanel = new JPanel();
            hostnameSelectionPanel.setLayout(new GridBagLayout());

            GridBagConstraints cons = new GridBagConstraints();
            cons.fill = GridBagConstraints.HORIZONTAL;
            cons.weightx = 1.0;
            cons.weighty = 1.0;
            cons.gridx = 0;

            // The three toggles share a group, so only one host option is active at a time.
            ButtonGroup hostsButtonGroup = new ButtonGroup();
            hostsButtonGroup.add(connectSupervisoryDeviceButton);
            hostsButtonGroup.add(connectSiteDirectorButton);
            hostsButtonGroup.add(connectManualButton);
            hostnameSelectionPanel.add(connectSupervisoryDeviceButton, cons);
            cons.gridx = 1;
            hostnameSelectionPanel.add(connectSiteDirectorButton, cons);
            cons.gridx = 2;
            hostnameSelectionPanel.add(connectManualButton, cons);
            // Empty labels fill the label column, so the toggle panels line up in the second
            // column of the two-column grid.
            JLabel noLabel = new JLabel("");
            settingPanel.add(noLabel);
            noLabel.setLabelFor(hostnameSelectionPanel);
            settingPanel.add(hostnameSelectionPanel);

            // Use IP Address / Use Hostname
            ipAddressButton = new JToggleButton();
            ipAddressButton.setText(rm.getString("typeSelectionPage.nxepassthru.useIpAddress"));
            ipAddressButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    CCTContext.getContext().setHostnameOption(CCTContext.HostnameOptions.IP_ADDRESS);
                    setupHostConnection();
                }
            });

            hostnameButton = new JToggleButton();
            hostnameButton.setText(rm.getString("typeSelectionPage.nxepassthru.useHostname"));
            hostnameButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    CCTContext.getContext().setHostnameOption(CCTContext.HostnameOptions.HOSTNAME);
                    setupHostConnection();
                }
            });

            JPanel hostnameOrIpAddressPanel = new JPanel();
            hostnameOrIpAddressPanel.setLayout(new GridBagLayout());
            GridBagConstraints hostnameOrIpAddressConstraints = new GridBagConstraints();
            hostnameOrIpAddressConstraints.fill = GridBagConstraints.HORIZONTAL;
            hostnameOrIpAddressConstraints.weightx = 1.0;
            hostnameOrIpAddressConstraints.weighty = 1.0;
            hostnameOrIpAddressConstraints.gridx = 0;

            hostnameOrIpAddressGroup = new ButtonGroup();
            hostnameOrIpAddressGroup.add(ipAddressButton);
            hostnameOrIpAddressGroup.add(hostnameButton);
            hostnameOrIpAddressPanel.add(ipAddressButton, hostnameOrIpAddressConstraints);
            hostnameOrIpAddressConstraints.gridx = 1;
            hostnameOrIpAddressPanel.add(hostnameButton, hostnameOrIpAddressConstraints);
            hostnameOrIpAddressConstraints.gridx = 2;
            JLabel noLabel2 = new JLabel("");
            settingPanel.add(noLabel2);
            noLabel2.setLabelFor(hostnameOrIpAddressPanel);
            settingPanel.add(hostnameOrIpAddressPanel);
        }

        settingPanel.add(hostLabel);
        settingPanel.add(hostsPanel);

        settingPanel.add(nxepassthruUserLabel);
        nxepassthruUserLabel.setLabelFor(nxepassthruUser);
        settingPanel.add(nxepassthruUser);

        settingPanel.add(nxepassthruPasswordLabel);
        nxepassthruPasswordLabel.setLabelFor(nxepassthruPassword);
        settingPanel.add(nxepassthruPassword);

        JLabel noLabel = new JLabel("");
        settingPanel.add(noLabel);
        noLabel.setLabelFor(nxepassthruButton);
        settingPanel.add(nxepassthruButton);

        settingPanel.add(supervisoryDevLabel);
        supervisoryDevLabel.setLabelFor(cbSupervisoryDev);
        settingPanel.add(cbSupervisoryDev);

        settingPanel.add(trunkNumberLabel);
        trunkNumberLabel.setLabelFor(cbTrunkNumber);
        settingPanel.add(cbTrunkNumber);

        // The row count must match the components added: 6 rows, or 8 with the archive toggles,
        // each row being a label and a component.
        SpringUtilities.makeCompactGrid(settingPanel, numberOfRows, 2, 5, 5, 5, 5, 20);
        connectionParameterPanel.add(settingPanel);

        // Registering with the tooltip manager makes Swing ask the overridden getToolTipText as
        // the mouse moves over the combo.
        ToolTipManager.sharedInstance().registerComponent(cbSupervisoryDev);
    }

    /**
     * Reads host, credentials, port and HTTP flag from the form. The port defaults to 80 with HTTP
     * and 443 without, and an explicit port overrides it. Example: host srv1 with an empty port
     * and HTTP false logs in on 443, while port text 8080 uses 8080. A port that does not parse
     * shows an error and stops; an empty host or user name does nothing.
     */
    void performNxePassthruLogin() {
            String host = getHostComboBoxSelectedHost();
            String username = nxepassthruUser.getText();
            String password = new String(nxepassthruPassword.getPassword());
            String portString = getHostComboBoxSelectedPort();
            Boolean useHTTP = getHostComboBoxSelectedHTTP();
            int port = useHTTP ? 80 : 443;

            if (!StringHelper.isNullOrEmpty(portString)) {
                try {
                    port = Integer.parseInt(portString);
                } catch (NumberFormatException e) {
                    ExceptionManager.instance().handle(e);
                    Dialogs.displayError(e.getMessage());
                    return;
                }
            }
            if (!StringHelper.isNullOrEmpty(host) && !StringHelper.isNullOrEmpty(username)) {
                getSupervisoryList(host, port, username, password, useHTTP);
            }
    }

    /**
     * Manual host option: selects the saved host name in the combo, unlocks host editing and
     * disables the address/hostname toggles.
     */
    void connectManually() {
        String host = CCTContext.getContext().getString("synch_connect_dialog_ethernet_host_value", "");
        hostsComboBox.setSelectedHost(host);
        setEditableHostNameState(true);
        setHostnameButtonsEnabled(false);
    }

    /**
     * Locks or unlocks the host combo and the manage button. In both cases the password is
     * cleared, so a host change always needs the password again.
     */
    private void setEditableHostNameState(boolean state) {
        hostsComboBox.setEnabled(state);
        manageHostsButton.setEnabled(state);
        nxepassthruPassword.setText("");
    }

    /**
     * Enabling only clears the tooltips. Disabling saves the selected toggle to the context,
     * defaulting to IP address when none is stored. It shows an explanation tooltip unless the
     * host option is manual, and clears the toggle selection.
     */
    private void setHostnameButtonsEnabled(boolean state) {
        ipAddressButton.setEnabled(state);
        hostnameButton.setEnabled(state);

        if(state == false) {
            if(ipAddressButton.isSelected()) {
                CCTContext.getContext().setHostnameOption(CCTContext.HostnameOptions.IP_ADDRESS);
            }
            else if(hostnameButton.isSelected()) {
                CCTContext.getContext().setHostnameOption(CCTContext.HostnameOptions.HOSTNAME);
            }

            if(CCTContext.getContext().getHostOption() != CCTContext.HostOptions.MANUAL) {
                ipAddressButton.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.hostnameButtonsDisabled"));
                hostnameButton.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.hostnameButtonsDisabled"));
            }
            else {
                ipAddressButton.setToolTipText(null);
                hostnameButton.setToolTipText(null);
            }

            if(CCTContext.getContext().getHostnameOption() == null) {
                CCTContext.getContext().setHostnameOption(CCTContext.HostnameOptions.IP_ADDRESS);
            }

            hostnameOrIpAddressGroup.clearSelection();
        }
        else {
            ipAddressButton.setToolTipText(null);
            hostnameButton.setToolTipText(null);
        }
    }

    /**
     * Picks the site or supervisory device host from the archive connection info, adds it to the
     * host list with an empty port, and selects it. The manual option leaves the list as it is and
     * unlocks editing.
     */
    private void setupHostConnection() {
        CCTContext.HostOptions hostOption = CCTContext.getContext().getHostOption();
        CCTContext.HostnameOptions hostnameOption = CCTContext.getContext().getHostnameOption();
        boolean hostnameState = false;

        // Any stored option other than IP address selects the hostname toggle; null selects IP
        // address.
        if(hostnameOption != CCTContext.HostnameOptions.IP_ADDRESS && hostnameOption != null) {
            hostnameButton.setSelected(true);
        }
        else {
            ipAddressButton.setSelected(true);
        }

        String host;
        String hostDescription;

        if(hostOption == CCTContext.HostOptions.SITE_DIRECTOR) {
            boolean ipAddressExists = doesIpAddressExistForSite();
            boolean hostnameExists = doesHostnameExistForSite();

            // The toggles stay enabled only when both an address and a hostname exist. Otherwise
            // setHostnameButtonsEnabled clears their selection, so the branch below uses the
            // hostname whenever one exists. Example: a site with only a hostname connects by
            // hostname, and one with only an address connects by address with an empty
            // description.
            setHostnameButtonsEnabled(ipAddressExists && hostnameExists);

            if (!ipAddressButton.isSelected() && hostnameExists) {
                host = CCTContext.getContext().getArchiveConnectionInfo().getSiteHostname();
                hostDescription = host;
            }
            else {
                host = CCTContext.getContext().getArchiveConnectionInfo().getSiteIpAddress();
                hostDescription = hostnameExists ? CCTContext.getContext().getArchiveConnectionInfo().getSiteHostname() : "";
            }
        }
        else if(hostOption == CCTContext.HostOptions.SUPERVISORY_DEVICE) {
            boolean ipAddressExists = doesIpAdressExistForSupervisory();
            boolean hostnameExists = doesHostnameExistForSupervisory();

            setHostnameButtonsEnabled(ipAddressExists && hostnameExists);

            if (!ipAddressButton.isSelected() && hostnameExists) {
                host = CCTContext.getContext().getArchiveConnectionInfo().getEngineHostname();
                hostDescription = host;
            }
            else {
                host = CCTContext.getContext().getArchiveConnectionInfo().getEngineIpAddress();
                hostDescription = hostnameExists ? CCTContext.getContext().getArchiveConnectionInfo().getEngineHostname() : "";
            }
        }
        else { //Manual
            host = null;
            hostDescription = null;
            setHostnameButtonsEnabled(false);
            hostnameState = true;
        }

        if (host != null && hostDescription != null) {
            tableDataList = hostsComboBox.getTableData();
            addHostToHostsList(tableDataList, host, "", hostDescription);
            updateHostsComboBoxAndContext(tableDataList);
            hostsComboBox.setSelectedHost(host);
        }

        // Site and supervisory hosts come from the archive, so editing is locked for them and
        // unlocked only for manual.
        setEditableHostNameState(hostnameState);
    }

    private boolean doesIpAdressExistForSupervisory() {
        return !StringHelper.isNullOrEmpty(CCTContext.getContext().getArchiveConnectionInfo().getEngineIpAddress());
    }

    private boolean doesIpAddressExistForSite() {
        return !StringHelper.isNullOrEmpty(CCTContext.getContext().getArchiveConnectionInfo().getSiteIpAddress());
    }

    private boolean doesHostnameExistForSupervisory() {
        return !StringHelper.isNullOrEmpty(CCTContext.getContext().getArchiveConnectionInfo().getEngineHostname());
    }

    private boolean doesHostnameExistForSite() {
        return !StringHelper.isNullOrEmpty(CCTContext.getContext().getArchiveConnectionInfo().getSiteHostname());
    }

    /**
     * create Load type selection panel
     */
    private void createLoadTypeSelectionPanel() {
        // Both getTypes and the hook called next can be overridden; the panel is fetched from the
        // option panel after both have run.
        optionType.setLoadTypes(getTypes());
        setLoadTypeButtonActionPerformed();
        loadTypePanel = optionType.getLoadPanel();
    }

    public void setLoadTypeButtonActionPerformed() {
    }

    /**
     * Initialise the Load Connection type panel which has all the Connection type button
     */
    private void createConnectionTypePanel() {
        // Lays out the five type buttons in one column, in the same order they are added to the
        // group.
        loadConnectionTypePanel = new JPanel();
        loadConnectionTypePanel.setLayout(new GridBagLayout());
        loadConnectionTypePanel.setBorder(
            BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray),
                ResourceManager.getInstance().getString("typeSelectionPage.connectionPoint.type"), TitledBorder.LEFT, TitledBorder.TOP, LnFUtil.boldLabelFont));

        connectionTypeButtonGroup.add(nxepassthruRb);
        connectionTypeButtonGroup.add(bluetoothRb);
        connectionTypeButtonGroup.add(bacnetRb);
        connectionTypeButtonGroup.add(zigBeeRb);
        connectionTypeButtonGroup.add(directEthernetRb);

        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTH;
        c.insets = new Insets(0, 0, 0, 30);
        c.weighty = 0.5;

        c.gridx = 0;
        c.gridy = 0;
        loadConnectionTypePanel.add(nxepassthruRb, c);
        c.gridy++;
        loadConnectionTypePanel.add(bluetoothRb, c);
        c.gridy++;
        loadConnectionTypePanel.add(bacnetRb, c);
        c.gridy++;
        loadConnectionTypePanel.add(zigBeeRb, c);
        c.gridy++;
        loadConnectionTypePanel.add(directEthernetRb, c);
    }

    /**
     * Reads enum dictionary 300 in sorted key order and keeps the strings of keys above 1. The
     * combo index maps to a stored rate by adding 2, which matches the keys when the kept keys run
     * 2, 3, 4 and so on.
     */
    private Vector<String> getBaudRates() {
        Vector<String> baudRates = new Vector<>();
        EnumDictionary baudRateEnum = DictionaryUtil.getEnumDictionary(300);
        List<String> keys = baudRateEnum.getSortedKeyList();
        Iterator<String> it = keys.iterator();

        while (it.hasNext()) {
            int enumId = Integer.parseInt(it.next());
            if (enumId > 1) { // only enum values above 1 are offered
                String enumStr = baudRateEnum.getUnCheckedStringValue(enumId);
                baudRates.add(enumStr);
            }
        }
        return baudRates;
    }

    /**
     * Task queued by the supervisory combo listener to load the trunks of the newly selected
     * device; its finish step does nothing.
     */
    private class TrunkTask implements Task{

        SupervisoryDeviceObject supervisoryDeviceObject;

        public TrunkTask(SupervisoryDeviceObject supervisoryDeviceObject) {
            this.supervisoryDeviceObject = supervisoryDeviceObject;
        }

        @Override
        public void perform() {
            getSupervisoryTrunkList(supervisoryDeviceObject);
        }

        @Override
        public void finish() {
            // Do nothing
        }
    }

    /**
     * Loads trunks by the device's reference, and does nothing for a null device.
     */
    private void getSupervisoryTrunkList(SupervisoryDeviceObject deviceObj) {
        if (deviceObj != null) {
            getSupervisoryTrunkList(deviceObj.getDeviceReference());
        }
    }

    /**
     * Reloads the supervisory devices with the existing session and no credentials. It first ends
     * the login, which clears both combos and disables Next; handleSupervisoryList marks the login
     * active again on success. The wait cursor is reset in finally on every path.
     */
    private void getSupervisoryList() {
        RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.OFFLINE);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setPassthruLoggedIn(false);
        fireNextTransitionChange(false);

        Object objectList;
        try {
            objectList = ServiceFactory.getInstance().getDiscoverService().getSupervisorList(reqHeader);
            handleSupervisoryList(objectList);
        } catch (ServiceException ex) {
            ExceptionManager.instance().handle(ex);
            Dialogs.displayError(ex.getMessage());
            return;
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Same as the no-argument version, but sends host, port, credentials and the HTTP flag to log
     * in.
     */
    private void getSupervisoryList(String host, Integer port, String user, String password, Boolean useHTTP) {
        RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.OFFLINE);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setPassthruLoggedIn(false);
        fireNextTransitionChange(false);

        Object objectList;
        try {
            objectList = ServiceFactory.getInstance().getDiscoverService().getSupervisorList(
                reqHeader, host, port, user, password, useHTTP);
            handleSupervisoryList(objectList);
        } catch (ServiceException ex) {
            ExceptionManager.instance().handle(ex);
            Dialogs.displayError(ex.getMessage());
            return;
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Taking the list of SupervisorObject List populate the combo box for type selection page
     * depending of the login type
     * select first item OR selectItem from Connection.properties in case of direct connection OR selectItem from Archive connection.properties in case of
     * loading with archive
     * @param objectList Object
     */
    private void handleSupervisoryList(Object objectList) {
        // Turns the service reply into the supervisory device combo. A StatusResult means the
        // request failed: its code is shown and the login stays off.
        if (objectList instanceof StatusResult) {
            StatusResult statusResult = (StatusResult) objectList;
            Dialogs.DisplayStatusError(ResourceManager.getInstance().getString(
                "getsupervisoryList.failed.error"), statusResult.getCode());
            return;
        }

        if (objectList instanceof ValueList) {
            // On success the login flag is set and the selected host and port are saved as the
            // last connection. The IP and saved user values are cleared, and the user name is kept
            // as the context's passthrough user.
            setPassthruLoggedIn(true);
            CCTContext.getContext().setString("synch_connect_dialog_ethernet_host_value", getHostComboBoxSelectedHost());
            CCTContext.getContext().setBoolean("synch_connect_dialog_ethernet_use_host", NXE_PASSTHRU_USE_HOST_DEFAULT);
            CCTContext.getContext().setString("synch_connect_dialog_ethernet_ip_value", "");
            CCTContext.getContext().setString("synch_connect_dialog_ethernet_port_value", getHostComboBoxSelectedPort());
            CCTContext.getContext().setString("synch_connect_dialog_ethernet_user_value", "");
            CCTContext.getContext().setNxePassThroughUser(nxepassthruUser.getText());
            CCTList[] list = ((ValueList) objectList).getList();
            if (list != null && list.length > 0) {
                // temp storage
                List<SupervisoryDeviceObject> deviceList = new ArrayList<>(list.length);

                // Each row holds, by position, the device reference, name, online flag with a
                // trunk list, and another trunk list. handleTrunks runs for each device and
                // refills the trunk combo, so only the last call counts until the selected
                // device's trunks are loaded below.
                for (int j = 0; j < list.length; j++) {
                    CCTList listObj = list[j];
                    List<ListElement> listElementsColl = listObj.getListElement();

                    if (listElementsColl != null && listElementsColl.size() > 0) {
                        SupervisoryDeviceObject dataObject = new SupervisoryDeviceObject();
                        // Get the data for parent-aware row here from listElementsColl
                        for (int k = 0; k < listElementsColl.size(); k++) {
                            ListElement listElement = listElementsColl.get(k);
                            switch (k) {
                                case 0:
                                    dataObject.setDeviceReference(listElement.getString().getString());
                                    break;

                                case 1:
                                    dataObject.setDeviceName(listElement.getString().getString());
                                    break;

                                case 2:
                                    dataObject.setDeviceOnline(listElement.getBooleanVal().getValue());
                                    handleTrunks(listElement.getListof(), dataObject);
                                    break;

                                case 3:
                                    handleTrunks(listElement.getListof(), dataObject);
                                    break;
                            }
                        }
                        deviceList.add(dataObject);
                    }
                }

                // Sort device list and add to list
                Collections.sort(deviceList);

                // The devices appear sorted by name, and the first one is the default choice.
                cbSupervisoryDev.setModel(new DefaultComboBoxModel<SupervisoryDeviceObject>(deviceList.toArray(new SupervisoryDeviceObject[deviceList.size()])));

                // Now pick the database entry, if existing, for the last entry selection
                SupervisoryDeviceObject devToSelect = deviceList.get(0);

                // The labelled break leaves the whole if block at the first match. With an
                // archive, the archive's saved device reference wins; otherwise the device saved
                // under synch_connect_dialog_supervisorydevice is used. With no match, the first
                // device stays selected.
                selectDeviceFromLastTimeSelected:
                if (CCTContext.getContext().isArchiveConnected()) {
                    for (SupervisoryDeviceObject device : deviceList) {
                        if (device.getDeviceReference().equals(CCTContext
                            .getContext().getArchiveConnectionInfo()
                            .getSupervisorDeviceReference())) {
                            devToSelect = device;
                            break selectDeviceFromLastTimeSelected;
                        }
                    }
                } else {
                    String prevDeviceRef = CCTContext.getContext().getString("synch_connect_dialog_supervisorydevice", null);
                    if (prevDeviceRef != null) {
                        for (SupervisoryDeviceObject device : deviceList) {
                            if (device.getDeviceReference().equals(prevDeviceRef)) {
                                devToSelect = device;
                                break selectDeviceFromLastTimeSelected;
                            }
                        }
                    }
                }
                // Selecting the item may fire the combo listener, which queues a trunk load; the
                // direct call below loads the chosen device's trunks either way.
                cbSupervisoryDev.setSelectedItem(devToSelect);
                // Load trunks list
                getSupervisoryTrunkList(devToSelect);
            }
        }
    }

    /**
     * Asks the service for the device's trunk list. A StatusResult shows an error; a ValueList is
     * walked row by row as in handleSupervisoryList, and handleTrunks fills the trunk combo from
     * each row's trunk elements. Next stays off until handleTrunks finds a trunk it can select.
     */
    private void getSupervisoryTrunkList(String reference) {
        fireNextTransitionChange(false);
        RequestHeader reqHeader = ServiceUtil.createRequestHeader(Mode.OFFLINE);
        Object objectList;
        try {
            objectList = ServiceFactory.getInstance().getDiscoverService().getSupervisorTrunkList(reqHeader, reference);
            if (objectList instanceof StatusResult) {
                StatusResult statusResult = (StatusResult) objectList;
                Dialogs.DisplayStatusError(ResourceManager.getInstance().getString(
                    "getsupervisoryTrunkList.failed.error"), statusResult.getCode());
                return;
            }

            if (objectList instanceof ValueList) {
                CCTList[] list = ((ValueList) objectList).getList();
                if (list != null && list.length > 0) {
                    for (int j = 0; j < list.length; j++) {
                        CCTList listObj = list[j];
                        List<ListElement> listElementsColl = listObj.getListElement();

                        if (listElementsColl != null && listElementsColl.size() > 0) {
                            SupervisoryDeviceObject dataObject = new SupervisoryDeviceObject();
                            // Get the data for parent-aware row here from listElementsColl
                            for (int k = 0; k < listElementsColl.size(); k++) {
                                ListElement listElement = listElementsColl.get(k);
                                switch (k) {
                                    case 0:
                                        dataObject.setDeviceReference(listElement.getString().getString());
                                        break;

                                    case 1:
                                        dataObject.setDeviceName(listElement.getString().getString());
                                        break;

                                    case 2:
                                        dataObject.setDeviceOnline(listElement.getBooleanVal().getValue());
                                        handleTrunks(listElement.getListof(), dataObject);
                                        break;

                                    case 3:
                                        handleTrunks(listElement.getListof(), dataObject);
                                        break;
                                }
                            }
                        }
                    }
                    // The reference is recorded only when the service returned at least one row.
                    supervisorDeviceRef = reference;
                }
            }
        } catch (ServiceException ex) {
            ExceptionManager.instance().handle(ex);
            Dialogs.displayError(ex.getMessage());
        }
    }

    /**
     * Returns null when the wizard type needs no product choice, which hides that row. Otherwise
     * it returns all product types, except for COMMISSION with load type 2 and for
     * DOWNLOAD_CONTROLLER. For those it returns only the current system's type when that can be
     * found, and all types when it cannot.
     */
    private List<MceProductType> getContextProductTypeOptions() {
        DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();
        List<MceProductType> result = null;

        if (wizardType.requiresMceProductTypeChoice()) {
            // For commissioning or downloading, we do not ask for the product if connected
            if ((wizardType != DeviceCommunicationWizardType.COMMISSION || loadType != 2)
                && wizardType != DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER) {
                result = Arrays.asList(MceProductType.values());
            } else {
                // The context knows which controller we are connected to, so there should only be one choice.
                MceProductType productType = getMceProductTypeForCurrentSystem();
                if (productType != null) {
                    result = new ArrayList<MceProductType>(1);
                    result.add(productType);
                } else {
                    result = Arrays.asList(MceProductType.values());
                }
            }
        }

        return result;
    }

    /**
     * Returns null without an open system or without a node of instance class 8. Otherwise the
     * model name read from property 70 is looked up in the field controller cache.
     */
    private MceProductType getMceProductTypeForCurrentSystem() {

        if (!CCTContext.getContext().hasSystem()) {
            return null;
        }

        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);
        if (deviceNode == null) {
            return null;
        }
        Data data = ServiceUtil.readPropertyValue(new GUIDIdentifier(deviceNode.getItemId()), 70);
        String modelName = data.getString().getString();

        return FieldControllerCache.getInstance().getMceProductTypeForDevice(modelName);
    }

    /**
     * Besides the two ZFR wizard types, a LOAD wizard counts when its title equals the localized
     * name of the single ZFR upgrade action.
     */
    private boolean isZFRWizard() {
        DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();
        return wizardType == DeviceCommunicationWizardType.DOWNLOAD_ZFR
            || wizardType == DeviceCommunicationWizardType.CONFIGURE_ZFR_CHANNEL
            || (wizardType == DeviceCommunicationWizardType.LOAD && wizardTitle.equals(ResourceManager.getInstance().getString(TransferActionType.UPGRADE_SINGLE_ZFR.getNameResourceKey())));
    }

    /**
     * Wizard types treated as trunk utilities. They rule out direct Ethernet and BACnet trunks,
     * and also BACnet connections during background downloads.
     */
    private boolean isTrunkUtilitiesWizard() {
        DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();

        return wizardType == DeviceCommunicationWizardType.READ_WRITE_ATTRIBUTES ||
               wizardType == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO ||
               wizardType == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER ||
               wizardType == DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE ||
               wizardType == DeviceCommunicationWizardType.UPGRADE_CONTROLLER ||
               wizardType == DeviceCommunicationWizardType.UPLOAD_CONTROLLER;
    }

    /**
     * True only for DOWNLOAD_CONTROLLER, or LOAD with load type 1, when the CAF's transfer type is
     * BACKGROUND_AND_SWITCH. An unknown transfer type gives false.
     */
    private boolean isBackgroundDownloadOperation() {
        DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();
        return ((wizardType == DeviceCommunicationWizardType.DOWNLOAD_CONTROLLER)
            || (wizardType == DeviceCommunicationWizardType.LOAD
                && loadType == 1))
            && getCAFTransferToDeviceType() ==
                TransferToDeviceType.BACKGROUND_AND_SWITCH;
    }

    // 343 - BacNetIp trunks not supported for trunk utilities and ZFR wizards
    private boolean isWizardSupportingBacNetTrunk() {
        return !(isZFRWizard() || isTrunkUtilitiesWizard());
    }

    /**
     * Only COMMISSION with load type 2 may list the applications trunk.
     */
    private boolean isWizardSupportingApplicationsTrunk() {
        DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();

        if (wizardType == DeviceCommunicationWizardType.COMMISSION
            && loadType == 2) {
            return true;
        }

        return false;
    }

    /**
     * The listed wizard types skip the CAF checks. All other types check only when an open system
     * is mapped and the load type is 1 or 2.
     */
    private boolean isCAFTrunkTypeCheckNeeded() {
        DeviceCommunicationWizardType wizardType = getWizardData().getWizardType();
        switch (wizardType) {
            case BOX_FLOW_TEST:
            case CONTROLLER_INFORMATION:
            case CONFIGURE_ZFR_CHANNEL:
            case DOWNLOAD_MULTIPLE:
            case DOWNLOAD_MULTIPLE_RADIO:
            case DOWNLOAD_ZFR:
            case UPLOAD_CONTROLLER:
                return false;
            default:
                return CCTContext.getContext().hasSystem()
                    && CCTContext.getContext().getSystem().isMapped()
                    && (loadType == 1
                        || loadType == 2);
        }
    }

    /**
     * Allowed when no check is needed, or when the CAF identifier is MAC address or unknown; a CAF
     * using instance numbers is refused.
     */
    private boolean isCAFSupportingMSTPTrunk() {
        if (!isCAFTrunkTypeCheckNeeded()) {
            return true;
        }

        FcBusCommunicationIdentifier commIdentifier = getCAFCommunicationIdentifier();

        return commIdentifier != null
            ? commIdentifier == FcBusCommunicationIdentifier.MAC_ADDRESS
            : true;
    }

    /**
     * Allowed when no check is needed, or when the identifier is instance number or unknown and
     * the CAF is not generic.
     */
    private boolean isCAFSupportingBACnetIPTrunk() {
        if (!isCAFTrunkTypeCheckNeeded()) {
            return true;
        }

        FcBusCommunicationIdentifier commIdentifier = getCAFCommunicationIdentifier();

        return (commIdentifier == null
            || commIdentifier == FcBusCommunicationIdentifier.INSTANCE_NUMBER)
            && !SystemNodeCollection.isGenericDeviceCAF();
    }

    /**
     * When a check is needed, only a generic CAF allows the applications trunk.
     */
    private boolean isCAFSupportingApplicationsTrunk() {
        if (!isCAFTrunkTypeCheckNeeded()) {
            return true;
        }

        return SystemNodeCollection.isGenericDeviceCAF();
    }

    /**
     * handle the list of Trunk Object and populate combo box value
     * select the selected trunk by priority
     * 1 -- Selected trunk number from connection.properties in case of Direct Loading
     * 2 -- Selected trunk number from archive.connection.properties in case of Archive loading if available
     * @param valueList Object, dataObject
     */
    private void handleTrunks(ValueList valueList, SupervisoryDeviceObject dataObject) {
        // Fills the trunk combo from one device's trunk rows and applies the business rules. The
        // combo is cleared first; an offline device gets only the offline text, and Next stays
        // off.
        resetTrunkList();

        if (!dataObject.isDeviceOnline()) {
            cbTrunkNumber.addItem(OfflineTrunk);
            fireNextTransitionChange(false);
            return;
        }

        // A null or empty trunk list changes neither the combo nor the Next state after the reset
        // above.
        if (valueList != null) {

            List<TrunkObject> trunks = new ArrayList<TrunkObject>();

            CCTList[] listArray = valueList.getList();
            if (listArray != null && listArray.length > 0) {
                for (int i = 0; i < listArray.length; i++) {
                    CCTList listObj = listArray[i];
                    List<ListElement> listElementsColl = listObj.getListElement();

                    if (listElementsColl != null && listElementsColl.size() > 0) {
                        // Get the data for parent-aware row here from listElementsColl
                        try {
                            // Each trunk row holds its type as an enum at position 1. Rows that
                            // cannot be read are skipped by the catch below.
                            ListElement trunkElement = listElementsColl.get(1);
                            int trunkElementType = (trunkElement.getEnum().getInteger());

                            // Each trunk type has its own limitations.  The business rules are maintained here.
                            switch (trunkElementType) {
                                // Trunk type 195 is listed only when isCAFSupportingMSTPTrunk
                                // holds. 343 also needs the wizard to support BACnet trunks, and
                                // 450 needs COMMISSION with load type 2 and is renamed. Any other
                                // type is left out.
                                case 195:
                                    if (isCAFSupportingMSTPTrunk()) {
                                        // Network Repeater Trunk (195)
                                        trunks.add(new TrunkObject(listElementsColl));
                                    }
                                    break;

                                case 343:
                                    if (isWizardSupportingBacNetTrunk()
                                        && isCAFSupportingBACnetIPTrunk()) {
                                        // BACnet Trunk (343)
                                        trunks.add(new TrunkObject(listElementsColl));
                                    }
                                    break;

                                case 450:
                                    if (isWizardSupportingApplicationsTrunk()
                                        && isCAFSupportingApplicationsTrunk()) {
                                        // Applications trunk (450), shown as local applications
                                        String applicationsTrunk = ResourceManager.getInstance().getString(
                                            "common.localApplications");
                                        TrunkObject trunkObj = new TrunkObject(listElementsColl);
                                        trunkObj.setDisplayName(applicationsTrunk);
                                        trunks.add(trunkObj);
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // Ignore
                        }
                    }
                }

                // Sort trunk list and add to combo box
                Collections.sort(trunks);

                // The raw Vector holds TrunkObject values ordered by trunk number.
                cbTrunkNumber.setModel(new DefaultComboBoxModel<>(new Vector(trunks)));

                // Now pick the database entry, if existing, for the last entry selection
                if (trunks.size() > 0) {
                    TrunkObject trunkToSelect = trunks.get(0);

                    // With an archive, the trunk whose number matches the trunk in the archive's
                    // controller reference is selected. Otherwise the saved trunk is used, but
                    // only if the saved device reference equals this device. An unparseable
                    // reference is logged and the first trunk stays selected.
                    selectTrunkFromLastTimeSelected:
                    if (CCTContext.getContext().isArchiveConnected()) {
                        try {
                            String controllerDeviceReference = CCTContext.getContext()
                                    .getArchiveConnectionInfo()
                                    .getControllerDeviceReference();
                            if (!StringHelper.isNullOrEmpty(controllerDeviceReference)) {
                                MstpReference mstpRef = new MstpReference(controllerDeviceReference);
                                for (TrunkObject trunk : trunks) {
                                    if (trunk == null) {
                                        continue;
                                    }
                                    if (trunk.getTrunkNumber() == mstpRef.getTrunk()) {
                                        trunkToSelect = trunk;
                                        break selectTrunkFromLastTimeSelected;
                                    }
                                }
                            }
                        } catch (MstpReference.MstpReferenceParseException ex) {
                            LOGGER.error("Exception in parsing the result. " + ex);
                        }
                    } else {
                        String prevDeviceRef = CCTContext.getContext().getString("synch_connect_dialog_supervisorydevice", null);
                        int prevTrunk = CCTContext.getContext().getInt("synch_connect_dialog_trunknumber", -1);
                        if (dataObject.getDeviceReference().equals(prevDeviceRef)) {
                            for (TrunkObject trunk : trunks) {
                                if (trunk == null) {
                                    continue;
                                }
                                if (trunk.getTrunkNumber() == prevTrunk) {
                                    trunkToSelect = trunk;
                                    break selectTrunkFromLastTimeSelected;
                                }
                            }
                        }
                    }

                    // The chosen trunk's number and type are stored and its discovery methods
                    // applied, then Next is enabled. A filtered list with no trunks disables Next.
                    if (trunkToSelect != null) {
                        cbTrunkNumber.setSelectedItem(trunkToSelect);
                        trunkNumber = trunkToSelect.getTrunkNumber();
                        trunkType = trunkToSelect.getTrunkType();
                        discoveryType.setMacAddressEnabled(trunkToSelect.supportsMacAddressDiscovery());
                        discoveryType.setInstanceNumberEnabled(trunkToSelect.supportsInstanceNumberDiscovery());
                    }

                    fireNextTransitionChange(true);
                } else {
                    fireNextTransitionChange(false);
                }
            }
        }
    }

    /**
     * Hook called at the end of moveOn; it does nothing here.
     */
    protected void prepareForShow() {
    }

    private boolean isNxEPassthruConnection() {
        return (CCTContext.getContext().getConnection().getType() == ConnectionType.NXE_PASSTHRU);
    }

    private boolean isZigBeeConnection() {
        return (CCTContext.getContext().getConnection().getType() == ConnectionType.ZIGBEE);
    }

    private boolean isBacnetConnection() {
        return (CCTContext.getContext().getConnection().getType() == ConnectionType.MSTP_IP);
    }

    private boolean isPassthruLoggedIn() {
        return (CCTContext.getContext().getPassthruLoggedIn());
    }

    /**
     * Changing the login state clears the supervisory and trunk combos and disables Next in both
     * directions; a successful login then refills them.
     */
    private void setPassthruLoggedIn(boolean flag) {
        CCTContext.getContext().setPassthruLoggedIn(flag);
        if (cbSupervisoryDev != null) {
            cbSupervisoryDev.removeAllItems();
        }
        if (cbTrunkNumber != null) {
            resetTrunkList();
        }
        fireNextTransitionChange(false);
    }

    /**
     * An empty trunk list re-enables both discovery methods until a selected trunk narrows them.
     */
    private void resetTrunkList() {
        cbTrunkNumber.removeAllItems();
        discoveryType.setMacAddressEnabled(true);
        discoveryType.setInstanceNumberEnabled(true);
    }

    /**
     * Builds the host combo with its manage button, and the shared OK/Cancel panel that each
     * manage dialog adds at its bottom.
     */
    private void setupHostDropDown(JPanel panel) {
        manageHostsButtonPanel = new JPanel();
        manageHostsButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        manageHostsButtonPanel.setBackground(MSEALookAndFeel.JCI_BLUE);

        JButton cancelButton = ButtonUtils.createCancelButton();
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                manageHostsDialog.dispose();
            }
        });

        final JButton okButton = ButtonUtils.createOKButton();
        // OK first commits the cell being edited, then saves the list to the combo and the context
        // and closes. Invalid rows show an error and leave the dialog open.
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {

                manageHostsDialog.stopEditing();

                if(manageHostsDialog.validateManageHostsTable()) {
                    nxepassthruConnectionHostListString = manageHostsDialog.saveHostsList(hostsComboBox);
                    CCTContext.getContext().setString("synch_connect_dialog_ethernet_host_list", nxepassthruConnectionHostListString);
                    manageHostsDialog.dispose();
                }
                else{
                    Dialogs.displayError(null, ResourceManager.getInstance().getString("attributetemplate.invaliddata"), ResourceManager.getInstance().getString("schedule.warn.title"));
                }
            }
        });

        manageHostsButtonPanel.add(okButton);
        manageHostsButtonPanel.add(cancelButton);

        manageHostsButton = new JButton(ResourceManager.getInstance().getString("common.elipsis"));
        manageHostsButton.setFocusPainted(false);
        // Each press builds a new modal dialog loaded with the combo's rows, with the combo's
        // selection highlighted. setVisible blocks until the dialog closes, because the dialog is
        // application modal.
        manageHostsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {

                okButton.setEnabled(true);

                JTextField portTextField = new JTextField();
                portTextField.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.nxepassthruporttooltip"));
                portTextField.setDocument(new IntegerFieldDocument(5));

                JTextField hostTextField = new JTextField();
                hostTextField.setToolTipText(ResourceManager.getInstance().getString("typeSelectionPage.hostfieldtooltip"));

                manageHostsDialog = new ManageHostsDialog(ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.manageHosts"), portTextField, hostTextField);
                manageHostsDialog.setTableData();
                int comboBoxSelection = hostsComboBox.getSelectedIndex();
                manageHostsDialog.setSelection(comboBoxSelection);
                manageHostsDialog.pack();
                manageHostsDialog.setLocationRelativeTo(manageHostsButton);
                manageHostsDialog.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
                manageHostsDialog.setVisible(true);
            }
        });

        String[] columns = new String[] {
            ResourceManager.getInstance().getString("common.description"),
            ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.comHost.label"),
            ResourceManager.getInstance().getString("common.port"),
            ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.http"), };

        hostsComboBox = new HostTableComboBox(columns);
        // Choosing another host ends the login, so the user must log in again for the new host.
        hostsComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    setPassthruLoggedIn(false);
                }
            }
        });

        panel.setLayout(new BorderLayout());
        panel.add(hostsComboBox, BorderLayout.CENTER);
        panel.add(manageHostsButton, BorderLayout.EAST);

        // With an archive open, the host stays locked until a host option unlocks it.
        if(CCTContext.getContext().isArchiveConnected()) {
            setEditableHostNameState(false);
        }
    }

    /**
     * Merges a host into the rows. A case-insensitive match only takes the new port and keeps its
     * description and HTTP flag; otherwise a new row with HTTP false is added. Example: adding
     * SRV1 with port 80 when srv1 already exists sets that row's port to 80.
     */
    private void addHostToHostsList(ArrayList<Object []> tableDataList, String newHost, String port, String description) {
        boolean hostFound = false;
        String trimmedNewHost = newHost.trim();
        String trimmedPort = port.trim();

        for (int i = 0; i < tableDataList.size(); i++) {
            Object[] hostArray = tableDataList.get(i);
            // column 1 holds the host, column 2 the port
            if (((String) hostArray[1]).equalsIgnoreCase(trimmedNewHost)) {
                hostArray[2] = trimmedPort;
                hostFound = true;
                break;
            }
        }

        if (!hostFound) {
            Object[] newEntry = new Object[] {description, trimmedNewHost, trimmedPort, Boolean.FALSE};
            tableDataList.add(newEntry);
        }
    }

    private String getHostComboBoxSelectedHost() {
        return hostsComboBox.getSelectedHost().trim();
    }

    private String getHostComboBoxSelectedPort() {
        return hostsComboBox.getSelectedPort();
    }

    private Boolean getHostComboBoxSelectedHTTP() {
        return hostsComboBox.getSelectedHTTP();
    }

    /**
     * Reloads the trunks of the selected device, whose filtering depends on loadType and the
     * wizard type, then refreshes the product choices.
     */
    protected void refreshTrunkSelection() {
        if (cbSupervisoryDev != null) {
            Object obj = cbSupervisoryDev.getSelectedItem();
            if (obj != null && obj instanceof SupervisoryDeviceObject) {
                getSupervisoryTrunkList((SupervisoryDeviceObject) obj);
            }
        }
        updateProductTypeChoices();
    }

    /**
     * Updates the visibility and enabled state of the product type choices
     * for the current wizard context.
     */
    private void updateProductTypeChoices() {
        // Does nothing until addProductTypeParameter has built the product type row.
        if (productTypeLabel == null || productTypeChoicePanel == null
            || productTypeChoices == null) {
            return;
        }

        List<MceProductType> contextOptions = getContextProductTypeOptions();

        if (contextOptions == null) {
            productTypeLabel.setVisible(false);
            productTypeChoicePanel.setVisible(false);
        } else {
            productTypeLabel.setVisible(true);
            productTypeChoicePanel.setVisible(true);

            for (int i = 0; i < productTypeChoices.length; i++) {
                JRadioButton radioButton = productTypeChoices[i];

                // With one option, its button is selected and the other buttons are disabled. With
                // several options, all buttons are enabled and the current selection is left
                // alone.
                if (contextOptions.size() == 1) {
                    if (contextOptions.contains(MceProductType.getEnumVal(i))) {
                        radioButton.setSelected(true);
                        radioButton.setEnabled(true);
                    } else {
                        radioButton.setEnabled(false);
                    }
                } else {
                    radioButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Common setup for bluetooth
     */
    private void setupBluetooth() {
            // Sets the connection type before building the panel, like the other type listeners
            // do.
            setConnectionInContext(ConnectionType.BLUETOOTH);
            createBluetoothConnectionParameterPanel();
    }

    /**
     * Finds the selected type button; if it is disabled, passthrough is selected instead.
     */
    private void selectAvailableConnectionTypeOption() {
        Enumeration<AbstractButton> buttons = connectionTypeButtonGroup.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton button = buttons.nextElement();
            if (button.isSelected()) {
                // found the selected radio button
                if (!(button.isEnabled())) {
                    // the selected connection type is disabled, fall back to NxE passthrough
                    nxepassthruRb.setSelected(true);
                    nxepassthruRb.doClick();   // simulate a click to rebuild the parameter panel
                }
                break;
            }
        }
    }

    /**
     * Recomputes each type's enabled state from the current load type and wizard type, then moves
     * off a selection that has become disabled.
     */
    protected void setConnectionTypeStates() {
        setConnectionTypeState(bluetoothRb, isBluetoothAllowed());
        setConnectionTypeState(zigBeeRb, isZigBeeAllowed());
        setConnectionTypeState(bacnetRb, isBacnetAllowed());
        setConnectionTypeState(directEthernetRb, isDirectEthernetAllowed());
        selectAvailableConnectionTypeOption();
    }

    /**
     * Trunk row from the supervisory service, with the number at position 0, the type at 1 and the
     * name at 3. It sorts by number and is shown as number, dash, name; for example, trunk 2 named
     * Bus shows as 2-Bus.
     */
    private class TrunkObject implements Comparable<TrunkObject> {
        private static final int TRUNK_NO_INDEX = 0;
        private static final int TRUNK_TYPE_INDEX = 1;
        private static final int DISPLAY_NAME_INDEX = 3;

        private int trunkNo;
        private String displayName;
        private int tType;

        public TrunkObject (List<ListElement> listElements) {
            ListElement trunkElement = listElements.get(TRUNK_NO_INDEX);
            trunkNo = trunkElement.getUnsignedShort().getValue();
            ListElement typeElement = listElements.get(TRUNK_TYPE_INDEX);
            tType = typeElement.getEnum().getInteger();
            ListElement listElement = listElements.get(DISPLAY_NAME_INDEX);
            displayName = trunkNo+ "-" + listElement.getString().getString();
        }

        /**
         * Types 343 and 450 offer only instance-number discovery; every other type offers only MAC
         * address discovery.
         */
        public boolean supportsMacAddressDiscovery() {
            return (tType != 343 && tType != 450);
        }

        public boolean supportsInstanceNumberDiscovery() {
            return (tType == 343
                || tType == 450);
        }

        @Override
        public String toString() {
            return displayName;
        }

        public int getTrunkNumber() {
            return trunkNo;
        }

        public int getTrunkType() {
            return tType;
        }

        public void setDisplayName(String newName) {
            displayName = newName;
        }

        /**
         * Orders by trunk number alone, so two trunks with the same number compare as equal.
         */
        @Override
        public int compareTo(TrunkObject otherObj) {
            int otherTrunkNo = otherObj.getTrunkNumber();
            return trunkNo < otherTrunkNo
                    ? -1 : (trunkNo == otherTrunkNo ? 0 : 1);
        }
    }

    /**
     * The Class Renderer of icon
     */
    private class TableIconRenderer extends DefaultTableCellRenderer {

        /**
         * Renders the two icon columns of the host table: add in column 0 and remove in column 1,
         * with no text. Each instance is attached to column 0 or column 1 only.
         */
        TableIconRenderer() {
            super();
        }

        private void setImageIcon(int column) {
            if (column == 0) {
                ImageIcon img = (ImageIcon) ResourceManager.getInstance().getIcon("Add.gif");
                setIcon(img);
            } else if (column == 1) {
                ImageIcon img = (ImageIcon) ResourceManager.getInstance().getIcon("Remove.gif");
                setIcon(img);
            }
        }


        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
            // The base call sets the colours and selection look; clearing the text leaves only the
            // icon.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Clear the text of the label.
            setText(null);
            setImageIcon(column);

            return this;
        }
    }

    /**
     * Supervisory device entry: it shows its name, uses its reference as the tooltip, and sorts by
     * name.
     */
    private class SupervisoryDeviceObject implements DefaultToolTipDataObject, Comparable<SupervisoryDeviceObject> {
        private String deviceName;
        private String deviceReference;
        private boolean isOnline;

        public SupervisoryDeviceObject () {
        }

        public void setDeviceName(String name) {
            this.deviceName = name;
        }

        public void setDeviceReference(String reference) {
            this.deviceReference = reference;
        }

        public String getDeviceReference() {
            return this.deviceReference;
        }

        @Override
        public String getToolTipText() {
            return this.deviceReference;
        }

        @Override
        public String toString() {
            return deviceName;
        }

        public boolean isDeviceOnline() {
            return this.isOnline;
        }

        public void setDeviceOnline(boolean isOnline) {
            this.isOnline = isOnline;
        }

        @Override
        public int compareTo(SupervisoryDeviceObject o) {
            return this.deviceName.compareTo(o.deviceName);
        }
    }

    /**
     * Supplies the help topic key for the manage hosts dialog.
     */
    private static class ManageHostsDialogHelp implements HelpTargetSupplier{

        ManageHostsDialogHelp() {
            // Empty constructor
        }

        @Override
        public String getHelpTarget() {
            return "managehostip";
        }
    }

    /**
     * Modal table editor for the host list. Columns 0 and 1 are the add and remove icons, then
     * description, host, port and HTTP fill columns 2 to 5. It edits its own ManageHostsTableModel
     * filled from the combo's rows, and saveHostsList gives the result back to the combo.
     */
    private class ManageHostsDialog extends ModalDialog {

        ManageHostsDialogHelp dialogHelpSupplier;
        JTable manageHostsTable;
        JTableHeaderMouseAdapter headerMouseAdapter = null;

        public ManageHostsDialog(String title, JTextField portTextField, JTextField hostTextField) {
            super(title);

            dialogHelpSupplier = new ManageHostsDialogHelp();
            setHelpTargetSupplier(dialogHelpSupplier);

            final ManageHostsTableModel manageHostsTableModel = new ManageHostsTableModel();
            this.manageHostsTable = new JTable() {

                @Override
                protected JTableHeader createDefaultTableHeader() {
                    // The header gives a tooltip only over the HTTP column, which is model index
                    // 5.
                    JTableHeader header = new JTableHeader(columnModel) {

                        @Override
                        public String getToolTipText(MouseEvent e) {
                            int index = columnModel.getColumnIndexAtX(e.getPoint().x);
                            int realIndex = columnModel.getColumn(index).getModelIndex();
                            // column 5 is the HTTP column
                            if (realIndex == 5) {
                                return ResourceManager.getInstance().getString("typeSelectionPage.nxepassthru.http.tooltip");
                            }
                            return null;
                        }
                    };

                    // A label with an info icon replaces the default header renderer for column 5
                    // only; every other header still uses the original renderer.
                    final JLabel httpHeader = new JLabel(manageHostsTableModel.getColumnName(5),
                            ResourceManager.getInstance().getIcon("small_circle_i_grey.png"),
                            SwingConstants.CENTER);
                    httpHeader.setHorizontalTextPosition(SwingConstants.LEADING);
                    httpHeader.setBorder(UIManager.getBorder("TableHeader.cellBorder"));

                    final TableCellRenderer def = header.getDefaultRenderer();
                    header.setDefaultRenderer(new DefaultTableCellRenderer() {
                        @Override
                        public Component getTableCellRendererComponent(JTable table,
                            Object value, boolean isSelected, boolean hasFocus,
                            int row, int column) {

                            if (column == 5) {
                                return httpHeader;
                            }

                            return def.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        }
                    });
                        return header;
                    }
                };

                this.manageHostsTable.setPreferredScrollableViewportSize(new Dimension(500, 110));
                this.manageHostsTable.setFillsViewportHeight(true);
                // The fixed column order keeps view and model column indices equal, which the
                // column checks in the mouse listener and the renderers rely on.
                this.manageHostsTable.getTableHeader().setReorderingAllowed(false);
                this.manageHostsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                this.manageHostsTable.setModel(manageHostsTableModel);

                headerMouseAdapter = new JTableHeaderMouseAdapter(manageHostsTable);
                this.manageHostsTable.getTableHeader().addMouseListener(headerMouseAdapter);

                // Rows can be sorted, so row indices are converted between view and model wherever
                // they pass from one to the other.
                RowSorter<ManageHostsTableModel> sorter = new TableRowSorter<ManageHostsTableModel>(manageHostsTableModel);
                this.manageHostsTable.setRowSorter(sorter);

                // Icon actions
                this.manageHostsTable.addMouseListener(new AddRemoveRowListener());

                setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

                setLayout(new BorderLayout());
                setDialogContent(new JScrollPane(this.manageHostsTable));
                // The shared OK/Cancel panel is placed in this dialog; dispose empties the content
                // pane again.
                add(manageHostsButtonPanel, BorderLayout.SOUTH);

                int margin = 10;
                // The icon columns are fixed at icon width plus a 10-pixel margin.
                int addIconWidth = ResourceManager.getInstance().getIcon("Add.gif").getIconWidth() + margin;
                int removeIconWidth = ResourceManager.getInstance().getIcon("Remove.gif").getIconWidth() + margin;

                DefaultCellEditor singleClickEdit = new DefaultCellEditor(new JTextField());
                singleClickEdit.setClickCountToStart(1);
                TableColumn column = manageHostsTable.getColumnModel().getColumn(0);
                column.setPreferredWidth(addIconWidth);
                column.setMinWidth(addIconWidth);
                column.setMaxWidth(addIconWidth);
                column.setCellRenderer(new TableIconRenderer());
                column = manageHostsTable.getColumnModel().getColumn(1);
                column.setPreferredWidth(removeIconWidth);
                column.setMinWidth(removeIconWidth);
                column.setMaxWidth(removeIconWidth);
                column.setCellRenderer(new TableIconRenderer());

                // The rest of the table width is split 35, 35, 15 and 15 percent across
                // description, host, port and HTTP, rounded down. For 448 pixels that gives 156,
                // 156, 67 and 67.
                int availableColWidth = manageHostsTable.getWidth() - addIconWidth - removeIconWidth;

                column = manageHostsTable.getColumnModel().getColumn(2);
                column.setPreferredWidth(availableColWidth * 35 / 100);
                column = manageHostsTable.getColumnModel().getColumn(3);
                column.setPreferredWidth(availableColWidth * 35 / 100);
                column = manageHostsTable.getColumnModel().getColumn(4);
                column.setPreferredWidth(availableColWidth * 15 / 100);
                column = manageHostsTable.getColumnModel().getColumn(5);
                column.setPreferredWidth(availableColWidth * 15 / 100);

                // Columns whose class matches column 2's use a single-click text editor unless
                // they have their own editor. Port and host get their own single-click editors
                // built on the fields passed in.
                manageHostsTable.setDefaultEditor(manageHostsTable.getColumnClass(2), singleClickEdit);

                DefaultCellEditor cellEditor = new DefaultCellEditor(portTextField);
                cellEditor.setClickCountToStart(1);
                manageHostsTable.getColumnModel().getColumn(4).setCellEditor(cellEditor);
                manageHostsTable.getColumnModel().getColumn(4).setCellRenderer(new ManageHostCellRenderer());

                DefaultCellEditor hostCellEditor = new DefaultCellEditor(hostTextField);
                hostCellEditor.setClickCountToStart(1);
                manageHostsTable.getColumnModel().getColumn(3).setCellEditor(hostCellEditor);
                manageHostsTable.getColumnModel().getColumn(3).setCellRenderer(new ManageHostCellRenderer());
            }

        /**
         * Dispose any GUI element usage.
         */
        @Override
        public void dispose() {

            // Detaches the header listener and drops the table before the base dispose; a second
            // call skips this part.
            if (manageHostsTable != null) {
                this.manageHostsTable.getTableHeader().removeMouseListener(headerMouseAdapter);
                headerMouseAdapter = null;
                manageHostsTable = null;
            }
            getContentPane().removeAll();
            super.dispose();
        }

        public void setTableData() {
            ManageHostsTableModel model = (ManageHostsTableModel) manageHostsTable.getModel();
            model.setTableData(hostsComboBox.getTableData());
        }

        /**
         * Removes duplicate hosts, gives the rows to the combo and returns the serialized list.
         * The selected row's values are turned into the combo's display string, so the same host
         * stays selected.
         */
        private String saveHostsList(HostTableComboBox comboBox) {

            ManageHostsTableModel model = (ManageHostsTableModel) manageHostsTable.getModel();
            model.removeDuplicateHosts();
            comboBox.setTableData(model.getTableData());
            String hostListString = model.getDataString();

            // Keep the selected row as the combo box selection
            int selectedRow = manageHostsTable.getSelectedRow();
            // getValueAt takes view indices, so the selected view row is read directly without
            // conversion.
            if (selectedRow != -1 && selectedRow < manageHostsTable.getModel().getRowCount()) {
                String desc = (String) manageHostsTable.getValueAt(selectedRow, 2);
                String host = (String) manageHostsTable
                        .getValueAt(selectedRow, 3);
                String port = (String) manageHostsTable.getValueAt(selectedRow, 4);
                Boolean http = (Boolean) manageHostsTable.getValueAt(selectedRow, 5);
                String value = HostTableComboBox.constructComboBoxString(desc, host, port, http);
                comboBox.setSelectedItem(value);
            }
            return hostListString;
        }

        /**
         * Commits any cell still being edited, so that validation and saving see the typed value.
         */
        public void stopEditing() {
            if (manageHostsTable.getCellEditor() != null) {
                manageHostsTable.getCellEditor().stopCellEditing();
            }
        }

        public boolean validateManageHostsTable() {
            ManageHostsTableModel model = (ManageHostsTableModel) manageHostsTable.getModel();
            return model.validateManageHostsTable();
        }

        /**
         * The combo index is treated as a model row and converted to its sorted view position
         * before it is selected.
         */
        public void setSelection(int comboBoxSelectionIndex) {
            // Select the row matching the combo box selection
            if (comboBoxSelectionIndex != -1) {
                int index = manageHostsTable.convertRowIndexToView(comboBoxSelectionIndex);
                manageHostsTable.setRowSelectionInterval(index, index);
                manageHostsTable.changeSelection(index, 0, false, false);
            }
            manageHostsTable.setRowHeight(25);
        }

        /**
         * The Class AddRemoveRowListener to handle add and remove of rows on
         * clicking cell
         */
        private class AddRemoveRowListener extends MouseAdapter {

            AddRemoveRowListener() {
                super();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // The column comes from the header at the click's x position; the row is read
                // before the click's selection takes effect.
                int columnIndex = manageHostsTable.getTableHeader().columnAtPoint(e.getPoint());
                int row = manageHostsTable.rowAtPoint(e.getPoint()); // at this point the selection is not applied yet
                if (row != -1 && row < manageHostsTable.getRowCount()) {
                    ManageHostsTableModel manageHostsTableModel = (ManageHostsTableModel) manageHostsTable.getModel();
                    if (columnIndex == 0) {
                        // add row
                        int rowAdded = manageHostsTableModel.addRow();
                        int index = manageHostsTable.convertRowIndexToView(rowAdded);
                        manageHostsTable.setRowSelectionInterval(index, index);
                        manageHostsTable.changeSelection(index, index, false, false);
                    } else if (columnIndex == 1) {
                        // get the model row instead of view (row) in case of sorting/filtering
                        int rowIndex = manageHostsTable.convertRowIndexToModel(row);
                        manageHostsTableModel.removeRow(rowIndex);
                    }
                }
            }
        }
    }

    /**
     * Marks empty hosts with a red background and invalid ports with red text. The background of a
     * non-empty host stays white unless its row is selected.
     */
    class ManageHostCellRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {

            Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value instanceof String) {
                String val = (String) value;
                switch (column) {
                case 3: // host
                    boolean isRowSelected = table.getSelectedRow() == row;
                    cell.setBackground(StringHelper.isNullOrEmpty(val) ? Color.RED
                            : isRowSelected ? cell.getBackground() : Color.WHITE);
                    break;
                case 4: // port
                    cell.setForeground(!ValidationUtil.validatePort(val) ? Color.RED : Color.BLACK);
                    break;
                }
            }
            return cell;
        }
    }
}
