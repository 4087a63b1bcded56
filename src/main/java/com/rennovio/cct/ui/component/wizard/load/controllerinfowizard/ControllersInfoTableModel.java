package com.rennovio.cct.ui.component.wizard.load.controllerinfowizard;

import com.rennovio.cct.common.constants.TransferToDeviceType;
import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.identifier.MstpReference;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.component.dialogs.controllerinfo.ControllerInfoDialog;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.component.wizard.load.ControllerInfoKey;
import com.rennovio.cct.ui.component.wizard.load.ControllerInfoResult;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.apache.log4j.Logger;

/**
 * Class is used as a table model for loading Controller information.
 */
public class ControllersInfoTableModel extends DefaultTableModel {

	/**
	 * Column indices into each row vector. Rows built from controller data always carry the 25
	 * visible columns plus three trailing ones (ACS, DMCS, communication info) that sit beyond
	 * getColumnCount() and so are never shown or copied.
	 */
	private static final Logger LOGGER = Logger.getLogger(ControllersInfoTableModel.class);

	public static final int COLUMN_INDEX_NAME = 0;
	public static final int COLUMN_INDEX_COMMAND = 1;
	public static final int COLUMN_INDEX_STATUS = 2;
	public static final int COLUMN_INDEX_MODEL = 4;
	public static final int COLUMN_INDEX_MAIN_CODE_VER = 5;
	public static final int COLUMN_INDEX_BOOT_CODE_VER = 6;
	private static final int COLUMN_INDEX_INSTANCE_NUMBER = 8;
	private static final int COLUMN_INDEX_UNBOUND_REFERENCES = 13;
	private static final int COLUMN_INDEX_MAC_ADDRESS = 15;
	private static final int COLUMN_INDEX_LOGIC_ENABLED = 17;
	public static final int COLUMN_INDEX_ACS = 25;
	public static final int COLUMN_INDEX_DMCS = 26;
	public static final int COLUMN_INDEX_COMMUNICATION_INFO = 27;

	/**
	 * Returned by getRowForCommunicationInfo when no row matches.
	 */
	private static final int NO_ROW_IN_MODEL = -1;

	private static final String COMMAND_SCHEDULE_SWITCHOVER = "5651"; //$NON-NLS-1$

	/**
	 * Static, so every instance shares one array, and each constructor rebuilds it from the
	 * current resources.
	 */
	private static String[] headers;

	/**
	 * Holds a list of communication info object related to the rows.
	 */
	private transient List<CommunicationInfo> commInfos;

	/**
	 * Constructor.
	 */
	public ControllersInfoTableModel() {
		setHeaders();
		commInfos = new ArrayList<>();
	}

	/**
	 * Clears all the model data.
	 */
	public void clearData() {
		// Clears both row stores together so commInfos stays aligned with the rows.
		getDataVector().removeAllElements();
		commInfos.clear();
	}

	@Override
	public int getColumnCount() {
		// Only the visible headers count. The ACS, DMCS and communication info values at indices
		// 25 to 27 are still reachable through getValueAt.
		return headers.length;
	}

	@SuppressWarnings({ "rawtypes", "PMD.AvoidEnumerationOutsideContext" })
	@Override
	public Class<?> getColumnClass(int column) {
		// Boolean lets the default JTable renderer draw the unbound references column as a check
		// box.
		if (column == COLUMN_INDEX_UNBOUND_REFERENCES) {
			return Boolean.class;
		}
		return Object.class;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		return headers[columnIndex];
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Cells are never edited in the table. All changes go through the methods of this model.
		return false;
	}

	/**
	 * Add data to our data table model
	 * 
	 * @param controllerInfo the information to be added
	 * @param commInfo the communication information of the controller added
	 */
	public void addDeviceInfoData(ControllerInfoResult controllerInfo, CommunicationInfo commInfo) {
		LOGGER.info(commInfo + " " + controllerInfo); //$NON-NLS-1$
		
		// Adds or updates the row. Nothing changes when the result holds no attributes, yet the
		// table is still notified.
		handleControllerInfo(controllerInfo, commInfo);
			
		fireTableDataChanged();
	}

