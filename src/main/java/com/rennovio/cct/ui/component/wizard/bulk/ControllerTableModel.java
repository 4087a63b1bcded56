package com.rennovio.cct.ui.component.wizard.bulk;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultNameDataType;
import com.rennovio.cct.dataaccess.datatype.IconDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.util.InstanceNumber;
import com.rennovio.cct.dataaccess.jdbcService.cache.IFieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.component.wizard.DeviceCommunicationWizardType;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.function.IntFunction;
import java.util.function.IntPredicate;
import java.util.function.ObjIntConsumer;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

// Table model listing controllers. Used to convert device
// data to a displayable format. Device related validation is done here.
public class ControllerTableModel extends DefaultTableModel {
	/**
	 * Row predicate on the address column. With useMatch true it matches rows whose address is in
	 * addrs; with false it matches the rest.
	 */
	public final class ContainsControllerPredicate implements IntPredicate {
		private final Collection<Short> addrs;
		private final boolean flag;

		public ContainsControllerPredicate(final Collection<Short> addrs) {
			this(addrs, true);
		}

		public ContainsControllerPredicate(final Collection<Short> addrs, final boolean useMatch) {
			this.addrs = addrs;
			flag = useMatch;
		}

		@Override
		public boolean test(final int rowIndex) {
			// A row with an empty address passes null to contains.
			return flag == addrs.contains(getMacAddress(rowIndex));
		}
	}

	private final static Logger LOGGER = Logger.getLogger(ControllerTableModel.class);

	private static final String PERIOD_PATTERN = "\\.";
	private static final String HYPHEN_PATTERN = "-";
	private static final String DISCOVERED_DEVICE_ICON = "checkmark_black";

	// Column indexes
	public final static int ROW_NUMBER_INDEX = 0;
	public final static int SELECT_INDEX = 1;
	public final static int DISCOVERED_INDEX = 2;
	public final static int NAME_INDEX = 3;
	public final static int MODEL_NUMBER_INDEX = 4;
	public final static int DEVICE_MAIN_CODE_INDEX = 5;
	public final static int DEVICE_BOOT_CODE_INDEX = 6;
	public final static int DEVICE_RADIO_CODE_INDEX = 7;
	public final static int RADIO_ADDRESS = 8;
	public final static int PANID_INDEX = 9;
	public final static int ADDRESS_INDEX = 10;
	public final static int INSTANCE_INDEX = 11;
	public final static int APPLICATION_INDEX = 12;
	public final static int PARAMETER_INDEX = 13;
	public final static int STATUS_INDEX = 14;
	public final static int PROGRESS_INDEX = 15;
	public final static int OPERATION_INDEX = 16;
	public final static int FILE_BOOT_VERSION_INDEX = 17;
	public final static int FILE_MAIN_VERSION_INDEX = 18;
	public final static int FILE_RADIO_VERSION_INDEX = 19;
	public final static int IS_VALID_INDEX = 20;
	public final static int MODEL_ENUM_ID_INDEX = 21;
	public final static int STARTUP_CODE_VERSION_TABLE_INDEX = 22;
	public final static int SYSTEM_STATUS_TABLE_INDEX = 23;
	public final static int COMMUNICATION_MODE_INDEX = 24;
	public final static int NAME_INFO_INDEX = 25;
	public final static int INSTANCE_INFO_INDEX = 26;

	/**
	 * 27 columns. Every row vector built below must have this many cells in this order.
	 */
	public final static int COLUMN_COUNT = (INSTANCE_INFO_INDEX + 1);

	// Device info
	// Array position index relative to DeviceInfo array.
	public final static int OBJECT_NAME_INDEX = 0;
	/**
	 * Positions of elements within the DeviceInfo list read by handleListElement. Positions not
	 * listed here are ignored.
	 */
	public final static int MODEL_INDEX = 2;

	// Firmware versions
	public final static int FIRMWARE_VER_INDEX = 3;
	public final static int BOOT_CODE_VER_INDEX = 4;
	public final static int STARTUP_CODE_VER_INDEX = 5;

	public final static int OBJECT_ID_INDEX = 10;

	public final static int SYSTEM_STATUS_INDEX = 15;

	// Radio
	public final static int RADIO_STACK_VERSION_INDEX = 16;
	public final static int RADIO_IEEE_INDEX = 17;
	public final static int PAN_ID_INDEX = 19;

	/**
	 * Positions in the deviceData vector passed to addDeviceRow: selected, MAC address, name,
	 * instance, application file, parameter file.
	 */
	public static final int SELECTED_TEMPLATE = 0;
	public static final int MAC_ADDRESS_TEMPLATE = 1;
	public static final int DEV_NAME_TEMPLATE = 2;
	public static final int INSTANCE_NO_TEMPLATE = 3;
	public static final int APP_FILE_TEMPLATE = 4;
	public static final int PARAM_FILE_TEMPLATE = 5;

	/**
	 * IEEE address cell used when the device reports none.
	 */
	private static final String IEEEAddressDefault = "0000000000000000";
	/**
	 * PAN ID stored for devices not on a wireless network; isWireless treats it as wired.
	 */
	public static final int NOT_WIRELESS_PANID = 65535;

	private String[] headers;
	// Whether the instance column is editable
	private boolean isInstanceEditable = false;

	// Whether the device name column is editable
	private boolean isDeviceNameEditable = false;

	// Whether the select, application and parameter columns are editable
	private boolean selectedEnabled;

	// Used by validation to determine if controller model is acceptable
	private IFieldControllerCache fieldControllerCache;

	// Used to validate rows
	private final ControllerRowValidator rowValidator;

	private DeviceCommunicationWizardType wizardType;

	/**
	 * Constructor: Create a ControllerTableModel
	 * 
	 * @param fieldControllerCache	The FieldControllerCache
	 */
	public ControllerTableModel(final IFieldControllerCache fieldControllerCache,
			final ControllerRowValidator rowValidator,
			final DeviceCommunicationWizardType wizardType) {
		// wizardType is not null-checked, but validateModel dereferences it.
		this.wizardType = wizardType;
		if(fieldControllerCache == null){
			throw new IllegalArgumentException("fieldControllerCache cannot be null");
		}
		if(rowValidator == null){
			throw new IllegalArgumentException("rowValidator cannot be null");
		}
		this.fieldControllerCache = fieldControllerCache;
		this.rowValidator = rowValidator;
		this.setHeaders();
		this.selectedEnabled = true;
	}

	/**
	 * Removes all data from this model.
	 */
	public void clearData() {
		this.setRowCount(0);
	}

	/**
	 * The number of columns in this model
	 */
	@Override
	public int getColumnCount() {
		return headers.length;
	}

