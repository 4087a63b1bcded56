package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.common.constants.ProvisioningCapability;
import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.InstanceNumber;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.ModelValidator;
import com.rennovio.cct.ui.component.dialogs.diagnostics.SubordinateDeviceStatusDialog;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.AbstractGOVModel;
import com.rennovio.cct.ui.component.table.GenericDataTypeTableCellEditor;
import com.rennovio.cct.ui.component.table.GenericDataTypeTableCellRenderer;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.lnf.HyperlinkButton;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Observer;
import java.util.Vector;
import java.util.function.IntFunction;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 * The <code>DeviceInfoTableModel</code> is the table data model that stores
 * the data received from online devices to populate the table for display.
 *
 */
public class DeviceInfoTableModel extends AbstractGOVModel {

    /**
     * Each row of basicTableData is a Vector whose cell 0 is the label. In the three-column
     * layout, cell 1 holds the new value and cell 2 the existing value read from the device. In
     * the two-column layout, cell 1 holds the existing value. Rows are appended in a fixed order,
     * and the stored row indices depend on that order.
     */
    private final static Logger LOGGER = Logger.getLogger(DeviceInfoTableModel.class);

    /** The flag for validating the model number. */
    private boolean isValidModel = true;

    /** The flag for validating the main code version.*/
    private boolean isValidCurrentAppMainCode = true;

    /** The download process flag*/
    protected boolean isDownloadProcess = true;

    /** The commissioning process flag*/
    protected boolean isCommissioningProcess = false;

    /** The flag for validating the radio stack version */
    private boolean isValidRadioStackVersion= true;

    /** The flag for validity of the tab.*/
    private boolean finishInvalid = false;    /** fcBusCommunicationMode which will be read from the device */
    /**
     * Holds DEFAULT_FC_COMMUNICATION_MODE (-1) until attribute 4400 supplies a value or
     * handleControllerInfo reads it from the device. clearData does not reset it.
     */
    private int fcCommunicationMode = DEFAULT_FC_COMMUNICATION_MODE;

    /** The communication info whose data the model displays  */
    protected CommunicationInfo communicationInfo;

    /**
     * The number of read-only columns
     */
    private static final int READONLY_COLUMNS = 2;

    /**
     * The number of read-write columns
     */
    private static final int READ_WRITE_COLUMNS = 3;

    /**
     * Available columns
     */
    private int totalColumns = READ_WRITE_COLUMNS;

    /**
     * If there is no panid, it shows 65535.
     */
    private static final String NO_WIRELESS_PANID = "65535";

    /** A value defining an <code>fcCommunicationMode</code> is unknown */
    private static final int DEFAULT_FC_COMMUNICATION_MODE = -1;

    /** flag indicating the ACS version could not be read */
    private static final int ACS_VERSION_READ_FAILED = -2;
    /** flag indicating the DMCS version could not be read */
    private static final int DMCS_VERSION_READ_FAILED = -2;

    /** column index for the controller's new information when both old and new information is displayed */
    private static final int NEW_DEVICE_INFO_COLUMN_READWRITE = 1;

    /** column index for the controller's existing information when both old and new information is displayed */
    private static final int EXISTING_DEVICE_INFO_COLUMN_READWRITE = 2;

    /** column index for the controller's existing information when only the existing information is displayed */
    private static final int EXISTING_DEVICE_INFO_COLUMN_READONLY = 1;

    /** row index value for a row that is not available */
    private static final int ROW_UNAVAILABLE = -1;

    /** column index value for a column that is not available */
    private static final int COLUMN_UNAVAILABLE = -1;

    /** current column index for the controller's new information */
    private int newDeviceInfoColumnIndex = NEW_DEVICE_INFO_COLUMN_READWRITE;

    /** current column index for the controller's existing information */
    private int existingDeviceInfoColumnIndex = EXISTING_DEVICE_INFO_COLUMN_READWRITE;

    private static final String EMPTY_STRING = "";

    /** true if the table still allows editing */
    protected boolean allowEditing = true;

    /**
     * flags for the controllers which supports the instance number editable property.
     * Will be true only if the FC has the FcBusCommunicationIdentifier INSTANCE_NUMBER
     */
    private boolean isInstanceNumberEditable = false;


    /**
     * flags for the controllers which supports the computer name editable property.
     * Will be true only if the received attributes has computer name attribute
     */
    private boolean isComputerNameEditable = false;

    /**
     * flag for the controllers which supports the IP information editable property.
     * Will be true only if the received attributes has IP related attributes:
     * DHCPEnabled, IP Address, IP Mask and IP Router
     */
    protected boolean isIPInformationEditable = false;

    /**
     * flag for the controllers which supports BBMD enabled changes.  If
     * the edit flag is not true then the BBMD Address list will also not
     * be editable.
     */
    protected boolean isBBMDInformationEditable = false;

    /**
     * Resolved once from resources. The renderer compares the existing communication mode cell
     * against this exact string to flag an unknown mode in red.
     */
    private final String UNKNOWN;

    /**
     * A list element created from the basic device information
     */
    protected Vector<Vector<Object>> basicTableData = new Vector<Vector<Object>>();

    /**
     * All three headers stay empty until setLoadType picks the two- or three-column header set.
     */
    private String[] headers =  { "", "", "" };
    private String[] readWriteHeader = {"",
        ResourceManager.getInstance().getString("common.controllers.information.new"),
        ResourceManager.getInstance().getString("common.controllers.information.current") };

    // The index for Mac Address Row on the table
    private int macAddressIndex = -1;

    // The index for Main Code Version Row on the table
    private int mainCodeVerRowIndex = -1;

    // The index for Boot Code Version Row on the table
    private int bootCodeVerRowIndex = -1;

    /**
     * Row index of the application status row. It stays -1 until that row is added.
     */
    private int statusIndex = -1;

    private int objectNameIndex = -1;

    private int descriptionIndex = -1;

    private int modelNameIndex = -1;

    // The index for RadioStack Version Row on the table
    private int radiostackVerRowIndex = -1;

    private int systemNameIndex = -1;

    /**
     * Row index of the communication mode row. setFcCommunicationModeForDevice writes into this
     * row, so that row must exist before the method is called.
     */
    private int fcCommunicationModeRowIndex = -1;

    /** The index for Computer Name on the table */
    protected int computerNameRowIndex = -1;

    /** The index for Instance Number on the table */
    protected int instanceNumberRowIndex = -1;

    /** The index for DHCP Enabled on the table */
    protected int dhcpEnabledRowIndex = -1;

    /** The index for IP Address on the table */
    protected int ipAddressRowIndex = -1;

    /** The index for IP Mask on the table */
    protected int ipMaskRowIndex = -1;

    /** The index for IP Router on the table */
    protected int ipRouterRowIndex = -1;

    /** The index for Controller number on the table */
    protected int controllerNumberIndex = -1;

    /** The index for Controller BACnet Broadcast Management Enabled on the table */
    protected int bbmdEnabledRowIndex = -1;

    /** The index for buttons on the table */
    protected int buttonsRowIndex = -1;

    // True if the device reported a PAN id or a radio address.
    private boolean wirelessFlag = false;

    //The StartupCodeVersion read from the controller.
    private Version startupCodeVersion = new Version();

    // The enumeration id of the Object Model read from the controller.
    private int modelEnumId = -1;

    //The ACS version read from the device
    private Integer acsVersion = null;

    //The DMCS version read from the device
    private Integer dmcsVersion = null;

    // The standardVersion read from the controller.
    private String standardVersion;

    /**
     * Compares the target code number with the device model, taking the ACS and DMCS versions into
     * account.
     */
    private ModelValidator modelValidator = new ModelValidator(FieldControllerCache.getInstance());

    /**
     * Renderers, editors and selectable values of the editable fields.
     */
    protected GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, String>> computerNameCellRenderer;
    protected GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, String>> computerNameCellEditor;
    /**
     * Holds one value per source. setValueAt keeps only the latest typed value under MANUAL, and
     * only when no other source already holds the same text.
     */
    protected HashMap<DeviceInfoSource, String> computerNameMap = new HashMap<DeviceInfoSource, String>();

    protected GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, Integer>> instanceNumberCellRenderer;
    protected GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, Integer>> instanceNumberCellEditor;
    protected HashMap<DeviceInfoSource, Integer> instanceNumberMap = new HashMap<DeviceInfoSource, Integer>();

    protected GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, Option>> dhcpEnabledCellRenderer;
    protected GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, Option>> dhcpEnabledCellEditor;
    protected HashMap<DeviceInfoSource, Boolean> dhcpEnabledMap = new HashMap<DeviceInfoSource, Boolean>();

    protected GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, String>> ipAddressCellRenderer;
    protected GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, String>> ipAddressCellEditor;
    protected HashMap<DeviceInfoSource, String> ipAddressMap = new HashMap<DeviceInfoSource, String>();

    protected GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, String>> ipMaskCellRenderer;
    protected GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, String>> ipMaskCellEditor;
    protected HashMap<DeviceInfoSource, String> ipMaskMap = new HashMap<DeviceInfoSource, String>();

    protected GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, String>> ipRouterCellRenderer;
    protected GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, String>> ipRouterCellEditor;
    protected HashMap<DeviceInfoSource, String> ipRouterMap = new HashMap<DeviceInfoSource, String>();

    protected GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, Option>> bbmdEnabledCellRenderer;
    protected GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, Option>> bbmdEnabledCellEditor;
    protected HashMap<DeviceInfoSource, Boolean> bbmdEnabledMap = new HashMap<DeviceInfoSource, Boolean>();
    protected HashMap<DeviceInfoSource, ValueList> bbmdAddressListMap = new HashMap<DeviceInfoSource, ValueList>();
    /**
     * The address list sent back as the edited BBMD list. It is seeded from the controller's list
     * and replaced whenever a BBMD Enabled source is chosen in the editor combo.
     */
    protected ValueList newBBMDAddressList = new ValueList();

    /** The list of observers to alert if editable fields are changed */
    protected transient List<Observer> deviceAttrChangeObservers = new ArrayList<Observer>();

    /**
     * Simple constructor.
     */
    public DeviceInfoTableModel() {
        // Set here rather than at the field because it is final and needs a resource lookup.
        UNKNOWN = ResourceManager.getInstance().getString("common.unknown");
    }

    /**
     * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.AbstractGOVModel#getModifiedData()
     */
    @Override
    public Object getModifiedData() {
        // This model reports edits through the getEdited* methods rather than here.
        return null;
    }

    /**
     * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.AbstractGOVModel#getInvalidFieldNames()
     */
    @Override
    public String[] getInvalidFieldNames() {
        return null;
    }