	/**
	 * Returns the fieldControllerData object representing the selected device.
	 * 
	 * @param row represents the selected row
	 * @return FieldControllerData object for the selected row
	 */
	public FieldControllerData getDevice(int row) {
		// With no ACS version known, any version of the model is used. An exact ACS/DMCS lookup
		// that finds nothing also falls back to any version.
		if ((Integer)getValueAt(row, ControllersInfoTableModel.COLUMN_INDEX_ACS) == null){
			return FieldControllerCache.getInstance().getAnyDeviceVersion((String)getValueAt(row, ControllersInfoTableModel.COLUMN_INDEX_MODEL));
		}
		
		FieldControllerData deviceData = FieldControllerCache.getInstance().getDevice(
				(Integer)getValueAt(row, ControllersInfoTableModel.COLUMN_INDEX_ACS),
				(Integer)getValueAt(row, ControllersInfoTableModel.COLUMN_INDEX_DMCS),
				(String)getValueAt(row, ControllersInfoTableModel.COLUMN_INDEX_MODEL));
		
		if (deviceData == null) {
			deviceData = FieldControllerCache.getInstance().getAnyDeviceVersion((String)getValueAt(row, ControllersInfoTableModel.COLUMN_INDEX_MODEL));
		}
		
		return deviceData;
	}

	
	/**
	 * Marks every row as refreshing, keeping the previous status level and clearing the command column
	 * where the status asks for it.
	 */
	public void prepareForRefresh() {
		int rowCount = getRowCount();
		for (int i = 0; i < rowCount; i++) {
			// The status level is carried into the "refreshing" value, so the row keeps its alert
			// level while the reload runs.
			Object statusValueObject = getValueAt(i, COLUMN_INDEX_STATUS);
			
			ControllerActionStatus actionStatus = null;
			if (statusValueObject instanceof SystemStatusDisplayValue) {
				SystemStatusDisplayValue statusValue = (SystemStatusDisplayValue) statusValueObject;
				actionStatus = statusValue.getStatusLevel();
				// Set for ERROR statuses and for "not supported" results, so a failed or rejected
				// command label is dropped once a refresh starts.
				if (statusValue.getClearRelatedDataOnRefresh()) {
					setValueAt(null, i, COLUMN_INDEX_COMMAND);
				}
			}

			setValueAt(new SystemStatusDisplayValue(ResourceManager.getInstance().getString("controllerinfo.refreshing"), actionStatus), //$NON-NLS-1$
					i, COLUMN_INDEX_STATUS);
		}
	}
	
	/**
	 * Locates the row for the CommunicationInfo in table model.  If the CommunicationInfo is not present, adds a new row.
	 * 
	 * @param controllerInfo object containing the key/data object loaded from the controller
	 * @param commInfo contains the communication information for the current controller
	 */	