	/**
	 * The class corresponding to the column's identifier
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		// Check box or image
		case SELECT_INDEX:
			// Boolean gives the select column a check box renderer and editor.
			return Boolean.class;
		// DefaultTableCellRenderer renders DataType object
		// using associated ToolTipResource or UnformattedText
		case INSTANCE_INDEX:
		case DISCOVERED_INDEX:
		case NAME_INDEX:
			return DataType.class;
		case	IS_VALID_INDEX:
			return ValidationState.class;
		default:
			return Object.class;
		}
	}

	/**
	 * The name of the column
	 */
	@Override
	public String getColumnName(int columnIndex) {
		// Columns beyond the headers get an empty name.
		if (columnIndex < headers.length)
			return headers[columnIndex];
		else
			return "";
	}

	/**
	 * True if cell can be edited
	 */
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {

		// Determine if row is valid
		final ValidationState validationState = getValidationStateAndMaybeValidate(rowIndex);
		// Editability checks can run validation and write IS_VALID_INDEX as a side effect.
		final boolean isMaybeValid = validationState != ValidationState.INVALID;

		// Selected validation column override
		// Checkboxes are not editable if row is invalid
		final Boolean rowIsSelected = (Boolean) getValueAt(rowIndex, SELECT_INDEX);
		// The select cell must hold a Boolean; a null would throw NullPointerException on
		// unboxing.
		final boolean rowIsEnabled = rowIsSelected && isMaybeValid;

		switch (columnIndex) {
		case NAME_INDEX:
			return isDeviceNameEditable && rowIsEnabled;

		case INSTANCE_INDEX:
			return isInstanceEditable && rowIsEnabled;

		// The check box stays editable while the row is deselected, so the user can select it. The
		// other editable columns also require the row to be selected.
		case SELECT_INDEX:
			return isMaybeValid && selectedEnabled;

		case APPLICATION_INDEX:
		case PARAMETER_INDEX:
			return selectedEnabled && rowIsEnabled;

		default:
			return false;
		}

	}

	/**
	 * Check the validity of a row, and validate it if the table model doesn't know if it's invalid.
	 * It is faster to check to see if the table model already knows about a row being invalid, than validating
	 * it again.
	 * @param rowIndex the index of the row to check or validate
	 * @return the ValidationState of the provided row
	 */
	private ValidationState getValidationStateAndMaybeValidate(final int rowIndex) {
		// If table model knows a row is invalid, return that
		ValidationState  validationState = (ValidationState) getValueAt(rowIndex, IS_VALID_INDEX);

		// If table model doesn't know,validate the row
		if (validationState == ValidationState.UNKNOWN){
			// Only a definite state is cached. Rows that stay UNKNOWN are validated again on every
			// call, including each isCellEditable call.
			validationState = rowValidator.validateAndUpdateStatus(this, rowIndex).getValidationState();
			if (validationState != ValidationState.UNKNOWN)
				setValueAt(validationState,rowIndex,IS_VALID_INDEX);
		}
		return validationState;
	}

	/**
	 * Validates a row and updates the validation state.
	 * @param rowIndex the index of the row to validate
	 * @return ValidationState of the validation.
	 */
	public ValidationState validateRow(final int rowIndex) {
		final ValidationState validationState = rowValidator.validateAndUpdateStatus(this, rowIndex).getValidationState();
		setValueAt(validationState, rowIndex, IS_VALID_INDEX);
		return validationState;
	}