    /**
     * {@inheritDoc}
     *
     * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.AbstractGOVModel#clearData()
     */
    public void clearData() {
        // prepareForDelete sets basicTableData to null before this could run again, so the null
        // check matters.
        if(basicTableData != null)
        {
            basicTableData.removeAllElements();
        }
        allowEditing = true;
        // Version data is reset so getControllerAcsVersion and getControllerDmcsVersion read the
        // next device again instead of reusing cached values. Apart from the button row index,
        // row indices and the per-source maps are not touched here; setLoadType clears the maps.
        buttonsRowIndex = -1;
        startupCodeVersion = new Version();
        modelEnumId = -1;
        acsVersion = null;
        dmcsVersion = null;
        fireTableDataChanged();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.rennovio.cct.ui.component.dialogs.genericblockdetail.AbstractGOVModel#prepareForDelete()
     */
    public void prepareForDelete() {
        clearData();
        // From here on, getRowCount and the accessors have no row vector to work on.
        basicTableData = null;
    }

    /**
     * Get the number of rows in the table
     */
    public int getRowCount() {
        return getBasicTableData().size();
    }

    /**
     * Gets the column name.
     *
     * @param columnIndex the column index
     *
     * @return the column name.
     */
    public String getColumnName(int columnIndex)
    {
        // Holds three names in the read-write layout and two in the read-only layout, matching
        // getColumnCount.
        return headers[columnIndex];
    }

    /**
     * Gets the column count.
     *
     * @return the column count.
     */
    public int getColumnCount()
    {
        return totalColumns;
    }

    /**
     * Get the object at the given row and column index
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
            // The button row holds a single cell, so requests for other columns take the
            // size-check branch below and get null.
            Vector<Object> row = getBasicTableData().get(rowIndex);
            assert row.size() > columnIndex : "EditMode---->" +
                    CCTContext.getContext().isEditMode() + " row.size()---->" + row.size() + " columnIndex---->" + columnIndex;
            if (row.size() <= columnIndex) {
                LOGGER.debug("Requesting column: " + columnIndex + "." +
                             "  Columns = " + row.size() + ".  EditMode = " +
                             CCTContext.getContext().isEditMode() +
                             ".  RowIndex = " + rowIndex);
                return null;
            }
            return row.get(columnIndex);
    }

    /**
     * Gets whether the cell is editable
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {

        // Once disableEditableFields has run, no cell is editable, including the button rows.
        if (!allowEditing) {
            return false;
        }

        // Button rows must be tested before the column check, because they are editable only in
        // column 0, which the column check would reject. Every row from buttonsRowIndex down is
        // treated as a button row.
        if ((buttonsRowIndex != -1) &&
                (rowIndex >= buttonsRowIndex) &&
                (columnIndex == 0)) {
            //the button is on the left side of the table. Column index is zero
            return true;
        }
        else if (columnIndex != newDeviceInfoColumnIndex) {
            return false;
        }

        // Row indices still at -1 never equal a real row, so fields that were not shown fall
        // through to false.
        if (rowIndex == computerNameRowIndex) {
            return isComputerNameEditable;
        }
        else if (rowIndex == instanceNumberRowIndex) {
            return isInstanceNumberEditable;
        }
        else if (rowIndex == dhcpEnabledRowIndex) {
            return isIPInformationEditable;
        }
        else if (rowIndex == bbmdEnabledRowIndex) {
            return isBBMDInformationEditable;
        }
        else if (isIPInformationEditable &&
                rowIndex > dhcpEnabledRowIndex &&
                rowIndex <= ipRouterRowIndex) {
            //checks whether DHCP enabled in the new device Information column
            return Boolean.FALSE.equals(
                ((BooleanDataType)this.getValueAt(this.dhcpEnabledRowIndex, columnIndex)).getBooleanData());
        }
        else {
            return false;
        }
    }

    /**
     * Builds the renderer and editor for the computer name row. Both share one option delegate, so
     * the drop-down always lists the current contents of computerNameMap, sorted by value and then
     * by source order.
     */
    private void configureComputerName() {
        IntFunction<Collection<Entry<DeviceInfoSource, String>>> nameOptionDelegate =
                new IntFunction<Collection<Entry<DeviceInfoSource, String>>>() {
            public Collection<Entry<DeviceInfoSource, String>> apply(int t) {
                return CollectionUtil.sort(computerNameMap.entrySet(), new GenericOptionComparator<String>());
            }
        };

        // Rendering and editing use separate combo box instances so that painting other cells does
        // not disturb the combo being edited.
        final DeviceInfoDataSourceComboBox<String> nameRenderingComboBox =
                new DeviceInfoDataSourceComboBox<String>(false, true);
        computerNameCellRenderer =
                new GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, String>>(nameRenderingComboBox);
        computerNameCellRenderer.setOptionDelegate(nameOptionDelegate);

        final DeviceInfoDataSourceComboBox<String> nameEditingComboBox =
                new DeviceInfoDataSourceComboBox<String>(true, true);
        this.computerNameCellEditor =
                new GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, String>>(nameEditingComboBox);
        this.computerNameCellEditor.setOptionDelegate(nameOptionDelegate);

        nameRenderingComboBox.setPlaceholderText(ResourceManager.getInstance().
                getString("deviceinfo.factorydefault.placeholder"));
        // Only the editing combo notifies observers. The rendering combo changes on every repaint.
        nameEditingComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                deviceAttrStateChanged();
            }
        });
    }

    /**
     * Called only when the instance number is editable, so the instance number renderer and editor
     * stay null otherwise. The cell editor and renderer check isInstanceNumberEditable before
     * using them.
     */
    private void configureInstanceNumber() {
        IntFunction<Collection<Entry<DeviceInfoSource, Integer>>> instanceOptionDelegate =
                new IntFunction<Collection<Entry<DeviceInfoSource, Integer>>>() {
            public Collection<Entry<DeviceInfoSource, Integer>> apply(int t) {
                return CollectionUtil.sort(instanceNumberMap.entrySet(), new GenericOptionComparator<Integer>());
            }
        };

        final DeviceInfoDataSourceComboBox<Integer> instanceNumberRenderingComboBox =
                new DeviceInfoDataSourceComboBox<Integer>(false, true);
        instanceNumberCellRenderer =
                new GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, Integer>>(instanceNumberRenderingComboBox);
        instanceNumberCellRenderer.setOptionDelegate(instanceOptionDelegate);
        final DeviceInfoDataSourceComboBox<Integer> instanceNumberEditingComboBox =
                new DeviceInfoDataSourceComboBox<Integer>(true, true);
        instanceNumberCellEditor =
                new GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, Integer>>(instanceNumberEditingComboBox);
        instanceNumberCellEditor.setOptionDelegate(instanceOptionDelegate);
        instanceNumberEditingComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                deviceAttrStateChanged();
            }
        });
    }

    /**
     * Configures a component to select and display the BBMD Enabled option(s) available
     * for the current device.
     */
    @SuppressWarnings("unchecked")
    private void configureBBMDInformation() {
        // Converts the Boolean map values into True/False Option entries because the combo
        // displays Options. A manual False entry is always added, so False can be chosen even when
        // no source reports it.
        IntFunction<Collection<Entry<DeviceInfoSource, Option>>> bbmdEnabledOptionDelegate =
                new IntFunction<Collection<Entry<DeviceInfoSource, Option>>>() {
            public Collection<Entry<DeviceInfoSource, Option>> apply(int t) {
                List<Map.Entry<DeviceInfoSource, Option>> optionEntries =
                        new ArrayList<Map.Entry<DeviceInfoSource, Option>>(bbmdEnabledMap.entrySet().size());
                for (Entry<DeviceInfoSource, Boolean> entry : bbmdEnabledMap.entrySet()) {
                    final Option option = entry.getValue().booleanValue() ?
                            BooleanDataType.getTrueOption() :
                                BooleanDataType.getFalseOption();
                    optionEntries.add(new CustomOptionEntry(entry.getKey(), option));
                }
                optionEntries.add(new CustomOptionEntry(DeviceInfoSource.MANUAL, BooleanDataType.getFalseOption()));
                return CollectionUtil.sort(optionEntries, new GenericOptionComparator<Option>());
            }
        };

        final DeviceInfoDataSourceComboBox<Option> bbmdEnabledRenderingComboBox =
                new DeviceInfoDataSourceComboBox<Option>(true, false);
        this.bbmdEnabledCellRenderer =
                new GenericDataTypeTableCellRenderer<Entry<DeviceInfoSource, Option>>(bbmdEnabledRenderingComboBox);
        this.bbmdEnabledCellRenderer.setOptionDelegate(bbmdEnabledOptionDelegate);

        final DeviceInfoDataSourceComboBox<Option> bbmdEnabledEditingComboBox =
                new DeviceInfoDataSourceComboBox<Option>(true, false);
        this.bbmdEnabledCellEditor =
                new GenericDataTypeTableCellEditor<Entry<DeviceInfoSource, Option>>(bbmdEnabledEditingComboBox);
        this.bbmdEnabledCellEditor.setOptionDelegate(bbmdEnabledOptionDelegate);
        bbmdEnabledEditingComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {

                // Only a selection swaps the address list. Deselection events still reach the
                // observers below.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    Entry<DeviceInfoSource, Option> entry =
                            (Entry<DeviceInfoSource, Option>)e.getItem();

                    if (entry.getKey().equals(DeviceInfoSource.CONTROLLER_INFORMATION)) {
                        // If the chosen source has no list in bbmdAddressListMap,
                        // newBBMDAddressList becomes null. Choosing MANUAL always gives an empty
                        // list.
                        newBBMDAddressList = bbmdAddressListMap.get(DeviceInfoSource.CONTROLLER_INFORMATION);
                    } else if (entry.getKey().equals(DeviceInfoSource.DEFAULT_FROM_CAF)) {
                        newBBMDAddressList = bbmdAddressListMap.get(DeviceInfoSource.DEFAULT_FROM_CAF);
                    } else if (entry.getKey().equals(DeviceInfoSource.MANUAL)) {
                        newBBMDAddressList = new ValueList();
                    }
                }

                deviceAttrStateChanged();
            }
        });
    }

    /**
     * Builds the DHCP, IP address, mask and router renderers and editors. A DHCP selection drives
     * which values the three IP combos show.
     */
    private void configureIPInformation() {
        IntFunction<Collection<Entry<DeviceInfoSource, Option>>> dhcpEnabledOptionDelegate =
                new IntFunction<Collection<Entry<DeviceInfoSource, Option>>>() {
            public Collection<Entry<DeviceInfoSource, Option>> apply(int t) {
                boolean hasTrue = false;
                List<Map.Entry<DeviceInfoSource, Option>> optionEntries =
                        new ArrayList<Map.Entry<DeviceInfoSource, Option>>(dhcpEnabledMap.entrySet().size());
                for (Entry<DeviceInfoSource, Boolean> entry : dhcpEnabledMap.entrySet()) {
                    final Option option = entry.getValue().booleanValue() ?
                                BooleanDataType.getTrueOption() : BooleanDataType.getFalseOption();
                    optionEntries.add(new CustomOptionEntry(entry.getKey(), option));
                    if (entry.getValue().booleanValue()) {
                        hasTrue = true;
                    }
                }
                // For example, if the controller reports false and the system data reports false,
                // a manual True entry is added here. The list then holds MANUAL True, both
                // sources' False entries and MANUAL False, so True can always be chosen.
                if (! hasTrue) {
                    //If none of the entries is true, the table should have at least one element as true
                    optionEntries.add(new CustomOptionEntry(DeviceInfoSource.MANUAL, BooleanDataType.getTrueOption()));
                }
                //A manual false entry is always offered
                optionEntries.add(new CustomOptionEntry(DeviceInfoSource.MANUAL, BooleanDataType.getFalseOption()));
                return CollectionUtil.sort(optionEntries, new GenericOptionComparator<Option>());
            }
        };

        final DeviceInfoDataSourceComboBox<Option> dhcpEnabledRenderingComboBox =
                new DeviceInfoDataSourceComboBox<Option>(false, false);
        this.dhcpEnabledCellRenderer =
                new GenericDataTypeTableCellRenderer<Entry<DeviceInfoSource, Option>>(dhcpEnabledRenderingComboBox);
        this.dhcpEnabledCellRenderer.setOptionDelegate(dhcpEnabledOptionDelegate);

        final DeviceInfoDataSourceComboBox<Option> dhcpEnabledEditingComboBox =
                new DeviceInfoDataSourceComboBox<Option>(true, false);
        this.dhcpEnabledCellEditor =
                new GenericDataTypeTableCellEditor<Entry<DeviceInfoSource, Option>>(dhcpEnabledEditingComboBox);
        this.dhcpEnabledCellEditor.setOptionDelegate(dhcpEnabledOptionDelegate);

        IntFunction<Collection<Entry<DeviceInfoSource, String>>> ipAddressOptionDelegate =
                new IntFunction<Collection<Entry<DeviceInfoSource, String>>>() {
            public Collection<Entry<DeviceInfoSource, String>> apply(int t) {
                return CollectionUtil.sort(ipAddressMap.entrySet(), new GenericOptionComparator<String>());
            }
        };
        final DeviceInfoDataSourceComboBox<String> ipAddressRenderingComboBox =
                new DeviceInfoDataSourceComboBox<String>(false, true);
        this.ipAddressCellRenderer =
                new GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, String>>(ipAddressRenderingComboBox);
        this.ipAddressCellRenderer.setOptionDelegate(ipAddressOptionDelegate);
        final DeviceInfoDataSourceComboBox<String> ipAddressEditingComboBox =
                new DeviceInfoDataSourceComboBox<String>(true, true);
        this.ipAddressCellEditor =
                new GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, String>>(ipAddressEditingComboBox);
        this.ipAddressCellEditor.setOptionDelegate(ipAddressOptionDelegate);

        IntFunction<Collection<Entry<DeviceInfoSource, String>>> ipMaskOptionDelegate =
                new IntFunction<Collection<Entry<DeviceInfoSource, String>>>() {
            public Collection<Entry<DeviceInfoSource, String>> apply(int t) {
                return CollectionUtil.sort(ipMaskMap.entrySet(), new GenericOptionComparator<String>());
            }
        };
        final DeviceInfoDataSourceComboBox<String> ipMaskRenderingComboBox =
                new DeviceInfoDataSourceComboBox<String>(false, true);
        this.ipMaskCellRenderer =
                new GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, String>>(ipMaskRenderingComboBox);
        this.ipMaskCellRenderer.setOptionDelegate(ipMaskOptionDelegate);
        final DeviceInfoDataSourceComboBox<String> ipMaskEditingComboBox =
                new DeviceInfoDataSourceComboBox<String>(true, true);
        this.ipMaskCellEditor =
                new GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, String>>(ipMaskEditingComboBox);
        this.ipMaskCellEditor.setOptionDelegate(ipMaskOptionDelegate);

        IntFunction<Collection<Entry<DeviceInfoSource, String>>> ipRouterOptionDelegate =
                new IntFunction<Collection<Entry<DeviceInfoSource, String>>>() {
            public Collection<Entry<DeviceInfoSource, String>> apply(int t) {
                return CollectionUtil.sort(ipRouterMap.entrySet(), new GenericOptionComparator<String>());
            }
        };
        final DeviceInfoDataSourceComboBox<String> ipRouterRenderingComboBox =
                new DeviceInfoDataSourceComboBox<String>(false, true);
        this.ipRouterCellRenderer =
                new GenericDataTypeTableCellRenderer<Map.Entry<DeviceInfoSource, String>>(ipRouterRenderingComboBox);
        this.ipRouterCellRenderer.setOptionDelegate(ipRouterOptionDelegate);
        final DeviceInfoDataSourceComboBox<String> ipRouterEditingComboBox =
                new DeviceInfoDataSourceComboBox<String>(true, true);
        this.ipRouterCellEditor =
                new GenericDataTypeTableCellEditor<Map.Entry<DeviceInfoSource, String>>(ipRouterEditingComboBox);
        this.ipRouterCellEditor.setOptionDelegate(ipRouterOptionDelegate);

        dhcpEnabledEditingComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {

                @SuppressWarnings("unchecked")
                DeviceInfoDataSourceComboBox<Option> comboBox = (DeviceInfoDataSourceComboBox<Option>)e.getSource();
                // Item events raised while the combo is adding a new data type, and deselection
                // events, skip the source switch and only notify observers.
                if (!comboBox.isAddingNewDataType() && e.getStateChange() == ItemEvent.SELECTED) {
                    String sourceIp = null;
                    String sourceIpMask = null;
                    String sourceIpRouter = null;

                    Entry<DeviceInfoSource, Option> entry =
                            (Entry<DeviceInfoSource, Option>)e.getItem();
                    //DHCP enabled takes the controller's values; other non-manual sources take their own
                    if (entry.getValue().getValue().equals(BooleanDataType.TRUE_INTEGER)) {
                        sourceIp = ipAddressMap.get(DeviceInfoSource.CONTROLLER_INFORMATION);
                        sourceIpMask = ipMaskMap.get(DeviceInfoSource.CONTROLLER_INFORMATION);
                        sourceIpRouter = ipRouterMap.get(DeviceInfoSource.CONTROLLER_INFORMATION);
                    } else if (!entry.getKey().equals(DeviceInfoSource.MANUAL)) {
                        sourceIp = ipAddressMap.get(entry.getKey());
                        sourceIpMask = ipMaskMap.get(entry.getKey());
                        sourceIpRouter = ipRouterMap.get(entry.getKey());
                    }
                    //If null, there is one new value added manually. Hence only if !null, should put it in the option ipAddress, ipMask & ipRouter
                    if(sourceIp != null)
                    {
                        // The selection is pushed into the rendering combos, not the editing
                        // combos, because those combos paint the non-edited IP cells.
                        ipAddressRenderingComboBox.setSelectedItem(sourceIp);
                    }
                    if(sourceIpMask != null)
                    {
                        ipMaskRenderingComboBox.setSelectedItem(sourceIpMask);
                    }
                    if(sourceIpRouter != null)
                    {
                        ipRouterRenderingComboBox.setSelectedItem(sourceIpRouter);
                    }
                }
                deviceAttrStateChanged();
            }
        });

        ipAddressEditingComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                deviceAttrStateChanged();
            }
        });

        ipMaskEditingComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                deviceAttrStateChanged();
            }
        });

        ipRouterEditingComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                deviceAttrStateChanged();
            }
        });
    }

    /**
     * Sets the basic devices information
     *
     * @param controllerInfo The controller information to be displayed
     * @param commInfoForReadingAttributes The communication information that was used to read the data from an online device.
     * @param codeNumber The code number of the device whose device information we are displaying against which we need to verify when model number is involved
     */
    public void setDeviceInfoData(final ControllerInfoResult controllerInfo,
            final CommunicationInfo commInfoForReadingAttributes, String codeNumber) {
        //clear the previous information
        clearData();

        // Must be assigned before handleControllerInfo, which writes the device name into it and
        // may read versions and the communication mode through it.
        communicationInfo = commInfoForReadingAttributes;
        //instantiating the cell renderers and editors
        if (totalColumns == READ_WRITE_COLUMNS) {
            configureComputerName();
            configureIPInformation();
            configureBBMDInformation();
            FieldControllerData deviceCacheData = FieldControllerCache.getInstance().getAnyDeviceVersion(codeNumber);
            // This must be decided before handleControllerInfo, because the instance number case
            // reads the flag to pick the cell type.
            isInstanceNumberEditable = (deviceCacheData != null &&
                    deviceCacheData.getFcBusCommunicationIdentifier() ==
                    FcBusCommunicationIdentifier.INSTANCE_NUMBER );
            if(isInstanceNumberEditable) {
                configureInstanceNumber();
            }
        }

        //Handle the opening device information
        LOGGER.info(controllerInfo);
        // Rows are rebuilt into the vector cleared above. The event below then tells the table the
        // whole content changed.
        handleControllerInfo(controllerInfo, codeNumber);
        fireTableDataChanged();
    }

    /**
     * Sets the read FC communication mode of the device.
     *
     * @param fcMode the bus communication mode read from the device
     */
    public void setFcCommunicationModeForDevice(final int fcMode) {
        // Updates only the existing column. The new column is written through
        // setNewFcCommunicationMode.
        fcCommunicationMode = fcMode;
        String mode = getFcCommunicationModeName(fcCommunicationMode);
        setValueForExistingInfo(mode, basicTableData, fcCommunicationModeRowIndex);
    }

    /**
     * Get the String value of the mode.
     *
     * @param mode the bus communication mode value
     *
     * @return the String value of the mode or <code>UNKNOWN</code>
     */
    @SuppressWarnings("deprecation")
    private String getFcCommunicationModeName(final int mode) {
        // 1222: FC bus communication mode enumeration set
        String name = DictionaryUtil.getValue(1222, mode);
        // A missing or empty dictionary name shows UNKNOWN, which the renderer then flags in red.
        return ((name != null) && ! name.isEmpty()) ? name : this.UNKNOWN;
    }

    /**
     * Get the basic table data
     *
     * @return the basic table data
     */
    private Vector<Vector<Object>> getBasicTableData() {
        return basicTableData;
    }

    /**
     * The details are added to the table model.
     * Sets the device details to the model; provides the object name,
     * description, etc. to the model
     *
     * @param controllerInfo controllerInfo details
     * @param targetCodeNumber the target code number comes whenever new codes are downloaded to the device
     */
    private void handleControllerInfo(final ControllerInfoResult controllerInfo, String targetCodeNumber) {

        // Each row vector collects the label, then the new value in three-column mode, then the
        // existing value. A row is added to the table only if it ends up with exactly totalColumns
        // cells, so attributes the device did not report leave no row.
        Vector<Object> objectNameData = new Vector<Object>(totalColumns);
        Vector<Object> descriptionData = new Vector<Object>(totalColumns);
        Vector<Object> mainCodeData = new Vector<Object>(totalColumns);
        Vector<Object> bootCodeData = new Vector<Object>(totalColumns);
        Vector<Object> modelData = new Vector<Object>(totalColumns);
        Vector<Object> systemNameData = new Vector<Object>(totalColumns);
        Vector<Object> systemStatusData = new Vector<Object>(totalColumns);
        Vector<Object> cpuUsageData = new Vector<Object>(totalColumns);
        Vector<Object> objectMemoryUsageData = new Vector<Object>(totalColumns);
        Vector<Object> unboundRefData = new Vector<Object>(totalColumns);
        Vector<Object> controllerNumberData = new Vector<Object>(totalColumns);
        Vector<Object> dhcpEnabledData = new Vector<Object>(totalColumns);
        Vector<Object> computerNameData = new Vector<Object>(totalColumns);
        Vector<Object> ipAddressData = new Vector<Object>(totalColumns);
        Vector<Object> ipMaskData = new Vector<Object>(totalColumns);
        Vector<Object> ipRouterData = new Vector<Object>(totalColumns);
        Vector<Object> fcCommunicationModeData = new Vector<Object>(totalColumns);
        Vector<Object> instanceNumberRowData = new Vector<Object>(totalColumns);
        Vector<Object> logicEnabledData = new Vector<Object>(totalColumns);
        Vector<Object> backgroundTransferStatusData = new Vector<Object>(totalColumns);
        Vector<Object> bbmdEnabledData = new Vector<Object>(totalColumns);

        String ieeeAddress = null;
        String stackVersion = null;
        String deviceModel = EMPTY_STRING;

        String objectName = EMPTY_STRING;
        String description = EMPTY_STRING;
        String systemStatus = EMPTY_STRING;
        String cpuUsage = EMPTY_STRING;
        String objectMemory = EMPTY_STRING;
        String unboundReference = ResourceManager.getInstance().getString("false");
        int controllerNumber = 0;

        String computerName = EMPTY_STRING;

        // If no pan id, it is 65535
        String devicePanId = EMPTY_STRING;

        // Start gathering and add the data to the table

        startupCodeVersion = new Version();
        // Resetting acsVersion and dmcsVersion to null means a version lookup during this loop
        // reads from the device unless the version attribute was already visited.
        modelEnumId = -1;
        acsVersion = null;
        dmcsVersion = null;
        fcCommunicationMode = DEFAULT_FC_COMMUNICATION_MODE;
        // The editable flags are set again only by the attributes found below. A device without
        // those attributes leaves its rows read-only.
        isComputerNameEditable = false;
        isIPInformationEditable = false;
        isBBMDInformationEditable = false;

        Map<ControllerInfoKey, ListElement> listElements = controllerInfo.getAttributeData();
        // With no attributes, no rows are added at all and the device name in communicationInfo is
        // left unchanged.
        if (listElements.size() > 0) {
            for (Entry<ControllerInfoKey, ListElement> entry : listElements.entrySet()) {
                int attributeID = entry.getKey().getAttrId();
                ListElement listElement = entry.getValue();

                // Entries with no current value are skipped entirely, so their rows never reach
                // full width.
                if((listElement != null) && (listElement.getCurVal() != null)) {
                    switch (attributeID) {

                        //It is printed as Controller stack on the screen
                        case 4326: // radio stack version
                            try {
                                stackVersion = listElement.getString().getString();
                            } catch (Exception e) {
                                // A failed read hides the radio stack row, because the row is
                                // added only for a non-empty version.
                                stackVersion = null;
                            }
                            break;
                        case 4255: // radio (IEEE) address
                            try {
                                ieeeAddress = listElement.getHexBinary().getHexBinary().toString();
                            } catch (Exception e) {
                                ieeeAddress = null;
                            }
                            break;
                        case 4256: { // radio PAN id
                            if (listElement.getCurVal() instanceof LongPointer) {
                                devicePanId = ((LongPointer)listElement.getCurVal()).getValue().toString();
                            }
                            else {
                                // A PAN id that is not a long value is treated as absent, both for
                                // the wireless row and for the mode computed from system data.
                                devicePanId = null;
                            }
                            break;
                        }
                        case 884: // boot code version
                            bootCodeData.add(prepareAttributeName("common.bootcode.version"));
                            if(totalColumns == READ_WRITE_COLUMNS) {
                                // The empty middle cell keeps the row at three cells.
                                // setNewBootCodeVersion fills it later.
                                bootCodeData.add(EMPTY_STRING);
                            }
                            bootCodeData.add(listElement.getString().getString());
                            break;
                        case 3393: // main code version
                            mainCodeData.add(prepareAttributeName("common.maincode.version"));
                            if(totalColumns == READ_WRITE_COLUMNS) {
                                mainCodeData.add(EMPTY_STRING);
                            }
                            mainCodeData.add(listElement.getString().getString());
                            break;

                        case 4400: // field bus communication mode
                            if (listElement.getEnum() != null) {
                                // The enumeration content is parsed as an int. Non-numeric content
                                // throws NumberFormatException out of this method.
                                fcCommunicationMode =
                                        Integer.parseInt(listElement.getEnum().getContent());
                            }
                            break;

                        case 2324: // object model
                            modelData.add(prepareAttributeName("common.model"));
                            // model name attribute of the nameplate object
                            ListElement modelNameElement = listElements.get(
                                    new ControllerInfoKey(8, 4194303, 70));
                            if (modelNameElement != null) {
                                deviceModel = modelNameElement.getString().getString();
                            } else if (listElement.getCurVal() instanceof CCTEnum) {
                                CCTEnum enumType = listElement.getEnum();
                                modelEnumId = Integer.parseInt(enumType.getContent());
                                deviceModel = FieldControllerCache.getInstance().getFieldControllerCodeNumber(modelEnumId);
                            } else {
                                deviceModel = this.UNKNOWN;
                            }
                            //calculate for the online device for the current model number
                            if(totalColumns == READ_WRITE_COLUMNS) {
                                // These may trigger a device read if the ACS or DMCS attribute has
                                // not been visited yet in this loop. When the read fails, they
                                // return -2.
                                Integer acs = getControllerAcsVersion();
                                Integer dmcs = getControllerDmcsVersion();

                                // If the controllers are compatible, the new column shows the device model.
                                if(modelValidator.compareModelNumbers(
                                        targetCodeNumber, deviceModel, acs, dmcs)) {
                                    modelData.add(deviceModel);
                                }
                                else {
                                    // Otherwise it shows the target code number
                                    modelData.add(targetCodeNumber);
                                }
                            }
                            modelData.add(deviceModel);
                            break;

                        case 6056: // controller number
                            controllerNumberData.add(prepareAttributeName("common.controllernumber"));
                            if (listElement.getCurVal() instanceof LongPointer) {
                                // A value that is not a long leaves controllerNumber at 0.
                                controllerNumber = ((LongPointer)listElement.getCurVal()).getValue().intValue();
                            }
                            // Adds one data type per value column: two in the three-column layout,
                            // one in the two-column layout. Each call builds a separate object, so
                            // the new and existing cells can differ.
                            for(int iCtr = 1; iCtr <= (totalColumns -1); iCtr ++){
                                controllerNumberData.add(DataTypeFactory.setupControllerNumber(controllerNumber));
                            }
                            break;

                        case 1066: // startup code version
                            String startupCodeVersionString = listElement.getString().getString();
                            try {
                                startupCodeVersion = Version.parse(startupCodeVersionString);
                            }
                            catch (NumberFormatException ex) {
                                // The previous Version object stays in place, so
                                // getStartupCodeVersion never returns null.
                                LOGGER.warn("Startup code version '" + startupCodeVersionString + "' cannot be parsed");
                            }
                            break;

                        case 28: // description
                            descriptionData.add(prepareAttributeName("common.description"));
                            description = listElement.getString().getString();

                            if (totalColumns == READ_WRITE_COLUMNS) {
                                descriptionData.add(getDeviceDescriptionFromCAF());
                            }
                            descriptionData.add(description);
                            break;

                        case 77: // object name
                            objectNameData.add(prepareAttributeName("common.name"));
                            objectName = listElement.getString().getString();

                            if (totalColumns == READ_WRITE_COLUMNS) {
                                objectNameData.add(getDeviceNameFromCAF());
                            }
                            objectNameData.add(objectName);
                            break;

                        case 2582: // object memory usage
                            objectMemoryUsageData.add(prepareAttributeName("common.memory.usage"));

                                // Without a float value, objectMemory stays empty but the row is
                                // still full width.
                                if (listElement.getCurVal() instanceof FloatPointer) {
                                    objectMemory = listElement.getFloatVal().getValue().toString() +
                                                    DictionaryUtil.getUnitName(98);
                                }

                            if(totalColumns == READ_WRITE_COLUMNS){
                                objectMemoryUsageData.add(EMPTY_STRING);
                            }
                            objectMemoryUsageData.add(objectMemory);
                            break;

                        case 2583: // CPU usage
                            cpuUsageData.add(prepareAttributeName("common.cpu.usage"));

                            if (listElement.getCurVal() instanceof FloatPointer) {
                                cpuUsage = listElement.getFloatVal().getValue().toString() +
                                                DictionaryUtil.getUnitName(98);
                            }
                            if(totalColumns == READ_WRITE_COLUMNS){
                                cpuUsageData.add(EMPTY_STRING);
                            }
                            cpuUsageData.add(cpuUsage);
                            break;

                        case 847: // application status
                            systemStatusData.add(prepareAttributeName("common.status"));

                            if (listElement.getCurVal() instanceof CCTEnum) {
                                CCTEnum enumType = listElement.getEnum();
                                systemStatus =
                                        DictionaryUtil.getMemberResourceString(enumType.getInteger(), 25);
                            }
                            if(totalColumns == READ_WRITE_COLUMNS){
                                systemStatusData.add(EMPTY_STRING);
                            }
                            systemStatusData.add(systemStatus);
                            break;

                        case 767: // unbound references
                            unboundRefData.add(prepareAttributeName("common.unbound.references"));

                            if (listElement.getCurVal() instanceof BooleanPointer) {
                                // A non-boolean value leaves the default "false" text.
                                unboundReference = ResourceManager.getInstance().getString(
                                        listElement.getBooleanVal().getValue() ?
                                                "true" : "false");
                            }
                            if(totalColumns == READ_WRITE_COLUMNS) {
                                unboundRefData.add(EMPTY_STRING);
                            }
                            unboundRefData.add(unboundReference);
                            break;

                        case 673: // enabled
                            int classId = entry.getKey().getClassId();
                            if (classId == 575) { // control sequence
                                // Only the label and one value are added, so this row reaches full
                                // width only in the two-column layout.
                                logicEnabledData.add(prepareAttributeName("common.controlSequence.enabled"));

                                if (listElement.getCurVal() instanceof BooleanPointer) {
                                    logicEnabledData.add(
                                            ResourceManager.getInstance().getString(
                                                    (listElement.getBooleanVal().getValue()) ?
                                                            "true" : "false"));
                                }
                            } else if (classId == 173) { // BACnet device
                                boolean bbmdEnabled = false;

                                ViewProperty property = StaticInfoCache.getProperty(173, attributeID);

                                // The BBMD row is editable only if the static view data describes
                                // this attribute for the BACnet device class.
                                if (property == null) {
                                    isBBMDInformationEditable = false;
                                }
                                else {
                                    isBBMDInformationEditable = true;
                                }

                                bbmdEnabledData.add(prepareAttributeName("BBMDEnabled.label"));

                                if (listElement.getCurVal() instanceof BooleanPointer) {
                                    bbmdEnabled = listElement.getBooleanVal().getValue();

                                    // A non-boolean value shows false and leaves the controller
                                    // entry out of the map.
                                    bbmdEnabledMap.put(DeviceInfoSource.CONTROLLER_INFORMATION, bbmdEnabled);
                                }

                                if (totalColumns == READ_WRITE_COLUMNS) {
                                    // The new and existing cells are separate data types, so
                                    // editing the new cell leaves the existing value shown.
                                    bbmdEnabledData.add(DataTypeFactory.setupBBMDEnabled(bbmdEnabled));

                                    final Data bbmdEnabledFromCAFData =
                                            getBBMDObjectDataFromCAF(673);
                                    if ((bbmdEnabledFromCAFData != null) &&
                                            (bbmdEnabledFromCAFData.getBooleanVal() != null)) {
                                        final Boolean bbmdEnabledFromCAF =
                                                bbmdEnabledFromCAFData.getBooleanVal().getValue();
                                        bbmdEnabledMap.put(DeviceInfoSource.DEFAULT_FROM_CAF, bbmdEnabledFromCAF);
                                    }
                                }

                                bbmdEnabledData.add(DataTypeFactory.setupBBMDEnabled(bbmdEnabled));
                            }
                            break;

                        case 75: // object instance identifier
                            final BACoid bacoid = listElement.getBACoid();
                            // The BACoid content is parsed as an Integer. Non-numeric content
                            // throws NumberFormatException.
                            final Integer instanceNumber = Integer.valueOf(bacoid.getContent());
                            instanceNumberRowData.add(prepareAttributeName("common.instanceNumber3"));
                            if (totalColumns == READ_WRITE_COLUMNS) {
                                final Integer instanceNumberFromCAF = getInstanceNumberFromCAF();
                                // When editable, the new cell is an instance number data type and
                                // both sources go into the drop-down map. When not editable, the
                                // new cell holds the raw Integer from the system data, which may
                                // be null.
                                if (isInstanceNumberEditable) {
                                    instanceNumberMap.put(DeviceInfoSource.CONTROLLER_INFORMATION, instanceNumber);
                                    instanceNumberRowData.add(InstanceNumber.setupInstanceNumber(instanceNumber.toString()));
                                    if (instanceNumberFromCAF != null) {
                                        instanceNumberMap.put(DeviceInfoSource.DEFAULT_FROM_CAF, instanceNumberFromCAF);
                                    }
                                } else {
                                    instanceNumberRowData.add(instanceNumberFromCAF);
                                }
                            }
                            instanceNumberRowData.add(instanceNumber);
                            break;

                        case 910: // system name
                            systemNameData.add(prepareAttributeName("common.systemname"));

                            if (totalColumns == READ_WRITE_COLUMNS) {
                                systemNameData.add(getControlSequenceNameFromCAF());
                            }
                            systemNameData.add(listElement.getString().getString());
                            break;

                        case 1135: // IP address
                            // When the device gives no list, both cells show the default address
                            // and the controller entry is left out of the drop-down map.
                            IpAddress ipAddress = IpAddress.DEFAULT_INSTANCE;
                            ipAddressData.add(prepareAttributeName("common.ip.address"));
                            if (listElement.getList() != null) {
                                ipAddress = new IpAddress(listElement.getList());
                                ipAddressMap.put(DeviceInfoSource.CONTROLLER_INFORMATION, ipAddress.toString());
                            }

                            if (totalColumns == READ_WRITE_COLUMNS) {
                                ipAddressData.add(DataTypeFactory.setupIpAddress(ipAddress.toArray()));
                                Data dataFromCaf = getDeviceObjectDataFromCAF(1135);
                                if ((dataFromCaf != null) && (dataFromCaf.getArray() != null)) {
                                    String stringFromCaf = IpAddress.formatToIPAddress(dataFromCaf.getArray().getUnsignedByte());
                                    // An empty formatted string means the system data had no
                                    // usable address, so no entry is offered for it.
                                    if (! stringFromCaf.isEmpty()) {
                                        ipAddressMap.put(DeviceInfoSource.DEFAULT_FROM_CAF, stringFromCaf);
                                    }
                                }
                            }
                            ipAddressData.add(DataTypeFactory.setupIpAddress(ipAddress.toArray()));
                            break;

                        case 1136: // IP subnet mask
                            IpAddress ipMask = IpAddress.DEFAULT_INSTANCE;
                            ipMaskData.add(prepareAttributeName("common.ip.mask"));
                            if (listElement.getList() != null) {
                                ipMask = new IpAddress(listElement.getList());
                                ipMaskMap.put(DeviceInfoSource.CONTROLLER_INFORMATION, ipMask.toString());
                            }

                            if (totalColumns == READ_WRITE_COLUMNS) {
                                // Only the mask attribute turns on IP editing. Reading it in the
                                // three-column layout makes the DHCP, address, mask and router
                                // rows editable.
                                isIPInformationEditable = true;
                                ipMaskData.add(DataTypeFactory.setupIpMask(ipMask.toArray()));
                                Data dataFromCaf = getDeviceObjectDataFromCAF(1136);
                                if ((dataFromCaf != null) && (dataFromCaf.getArray() != null)) {
                                    String stringFromCaf = IpAddress.formatToIPAddress(dataFromCaf.getArray().getUnsignedByte());
                                    if (! stringFromCaf.isEmpty()) {
                                        ipMaskMap.put(DeviceInfoSource.DEFAULT_FROM_CAF, stringFromCaf);
                                    }
                                }
                            }
                            ipMaskData.add(DataTypeFactory.setupIpMask(ipMask.toArray()));
                            break;

                        case 1137: // IP router address
                            IpAddress ipRouterAddress = IpAddress.DEFAULT_INSTANCE;
                            ipRouterData.add(prepareAttributeName("common.ip.router"));
                            // The router attribute is a list of addresses. Only the first element
                            // is used, and only when its inner list is present.
                            if((listElement.getList() != null) && listElement.getList().getListElement() != null &&
                                !listElement.getList().getListElement().isEmpty() &&
                                (listElement.getList().getListElement().get(0)).getList() != null){

                                ipRouterAddress =
                                        new IpAddress((listElement.getList().getListElement().get(0)).getList());
                                ipRouterMap.put(DeviceInfoSource.CONTROLLER_INFORMATION, ipRouterAddress.toString());
                            }
                            if(totalColumns == READ_WRITE_COLUMNS){
                                ipRouterData.add(DataTypeFactory.setupIpRouterAddress(ipRouterAddress.toArray()));
                                Data dataFromCaf = getDeviceObjectDataFromCAF(1137);
                                // As for the device value, only the first router address from the
                                // system data is offered.
                                if ((dataFromCaf != null) && (dataFromCaf.getListof() != null) &&
                                        (dataFromCaf.getListof().getArray() != null) && (dataFromCaf.getListof().getArray()[0] != null)) {
                                    String stringFromCaf =
                                            IpAddress.formatToIPAddress(dataFromCaf.getListof().getArray()[0].getUnsignedByte());
                                    if (! stringFromCaf.isEmpty()) {
                                        ipRouterMap.put(DeviceInfoSource.DEFAULT_FROM_CAF, stringFromCaf);
                                    }
                                }
                            }
                            ipRouterData.add(DataTypeFactory.setupIpRouterAddress(ipRouterAddress.toArray()));
                            break;

                        case 1138: // DHCP enabled
                            boolean dhcpEnabled = false;

                            dhcpEnabledData.add(prepareAttributeName("common.dhcpenabled"));
                            if(listElement.getCurVal() instanceof BooleanPointer){
                                dhcpEnabled =
                                         listElement.getBooleanVal().getValue();
                                // A non-boolean value shows false and leaves the controller entry
                                // out of the map, so the DHCP delegate then adds a manual True
                                // entry.
                                dhcpEnabledMap.put(DeviceInfoSource.CONTROLLER_INFORMATION, dhcpEnabled);
                            }

                            if(totalColumns == READ_WRITE_COLUMNS){
                                dhcpEnabledData.add(DataTypeFactory.setupDhcpEnabled(dhcpEnabled));
                                Data dhcpEnabledFromCAFData = getDeviceObjectDataFromCAF(1138);
                                if ((dhcpEnabledFromCAFData != null) && (dhcpEnabledFromCAFData.getBooleanVal() != null)) {
                                    Boolean dhcpEnabledFromCAF = dhcpEnabledFromCAFData.getBooleanVal().getValue();
                                    dhcpEnabledMap.put(DeviceInfoSource.DEFAULT_FROM_CAF, dhcpEnabledFromCAF);
                                }
                            }
                            dhcpEnabledData.add(DataTypeFactory.setupDhcpEnabled(dhcpEnabled));
                            break;

                        case 542: // BBMD address list
                            int controllerObject = entry.getKey().getClassId();
                            // BBMD address lists are taken only from the BACnet device class.
                            // Other classes reporting this attribute are ignored.
                            if ((controllerObject == 173)) {
                                if(listElement.getCurVal() instanceof ValueList){
                                    ValueList controllerValue = listElement.getListof();
                                    bbmdAddressListMap.put(DeviceInfoSource.CONTROLLER_INFORMATION, listElement.getListof());
                                    // Seeds the list that getEditedBBMDInformation returns until a
                                    // BBMD source is chosen in the editor.
                                    newBBMDAddressList = controllerValue;
                                }

                                if (totalColumns == READ_WRITE_COLUMNS) {
                                    final Data bbmdEnabledFromCAFData =
                                            getBBMDObjectDataFromCAF(542);
                                    if ((bbmdEnabledFromCAFData != null) &&
                                            (bbmdEnabledFromCAFData.getListof() != null)) {
                                        final ValueList bbmdAddressListFromCAF = bbmdEnabledFromCAFData.getListof();
                                        bbmdAddressListMap.put(DeviceInfoSource.DEFAULT_FROM_CAF, bbmdAddressListFromCAF);
                                    }
                                }
                            }
                            break;

                        case 4128: // ACS version
                            if (listElement.getUnsignedLong() != null) {
                                // The value is narrowed to int. getControllerAcsVersion returns it
                                // without reading the device again.
                                acsVersion = listElement.getUnsignedLong().getValue().intValue();
                            }
                            break;

                        case 4129: // DMCS version
                            if (listElement.getUnsignedLong() != null) {
                                dmcsVersion = listElement.getUnsignedLong().getValue().intValue();
                            }
                            break;

                        case 3671: // standard version
                            if (listElement.getString() != null) {
                                standardVersion = listElement.getString().getString();
                            }
                            break;

                        case 32531: // computer name
                            computerNameData.add(prepareAttributeName("common.computername"));
                            DataType computerNameDataType = null;
                            // The factory default entry is always an empty name, so the drop-down
                            // always offers clearing the computer name.
                            computerNameMap.put(DeviceInfoSource.FACTORY_DEFAULT, EMPTY_STRING);
                            if (listElement.getCurVal() instanceof DomainString) {
                                computerName = listElement.getString().getString();
                                // An empty name from the controller is not offered as a separate
                                // choice.
                                if (! computerName.isEmpty()) {
                                    computerNameMap.put(DeviceInfoSource.CONTROLLER_INFORMATION, computerName);
                                }
                                // Stays null when the value is not a domain string. The new cell
                                // is then null while the existing cell shows an empty string.
                                computerNameDataType = DataTypeFactory.setupComputerName(computerName);
                            }

                            if(totalColumns == READ_WRITE_COLUMNS){
                                isComputerNameEditable = true;
                                String computerNameFromCAF = getDeviceObjectStringDataFromCAF(32531);
                                if (! computerNameFromCAF.isEmpty()) {
                                    computerNameMap.put(DeviceInfoSource.DEFAULT_FROM_CAF, computerNameFromCAF);
                                }
                                computerNameData.add(computerNameDataType);
                            }
                            computerNameData.add(computerName);
                            break;

                        case 50354: // background transfer status
                            // Only the label and one value are added, so this row reaches full
                            // width only in the two-column layout.
                            backgroundTransferStatusData.add(prepareAttributeName("common.backgroundTransfer.status"));
                            String backgroundTransferStatus;
                            if ((listElement.getCurVal() instanceof CCTEnum)) {
                                CCTEnum enumType = listElement.getEnum();
                                backgroundTransferStatus =
                                        DictionaryUtil.getMemberResourceString(
                                                Integer.valueOf(enumType.getContent()),
                                                2598);
                            }
                            else {
                                backgroundTransferStatus = this.UNKNOWN;
                            }
                            backgroundTransferStatusData.add(backgroundTransferStatus);
                            break;

                    }
                }
            }

            //Update the communication info with the device name
            this.communicationInfo.setDeviceName(objectName);

            // This append order fixes the row indices. The DHCP, address, mask and router rows
            // must stay consecutive for isCellEditable, and the editable rows come first.
            if (computerNameData.size() == totalColumns) {
                getBasicTableData().add(computerNameData);
                computerNameRowIndex = getBasicTableData().size() - 1;
            }
            if (instanceNumberRowData.size() == totalColumns) {
                getBasicTableData().add(instanceNumberRowData);
                instanceNumberRowIndex = getBasicTableData().size() - 1;
            }
            if (dhcpEnabledData.size() == totalColumns) {
                getBasicTableData().add(dhcpEnabledData);
                dhcpEnabledRowIndex = getBasicTableData().size() - 1;
            }
            if (ipAddressData.size() == totalColumns) {
                getBasicTableData().add(ipAddressData);
                ipAddressRowIndex = getBasicTableData().size() - 1;
            }
            if (ipMaskData.size() == totalColumns) {
                getBasicTableData().add(ipMaskData);
                ipMaskRowIndex = getBasicTableData().size() - 1;
            }
            if (ipRouterData.size() == totalColumns) {
                getBasicTableData().add(ipRouterData);
                ipRouterRowIndex = getBasicTableData().size() - 1;
            }
            if (bbmdEnabledData.size() == totalColumns) {
                getBasicTableData().add(bbmdEnabledData);
                bbmdEnabledRowIndex = getBasicTableData().size() - 1;
            }
            if (controllerNumberData.size() == totalColumns) {
                getBasicTableData().add(controllerNumberData);
                controllerNumberIndex = getBasicTableData().size() - 1;
            }
            if (objectNameData.size() == totalColumns) {
                getBasicTableData().add(objectNameData);
                objectNameIndex = getBasicTableData().size() - 1;
            }
            if (descriptionData.size() == totalColumns) {
                getBasicTableData().add(descriptionData);
                descriptionIndex = getBasicTableData().size() - 1;
            }
            if (modelData.size() == totalColumns) {
                getBasicTableData().add(modelData);
                modelNameIndex = getBasicTableData().size() - 1;
            }
            if (bootCodeData.size() == totalColumns) {
                getBasicTableData().add(bootCodeData);
                bootCodeVerRowIndex = getBasicTableData().size() - 1;
            }
            if (mainCodeData.size() == totalColumns) {
                getBasicTableData().add(mainCodeData);
                mainCodeVerRowIndex = getBasicTableData().size() - 1;
            }

            // Display radio stack version from the RadioStackVersion
            if(stackVersion != null && !stackVersion.isEmpty()){
                Vector<Object> stackVersionData = new Vector<Object>(totalColumns);
                stackVersionData.add(prepareAttributeName("common.radio.stack"));
               // For adding new device info
                for(int iCtr = 1; iCtr <= (totalColumns -1); iCtr ++){
                    stackVersionData.add(stackVersion);
                }
                getBasicTableData().add(stackVersionData);
                radiostackVerRowIndex = getBasicTableData().size() - 1;
            }

            if (systemNameData.size() == totalColumns) {
                getBasicTableData().add(systemNameData);
                systemNameIndex = getBasicTableData().size() - 1;
            }

            /* CPU and memory usage are only shown outside a plain download or when commissioning */
            if(!isDownloadProcess || isCommissioningProcess) {
                if (cpuUsageData.size() == totalColumns) {
                    getBasicTableData().add(cpuUsageData);
                }
                if (objectMemoryUsageData.size() == totalColumns) {
                    getBasicTableData().add(objectMemoryUsageData);
                }
            }

            if (systemStatusData.size() == totalColumns) {
                getBasicTableData().add(systemStatusData);
                this.statusIndex = getBasicTableData().size() -1;
            }

            Vector<Object> rowData = new Vector<Object>(totalColumns);
            rowData.add(prepareAttributeName("common.device.address"));
            // The short MAC address is shown as decimal text in every value column, for example 5
            // becomes "5".
            String macAddress = Short.toString(this.communicationInfo.getMacAddress());
            for(int iCtr = 1; iCtr <= (totalColumns -1); iCtr ++){
                rowData.add(macAddress);
            }

            getBasicTableData().add(rowData);
            macAddressIndex = getBasicTableData().size() - 1;

            //Handle the wireless devices
            if (devicePanId != null &&
                    ! devicePanId.isEmpty() &&
                    ! devicePanId.trim().equals(NO_WIRELESS_PANID)) {

                rowData = new Vector<Object>(totalColumns);
                rowData.add(new DefaultDataType(
                        ResourceManager.getInstance().getString("typeSelectionPage.connectionPoint.panidlabel")));

                for(int iCtr = 1; iCtr <= (totalColumns -1); iCtr ++){
                    rowData.add(devicePanId);
                }

                getBasicTableData().add(rowData);
                this.wirelessFlag = true;
            } else if (ieeeAddress != null && !ieeeAddress.equals("0000000000000000")) {
                rowData = new Vector<Object>(totalColumns);
                rowData.add(prepareAttributeName("common.radio.address"));

                for(int iCtr = 1; iCtr <= (totalColumns -1); iCtr ++){
                    rowData.add(ieeeAddress);
                }

                getBasicTableData().add(rowData);
                this.wirelessFlag = true;
            } else {
                this.wirelessFlag = false;
            }

            /* Unbound references are only shown outside a plain download or when commissioning */
            if(!isDownloadProcess || isCommissioningProcess) {
                if(unboundRefData.size() == totalColumns) {
                    getBasicTableData().add(unboundRefData);
                }
                else {
                    unboundRefData.add(prepareAttributeName("common.unbound.references"));
                    if(totalColumns == READ_WRITE_COLUMNS) {
                        unboundRefData.add(EMPTY_STRING);
                    }
                    unboundRefData.add(ResourceManager.getInstance().getString("false"));
                    getBasicTableData().add(unboundRefData);
                }
            }


            // Only read from the device when attribute 4400 was not in the attribute data and no
            // earlier value is held.
            if (fcCommunicationMode == DEFAULT_FC_COMMUNICATION_MODE) {
                fcCommunicationMode = ServiceUtil.readFcCommunicationMode(this.communicationInfo);
            }

            String mode = getFcCommunicationModeName(fcCommunicationMode);
            // The communication mode row is always added, unlike most rows, so its index is always
            // set after a non-empty read.
            fcCommunicationModeData.add(prepareAttributeName("common.device.communication.mode"));

            if (totalColumns == READ_WRITE_COLUMNS) {
                // The new column shows the mode the system data implies for this device, which may
                // differ from the mode read from it.
                fcCommunicationModeData.add(getFcCommunicationModeFromCAF(devicePanId, fcCommunicationMode));
            }
            fcCommunicationModeData.add(mode);
            getBasicTableData().add(fcCommunicationModeData);
            fcCommunicationModeRowIndex = getBasicTableData().size() - 1;

            if(logicEnabledData.size() == totalColumns) {
                getBasicTableData().add(logicEnabledData);
            }

            if(backgroundTransferStatusData.size() == totalColumns) {
                getBasicTableData().add(backgroundTransferStatusData);
            }

            // Display the SA Bus status button on the table based on
            // whether dynamic device are supported or not.
            FieldControllerData deviceData =
                    FieldControllerCache.getInstance().getDevice(acsVersion, dmcsVersion, deviceModel);
            if (deviceData != null) {
                if (deviceData.getProvisioningCapability() == ProvisioningCapability.DYNAMIC_DEVICES_SUPPORTED) {
                    // The button row holds a single cell and must stay the last row, because every
                    // row from buttonsRowIndex down is treated as a button row.
                    Vector<Object> saBusStatus = new Vector<Object>(1);
                    HyperlinkButton saBusStatusButton = new HyperlinkButton(
                        ResourceManager.getInstance().getString("controllerinfo.action.subordinateDeviceStatus"));
                    saBusStatusButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            // The dialog uses the open application during a download or in
                            // commissioning mode.
                            boolean useOpenApplication = isDownloadProcess ||
                                    (CCTContext.getContext().getMode() == Mode.COMMISSIONING);
                            SubordinateDeviceStatusDialog dialog =
                                new SubordinateDeviceStatusDialog(communicationInfo, useOpenApplication);
                            dialog.showDialog();
                        }
                    });
                    saBusStatus.add(saBusStatusButton);
                    getBasicTableData().addElement(saBusStatus);
                    buttonsRowIndex = getBasicTableData().size() - 1;
                }
            }
        }
    }

    /**
     * Creates and returns the data type with the item name passed
     * @param headerKey the resource key of the item name
     * @return the data type with the item name passed
     */
    private DefaultDataType prepareAttributeName(String headerKey) {
        // For example, a name resource of "Model" gives "Model" followed by the colon resource.
        String attributeNameHead =
                ResourceManager.getInstance().
                getString(headerKey) +
                ResourceManager.getInstance().getString("common.colon");
        return new DefaultDataType(attributeNameHead);
    }

    /**
     * Callers expect this method to get the Object Name of the device. It obtains the value from
     * the existing information column
     * @return objectName of the device from the original data
     */
    public String getDeviceNameFromDevice(){
        // Requires the object name row to exist. An index of -1 makes Vector.get throw.
        return getValueForExistingInfo(getBasicTableData(), this.objectNameIndex);
    }

    /**
     * Callers expect this method to get the Model Name of the device. It obtains the value from the
     * the existing information column
     * @return the device model name
     */
    public String getModelNameFromDevice(){
        return getValueForExistingInfo(getBasicTableData(), this.modelNameIndex);
    }

    /**
     * Sets the given value as target Modal Name
     * @param modelName Modal Name of the object under load/commissioning
     */
    public void setNewModelName(String modelName){
        setValueForNewInfo(modelName, getBasicTableData(), this.modelNameIndex);
    }

    /**
     * Sets the given value as target Object Name for the device
     * @param objectName Object Name of the object under load/commissioning
     */
    public void setNewObjectName(String objectName){
        setValueForNewInfo(objectName, getBasicTableData(), this.objectNameIndex);
    }

    /**
     * Sets the given value as target description for the object
     * @param description Description of the object under load/commissioning
     */
    public void setNewDescription(String description){
        setValueForNewInfo(description, getBasicTableData(), this.descriptionIndex);
    }

    /**
     * Sets the given value as target System Name for the device under load/commissioning
     * @param systemName System Name of the object under load/commissioning
     */
    public void setNewSystemName(String systemName){
        setValueForNewInfo(systemName, getBasicTableData(), this.systemNameIndex);
    }

    /**
     * Callers expect this method to get the Mac Address of the device
     *
     * @return the mac address from the existing information
     */
    public String getMacAddressFromDevice() {
        return getValueForExistingInfo(getBasicTableData(), this.macAddressIndex);
    }

    /**
     * Gets the target Model Name. It obtains the value from
     * the new information column, or the existing one when there is none
     * @return the target model name
     */
    public String getTargetModelName() {
        return getValueForNewInfo(getBasicTableData(), this.modelNameIndex);
    }

    /**
     * Gets the radio stack version of the existing device
     *
     * @return the radio stack version of the existing device
     */
    public String getRadioStackVersionFromDevice() {
        return getValueForExistingInfo(getBasicTableData(), this.radiostackVerRowIndex);
    }

    /**
     * Sets the given radio version of the object under load/commissioning.
     * Place this value under the "New Device Information"
     * @param version radio stack version of the object under load/commissioning
     */
    public void setNewRadioStackVersion(String version){
        setValueForNewInfo(version, getBasicTableData(), this.radiostackVerRowIndex);
    }

    /**
     * Specifies whether the device is having the wireless wiring
     * @return true if the device is a wireless device
     */
    public boolean isDeviceWireless(){
        return wirelessFlag;
    }

    /**
     * Is a valid model number entered
     *
     * @param modelNo model number
     *
     * @return true if the model number is valid
     */
    public boolean isModelNumberValid( String modelNo ) {

        // A null model number is accepted without consulting the device.
        if (modelNo == null){
            return true;
        }

        String cafModelNumber = getModelNameFromDevice();
        Integer acs = getControllerAcsVersion();
        Integer dmcs = getControllerDmcsVersion();

        FieldControllerData onlineControllerData = FieldControllerCache.getInstance().getAnyDeviceVersion(cafModelNumber);

        // For local display devices, set the model name to the same value
        // as the device's and set the object name, description and system
        // name to an empty string.
        if (onlineControllerData != null &&
                onlineControllerData.getDeviceType().equals("LocalDisplay")) {
            setNewModelName(cafModelNumber);
            setNewObjectName("");
            setNewDescription("");
            setNewSystemName("");
            isValidModel = true;
        } else {
            isValidModel = modelValidator.compareModelNumbers(cafModelNumber, modelNo, acs, dmcs);
        }

        return isValidModel;
    }

    /**
     * Gets whether finishing must be blocked because the model number does not match.
     *
     * @return true if finish must be invalid
     */
    public boolean isFinishInvalid(){
        // The flag is written by the table renderer, so it reflects the latest paint of the table
        // rather than a fresh check.
        return finishInvalid;
    }

    /**
     * Is a valid main code entered.
     *
     * Checks that the controller's ACS version is not newer than the tool's.
     *
     * @return true if a valid main code is entered
   */
   public boolean isValidMainCode() {
        // During a download the main code is always accepted. The version check applies only to
        // other loads.
        if(isDownloadProcess) {
            return true;
        }

        try {
            int toolAcsVersion = DatabaseCache.getInstance().getAcsVersion();
            int controllerAcsVersion = getControllerAcsVersion();
            // A failed read stores -2, which passes this check for any tool version of -2 or more.
            // For example, a controller at 7 against a tool at 6 fails, while a controller at 6
            // against a tool at 7 passes.
            if (controllerAcsVersion > toolAcsVersion){
                return false;
            }
        }
        catch(Exception ex){
            // Any exception, including a failed tool version lookup, marks the main code invalid.
            return false;
        }

        return true;
    }

    /**
     * Gets the controller ACS Version from Device
     * @return the ACS version as Integer
     */
    public Integer getControllerAcsVersion() {
        // A null value means the version has not been read yet. After one read attempt the field
        // holds a value or -2, so the device is not queried again.
        if (acsVersion == null) {
            setControllerAcsDmcsVersions();
        }
        return acsVersion;
    }

    /**
     * Gets the controller DMCS Version from Device
     * @return the DMCS version as Integer
     */
    public Integer getControllerDmcsVersion() {
        if (dmcsVersion == null) {
            setControllerAcsDmcsVersions();
        }
        return dmcsVersion;
    }

    /**
     * Set the controller ACS and DMCS versions using the attributes read from the device
     */
    private void setControllerAcsDmcsVersions() {
        Map<Integer, Integer> dataMap = ServiceUtil.readDeviceClassSetVersions(this.communicationInfo);
        Integer acsData = dataMap.get(Integer.valueOf(4128));
        // A missing version is stored as -2 rather than null, so a failed read is cached and not
        // repeated on every call.
        if (acsData == null) {
            acsVersion = ACS_VERSION_READ_FAILED;
        } else {
            acsVersion = acsData;
        }
        Integer dmcsData = dataMap.get(Integer.valueOf(4129));
        if (dmcsData == null) {
            dmcsVersion = DMCS_VERSION_READ_FAILED;
        }
        else {
            dmcsVersion = dmcsData;
        }
    }

    /**
     * Gets the controller standard version from Device
     * @return the Standard version from Device
     */
    public String getControllerStandardVersion() {
        // Read lazily and kept afterwards. clearData does not reset it.
        if (standardVersion == null) {
            standardVersion = ServiceUtil.readStandardVersion(this.communicationInfo);
        }

        return standardVersion;
    }

    /**
     * Set the type of load for this object.  The values set
     * here decide whether the new information column is shown.
     *
     * @param isDownload - true if doing a download; otherwise
     *                     the load is for another commissioning node.
     * @param isCommissioning - if the download is being Done in Commissioning mode
     */
    public void setLoadType(boolean isDownload, boolean isCommissioning){
        // Three columns are shown only for a download with an open system outside commissioning.
        // Every other combination shows only the existing information.
        if (isDownload && CCTContext.getContext().hasSystem() && !isCommissioning) {
            totalColumns = READ_WRITE_COLUMNS;
            this.headers = this.readWriteHeader;
            existingDeviceInfoColumnIndex = EXISTING_DEVICE_INFO_COLUMN_READWRITE;
            newDeviceInfoColumnIndex = NEW_DEVICE_INFO_COLUMN_READWRITE;
        }
        else {
            totalColumns = READONLY_COLUMNS;
            // The two-column header keeps the "current" title at index 1, matching
            // EXISTING_DEVICE_INFO_COLUMN_READONLY.
            this.headers = new String[]{"", this.readWriteHeader[EXISTING_DEVICE_INFO_COLUMN_READWRITE] };
            existingDeviceInfoColumnIndex = EXISTING_DEVICE_INFO_COLUMN_READONLY;
            // -1 tells setValueForNewInfo to do nothing and getValueForNewInfo to fall back to the
            // existing column.
            newDeviceInfoColumnIndex = COLUMN_UNAVAILABLE;
        }

        isDownloadProcess = isDownload;
        isCommissioningProcess = isCommissioning;
        // Source maps from the previous device are dropped here, because clearData leaves them in
        // place.
        clearEditableFields();
        // A structure change is needed because the column count and headers may have changed.
        fireTableStructureChanged();
    }

    /**
     * Enables the editable fields in the table
     */
    public void enableEditableFields() {
        this.allowEditing = true;
        if (this.buttonsRowIndex != -1) {
            // Only the button rows are repainted, since the other editable cells repaint when
            // edited.
            fireTableRowsUpdated(this.buttonsRowIndex, getBasicTableData().size()-1);
        }

    }

    /**
     * Disable the editable fields in the table.
     * It also fires a table changed event so it can be updated accurately in the grid.
     */
    public void disableEditableFields() {
        this.allowEditing = false;

        if (this.buttonsRowIndex != -1) {
            fireTableRowsUpdated(this.buttonsRowIndex, getBasicTableData().size()-1);
        }
        if(isComputerNameEditable)
        {
            // Each editable cell gets its own repaint event, so its combo renderer draws again in
            // the disabled state.
            fireTableChanged(new TableModelEvent(this,this.computerNameRowIndex,
                    this.computerNameRowIndex, newDeviceInfoColumnIndex));
        }
        if(isInstanceNumberEditable)
        {
            fireTableChanged(new TableModelEvent(this,this.instanceNumberRowIndex,
                    this.instanceNumberRowIndex, newDeviceInfoColumnIndex));
        }
        if(isIPInformationEditable)
        {
            // One event covers DHCP through router, which relies on those rows being consecutive.
            fireTableChanged(new TableModelEvent(this,this.dhcpEnabledRowIndex,
                    this.ipRouterRowIndex, newDeviceInfoColumnIndex));
        }
        if (isBBMDInformationEditable) {
            fireTableChanged(new TableModelEvent(this,this.bbmdEnabledRowIndex,
                    this.bbmdEnabledRowIndex, newDeviceInfoColumnIndex));
        }
    }

    /**
     * Clears all the selectable values of the editable fields.
     */
    private void clearEditableFields() {
        computerNameMap.clear();
        instanceNumberMap.clear();
        dhcpEnabledMap.clear();
        ipAddressMap.clear();
        ipMaskMap.clear();
        ipRouterMap.clear();
        bbmdEnabledMap.clear();
        bbmdAddressListMap.clear();
    }

    /**
     * Gets the main code version from existing information
     *
     * @return the main code version from existing information
     */
    public String getDeviceMainCodeVersion() {
        return getValueForExistingInfo(getBasicTableData(), this.mainCodeVerRowIndex);
    }

    /**
     * Sets the main code version as target version.
     * Place this value under the "New Device Information"
     * @param version the main version as the target version to be placed
     */
    public void setNewMainCodeVersion(String version) {
        setValueForNewInfo(version, getBasicTableData(), this.mainCodeVerRowIndex);
    }

    /**
     * Gets the boot code version from existing information
     *
     * @return the boot code version from existing information
     */
    public String getDeviceBootCodeVersion() {
        return getValueForExistingInfo(getBasicTableData(), this.bootCodeVerRowIndex);
    }


    /**
     * Sets the boot code version as target version.
     * Place this value under the "New Device Information"
     * @param version the boot code version
     */
    public void setNewBootCodeVersion(String version) {
        setValueForNewInfo(version, getBasicTableData(), this.bootCodeVerRowIndex);
    }

    /**
     * Sets the communications mode of the device.
     * Place this value under the "New Device Information"
     *
     * @param newMode the new communication mode
     */
    public void setNewFcCommunicationMode(final int newMode) {
        setValueForNewInfo(getFcCommunicationModeName(newMode), getBasicTableData(), fcCommunicationModeRowIndex);
    }

    /**
     * Returns the device object string data for the given attribute id from the available node.
     *
     * @param attributeId the attribute id value
     *
     * @return the data read from CAF, or an empty string
     */
    private String getDeviceObjectStringDataFromCAF(int attributeId) {
        final Data data = getDeviceObjectDataFromCAF(attributeId);
        // An empty string rather than null lets callers test the result with isEmpty directly.
        return ((data != null) && (data.getString() != null)) ? data.getString().getString() : "";
    }

    /**
     * Returns the device object data the given attribute id from the available node.
     *
     * @param attributeId the attribute id value
     *
     * @return the data read from CAF
     */
    private Data getDeviceObjectDataFromCAF(int attributeId) {
        // Assumes the system holds a node of instance class 8. Without one, getItemId is called on
        // null.
        SystemNode deviceNode = SystemNodeCollection.getInstance().findNodeFromInstanceClass(8);
        return ServiceUtil.readPropertyValue(
                new GUIDIdentifier(deviceNode.getItemId()), attributeId);
    }

    /**
     * Returns the name of the device from the available node.
     *
     * @return the name of the device read from CAF
     */
    private String getDeviceNameFromCAF(){
        return SystemNodeCollection.getInstance().findNodeFromInstanceClass(8).getLabel();
    }

    /**
     * Returns the description of the device from the available node.
     *
     * @return the description of the device read from CAF
     */
    private String getDeviceDescriptionFromCAF(){
        return SystemNodeCollection.getInstance().findNodeFromInstanceClass(8).getDescription();
    }

    /**
     * Returns the BACnet device object data the given attribute id from the available node.
     *
     * @param attributeId the attribute id value
     *
     * @return the data read from CAF for the device
     */
    private Data getBBMDObjectDataFromCAF(int attributeId) {
        final SystemNode bbmdNode =
                SystemNodeCollection.getInstance().findNodeFromInstanceClass(173);
        // Without a BACnet device node, the system data supplies no BBMD values and no sources are
        // added for them.
        if(bbmdNode == null){
            return null;
        }
        return ServiceUtil.readPropertyValue(
                bbmdNode.getIdentifier(), attributeId);
    }

    /**
     * Returns the instance number of the device from the available node.
     *
     * @return the instance number of the device read from CAF
     */
    private Integer getInstanceNumberFromCAF(){
        return CCTContext.getContext().getSystem().getSystemInfo().getCommunicationInfo().getInstanceNumber();
    }

    /**
     * Returns the name of the control sequence from the available node.
     *
     * @return the name of the control sequence read from CAF
     */
    private String getControlSequenceNameFromCAF(){
        return CCTContext.getContext().getSystem().getSystemInfo().getSystemName();
    }

    /**
     * Returns the bus communications mode type read from CAF of the device.
     *
     * @param devicePanId the device pan id
     * @param currentControllerMode the current communication mode
     *
     * @return the bus communications mode type read from CAF
     */
    private String getFcCommunicationModeFromCAF(final String devicePanId,
            final int currentControllerMode) {

        String n2Reference = null;
        try {
            n2Reference = ServiceFactory.getInstance().getHardwareServices().getN2SlaveObjectId();
        }
        catch (ServiceException e) {
            LOGGER.error("An error occurred while getting the N2 Slave object", e);
        }

        // Modes: 0 wired, 1 wireless, 2 N2 slave, 4 kept as read from the controller
        int fcBusMode = currentControllerMode;
        // An N2 slave object in the system forces mode 2 whatever the device reports.
        if (n2Reference != null) {
            fcBusMode = 2;
        }
        else if (fcBusMode != 4) {
            if ((devicePanId == null) || (devicePanId.trim().equals(NO_WIRELESS_PANID)) || devicePanId.isEmpty()) {
                fcBusMode = 0;
            }
            else {
                fcBusMode = 1;
            }
        }

        return getFcCommunicationModeName(fcBusMode);
    }

    /**
     * Get value for the device from the table data (existing information column) at given row index.
     *
     * @param tableData the table data
     * @param rowIndex the row index
     *
     * @return the value as a string
     */
    private String getValueForExistingInfo(Vector<Vector<Object>> tableData, int rowIndex) {
        // rowIndex must name an existing row. An unset index of -1 makes Vector.get throw.
        if((tableData != null) && !tableData.isEmpty()){
            Vector<Object> rowData = tableData.get(rowIndex);
            Object value = rowData.get(existingDeviceInfoColumnIndex);
            if (value instanceof DataType) {
                return ((DataType)value).getData();
            } else if (value instanceof Integer) {
                return ((Integer)value).toString();
            } else {
                // Cells that are neither data types nor Integers must be Strings, or the cast
                // throws.
                return (String)value;
            }
        }
        return EMPTY_STRING;
    }

    /**
     * Get value from the table data (new information column, or the existing
     * one when there is none) at given row index.
     *
     * @param tableData the table data
     * @param rowIndex the row index
     *
     * @return the value as a string
     */
    private String getValueForNewInfo(Vector<Vector<Object>> tableData, int rowIndex) {
        if((tableData != null) && (tableData.size() > 0)){
            Vector<Object> rowData = tableData.get(rowIndex);
            // In the two-column layout this reads the existing column, so callers always get a
            // value.
            final int column = (newDeviceInfoColumnIndex == COLUMN_UNAVAILABLE) ? existingDeviceInfoColumnIndex : newDeviceInfoColumnIndex;
            final Object cellData = rowData.get(column);
            if (cellData instanceof DataType) {
                return ((DataType)cellData).getData();
            } else {
                // The cell must be non-null. A null instance number taken from the system data
                // would throw here.
                return cellData.toString();
            }
        }
        return EMPTY_STRING;
    }

    /**
     * Set value for the device in the table data (existing information column) at given row index.
     *
     * @param value the string value
     * @param tableData the table data
     * @param rowIndex the row index
     */
    private void setValueForExistingInfo(String value, Vector<Vector<Object>> tableData, int rowIndex) {
        // An index of -1 still passes the size test, so rowIndex must name an existing row.
        if((tableData != null) && (tableData.size() > rowIndex)){
            Vector<Object> rowData = tableData.get(rowIndex);
            if((rowData != null) &&  rowData.size() > EXISTING_DEVICE_INFO_COLUMN_READONLY){
                // Replaces the cell with a plain String, even if it held a data type.
                rowData.set(existingDeviceInfoColumnIndex , value);

                fireTableCellUpdated(rowIndex, existingDeviceInfoColumnIndex);
            }
        }
    }

    /**
     * Set value in the table data (new information column) at given row index.
     *
     * @param value the string value
     * @param tableData the table data
     * @param rowIndex the row index
     */
    private void setValueForNewInfo(String value, Vector<Vector<Object>> tableData, int rowIndex) {

        // Writing new values is ignored entirely in the two-column layout.
        if (newDeviceInfoColumnIndex == COLUMN_UNAVAILABLE) {
            return;
        }

        if(tableData != null && tableData.size() > rowIndex){
            Vector<Object> rowData = tableData.get(rowIndex);
            if(rowData != null && rowData.size() > EXISTING_DEVICE_INFO_COLUMN_READONLY){
                // The cell becomes a plain String, which getValueForNewInfo returns through
                // toString.
                rowData.set(newDeviceInfoColumnIndex, value);
                fireTableCellUpdated(rowIndex, newDeviceInfoColumnIndex);
            }
        }
    }

    /**
     * Sets a value at the passed row and column.
     *
     * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
     * @param aValue the new value
     * @param row row of the target column
     * @param column column of the target cell
     */
    public void setValueAt(Object aValue, int row, int column) {
        super.setValueAt(aValue, row, column);

        // Null or empty values are stored but do not update the drop-down maps or fire a table
        // change.
        if((aValue != null) && !aValue.toString().isEmpty()) {

            //For the new editing devices in the table, the details are placed in the map
            // to enable them to appear in the drop down
            if(column == newDeviceInfoColumnIndex) {
                if(row == computerNameRowIndex) {
                    String newNameValue = aValue.toString();
                    // A typed value already offered by another source is not duplicated as a
                    // manual entry. A new typed value replaces the previous manual one, so at most
                    // one manual entry exists.
                    if (! computerNameMap.containsValue(newNameValue)) {
                        computerNameMap.put(DeviceInfoSource.MANUAL, newNameValue);
                    }
                }
                else if(row == instanceNumberRowIndex) {
                    // The value must be numeric, or Integer.valueOf throws NumberFormatException.
                    Integer newInstanceNumberValue = Integer.valueOf(aValue.toString());
                    if (! instanceNumberMap.containsValue(newInstanceNumberValue)) {
                        instanceNumberMap.put(DeviceInfoSource.MANUAL, newInstanceNumberValue);
                    }
                } else if(row == ipAddressRowIndex) {
                    String newIPValue = aValue.toString();
                    if (! ipAddressMap.containsValue(newIPValue)) {
                        ipAddressMap.put(DeviceInfoSource.MANUAL, newIPValue);
                    }
                } else if(row == ipMaskRowIndex) {
                    String newIPValue = aValue.toString();
                    if (! ipMaskMap.containsValue(newIPValue)) {
                        ipMaskMap.put(DeviceInfoSource.MANUAL, newIPValue);
                    }
                } else if(row == ipRouterRowIndex) {
                    String newIPValue = aValue.toString();
                    if (! ipRouterMap.containsValue(newIPValue)) {
                        ipRouterMap.put(DeviceInfoSource.MANUAL, newIPValue);
                    }
                }
            }

            // A full data change lets the combos rebuild their options from the updated maps.
            fireTableDataChanged();
        }
    }

    /**
     * Gets the system status from existing information
     *
     * @return the system status from existing information
     */
    public String getSystemStatus() {
         return getValueForExistingInfo(getBasicTableData(), statusIndex);
    }

    /**
     * Startup code version cannot be null.
     *
     * @return a non-null StartupCodeVersion
     */
    public Version getStartupCodeVersion() {
        return startupCodeVersion;
    }

    /**
     * Gets the model enumeration id read from the device.
     *
     * @return the model Enum Id
     */
    public int getModelEnumIdFromDevice() {
        return modelEnumId;
    }

    /**
     * Gets the customized table cell renderer function
     *
     * @return the customized table cell renderer function
     */
    public TableCellRenderer getTableCellRenderer() {
        // A new renderer is returned on each call. All of them share this model's state.
        return new DeviceInfoTableCellRenderer();
    }

    /**
     * Gets the customized table cell editor
     *
     * @return the customized table cell editor
     */
    public TableCellEditor getTableCellEditor() {
        return new DeviceInfoTableCellEditor();
    }

    /**
     * Gets the Fc communication mode from the existing device
     *
     * @return the Fc communication mode from the existing device
     */
    public int getFcCommunicationModeFromDevice() {
        return fcCommunicationMode;
    }

    /**
     * Returns the edited computer name that will be saved to the device
     * @return the edited computer name that will be saved to the device.
     *         Returns null if the computer name is not editable.
     */
    public StringDataType getEditedComputerName() {
        if(isComputerNameEditable && (computerNameRowIndex != -1)) {
            // The cast relies on the new computer name cell holding a StringDataType. It is null
            // when the device value was not a domain string.
            return (StringDataType)this.getValueAt(computerNameRowIndex, newDeviceInfoColumnIndex);
        }
        return null;
    }

    /**
     * Returns the edited BBMD information that will be saved to the device
     * @return the edited BBMD information that will be saved to the device.
     *         Returns null if the BBMD information is not editable.
     */
    public Map<Integer, Data> getEditedBBMDInformation() {
        Map<Integer, Data> result = null;

        if(isBBMDInformationEditable && (bbmdEnabledRowIndex != -1)) {
            result = new HashMap<Integer, Data>(2);
            // The enabled value comes from the new cell. The address list follows the last BBMD
            // source chosen in the editor, and is null if that source had no list.
            result.put(673,
                    ((BooleanDataType)
                            this.getValueAt(this.bbmdEnabledRowIndex, newDeviceInfoColumnIndex)).getDomainData());
            Data data = new Data();
            data.setListof(newBBMDAddressList);
            result.put(542, data);
        }
        return result;
    }

    /**
     * Returns the edited instance number that will be saved to the device
     * @return the edited instance number that will be saved to the device.
     *         Returns null if the instance number is not editable.
     */
    public DefaultIntegerDataType getEditedInstanceNumber() {
        if(isInstanceNumberEditable && (instanceNumberRowIndex != -1)) {
            return (DefaultIntegerDataType)this.getValueAt(instanceNumberRowIndex, newDeviceInfoColumnIndex);
        }
        return null;
    }

    /**
     * Returns DHCP Enabled that will be saved to the device
     * @return DHCP enabled that will be saved to the device.
     *         Returns null if the DHCP Enabled is not editable.
     */
    public BooleanDataType getEditedDHCPEnabled() {
        if(isIPInformationEditable && (dhcpEnabledRowIndex != -1)) {
            return (BooleanDataType)this.getValueAt(dhcpEnabledRowIndex, newDeviceInfoColumnIndex);
        }
        return null;
    }

    /**
     * Returns the edited IP configuration information that will be saved to the device
     * @return <code>Map</code> containing the new IP configuration.
     *         The map is empty if the IP information is not editable.
     */
    public Map<Integer,DataType> getEditedIPInformation() {

        // The map is returned even when IP information is not editable, in which case it is empty.
        Map<Integer, DataType> result = new HashMap<Integer, DataType>(4);

        if(isIPInformationEditable) {
            if(dhcpEnabledRowIndex != -1) {
                result.put(1138,
                        (DataType)this.getValueAt(dhcpEnabledRowIndex, newDeviceInfoColumnIndex));
            }
            if(ipAddressRowIndex != -1) {
                result.put(1135,
                        (DataType)this.getValueAt(ipAddressRowIndex, newDeviceInfoColumnIndex));
            }
            if(ipMaskRowIndex != -1) {
                result.put(1136,
                        (DataType)this.getValueAt(ipMaskRowIndex, newDeviceInfoColumnIndex));
            }
            if(ipRouterRowIndex != -1) {
                result.put(1137,
                        (DataType)this.getValueAt(ipRouterRowIndex, newDeviceInfoColumnIndex));
            }
        }
        return result;
    }

    /**
     * Returns the static configurable information
     * @return <code>Map</code> containing the static configurable information
     */
    public Map<Integer,DataType> getStaticConfigurableInformation() {
        Map<Integer, DataType> result = new HashMap<Integer, DataType>(1);
        if(controllerNumberIndex != -1) {
            // In the two-column layout the column index is -1, so the row's value lookup fails.
            // Callers rely on the three-column layout.
            result.put(6056,
                    (DataType)this.getValueAt(controllerNumberIndex, newDeviceInfoColumnIndex));
        }
        return result;
    }

    /**
     * Checks whether the edited computerName is valid
     * @return true if the computer name is not editable or the edited value is valid.
     */
    private boolean isEditedComputerNameValid() {
        if(isComputerNameEditable) {
            final String editedComputerName =
                    getValueForNewInfo(getBasicTableData(), computerNameRowIndex);
            final StringDataType computerName =
                (StringDataType)DataTypeFactory.setupComputerName(editedComputerName);
            return computerName.isValid();
        }
        return true;
    }

    /**
     * Gets whether a Device instance Number is a valid entry
     * @return true if the instance number is not editable or the edited value is valid
     */
    private boolean isEditedInstanceNumberValid() {
        if ((this.instanceNumberRowIndex != -1) && this.isInstanceNumberEditable) {
            final String value = getValueForNewInfo(getBasicTableData(), instanceNumberRowIndex);
            return InstanceNumber.isValidInstanceNumber(value);
        }
        return true;
    }

    /**
     * Gets whether the IP configuration values are valid
     * @return true if the new IP Configuration is not editable or is valid.
     */
    private boolean isEditedIPInformationValid() {
        if (this.dhcpEnabledRowIndex != -1 && isIPInformationEditable) {
            final BooleanDataType dhcpEnabled =
                    (BooleanDataType)this.getValueAt(dhcpEnabledRowIndex, newDeviceInfoColumnIndex);
            // A missing DHCP value counts as invalid, which blocks finishing.
            if (dhcpEnabled != null) {
                if (dhcpEnabled.getBooleanData().equals(Boolean.FALSE)) {
                    DataType ipAddress = (DataType)this.getValueAt(ipAddressRowIndex, newDeviceInfoColumnIndex);
                    DataType ipMask = (DataType)this.getValueAt(ipMaskRowIndex, newDeviceInfoColumnIndex);
                    DataType ipRouter = (DataType)this.getValueAt(ipRouterRowIndex, newDeviceInfoColumnIndex);
                    // Static addresses are required only when DHCP is off. With DHCP on, the
                    // address fields are not checked.
                    return (ipAddress.isValid() && ipMask.isValid() && ipRouter.isValid());
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Gets whether the specified device attributes are valid
     * @return true if the table is read-only or all editable attributes are valid
     */
    public boolean areEditableFieldsValid() {
        // The two-column layout has nothing editable, so it is always valid.
        return ((this.totalColumns == READONLY_COLUMNS) ||
            (isEditedComputerNameValid() &&
                isEditedInstanceNumberValid() &&
                isEditedIPInformationValid()));
    }

    /**
     * A cell editor for this table. It delegates the cell editing to the
     * editor of the editable row in the new information column and
     * shows the buttons of the button rows.
     *
     */
    private class DeviceInfoTableCellEditor extends AbstractCellEditor
        implements TableCellEditor, CellEditorListener{

        // The cell editor that is currently active
        private GenericDataTypeTableCellEditor<?> currentCellEditor;

        /**
         * Set while stopCellEditing runs, because the delegate's stop fires editingStopped back on
         * this editor. Without the flag, that callback would call stopCellEditing again.
         */
        private boolean isStopping;

        /**
         * Constructor
         */
        DeviceInfoTableCellEditor(){
        }

        /**
         * {@inheritDoc}
         *
         * @see javax.swing.AbstractCellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue() {
            if (this.currentCellEditor == null) {
                return null;
            }
            // The delegate's value is converted to text, so setValueAt receives a String.
            return this.currentCellEditor.getCellEditorValue().toString();
        }

        /**
         * {@inheritDoc}
         *
         * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
         */
        public Component getTableCellEditorComponent(JTable table, Object value,
                    boolean isSelected, int row, int column) {

            // Detaches from the previous delegate so a stale editor cannot stop or cancel this
            // one.
            if(this.currentCellEditor != null) {
                this.currentCellEditor.removeCellEditorListener(this);
            }

            // The button itself serves as the editor so clicks reach its listener. Its enabled
            // state follows allowEditing.
            if ((buttonsRowIndex != -1) && (row >= buttonsRowIndex)) {
                JButton button = (JButton)value;
                if(value != null) {
                    button.setEnabled(allowEditing);
                }
                return button;
            }

            this.currentCellEditor = null;

            /*
             * There are no fields which can be edited on the Existing Device Information
             * Colum therefore the cell editor for the row for that column
             * is set to null. This editor does not support edit on click.
             */
            if(column == newDeviceInfoColumnIndex){
                if (row == computerNameRowIndex) {
                    this.currentCellEditor = computerNameCellEditor;
                }
                else if (row == instanceNumberRowIndex && isInstanceNumberEditable) {
                    this.currentCellEditor = instanceNumberCellEditor;
                }
                else if (row == dhcpEnabledRowIndex && isIPInformationEditable) {
                    this.currentCellEditor = dhcpEnabledCellEditor;
                }
                else if (row == ipAddressRowIndex && isIPInformationEditable) {
                    this.currentCellEditor = ipAddressCellEditor;
                }
                else if (row == ipMaskRowIndex && isIPInformationEditable) {
                    this.currentCellEditor = ipMaskCellEditor;
                }
                else if (row == ipRouterRowIndex && isIPInformationEditable) {
                    this.currentCellEditor = ipRouterCellEditor;
                }
                else if (row == bbmdEnabledRowIndex && isBBMDInformationEditable) {
                    this.currentCellEditor = bbmdEnabledCellEditor;
                }
            }

            // Returning null means no editor component is shown for this cell.
            if (this.currentCellEditor == null) {
                return null;
            }

            final Component currentComponent =
                    currentCellEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
            currentCellEditor.addCellEditorListener(this);
            return currentComponent;
        }


        /**
         * {@inheritDoc}
         *
         * @see javax.swing.event.CellEditorListener#editingCanceled(javax.swing.event.ChangeEvent)
         */
        public void editingCanceled(ChangeEvent e) {
            // Forwards the delegate's event to this editor's listeners, then clears it so later
            // events are built fresh.
            this.changeEvent = e;
            cancelCellEditing();
            this.changeEvent = null;
        }

        /**
         * {@inheritDoc}
         *
         * @see javax.swing.event.CellEditorListener#editingStopped(javax.swing.event.ChangeEvent)
         */
        public void editingStopped(ChangeEvent e) {
            if (! this.isStopping) {
                this.changeEvent = e;
                if(this.currentCellEditor != null) {
                    // Detached first so the stop below does not call back into this listener.
                    this.currentCellEditor.removeCellEditorListener(this);
                }
                stopCellEditing();
                this.changeEvent = null;
            }
        }

        /**
         * {@inheritDoc}
         *
         * @see javax.swing.AbstractCellEditor#cancelCellEditing()
         */
        public void cancelCellEditing() {
            if(this.currentCellEditor != null) {
                // Detaching before cancelling keeps the delegate's cancel event from calling
                // editingCanceled and cancelling again.
                this.currentCellEditor.removeCellEditorListener(this);
                this.currentCellEditor.cancelCellEditing();
            }
            super.cancelCellEditing();
        }

        /**
         * {@inheritDoc}
         *
         * @see javax.swing.AbstractCellEditor#stopCellEditing()
         */
        public boolean stopCellEditing() {
            boolean stopped = true;
            this.isStopping = true;
            if(this.currentCellEditor != null) {
                // If the delegate rejects its value, editing stays open and the listener stays
                // attached.
                stopped = this.currentCellEditor.stopCellEditing();
                if (stopped) {
                    this.currentCellEditor.removeCellEditorListener(this);
                }
            }
            this.isStopping = false;
            if (! stopped) {
                return false;
            }
            return super.stopCellEditing();
        }
    }

    /**
     * Comparator used by the DeviceInfoTableModel for sorting the {@link DeviceInfoDataSourceComboBox} entries.
     *
     * @param <T> the type of the entryies being compared
     */
    protected static class GenericOptionComparator<T extends Comparable<T>>
        implements Comparator<Map.Entry<DeviceInfoSource, T>> {

        /**
         * Entries are ordered by value first, then by source sort order. Equal values from
         * different sources keep a fixed order, for example two entries holding the same address.
         */
        public int compare(Entry<DeviceInfoSource, T> o1, Entry<DeviceInfoSource, T> o2) {
            T o1Value = o1.getValue();
            // A null first value skips the value comparison and orders only by source.
            if (o1Value != null) {
                int valueCompare = o1Value.compareTo(o2.getValue());
                if (valueCompare != 0) {
                    return valueCompare;
                }
            }
            return Integer.compare(o1.getKey().getSortOrder(), o2.getKey().getSortOrder());
        }
    }

    /**
     * Implementation of {@link Entry} for use in the {@link DeviceInfoDataSourceComboBox} to sort
     * and properly display the True/False options.
     */
    private class CustomOptionEntry implements Entry<DeviceInfoSource, Option> {

        /**
         * Used because the BBMD and DHCP maps hold Booleans while the combos need Option values.
         * It does not override equals, so two entries compare by identity.
         */
        private DeviceInfoSource key;
        private Option option;

        CustomOptionEntry(DeviceInfoSource key, Option option) {
            this.key = key;
            this.option = option;
        }

        public DeviceInfoSource getKey() {
            return key;
        }

        public Option getValue() {
            return option;
        }

        public Option setValue(Option value) {
            Option result = option;
            option = value;
            return result;
        }
    }

    /**
     * Renderer for this table. It uses the combo box renderers for the
     * editable rows, the buttons for the button rows and a JLabel otherwise,
     * highlighting values that need attention.
     *
     */
    private class DeviceInfoTableCellRenderer extends DefaultTableCellRenderer {

        /**
         * Constructor
         */
        public DeviceInfoTableCellRenderer(){

        }


        /**
         * {@inheritDoc}
         *
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {

            // Button rows render the button itself, disabled while editing is disallowed.
            if ((buttonsRowIndex != -1) && (row >= buttonsRowIndex)) {
                JButton button = (JButton)value;
                if(value != null) {
                    button.setEnabled(allowEditing);
                }
                return button;
            }

            else if(column == newDeviceInfoColumnIndex){
                if(row == computerNameRowIndex){
                    @SuppressWarnings("unchecked")
                    DeviceInfoDataSourceComboBox<String> computerNameComboBox =
                        (DeviceInfoDataSourceComboBox<String>)computerNameCellRenderer.getTableCellRendererComponent(
                                table, value, isSelected, hasFocus, row, column);
                    // Assumes the new computer name cell holds a StringDataType. An invalid name
                    // keeps its value and only gains a tooltip.
                    StringDataType computerName = (StringDataType)value;
                    if (!computerName.isValid()) {
                        computerNameComboBox.setToolTipText(
                                ResourceManager.getInstance().getString("deviceinfo.computername.invalid"));
                    }
                    return computerNameComboBox;
                }
                else if(row == instanceNumberRowIndex && isInstanceNumberEditable) {
                    @SuppressWarnings("unchecked")
                    DeviceInfoDataSourceComboBox<Integer> instanceNumberComboBox =
                            (DeviceInfoDataSourceComboBox<Integer>)instanceNumberCellRenderer.getTableCellRendererComponent(
                                    table, value, isSelected, hasFocus, row, column);
                    DefaultIntegerDataType instanceNumber = (DefaultIntegerDataType)value;
                    if (!instanceNumber.isValid()) {
                        instanceNumberComboBox.setToolTipText(
                                ResourceManager.getInstance().getString("deviceinfo.instancenumber.invalid"));
                    }
                    return instanceNumberComboBox;
                }
                else if (isIPInformationEditable) {
                    if(row == dhcpEnabledRowIndex) {
                        @SuppressWarnings("unchecked")
                        DeviceInfoDataSourceComboBox<Boolean> dhcpEnabledComboBox =
                            (DeviceInfoDataSourceComboBox<Boolean>)dhcpEnabledCellRenderer.getTableCellRendererComponent(
                                        table, value, isSelected, hasFocus, row, column);
                        return dhcpEnabledComboBox;
                    }
                    else if (row == ipAddressRowIndex) {
                        @SuppressWarnings("unchecked")
                        DeviceInfoDataSourceComboBox<String> comboBox =
                            (DeviceInfoDataSourceComboBox<String>)ipAddressCellRenderer.getTableCellRendererComponent(
                                    table, value, isSelected, hasFocus, row, column);
                        ArrayDataType ipAddress = (ArrayDataType)value;
                        if (!ipAddress.isValid()) {
                            comboBox.setToolTipText(
                                    ResourceManager.getInstance().getString("deviceinfo.ipaddress.invalid"));
                        }
                        return comboBox;
                    }
                    else if (row == ipMaskRowIndex) {
                        @SuppressWarnings("unchecked")
                        DeviceInfoDataSourceComboBox<String> comboBox =
                            (DeviceInfoDataSourceComboBox<String>)ipMaskCellRenderer.getTableCellRendererComponent(
                                    table, value, isSelected, hasFocus, row, column);
                        ArrayDataType ipAddress = (ArrayDataType)value;
                        if (!ipAddress.isValid()) {
                            comboBox.setToolTipText(
                                    ResourceManager.getInstance().getString("deviceinfo.ipmask.invalid"));
                        }
                        return comboBox;
                    }
                    else if (row == ipRouterRowIndex) {
                        @SuppressWarnings("unchecked")
                        DeviceInfoDataSourceComboBox<String> comboBox =
                            (DeviceInfoDataSourceComboBox<String>)ipRouterCellRenderer.getTableCellRendererComponent(
                                    table, value, isSelected, hasFocus, row, column);
                        ListOfDataType ipAddressList = (ListOfDataType)value;
                        if (!ipAddressList.isValid()) {
                            comboBox.setToolTipText(
                                    ResourceManager.getInstance().getString("deviceinfo.ipaddress.invalid"));
                        }
                        return comboBox;
                    }
                }

                if (isBBMDInformationEditable) {
                    if (row == bbmdEnabledRowIndex) {
                        return bbmdEnabledCellRenderer.getTableCellRendererComponent(
                                        table, value, isSelected, hasFocus, row, column);
                    }
                }
            }

            JLabel comp = (JLabel)super.getTableCellRendererComponent(table, value,
                    isSelected, hasFocus, row, column);

            // Reset on every plain cell render. Only the model row in the existing column sets it
            // true again, so the final value depends on paint order.
            finishInvalid = false;

            // NOTE!!! When adding to this list remember finishInvalid
            //         is set to false by default.

            if(row == modelNameIndex && isValidColumnToVerify(column) && !isValidModel){
                comp.setForeground(Color.red);
                comp.setToolTipText(ResourceManager.getInstance().
                        getString("deviceinfo.modalnumber.mismatch"));
                finishInvalid = true;

            }
            else if(row == mainCodeVerRowIndex && isValidColumnToVerify(column)
                    && (!isValidMainCode() || !isValidCurrentAppMainCode)){
                comp.setForeground(Color.red);
                comp.setToolTipText(ResourceManager.getInstance().
                        getString("deviceinfo.maincode.newversion"));
            }
            else if(row == statusIndex && isValidColumnToVerify(column) &&
                    // 6 of enumeration set 25: running application status
                    !getSystemStatus().equals
                    (DictionaryUtil.getMemberResourceString(6, 25))){
                comp.setForeground(Color.red);
                // The status is always shown in red when it is not running, but the tooltip is
                // skipped during a download.
                if(!isDownloadProcess){
                    comp.setToolTipText(ResourceManager.getInstance().getString("deviceinfo.application.status"));
                }
            }
            else if(row == radiostackVerRowIndex && isValidColumnToVerify(column) && !isValidRadioStackVersion){
                comp.setForeground(Color.red);
                comp.setToolTipText(ResourceManager.getInstance().getString("deviceinfo.radioverion.diffversion"));
            }
            else if((row == fcCommunicationModeRowIndex) && isValidColumnToVerify(column) &&
                    (getValueForExistingInfo(getBasicTableData(), fcCommunicationModeRowIndex).equals(UNKNOWN))){
                comp.setForeground(Color.red);
                comp.setToolTipText(ResourceManager.getInstance().getString("deviceinfo.communicationmode.unknown"));
            }
            else {
                comp.setForeground(table.getForeground());
                comp.setToolTipText(null);
            }

            // Removes the focus border so the label matches the combo cells.
            setBorder(noFocusBorder);
            return comp;
        }

        /**
         * Check if the column need to be verified
         *
         * @param column the column to check for
         *
         * @return true if column need to be verified
         */
        private boolean isValidColumnToVerify(int column){
            // Only the existing device column is checked for warnings.
            if(column != existingDeviceInfoColumnIndex){
                return false;
            }
            return true;
        }
    }

    /**
     * Gets the Computer Name value from the existing device
     *
     * @return the computer name
     */
    public String getComputerNameFromDevice() {
        // Requires the computer name row. An unset index throws from Vector.get.
        return getValueForExistingInfo(getBasicTableData(), computerNameRowIndex);
    }

    /**
     * Gets the IP Configuration values from the existing device
     *
     * @return the IP configuration parameters from the existing device
     */
    public Map<Integer,DataType> getIPInformationFromDevice() {

        Map<Integer, DataType> result = new HashMap<Integer, DataType>(4);

        if(dhcpEnabledRowIndex != -1) {
            result.put(1138,
                    (DataType)this.getValueAt(dhcpEnabledRowIndex, existingDeviceInfoColumnIndex));
        }
        if(ipAddressRowIndex != -1) {
            result.put(1135,
                    (DataType)this.getValueAt(ipAddressRowIndex, existingDeviceInfoColumnIndex));
        }
        if(ipMaskRowIndex != -1) {
            result.put(1136,
                    (DataType)this.getValueAt(ipMaskRowIndex, existingDeviceInfoColumnIndex));
        }
        if(ipRouterRowIndex != -1) {
            result.put(1137,
                    (DataType)this.getValueAt(ipRouterRowIndex, existingDeviceInfoColumnIndex));
        }
        return result;
    }

    /**
     * Gets the BBMD Configuration values from the existing device
     *
     * @return the BBMD configuration parameters from the existing device
     */
    public Map<Integer, Data> getBBMDInformationFromDevice() {

        Map<Integer, Data> result = new HashMap<Integer, Data>(2);

        if(bbmdEnabledRowIndex != -1) {
            result.put(673,
                    ((BooleanDataType)this.getValueAt(this.bbmdEnabledRowIndex,
                            existingDeviceInfoColumnIndex)).getDomainData());
            Data data = new Data();
            // Always reports the controller's own list, whatever was chosen in the editor.
            data.setListof(bbmdAddressListMap.get(DeviceInfoSource.CONTROLLER_INFORMATION));
            result.put(542, data);
        }
        return result;
    }

    /**
     * Gets the the Instance Number from the existing device
     *
     * @return the instance number from the existing device
     */
    public Integer getInstanceNumberFromDevice() {
        // The existing cell must hold numeric text, or Integer.valueOf throws
        // NumberFormatException.
        return Integer.valueOf(getValueForExistingInfo(getBasicTableData(), instanceNumberRowIndex));
    }

    /**
     * Gets whether the IP address from the device is obtained by DHCP
     *
     * @return true if the IP address is obtained by DHCP
     */
    public Boolean getDHCPEnabledFromDevice(){
        Vector<Vector<Object>> tableData = getBasicTableData();
        if((tableData != null) && !tableData.isEmpty() && (dhcpEnabledRowIndex != -1)) {
                Vector<Object> rowData = tableData.get(dhcpEnabledRowIndex);
                // Assumes the existing DHCP cell is a BooleanDataType, which handleControllerInfo
                // always stores there.
                BooleanDataType value = (BooleanDataType)rowData.get(existingDeviceInfoColumnIndex);
                return value.getDomainData().getBooleanVal().getValue();
        }
        return null;
    }

    /**
     * Gets the communication information  of the FC controller
     *
     * @return the communication information of the FC controller
     */
    public CommunicationInfo getCommunicationInfo(){
        return this.communicationInfo;
    }

    /**
     * Gets the Ip address of the device
     *
     * @return the IP address of the device
     */
    public String getDeviceIpAddress(){
        if(this.ipAddressRowIndex != -1){
            ArrayDataType ipAddressDataType =
                    (ArrayDataType)getValueAt(ipAddressRowIndex, existingDeviceInfoColumnIndex);
            return ipAddressDataType.getData();
        }
        return null;
    }

    /**
     * Gets the Main code version from the new information
     *
     * @return the new main code version
     */
    public String getNewMainCodeVersion(){
        return getValueForNewInfo(getBasicTableData(), mainCodeVerRowIndex);
    }

    /**
     * Gets whether the table has any editable attributes
     *
     * @return true if the table has any editable attributes
     */
    public boolean hasEditableAttributes() {
        // True if any field could be edited for the current device. The flags are reset for each
        // device in handleControllerInfo, except the instance number flag, which setDeviceInfoData
        // sets.
        return (isComputerNameEditable || isInstanceNumberEditable || isIPInformationEditable || isBBMDInformationEditable);
    }

    /**
     * Adds the observer for the changes on
     * Device Attributes
     *
     * @param o the <code>Observer</code> to add
     */
    public void addDeviceAttrChangeObserver(Observer o) {
        this.deviceAttrChangeObservers.add(o);
    }

    /**
     * Removes the observer for the changes on Device Attributes
     *
     * @param o the <code>Observer</code> to remove
     */
    public void removeDeviceAttrChangeObserver(Observer o) {
        this.deviceAttrChangeObservers.remove(o);
    }

    /**
     * When Device attributes changes, this method will notify observer.
     */
    void deviceAttrStateChanged() {
        for (Observer o: this.deviceAttrChangeObservers) {
            // Observers receive no Observable and no argument. They must read the new state from
            // this model.
            o.update(null, null);
        }
    }

    /**
     * Get the current FC bus communication mode for a new download.
     *
     * @return the name of the new FC bus communication mode
     */
    public String getNewFcCommunicationModeName() {
        // In the two-column layout this returns the existing mode name.
        return getValueForNewInfo(getBasicTableData(), fcCommunicationModeRowIndex);
    }

    /**
     * Get the FC bus communication mode for the existing download.
     *
     * @return the name of the existing FC bus communication mode
     */
    public String getExistingFcCommunicationModeName() {
        return getValueForExistingInfo(getBasicTableData(), fcCommunicationModeRowIndex);
    }
}
