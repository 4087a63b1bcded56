package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.datatype.ArrayDataType;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.StringDataType;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.parameter.BlockText;
import com.rennovio.cct.ui.view.tabs.parameter.ParameterData;
import com.rennovio.cct.ui.view.tabs.parameter.ParameterTableModel;
import com.rennovio.cct.ui.view.tabs.parameter.PortText;
import com.rennovio.dictionary.ObjectType;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Enables additional validations to be performed on the data in an editing session.
 */

public class DataValidator {
    
    /**
     * Positions in the per-device Vector<Float> built from the chiller attribute structs. Each
     * value must match the order of the addElement calls in validateChillerSelectorClass, which
     * fill indices 0 to 5.
     */
    public static final int CHILLER_PEAK_COP = 0;
    public static final int CHILLER_MAX_PCT_LOAD = 1;
    public static final int CHILLER_MIN_PCT_LOAD = 2;
    public static final int CHILLER_MAX_PCT_LOAD_COP = 3;
    public static final int CHILLER_MIN_PCT_LOAD_COP = 4;
    public static final int CHILLER_STABILIZE_TIME = 5;
    /**
     * Attribute ids for the per-device optimal load ports. Device n upper is 7800 + n - 1 (device
     * 8 is 7807), and device n lower is 7825 + n - 1 (device 8 is 7832).
     */
    public static final int DEVICE_1_UPPER_OPTIMAL_PCT_LOAD_ID = 7800;
    public static final int DEVICE_2_UPPER_OPTIMAL_PCT_LOAD_ID = 7801;
    public static final int DEVICE_3_UPPER_OPTIMAL_PCT_LOAD_ID = 7802;
    public static final int DEVICE_4_UPPER_OPTIMAL_PCT_LOAD_ID = 7803;
    public static final int DEVICE_5_UPPER_OPTIMAL_PCT_LOAD_ID = 7804;
    public static final int DEVICE_6_UPPER_OPTIMAL_PCT_LOAD_ID = 7805;
    public static final int DEVICE_7_UPPER_OPTIMAL_PCT_LOAD_ID = 7806;
    public static final int DEVICE_8_UPPER_OPTIMAL_PCT_LOAD_ID = 7807;
    public static final int DEVICE_1_LOWER_OPTIMAL_PCT_LOAD_ID = 7825;
    public static final int DEVICE_2_LOWER_OPTIMAL_PCT_LOAD_ID = 7826;
    public static final int DEVICE_3_LOWER_OPTIMAL_PCT_LOAD_ID = 7827;
    public static final int DEVICE_4_LOWER_OPTIMAL_PCT_LOAD_ID = 7828;
    public static final int DEVICE_5_LOWER_OPTIMAL_PCT_LOAD_ID = 7829;
    public static final int DEVICE_6_LOWER_OPTIMAL_PCT_LOAD_ID = 7830;
    public static final int DEVICE_7_LOWER_OPTIMAL_PCT_LOAD_ID = 7831;
    public static final int DEVICE_8_LOWER_OPTIMAL_PCT_LOAD_ID = 7832;
    public static final int MAX_NAME_LENGTH = 400;

    /**
     * Starts empty and is filled lazily by getUIValidationHandler. Only the state text and
     * inactive/active text checks report through it; the other checks open dialogs directly.
     */
    private static AtomicReference<Consumer<String>> uiValidationHandler = new AtomicReference<>();

    /**
     * Validates the parameter data of each block in the given parameter table model.
     * 
     * @return true if the data in the given model is considered valid.
     */
    public static boolean validateParameterData(ParameterTableModel model) {

        boolean isValid = true;
        int index = 0;
        // Rows are laid out as a block row followed by its port rows. A block's ports run until
        // the next row that is not a port, or the end of the model. Rows that are neither a block
        // nor one of its ports are passed over.
        while(index < model.getRowCount()) {
            ParameterData data = model.getParameterAt(index);
            if (data.getLabel() instanceof BlockText) {
                int classId = data.getSystemNode().getClassId();
                index = index + 1;
                data = model.getParameterAt(index);
                
                Vector<ParameterData> ports = new Vector<>();
                while ( data != null && data.getLabel() instanceof PortText) {
                    ports.add(model.getParameterAt(index));
                    index = index + 1;
                    
                    // Ends the port scan at the last row instead of reading past the end of the
                    // model.
                    if (index == model.getRowCount()) {
                	data = null;
                    } else {
                        data = model.getParameterAt(index);
                    }
                }
                
                // Once a block fails, && skips processParameterBlock for every later block, so at
                // most one block's error is shown and the result stays false.
                isValid = isValid && processParameterBlock(classId, ports);
            } else {
                index = index + 1;
            }
        }
        return isValid;
    }

    /**
     * Validates the input block data of the given class.
     * 
     * @return true if the data in the given model is considered valid.
     */
    public static boolean validateInputBlockData(GBDVModel model, MetasysGOVModel govModel, int classId) {
	
	if (classId == ObjectType.PUMP_SELECTOR_CLASS) {
	    return validatePumpSelectorClass(model);
	} else if (classId == ObjectType.CHILLER_SELECTOR_CLASS) {
            return validateChillerSelectorClass(model, govModel);
	} else if (classId == ObjectType.ZNTSETPOINTDETERMINATION_CLASS ) {
	    return validateZNTSetpointDeterminationClass(model);
	} else if (classId == ObjectType.PID_CLASS) {
	    return validatePIDClass(model, govModel);
	} else if (classId == ObjectType.PID_PRE_PROC_CLASS) {
	    return validatePIDPreprocessorClass(model);
	}
	// Classes without specific rules pass.
	return true;
    }
    
    public static boolean validateGOVData(MetasysGOVModel model, GBDVPortDataUtility portDataUtility, int classId) {

	if (classId == ObjectType.TREND_LOG_CLASS) {
	    // Uses & rather than && so the trend rule still runs and reports when the name is empty.
	    // Two dialogs may then be shown.
	    return validateName(model) & validateTrendClass(model);
	} else if (StaticInfoCache.isDeviceClass(String.valueOf(classId)) || classId == ObjectType.CALENDAR_CLASS || classId == ObjectType.EVENT_LOG_CLASS || classId == ObjectType.NOTIFICATION_CLASS) {
	    return validateName(model);
	} else if (classId == ObjectType.SEQUENCE_CLASS) { // SYSTEM
	    return validateSystemName(model);
	} else if (classId == ObjectType.ZNTSETPOINTDETERMINATION_CLASS) {
	    return validateZNTSetpointDeterminationClass(model);
        } else if (ServiceUtil.supportsStateTextAttribute(classId)) {
	    return validateStateText(model, portDataUtility);
	} else if (ServiceUtil.supportsInactiveActiveAttribute(classId)) {
	    // && stops at the first failing text, so at most one message is shown for both attributes.
	    return validateInactiveActiveText(model, 46) && validateInactiveActiveText(model, 4);
	} else if (classId == ObjectType.AO_HW_CLASS || classId == ObjectType.NS_AI_CLASS || classId == ObjectType.AV_CLASS) {
	    return validateAnalogMinMax(model);
	} else if (classId == ObjectType.AI_HW_CLASS || classId == ObjectType.RAI_CLASS) {
	    return validateAIHardwareClass(model);
	}
	return true;
    }
    