	private void handleControllerInfo(ControllerInfoResult controllerInfo, CommunicationInfo commInfo ) {
		
		// Column positions come from insertion order. The name and the empty command cell are
		// inserted at 0 and 1, the status at index 2. The other attribute values are appended in
		// map order, followed by the defaults and the fixed tail. Exactly 15 values must come
		// before the tail, so that the MAC address lands at COLUMN_INDEX_MAC_ADDRESS.
		Vector<Object> newData = new Vector<Object>();
		boolean isPanIdPresent = false;
		boolean isIeeePresent = false;
		boolean isUnboundRefPresent = false;
		boolean isStackPresent = false;
		String computerName = ""; //$NON-NLS-1$
		String controllerNumber = ""; //$NON-NLS-1$
		String dhcpEnabled = ""; //$NON-NLS-1$
		String ipAddress = ""; //$NON-NLS-1$
		String ipMask = ""; //$NON-NLS-1$
		String ipRouter = ""; //$NON-NLS-1$
		String logicEnabled = ""; //$NON-NLS-1$
		String bbmdEnabled = ""; //$NON-NLS-1$
		String backgroundTransferStatus = ""; //$NON-NLS-1$
		Integer acs = null;
		Integer dmcs = null;
		
		Map<ControllerInfoKey, ListElement> listElements = controllerInfo.getAttributeData();
		
		if (listElements.size() > 0) {
			for (Map.Entry<ControllerInfoKey, ListElement> entry : listElements.entrySet()) {
				int attributeID = entry.getKey().getAttrId();
				ListElement listElement = entry.getValue();
				String enumData;
		
				// Attributes without a current value add no column at all.
				if (listElement.getCurVal() != null) {
				
					switch (attributeID) {
						case 28:
							newData.add(listElement.getString().getString());
							break;
						case 75:
							BACoid bacoid = listElement.getBACoid();
							newData.add(bacoid.getContent());
							break;
						case 77: // Name, placed in the first column with an empty command column
							newData.add(0, listElement.getString().getString());
							newData.add(1, ""); //$NON-NLS-1$
							break;
						case 673:
							int classId = entry.getKey().getClassId();
							
							// Attribute 673 is read only for these two class ids. For any other
							// class id it is ignored.
							if (classId == 575) { // Logic enabled flag
								if (listElement.getCurVal() instanceof BooleanPointer) {
									logicEnabled = listElement.getBooleanVal().getString();
								}
							} else if (classId == 173) { // Get BBMD enabled flag
								if (listElement.getCurVal() instanceof BooleanPointer) {
									bbmdEnabled = listElement.getBooleanVal().getString();
								}
							}
							break;
						case 767: // Unbound reference
							isUnboundRefPresent = true;
							newData.add(listElement.getBooleanVal().getValue());
							break;
						case 847: //Controller Status
							if (listElement.getCurVal() instanceof CCTEnum) {
								CCTEnum enumType = listElement.getEnum();
								newData.add(COLUMN_INDEX_STATUS,
										new SystemStatusDisplayValue(Integer.valueOf(enumType.getContent()).intValue()));
							} else {
								newData.add(COLUMN_INDEX_STATUS, new SystemStatusDisplayValue(
										ResourceManager.getInstance().getString("common.unknown"), //$NON-NLS-1$
										ControllerActionStatus.WARNING));
							}
							break;
						case 884:
							newData.add(listElement.getString().getString());
							break;
						case 910:
							newData.add(listElement.getString().getString());
							break;
						case 1135: // IP address
							if (listElement.getList() != null) {
								ipAddress = IpAddress.formatToIPAddress(listElement.getList());
							}
							break;
						case 1136: // IP mask
							if (listElement.getList() != null) {
								ipMask = IpAddress.formatToIPAddress(listElement.getList());
							}
							break;
						case 1137: // IP router, taken from the first list entry
							if (listElement.getList() != null && listElement.getList().getListElement() != null
									&& listElement.getList().getListElement().size() > 0) {
								ListElement innerListElement = listElement.getList().getListElement()
										.get(0);
								if (innerListElement.getList() != null) {
									ipRouter = IpAddress.formatToIPAddress(innerListElement.getList());
								}
							}
							break;
						case 1138: // DHCP enabled
							if (listElement.getCurVal() instanceof BooleanPointer) {
								dhcpEnabled = listElement.getBooleanVal().getString();
							}
							break;
						case 2324: // Model name if present, otherwise the code number
							// A separate model-name attribute, when present, takes priority over
							// the code number held by this attribute.
							ListElement modelNameElement = listElements.get(new ControllerInfoKey(8, 4194303, 70));
							if (modelNameElement != null) {
								newData.add(modelNameElement.getString().getString());
							} else if (listElement.getCurVal() instanceof CCTEnum) {
								CCTEnum enumType = listElement.getEnum();
								enumData = FieldControllerCache.getInstance().getFieldControllerCodeNumber(
										Integer.parseInt(enumType.getContent()));
								newData.add(enumData);
							} else {
								newData.add("");//$NON-NLS-1$
							}
							break;
						case 2582:
							if (listElement.getCurVal() instanceof FloatPointer) {
								newData.add(listElement.getFloatVal().getValue().toString());
							} else {
								newData.add(""); //$NON-NLS-1$
							}
							break;
						case 2583:
							if (listElement.getCurVal() instanceof FloatPointer) {
								newData.add(listElement.getFloatVal().getValue().toString());
							} else {
								newData.add(""); //$NON-NLS-1$
							}
							break;
						case 3393:
							newData.add(listElement.getString().getString());
							break;
						case 4128: // ACS version
							if (listElement.getCurVal() instanceof LongPointer) {
								// The long value is narrowed to int, the type the cache lookups
								// take.
								acs = ((LongPointer) listElement.getCurVal()).getValue().intValue();
							}							
							break;
						case 4129: // DMCS version
							if (listElement.getCurVal() instanceof LongPointer) {
								dmcs = ((LongPointer) listElement.getCurVal()).getValue().intValue();
							}							
							break;
						case 4255: // Ieee Address 
							isIeeePresent = true;
							// When no hex value can be read, sixteen zeros are shown instead.
							String ieeeAddress = "0000000000000000"; //$NON-NLS-1$
							try {
								ieeeAddress = listElement.getHexBinary().getHexBinary().toString();
							}catch(Exception e){
								ieeeAddress = "0000000000000000"; //$NON-NLS-1$
							}

							newData.add(ieeeAddress);
							break;
						case 4256: // Pan Id
							isPanIdPresent = true;
							if (listElement.getCurVal() instanceof LongPointer) {
								newData.add(((LongPointer) listElement.getCurVal()).getValue().toString());
							}else{
								// "-1" marks a Pan Id that is not a long value. The same text
								// fills the column when the attribute is absent.
								newData.add("-1"); //$NON-NLS-1$
							}
							break;
						case 4326: // Stack Version
							isStackPresent = true;
							newData.add(listElement.getString().getString());
							break;
						case 6056: //Controller Number
							if (listElement.getCurVal() instanceof LongPointer) {
								controllerNumber = ((LongPointer) listElement.getCurVal()).getValue().toString();
							}
							break;
						case 32531: //Computer Name
							if (listElement.getCurVal() instanceof DomainString) {
								computerName = listElement.getString().getString();
							}
							break;
						case 50354: //BackGround transfer Status
							if ( listElement.getCurVal() instanceof CCTEnum) {
								CCTEnum enumType = listElement.getEnum();
								backgroundTransferStatus = DictionaryUtil.getMemberResourceString(
										Integer.valueOf(enumType.getContent()),
										2598);
							} else {
								backgroundTransferStatus = ResourceManager.getInstance().getString("common.unknown"); //$NON-NLS-1$
							}
							break;
						default:
							break;
					}
				}
			}
			
			// Defaults for absent optional attributes, appended in the order of their columns (11
			// to 14), so that the fixed tail still starts at index 15.
			if (!isStackPresent) {
				newData.add(""); //$NON-NLS-1$
			}

			if (!isIeeePresent) {
				newData.add("0000000000000000"); //$NON-NLS-1$
			}
			
			if (!isUnboundRefPresent) {
				newData.add(false);
			}
			
			if (!isPanIdPresent) {
				newData.add("-1"); //$NON-NLS-1$				
			}
						
			// Fixed tail: device address at 15 through BBMD at 24, then the hidden ACS (25), DMCS
			// (26) and communication info (27).
			newData.add(new DefaultDataType(Short.toString(commInfo.getMacAddress())));
			newData.add(new DefaultDataType(controllerNumber));
			newData.add(new DefaultDataType(logicEnabled));
			newData.add(new DefaultDataType(backgroundTransferStatus));
			newData.add(new DefaultDataType(computerName));
			newData.add(new DefaultDataType(dhcpEnabled));
			newData.add(new DefaultDataType(ipAddress));
			newData.add(new DefaultDataType(ipMask));
			newData.add(new DefaultDataType(ipRouter));
			newData.add(new DefaultDataType(bbmdEnabled));
			newData.add(acs);
			newData.add(dmcs);
			newData.add(commInfo);
			
			Vector vec = getDataVector();

			int row = getRowForCommunicationInfo(commInfo);
			if (row != NO_ROW_IN_MODEL) {
				// setValueAt fires an event for each cell. The command column is skipped so that a
				// pending CommandDisplayValue keeps its state across reloads.
				for (int j = 0; j < newData.size(); j++) {
					// The command column keeps its current value
					if (j != COLUMN_INDEX_COMMAND) {
						setValueAt(newData.get(j), row, j);
					}
				}
				// update the COMMUNICATION_INFO with new value
				commInfos.set(row, commInfo);

				// If a command is shown and the device reports the command as complete, mark the command
				// as complete and update the command column
				Object commandDisplayObject = getValueAt(row, COLUMN_INDEX_COMMAND);
				if (commandDisplayObject instanceof CommandDisplayValue) {
					// The new row's status value at index 2 is expected to be a
					// SystemStatusDisplayValue. Only status code 6 is treated as the command
					// having completed.
					SystemStatusDisplayValue status = (SystemStatusDisplayValue) newData.get(COLUMN_INDEX_STATUS);
					if (status.getCode() == 6) {
						CommandDisplayValue commandDisplay = (CommandDisplayValue) commandDisplayObject;
						commandDisplay.setStickyStatusLevel(ControllerActionStatus.COMMAND_COMPLETE);
						fireTableCellUpdated(row, COLUMN_INDEX_COMMAND);
					}
				}
			} else { // New row to be added in the model
				// A new row is appended together with its communication info, so both lists keep
				// the same index.
				vec.add(newData);
				commInfos.add(commInfo);
			}
		}
	}

