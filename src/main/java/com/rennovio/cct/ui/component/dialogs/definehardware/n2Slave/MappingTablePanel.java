package com.rennovio.cct.ui.component.dialogs.definehardware.n2Slave;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DefaultIntegerDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleResponseData;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.data.MappingTableRowItem;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemControl;
import com.rennovio.cct.ui.system.filefilters.FileExtensionFilter;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;
import com.rennovio.cct.ui.util.save.Saver;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.log4j.Logger;

/**
 * Editor for the N2 slave point mapping of one controller. Rows come from the hardware service,
 * and a save writes the mapping list, the device type and, when it exists, the priority for
 * writing as one property write.
 */
public class MappingTablePanel extends JPanel 
							   implements Saver<Object>, 
							   			  ActionListener, 
							   			  TableModelListener {
	
	private static final int PHX_CONTROLLER_TYPE = 4;
		
	private static final Logger LOGGER = Logger.getLogger(MappingTablePanel.class);
	private static final String COLON = " : ";
	private static final String NOT_AVAILABLE = "******";
		
	public static final int AI_INDEX = 1;
	public static final int AO_INDEX = 3;
	public static final int ADF_INDEX = 5;
	public static final int BI_INDEX = 2;
	public static final int BO_INDEX = 4;
	public static final int ADI_INDEX = 6;
	public static final int BD_INDEX = 7;
	/**
	 * Keys are the point type ids stored in column 11, not tab positions.
	 */
	public static final HashMap<Integer, String> PointTypeIdToEnglishText =
		new HashMap<Integer, String>() {{ 
			put(Integer.valueOf(AI_INDEX), "AI");
			put(Integer.valueOf(AO_INDEX), "AO");
			put(Integer.valueOf(ADF_INDEX), "ADF");
			put(Integer.valueOf(BI_INDEX), "BI");
			put(Integer.valueOf(BO_INDEX), "BO");
			put(Integer.valueOf(ADI_INDEX), "ADI");
			put(Integer.valueOf(BD_INDEX), "BD");
		}};
	
	private static final String PRIORITY_FOR_WRITING_KEY = "PriorityForWritingDefaultIs8";  
    private static final int PRIORITY_FOR_WRITING_8 = 8;
    private static final int PRIORITY_FOR_WRITING_16 = 16;
	
	private static final int POINT_TYPE_SET_ID = 23;  // enum dictionary number
	private static final int SHORT_NAME_LENGTH = 10;
	private static final int LONG_NAME_LENGTH = 24;
	private static final int CONTROLLER_TYPE_ENUM_SET_ID = 40;
	private static final String DDL_FILE_EXTENSION = "ddl";
	private static final String PRN_FILE_EXTENSION = "prn";
	private static final String PRN_DDL_SAVE_DIR_KEY = "ddlprnfile.save.dir";
	
	// HashMap of Tables. 
	// The hashmap is a convenience object used to keep a list of all the UI Tables.
	// The summary table is kept out of it: it has the same data as the other tabs,
	// so writing it out as well would duplicate every item.
	private HashMap<String, MappingTable> mappingTables = new HashMap<String, MappingTable>();
	private MappingTable summaryTable;
	private boolean ignoreTableChanged;
	
	private final ArrayList<Struct> editingMappingTableStructList = 
								new ArrayList<Struct> ();
	
	private boolean mappingAddressesSetToN2Defaults = false;
	
	private String editingDeviceType = null;
	
	private JPanel buttonPanel = new JPanel();
	private JTabbedPane tabbedPane = new JTabbedPane();
	private JButton sequentialButton = null;
	private JButton maxPlusOneButton = null;
	private JButton n2Button = null;
	private JButton clearButton = null;
	private JButton createPrnButton = null;
	private JButton createDDLButton = null;
	
	private JComboBox<String> deviceTypeCombo = null;
	
	private HashMap<String, Integer> deviceTypeMap = null;
	
//	the BacoidId of the n2ObjectController	
	protected String itemReference = "";  
	
	/**
	 * Display name of property 85. writeSubTable compares the attribute cell's text with it.
	 */
	private String presentValue = DictionaryUtil.getPropertyName(85);
	
	private ViewProperty deviceTypeProperty = null;

    public MappingTablePanel(final String itemReference) {
    	this.itemReference = itemReference;    	
    	initializeUI();
    }	
	
	/**
	 * Initialize the UI.
	 */
	private void initializeUI() {
		
		// Components are built only when the controller type can be read. In simulation mode
		// without all objects, and when the read fails, the panel stays empty.
		deviceTypeProperty = null;
//	   	retrieve the N2 Slave Controller Object of the hardwareDevice
		if ( !CCTContext.getContext().isSimulationMode() || 
			  CCTContext.getContext().isSimulationModeWithAllObjects() ) {
				
			try {
				deviceTypeProperty = ServiceUtil.getPropertyAndValue(String.valueOf(246), 1357, itemReference);
			} catch (Exception e) {
				deviceTypeProperty = null;
				LOGGER.error("Unable toRetrieve N2 Slave Object Controller Type", e);
			}
		}
			
		if ( deviceTypeProperty != null ) {
			buildPanels();
			
			enableEditing(false);
		}
	}
	
	/**
	 * Gets the selected tab in the tabbed pane
	 * 
	 * @return			The index of the selected tab
	 */
	protected int getSelectedTabIndex(){
		if(tabbedPane != null){
			return tabbedPane.getSelectedIndex();
		}
		return -1;
	}
	
	/**
	 * Sets the selected tab in the tabbed pane
	 * 
	 * @param index		The index of the tab to be selected.
	 */
	protected void setSelectedTab(int index){
		if(tabbedPane != null && tabbedPane.getTabCount() > index){
			tabbedPane.setSelectedIndex(index);
		}
	}
	
	private void enableEditing(boolean flag) {
		
		if (summaryTable != null) {
			summaryTable.setEnabled(flag);
		}
		
		Collection<MappingTable> tables = mappingTables.values();
		Iterator<MappingTable> it = tables.iterator();
		
		while(it.hasNext()){
			MappingTable table = it.next();
			table.setEnabled(flag);
		}
		if (deviceTypeCombo == null) return;
		sequentialButton.setEnabled(flag);
		maxPlusOneButton.setEnabled(flag);
		n2Button.setEnabled(flag);
		clearButton.setEnabled(flag);
		deviceTypeCombo.setEnabled(flag);	
	}
	
	public boolean onSave(){
		if(validateData()){
			CCTApplication.getFrame().startWaitCursor();
			SaveStatus result = SaveAction.save(this, null, null);
			CCTApplication.getFrame().stopWaitCursor();
			return (result == SaveStatus.SUCCEEDED);
		} else {
			repaint();
			return false;
		}
	}
	
	public boolean isModified() {

		// A device type change alone counts as a modification.
		if ( isDeviceTypeModified() ) return (true);
		
		Collection<MappingTable> tables = mappingTables.values();
		
		for ( MappingTable mappingTable : tables ) {
			for (int row=0; row<mappingTable.getTable().getRowCount(); row++) {
				
				// Rows are loaded as exposed. An unexposed row therefore always counts as a
				// change.
				if ( !isRowBacNetExposed(mappingTable, row) ) return (true);
				
				DefaultIntegerDataType addressDataType = getRowAddressData(mappingTable, row);
											
				if ( addressDataType.isModified() ) return (true);
								
				MappingTableAttributeCellObject attribute = 
					(MappingTableAttributeCellObject)mappingTable.getTable().
															  getValueAt(row, 2);				
				if ( attribute.isModified() == true ) return (true);
			}
		}
		
		return (false);
	}
	
	private boolean isDeviceTypeModified() {
		if ( (deviceTypeProperty == null) ||
			 (deviceTypeProperty.getData() == null) ||
			 (deviceTypeProperty.getData().getEnum() == null) ) return (false);
		
		String selectedDeviceTypeString = (String)deviceTypeCombo.getSelectedItem();
		Integer selectedDeviceTypeValue = deviceTypeMap.get(selectedDeviceTypeString);
		
		// Compares the numeric enum id as text with the stored enum content.
		return (!selectedDeviceTypeValue.toString().equals(deviceTypeProperty.getData().getEnum().getContent()) );
	}
	
    /**
     * Save data.
     */
	@Override
    public SaveResult save(Object context){
		SaveResult result = null;
		
		boolean dataIsValid = validateData();
		
		if(!dataIsValid){
			result = new SaveResult(SaveStatus.FAILED);
		} else {
			dataIsValid = writeData();
			if(!dataIsValid){
				result = new SaveResult(SaveStatus.FAILED);
			} else {
				result = new SaveResult(SaveStatus.SUCCEEDED);
			}
		}
		
        return result;
    }
    
    /**
     * Called when the user clicks the edit button.  Stores the current mapping table
     * so that onCancel() can restore it, e.g. reversing any changes made to the mapping table. 
     */
	public void onEdit() {
		// The flag is reset on every edit start. onCancel then writes back the snapshot only if N2
		// defaults were applied during this edit.
		mappingAddressesSetToN2Defaults = false;
		editingDeviceType = (deviceTypeCombo != null) ? (String)deviceTypeCombo.getSelectedItem() : null;
		
		// Snapshot of the exposed rows taken at edit start. onCancel writes it back.
		writeMappingTables(editingMappingTableStructList, null);
		
		enableEditing(true);
	}

	/**
	 * Called when editing is cancelled.
	 * If the N2 addresses have been reset to the N2 defaults, then the N2 addresses 
	 * need to be reset to the addresses that were present when the user started editing
	 * (that is, when onEdit() was called).
	 */
	public void onCancel() {
		enableEditing(false);
		
		// Only the N2-default button goes through the hardware service. The other buttons change
		// table cells alone. Writing the snapshot here passes no unused-node list, so no BACnet
		// Exposed flags are changed.
		if ( mappingAddressesSetToN2Defaults ) {
			deviceTypeCombo.setSelectedItem(editingDeviceType);
			if ( !writeData(editingMappingTableStructList, null) ) {
				LOGGER.error("Unable to Restore N2 Slave Mappings after cancel");
			}
		}
	}
    
    /**
     * Remove all dialog content.
     */
    public void removeContent(){
		Collection<MappingTable> tables = mappingTables.values();
		Iterator<MappingTable> it = tables.iterator();
		
		while(it.hasNext()){
			MappingTable table = it.next();
			table.getTable().getModel().removeTableModelListener(this);
			table.removeContent();
		}
		if(summaryTable != null){
			summaryTable.getTable().getModel().removeTableModelListener(this);
			summaryTable.removeContent();
			summaryTable = null;
		}
		
    	if(tabbedPane != null){
    		tabbedPane.removeAll();
    		tabbedPane = null;
		}
    	if (sequentialButton != null) {
			sequentialButton.removeActionListener(this);
		}
    	if (maxPlusOneButton != null) {
			maxPlusOneButton.removeActionListener(this);
		}
    	if (n2Button != null) {
			n2Button.removeActionListener(this);
    	}
    	if (clearButton != null) {
			clearButton.removeActionListener(this);
    	}
    	if (createPrnButton != null) {
			createPrnButton.removeActionListener(this);
    	}
    	if (createDDLButton != null) {
			createDDLButton.removeActionListener(this);
    	}
    	if(buttonPanel != null){
    		buttonPanel.removeAll();
    		buttonPanel = null;
    	}
    	this.removeAll();
    }
    
    /**
     * Build the Buttons Panel and the Tabbed Pane. 
     */
    private void buildPanels() {
    	// Add Page Content Panel
		setLayout(new BorderLayout());
				
		// Buttons Panel
		createPrnButton = new JButton(ResourceManager.getInstance().getString("common.createPRNFile"));
		createPrnButton.addActionListener(this);
		createPrnButton.setFocusPainted(false);
		
		createDDLButton = new JButton(ResourceManager.getInstance().getString("common.createDDLFile"));
		createDDLButton.addActionListener(this);
		createDDLButton.setFocusPainted(false);
		
	    maxPlusOneButton = new JButton(ResourceManager.getInstance().getString("common.setMaxPlusOne"));
	    maxPlusOneButton.setEnabled(false);
	    maxPlusOneButton.addActionListener(this);
	    maxPlusOneButton.setFocusPainted(false);
	    
	    sequentialButton = new JButton(ResourceManager.getInstance().getString("common.setSequential"));
	    sequentialButton.setEnabled(false);
		sequentialButton.addActionListener(this);
		sequentialButton.setFocusPainted(false);
		
	    n2Button = new JButton(ResourceManager.getInstance().getString("common.setN2"));
	    n2Button.setEnabled(false);
	    n2Button.addActionListener(this);
	    n2Button.setFocusPainted(false);
	    
	    clearButton = new JButton(ResourceManager.getInstance().getString("common.setN2Clear"));
	    clearButton.addActionListener(this);
	    clearButton.setFocusPainted(false);
	    
	    deviceTypeCombo = new JComboBox<String>();
	    populateDeviceTypeComboBox(deviceTypeCombo);
	    
	    buttonPanel.add(new JLabel(ResourceManager.getInstance().getString("common.devicetype")));
	    buttonPanel.add(deviceTypeCombo);
	    buttonPanel.add(new JLabel("          "));
	    buttonPanel.add(sequentialButton);
	    buttonPanel.add(maxPlusOneButton);
	    buttonPanel.add(n2Button);
	    buttonPanel.add(clearButton);
	    buttonPanel.add(new JLabel("          "));
	    buttonPanel.add(createPrnButton);
	    buttonPanel.add(createDDLButton);
	    
		add(buttonPanel, BorderLayout.NORTH);
		add(tabbedPane, BorderLayout.CENTER);

	}
    
    private void populateDeviceTypeComboBox(JComboBox<String> combo) {
    	EnumDictionary names = DictionaryUtil.getEnumDictionary(CONTROLLER_TYPE_ENUM_SET_ID);
    	deviceTypeMap = new HashMap<String, Integer>(4);
    	for (String key : names.getSortedKeyList()) {
    		int enumId = Integer.parseInt(key);
			// Only controller types 1 to 5 are offered, and type 4 is left out.
			if (enumId > 0 && enumId < 6 && enumId != PHX_CONTROLLER_TYPE) {  // skip the PHX controller type
				String enumStr = names.getUnCheckedStringValue(enumId);
				if(enumStr != null){
					combo.addItem(enumStr);
					deviceTypeMap.put(enumStr, Integer.valueOf(enumId));
				}
			}
		}
    	
      //retrieve and display saved device type
        if ( deviceTypeProperty != null && deviceTypeProperty.getData() != null ) {
    	    // For a non-editable combo, Swing ignores a selection that is not in the list. A saved
    	    // type that was filtered out above leaves the first entry selected.
    	    CCTEnum deviceType = (CCTEnum)deviceTypeProperty.getData().getCurVal();
    	    combo.setSelectedItem(deviceType.getText());
        }
    }    
    
    /**
     * Gets a <code>Map</code> of the states for enums, booleans, and multistates.
     * 
     * @param bacoidClassId
     * 				The class ID of the bacnet object.
     * @param node
     * 				The SystemNode of the bacnet object.
     * @return		A <code>Map</code> with the value of the state
     * 				as the key and the name of the state as the value.
     */
    private Map<Integer, String> getStateValues(int bacoidClassId, SystemNode node){
    	Map<Integer, String> stateValues = new HashMap<Integer, String>();
		// For Binary Values.
		if(bacoidClassId == ObjectType.BAC_BV_CLASS){
			// The default value for a Binary Value may be an enum or a boolean data type.
			if(node.getDefaultValue() instanceof EnumDataType || 
					node.getDefaultValue() instanceof BooleanDataType){
				// A binary value whose default is neither enum nor boolean gets an empty state
				// map.
				for(Option option : node.getDefaultValue().getOptions()){
					stateValues.put(option.getValue(), option.getDisplayValue());
				}
			} 
		// For Binary Inputs and the Binary Outputs add the true values and 
		// the false values to the object.
		} else if(bacoidClassId == ObjectType.BAC_BI_CLASS || 
				bacoidClassId == ObjectType.BAC_BO_CLASS){
			// Binary inputs and outputs show only the first two sorted keys of their enum set.
			// That set must have at least two entries.
			EnumDataType dt = (EnumDataType) node.getDefaultValue();
			EnumDictionary values = DictionaryUtil.getEnumDictionary(dt.getEnum().getSet().intValue());
			Map<String, String> dictionaryEntries = values.getDictionaryEntries();
			List<String> keys = values.getSortedKeyList();
			String firstKey = keys.get(0);
			stateValues.put(Integer.valueOf(firstKey), dictionaryEntries.get(firstKey));
			String secondKey = keys.get(1);
			stateValues.put(Integer.valueOf(secondKey), dictionaryEntries.get(secondKey));
		// For Multistate Values.
		} else if(bacoidClassId == ObjectType.BAC_MV_CLASS){
			EnumDataType dt = (EnumDataType) node.getDefaultValue();
			for(Option option : dt.getOptions()){
				stateValues.put(option.getValue(), option.getDisplayValue());
			}
		}
		
		return stateValues;
    }
    
    /**
     * Gets the all the enum values as a string.
     * 
     * @param bacoidClassId
     * 				The bacnet object class id.
     * @param node
     * 				The system node of the bacnet object. 
     * @return		A string that contains the name of the states.
     */
    private String getStatesText(int bacoidClassId, SystemNode node){
    	String statesText = "";
		// For Binary Values.
		if (bacoidClassId == ObjectType.BAC_BV_CLASS) {
			// The default value for a Binary Value may be an enum or a boolean data type.
			if (node.getDefaultValue() instanceof EnumDataType) {
				EnumDataType dt = (EnumDataType) node.getDefaultValue();
				statesText = DictionaryUtil.getEnumItem(EnumSetConstants.TWO_STATE_ENUM_SET, dt.getEnum().getSet());
			} else {
				BooleanDataType dt = (BooleanDataType) node.getDefaultValue();
				statesText = String.format("%s %s", dt.getFalseString(), dt.getTrueString());
			}
		// For Binary Inputs and the Binary Outputs.
		} else if(bacoidClassId == ObjectType.BAC_BI_CLASS || 
				bacoidClassId == ObjectType.BAC_BO_CLASS){
			EnumDataType dt = (EnumDataType) node.getDefaultValue();
			statesText = DictionaryUtil.getEnumItem(EnumSetConstants.TWO_STATE_ENUM_SET, dt.getEnum().getSet());
		// For Multistate Values.
		} else if(bacoidClassId == ObjectType.BAC_MV_CLASS){
			EnumDataType dt = (EnumDataType) node.getDefaultValue();
			statesText = DictionaryUtil.getEnumItem(EnumSetConstants.MULTI_STATE_ENUM_SET, dt.getEnum().getSet());
		} 
		
		return statesText;
    }
    
    /**
     * Gets the units value of the default value.
     * </br>
     * <b>Example:</b></br>
     * Degrees Fahrenheit
     * Volts
     * Amps
     * </br>
     * 
     * @param defaultData	The default data for the bacnet object. 
     * @return				A <code>String</code> that represents the units text. 
     */
    private String getUnitValue(Data defaultData){
    	String unitValue = "";
    	if(defaultData.getUniqueProp() != null){
    		UniqueProp prop = defaultData.getUniqueProp();
    		if(prop.getNumericProp() != null){
    			if(prop.getNumericProp().getUnit() != null){
    				unitValue = DictionaryUtil.getUnitName(prop.getNumericProp().getUnit().getValue());
    			}
    		}
    	}
    	
    	return unitValue;
    }
    
    
    /**
     * This method creates the table and adds it to the 
     * dialog's tabbed pane.  Each table created is for the 
     * specified folder type.
     * 
     * @param i18nKey	The key used to display the name of the folder. 
     * @return			The table containing all the objects that match the folder type. 
     */
    private MappingTable createTable(String i18nKey){
    	String tableName = ResourceManager.getInstance().getString(i18nKey);
		// Tables are keyed by their localized name. Two folder keys that translate to the same
		// text share one tab.
		MappingTable table = mappingTables.get(tableName);
		if(table == null){
			table = new MappingTable(tableName, i18nKey);
			table.getTable().getModel().addTableModelListener(this);
			mappingTables.put(tableName, table);
		}
		
		// This runs once per row. JTabbedPane removes a component that is already present before
		// inserting it again, so the tab moves to the end instead of being duplicated.
		tabbedPane.addTab(tableName, table);
		
		return table;
    }
    
    // The panel itself always stays disabled; editing is controlled through enableEditing.
    @Override
    public void setEnabled(boolean flag) {
   	 super.setEnabled(false);
    }
    
    protected void stopCellEditing() {
    	if (summaryTable != null) {
    		summaryTable.stopEditing();
    	}
    	
    	Collection<MappingTable> tables = mappingTables.values();
		Iterator<MappingTable> it = tables.iterator();
		
		while(it.hasNext()){
			MappingTable table = it.next();
			table.stopEditing();
		}
   }
    
    /**
     * Method called on any button clicks (sequential, max + 1, Reset to N2 Default,
     *                                     Clear, Create PRN File, Create DDL File).
     * @param e The button clicked. 
     */
	public void actionPerformed(ActionEvent e){
		
		JButton button = (JButton)(e.getSource());
		
		// Commits any cell being edited, so the button actions and validation see the typed value.
		stopCellEditing();
				
		Collection<MappingTable> tables = mappingTables.values();
		Iterator<MappingTable> it = tables.iterator();
				
		if (button == sequentialButton) {
			setSequentialAddresses();
		} else if (button == maxPlusOneButton) {
			setMaxPlusOneAddresses();
		} else if (button == n2Button){
			setN2Addresses();
		} else if (button == clearButton) {
			while(it.hasNext()){
				MappingTable table = it.next();
				clearAddresses(table);
			}
		} else if(button == createDDLButton){
			if(validateData()){
				//get the file
				File outputFile = getDDLPRNSaveFile(DDL_FILE_EXTENSION);
				if(outputFile == null){
					return;
				}
				
				String fileName = outputFile.toString();
				
				GenerateDDLFile ddlFile = null;
				try{
					ddlFile = new GenerateDDLFile(fileName);
					ddlFile.writeFile(mappingTables, (String)deviceTypeCombo.getSelectedItem());
					// The file is disposed on both the success path and the IOException path.
					ddlFile.dispose();
				} catch(IOException ioe){
					if (ddlFile != null){
						ddlFile.dispose();
					}
					LOGGER.error(ResourceManager.getInstance().getString("saveFile.accessDenied") + " " + fileName, ioe);
					Dialogs.displayError(ResourceManager.getInstance().getString("saveFile.accessDenied") + " " + fileName);
				}
				
			}
		} else if(button == createPrnButton){
			if(validateData()){
				//get the file
				File outputFile = getDDLPRNSaveFile(PRN_FILE_EXTENSION);
				if(outputFile == null){
					return;
				}
				String fileName = outputFile.toString();
				
				GeneratePRNFile prnFile = null;
				try {
					prnFile = new GeneratePRNFile(fileName);
				    prnFile.generateHeader((String)deviceTypeCombo.getSelectedItem());
				    
				    // AI, AO, BI and BO are written first, in that fixed order. Every other folder
				    // follows as a subtable, in HashMap order, which is not specified.
				    prnFile.writeTableHeader("ANALOG INPUTS  (* Denotes OPERATOR-DEFINED AI)");
				    prnFile.writeTable(mappingTables, AI_INDEX);
				    
				    prnFile.writeTableHeader("ANALOG OUTPUTS (* Denotes OPERATOR-DEFINED AO)");
				    prnFile.writeTable(mappingTables, AO_INDEX);
				    
				    prnFile.writeTableHeader("BINARY INPUTS  (* Denotes OPERATOR-DEFINED BI)");
				    prnFile.writeTable(mappingTables, BI_INDEX);
				    prnFile.writeTableHeader("BINARY OUTPUTS (* Denotes OPERATOR-DEFINED BO)");
				    prnFile.writeTable(mappingTables, BO_INDEX);
				    
				    prnFile.writeTableHeader("PARAMETERS (* Denotes MONITOR ONLY Parameters)");
				    
				    // The four primary folders are excluded by i18n key, so they are not written
				    // twice.
				    Set<String> keys = mappingTables.keySet();
				    Iterator<String> it1 = keys.iterator();
				    while(it1.hasNext()){
				    	String key = it1.next();
				    	MappingTable table = mappingTables.get(key);
				    	String i18nFolder = table.getI18nFolder();
				    	if(!i18nFolder.equalsIgnoreCase("n2.folder.analog_outputs") &&
				    		!i18nFolder.equalsIgnoreCase("n2.folder.analog_inputs") &&
				    		!i18nFolder.equalsIgnoreCase("n2.folder.binary_outputs") &&
				    		!i18nFolder.equalsIgnoreCase("n2.folder.binary_inputs")){
				     		prnFile.writeSubtable(table, key);
				    	}
				    }
				    
				    prnFile.dispose();
				} catch(IOException ioe){
					if (prnFile != null){
						prnFile.dispose();
					}
					LOGGER.error(ResourceManager.getInstance().getString("saveFile.accessDenied") + " " + fileName, ioe);
					Dialogs.displayError(ResourceManager.getInstance().getString("saveFile.accessDenied") + " " + fileName);
				}
			}
		}
	}
    
    /**
     * Provides file save dialog to the user.
     * 
     * @return		A <code>File</code> object which represents the filename to save to.
     */
    private File getDDLPRNSaveFile(String extension){
    	final String fileExtension = extension;
    	
    	FileExtensionFilter filter = null;
    	if(extension.equalsIgnoreCase(DDL_FILE_EXTENSION)){
    		filter = new DDLFilter();
    	} else if(extension.equalsIgnoreCase(PRN_FILE_EXTENSION)){
    		filter = new PRNFilter();
    	}
    	
    	// The chooser checks the name, with the extension added, before accepting. A path that
    	// cannot be made canonical is refused, and an existing file needs a confirmation.
    	JFileChooser fileChooser = new JFileChooser(){
			/*
			 * (non-Javadoc)
			 * @see javax.swing.JFileChooser#approveSelection()
			 */
			@Override
			public void approveSelection() {
				File originalFile = getSelectedFile();
				String fileName = originalFile.getName();
				if(!SystemControl.matchesExtension(fileName, fileExtension)){
					fileName += "." + fileExtension;
				}
				File newFile = new File(getCurrentDirectory()+File.separator + fileName);
	            
	            try {
	                newFile.getCanonicalPath();
	            }catch (IOException ex){
	                LOGGER.error("Could not get canonical path. Not allowing selection of " + newFile.getPath(), ex);
	                Dialogs.displayError(ResourceManager.getInstance().getString("SystemControl.savefile.invalidPath.msg"));
	                return;
	            }
	            
	            if (newFile.exists()){
	                String message = null;
	                StringBuilder msg;
	                Object[] args = new Object[1];

	                msg = new StringBuilder(ResourceManager.getInstance().getString("SystemControl.newsystem.overridedlg.msg.one"));
	                msg.append("  {0}  ");
	                msg.append(ResourceManager.getInstance().getString("SystemControl.newsystem.overridedlg.msg.two"));

	                args[0] = newFile.getName();
	                message  = MessageFormat.format(msg.toString(), args);
	                DialogOption action = Dialogs.displayConfirm(MappingTablePanel.this, 
                                                                     message, 
                                                                     ResourceManager.getInstance().getString("SystemControl.confirmSaveTitle"));
	                if (action != DialogOption.YES){
	                	return;
	                }
	            }
	            super.approveSelection();
			}
    	};
    	
    	StringBuilder fileName=new StringBuilder();
    	fileName.append(CCTContext.getContext().getSystem().getFile().getAbsolutePath());
    	fileName.append("."+fileExtension);
    	// The proposed name is the full system file path with the extension appended. The current
    	// directory set below then decides where the chooser opens.
    	fileChooser.setSelectedFile(new File(fileName.toString()));
    	fileChooser.setAcceptAllFileFilterUsed(false);
    	fileChooser.setMultiSelectionEnabled(false);
    	fileChooser.setFileFilter(filter);
    	
    	try{
    		// If the remembered directory cannot be set, the export is abandoned by returning
    		// null.
    		fileChooser.setCurrentDirectory(new File(getDDLPRNPrevSelectedDir()));
    	} catch(Exception ex){
    		LOGGER.error("Unable to set Current Directory", ex);
    		return null;
    	}
    	
    	int action = fileChooser.showSaveDialog(this);
        
        if (action != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        else{
        	String selectedFileName = fileChooser.getSelectedFile().getName();
        	if(!SystemControl.matchesExtension(selectedFileName, fileExtension)){
        		selectedFileName += "." + fileExtension;
        	}
        	// The output path is rebuilt from the directory and the name, so a name typed without
        	// the extension still gets one.
        	File outputFile = new File(fileChooser.getCurrentDirectory() + File.separator + selectedFileName);
        	// The directory is remembered only after the user approves a file.
        	setDDLPRNCurrentSelectedDir(fileChooser.getCurrentDirectory().getPath());
            return outputFile;   
        } 
    	
    }
    
    /**
     * Returns the previous last saved directory.
     * 
     * @return		A <code>String</code> that represents the directory that was last saved to.
     */
    private static String getDDLPRNPrevSelectedDir(){
    	// Fallback order is the stored directory, then the system file's folder, then the home
    	// directory.
    	String dir = SystemControl.HOME_DIRECTORY;

    	try{
    		dir = CCTContext.getContext().getString(PRN_DDL_SAVE_DIR_KEY);
		} catch (Exception ex) {
			LOGGER.warn("Could not get previous selected directory", ex);
			// try getting the system path directory, if not use the home directory.
			if(CCTContext.getContext().hasSystem()){
				dir = CCTContext.getContext().getSystem().getFile().getParent();
				if(dir == null){
					dir = SystemControl.HOME_DIRECTORY;
				}
			} else {
				dir = SystemControl.HOME_DIRECTORY;
			}
		}

		return dir;
    }

    /**
     * Sets the previous last saved directory.
     *     
     * @param selectedDir		The directory that the file was saved to.
     */
	private static void setDDLPRNCurrentSelectedDir(String selectedDir){
		
		CCTContext.getContext().setString(PRN_DDL_SAVE_DIR_KEY, selectedDir);
	}
	
	/**
	 * Sets all the point types (AI, AO, ADF, BI, BO, ADI, BD) to a sequential address.
	 * For example, if there are 5 BO points, then the address always starts at 1.
	 * And if there are 15 AO's, then the address always starts at 1.  
	 */
	private void setSequentialAddresses() {
		
		setSequentialAddressesByPointType(AI_INDEX);
		setSequentialAddressesByPointType(AO_INDEX);
		setSequentialAddressesByPointType(ADF_INDEX);
		setSequentialAddressesByPointType(BI_INDEX);
		setSequentialAddressesByPointType(BO_INDEX);
		setSequentialAddressesByPointType(ADI_INDEX);
		setSequentialAddressesByPointType(BD_INDEX);		
	}
	
	/**
	 * Set the point type to a sequential address.
	 * For example, if there are 5 BO points, then the address always starts at 1.
	 * @param pointTypeId The point type ID. 
	 */
	private void setSequentialAddressesByPointType(int pointTypeId) {
		// One counter per point type runs across all tabs in map order. For example, two exposed
		// AI rows in one tab and one in another get 1, 2 and 3. Unexposed rows keep their address.
		int newAddress = 0;
		
		Collection<MappingTable> tables = mappingTables.values();

		for ( MappingTable mappingTable : tables ) {
			for (int row=0; row<mappingTable.getTable().getRowCount(); row++) {
				
				if ( !isRowBacNetExposed(mappingTable, row) ) continue;
				
				int rowPointTypeId = getRowPointTypeId(mappingTable, row);
				if ( pointTypeId == rowPointTypeId ) {
					newAddress++;			
					DefaultIntegerDataType addressDataType = getRowAddressData(mappingTable, row);				
					addressDataType.setData(Integer.toString(newAddress));
				}			
			}
			
			((MappingTableModel)mappingTable.getTable().getModel()).fireTableDataChanged();
		}
	}
	
	private boolean isRowBacNetExposed(MappingTable mappingTable, int row) {
		// Column 0 must hold a Boolean. A null cell would throw when it is unboxed.
		Boolean bacNetExposed = (Boolean)mappingTable.getTable().getValueAt(row, 0);
		return (bacNetExposed);
	}
	
	private String getRowPointType(MappingTable mappingTable, int row) {
		return ((String)mappingTable.getTable().getValueAt(row, 3));
	}
	
	private int getRowPointTypeId(MappingTable mappingTable, int row) {
		Integer value = (Integer)mappingTable.getTable().getValueAt(row, 11);
		return (value.intValue());
	}
	
	private DefaultIntegerDataType getRowAddressData(MappingTable mappingTable, int row) {
		return ((DefaultIntegerDataType)mappingTable.getTable().getValueAt(row, 1));			
	}
	
	/**
	 * The address text must parse as an integer, otherwise Integer.parseInt throws
	 * NumberFormatException.
	 */
	private int getRowAddressValue(MappingTable mappingTable, int row) {
		return (Integer.parseInt(getRowAddressData(mappingTable, row).getData()));
	}
	
	private int getRowClassId(MappingTable mappingTable, int row) {
		Integer value = (Integer)mappingTable.getTable().getValueAt(row, 9);
		return (value.intValue());
	}
	
	private int getRowInstanceId(MappingTable mappingTable, int row) {
		Integer value = (Integer)mappingTable.getTable().getValueAt(row, 10);
		return (value.intValue());
	}
	
	private String getRowShortName(MappingTable mappingTable, int row) {
		return ((String)mappingTable.getTable().getValueAt(row, 4));
	}
	
	private void setMaxPlusOneAddresses() {
		
		setMaxPlusOneAddressesByPointType(AI_INDEX);
		setMaxPlusOneAddressesByPointType(AO_INDEX);
		setMaxPlusOneAddressesByPointType(ADF_INDEX);
		setMaxPlusOneAddressesByPointType(BI_INDEX);
		setMaxPlusOneAddressesByPointType(BO_INDEX);
		setMaxPlusOneAddressesByPointType(ADI_INDEX);
		setMaxPlusOneAddressesByPointType(BD_INDEX);		
	}
	
	private void setMaxPlusOneAddressesByPointType(int pointTypeId) {
		// First pass finds the highest address of this type. Second pass numbers only the rows
		// still at 0, starting above that maximum. For example, addresses 4, 0, 7, 0 become 4, 8,
		// 7, 9, and if all are 0 they become 1, 2, 3 and so on.
		int maxAddress = -1;
		
		Collection<MappingTable> tables = mappingTables.values();
		
		for ( MappingTable mappingTable : tables ) {
			for (int row=0; row<mappingTable.getTable().getRowCount(); row++) {
				
				if ( !isRowBacNetExposed(mappingTable, row) ) continue;
				
				int rowPointTypeId = getRowPointTypeId(mappingTable, row);
				if ( pointTypeId == rowPointTypeId ) {
					int rowAddress = getRowAddressValue(mappingTable, row);
					
					if ( rowAddress > maxAddress ) {
						maxAddress = rowAddress;
					}
				}			
			}
		}
			
		for ( MappingTable mappingTable : tables ) {
			for (int row=0; row<mappingTable.getTable().getRowCount(); row++) {
				
				if ( !isRowBacNetExposed(mappingTable, row) ) continue;
				
				int rowPointTypeId = getRowPointTypeId(mappingTable, row);
				if ( pointTypeId == rowPointTypeId ) {
					DefaultIntegerDataType addressDataType = getRowAddressData(mappingTable, row);
					int rowAddress = getRowAddressValue(mappingTable, row);
					
					if ( rowAddress == 0 ) {
						maxAddress++;
						addressDataType.setData(Integer.toString(maxAddress));
					}
				}	
			}
			
			((MappingTableModel)mappingTable.getTable().getModel()).fireTableDataChanged();
		}	
	}
	
	private void setN2Addresses() {
		try {
			// The flag is set before the service calls, so a cancel restores the snapshot even if
			// the calls below fail part way.
			mappingAddressesSetToN2Defaults = true;
			
			// The device type id comes from the combo text through deviceTypeMap. Mappings are
			// created for that type, then read back.
			int selectedDeviceTypeValue = deviceTypeMap.get(deviceTypeCombo.getSelectedItem()).intValue();
			ServiceFactory.getInstance().getHardwareServices().createN2Mappings(selectedDeviceTypeValue);
			
	 		// Retrieve the N2 mappings
	 		Collection<MappingTableRowItem> mappingInfo = ServiceFactory.getInstance().getHardwareServices().getN2Mappings();			
			Iterator<MappingTableRowItem> it = mappingInfo.iterator();
			
			while(it.hasNext()){				
				MappingTableRowItem item = it.next();
				Set<String> keys = mappingTables.keySet();
				Iterator<String> it1 = keys.iterator();
				boolean itemFound = false;
												
				while(it1.hasNext() && !itemFound) {
					String key = it1.next();
					MappingTable mappingTable = mappingTables.get(key);
					
					// A service row can only match a table whose i18n folder key equals the row's
					// folder reference.
					if ( !item.getFolderI18nReference().equals(mappingTable.getI18nFolder()) ) {
						((MappingTableModel)mappingTable.getTable().getModel()).fireTableDataChanged();
						continue;
					}
					
					for (int row=0; row<mappingTable.getTable().getRowCount(); row++) {								
						int rowBacoidInstanceId = getRowInstanceId(mappingTable, row);	
						int rowBacoidClassId = getRowClassId(mappingTable, row);
					    int rowPointType = getRowPointTypeId(mappingTable, row);
						
						// A row matches only when instance id, class id and point type all agree.
						// The first match ends the search for that item. Unexposed rows are also
						// given the N2 address.
						if ( (rowBacoidInstanceId == item.getBacoidInstanceId()) &&
							 (rowBacoidClassId == item.getBacoidClassId()) &&
							 (rowPointType == item.getPointType()) ) {									
							DefaultIntegerDataType addressDataType = getRowAddressData(mappingTable, row);
							
							addressDataType.setData(Integer.toString(item.getPointAddress()));							
							itemFound = true;
							break;
						}
					}
					
					((MappingTableModel)mappingTable.getTable().getModel()).fireTableDataChanged();
				}
			}
		}
		catch(ServiceException e){
			LOGGER.error("Unable to retrieving N2 mappings ", e);
		}
	}
	
	/**
	 * Clear sets every row to 0, exposed or not. An exposed row left at 0 fails validation until
	 * it is renumbered.
	 */
	private void clearAddresses(MappingTable table) {
		for (int row=0; row<table.getTable().getRowCount(); row++) {					
			DefaultIntegerDataType addressDataType = getRowAddressData(table, row);					
			addressDataType.setData("0");
		}
		
		((MappingTableModel)table.getTable().getModel()).fireTableDataChanged();
	}
	
    /**
     * Validate Data.<br>
     * Checks all the address' to make sure they are within the accepted range,
     * 1 - 256, and unique per point type.
     */
    public boolean validateData(){	
    	stopCellEditing ();
    	return (areAllAddressesUnique());
    }
	
	/**
	 * Range errors are reported first. If any exposed row is outside 1 to 256, the duplicate check
	 * is skipped, so the user sees one dialog at a time.
	 */
	private boolean areAllAddressesUnique() {
		boolean isValid = true;
		StringBuilder errors = new StringBuilder(ResourceManager.getInstance().getString("common.invalid.data"));
    	
    	Collection<MappingTable> tables = mappingTables.values();
		Iterator<MappingTable> it = tables.iterator();
		
		while(it.hasNext()){
			MappingTable table = it.next();
			
			for (int row=0; row<table.getTable().getRowCount(); row++) {					
			    
				if ( !isRowBacNetExposed(table, row) ) continue;
				
				int data = getRowAddressValue(table, row);						
								
				// Unexposed rows are not range-checked. They can keep 0 after Clear and still pass
				// validation.
				if(data < 1 || data > 256){
			    	String shortName = getRowShortName(table, row);

					errors.append("\n");					
					errors.append(table.getTitle());
					errors.append(" (");
					errors.append(shortName);
					errors.append("=");
					errors.append(data);
					errors.append(")");
					isValid = false;
			    }
			}
		}
		
	    if(!isValid){
	    	Dialogs.displayError(errors.toString());
	    	return isValid;
	    }
	    else{
	    	// The && chain stops at the first point type that has duplicates. Only that type's
	    	// errors are shown in this pass.
	    	isValid = isValid && areAddressesValid(AI_INDEX);
	    	isValid = isValid && areAddressesValid(AO_INDEX);
	    	isValid = isValid && areAddressesValid(ADF_INDEX);
	    	isValid = isValid && areAddressesValid(BI_INDEX);
	    	isValid = isValid && areAddressesValid(BO_INDEX);
	    	isValid = isValid && areAddressesValid(ADI_INDEX);
	    	isValid = isValid && areAddressesValid(BD_INDEX);
	    	
		     return isValid;			
	    }
	}	
	
	/**
	 * Method that checks all the address' to make sure they are unique
	 * for a certain point type.
	 */
	private boolean areAddressesValid(int pointTypeId){		
		boolean isValid = true;
	    Vector<Integer> addresses = new Vector<Integer>();
		StringBuilder errors = new StringBuilder(ResourceManager.getInstance().getString("common.duplicateAddress"));
		    	
    	Collection<MappingTable> tables = mappingTables.values();
		Iterator<MappingTable> it = tables.iterator();
		
		while( it.hasNext() ) {
			MappingTable table = it.next();

			for ( int row=0; row<table.getTable().getRowCount(); row++ ) {					
				if ( !isRowBacNetExposed(table, row) ) continue;
				
			    Integer rowAddress = getRowAddressValue(table, row);
			    int rowPointTypeId = getRowPointTypeId(table, row);
				
			    if ( pointTypeId == rowPointTypeId ) {					    					    
				    // The first use of an address is not reported, only the later ones. For
				    // example, three AI rows at address 5 give two error lines. The check spans
				    // all tabs, so the same address may repeat only across different point types.
				    if(addresses.contains(rowAddress)){
				    	String shortName = getRowShortName(table, row);

				    	errors.append("\n");
						errors.append(table.getTitle());
						errors.append(" (");
						errors.append(getRowPointType(table, row));
						errors.append(" ");
						errors.append(shortName);
						errors.append("=");
						errors.append(rowAddress);
						errors.append(")");
						isValid = false;
				    }
					addresses.add(rowAddress);
				}					
			}
		}
		
	    if(!isValid){
	    	Dialogs.displayError(errors.toString());
	    	return isValid;
	    }
	    else{
		     return isValid;			
	    }

	}

	/**
	 * Writes data to the SVP database.
	 * @param totalList A list of all the mapping table data. 
	 */
	private boolean writeData(ArrayList<Struct> totalList, ArrayList<SystemNode> unusedSystemNodeList) {
		ViewProperty[] dataToSend = null;

	    // Create an array that has 2 elements, one for the 
		// N2 Mapping Info ViewProperty and the other for the Device Type ViewProperty.
		// If the PriorityForWriting property exists in the cct cache, then create the array
		// with 3 elements, the third element being for the Priority For Writing ViewProperty.
		ViewProperty priorityForWritingPropertyFromCache =
			StaticInfoCache.getProperty(String.valueOf(246), Integer.valueOf(88));
	    // dataToSend holds the mapping list at index 0 and the device type at index 1. Index 2,
	    // the priority for writing, exists only when the static cache has that property for this
	    // class.
	    if ( priorityForWritingPropertyFromCache != null ) {
	    	dataToSend = new ViewProperty[3];
	    } else {
	    	dataToSend = new ViewProperty[2];
	    }
				    
	    ViewProperty mappingInfoProperty = ServiceUtil.getPropertyAndValue(String.valueOf(246),
				                 													2331,
				                 													itemReference);	    
	    Data mappingInfo = mappingInfoProperty.getData();
		
		ValueList valueList = new ValueList(); 
		
		Struct[] array = new Struct[totalList.size()];
		for(int i = 0; i < array.length; i++){
			array[i] = totalList.get(i);
		}
		valueList.setStruct(array);
		mappingInfo.setListof(valueList);
		mappingInfoProperty.setData(mappingInfo);				
		dataToSend[0] = mappingInfoProperty;		
						
		String selectedDeviceTypeString = (String)deviceTypeCombo.getSelectedItem();
		Integer selectedDeviceTypeValue = deviceTypeMap.get(selectedDeviceTypeString);		
		deviceTypeProperty.getData().getEnum().setContent(selectedDeviceTypeValue.toString());
		deviceTypeProperty.getData().getEnum().setText(selectedDeviceTypeString);
		 		
		dataToSend[1] = deviceTypeProperty ;
		// If the PriorityForWriting property exists in the cct cache, then set the Priority For Writing value.
		if ( priorityForWritingPropertyFromCache != null ) {
        
			ViewProperty priorityForWritingProperty = 
				ServiceUtil.getPropertyAndValue(String.valueOf(246),
                        						88,
                        						itemReference);

			Data priorityForWritingData = priorityForWritingProperty.getData();
	        
			// Set the Priority for Writing to the default value of Priority for Writing 8.
			priorityForWritingData.getUnsignedByte().setValue(PRIORITY_FOR_WRITING_8);
			// The default is always set to 8. Check if the PriorityForWritingDefaultIs8 is set to false.
			try {
				// If the system property is absent, System.getProperty returns null and the call
				// below throws. The catch then keeps the value 8. Any value other than "TRUE", in
				// any case, selects 16.
				String defaultIs8 = System.getProperty(PRIORITY_FOR_WRITING_KEY);
				if (!defaultIs8.equalsIgnoreCase("TRUE")){
					priorityForWritingData.getUnsignedByte().setValue(PRIORITY_FOR_WRITING_16);
				}
			} catch (Exception e) { // PriorityForWriting could not be found.
				LOGGER.error("PriorityForWritingDefaultIs8 is missing from ApplicationConfiguration.properties using default: 8", e);
			}

			dataToSend[2] = priorityForWritingProperty ;
		}
	        
			// Clear BACnet Exposed on the objects that are not exposed in the N2 mapping
			if ( unusedSystemNodeList != null && !unusedSystemNodeList.isEmpty() ) {
				// Objects whose rows are not exposed get BACnet Exposed written as false before
				// the mapping itself is saved. An exception, a null result or a non-zero status
				// returns false before the mapping is written.
				StatusResult statusResult = new StatusResult();

				Collection<ViewObject> objectsToWrite = buildWritePropertyMultipleObjects(unusedSystemNodeList);
				WritePropertyMultipleResponseData result = null;
				try {
					result = ServiceUtil.saveProperties(objectsToWrite, CCTContext.getContext().getMode());
				} catch (Exception e) {
					LOGGER.error("Exception caught during a save", e);
					result = new WritePropertyMultipleResponseData();
					result.setStatusCode(1023);
					result.setNote(e.getMessage());
					return false;
				} 
				if(result == null){
					statusResult.setNote(ResourceManager.getInstance().getString("MappingTablePanel.bacnetExposed Save Failure"));
					return false;
				} else {
					statusResult.setCode(result.getStatusCode());
				}
	            
				int errorCode = result.getStatusCode();
				if(errorCode != 0){
					return false;   
				} 
			}
		
	    try {
	        
	        WritePropertyMultipleResponseData writeResult = ServiceUtil.saveProperties(
	        	dataToSend, 
	        	new DefaultIdentifier(itemReference), 
	        	Integer.valueOf(246));	
	        
	        // Success means the service returned a response with a zero status code.
	        return (writeResult!= null && writeResult.getStatusCode() == 0);
	    }
	    catch(ServiceException e){
		    LOGGER.error("Unable to save N2 Slave Object", e);
		    return false;
	    }
	}
	
	/**
	 * Writes data to the SVP database.
	 */
	private boolean writeData() {		
		// Both lists are rebuilt from the current table contents on every save, so nothing from an
		// earlier save carries over.
		final ArrayList<Struct> mappingTableStructList = new ArrayList<Struct> ();
		final ArrayList<SystemNode> unusedSystemNodeList = new ArrayList<SystemNode>();
		writeMappingTables(mappingTableStructList, unusedSystemNodeList);
		
		return (writeData(mappingTableStructList, unusedSystemNodeList));		
	}
	
	private void writeMappingTables(ArrayList<Struct> mappingTableStructList,
								    ArrayList<SystemNode> unusedSystemNodeList) {

		if ( mappingTableStructList != null ) {
			mappingTableStructList.clear();
		}
		
		if ( unusedSystemNodeList != null ) {
			unusedSystemNodeList.clear();
		}
		
		Collection<MappingTable> tables = mappingTables.values();
		Iterator<MappingTable> it = tables.iterator();

		while(it.hasNext()){
			MappingTable table = it.next();
			writeSubTable(table, mappingTableStructList, unusedSystemNodeList);
		}
		
	}
	
	private void writeSubTable(MappingTable table, ArrayList<Struct> totalList, 
			                   ArrayList<SystemNode> unusedSystemNodeList){
		
		// Iterate over the table and create a struct
		// element for each row in the table.		
		for(int row = 0; row < table.getTable().getRowCount(); row++){

		    // Get the data for each cell element
		    // to write to the database.
		    // This data includes the data in the
		    // struct elements.
			int classId = getRowClassId(table, row);
			int instanceId = getRowInstanceId(table, row);
			
			// Only write the struct information for
			// bacnet exposed rows; the other rows are collected
			// so that their BACnet Exposed flag can be cleared.
			if ( isRowBacNetExposed(table, row) ) {
				
				// Only exposed rows become structs. The list sent to the device therefore contains
				// no entry for an unexposed object.
				int type = getRowPointTypeId(table, row);
				
				// create the pointType first - create the struct element for the enum
				StructElement pointTypeElement = new StructElement();
				CCTEnum enumValue = new CCTEnum();
				// The enum set that maps to the point type values.
				enumValue.setSet(POINT_TYPE_SET_ID);
				enumValue.setContent(String.valueOf(type));
				pointTypeElement.setEnum(enumValue);
				
				String attributeToUse = ((MappingTableAttributeCellObject)table.getTable().
						                          getValueAt(row, 2)).getValue();
				
				StructElement attributeElement = new StructElement();
				CCTEnum attributeValue = new CCTEnum();
				attributeValue.setSet(EnumSetConstants.ATTRIBUTE_ENUM_SET);
				// The attribute is compared by its displayed text against the name of property 85.
				// Any other text is written as 3113.
				if(attributeToUse.equals(presentValue)){
					attributeValue.setContent(String.valueOf(85));
				} else { 
					attributeValue.setContent(String.valueOf(3113));
				}
				
				attributeElement.setEnum(attributeValue);
			
				// Create the bacoid struct element.
				StructElement bacoidElement = new StructElement();
				BACoid value = new BACoid();
				value.setId(classId);
				value.setContent(Integer.toString(instanceId));
				bacoidElement.setBACoid(value);
				
			    //get the address data and build the struct
				StructElement addressElement = new StructElement();
				IntegerPointer shortValue = new IntegerPointer();
				shortValue.setValue(getRowAddressValue(table, row));
				addressElement.setUnsignedShort(shortValue);
				
				// Each struct holds its elements in the order BACoid, attribute, point type,
				// address.
				Collection<StructElement> allElements = new ArrayList<StructElement>(4);
				allElements.add(bacoidElement);
				allElements.add(attributeElement);
				allElements.add(pointTypeElement);
				allElements.add(addressElement);
				
				// Create a struct and add all the struct elements to it.
				Struct struct = new Struct();
				struct.setStructElement(allElements);
	
				// Add the struct to a list of all the structs 
				totalList.add(struct);				
			} else if ( unusedSystemNodeList != null ) {
				// Unexposed rows are collected only when a list is supplied. The edit snapshot
				// passes null and so keeps only exposed rows.
				SystemNode node = SystemNodeCollection.getInstance().findNodeFromBACoid(classId, instanceId);
				unusedSystemNodeList.add(node);
			}
		}
	}
	
	/**
	 * Refreshes the UI with new data from the SVP database.
	 */
	public void refreshUI(){
		try{
			// Retrieve the N2 mappings
	 		List<MappingTableRowItem> mappingInfo = ServiceFactory.getInstance().getHardwareServices().getN2Mappings();
			Iterator<MappingTableRowItem> it = mappingInfo.iterator();
			
			while(it.hasNext()){
				MappingTableRowItem item = it.next();
				SystemNode node = SystemNodeCollection.getInstance().findNodeFromBACoid(item.getBacoidClassId(), item.getBacoidInstanceId());
				item.setSystemNode(node);							
			}
			
			// The summary tab is created before any folder tab, so it is the first tab. It is not
			// in mappingTables, so it is never validated, written or exported.
			if(summaryTable == null){ 
				summaryTable = new MappingTable(ResourceManager.getInstance().getString("common.summary"), "Summary");
				summaryTable.getTable().getModel().addTableModelListener(this);
				tabbedPane.addTab(ResourceManager.getInstance().getString("common.summary"), summaryTable);
			}
			
			Iterator<MappingTableRowItem> it2 = mappingInfo.iterator();
			while(it2.hasNext()){
				try{
					MappingTableRowItem item = it2.next();
					SystemNode systemNode = item.getSystemNode();
					// The row vector is filled in a fixed column order: 0 BACnet Exposed
					// (Boolean), 1 address, 2 attribute cell, 3 point type text, 4 short name, 5
					// long name, 6 default value, 7 units or states text, 8 name with BACoid, 9
					// class id, 10 instance id, 11 point type id, 12 override, 13 adjust, 14
					// states map. The getRow... helpers read cells by these positions, so changing
					// the order here breaks them.
					MappingTable table = createTable(item.getFolderI18nReference());
						
					// Create the data object that represents the row.
					Vector<Object> data = new Vector<Object>();
					// Add the BACnet Exposed data.
					addBACnetExposed(data);
					// Add the address data.
					addAddress(data, item.getPointAddress());			
					// Add the attribute number data.
					addAttribute(data, item.getAttributeNumber());
					// Add the point type data.
					addPointType(data, item.getPointType());				
					// Add the name and Description data.	
					addNames(data, systemNode.getLabel(), systemNode.getDescription());
					
					Data defaultValue = (Data) systemNode.getDefaultValue().getDomainObject();
					Map<Integer, String> stateValues = new HashMap<Integer, String>(0);
					// Add Object specific data (binary value, binary input, binary output, multistate value).
					if(item.getBacoidClassId() == ObjectType.BAC_BV_CLASS || item.getBacoidClassId() == ObjectType.BAC_BI_CLASS ||
							item.getBacoidClassId() == ObjectType.BAC_BO_CLASS || item.getBacoidClassId() == ObjectType.BAC_MV_CLASS){
						// Get the states text to display in the "States" column of the UI.
						String statesText = getStatesText(item.getBacoidClassId(), systemNode);
						// Get the multistate values for the enums and the states
						stateValues = getStateValues(item.getBacoidClassId(), systemNode);
						// Add the state data.
						addStateData(data, defaultValue, stateValues, statesText);
					} else {
						String unitsValue = getUnitValue(defaultValue);
						addNumericData(data, defaultValue, unitsValue);
					}
					
					// Add "hidden" data that is needed, but won't be displayed on the UI.
					addHiddenData(data, item.getBacoidClassId(), item.getBacoidInstanceId(), 
								  systemNode.getFullyQualifiedName(), item.getPointType(), 
								  item.getOverride(), item.getAdjust(), stateValues);				
					// The same row vector is passed to the folder table and to the summary table.
					table.addRow(data);	
					// Add the row to the summary.
					if(summaryTable != null){
						summaryTable.addRow(data);
					}   
				}catch(Exception e){
					// A failing row is skipped. The rows after it are still added.
					LOGGER.error("Unable to add N2 Mapping Rows", e);
					continue;
				}				
			}		
		}catch(ServiceException e){
			LOGGER.error("Unable to retrieving N2 mappings ", e);
		}
				 	
	}
    
    /**
     * Adds the actual and the displayed text of the names.
     * 
     * @param data
     * 				The vector to hold the data for the table row.
     * @param shortName
     * 				The short name to add to the vector. 
     * @param longName
     * 				The long name to add to the vector.	
     */
    private void addNames( Vector<Object> data, String shortName, String longName){
    	String newShortName = shortName;
		String newLongName = longName;
		
		// Only allow the Short Name column to be no longer than
		// 10 characters and the long name to be no longer than 24.
		if(newShortName.length() > SHORT_NAME_LENGTH){
			// The long name will only be empty if 
			// the SystemNode does not have a description.
			// If this is the case, the long name
			// will equal the short name.
			if(newLongName.equals("")){
				// The full short name is kept as the long name before truncation, so a missing
				// description still shows more than 10 characters.
				newLongName = newShortName;
			}
			// For example, "SupplyAirTemperature" with no description becomes the short name
			// "SupplyAirT" and the long name "SupplyAirTemperature". Any long name over 24
			// characters is cut to 24.
			newShortName = newShortName.substring(0, SHORT_NAME_LENGTH);
		}
		if(newLongName.length() > LONG_NAME_LENGTH){
			newLongName = newLongName.substring(0, LONG_NAME_LENGTH);
		}
		
		// Add values to vector.
		data.addElement(newShortName);
		data.addElement(newLongName);

    }
    
    /**
     * Adds the values from the default value data to the vector.
     * 
     * @param data
     * 				The vector to hold the data.
     * @param defaultValue
     * 				The system nodes default value data.
     */
    private void addDefaultValue( Vector<Object> data, Data defaultValue){
    	if(defaultValue.getFloatVal() != null){
			data.addElement(defaultValue.getFloatVal().getValue().toString());
    	} else {
    		data.addElement(NOT_AVAILABLE);
    	}
    }
    
    /**
     * Adds the values from the default value data to the vector.
     * 
     * @param data			The vector to store the data.
     * @param defaultValue	The system node default value data.
     * @param stateValues	The states values. 
     */
    private void addDefaultValue( Vector<Object> data, Data defaultValue, Map<Integer, String> stateValues){
    	String defaultData = NOT_AVAILABLE;
		Integer stateValueIndex = null;
    	if(defaultValue.getEnum() != null){
			// The enum content must parse as an integer. A boolean maps to index 1 for true and 0
			// for false.
			stateValueIndex = Integer.valueOf(defaultValue.getEnum().getContent());
		} else if(defaultValue.getBooleanVal() != null){
			stateValueIndex = (defaultValue.getBooleanVal().getValue().booleanValue()) ? 1 : 0;
		}
		if(stateValueIndex != null){
			// An index with no entry in the map puts null in the cell. NOT_AVAILABLE is used only
			// when the value is neither an enum nor a boolean.
			defaultData = stateValues.get(stateValueIndex);
		} 
		data.addElement(defaultData);
    }
    
    /**
     * Adds the data that will be hidden in the UI, but is needed
     * to map the row back to its bacnet object.
     *           
     * @param data
     * 				The data of the row to be displayed.
     * @param bacoidClassId
     * 				The bacnet object class Id. 
     * @param bacoidInstanceId
     * 				The bacnet object instance number.
     * @param fullyQualifiedName
     * 				The fully qualified name of the object. 
     * @param pointType
     * 				The point type of the object.
     * @param override
     * 				The override field.
     * @param writeable
     * 				If the attribute can be written. 
     * @param states
     * 				The states of the object.  For example, the states
     * 				can be "off"/"on" or "normal"/"alarm".  
     */
    private void addHiddenData( Vector<Object> data, int bacoidClassId, int bacoidInstanceId, String fullyQualifiedName,
    							int pointType, boolean override, boolean writeable, Map<Integer, String> states){
    	// Builds the hidden label "fullyQualifiedName : class name : instance".
    	String bacoid = DictionaryUtil.getEnumItem(EnumSetConstants.OBJECT_TYPE_ENUM_SET, bacoidClassId) + COLON + bacoidInstanceId;
		data.addElement(fullyQualifiedName + COLON + bacoid);
		data.addElement(Integer.valueOf(bacoidClassId));
		data.addElement(Integer.valueOf(bacoidInstanceId));
		data.addElement(Integer.valueOf(pointType));
		data.addElement(Boolean.valueOf(override));
		data.addElement(Boolean.valueOf(writeable));
		data.addElement(states);
    }
    
    /**
     * Adds the default value and unit value of the data to the cell.
     * 
     * @param data			The vector to store the data.
     * @param defaultValue	The system node default value data.
     * @param unitValue		The units of the data.	For example:
     * 						Kmw 
     * 						volts
     */
    private void addNumericData( Vector<Object> data, Data defaultValue, String unitValue){
		addDefaultValue(data, defaultValue);
		data.addElement(unitValue);
    }
    
    /**
     * Adds the state values to the cell column.  These values represent
     * the multistate values.
     *      
     * @param data				The vector to store the data.
     * @param defaultValue		The predefined default values.
     * @param stateValues		The state values
     * @param statesTextValue	The display text of the states.
     */
    private void addStateData( Vector<Object> data, Data defaultValue, Map<Integer, String> stateValues, String statesTextValue){
    	addDefaultValue(data, defaultValue, stateValues);
		data.addElement(statesTextValue);
    }
    
    /**
     * Adds the address to the vector.
     * 
     * @param data				The vector that stores the data. 
     * @param pointAddress		The pointAddress of the UI row. 
     */
    private void addAddress( Vector<Object> data, int pointAddress){
		// The address cell may hold 0, for rows that have been cleared. Validation requires 1 to
		// 256 for exposed rows before any save or export.
		data.addElement(new DefaultIntegerDataType(String.valueOf(pointAddress),"",0,256));
    }
    
    private void addBACnetExposed(Vector<Object> data ) {
    	data.addElement(Boolean.TRUE);
    }
    
    /**
     * Adds the pointType to the vector.
     * 
     * @param data				The vector that stores the data.
     * @param pointType			The point type.  It could be one of the following:
     * 							"BO"
     * 							"BI"
     * 							"AO"
     * 							"AI"
     * 							etc. 
     */
    private void addPointType( Vector<Object> data, int pointType){
		data.addElement(DictionaryUtil.getEnumItem(POINT_TYPE_SET_ID, pointType));
    }
    
    /**
     * Adds the attribute to the vector.
     * 
     * @param data				The vector that stores the data.
     * @param attributeNumber	The attribute number.  
     */
    private void addAttribute( Vector<Object> data, int attributeNumber){
		data.addElement(new MappingTableAttributeCellObject(
								DictionaryUtil.getEnumItem(EnumSetConstants.ATTRIBUTE_ENUM_SET, attributeNumber)));
    }    
    
    /**
     * This method returns a list of ViewObject that is going to write
     * a BACnet Expose Point (propId =3807) with a false value
     * @return A list of ViewObjects
     */
    private  Collection <ViewObject> buildWritePropertyMultipleObjects (ArrayList<SystemNode> unusedSystemNodeList) {
    	Collection <ViewObject> objectsToWrite = new ArrayList<ViewObject> ();
    	
    	for ( SystemNode node : unusedSystemNodeList ) {
    		ViewProperty bacnetExposedProperty = 
    				StaticInfoCache.getProperty(String.valueOf(node.getClassId()), 
    											Integer.valueOf(3807));
    		
    		// Objects whose class has no BACnet Exposed property are skipped after a message. They
    		// are not cleared.
    		if (bacnetExposedProperty == null) {
    			Dialogs.displayMessage("BACnet Exposed Property does not exist for: " + node.getFullyQualifiedName());
    			continue;
    		}
    		
    		Data data = new Data();
    		data.setBooleanVal(new BooleanPointer(Boolean.FALSE));
    		bacnetExposedProperty.setData(data);
    		Collection<ViewProperty> properties = Arrays.asList(bacnetExposedProperty);
    		
    		ViewObject bacnetExposedViewObject = SystemAndDiagramService.createViewObject(node.getItemId(), 
    				node.getClassId(),
    				properties);
    		
    		objectsToWrite.add(bacnetExposedViewObject);
    	}
    	
		return objectsToWrite;
    }
    
	@Override
	public void tableChanged(TableModelEvent e) {
		if(ignoreTableChanged){
			return;
		}
		List<MappingTableModel> modelsToUpdate =  new ArrayList<MappingTableModel>(mappingTables.size());
		// Events from the summary model end here, and nothing is refreshed for them. Only an edit
		// in one of the per-folder tabs makes the summary and the other tabs repaint.
		if(!(e.getSource() instanceof MappingTableModel) || summaryTable.getTable().getModel() == e.getSource()){
			return;
		}
		
		modelsToUpdate.add((MappingTableModel)summaryTable.getTable().getModel());
		
		Collection<MappingTable> tables = mappingTables.values();
		Iterator<MappingTable> it = tables.iterator();
		
		while(it.hasNext()){
			MappingTable table = it.next();
				if(table.getTable().getModel() != e.getSource()){
					modelsToUpdate.add((MappingTableModel)table.getTable().getModel());
				}
		}
		
		// Every model has this panel as a listener. Each fireTableDataChanged below therefore
		// calls tableChanged again, and this flag stops that nested call from starting another
		// round of refreshes.
		ignoreTableChanged = true;
		for(MappingTableModel model : modelsToUpdate){
			model.fireTableDataChanged();
		}
		ignoreTableChanged = false;
	}
	
	/**
	 * A file extension filter for the .ddl file type
	 */
	private static class DDLFilter extends FileExtensionFilter{
		
		/**
		 *  Constructor
		 */
		DDLFilter(){
		}

		/*
		 * (non-Javadoc)
		 * @see com.rennovio.cct.ui.system.filefilters.FileExtensionFilter#getExtension()
		 */
		@Override
		protected String getExtension() {
			return DDL_FILE_EXTENSION;
		}

		/*
		 * (non-Javadoc)
		 * @see com.rennovio.cct.ui.system.filefilters.FileExtensionFilter#getName()
		 */
		@Override
		protected String getName() {
			return ResourceManager.getInstance().getString("definehardwaredialog.n2mapping.ddlfile");
		}
	}
	
	/**
	 * A file extension filter for the .prn file type
	 */
	private static class PRNFilter extends FileExtensionFilter{
		/**
		 * Constructor
		 */
		PRNFilter(){
		}

		/*
		 * (non-Javadoc)
		 * @see com.rennovio.cct.ui.system.filefilters.FileExtensionFilter#getExtension()
		 */
		@Override
		protected String getExtension() {
			return PRN_FILE_EXTENSION;
		}

		/*
		 * (non-Javadoc)
		 * @see com.rennovio.cct.ui.system.filefilters.FileExtensionFilter#getName()
		 */
		@Override
		protected String getName() {
			return ResourceManager.getInstance().getString("definehardwaredialog.n2mapping.prnfile");
		}
	}
}