    private static boolean validateTrendClass(MetasysGOVModel model) {

	Integer bufferSize = null;
        Integer notifyThreshold = null;
        Boolean intrinsicAlarmingDefined = null;

        for (int i=0; i < model.basicTableData.size(); i++) {
	    Vector row = (Vector)model.basicTableData.get(i);
	    int propId = ((DataType)row.get(2)).getPropertyId();
	    if (propId == 126) {
	    	// The formatted text must parse as a decimal integer; otherwise the Integer
	    	// constructor throws NumberFormatException.
	    	bufferSize = new Integer(((DataType)row.get(2)).getFormatedData());
	    }
	    if (propId == 137) {
	    	notifyThreshold = new Integer(((DataType)row.get(2)).getFormatedData());
	    }
	    if (propId == 569) {
		intrinsicAlarmingDefined = Boolean.valueOf((((DataType)row.get(2)).getFormatedData()));
	    }
	}

	// Trend Rule: Trend Buffer > Notification Threshold, checked only if Intrinsic Alarming is defined
	if (DataValidatorHelper.checkValues("Trend Buffer Size",bufferSize, notifyThreshold, intrinsicAlarmingDefined)) {
	    if (intrinsicAlarmingDefined) {
		// Equal values fail: a buffer size of 100 with a notify threshold of 100 is rejected; 101
		// passes.
		if (bufferSize.intValue() <= notifyThreshold.intValue()) {
		    Dialogs.displayError(CCTApplication.getFrame(),
			    ResourceManager.getInstance().getString("validate.trend.rule1"));
		    return false;
		}
	    }
	} 
	return true;
    }
    
    /**
     * Validates the name is not null or empty.
     * 
     * @param model a GOV model
     * @return true indicating that the name entered was valid
     */
    public static boolean validateName(MetasysGOVModel model) {
    	String name = getNameValue(model);
    	if (isEmptyName(name)) {
    		Dialogs.displayError(CCTApplication.getFrame(), ResourceManager.getInstance().getString("validate.name"));
    		return false;
    	}
    	return true;
    }

    /**
     * Retrieves name values from the model.
     * 
     * @param model a GOV model
     * @return a name
     */
    private static String getNameValue(MetasysGOVModel model) {
    	// A missing name property yields null, which isEmptyName treats as empty.
    	DataType userNameDataType = model.findDataType(2390);
    	return (userNameDataType == null) ? null : userNameDataType.getFormatedData();
    }

    private static boolean validateAnalogMinMax(MetasysGOVModel model) {

	DataType minPresentValueDataType = model.findDataType(69);
	DataType maxPresentValueDataType = model.findDataType(65);
	Float min = (minPresentValueDataType == null) ? null : new Float(minPresentValueDataType.getData());
	Float max =  (maxPresentValueDataType == null) ? null : new Float(maxPresentValueDataType.getData());
	
	// Analog hardware rule: Min Present Value < Max Present Value
	if (DataValidatorHelper.checkValues("Analog Hardware Min-Max", min, max)) {
	    // Equal values fail: a min of 0 with a max of 0 is rejected.
	    if (min.floatValue() >= max.floatValue()) {
		Dialogs.displayError(CCTApplication.getFrame(),
			ResourceManager.getInstance().getString("validate.hardware.rule1"));
		return false;
	    }
	}
	return true;
    }
    
    private static boolean validateAIHardwareClass(MetasysGOVModel model) {

	// Runs first and its result is kept, so the min/max dialog still appears when the input range
	// also fails. A range failure returns false before this result is used.
	boolean isMinMaxValid = validateAnalogMinMax(model);
	Float inputRangeHigh = null;
	Float inputRangeLow = null;

	for (int i=0; i < model.hardwareTableData.size(); i++) {
	    Vector row = (Vector)model.hardwareTableData.get(i);
	    int propId = ((DataType)row.get(2)).getPropertyId();

	    if (propId == 1294) {
		inputRangeHigh = new Float(((DataType)row.get(2)).getData());
	    }
	    else if (propId == 1293) {
		inputRangeLow = new Float(((DataType)row.get(2)).getData());
	    }
	}
	    
	// AI Hardware Rule: Input Range Low < Input Range High
	if (DataValidatorHelper.checkValues("AI Hardware Input Range", inputRangeLow, inputRangeHigh)) {
	    if (inputRangeLow.floatValue() >= inputRangeHigh.floatValue()) {
		Dialogs.displayError(CCTApplication.getFrame(),
			ResourceManager.getInstance().getString("validate.aihardware.rule2"));
		return false;
	    }
	}
	return isMinMaxValid;
    }
    
    
    /**
     * Validates input parameters such as Min Cooling Setpoint >= Min Heating Setpoint.
     * 
     * @param model a GOV model
     * @return true if the setpoints are valid
     */
    private static boolean validateZNTSetpointDeterminationClass(MetasysGOVModel model) {

	Float minCoolingSetpoint = null;
 	Float maxCoolingSetpoint = null;
 	Float minHeatingSetpoint = null;
 	Float maxHeatingSetpoint = null;

 	// Class properties...
 	for (int i=0; i < model.basicTableData.size(); i++) {
 	    Vector row = (Vector)model.basicTableData.get(i);
 	    int propId = ((DataType)row.get(2)).getPropertyId();

 	    if (propId == 50107) {
 		minCoolingSetpoint = new Float(((DataType)row.get(2)).getData());
 	    }
 	    else if (propId == 3108) {
 		maxCoolingSetpoint = new Float(((DataType)row.get(2)).getData());
 	    }
 	    else if (propId == 3109) {
 		minHeatingSetpoint = new Float(((DataType)row.get(2)).getData());
 	    }
 	    else if (propId == 50100) {
 		maxHeatingSetpoint = new Float(((DataType)row.get(2)).getData());
 	    }
 	}
 	        
 	// ZNT Setpoint Determination Rule: Min Cooling Setpoint <= Max Cooling Setpoint
 	if (DataValidatorHelper.checkValues("ZNT Cooling Setpoint", minCoolingSetpoint, maxCoolingSetpoint)) {
 	    // The four rules are checked in order and the first failure returns, so only one message
 	    // is shown. Example: a min heating setpoint of 20 with a min cooling setpoint of 18 passes
 	    // this rule but fails rule 2.
 	    if (minCoolingSetpoint.floatValue()>maxCoolingSetpoint.floatValue()) {
 		Dialogs.displayError (CCTApplication.getFrame(),
 			ResourceManager.getInstance().getString("validate.znt.rule1"));
 		return false;
 	    }
 	}
 	    
 	// ZNT Setpoint Determination Rule: Min Heating Setpoint <= Min Cooling Setpoint
 	if (DataValidatorHelper.checkValues("ZNT Min Setpoint", minHeatingSetpoint, minCoolingSetpoint)) {
 	    if (minHeatingSetpoint.floatValue() > minCoolingSetpoint.floatValue()) {
 		Dialogs.displayError (CCTApplication.getFrame(),
 			ResourceManager.getInstance().getString("validate.znt.rule2"));
 		return false;
 	    }
 	}

 	// ZNT Setpoint Determination Rule: Max Heating Setpoint <= Max Cooling Setpoint
 	if (DataValidatorHelper.checkValues("ZNT Max Setpoint", maxHeatingSetpoint, maxCoolingSetpoint)) {
 	    if (maxHeatingSetpoint.floatValue() > maxCoolingSetpoint.floatValue()) {
 		Dialogs.displayError (CCTApplication.getFrame(),
 			ResourceManager.getInstance().getString("validate.znt.rule3"));
 		return false;
 	    }
 	}
 	    
 	// ZNT Setpoint Determination Rule: Min Heating Setpoint <= Max Heating Setpoint
 	if (DataValidatorHelper.checkValues("ZNT Heating Setpoint", minHeatingSetpoint, maxHeatingSetpoint)) {
 	    if (minHeatingSetpoint.floatValue() > maxHeatingSetpoint.floatValue()) {
 		Dialogs.displayError (CCTApplication.getFrame(),
 			ResourceManager.getInstance().getString("validate.znt.rule4"));
 		return false;
 	    }
 	}
 	    
 	return true;
     }