	/**
	 * Method used to initialize the table headers
	 */
	private void setHeaders() {
		// The order here defines the visible column indices and must match the COLUMN_INDEX
		// constants and the order in which handleControllerInfo fills rows.
		headers = new String[]{ ResourceManager.getInstance().getString("common.name"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("controllerinfo.action.command"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.status"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.description"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.model"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.maincode.version"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.bootcode.version"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.systemname"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.instanceNumber"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.cpu.usage") +  //$NON-NLS-1$
						DictionaryUtil.getUnitName(98),
				ResourceManager.getInstance().getString("common.memory.usage") +  //$NON-NLS-1$
						DictionaryUtil.getUnitName(98), 
				ResourceManager.getInstance().getString("common.radio.stack"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.radio.address"), //$NON-NLS-1$ 
				ResourceManager.getInstance().getString("common.unbound.references"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.panid"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.device.address"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.controllernumber"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.controlSequence.enabled"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.backgroundTransfer.status"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.computername"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.dhcpenabled"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.ip.address"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.ip.mask"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("common.ip.router"), //$NON-NLS-1$
				ResourceManager.getInstance().getString("BBMDEnabled.label")};//$NON-NLS-1$
	}
	
	/**
	 * Copies the data associated with the given rows.
	 * 
	 * @param rows The rows that have been selected and must be copied.
	 */
	public void copy(final int[] rows) {
		// Formatting and the clipboard update run on a new thread, not on the caller's. The
		// StringSelection also serves as the clipboard owner.
		Thread thread = new Thread() {
			@Override
			public void run() {
				String copyString = formatString(rows);
				StringSelection ss = new StringSelection(copyString);
				Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
			}
		};
		
		thread.start();
	}

	/**
	 * Sends the schedule switch over command
	 * 
	 * @param rows the rows of the controllers the command is sent to
	 */
	public void switchover(int[] rows) {
		// One Command instance is shared by every selected row.
		Command command = new Command();
		command.setUserId(COMMAND_SCHEDULE_SWITCHOVER);
		command.setParameters(new CommandParameterList());
		// This status instance is shared by all rows, so any change to it would show in each of
		// them.
		SystemStatusDisplayValue sendCommandStatus = new SystemStatusDisplayValue(
				ResourceManager.getInstance().getString("controllerinfo.action.command.sending"), //$NON-NLS-1$
				ControllerActionStatus.COMMAND_IN_PROGRESS);

		for (int i = 0; i < rows.length; i++) {
			int row = rows[i];
			// The command label goes in first so the row shows the pending command before the send
			// result is known.
			CommandDisplayValue displayValue = new CommandDisplayValue(row, ControllerInfoCommands.SWITCHOVER.getLabel());
			setValueAt(displayValue, row, COLUMN_INDEX_COMMAND);
			Command result = null;
			
			try {
				String model = (String)getValueAt(row, COLUMN_INDEX_MODEL);
				FieldControllerData fcd = FieldControllerCache.getInstance().getAnyDeviceVersion(model);
				// The command is sent only for models whose transfer type is
				// BACKGROUND_AND_SWITCH. Unknown models and all others get a "not supported"
				// warning instead.
				if (fcd != null && fcd.getTransferToDeviceType() == TransferToDeviceType.BACKGROUND_AND_SWITCH) {
					CommunicationInfo communicationInfo = (CommunicationInfo) getValueAt(row, COLUMN_INDEX_COMMUNICATION_INFO);
					int instanceNumber = 4194303; // instance number for 'any'
					MstpReference reference = communicationInfo.toMstpReference((short) 8, instanceNumber);
					
					setValueAt(sendCommandStatus, row, COLUMN_INDEX_STATUS);
					result = ServiceFactory.getInstance().getSystemService().sendCommand(reference, command,
							ServiceUtil.createRequestHeader(Mode.ONLINE));
					
					if (result == null) {
						LOGGER.error("Error getting results from Send Command in switchover"); //$NON-NLS-1$
						setCommandErrorStatusMessage(row, displayValue);
					} else {
						setValueAt(new SystemStatusDisplayValue(result.toString(), 
								ControllerActionStatus.COMMAND_IN_PROGRESS), row, COLUMN_INDEX_STATUS);
					}
				} else {
					SystemStatusDisplayValue statusDisplayValue = new SystemStatusDisplayValue(
							ResourceManager.getInstance().getString("controllerinfo.action.notSupported"), //$NON-NLS-1$
							ControllerActionStatus.WARNING);
					statusDisplayValue.setToolTipText(
							ResourceManager.getInstance().getString("controllerinfo.action.notSupported.description")); //$NON-NLS-1$
					// Lets the next refresh clear the command label for this row.
					statusDisplayValue.setClearRelatedDataOnRefresh();
					setValueAt(statusDisplayValue, row, COLUMN_INDEX_STATUS);
				}
			} catch (Exception ex) {
				LOGGER.error("Error sending switchover command to controller", ex); //$NON-NLS-1$
				setCommandErrorStatusMessage(row, displayValue);
			}
			
			// The command cell takes its level and tooltip from the status cell, so it is
			// repainted after the status changes.
			fireTableCellUpdated(row, COLUMN_INDEX_COMMAND);
		}
	}
	
	/**
	 * Enables or disables the controller logic.
	 * 
	 * @param rows The rows of the controllers the command is sent to.
	 * @param logicState The state of the logic the user desires.
	 */
	public void enableDisableControllerLogic(int[] rows, boolean logicState) {
		SystemStatusDisplayValue sendCommandStatus = new SystemStatusDisplayValue(
				ResourceManager.getInstance().getString("controllerinfo.action.command.sending"), //$NON-NLS-1$
				ControllerActionStatus.COMMAND_IN_PROGRESS);

		for (int i = 0; i < rows.length; i++) {
			int row = rows[i];
			
			String displayLabel;
			String logicEnabledLabel;
			
			// Create a display label for the pending command
			if (logicState) {
				displayLabel = ControllerInfoCommands.ENABLE_LOGIC.getLabel();
				logicEnabledLabel = ResourceManager.getInstance().getString("true"); //$NON-NLS-1$
			} else {
				displayLabel = ControllerInfoCommands.DISABLE_LOGIC.getLabel();
				logicEnabledLabel = ResourceManager.getInstance().getString("false"); //$NON-NLS-1$
			}
			CommandDisplayValue displayValue = new CommandDisplayValue(row, displayLabel);			

			setValueAt(displayValue, row, COLUMN_INDEX_COMMAND);
			
			String model = (String)getValueAt(row, COLUMN_INDEX_MODEL);
			Integer acsVersion = (Integer)getValueAt(row, COLUMN_INDEX_ACS);
			Integer dmcsVersion = (Integer)getValueAt(row, COLUMN_INDEX_DMCS);
			CommunicationInfo communicationInfo = 
					(CommunicationInfo) getValueAt(row, COLUMN_INDEX_COMMUNICATION_INFO);
			// Shown while the call below runs. It stays in place when the result is neither
			// WARNING, ERROR nor COMMAND_COMPLETE.
			setValueAt(sendCommandStatus, row, COLUMN_INDEX_STATUS);			

			ControllerActionStatus status = ControllerInfoDialog.enableDisableLogic(logicState, model, acsVersion, dmcsVersion, communicationInfo);
			// If not supported, show warning
			if (status == ControllerActionStatus.WARNING) {
				SystemStatusDisplayValue statusDisplayValue = new SystemStatusDisplayValue(
						ResourceManager.getInstance().getString("controllerinfo.action.notSupported"), //$NON-NLS-1$
						ControllerActionStatus.WARNING);
				statusDisplayValue.setToolTipText(
						ResourceManager.getInstance().getString("controllerinfo.action.notSupported.description")); //$NON-NLS-1$
				statusDisplayValue.setClearRelatedDataOnRefresh();
				setValueAt(statusDisplayValue, row, COLUMN_INDEX_STATUS);				
			// On error, show the failure
			} else if (status == ControllerActionStatus.ERROR) {
				setCommandErrorStatusMessage(row, displayValue);
			// If command completed, show OK and the new logic state
			} else if (status == ControllerActionStatus.COMMAND_COMPLETE) {
				setValueAt(new SystemStatusDisplayValue(ResourceManager.getInstance().getString("menu.ok"), //$NON-NLS-1$
						status), row, COLUMN_INDEX_STATUS);
				// Shows the new logic state right away as a plain string. The next reload replaces
				// it with a DefaultDataType.
				setValueAt(logicEnabledLabel, row, COLUMN_INDEX_LOGIC_ENABLED);
			}
			
			fireTableCellUpdated(row, COLUMN_INDEX_COMMAND);
		}
	}

	/** 
	 * Sets a sticky COMMAND_ERROR status message because the command we just sent failed, so that it
	 * is kept when the device status is loaded again.
	 * 
	 * @param row					the row we need to mark as having had a command error
	 * @param displayValue			the display value to be marked
	 */
	private void setCommandErrorStatusMessage(int row, CommandDisplayValue displayValue) {
		// A message with ERROR level sets clearOnRefresh by itself. The sticky ERROR keeps the
		// command cell in error even after the status cell changes.
		setValueAt(new SystemStatusDisplayValue(ResourceManager.getInstance().getString("controllerinfo.action.failed"), //$NON-NLS-1$
				ControllerActionStatus.ERROR), row, COLUMN_INDEX_STATUS);
		displayValue.setStickyStatusLevel(ControllerActionStatus.ERROR);
	}

	/**
	 * Formats the headers and the data of the given rows as tab-separated text.
	 * 
	 * @param rows the selected rows to be copied
	 * @return the formatted string
	 */
	public String formatString(final int[] rows) {
		StringBuilder copyString = new StringBuilder();

		// Every header and every cell is followed by a tab, so each line ends with one. With
		// headers "A","B" and one row x,y, the result is "A\tB\t\nx\ty\t\n".
		for (int i = 0; i < headers.length; i++) {
			copyString.append(headers[i]);
			copyString.append("\t"); //$NON-NLS-1$
		}
		copyString.append("\n"); //$NON-NLS-1$
		
		for (int i = 0; i < rows.length; i++) {
			int rowNum = rows[i];

			for (int j = 0; j < getColumnCount(); j++) {
				// Null cells are appended as the text "null". Only the visible columns are copied.
				copyString.append(getValueAt(rowNum, j));
				copyString.append("\t"); //$NON-NLS-1$
			}
			copyString.append("\n"); //$NON-NLS-1$
		}
		return copyString.toString();
	}

	/**
	 * Shows a fault received from a controller, updating its row or adding a new one.
	 * 
	 * @param deviceName device name to display
	 * @param commInfo communication information object related to the row
	 * @param code The code of the error message description to display
	 */
	public void addFaultRow(String deviceName, CommunicationInfo commInfo, int code) {
		Vector vec = getDataVector();

		int row = getRowForCommunicationInfo(commInfo);
		if (row != NO_ROW_IN_MODEL) {
			// Don't overwrite the instance number if it already is set.
			setValueAt(new SystemStatusDisplayValue(DictionaryUtil.getMemberResourceString(code, 516),
					ControllerActionStatus.WARNING), row, COLUMN_INDEX_STATUS);
			// Repaints the command cell, whose level is taken from the status just set.
			fireTableCellUpdated(row, COLUMN_INDEX_COMMAND);
		} else {
			// Fault rows hold as many cells as the other rows (the ACS, DMCS and communication info
			// too): name, status, instance number and device address. Every other cell stays null.
			Vector<Object> faultRow = new Vector<Object>(headers.length);
			for (int i = 0; i <= COLUMN_INDEX_COMMUNICATION_INFO; i++) {
				// Device name
				if (i == 0) {
					faultRow.add(deviceName);
					// Mac Address
				} else if (i == COLUMN_INDEX_MAC_ADDRESS) {
					faultRow.add(new DefaultDataType(Short.toString(commInfo.getMacAddress())));
					// Instance
				} else if (i == COLUMN_INDEX_INSTANCE_NUMBER) {
					faultRow.add(commInfo.getInstanceNumber().toString());
					// Status
				} else if (i == COLUMN_INDEX_STATUS) {
					faultRow.add(new SystemStatusDisplayValue(DictionaryUtil.getMemberResourceString(code, 516),
							ControllerActionStatus.WARNING));
					// Description, etc. get nothing
				} else {
					faultRow.add(null);
				}
			}
			
			vec.add(faultRow);
			commInfos.add(commInfo);
			fireTableDataChanged();
		}
	}

	/**
	 * Locates the row for the CommunicationInfo in table model.
	 * 
	 * @param commInfo contains the communication information for the current controller
	 * @return the row index, or NO_ROW_IN_MODEL if the CommunicationInfo is not present
	 */
	private int getRowForCommunicationInfo(CommunicationInfo commInfo) {

		Vector vec = getDataVector();

		for (int i = 0; i < vec.size(); i++) {
			@SuppressWarnings("unchecked")
			Vector<Object> row = (Vector<Object>) vec.get(i);

			switch (commInfo.getCommunicationIdentifier()) {
			case INSTANCE_NUMBER:
				// A row matches when its stored instance-number text or MAC address text equals
				// the one in commInfo. The first match wins.
				if (row.get(COLUMN_INDEX_INSTANCE_NUMBER).equals(commInfo.getInstanceNumber().toString())) {
					return i;
				}
				break;
			case MAC_ADDRESS:
				DefaultDataType rowMacAddress = (DefaultDataType) row.get(COLUMN_INDEX_MAC_ADDRESS);
				// Objects.equals allows for a null data value in the MAC cell.
				if (Objects.equals(rowMacAddress.getData(), Short.toString(commInfo.getMacAddress()))) {
					return i;
				}
				break;
			default:
				break;
			}
		}
		return NO_ROW_IN_MODEL;
	}
	
	/**
	 * Retrieves the CommunicationInfo instance corresponding to the given row's 
	 * field controller's instance or MAC address. 
	 * @param row Index of the row corresponding to the CommunicationInfo object to be retrieved.
	 * @return The CommunicationInfo object.
	 */
	public CommunicationInfo getCommunicationInfo(int row) {
		// Relies on commInfos being kept at the same index as the rows.
		return commInfos.get(row);
	}
	
	/**
	 * Represents a command which will be displayed in the Command column 
	 */
	@SuppressWarnings("PMD.ClassNamingConventions")
	public class CommandDisplayValue {

		/**
		 * Row index fixed at construction, so the status is always read from that row index.
		 */
		private int row;

		private String text;

		private ControllerActionStatus stickyLevel;

		/**
		 * @param row The row this is displayed in.
		 * @param text The exact text value that will be displayed in the command column.
		 */
		public CommandDisplayValue(int row, String text) {
			this.row = row;
			this.text = text;
		}

		/**
		 * @return The stickyLevel of this command if we have one; else, the status level of the object in the Status column.
		 */
		public ControllerActionStatus getStatusLevel() {
			// A sticky level overrides whatever the status column shows.
			if (stickyLevel != null) {
				return stickyLevel;
			} else {
				SystemStatusDisplayValue status = (SystemStatusDisplayValue) getValueAt(row, COLUMN_INDEX_STATUS);
				if (status != null) {
					return status.getStatusLevel();
				}
			}
			return null;
		}

		/**
		 * @return The tooltip text of the sticky level if we have one; else, of the status label in this row
		 */
		public String getToolTipText() {
			if (stickyLevel != null) {
				return stickyLevel.getDefaultToolTipText();
			} else {
				SystemStatusDisplayValue status = (SystemStatusDisplayValue) getValueAt(row, COLUMN_INDEX_STATUS);
				if (status != null) {
					return status.getToolTipText();
				}
			}
			return null;
		}

		/**
		 * Sets the current sticky status level if we want one
		 * 
		 * @param level The level to set
		 */
		public void setStickyStatusLevel(ControllerActionStatus level) {
			stickyLevel = level;
		}

		@Override
		public String toString() {
			return text;
		}
	}
	
	/**
	 * Encapsulates the status information being displayed to the screen
	 */
	@SuppressWarnings("PMD.ClassNamingConventions")
	public class SystemStatusDisplayValue {
        /**
         * ERROR_STATUS.
         */
        public static final int ERROR_STATUS = -1;
		
		private int statusCode;
		private ControllerActionStatus alertLevel;
		private String text;
		private String toolTipText;
		private boolean clearOnRefresh = false;

		/**
		 * Constructs an object whose text is looked up from the status code
		 * @param statusCode the dictionary code that is displayed to the user
		 */
		protected SystemStatusDisplayValue(int statusCode) {
			// Built from a dictionary code with no alert level. getStatusLevel returns null for
			// these values.
			super();
			this.statusCode = statusCode;
			this.text = DictionaryUtil.getMemberResourceString(statusCode, 
					25);

			this.alertLevel = null;
		}
		
		/**
		 * Constructs an object based on the text string and the status level
		 * 
		 * @param errorMessage the message that is displayed
		 * @param level the level of the alert being displayed
		 */
		protected SystemStatusDisplayValue(String errorMessage, ControllerActionStatus level) {
			super();
			// ERROR_STATUS is used as the code, so text-based statuses never match a dictionary
			// status code.
			this.statusCode = -1;
			this.text = errorMessage;
			this.alertLevel = level;
			
			// Error messages always clear the related command label when a refresh starts.
			if (this.alertLevel == ControllerActionStatus.ERROR) {
				this.clearOnRefresh = true;
			}
		}
		
		public ControllerActionStatus getStatusLevel() {
			return alertLevel;
		}
		
		public int getCode() {
			return statusCode;
		}
		
		public boolean getClearRelatedDataOnRefresh() {
			return clearOnRefresh;
		}

		/**
		 * Sets the current object as having data that should be cleared when the refresh is started
		 */
		public void setClearRelatedDataOnRefresh() {
			clearOnRefresh = true;
		}
		
		public String getToolTipText() {
			return toolTipText;
		}
		
		public void setToolTipText(String text) {
			this.toolTipText = text;
		}
		
		@Override
		public String toString() {
			return text;
		}
	}
}