	private static boolean compareVersions(final String version1, final String version2) {
		try {
			final String[] version1Parts = version1.split(PERIOD_PATTERN);
			final String[] version2Parts = version2.split(PERIOD_PATTERN);

			if (version1Parts.length < 4 || version2Parts.length < 4) {
				return false;
			}

			final int versionLength = 4;

			final int[] version1IntParts = parseIntArray(version1Parts, versionLength);
			final int[] version2IntParts = parseIntArray(version2Parts, versionLength);
			return Arrays.equals(version1IntParts, version2IntParts);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Parses only the first length entries. Throws NumberFormatException on a non-numeric entry.
	 */
	private static int[] parseIntArray(final String[] array, final int length) {
		if (length > array.length) {
			throw new IllegalArgumentException("The specified length is larger than the array");
		}

		final int[] results = new int[length];

		for (int i = 0; i < length; i++) {
			results[i] = Integer.parseInt(array[i]);
		}

		return results;
	}

	// Only changes the device version in the controller table.
	public void setValidBootCode(final int rowIndex) {
		// A null or non-numeric file version is swallowed here, and the device version is left
		// unchanged.
		try {
			final String fileVersionString	= formatVersionString(getBootCodeFileVersion(rowIndex));

			if (fileVersionString != null) {
				setBootCodeDeviceVersion(fileVersionString, rowIndex);
			};
		} catch (Exception ex) {
			// If the file version cannot be determined, leave the device version unchanged
		}
	}

	private static String formatVersionString(final String version) {
		final String[] versionParts  = version.split(PERIOD_PATTERN);

		if (versionParts.length >= 4) {
			final int versionLength = 4;
			final int[] versionIntParts = parseIntArray(versionParts, versionLength);

			return String.format("%d.%d.%d.%04d", versionIntParts[0], versionIntParts[1], versionIntParts[2], versionIntParts[3]);
		} else {
			return null;
		}
	}

	public boolean isValidMainCode(final int rowIndex) {
		final String deviceVersion 	= getMainCodeDeviceVersion(rowIndex);
		final String fileVersion 	= getMainCodeFileVersion(rowIndex);
		return compareVersions(deviceVersion, fileVersion);
	}

	public void setValidMainCode(final int rowIndex) {
		try {
			final String fileVersionString = formatVersionString(getMainCodeFileVersion(rowIndex));
			if (fileVersionString != null) {
				setMainCodeDeviceVersion(fileVersionString, rowIndex);
			}
		} catch (Exception ex) {
			// If the file version cannot be determined, leave the device version unchanged
		}
	}

	public boolean isValidRadioCode(final int rowIndex) {
		String deviceVersion = getRadioCodeDeviceVersion(rowIndex);
		if (deviceVersion != null) {
			final String[] versionParts = deviceVersion.split(HYPHEN_PATTERN);
			deviceVersion = versionParts[0];

			String fileVersion = getRadioCodeFileVersion(rowIndex);
			return compareVersions(deviceVersion, fileVersion);
		} else {
			return false;
		}
	}

	public boolean isWireless(final int rowIndex) {
		final Integer panid = getPanid(rowIndex);
		// An empty PAN ID or 65535 means not wireless. A non-numeric PAN ID throws
		// NumberFormatException from getInteger.
		if (panid == null || panid.equals(NOT_WIRELESS_PANID)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Add default entry to table with fault
	 * 
	 * @param deviceName Device name
	 * @param model Model name
	 * @param macAddr Mac address
	 * @param instance Instance number
	 * @param status Device status
	 */
	public void addDefaultFaultRow(final String deviceName, final String model, final String macAddr,
			final String instance, final String status) {

		final Vector<Object> faultRow = new Vector<Object>(COLUMN_COUNT);
		// Cells are filled by column index, so the order of the branches does not matter. The row
		// starts INVALID and deselected, and instance must parse as an int.
		for (int i = 0; i < headers.length; i++) {
			if (i == SELECT_INDEX)
				faultRow.add(Boolean.FALSE);
			else if (i == NAME_INDEX)
				faultRow.add(new DefaultNameDataType(deviceName, 400));
			else if (i == MODEL_NUMBER_INDEX)
				faultRow.add(model);
			else if (i == ADDRESS_INDEX)
				faultRow.add(macAddr);
			else if (i == INSTANCE_INDEX)
				faultRow.add(InstanceNumber.setupInstanceNumber(instance));
			else if (i == STATUS_INDEX)
				faultRow.add(status);
			else if (i == DISCOVERED_INDEX)
				faultRow.add(new IconDataType(new DefaultDataType(""), null));
			else if (i == IS_VALID_INDEX)
				faultRow.add(ValidationState.INVALID);
			else if (i == MODEL_ENUM_ID_INDEX)
				faultRow.add("-1");
			else if (i == COMMUNICATION_MODE_INDEX)
				faultRow.add("");
			else if (i == NAME_INFO_INDEX) {
				HashMap<ControllerDataSource, String> map = new HashMap<ControllerDataSource, String>();
				map.put(ControllerDataSource.ATTRIBUTE_TEMPLATE, deviceName);
				faultRow.add(map);
			}
			else if (i == INSTANCE_INFO_INDEX) {
				HashMap<ControllerDataSource, Integer> map = new HashMap<ControllerDataSource, Integer>();
				map.put(ControllerDataSource.ATTRIBUTE_TEMPLATE, Integer.valueOf(instance));
				faultRow.add(map);
			}
			else
				faultRow.add("");
		}

		// The row is appended without validateModel, so it stays INVALID.
		getDataVector().add(faultRow);
		this.fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);

	}

	/**
	 * The instance defaults to 1. codeNumberString becomes the model enum id, which validateModel
	 * parses, so it must be numeric.
	 */
	public void addDiscoveredDeviceRow(final String deviceName, final String macAddress, final String codeNumberString) {

		final Vector<Object> rowData = new Vector<Object>(COLUMN_COUNT);

		// Row number column
		rowData.add(null);

		// Check column
		rowData.add(Boolean.FALSE);

		// Discovered Ping column
		rowData.add(new IconDataType(new DefaultDataType(""), DISCOVERED_DEVICE_ICON));

		// Device Name		(Editable by user)
		rowData.add(new DefaultNameDataType(deviceName, 400));

		// Model
		rowData.add("");

		// Main Code Version
		rowData.add("");

		// Boot Code Version
		rowData.add("");

		// Radio Code Version
		rowData.add("");

		// IEEE address
		rowData.add(IEEEAddressDefault);

		// Pan ID
		rowData.add(Integer.toString(NOT_WIRELESS_PANID));

		// Address
		rowData.add(macAddress);

		// Instance Number
		rowData.add(InstanceNumber.setupInstanceNumber(String.valueOf(1)));

		// Application file
		// Parameter file
		rowData.add("");
		rowData.add("");

		// status
		// progress
		// Operation
		rowData.add("");
		rowData.add("");
		rowData.add("");

		// File Boot Version
		// File Main Version
		// File Radio Version
		rowData.add("");
		rowData.add("");
		rowData.add("");

		// Invalid column
		rowData.add(ValidationState.UNKNOWN);
		// Model enum id
		rowData.add(codeNumberString);	

		// startupCodeVersionTable
		// systemStatusTableIndex
		// communicationModeTableIndex
		rowData.add("");
		rowData.add("");
		rowData.add("");

		// name info
		// instance number info
		final HashMap<ControllerDataSource,String> nameMap = new HashMap<ControllerDataSource,String>();
		nameMap.put(ControllerDataSource.DEVICE_INFORMATION,deviceName);
		rowData.add(nameMap);

		final HashMap<ControllerDataSource,Integer> instanceMap = new HashMap<ControllerDataSource,Integer>();
		instanceMap.put(ControllerDataSource.DEVICE_INFORMATION,Integer.valueOf(1));
		rowData.add(instanceMap);

		getDataVector().add(rowData);

		this.fireTableDataChanged();
		// Validates only the row just appended.
		validateModel(getDataVector().size()-1);
	}

	/**
	 * Add device entry to table with default Values
	 * 
	 * @param deviceData Device data
	 */
	public void addDeviceRow(final Vector<Object> deviceData) {

		// deviceData needs at least six elements, with a numeric instance at position 3. The model
		// enum id is "-1", and validateModel is not run here.
		final Vector<Object> rowData = new Vector<Object>(COLUMN_COUNT);

		// Row number column
		rowData.add(null);

		// Check column
		rowData.add(Boolean.valueOf(deviceData.get(0).toString()));

		// Discovered Ping
		rowData.add(new IconDataType(new DefaultDataType(""), null));

		// Device Name		(Editable by user)
		rowData.add(new DefaultNameDataType(deviceData.get(2).toString(), 400));

		// Model
		rowData.add("");

		// Main Code Version
		rowData.add("");

		// Boot Code Version
		rowData.add("");
		
		// Radio Code Version
		rowData.add("");

		// IEEE address
		rowData.add(IEEEAddressDefault);

		// Pan ID
		rowData.add(Integer.toString(NOT_WIRELESS_PANID));

		// Address
		rowData.add(deviceData.get(1).toString());

		// Instance Number
		rowData.add(InstanceNumber.setupInstanceNumber(deviceData.get(3).toString()));

		// Application file
		rowData.add(deviceData.get(4).toString());
		// Parameter file
		rowData.add(deviceData.get(5).toString());

		// status
		// progress
		// operation
		rowData.add("");
		rowData.add("");
		rowData.add("");

		// Boot file version
		// Main file version
		// Radio file version
		rowData.add("");
		rowData.add("");
		rowData.add("");

		// Invalid column
		rowData.add(ValidationState.UNKNOWN);
		// Model enum id
		rowData.add("-1");

		// startupCodeVersionTable
		// systemStatusTableIndex
		// communicationModeTableIndex
		rowData.add("");
		rowData.add("");
		rowData.add("");

		// name info
		// instance number info
		final HashMap<ControllerDataSource,String> nameMap = new HashMap<ControllerDataSource,String>();
		nameMap.put(ControllerDataSource.DOWNLOAD_TEMPLATE,deviceData.get(2).toString());
		rowData.add(nameMap);

		final HashMap<ControllerDataSource,Integer> instanceMap = new HashMap<ControllerDataSource,Integer>();
		instanceMap.put(ControllerDataSource.DOWNLOAD_TEMPLATE,Integer.valueOf(deviceData.get(3).toString()));
		rowData.add(instanceMap);

		getDataVector().add(rowData);

		this.fireTableDataChanged();
	}

	/**
	 * Add device entry to table with DeviceInfo data
	 * 
	 * @param deviceInfo DeviceInfo object
	 * @param targetMacAddr MAC address of the device
	 */
	public void addDeviceInfoData(final CCTList deviceInfo, final String targetMacAddr) {

		if (deviceInfo == null) {
			return;
		}

		final String macAddr = targetMacAddr;
		final List<ListElement> listElements = deviceInfo.getListElement();

		handleListElement(listElements, macAddr);
						 
		// Update the table
		this.fireTableDataChanged();
	}

	public String getFieldControllerModel(final ListElement listElement) {
		final CCTEnum enumType = listElement.getEnum();
		// The enum content must be numeric, or NumberFormatException is thrown.
		final int enumMember 	= Integer.parseInt(enumType.getContent());

		// Third party controller
		if(enumMember == 255){
			return ResourceManager.getInstance().getString("common.thirdparty");
		}

		return fieldControllerCache.getFieldControllerCodeNumber(enumMember); 
	}

	private void handleListElement(final List<ListElement> listElements, final String targetMacAddr) {
		final Vector<Object> rowData = new Vector<Object>(COLUMN_COUNT);
		boolean isPanIdPresent = false;
		boolean isIeeePresent=false;
		String stackVersion=null;
		String modelNumber = "";
		int modelNumberId = -1;
		BACoid bacoid = null;
		Version startupCodeVersion = new Version();
		// Display device system status
		CCTEnum statusEnum = null;

		HashMap<ControllerDataSource,String> nameMap = new HashMap<ControllerDataSource,String>();
		HashMap<ControllerDataSource,Integer> instanceMap = new HashMap<ControllerDataSource,Integer>();

		if(listElements != null) {
			// Row number column
			rowData.add(null);

			// Checkbox
			rowData.add(Boolean.FALSE);

			// Add discovered ping icon column
			rowData.add(new IconDataType(new DefaultDataType(""), DISCOVERED_DEVICE_ICON));

			for (int i = 0; i < listElements.size(); i++) {
				final ListElement listElement = listElements.get(i);
				// Elements without a current value are skipped and append no cell.
				if(listElement.getCurVal() != null){	
					// The row is built by appending, so each case appends at most one cell, and
					// the cases must run in column order. Startup version, object id and system
					// status only fill locals here; they are appended near the end of the row.
					switch(i){
					case OBJECT_NAME_INDEX:
						final String name = listElement.getString().getString();
						rowData.add(new DefaultNameDataType(name, 400));
						nameMap.put(ControllerDataSource.DEVICE_INFORMATION, name);
						break;

					case MODEL_INDEX:
						// A model that is not an enum leaves the model text "" and the id -1.
						if(listElement.getCurVal() instanceof CCTEnum){
							modelNumber=this.getFieldControllerModel(listElement);
							final CCTEnum enumType = listElement.getEnum();
							modelNumberId = Integer.parseInt(enumType.getContent());
						}
						rowData.add(modelNumber);
						break;

						// Main code version
					case FIRMWARE_VER_INDEX:						
						rowData.add(listElement.getString().getString());
						break;

						// boot code version
					case BOOT_CODE_VER_INDEX:
						rowData.add(listElement.getString().getString());
						break;

					case STARTUP_CODE_VER_INDEX:
						final String startupCodeVersionString = listElement.getString().getString();
						try {
							// An unparseable startup version keeps the default Version.
							startupCodeVersion = Version.parse(startupCodeVersionString);
						} catch (NumberFormatException ex) {
							LOGGER.warn("Startup code version '" + startupCodeVersionString + "' cannot be parsed");
						}
						break;

					case OBJECT_ID_INDEX:
						bacoid = listElement.getBACoid();
						
						break;
					case SYSTEM_STATUS_INDEX:
						if (listElement.getCurVal() instanceof CCTEnum) {
							statusEnum = listElement.getEnum();
						}
						break;
						// RadioStack Version
					case	RADIO_STACK_VERSION_INDEX:						
						// stackVersion is assigned only after the whole expression succeeds, so on
						// failure it stays null and the fallback after the loop fills the radio
						// cell.
						try{
							stackVersion=listElement.getString().getString();
							rowData.add(stackVersion);		
						}catch(Exception e){
							// No radio stack version available
						}
						break;

					case	RADIO_IEEE_INDEX:
						isIeeePresent=true;
						String ieeeAddress=IEEEAddressDefault;
						try{
							// Any failure reading the hex value falls back to the default address.
							ieeeAddress=listElement.getHexBinary().getHexBinary().toString();
						}catch(Exception e){
							ieeeAddress=IEEEAddressDefault;
						}
						rowData.add(ieeeAddress);		
						break;

					case PAN_ID_INDEX:
						isPanIdPresent=true;
						
						// A PAN ID that is not a LongPointer is stored as not wireless.
						if(listElement.getCurVal() instanceof LongPointer) {
							rowData.add(((LongPointer)listElement.getCurVal()).getValue().toString());
						} else {
							rowData.add(Integer.toString(NOT_WIRELESS_PANID));
						}

						break;

					default:																
						break;
					}
				}
			}

			// Appends a null radio stack cell when none was read, so the cells after it keep their
			// column indexes.
			if(stackVersion==null){
				rowData.add(stackVersion);
			}

			if(!isIeeePresent){
				rowData.add(IEEEAddressDefault);
			}

			if(!isPanIdPresent){
				rowData.add(Integer.toString(NOT_WIRELESS_PANID));
			}

			rowData.add(targetMacAddr);
			// Add instance
			if (bacoid != null) {
				rowData.add(InstanceNumber.setupInstanceNumber(bacoid.getContent()));
				instanceMap.put(ControllerDataSource.DEVICE_INFORMATION, Integer.valueOf(bacoid.getContent()));
			} else {
				rowData.add(new DefaultIntegerDataType((Integer) null));	
			}
			// Application and parameter files
			rowData.add("");
			rowData.add("");

			// Whether the model's package is installed
			final boolean isPackageInstalled = isModelValid(modelNumberId);

			// status, progress, operation
			rowData.add("");
			rowData.add("");
			rowData.add("");

			// File versions from the cache, if the model's package is installed
			rowData.add((isPackageInstalled ? getBootCodeFileVersionFromCache(modelNumber): ""));
			rowData.add((isPackageInstalled ? getMainCodeFileVersionFromCache(modelNumber) : ""));
			// Reads back the radio stack version already appended to this row, so it relies on
			// cells 0 to 7 having been appended in column order above.
			rowData.add((isPackageInstalled ? getRadioCodeFileVersionFromCache(modelNumber,(String)rowData.get(DEVICE_RADIO_CODE_INDEX)) : ""));

			rowData.add(ValidationState.UNKNOWN);
			// Stored as an Integer here and as a String in other rows. getInt reads through
			// toString, so both parse.
			rowData.add(Integer.valueOf(modelNumberId));

			rowData.add(startupCodeVersion);
			rowData.add(statusEnum == null ? "" : statusEnum.getContent());
			rowData.add("");

			rowData.add(nameMap);
			rowData.add(instanceMap);
			
			this.getDataVector().add(rowData);

			this.fireTableDataChanged();
			validateModel(getDataVector().size()-1);			
		}
	}

	/**
	 * Use rowValidator object to check if the model is valid
	 *
	 * @param	modelNumber model enum member
	 * @return	true if the model is valid
	 */
	private boolean isModelValid(final int modelNumber){
		return rowValidator.validateModel(modelNumber);
	}

	/**
	 * Run through model pre-checks (valid,unlicensed)
	 *
	 * @return true if the model is valid; false if invalid 
	 */
	public boolean validateModel(final int rowIndex){
		final int modelEnumMember = getModelEnumId(rowIndex);		
		final ResourceManager resMgr = ResourceManager.getInstance();
		String invalidMessage;
		
		// Both checks can mark the row invalid. The license message is written last and replaces
		// the missing-package message. The return value reflects only the package check.
		final boolean isModelValid = isModelValid(modelEnumMember);
		
		if(!isModelValid){
			invalidMessage = resMgr.getString("common.missingFieldDevicePackage");
			setIsValid(ValidationState.INVALID,invalidMessage,rowIndex);
		}

		// Licensing is not checked for controller uploads and multiple radio downloads
		if(!wizardType.equals(DeviceCommunicationWizardType.UPLOAD_CONTROLLER) && !wizardType.equals(DeviceCommunicationWizardType.DOWNLOAD_MULTIPLE_RADIO)){
			final String codeNumber = fieldControllerCache.getFieldControllerCodeNumber(modelEnumMember);
			final FieldControllerData fData = fieldControllerCache.getAnyDeviceVersion(codeNumber);
			// Without cached controller data for the code number, the license is not checked.
			if(fData != null){
				if(!fData.isLicensed()){
					invalidMessage = resMgr.getString("common.unlicensed");
					this.setIsValid(ValidationState.INVALID,invalidMessage,rowIndex);
				}
			}
		}
		return isModelValid;
	}

	protected void setHeaders() {
		// This array defines getColumnCount. It needs one entry per column constant, in index
		// order, COLUMN_COUNT (27) in all.
		headers = new String[] { "", 
				ResourceManager.getInstance().getString("common.selected"),
				ResourceManager.getInstance().getString("common.discovered"), 
				ResourceManager.getInstance().getString("common.name"),
				ResourceManager.getInstance().getString("common.model"),
				ResourceManager.getInstance().getString("common.maincode.version"),
				ResourceManager.getInstance().getString("common.bootcode.version"),
				ResourceManager.getInstance().getString("common.radio.stack"),
				"", // Radio Address
				"", // PAN ID
				ResourceManager.getInstance().getString("common.device.address"),
				ResourceManager.getInstance().getString("common.instanceNumber"), 
				ResourceManager.getInstance().getString("common.application"),
				ResourceManager.getInstance().getString("common.trunkutilities.attributetemplate"),
				ResourceManager.getInstance().getString("common.status"),
				"", // Progress
				"", // Operation
				"", // File Boot Version
				"", // File Main Version
				"", // File Radio Version
				"", // Valid State
				"", // Model Enum Id
				"", // Startup Code Version								
				"", // System Status Enum		
				"", // Communication Mode

				"", // Name Info
				"" // Instance Info
		};


	}

	public void setDeviceNameEditable(final boolean value) {
		this.isDeviceNameEditable = value;
		// Trigger UI refresh, otherwise cell editor will not work
		if (getRowCount() > 0) {
			// The column event makes the table ask isCellEditable again for every row. Nothing is
			// fired for an empty table.
			this.fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, NAME_INDEX));
		}
	}

	public boolean getDeviceNameEditable() {
		return isDeviceNameEditable;
	}

	public void setInstanceEditable(final boolean value) {
		this.isInstanceEditable = value;
		// Trigger UI refresh, otherwise cell editor will not work
		if (getRowCount() > 0) {
			this.fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, INSTANCE_INDEX));
		}
	}

	public boolean getInstanceEditable() {
		return isInstanceEditable;
	}

	public void enableSelect(final boolean value) {
		this.selectedEnabled = value;
		// Trigger UI refresh, otherwise cell editor will not work
		if (getRowCount() > 0) {
			// One event per column gated by selectedEnabled.
			this.fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, SELECT_INDEX));
			this.fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, APPLICATION_INDEX));
			this.fireTableChanged(new TableModelEvent(this, 0, getRowCount() - 1, PARAMETER_INDEX));
		}	
	}

	public boolean isSelectEnabled() {
		return selectedEnabled;
	}

	@Override
	public void setValueAt(final Object aValue, final int row, final int column) {
		// The value is stored before the source bookkeeping below. A non-numeric instance
		// therefore throws NumberFormatException after the cell has already changed.
		super.setValueAt(aValue, row, column);

		if(column == SELECT_INDEX){
			// Trigger UI refresh, otherwise cell editor will not work
			fireTableDataChanged();
		}
		// If switching to a manual name, add that name to the data sources.
		// This will allow the right-click menu to update the model's name 
		// if the value in the table changes from the value in the data source.
		else if(column == NAME_INDEX){
			// MANUAL is recorded only when the new name differs from every recorded source value.
			// aValue must not be null here.
			final Map<ControllerDataSource,String> nameDataSources = getNameDataSources(row);
			final String newNameValue = aValue.toString();
			if(!nameDataSources.containsValue(newNameValue)){
				nameDataSources.put(ControllerDataSource.MANUAL, newNameValue);
			}
		}
		else if(column == INSTANCE_INDEX){
			final Map<ControllerDataSource,Integer> instanceDataSources = getInstanceDataSources(row);
			// Clearing the instance cell leaves the recorded sources unchanged.
			if(aValue == null || aValue.toString().isEmpty()){
				return;
			}
			final Integer newInstanceValue = Integer.valueOf(aValue.toString());
			if(!instanceDataSources.containsValue(newInstanceValue)){
				instanceDataSources.put(ControllerDataSource.MANUAL, newInstanceValue);
			}
		}
	}

	public boolean getSelected(final int rowIndex) {
		// Out-of-range rows read as deselected instead of throwing.
		if(rowIndex >= 0 && rowIndex < getRowCount()){
			return (Boolean) getValueAt(rowIndex, SELECT_INDEX);
		} else {
			return false;
		}
	}

	/**
	 * Set the Selected state of the select check box.
	 * Will only set if the row is transitioning to deselected or is not invalid
	 * @param value state of the select Check Box
	 * @param rowIndex 	index of the row
	 */
	public void setSelected(final boolean value, final int rowIndex) {
		if(value) {
			// Check if row considered valid and set if so
			final ValidationState validationState = getValidationStateAndMaybeValidate(rowIndex);
			if(validationState != ValidationState.INVALID){
				setValueAt(value, rowIndex, SELECT_INDEX);
			}
		} else {
			// Always set if transitioning to deselected
			setValueAt(value, rowIndex, SELECT_INDEX);
		}
	}

	// Force a validation state; an invalid row is deselected and gets the status message
	public void setIsValid(final ValidationState value, final String status, final int rowIndex){
		// Deselects and writes the status before the state. Any other state is written without
		// touching selection.
		if(value == ValidationState.INVALID) {
			setSelected(false,rowIndex);		
			setStatus(status,rowIndex);
		}
		setValueAt(value, rowIndex, IS_VALID_INDEX);
	}

	public int controllerSelectedCount() {
		int count = 0;

		for (int i = 0; i < getRowCount(); i++) {
			if (getSelected(i)) {
				count = ++ count;
			}
		}

		return count;
	}

	/**
	 * Case-insensitive, first matching row wins. Returns -1 when nothing matches, including for a
	 * null argument.
	 */
	public int getMacAddressIndex(final String macAddress) {
		int index = -1;
		for (int i = 0; i < getRowCount(); i++) {
			if (getMacAddressString(i).equalsIgnoreCase(macAddress)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * The address is parsed as a decimal short. An empty cell gives null, and a value outside
	 * -32768..32767 throws NumberFormatException.
	 */
	public Short getMacAddress(final int rowIndex) {
		final Object value = getValueAt(rowIndex, ADDRESS_INDEX);
		if (value == null || value.toString().equals("")) return null;

		return Short.valueOf(value.toString());
	}

	public ValidationState getValidationState(final int rowIndex){
		return (ValidationState) getValueAt(rowIndex, IS_VALID_INDEX);
	}
	public String getMacAddressString(final int rowIndex) {
		if(getValueAt(rowIndex, ADDRESS_INDEX) != null) {
			return getValueAt(rowIndex, ADDRESS_INDEX).toString();
		}
		return "";
	}

	public Integer getInstance(final int rowIndex) {
		return getInteger(rowIndex, INSTANCE_INDEX);
	}

	/**
	 * The icon object is changed in place, so the cell update has to be fired explicitly.
	 */
	public void setDeviceDiscovered(final int row,final boolean isDiscovered) {
		((IconDataType) getValueAt(row,DISCOVERED_INDEX)).setFileName(isDiscovered ? DISCOVERED_DEVICE_ICON : null);
		this.fireTableCellUpdated(row, DISCOVERED_INDEX);
	}

	public void setInstance(final String value, final int rowIndex) {
		setValueAt(InstanceNumber.setupInstanceNumber(value), rowIndex, INSTANCE_INDEX);
	}
	/**
	 * Same rule as setName with a source. Integer.valueOf throws NumberFormatException on a
	 * non-numeric value before anything is recorded.
	 */
	public void setInstance(final String value, final int rowIndex,final ControllerDataSource dataSource){
		getInstanceDataSources(rowIndex).put(dataSource,Integer.valueOf(value));
		final Integer currentInstance = getInstance(rowIndex);
		final Integer newInstance = Integer.valueOf(value);
		if(currentInstance == null || !currentInstance.equals(newInstance)){
			if(!hasHigherPriorityInstanceDataSource(rowIndex,dataSource)){
				setInstance(value, rowIndex);
			}
		}
	}

	public void setBootCodeDeviceVersion(final String value, final int rowIndex) {
		setValueAt(value, rowIndex, DEVICE_BOOT_CODE_INDEX);
	}

	public String getMainCodeDeviceVersion(final int rowIndex) {
		return getString(rowIndex, DEVICE_MAIN_CODE_INDEX);
	}

	public void setMainCodeDeviceVersion(final String value, final int rowIndex) {
		setValueAt(value, rowIndex, DEVICE_MAIN_CODE_INDEX);
	}

	public void setRadioCodeDeviceVersion(final String value, final int rowIndex){
		setValueAt(value, rowIndex,DEVICE_RADIO_CODE_INDEX);
	}

	public String getRadioCodeDeviceVersion(final int rowIndex){
		return getString(rowIndex, DEVICE_RADIO_CODE_INDEX);
	}

	public String getModel(final int rowIndex) {
		return getString(rowIndex, MODEL_NUMBER_INDEX);
	}


	/**
	 * Get Model enum id from ControllerTableModel
	 * @param rowIndex The row
	 * @return Model enum id
	 */
	public int getModelEnumId(final int rowIndex){
		return getInt(rowIndex,MODEL_ENUM_ID_INDEX);
	}

	/**
	 * Set Model enum id in ControllerTableModel
	 * @param id			The model enum id
	 * @param rowIndex		The row 
	 */
	public void setModelEnumId(final int id, final int rowIndex){
		setValueAt(id,rowIndex, MODEL_ENUM_ID_INDEX);
	}
	/**
	 * Get Startup Code Version from ControllerTableModel
	 * @param rowIndex The row
	 * @return Startup Code Version
	 */
	public Version getStartupCodeVersion(final int rowIndex){
		return getVersion(rowIndex,STARTUP_CODE_VERSION_TABLE_INDEX);
	}

	/**
	 * Set Startup Code Version in ControllerTableModel
	 * @param rowIndex		The row 
	 * @param version		The StartupCodeVersion
	 */
	public void setStartupCodeVersion(final int rowIndex,final String version){
		setValueAt(version,rowIndex, STARTUP_CODE_VERSION_TABLE_INDEX);
	}
	
	public void setModel(final String value, final int rowIndex) {
		setValueAt(value, rowIndex, MODEL_NUMBER_INDEX);
	}

	public String getName(final int rowIndex) {
		return getString(rowIndex, NAME_INDEX);
	}
	/**
	 * The source is recorded before setName(value, row) runs, so setValueAt finds the value among
	 * the sources and adds no MANUAL entry. The table value changes only when it differs and no
	 * recorded source has a lower priority number. Example: a recorded source of priority 1 blocks
	 * a new source of priority 3, but the new source stays in the map for later use.
	 */
	public void setName(final String value, final int rowIndex,final ControllerDataSource dataSource){
		getNameDataSources(rowIndex).put(dataSource,value);
		
		final String currentName = getName(rowIndex);

		if(currentName == null || !currentName.equals(value)){
			if(!hasHigherPriorityNameDataSource(rowIndex,dataSource)){
				setName(value, rowIndex);
			}
		}
	}
	public void setName(final String value, final int rowIndex) {
		setValueAt(new DefaultNameDataType(value,400), rowIndex, NAME_INDEX);
	}

	private boolean hasHigherPriorityNameDataSource(final int rowIndex, final ControllerDataSource newDataSource){
		return hasHigherPriorityDataSource(rowIndex,newDataSource,createGetNameDataSourcesFunction());
	}
	private boolean hasHigherPriorityInstanceDataSource(final int rowIndex, final ControllerDataSource newDataSource){
		return hasHigherPriorityDataSource(rowIndex,newDataSource,createGetInstanceDataSourcesFunction());
	}
	private IntFunction<Collection<ControllerDataSource>> createGetNameDataSourcesFunction(){
		return new IntFunction<Collection<ControllerDataSource>>(){
			@Override
			public Collection<ControllerDataSource> apply(final int rowIndex){
				return getNameDataSources(rowIndex).keySet();
			}
		};
	}
	private IntFunction<Collection<ControllerDataSource>> createGetInstanceDataSourcesFunction(){
		return new IntFunction<Collection<ControllerDataSource>>(){
			@Override
			public Collection<ControllerDataSource> apply(final int rowIndex){
				return getInstanceDataSources(rowIndex).keySet();
			}
		};
	}
	/**
	 * A lower getPriority() number means a higher priority. A source of equal priority, including
	 * the new source itself, never blocks.
	 */
	private boolean hasHigherPriorityDataSource(final int rowIndex,final ControllerDataSource newDataSource,final IntFunction<Collection<ControllerDataSource>> dataSourcesFunction){
		final Collection<ControllerDataSource> dataSources = dataSourcesFunction.apply(rowIndex);
		for(final ControllerDataSource dataSource : dataSources){
			if(dataSource.getPriority() < newDataSource.getPriority()){
				return true;
			}
		}
		return false;
	}

	public Integer getOperation(final int rowIndex) {
		return getInteger(rowIndex, OPERATION_INDEX);
	}

	public void setOperation(final int value, final int rowIndex) {
		setValueAt(value, rowIndex, OPERATION_INDEX);
	}

	public void setOperation(final Integer value, final int rowIndex) {
		setValueAt(value, rowIndex, OPERATION_INDEX);
	}

	public String getMainCodeFileVersion(final int rowIndex) {
		return getString(rowIndex, FILE_MAIN_VERSION_INDEX);
	}

	public String getBootCodeFileVersion(final int rowIndex) {
		return getString(rowIndex, FILE_BOOT_VERSION_INDEX);
	}

	/**
	 * Uses the model text in the row as the cache key. The radio file version is set separately by
	 * setRadioCodeFileVersion.
	 */
	public void setFileVersions(final int rowIndex){
		final String model = getModel(rowIndex);
		setValueAt(getBootCodeFileVersionFromCache(model), rowIndex, FILE_BOOT_VERSION_INDEX);
		setValueAt(getMainCodeFileVersionFromCache(model), rowIndex, FILE_MAIN_VERSION_INDEX);
	}
	public void setRadioCodeFileVersion(final String productCode,final int rowIndex){
		final String radioStackVersion = (String) getValueAt(rowIndex,DEVICE_RADIO_CODE_INDEX);
		final String radioCodeFileVersion = getRadioCodeFileVersionFromCache(productCode,radioStackVersion);
		setValueAt(radioCodeFileVersion, rowIndex,FILE_RADIO_VERSION_INDEX);
	}

	public String getRadioCodeFileVersion(final int rowIndex){
		return getString(rowIndex, FILE_RADIO_VERSION_INDEX);
	}
	public boolean isMissingRadioCode(final int rowIndex){
		final String version = getRadioCodeFileVersion(rowIndex);
		return version == null || version.isEmpty();
	}

	public Integer getPanid(final int rowIndex) {
		return getInteger(rowIndex, PANID_INDEX);
	}

	public void setPanId (final String value, final int rowIndex) {
		setValueAt(value, rowIndex, PANID_INDEX);

	}

	public Integer getProgress(final int rowIndex) {
		return getInteger(rowIndex, PROGRESS_INDEX);
	}

	public void setProgress(final int value, final int rowIndex) {
		setValueAt(value, rowIndex, PROGRESS_INDEX);
	}

	public void setProgress(final Integer value, final int rowIndex) {
		setValueAt(value, rowIndex, PROGRESS_INDEX);
	}

	public String getStatus(final int rowIndex) {
		return getString(rowIndex, STATUS_INDEX);
	}

	public void setStatus(final String value, final int rowIndex) {
		setValueAt(value, rowIndex, STATUS_INDEX);
	}

	public String getAppFileName(final int rowIndex) {
		return getString(rowIndex, APPLICATION_INDEX);
	}

	public void setAppFileName(final String value, final int rowIndex) {
		setValueAt(value, rowIndex, APPLICATION_INDEX);
	}

	public String getParameterFileName(final int rowIndex) {
		return getString(rowIndex, PARAMETER_INDEX);
	}

	public void setParameterFileName(final String value, final int rowIndex) {
		setValueAt(value, rowIndex, PARAMETER_INDEX);
	}

	/**
	 * Get System Status from ControllerTableModel
	 * @param rowIndex The row
	 * @return System Status
	 */
	public String getSystemStatus(final int rowIndex){
		return getString(rowIndex,SYSTEM_STATUS_TABLE_INDEX);
	}

	public void setCommunicationMode(final String value, final int rowIndex) {
		setValueAt(value, rowIndex, COMMUNICATION_MODE_INDEX);
	}

	public String getCommunicationMode(final int rowIndex){
		return getString(rowIndex, COMMUNICATION_MODE_INDEX);
	}

	/**
	 * Set System Status in ControllerTableModel
	 * @param statusEnum	The system status
	 * @param rowIndex		The row 
	 */
	public void setSystemStatus(final CCTEnum statusEnum, final int rowIndex){
		setValueAt(statusEnum == null ? "" : statusEnum.getContent(),rowIndex, SYSTEM_STATUS_TABLE_INDEX);
	}

	public void setSystemStatus(final int statusEnumMember, final int rowIndex) {
		setValueAt(Integer.toString(statusEnumMember), rowIndex, SYSTEM_STATUS_TABLE_INDEX);

	}

	public void updateStatus(final int rowIndex, final String status) {
		setStatus(status, rowIndex);
	}

	public void updateStatus(final int rowIndex, final String status, final int progress, final Integer oprType) {
		setStatus(status, rowIndex);
		setProgress(progress, rowIndex);
		if (oprType != null)
			setOperation(oprType, rowIndex);
	}

	// helper methods
	protected String getString(final int rowIndex, final int colIndex) {
		final Object value = getValueAt(rowIndex, colIndex);
		return (value == null) ? null : value.toString();
	}

	protected int getInt(final int rowIndex, final int colIndex) {
		// A null cell throws NullPointerException; "" or other non-numeric text throws
		// NumberFormatException.
		final String value = getValueAt(rowIndex, colIndex).toString();
		return Integer.parseInt(value);
	}

	/**
	 * The cell may hold a Version or a String from setStartupCodeVersion. Both are read back
	 * through toString and Version.parse.
	 */
	private Version getVersion(final int rowIndex, final int colIndex) {
		final String value = getValueAt(rowIndex, colIndex).toString();
		return Version.parse(value);
	}
	
	/**
	 * A null or "" cell gives null. Other non-numeric text throws NumberFormatException.
	 */
	protected Integer getInteger (final int rowIndex, final int colIndex) {
		final Object value = getValueAt(rowIndex, colIndex);
		if (value == null || value.toString().equals("")) return null;

		return Integer.valueOf(value.toString());
	}

	private String getMainCodeFileVersionFromCache(final String model) {
		final FieldControllerData device = fieldControllerCache.getInstalledDevice(model);

		if(device == null){
			// Returns the localized missing text rather than "", so file version cells for
			// uninstalled models are not empty. The radio lookup returns "" instead, which
			// isMissingRadioCode detects.
			return ResourceManager.getInstance().getString("common.missing");
		}
		final String version = device.getMainCodeVersion(model);
		return version == null ? "" : version;
	}


	private String getBootCodeFileVersionFromCache(final String model) {
		final FieldControllerData device = fieldControllerCache.getInstalledDevice(model);

		if(device == null){
			return ResourceManager.getInstance().getString("common.missing");
		}

		final String version = device.getBootCodeVersion(model);
		return version == null ? "" : version;
	}


	private String getRadioCodeFileVersionFromCache(final String productCode, final String radioStackVersion) {

		final String version = fieldControllerCache.getRadioCodeFileVersion(productCode,radioStackVersion);
		return version == null ? "" : version;
	}



	/**
	 * Checks if an operation is pending for a given row.
	 * A pending operation for a row is defined as a row that is selected but has no
	 * associated progress value. Rows with previously completed operations
	 * will have a progress value set and will be false.
	 * 
	 * @param rowIndex	Row index
	 * @return	true if operation pending; false if not
	 */
	public boolean isRowOperationPending(final int rowIndex){
		return getSelected(rowIndex) && getProgress(rowIndex) == null;
	}

	/**
	 * Rows with an empty address contribute null entries.
	 */
	public final List<Short> getControllers(final IntPredicate predicate) {
		final List<Short> result = new ArrayList<Short>();

		for (int i = 0; i < getRowCount(); i++) {
			if (predicate.test(i)) {
				result.add(getMacAddress(i));
			}
		}

		return result;
	}

	public final IntPredicate rowOperationPendingPredicate = new IntPredicate() {
		@Override
		public boolean test(final int rowIndex) {
			return isRowOperationPending(rowIndex);
		}
	};

	public final List<Short> getPendingControllers() {
		return getControllers(rowOperationPendingPredicate);
	}

	public final <T> void updateControllers(final T target, final IntPredicate predicate, final ObjIntConsumer<T> action) {
		// The row count is read on each pass, so the action may add rows.
		for (int i = 0; i < getRowCount(); i++) {
			if (predicate.test(i)) {
				action.accept(target, i);
			}
		}
	}

	public final <T> void updateControllers(final T target, final List<Short> addrs, final ObjIntConsumer<T> action) {
		updateControllers(target, new ContainsControllerPredicate(addrs), action);
	}


	/**
	 * Returns the live map held in the cell, so changes to it alter the row's sources directly.
	 * The cell must hold a map of this type.
	 */
	public Map<ControllerDataSource,String> getNameDataSources(final int rowIndex){
		return (Map<ControllerDataSource,String>)getValueAt(rowIndex,NAME_INFO_INDEX);
	}

	public Map<ControllerDataSource,Integer> getInstanceDataSources(final int rowIndex){
		return (Map<ControllerDataSource,Integer>)getValueAt(rowIndex,INSTANCE_INFO_INDEX);
	}

	/**
	 * Sources whose name resources are equal ignoring case collapse into one entry. An empty table
	 * gives an empty set.
	 */
	private Collection<ControllerDataSource> getDistinctDataSources(final IntFunction<Collection<ControllerDataSource>> dataSourcesFunction){
		// Case-insensitive order by name resource
		final Set<ControllerDataSource> dataSources = new TreeSet<ControllerDataSource>(new Comparator<ControllerDataSource>(){
			@Override
			public int compare(ControllerDataSource o1, ControllerDataSource o2) {
				final String name1 = o1.getNameResource();
				final String name2 = o2.getNameResource();
				return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
			}
		});
		for(int rowIndex = 0; rowIndex < getRowCount(); rowIndex++){
			dataSources.addAll(dataSourcesFunction.apply(rowIndex));
		}
		return dataSources;
	}
	public Collection<ControllerDataSource> getDistinctNameDataSources(){
		return getDistinctDataSources(createGetNameDataSourcesFunction());
	}
	public Collection<ControllerDataSource> getDistinctInstanceDataSources(){
		return getDistinctDataSources(createGetInstanceDataSourcesFunction());
	}

	// Updates the name of a controller row from the given data source, if the row has one.
	public void updateNameFromDataSource(final int row, final ControllerDataSource dataSource){
		// Applies the source's value regardless of source priority.
		final Map<ControllerDataSource, String> dataSources = getNameDataSources(row);
		if(dataSources.containsKey(dataSource)){
			// The device should be updated if the data source name doesn't match the current name in the table.
			final String dataSourceName = dataSources.get(dataSource);
			final String currentName = getName(row);
			if(!dataSourceName.equals(currentName)){
				this.setName(dataSourceName, row);
			}
		}
	}
	public void updateInstanceFromDataSource(final int row, final ControllerDataSource dataSource){
		final Map<ControllerDataSource, Integer> dataSources = getInstanceDataSources(row);
		if(dataSources.containsKey(dataSource)){
			// The device should be updated if the data source instance doesn't match the current instance in the table.
			final Integer dataSourceInstance = dataSources.get(dataSource);
			final Integer currentInstance = getInstance(row);
			if(!dataSourceInstance.equals(currentInstance)){
				this.setInstance(dataSourceInstance.toString(),row);
			}
		}
	}
	
	/**
	 * Only forgets the source; the current name and instance cells keep their values.
	 */
	public void removeDataSource(final int row, final ControllerDataSource dataSource){
		final Map<ControllerDataSource, String> nameDataSources = getNameDataSources(row);
		if(nameDataSources.containsKey(dataSource)){
			nameDataSources.remove(dataSource);
		}
		
		final Map<ControllerDataSource, Integer> instanceDataSources = getInstanceDataSources(row);
		if(instanceDataSources.containsKey(dataSource)){
			instanceDataSources.remove(dataSource);
		}
	}
	
	/**
	 * Deselects the specified row if the row validation state is INVALID. This method is intended
	 * to be run when a change is made to a row that does not affect the validation. For
	 * example, a re-calculated file version may not change the validation,
	 * but it may affect the selected state of a row
	 * that had a (recoverable) validation issue (such as bad boot or main code versions).
	 *
	 * @param rowIndex
	 */
	public void updateSelectedStateFromValidationState(final int rowIndex) {
		final ValidationState validationState = this.getValidationStateAndMaybeValidate(rowIndex);
		if(validationState == ValidationState.INVALID){
			this.setSelected(false,rowIndex);
		}
	}
}
