/*
 * Keeps a read-only Swing table of discovered devices, where each row is a 16-slot vector indexed
 * by the public column constants and the header array decides how many of those slots are reported
 * as columns. The public addDiscoveredDevice records the request mode, filters devices by whether
 * their ZFR type matches the kind of download, and calls the private overload. That overload
 * checks the new device against existing rows, possibly flags duplicates, builds and appends the
 * row, and returns its index so the caller can fire the insert event. getRouterMacAddress reads
 * back the router MAC text that the add path stores.
 */
package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.common.string.StringHelper;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.common.utils.DiscoveredDevice;
import com.rennovio.cct.ui.component.wizard.CCTWizardConstants;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Objects;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class DeviceSelectionTableModel extends DefaultTableModel {
	/**
	 * Size of every row vector. It must exceed the largest column constant (15) so that every slot
	 * exists.
	 */
	private static final int ROW_DATA_COUNT = 16;
	public static final int ROW_DATA_INDEX_COLUMN = 0;
	public static final int ROW_DATA_DEVICE_NAME_COLUMN = 1;
	public static final int ROW_DATA_SYSTEM_NAME_COLUMN = 2;
	public static final int ROW_DATA_MAC_ADDRESS_COLUMN = 3;
	public static final int ROW_DATA_TYPE_COLUMN = 4;
	public static final int ROW_DATA_DISPLAY_NAME_COLUMN = 5;
	public static final int ROW_DATA_STATUS_COLUMN = 6;
	public static final int ROW_DATA_BACOID_COLUMN = 7;
	public static final int ROW_DATA_BACOID_REG_OBJ_COLUMN = 8;
	public static final int ROW_DATA_BACOID_REG_INSTANCE_COLUMN = 9;
	public static final int ROW_DATA_CONTROLLER_NUMBER_COLUMN = 10;
	public static final int ROW_DATA_COMPUTER_NAME_COLUMN = 11;
	public static final int ROW_DATA_IP_ADDRESS_COLUMN = 12;
	public static final int ROW_DATA_ROUTER_MAC_ADDRESS_COLUMN = 13;
	public static final int ROW_DATA_DUPLICATE_INDICATOR_COLUMN = 14;
	public static final int ROW_DATA_TYPE_VALIDATION_COLUMN = 15;
	
	/**
	 * Its length is the column count reported to the table, so row slots at or beyond that index
	 * are held but not shown.
	 */
	private String[] headers = null;
	/**
	 * Overwritten on each public add before the private add reads it, so it always reflects the
	 * most recent call.
	 */
	private Mode requestMode;

	public DeviceSelectionTableModel(String[] aHeaders)  {
		headers = aHeaders;
	}

	public void clearAll()  {
		// Empties the inherited row storage directly and sends one data-changed event instead of
		// one removal event per row.
		this.dataVector.removeAllElements();
		fireTableDataChanged();
	}


	// need to override
	public int getColumnCount() {
		return headers.length;
	}

	public String getColumnName(int columnIndex) {
		return headers[columnIndex];
	}

	/**
	 * Boolean lets the table's default renderer draw the duplicate flag as a checkbox. The index,
	 * controller-number and registered-object columns fall through to Object.
	 */
	public Class<?> getColumnClass(int columnIndex){
		switch (columnIndex) {
		case ROW_DATA_DEVICE_NAME_COLUMN:
		case ROW_DATA_SYSTEM_NAME_COLUMN:
		case ROW_DATA_MAC_ADDRESS_COLUMN:
		case ROW_DATA_TYPE_COLUMN:
		case ROW_DATA_DISPLAY_NAME_COLUMN:
		case ROW_DATA_STATUS_COLUMN:
		case ROW_DATA_BACOID_COLUMN:
		case ROW_DATA_COMPUTER_NAME_COLUMN:
		case ROW_DATA_IP_ADDRESS_COLUMN:
		case ROW_DATA_ROUTER_MAC_ADDRESS_COLUMN:
		case ROW_DATA_TYPE_VALIDATION_COLUMN:
			return String.class;
		case ROW_DATA_DUPLICATE_INDICATOR_COLUMN:
			return Boolean.class;
		default:
			return Object.class;
		}
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Adds the device when controller info is requested or when its ZFR type agrees with the
	 * download flag. For example, a ZFR download with a non-ZFR device and no controller info is
	 * skipped. An insert event is fired only when a row was actually appended.
	 */
	public synchronized void addDiscoveredDevice(DiscoveredDevice device, Mode mode, boolean isZFRDownload, boolean isControllerInfo, String codeNumberValidationMessage) {
		requestMode = mode;
		boolean isZfrDownloadAndDevice = isZFRDownload && isZFRDevice(device);
		boolean isNotZfrDownloadAndDevice = !isZFRDownload && !isZFRDevice(device);
		if (isControllerInfo || isZfrDownloadAndDevice || isNotZfrDownloadAndDevice) {
			int newIndex = addDiscoveredDevice(device, codeNumberValidationMessage);
			if (newIndex != -1)
				fireTableRowsInserted(newIndex, newIndex);
		}
	}

	/**
	 * Adds the given {@code DiscoveredDevice} to the table.
	 * Will not add device if it corresponds to a device already in the table.
	 * @param newDevice
	 * @param codeNumberValidationMessage
	 * @return index of the added row, or -1 if the given device corresponds to an already-added device
	 */
	private int addDiscoveredDevice(DiscoveredDevice newDevice, String codeNumberValidationMessage) {
		int newModelEnumMember = newDevice.getModelEnumMember();
        BACoid newDeviceBacoid = newDevice.getDeviceBacoid();
        String newCodeNumber = FieldControllerCache.getInstance().getFieldControllerCodeNumber(newModelEnumMember);		
		String modelName = newDevice.getModelName();
		boolean modelNameExists = !StringHelper.isNullOrEmpty(modelName);
		
		boolean newDeviceHasDuplicateInstanceNumber = false;
		Vector<Object> existingRowData;
		// Only rows with both the same MAC and the same router MAC, compared as decimal text, are
		// checked further. The loop runs over all rows, so more than one existing row can be
		// flagged.
		for (int j = 0; j < getDataVector().size(); j++) {
			existingRowData = (Vector<Object>) getDataVector().elementAt(j);
			String existingMacAddress = existingRowData.get(ROW_DATA_MAC_ADDRESS_COLUMN).toString();
			String existingRouterMacAddress = (String) existingRowData.get(ROW_DATA_ROUTER_MAC_ADDRESS_COLUMN);
			// The MAC slot holds the boxed value stored when the row was built, so toString gives
			// the same decimal text as Short.toString. The router MAC slot holds a String.
			boolean macAddressesMatch = existingMacAddress.equals(Short.toString(newDevice.getMacAddress()));
			boolean routerMacAddressesMatch = existingRouterMacAddress.equals(Short.toString(newDevice.getRouterMacAddress()));
			
			if (macAddressesMatch && routerMacAddressesMatch) {
				String existingBacoid = existingRowData.get(ROW_DATA_BACOID_COLUMN).toString();
				String existingIpString = null;
				
				if (existingRowData.get(ROW_DATA_IP_ADDRESS_COLUMN) != null)
					existingIpString = existingRowData.get(ROW_DATA_IP_ADDRESS_COLUMN).toString();
				
				boolean existingBacoidIsEmpty = existingBacoid == null || existingBacoid.trim().equals("");
				boolean newBacoidIsEmpty = newDeviceBacoid == null || newDeviceBacoid.getContent().trim().equals("");
				boolean noBacoidData = existingBacoidIsEmpty && newBacoidIsEmpty;
				boolean instanceNumbersMatch = existingBacoid != null && newDeviceBacoid != null
						&& (existingBacoid.equals(newDeviceBacoid.getContent()));

				IpAddress newIp = newDevice.getIpAddress();
				String newIpString = null;
				if (newIp != null)
					newIpString = newDevice.getIpAddress().toString();
										
				boolean ipAddressesMatch = Objects.equals(existingIpString, newIpString);
				boolean repeatedController = instanceNumbersMatch && ipAddressesMatch;
				
				// Suppose the MAC and router MAC match. If both instance strings are blank, or the
				// instances match and the IP strings are equal (both null counts as equal), the
				// device is rejected. If the instances match but the IPs differ, the old row is
				// flagged and so is the new one. If the instances differ, the new row is added
				// without a flag.
				if (noBacoidData || repeatedController) {
					// Don't add device if its controller already appears in the table
					return -1;
				} else if (instanceNumbersMatch) {
					existingRowData.set(ROW_DATA_DUPLICATE_INDICATOR_COLUMN, Boolean.TRUE);
					newDeviceHasDuplicateInstanceNumber = true;
				}
			}
		}

		Object[] rowData = new Object[ROW_DATA_COUNT];
		rowData[ROW_DATA_DEVICE_NAME_COLUMN] = newDevice.getDeviceName();
		rowData[ROW_DATA_SYSTEM_NAME_COLUMN] = newDevice.getSystemName();
		rowData[ROW_DATA_MAC_ADDRESS_COLUMN] = newDevice.getMacAddress();

		// The type is the third-party label, or else the model name, or the cached code number
		// when the name is blank. Offline requests show the device's own model display name
		// instead of repeating the type.
		boolean isOffline = requestMode == Mode.OFFLINE;
		if (newModelEnumMember == CCTWizardConstants.THIRD_PARTY_MODEL_ENUMMEMBER_ID){
			String thirdPartyLabel = ResourceManager.getInstance().getString("common.thirdparty");
			rowData[ROW_DATA_TYPE_COLUMN] = thirdPartyLabel;
			rowData[ROW_DATA_DISPLAY_NAME_COLUMN] = (isOffline) ? newDevice.getDeviceModelDisplayName() : thirdPartyLabel;
		}
		else {
			String displayTypeName = (modelNameExists) ? modelName : newCodeNumber;
			rowData[ROW_DATA_TYPE_COLUMN] = displayTypeName;
			rowData[ROW_DATA_DISPLAY_NAME_COLUMN] = (isOffline) ? newDevice.getDeviceModelDisplayName() : displayTypeName;
		}

		// A status text is looked up only for online devices that are not third-party. All other
		// rows get a single space.
		if (requestMode == Mode.ONLINE && (newModelEnumMember != CCTWizardConstants.THIRD_PARTY_MODEL_ENUMMEMBER_ID)) {
			int statusEnumMember = newDevice.getStatusEnumMember();
			rowData[ROW_DATA_STATUS_COLUMN] = DictionaryUtil.getMemberResourceString(statusEnumMember, 25);
		}
		else {
			rowData[ROW_DATA_STATUS_COLUMN] = " ";
		}
		
		// A null BACoid is stored as an empty string because the duplicate scan calls toString on
		// this slot without a null check.
		rowData[ROW_DATA_BACOID_COLUMN] = (newDeviceBacoid == null) ? "" : newDeviceBacoid.getContent();
		rowData[ROW_DATA_CONTROLLER_NUMBER_COLUMN] = newDevice.getControllerNumber();
		rowData[ROW_DATA_COMPUTER_NAME_COLUMN] = newDevice.getComputerName();
		rowData[ROW_DATA_IP_ADDRESS_COLUMN] = newDevice.getIpAddress() == null? null : newDevice.getIpAddress().toString();
		// The value is stored as a String because both the duplicate scan and getRouterMacAddress
		// cast this slot to String.
		rowData[ROW_DATA_ROUTER_MAC_ADDRESS_COLUMN] = Short.toString(newDevice.getRouterMacAddress());

		// The registered objects are split into two parallel vectors, one of ids and one of
		// contents, kept in the same order.
		Vector<String> regObjectBacoid = new Vector<String>();
		Vector<String> regObjectInstance = new Vector<String>();
		for (BACoid bacoid : newDevice.getRegisteredObjects()) {
			regObjectBacoid.add(bacoid.getId().toString());
			regObjectInstance.add(bacoid.getContent());
		}
		rowData[ROW_DATA_BACOID_REG_OBJ_COLUMN] = regObjectBacoid;
		rowData[ROW_DATA_BACOID_REG_INSTANCE_COLUMN]= regObjectInstance;
		// A device without an IP is never flagged itself, even when it matched an existing
		// instance. Rows flagged during the scan stay flagged.
		rowData[ROW_DATA_DUPLICATE_INDICATOR_COLUMN] = newDevice.getIpAddress() == null ? Boolean.FALSE : newDeviceHasDuplicateInstanceNumber;
		rowData[ROW_DATA_TYPE_VALIDATION_COLUMN] = codeNumberValidationMessage;
		// The row is appended without an event, and because it goes at the end its index is the
		// last row.
		getDataVector().add(convertToVector(rowData));
		return getRowCount() - 1;
	}

	
	private boolean isZFRDevice(DiscoveredDevice device) {
		return FieldControllerCache.getInstance().isZFRDeviceType(device.getModelEnumMember());
	}
	
	
	/**
	 * Throws NumberFormatException if the stored text is not a valid short, and an index error if
	 * the row does not exist.
	 */
	public short getRouterMacAddress(int rowIndex) {
		Vector<Object> rowData = (Vector<Object>) getDataVector().get(rowIndex);
		
		String routerMacAddress = (String) rowData.get(ROW_DATA_ROUTER_MAC_ADDRESS_COLUMN);
		return Short.parseShort(routerMacAddress);
	}
}
