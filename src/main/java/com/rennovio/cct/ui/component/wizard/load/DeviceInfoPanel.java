package com.rennovio.cct.ui.component.wizard.load;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.lnf.HyperlinkButton;
import com.rennovio.cct.ui.lnf.MSEALookAndFeel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;

/**
 * This class is a UI panel used to display data for a Device Info Table.
 * It panel displays Device information that was associated with the load result, and may
 * provide editable fields for BACnet changes, etc
 *
 */

public class DeviceInfoPanel extends JPanel {
    private JTable table = null;
    
    /// Determines if we should notify our listeners (download frame) of device information changes
    private boolean listenToDeviceInfoChange = true;
    
    /// Model for the table, manages all device info (and edits when downloading)
    protected DeviceInfoTableModel tableModel = null;
    
	private JScrollPane tableScrollPane = new JScrollPane();
	private final static int DEVICE_INFO_TABLE_WIDTH = 375;
    private final static int DEVICE_INFO_TABLE_HEIGHT = 372;
    private final static int DEVICE_INFO_TABLE_HEIGHT_DOWNLOAD = 315;

    /// Listener event handler for change of device info data
    protected DeviceInfoChangeHandler deviceInfoChangeHandler= new DeviceInfoChangeHandler();
    
    /// cell editor for device info table values (provides type of editing for in-line cell edits)
    private TableCellEditor tableCellEditor;
    
	/**
	 * constructor
	 */
	public DeviceInfoPanel() {
		super();
		init();
	}