    /**
     * Determines if the name is empty.
     * 
     * @param name the name of the object seen by the user
     * @return true if the name is empty
     */
    public static boolean isEmptyName(String name) {
    	// Whitespace-only names count as empty, so "  " is rejected like null.
    	return (name == null || name.trim().isEmpty());
    }

    /**
     * Determines if the name is valid taking into account that in certain cases an object can have a name that
     * is empty.
     */
    public static boolean isValidName(String name, SystemNode node) {
        return !isEmptyName(name) || canHaveEmptyName(node);
    }

    /**
     * Certain object types should have a name. Determines if the given node can have an empty name.
     * 
     * @param node representing an object with a name
     * @return true if the given node can have a blank name.
     */
    public static boolean canHaveEmptyName(SystemNode node) {
        // Control points, sensors and devices always need a name. Any other object needs one only
        // if its class is one of the six listed.
        if (!node.isControlPointOrSensor() && !node.isDevice()) {
            int classId = node.getClassId();
            return ((classId != ObjectType.TREND_LOG_CLASS) && (classId != ObjectType.CALENDAR_CLASS)
                    && (classId != ObjectType.EVENT_LOG_CLASS) && (classId != ObjectType.NOTIFICATION_CLASS)
                    && (classId != ObjectType.SCHEDULE_CLASS) && (classId != ObjectType.SEQUENCE_CLASS));
        } else {
        	return false;
        }
    }

    /**
     * Validates the system name and stores it in the system info.
     * 
     * @param model a GOV model
     * @return true if the system name is not empty
     */
    private static boolean validateSystemName(MetasysGOVModel model) {
    	String systemName = getNameValue(model);
    	if (isEmptyName(systemName)) {
    		Dialogs.displayError(CCTApplication.getFrame(), ResourceManager.getInstance().getString("validate.name"));
    		return false;
    	} else {
    		// A valid name is also written into the current system's info. An empty name leaves
    		// the stored name unchanged.
    		CCTContext.getContext().getSystem().getSystemInfo().setSystemName(systemName);
    		return true;
    	}
    }
    