    /**
     * Used to setup the panel internal components and layout
     */
	private void init() {
		setLayout(new BorderLayout());
		// The line border is drawn in the panel's own background colour, so only the title is
		// visible as a frame.
		setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(this.getBackground()),
				ResourceManager.getInstance().getString(
						"summaryPage.deviceInfo.label"), TitledBorder.LEFT,
				TitledBorder.TOP, LnFUtil.boldLabelFont));
		tableModel = new DeviceInfoTableModel();
		table = new JTable(tableModel);
		table.setRowMargin(0);
		
		// Editable cells are not left in editing state: when the focus changes,
		// the table editing is terminated immediately
		table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		
		table.setRowSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		table.setShowGrid(false);
		// Kept in a field because setLoadType attaches the validation listener to this same editor
		// instance, so setLoadType depends on init having run.
		tableCellEditor=tableModel.getTableCellEditor();
		table.setDefaultEditor(Object.class, tableCellEditor);
		table.setDefaultRenderer(Object.class, tableModel.getTableCellRenderer());
		table.setBackground(UIManager.getColor("Panel.background"));
		tableScrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		JTableHeader head = table.getTableHeader();
		head.setFont(MSEALookAndFeel.PLAIN_DIALOG_FONT_14);
		// The table is not in the scroll pane yet. It appears only once setLoadType sets it as the
		// viewport view.
		add(tableScrollPane,BorderLayout.CENTER);
		
	}
	
	/**
	 * Set the device Info data and the desired table values applicable
	 * @param controllerInfoResult
	 */
    public void setDeviceInfoData(final ControllerInfoResult controllerInfoResult,
            final CommunicationInfo impactedInfo, final String caCode) {
        tableModel.setDeviceInfoData(controllerInfoResult, impactedInfo, caCode);
    }
    /** 
     * Is Given Model Valid 
     */
    public boolean isValidModel(String caCode) {
        return tableModel.isModelNumberValid(caCode);
    }
 

        
    /**
     * has editable text fields with invalid data ?
     * @return
     */
    public boolean isFinishInvalid() {
        return tableModel.isFinishInvalid();
    }
    
    /**
     * Check if device info changes listeners will
     * be notified.
     * 
     * @return true if device info changes are notified
     */
    public boolean firesDeviceInfoChanges() {
    	// Reflects the last setLoadType call: true only for download without commissioning. It is
    	// also true before setLoadType is first called.
    	return listenToDeviceInfoChange;
    }
    
    public Integer getControllerACSVersion(){
        return tableModel.getControllerAcsVersion();
    }
    public Integer getControllerDMCSVersion(){
        return tableModel.getControllerDmcsVersion();
    }
    public String getControllerStandardVersion(){
        return tableModel.getControllerStandardVersion();
    }
    /**
     * Bootcode version from device
     * @return
     */
    public String getDeviceBootCodeVersion(){
	    return tableModel.getDeviceBootCodeVersion();
	}

    /**
     * Bootcode version to be download (or user need to select one)
     */
	public void setNewBootCodeVersion(String bootCodeVersion) {
	    tableModel.setNewBootCodeVersion(bootCodeVersion);
    }
    public void setNewFcCommunicationMode(int newCommunication) {
        tableModel.setNewFcCommunicationMode(newCommunication);
    }
    
	public String getDeviceMainCodeVersion(){
	    return tableModel.getDeviceMainCodeVersion();
	}
	
  /**
     * SWR version to be download (or user need to select one)
     * @return
     */
    public String getNewMainCodeVersion() {
        return tableModel.getNewMainCodeVersion();
    }
	
	public void setNewMainCodeVersion(String mainCodeVersion) {
	    tableModel.setNewMainCodeVersion(mainCodeVersion);
    }
	
	public Version getStartupCodeVersion(){
	    return tableModel.getStartupCodeVersion();
	}

    public void clearData(){
        tableModel.clearData();
    }
	
    /**
     * Return model number from device 
     * @return
     */
    public String getModelNumberFromDevice() {
        return tableModel.getModelNameFromDevice();
    }
 
    public String getSystemStatus(){
        return tableModel.getSystemStatus();
    }
    
	public void setLoadType(boolean isDownload, boolean isCommissioning){
        // Download without commissioning uses 375x315; every other mode uses 375x372.
        Dimension size = null;
        if(isDownload && !isCommissioning){
            size = new Dimension(DEVICE_INFO_TABLE_WIDTH,DEVICE_INFO_TABLE_HEIGHT_DOWNLOAD);
        }else{
            size = new Dimension(DEVICE_INFO_TABLE_WIDTH,DEVICE_INFO_TABLE_HEIGHT);
        }
	    // Preferred, minimum and maximum sizes are equal, so layouts that honour them keep the
	    // table at one fixed size.
	    tableScrollPane.setPreferredSize(size);
	    tableScrollPane.setMinimumSize(size);
	    tableScrollPane.setMaximumSize(size);
	    // download
		if(isDownload && !isCommissioning){
			// keep the table header, but do not allow reordering its columns
			table.getTableHeader().setReorderingAllowed(false);
			
			// This flag is only reported through firesDeviceInfoChanges. The editor listener below
			// is what actually notifies.
			listenToDeviceInfoChange = true;
			
			tableCellEditor.addCellEditorListener(new CellEditorListener() {
				// Validity is recomputed whether an edit is kept or cancelled.
				public void editingCanceled(ChangeEvent e) {
					notifyDeviceInfoChangeListeners();
				}

				public void editingStopped(ChangeEvent e) {
					notifyDeviceInfoChangeListeners();
				}

				private void notifyDeviceInfoChangeListeners() {
					// The capacity of 3 is only a starting size. IP entries are appended after the
					// computer name and instance number.
					Collection<DataType> editedValues = new ArrayList<DataType>(3);
					editedValues.add(tableModel.getEditedComputerName());
					editedValues.add(tableModel.getEditedInstanceNumber());
					editedValues.addAll(tableModel.getEditedIPInformation().values());
					final boolean isValid = checkValidity(editedValues);
					deviceInfoChangeHandler.updateListeners(isValid);
				}

				/**
				 * checks if all the passed data types are valid.
				 * 
				 * @return true if data types are valid
				 */
                private boolean checkValidity(final Collection<DataType> dataTypes) {
					boolean isValid = true;
					for (final DataType dt : dataTypes) {
                        // A null value counts as valid, and the loop stops at the first invalid
                        // value. An empty collection is valid.
                        isValid = dt == null || dt.isValid();
                        if (!isValid) {
                            break;
                        }
                    }
					return isValid;
				}
			});
		}else{
			// dont make the table header visible
			table.setTableHeader(null);
			
			listenToDeviceInfoChange = false;
		}
	    tableModel.setLoadType(isDownload, isCommissioning);
		tableScrollPane.setViewportView(table);
	}
	
	public String getDeviceNameFromDevice() {
	    return tableModel.getDeviceNameFromDevice();
	}
	
    public String getMacAddressFromDevice() {
        return tableModel.getMacAddressFromDevice();
    }
    
    public String getTargetModelName() {
        return tableModel.getTargetModelName();
    }
	
	/**
	 * Registers a listener notified whether device information is valid
	 */
	public void registerListener(DeviceInfoChangeListener listener) {
		deviceInfoChangeHandler.addDeviceInfoChangeListener(listener);
	}
	
    public void unregisterListener(DeviceInfoChangeListener listener) {
        deviceInfoChangeHandler.removeDeviceInfoChangeListener(listener);
    }
    
    public void enableEditing(){
        tableModel.enableEditableFields();
    }
    public void disableEditing(){
        tableModel.disableEditableFields();
    }
    
    /**
     * Existing field controller communication mode
     */
    public int getFcCommunicationModeFromDevice(){
        return tableModel.getFcCommunicationModeFromDevice();
    }
    
    public void setFcCommunicationModeForDevice(int communicationMode){
        tableModel.setFcCommunicationModeForDevice(communicationMode);
    }
    
    public boolean isFcCommunicationModeChanging(){
        // Modes are compared by name, ignoring case, not by their numeric values.
        return !tableModel.getExistingFcCommunicationModeName().equalsIgnoreCase(
                tableModel.getNewFcCommunicationModeName());
    }
    
    public int getModelEnumIdFromDevice() {
        return tableModel.getModelEnumIdFromDevice();
    }
    
    public boolean isDeviceWireless(){
        return tableModel.isDeviceWireless();
    }
    
    public boolean stopEditingAndValidate() {
        // With no cell being edited there is nothing to stop, which counts as success. An editor
        // that rejects its value makes stopCellEditing return false.
        boolean stop = this.table.getCellEditor() == null ? true : this.table
                .getCellEditor().stopCellEditing();
        // Validation runs even when stopping failed, so both results are computed before they are
        // combined.
        boolean isValid = tableModel.areEditableFieldsValid();
        return stop && isValid;
    }
    
    public String getDeviceRadioCodeVersion() {
        return tableModel.getRadioStackVersionFromDevice();
    }
    
    /** 
     * radio stack version to be download (or user need to select one) 
     */
    public void setNewRadioCodeVersion(String radiocodeVersion) {
        tableModel.setNewRadioStackVersion(radiocodeVersion);
    }

    
    /** Return new device name */
    public String getNewComputerName(){
    	StringDataType data = tableModel.getEditedComputerName();
    	// Returns null when the model holds no edited computer name.
    	if(data==null)
    		return null;
    	else
    		return data.getData();
    }
    
    /** Return new BBMD value */
    public Map<Integer,Data> getNewBBMDInformation(){
    	Map<Integer,Data> values = tableModel.getEditedBBMDInformation();
		if(values==null)
    		return null;
    	else
    		return values;
    }
    
    public Map<Integer,Data> getExistingBBMDInformation(){
		return tableModel.getBBMDInformationFromDevice();
    }
    
    /** Return device name from device */
    public String getExistingComputerName(){
    	return tableModel.getComputerNameFromDevice();
    }
    
    /** Return new instance number value */
    public Integer getNewInstanceNumber(){
    	// Integer.valueOf throws NumberFormatException when the edited text is not a decimal int.
    	return Integer.valueOf(tableModel.getEditedInstanceNumber().getData());
    }
    /** Return instance number from device */
    public Integer getExistingInstanceNumber(){
        return tableModel.getInstanceNumberFromDevice();
    }
    
    /** Return new IP Address */
	public Map<Integer, Data> getNewIPInformation() {
    	Map<Integer, DataType> values = tableModel.getEditedIPInformation();
    	Map<Integer, Data> returnValue = new HashMap<Integer, Data>(values.size());
    	for(Map.Entry<Integer, DataType> entry : values.entrySet()){
    		// Each domain object goes through new Data(...), whereas getExistingIPInformation puts
    		// domain objects in as they are. A domain object that is not a Data throws
    		// ClassCastException here.
    		returnValue.put(entry.getKey(), new Data((Data)entry.getValue().getDomainObject()));
    	}
        return returnValue;
    }
    
	public Map<Integer, Data> getNewStaticInformation() {
		Map<Integer, DataType> values = tableModel
				.getStaticConfigurableInformation();
		Map<Integer, Data> returnValue = new HashMap<Integer, Data>(
				values.size());
		for (Map.Entry<Integer, DataType> entry : values.entrySet()) {
			returnValue.put(entry.getKey(),
					new Data((Data) entry.getValue().getDomainObject()));
		}
		return returnValue;
	}
    /** Return IP information from device */
    public Map<Integer, Data> getExistingIPInformation(){
        Map<Integer, DataType> values = tableModel.getIPInformationFromDevice();
        Map<Integer, Data> returnValue = new HashMap<Integer, Data>(values.size());
        for(Map.Entry<Integer, DataType> entry : values.entrySet()){
            // Keeps the model's keys and puts the domain objects in directly, without new
            // Data(...).
            returnValue.put(entry.getKey(),(Data)entry.getValue().getDomainObject());
        }
        return returnValue;
    }
    /** Get the controller impact info */
    public CommunicationInfo getCommunicationInfo(){
         return tableModel.getCommunicationInfo();
    }

    /**
     * Get the Ipaddress of the controller present in DeviceInfo table.
     * @return the ipaddress of the controller.
     */
    public String getDeviceIpAddress() {
        return tableModel.getDeviceIpAddress();
    }
    public boolean hasEditableAttributes(){
        return this.tableModel.hasEditableAttributes();
    }
    public void addDeviceAttrChangeObserver(Observer observer){
        this.tableModel.addDeviceAttrChangeObserver(observer);
    }
    public void removeDeviceAttrChangeObserver(Observer observer){
        this.tableModel.removeDeviceAttrChangeObserver(observer);
    }
    public String generateControllerInfoString(){
        StringBuilder controllerInfo = new StringBuilder();
        for (int i = 0; i < this.tableModel.getRowCount(); i++) {
            Object obj = this.tableModel.getValueAt(i, 0);
            // Hyperlink rows have no label and value pair, so they are left out.
            if ((obj instanceof HyperlinkButton)) {
                continue;
            }
            // Each row becomes column 0, " : ", column 1 and a newline. For example, a row holding
            // A and B gives "A : B\n".
            controllerInfo.append(obj);
            controllerInfo.append(" : ");
            controllerInfo.append(this.tableModel.getValueAt(i, 1));
            controllerInfo.append('\n');
        }
        return controllerInfo.toString();
    }

}