    private static boolean validatePumpSelectorClass(GBDVModel model) {

	Float upperOptimalPctLoad = null;
	Float lowerOptimalPctLoad = null;
	// Values are read from the default value column, which must hold a FloatDataType for the
	// attributes matched here.
	int defaultValueColumnIndex = GBDVModel.getDefaultValueColumnIndex();

	for (int i=0; i< model.basicTableData.size(); i++) {
	    Vector<DataType> row = model.basicTableData.get(i);
	    ArrayList<Object> props = null;
	    // The ViewObject in column 8 carries the property list. Entry 5 is the id_source, whose
	    // enum content gives the attribute id matched below.
	    props = new ArrayList<Object>(((ViewObject)row.get(8)).getProperty());	//Column 8 Domain data for property data
	    ViewProperty prop = (ViewProperty)props.get(5); // id_source
	    int attrId = new Integer(prop.getData().getEnum().getContent()).intValue();
	    if(attrId == 4822)	//Upper Optimal Pct Load
	    	upperOptimalPctLoad = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 4823)	//Lower Optimal Pct Load
	    	lowerOptimalPctLoad = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
        }
	return validatePumpSelectorData(upperOptimalPctLoad, lowerOptimalPctLoad);
    }
    
    
    private static boolean validateChillerSelectorClass(GBDVModel model, MetasysGOVModel govModel) {

	Float capacityLimitHoldTime = null;
	Hashtable<Integer,Float> IDUpperData = new Hashtable<Integer,Float>();
	Hashtable<Integer,Float> IDLowerData = new Hashtable<Integer,Float>();
	int defaultValueColumnIndex = GBDVModel.getDefaultValueColumnIndex();

	for (int i=0; i< model.basicTableData.size(); i++) {
	    Vector<DataType> row = model.basicTableData.get(i);
	    ArrayList<Object> props = null;
	    props = new ArrayList<Object>(((ViewObject)row.get(8)).getProperty());	//Column 8 Domain data for property data
	    ViewProperty prop = (ViewProperty)props.get(5); // id_source
	    int attrId = new Integer(prop.getData().getEnum().getContent()).intValue();
	    if(attrId == 4854)	//Capacity Limit Hold Time
	    	capacityLimitHoldTime = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
        if(attrId == DEVICE_1_UPPER_OPTIMAL_PCT_LOAD_ID)
            IDUpperData.put(1,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_2_UPPER_OPTIMAL_PCT_LOAD_ID)
            IDUpperData.put(2,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_3_UPPER_OPTIMAL_PCT_LOAD_ID)
            IDUpperData.put(3,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_4_UPPER_OPTIMAL_PCT_LOAD_ID)
            IDUpperData.put(4,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_5_UPPER_OPTIMAL_PCT_LOAD_ID)
            IDUpperData.put(5,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_6_UPPER_OPTIMAL_PCT_LOAD_ID)
            IDUpperData.put(6,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_7_UPPER_OPTIMAL_PCT_LOAD_ID)
            IDUpperData.put(7,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_8_UPPER_OPTIMAL_PCT_LOAD_ID)
            IDUpperData.put(8,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
        else if(attrId == DEVICE_1_LOWER_OPTIMAL_PCT_LOAD_ID)
            IDLowerData.put(1,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_2_LOWER_OPTIMAL_PCT_LOAD_ID)
            IDLowerData.put(2,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_3_LOWER_OPTIMAL_PCT_LOAD_ID)
            IDLowerData.put(3,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_4_LOWER_OPTIMAL_PCT_LOAD_ID)
            IDLowerData.put(4,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_5_LOWER_OPTIMAL_PCT_LOAD_ID)
            IDLowerData.put(5,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_6_LOWER_OPTIMAL_PCT_LOAD_ID)
            IDLowerData.put(6,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_7_LOWER_OPTIMAL_PCT_LOAD_ID)
            IDLowerData.put(7,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
	    else if(attrId == DEVICE_8_LOWER_OPTIMAL_PCT_LOAD_ID)
            IDLowerData.put(8,((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue());
        }
	
	Hashtable<Integer,Vector<Float>> IDData = new Hashtable<Integer,Vector<Float>>();
	for (int i=0; i<govModel.basicTableData.size(); i++) {
	    Vector<DataType> row = (Vector) govModel.basicTableData.get(i);
		int propId = row.get(2).getPropertyId();
		if (propId == 4872) { // Chiller Attributes
			ValueList newValues = (((ArrayDataType)row.get(2)).getDomainData()).getArray();
			if ( newValues.getCurValue() instanceof Struct[]) {
	            Struct[] structArray = (Struct[])newValues.getCurValue();
	            for (int rowIndex=0; rowIndex< structArray.length; rowIndex++) {
	            	Struct struct = structArray[rowIndex];
	            	ArrayList<StructElement> elements = (ArrayList<StructElement>) struct.getStructElement();
	            	// The order of these six adds fixes the positions that the CHILLER_* constants
	            	// read later. Element 8 lands at index 0 (CHILLER_PEAK_COP), 11 at 1, 12 at 2,
	            	// 13 at 3, 14 at 4 and 16 at 5 (CHILLER_STABILIZE_TIME). Reordering or
	            	// inserting an add here shifts every per-device rule in
	            	// validateChillerSelectorData.
	            	Vector<Float> values = new Vector<Float>();
	            	values.addElement(elements.get(8).getFloatVal().getValue());
	            	values.addElement(elements.get(11).getFloatVal().getValue());
	            	values.addElement(elements.get(12).getFloatVal().getValue());
	            	values.addElement(elements.get(13).getFloatVal().getValue());
	            	values.addElement(elements.get(14).getFloatVal().getValue());
	            	values.addElement(elements.get(16).getFloatVal().getValue());
	            	// Struct rows are numbered from 1 so that the device number matches the keys 1
	            	// to 8 of the upper and lower optimal load tables. The first struct is device
	            	// 1.
	            	IDData.put(new Integer(rowIndex+1),values);
	            }
			}
				
		}
	}
    return validateChillerSelectorData(capacityLimitHoldTime, IDData, IDUpperData, IDLowerData);
	
    }
    
    /**
     * Validates the ZNT setpoints and the heating and cooling shifts.
     * 
     * @param model a GBDV model
     * @return true if the setpoints and shifts are valid
     */
    private static boolean validateZNTSetpointDeterminationClass(GBDVModel model) {

	Float OccCoolingSetpoint = null;
	Float StandbyCoolingSetpoint = null;
	Float UnoccCoolingSetpoint = null;
	Float OccHeatingSetpoint = null;
	Float StandbyHeatingSetpoint = null;
	Float UnoccHeatingSetpoint = null;
	Float OccCoolingShift = null;
	Float StandbyCoolingShift = null;
	Float UnoccCoolingShift = null;
	Float OccHeatingShift = null;
	Float StandbyHeatingShift = null;
	Float UnoccHeatingShift = null; 
	int defaultValueColumnIndex = GBDVModel.getDefaultValueColumnIndex();

	for (int i=0; i< model.basicTableData.size(); i++) {
	    Vector<DataType> row = model.basicTableData.get(i);
	    ArrayList<Object> props = null;
	    props = new ArrayList<Object>(((ViewObject)row.get(8)).getProperty());	//Column 8 Domain data for property data
	    ViewProperty prop = (ViewProperty)props.get(5); // id_source
	    int attrId = new Integer(prop.getData().getEnum().getContent()).intValue();
	    if(attrId == 3102)	//Occupied Cooling Setpoint
	    	OccCoolingSetpoint = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3103)	//Standby Cooling Setpoint
	    	StandbyCoolingSetpoint = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3104)	//Unoccupied Cooling Setpoint
	    	UnoccCoolingSetpoint = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3105)	//Occupied Heating Setpoint 
	    	OccHeatingSetpoint = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3106)	//Standby Heating Setpoint
	    	StandbyHeatingSetpoint = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3107)	//Unoccupied Heating Setpoint
	    	UnoccHeatingSetpoint = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3093)	//Occupied Cooling Shift
	    	OccCoolingShift = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3094)	//Standby Cooling Shift
	    	StandbyCoolingShift = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3095)	//Unoccupied Cooling Shift
	    	UnoccCoolingShift = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3096)	//Occupied Heating Shift
	    	OccHeatingShift = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3097)	//Standby Heating Shift
	    	StandbyHeatingShift = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3098)	//Unoccupied Heating Shift
	    	UnoccHeatingShift = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	       
        }
	
	ZNTDataValidator zntData = new ZNTDataValidator(OccCoolingSetpoint, StandbyCoolingSetpoint, UnoccCoolingSetpoint,
		OccHeatingSetpoint, StandbyHeatingSetpoint, UnoccHeatingSetpoint);
	
	ZNTValidationStatus statusEnum = zntData.getValidationStatus();
	// Stays true unless the setpoint status check fails.
	boolean firstSetValid = true;

	if (statusEnum != ZNTValidationStatus.PASS) {
	    
		Dialogs.displayError(statusEnum.getText());
	    firstSetValid = false;
	}
	
	// Shift rules are checked only when the six setpoints pass. A setpoint failure shows one
	// message and skips them.
	if (firstSetValid) {

	    // ZNT Setpoint Determination Rule: Unocc Heating Shift <= Unocc Cooling Shift
	    if (DataValidatorHelper.checkValues("ZNT Unocc Shift", UnoccHeatingShift, UnoccCoolingShift)) {
	    	if (UnoccHeatingShift.floatValue()>UnoccCoolingShift.floatValue()) {
	    		Dialogs.displayError (CCTApplication.getFrame(),
	    				ResourceManager.getInstance().getString("validate.znt.rule5"));
	    		return false;
	    	}
	    }
	    
	    // ZNT Setpoint Determination Rule: Standby Heating Shift <= Standby Cooling Shift
	    if (DataValidatorHelper.checkValues("ZNT Standby Shift", StandbyHeatingShift, StandbyCoolingShift)) {
	    	if (StandbyHeatingShift.floatValue() > StandbyCoolingShift.floatValue()) {
	    		Dialogs.displayError (CCTApplication.getFrame(),
	    				ResourceManager.getInstance().getString("validate.znt.rule6"));
	    		return false;
	    	}
	    }

	    // ZNT Setpoint Determination Rule: Occ Heating Shift <= Occ Cooling Shift
	    if (DataValidatorHelper.checkValues("ZNT Occ Shift", OccHeatingShift, OccCoolingShift)) {
	    	if (OccHeatingShift.floatValue() > OccCoolingShift.floatValue()) {
	    		Dialogs.displayError (CCTApplication.getFrame(), 
	    				ResourceManager.getInstance().getString("validate.znt.rule7"));
	    		return false;
	    	}
	    }
	}
	return firstSetValid;
    }

    
   // /////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // PID Controller Rules     
   // /////////////////////////////////////////////////////////////////////////////////////////////////////////////
   // 1.Upper Output Limit >= Lower Output Limit
   // 2.Integral Time > 2 x Sample Interval (when Integral Time is not zero)
   // 3.Derivative Time > 10 x Sample Interval (when Derivative Time is not zero)
   // 4.Integral Time <= 30 x Sample Interval (only when Auto-tuning is enabled)
   // /////////////////////////////////////////////////////////////////////////////////////////////////////////////    

   private static boolean validatePIDClass(GBDVModel model, MetasysGOVModel govModel) {
	Float highLimit = null;
	Float lowLimit = null;
	Float interval = null;
	Float integralTime = null;
	Float derivativeTime = null;
	Boolean adaptiveTuning = null;
	Boolean manualTuning = null;
	int defaultValueColumnIndex = GBDVModel.getDefaultValueColumnIndex();
	
	// Input parameters...
	for (int i=0; i< model.basicTableData.size(); i++) {
	    Vector<DataType> row = model.basicTableData.get(i);
	    ArrayList<Object> props = null;
	    props = new ArrayList<Object>(((ViewObject)row.get(8)).getProperty());	//Column 8 Domain data for property data
	    ViewProperty prop = (ViewProperty)props.get(5); // id_source
	    int attrId = new Integer(prop.getData().getEnum().getContent()).intValue();
	    if(attrId == 45) 	//Upper Output Limit
	    	highLimit = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 59)	//Lower Output Limit
	    	lowLimit = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3301)	//Sample Interval
	    	interval = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 1201)	//Integral Time
	    	integralTime = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 1202)	//Derivative Time
	    	derivativeTime = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 3173)	//Auto Tuning Selection
	    	adaptiveTuning = ((BooleanDataType)row.get(defaultValueColumnIndex)).getDomainData().getBooleanVal().getValue();
        }
	
	// GOV attributes...
	for (int i=0; i<govModel.basicTableData.size(); i++) {
		Vector<DataType> row = (Vector) govModel.basicTableData.get(i);
		int propId = row.get(2).getPropertyId();
		if (propId == 3408) { // Manual Tuning Selection
			manualTuning = Boolean.valueOf((row.get(2).getFormatedData()));
		}
	}
	
	// Rule 1: Lower Output Limit <= Upper Output Limit
	if(DataValidatorHelper.checkValues("PID Limit",lowLimit, highLimit)) {
		if(lowLimit.floatValue() > highLimit.floatValue()) {
			Dialogs.displayError(CCTApplication.getFrame(),
				ResourceManager.getInstance().getString("validate.pid.rule1"));
			return false;
		}
	}
	
	// Rule 3: Derivative Time > 10 x Sample Interval (when Derivative Time is not zero)
	if (DataValidatorHelper.checkValues("PID Derivative Time", derivativeTime)) {
		// A zero derivative time turns the rule off. Example: with an interval of 1, a derivative
		// time of 10 fails and 10.5 passes.
		if (derivativeTime.floatValue() != 0.0F) {
			if (DataValidatorHelper.checkValues("PID Interval", interval)) {
				if (derivativeTime.floatValue() <= 10*interval.floatValue() ) {
					Dialogs.displayError(CCTApplication.getFrame(),
					ResourceManager.getInstance().getString("validate.pid.rule3"));
					return false;
				}
			}
		}
	}
	
	// Rule 4: Integral Time <= 30 x Sample Interval (only when Auto-tuning is enabled)
	if (DataValidatorHelper.checkValues("PID Integral Time + Tuning", adaptiveTuning, manualTuning, integralTime, interval)) {
		// Rule 4 applies only with auto tuning on and manual tuning off. Manual tuning comes from
		// the GOV model, not from the block inputs. Example: with an interval of 1, an integral
		// time of 31 fails and 30 passes.
		if (adaptiveTuning && !manualTuning) {
			if (integralTime.floatValue() > 30*interval.floatValue() ) {
				Dialogs.displayError(CCTApplication.getFrame(),
					ResourceManager.getInstance().getString("validate.pid.rule4"));
				return false;			
			}
		}
	}
	// Rule 2 is checked last, after rules 1, 3 and 4. Each rule returns on failure, so only the
	// first failing rule is reported.
	return validatePIDIntegralData(integralTime, interval, "PID Integral Time", "PID Interval");
   }
	
     private static boolean validatePIDPreprocessorClass (GBDVModel model) {
	
	Float interval = null;
	Float integralTime = null;
	int defaultValueColumnIndex = GBDVModel.getDefaultValueColumnIndex();

	// Input parameters...
	for (int i=0; i< model.basicTableData.size(); i++) {
	    Vector<DataType> row = model.basicTableData.get(i);
	    ArrayList<Object> props = null;
	    props = new ArrayList<Object>(((ViewObject)row.get(8)).getProperty());	//Column 8 Domain data for property data
	    ViewProperty prop = (ViewProperty)props.get(5); // id_source
	    int attrId = new Integer(prop.getData().getEnum().getContent()).intValue();
	    if(attrId == 3301)	//Sample Interval
	    	interval = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
	    else if(attrId == 1201)	//Integral Time
	    	integralTime = ((FloatDataType)row.get(defaultValueColumnIndex)).getDomainData().getFloatVal().getValue();
        }
	return validatePIDIntegralData(integralTime, interval, "PID Preprocessor Integral Time", "PID Preprocessor Interval");
	
    }
    
    private static boolean processParameterBlock(int classId, Vector<ParameterData> ports) {

	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Pump Selector Rules     
	// /////////////////////////////////////////////
	// 1.Upper Optimal Pct Load > Lower Optimal Pct Load
	// 2.Lower Optimal Pct Load > 0               
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	if (classId == ObjectType.PUMP_SELECTOR_CLASS) {
	    Float upperOptimalPctLoad = null;
	    Float lowerOptimalPctLoad = null;

	    for (int i = 0; i < ports.size(); i++) {
		ParameterData data = ports.get(i);
		int portId = data.getSystemNode().getAttributeIdEnumMemberId();
		if (portId == 4822) {
	    	upperOptimalPctLoad = getEditingFloatValue(data);
		}
		else if (portId == 4823) {
	    	lowerOptimalPctLoad = getEditingFloatValue(data);
		}
	    }
	    // Same rules as validatePumpSelectorClass, but applied to the values being edited in the
	    // parameter table.
	    return validatePumpSelectorData(upperOptimalPctLoad, lowerOptimalPctLoad);
	}
	    
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// Chiller Selector Rules     
	// ///////////////////////////////////////////////////////////////////////////////
	// 1.Upper Optimal Pct Load > Lower Optimal Pct Load, for each device(1-8)
	// 2.Lower Optimal Pct Load > Min Pct Load, for each device(1-8)
	// 3.Stabilize Time > Capacity Limit Hold Time, for each device(1-8)
	// 4.Max Pct Load > Upper Optimal Pct Load, for each device(1-8)
	// 5.Max Pct Load <= 100, for each device(1-8)
	// 6.Min Pct Load >= 0, for each device(1-8)
	// 7.Min Pct Load < Lower Optimal Pct Load, for each device(1-8)
	// 8.Max Pct Load COP <= Peak COP, for each device(1-8)
	// 9.Min Pct Load COP <= Peak COP, for each device(1-8) 
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	else if (classId == ObjectType.CHILLER_SELECTOR_CLASS) {
	    Hashtable<Integer,Float> IDUpperData = new Hashtable<Integer,Float>();
	    Hashtable<Integer,Float> IDLowerData = new Hashtable<Integer,Float>();
	    	
	    for (int i = 0; i < ports.size(); i++) {
		ParameterData data = ports.get(i);
		int portId = data.getSystemNode().getAttributeIdEnumMemberId();
		if(portId == DataValidator.DEVICE_1_UPPER_OPTIMAL_PCT_LOAD_ID)
	    	    IDUpperData.put(1,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_2_UPPER_OPTIMAL_PCT_LOAD_ID)
		    IDUpperData.put(2,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_3_UPPER_OPTIMAL_PCT_LOAD_ID)
		    IDUpperData.put(3,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_4_UPPER_OPTIMAL_PCT_LOAD_ID)
		    IDUpperData.put(4,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_5_UPPER_OPTIMAL_PCT_LOAD_ID)
		    IDUpperData.put(5,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_6_UPPER_OPTIMAL_PCT_LOAD_ID)
		    IDUpperData.put(6,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_7_UPPER_OPTIMAL_PCT_LOAD_ID)
		    IDUpperData.put(7,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_8_UPPER_OPTIMAL_PCT_LOAD_ID)
		    IDUpperData.put(8,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_1_LOWER_OPTIMAL_PCT_LOAD_ID)
		    IDLowerData.put(1,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_2_LOWER_OPTIMAL_PCT_LOAD_ID)
		    IDLowerData.put(2,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_3_LOWER_OPTIMAL_PCT_LOAD_ID)
		    IDLowerData.put(3,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_4_LOWER_OPTIMAL_PCT_LOAD_ID)
		    IDLowerData.put(4,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_5_LOWER_OPTIMAL_PCT_LOAD_ID)
		    IDLowerData.put(5,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_6_LOWER_OPTIMAL_PCT_LOAD_ID)
		    IDLowerData.put(6,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_7_LOWER_OPTIMAL_PCT_LOAD_ID)
		    IDLowerData.put(7,getEditingFloatValue(data));
		else if(portId == DataValidator.DEVICE_8_LOWER_OPTIMAL_PCT_LOAD_ID)
		    IDLowerData.put(8,getEditingFloatValue(data));
	    }
	    // Only the upper/lower pair rules apply here. The per-device chiller attributes and the
	    // hold time are not part of the parameter table rows.
	    return validateChillerSelectorData(IDUpperData,IDLowerData);
	}
	// ZNT setpoint determination: validates the cooling and heating setpoints.
	else if( classId == ObjectType.ZNTSETPOINTDETERMINATION_CLASS ){

	   Float OccCoolingSetpoint = null;
	   Float StandbyCoolingSetpoint = null;
	   Float UnoccCoolingSetpoint = null;
	   Float OccHeatingSetpoint = null;
	   Float StandbyHeatingSetpoint = null;
	   Float UnoccHeatingSetpoint = null;

	   for (int i = 0; i < ports.size(); i++) {
	       ParameterData data = ports.get(i);
	       int portId = data.getSystemNode().getAttributeIdEnumMemberId();
	       	    
	       if(portId == 3102)
	           OccCoolingSetpoint = getEditingFloatValue(data);
	       else if(portId == 3103)
	           StandbyCoolingSetpoint = getEditingFloatValue(data);
	       else if(portId == 3104)
	           UnoccCoolingSetpoint = getEditingFloatValue(data);
	       else if(portId == 3105)
	           OccHeatingSetpoint = getEditingFloatValue(data);
	       else if(portId == 3106)
	           StandbyHeatingSetpoint = getEditingFloatValue(data);
	       else if(portId == 3107)
	           UnoccHeatingSetpoint = getEditingFloatValue(data);	
	    }
	    
	   // Only the setpoints are checked from the parameter table. The shift rules run only in the
	   // block detail path.
	   ZNTDataValidator zntData = new ZNTDataValidator(OccCoolingSetpoint, 
	                               StandbyCoolingSetpoint, UnoccCoolingSetpoint,
	                               OccHeatingSetpoint, StandbyHeatingSetpoint,
	                               UnoccHeatingSetpoint);                               
	    
	   ZNTValidationStatus statusEnum = zntData.getValidationStatus();

	   if (statusEnum != ZNTValidationStatus.PASS) {
	       Dialogs.displayError(statusEnum.getText());
		   return false;
	    }
	   
	} 
	// Classes without rules here pass.
	return true;
    
    }

    private static boolean validateStateText(MetasysGOVModel model, GBDVPortDataUtility portDataUtility) {
	// If States text is modified, we don't need to check the StatesText which is a array data type where we populate.
	if( !model.isDataTypeModified(3807)
		&& !model.isDataTypeModified(931) 
		&& (( portDataUtility == null ) || !portDataUtility.isAnyStatesTextDataTypeModified() )) {
            DataType stateTextDataType = model.findDataType(110);

            if (stateTextDataType instanceof ListOfDataType) {
                ListOfDataType dt = (ListOfDataType) stateTextDataType;
                DomainString states[] = (DomainString[]) ((ValueList) dt.getDomainData().getCurVal()).getCurValue();
                // Every state must hold text that is not blank after trimming. The first empty
                // entry stops the check with a single message.
                if (dt.isConfigurable() && states != null) {
                    for (DomainString state : states) {
                        if (state.getString() == null || state.isNil() || state.getString().trim().isEmpty()) {
                            getUIValidationHandler().accept(ResourceManager.getInstance().getString("validate.state.text"));
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Detects a configurable, modified inactive or active text that was set to an empty value.
     * 
     * @param model the governing data represented in this model
     * @param propertyId the text string attribute
     * @return false if a configurable, modified text value is empty
     */
    private static boolean validateInactiveActiveText(MetasysGOVModel model, int propertyId) {
        DataType textDataType = model.findDataType(propertyId);

        if (textDataType instanceof StringDataType) {
            StringDataType dt = (StringDataType) textDataType;
            DomainString domainString = dt.getDomainData().getString();
            
            // Only a value that is configurable and modified in this session is checked, so an
            // empty text that was already stored is left alone. A null DomainString is not treated
            // as empty.
            if (dt.isConfigurable() && dt.isModified() && domainString != null && (domainString.getString() == null || domainString.isNil()
                    || domainString.getString().trim().isEmpty())) {
                getUIValidationHandler().accept(ResourceManager.getInstance().getString("validate.active.inactive.text"));
                return false;
            }
        }
        return true;
    }

    private static boolean validatePIDIntegralData(Float integralTime, Float interval, String integralString, String intervalString) {

	// PID Controller Rule 2: Integral Time > 2 x Sample Interval (when Integral Time is not zero)
	if (DataValidatorHelper.checkValues(integralString, integralTime)) {
	    // A zero integral time turns the rule off. Example: with an interval of 1, an integral
	    // time of 2 fails and 2.5 passes.
	    if (integralTime.floatValue() != 0.0F) {
		if (DataValidatorHelper.checkValues(intervalString, interval)) {
		    if (integralTime.floatValue() <= 2*interval.floatValue()) {
				Dialogs.displayError(CCTApplication.getFrame(),
				ResourceManager.getInstance().getString("validate.pid.rule2"));
				return false;
		    }
		}
	    }
	
	}
	return true;
    }
    
    /**
     * Validates the upper and lower optimal percent loads of a pump selector.
     * @param upperOptimalPctLoad the upper optimal percent load
     * @param lowerOptimalPctLoad the lower optimal percent load
     * @return true if the loads are valid
     */
    private static boolean validatePumpSelectorData(Float upperOptimalPctLoad, Float lowerOptimalPctLoad) {
    	// Pump Selector Rule 1: Upper Optimal Pct Load > Lower Optimal Pct Load
	if (DataValidatorHelper.checkValues("Selector Optimal Pct Load", upperOptimalPctLoad, lowerOptimalPctLoad)) {
	    // Equal values fail: an upper of 50 with a lower of 50 is rejected.
	    if (upperOptimalPctLoad.floatValue() <= lowerOptimalPctLoad.floatValue()) {
		Dialogs.displayError(CCTApplication.getFrame(),
			ResourceManager.getInstance().getString("validate.selector.rule1"));
		return false;
	    }
	}
	    
	// Pump Selector Rule 2: Lower Optimal Pct Load > 0
	if (DataValidatorHelper.checkValues("Selector Optimal Pct Load", upperOptimalPctLoad, lowerOptimalPctLoad)) {
	    // Zero fails, so the lower optimal load must be strictly positive.
	    if (lowerOptimalPctLoad.floatValue() <= 0.0) {
		Dialogs.displayError(CCTApplication.getFrame(),
			ResourceManager.getInstance().getString("validate.selector.rule2"));
		return false;
	    }
	}
	return true;
    }

    
    /**
     * Checks only devices that have an upper optimal load. Hashtable key order is not numeric, so
     * when several devices fail, the one reported is not necessarily the lowest number.
     */
    private static boolean validateChillerSelectorData(Hashtable<Integer,Float> IDUpperData, Hashtable<Integer,Float> IDLowerData) {
    	
    	Vector<Integer> upperLoads = new Vector<Integer>(IDUpperData.keySet());
    	for (Enumeration<Integer> e=upperLoads.elements(); e.hasMoreElements();) {
     	    Integer key = e.nextElement();
     	    Float upperData=IDUpperData.get(key);
     	    Float lowerData=IDLowerData.get(key);
    		
     	    // Chiller Selector Rule 1: Upper Optimal Pct Load > Lower Optimal Pct Load
     	    if (DataValidatorHelper.checkValues("Upper Optimal Pct Load", upperData, lowerData)) {
     	    	// Equal loads fail: an upper of 60 with a lower of 60 is rejected.
     	    	if (upperData.floatValue() <= lowerData.floatValue()) {
     	    		Dialogs.displayError(CCTApplication.getFrame(),
     			String.format(ResourceManager.getInstance().getString("validate.selector.rule3"),key.toString(),key.toString()));
     	    		return false;
     	    	}
     	    }
    		
    	    // Chiller Selector Rule 2: Upper Optimal Pct Load < 100
    	    if (DataValidatorHelper.checkValues("Upper Optimal Pct Load",upperData)) {
    	    	// Example: an upper optimal load of 100 fails and 99.9 passes.
    	    	if (upperData.floatValue() >= 100.0) {
    	    		Dialogs.displayError(CCTApplication.getFrame(),
    			String.format(ResourceManager.getInstance().getString("validate.selector.rule4"),key.toString()));
    	    		return false;
    	    	}
    	    }
    		
    	    // Chiller Selector Rule: Lower Optimal Pct Load < Upper Optimal Pct Load
    	    if (DataValidatorHelper.checkValues("Lower Optimal Pct Load", upperData, lowerData)) {
    	    	if (lowerData.floatValue() >= upperData.floatValue()) {
    	    		Dialogs.displayError(CCTApplication.getFrame(),
    			String.format(ResourceManager.getInstance().getString("validate.selector.rule6"),key.toString(),key.toString()));
    	    		return false;
    	    	}
    	    }
      	}
    		
    	return true;
    }
    
    /**
     * Runs the upper/lower pair rules first and returns on their failure. It then compares each
     * device's lower optimal load with its Min Pct Load, and finally checks the attributes of
     * every chiller struct, including devices without optimal load entries.
     */
    private static boolean validateChillerSelectorData(Float currentLimitHoldTime, Hashtable<Integer,Vector<Float>>  IDData,
    		Hashtable<Integer,Float> IDUpperData, Hashtable<Integer,Float> IDLowerData) {
    	boolean valid = true;

    	valid = validateChillerSelectorData(IDUpperData, IDLowerData);
    	if (!valid) {
    		return false;
    	}
    	
    	Vector<Integer> upperLoads = new Vector<Integer>(IDUpperData.keySet());
    	for (Enumeration<Integer> e=upperLoads.elements(); e.hasMoreElements();) {
     	    Integer key = e.nextElement();
     	    Float lowerData=IDLowerData.get(key);
     	    
     	    Vector<Float> pctData = IDData.get(key);
     	    Float minPctLoat = (pctData == null) ? null : pctData.elementAt(CHILLER_MIN_PCT_LOAD);
     	   
     	    // Chiller Selector Rule 3: Lower Optimal Pct Load > Min Pct Load
     	    if (DataValidatorHelper.checkValues("Lower Optimal Pct Load", lowerData, minPctLoat)) {
     	    	// Example: a lower optimal load of 20 with a Min Pct Load of 20 fails; 25 passes.
     	    	if (lowerData.floatValue() <= minPctLoat.floatValue()) {
     	    		Dialogs.displayError(CCTApplication.getFrame(),
     			String.format(ResourceManager.getInstance().getString("validate.selector.rule5"),key.toString(),key.toString()));
     	    		return false;
     	    	}
     	    }
     	}
    	    
    	Vector<Integer> devices = new Vector<Integer>(IDData.keySet());
    	for (Enumeration<Integer> e=devices.elements(); e.hasMoreElements();) {
     	    Integer key = e.nextElement();
     	    Vector<Float> data = IDData.get(key);
    	    	
     	    Float stabilizeTime = data.elementAt(CHILLER_STABILIZE_TIME);
     	    Float peakCOP = data.elementAt(CHILLER_PEAK_COP);
     	    Float maxPctLoadCop = data.elementAt(CHILLER_MAX_PCT_LOAD_COP);
     	    Float minPctLoadCop = data.elementAt(CHILLER_MIN_PCT_LOAD_COP);
     	    Float maxPctLoad = data.elementAt(CHILLER_MAX_PCT_LOAD);
     	    Float minPctLoad = data.elementAt(CHILLER_MIN_PCT_LOAD);
     	    Float lowerData=IDLowerData.get(key);
     	    Float upperData=IDUpperData.get(key);
    	    	
     	    // Chiller Selector Rule 7: Stabilize Time > Capacity Limit Hold Time
     	    if (DataValidatorHelper.checkValues("Stabilize Time", stabilizeTime, currentLimitHoldTime)) {
     	    	// The capacity limit hold time is one value shared by all devices. Example: a
     	    	// stabilize time of 300 with a hold time of 300 fails.
     	    	if (stabilizeTime.floatValue() <= currentLimitHoldTime.floatValue()) {
     	    		Dialogs.displayError(CCTApplication.getFrame(),
     			String.format(ResourceManager.getInstance().getString("validate.selector.rule7"),key.toString()));
     	    		return false;
     	    	}
     	    }
    	    	
     	    // Chiller Selector Rule 8: Max Pct Load > Upper Optimal Pct Load
     	    if (DataValidatorHelper.checkValues("Max Pct Load", maxPctLoad, upperData)) {
     	    	if (maxPctLoad.floatValue() <= upperData.floatValue()) {
     	    		Dialogs.displayError(CCTApplication.getFrame(),
     			String.format(ResourceManager.getInstance().getString("validate.selector.rule8"),key.toString(),key.toString()));
     	    		return false;
     	    	}
     	    }
    	    	
     	    // Chiller Selector Rule 9: Max Pct Load <= 100
     	    if (DataValidatorHelper.checkValues("Max Pct Load", maxPctLoad)) {
     	    	// 100 itself passes; 100.5 fails.
     	    	if (maxPctLoad.floatValue() > 100.0) {
     	    		Dialogs.displayError(CCTApplication.getFrame(),
     			String.format(ResourceManager.getInstance().getString("validate.selector.rule9"),key.toString()));
     	    		return false;
     	    	}
     	    }
    	    	
     	    // Chiller Selector Rule 10: Min Pct Load >= 0
     	    if (DataValidatorHelper.checkValues("Min Pct Load", minPctLoad)) {
     	    	// 0 passes; -1 fails.
     	    	if (minPctLoad.floatValue() < 0.0) {
     	    		Dialogs.displayError(CCTApplication.getFrame(),
     			String.format(ResourceManager.getInstance().getString("validate.selector.rule10"),key.toString()));
     	    		return false;
     	    	}
     	    }
    	    	
     	    // Chiller Selector Rule 11: Min Pct Load < Lower Optimal Pct Load                 
     	    if (DataValidatorHelper.checkValues("Min Pct Load", minPctLoad, lowerData)) {
     	    	if (minPctLoad.floatValue() >= lowerData.floatValue()) {
     	    		Dialogs.displayError(CCTApplication.getFrame(),
     			String.format(ResourceManager.getInstance().getString("validate.selector.rule11"),key.toString(),key.toString()));
     	    		return false;
     	    	}
     	    }
    	    	
     	    // Chiller Selector Rule 12: Max Pct Load COP <= Peak COP                
     	    if (DataValidatorHelper.checkValues("Max Pct Load COP", maxPctLoadCop, peakCOP)) {
     	    	if (maxPctLoadCop.floatValue() > peakCOP.floatValue()) {
     	    		Dialogs.displayError(CCTApplication.getFrame(),
     			String.format(ResourceManager.getInstance().getString("validate.selector.rule12"),key.toString(),key.toString()));
     	    		return false;
     	    	}
     	    }
    	    
     	    // Chiller Selector Rule 13: Min Pct Load COP <= Peak COP                
     	    if (DataValidatorHelper.checkValues("Min Pct Load COP", minPctLoadCop, peakCOP)) {
     	    	if (minPctLoadCop.floatValue() > peakCOP.floatValue()) {
     	    		Dialogs.displayError(CCTApplication.getFrame(),
     			String.format(ResourceManager.getInstance().getString("validate.selector.rule13"),key.toString(),key.toString()));
     	    		return false;
     	    	}
     	    }
     	}
    	return true;
    }
    
    private static Float getEditingFloatValue(ParameterData data) {
		// The editing default value must be a FloatDataType. It is the value currently being
		// edited, not the stored one.
		return (((FloatDataType) data.getEditingDefaultValueDataType()).getDomainData().getFloatVal().getValue());
    }
    
    /**
     * Validates the alarm limits taking the deadband into account.
     * 
     * @return true if the low limit plus the deadband is less than the high limit minus the deadband.
     */
    public static boolean areAlarmLimitsValid(Float lowLimit, Float highLimit, Float bacnetDeadband) {
        // Example: low 10, high 20 and deadband 5 give 15 >= 15, which fails; a deadband of 4
        // gives 14 < 16, which passes. All three arguments are unboxed, so none may be null.
        if (lowLimit + bacnetDeadband >= highLimit - bacnetDeadband) {
            Dialogs.displayError(CCTApplication.getFrame(), ResourceManager.getInstance().getString("validate.alarm.limits"));
            return false;
        } else {
            return true;
        }
    }
    
    private static Consumer<String> getUIValidationHandler() {
        // Installs the dialog handler only when none is set, so a handler passed to
        // setUIValidationHandler earlier is kept, and concurrent first calls install a single
        // default. A handler set to null is replaced by the default on the next call.
        uiValidationHandler.compareAndSet(null, new DialogUIValidationHandler());
        return uiValidationHandler.get();
    }

    /**
     * The UI validation handler deals with validation messages that are to be shown to the user.
     * By default, these are displayed in an error dialog.
     * 
     * @param handler the consumer of the validation messages
     */
    public static void setUIValidationHandler(Consumer<String> handler) {
        // Replaces any current handler, including the default. Passing null makes the next
        // validation reinstall the dialog handler.
        uiValidationHandler.set(handler);
    }

    /**
     * Default handler, installed by getUIValidationHandler when none is set.
     */
    private static class DialogUIValidationHandler implements Consumer<String> {
        
        /**
         * Displays the message in an error dialog.
         * 
         * @see java.util.function.Consumer#accept(java.lang.Object)
         */
        @Override
        public void accept(String obj) {
            Dialogs.displayError(CCTApplication.getFrame(), obj);
        }
        
    }
}
