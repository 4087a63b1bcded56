/*
 * Wraps a six-element break-condition struct holding an object id, attribute, comparison
 * operation, reference value, active flag and enabled flag. The constructor either adopts the
 * incoming elements or builds defaults. It then normalizes the reference value into a float and,
 * when an object is specified, resolves its system node to build a DataType for the attribute's
 * value. Setters edit the elements in place, and getDataAsStruct converts the float back into enum
 * or boolean form and reassembles the struct in index order. toString and the display helpers turn
 * ids into names through the node collection and the dictionary.
 */
package com.rennovio.cct.ui.view.tabs.system;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.BooleanDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.FloatDataType;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Holds the six elements as separate fields plus the derived value DataType. The node field is
 * filled only when the object id resolves, and the fix-up methods dereference it, so they run only
 * from makeDataType after that lookup has succeeded.
 */
public class BreakConditionDataType {
	private final static Logger logger = Logger.getLogger( BreakConditionDataType.class );
	/**
	 * Positions of each element in the struct's element list. The constructor reads by these
	 * indices and getDataAsStruct appends in the same order, so a struct passed through this class
	 * keeps its layout.
	 */
	public final static int ELEMENT_BACOID = 0;
	public final static int ELEMENT_ATTRIBUTE = 1;
	public final static int ELEMENT_OPERATION = 2;
	public final static int ELEMENT_VALUE = 3;
	public final static int ELEMENT_ACTIVE = 4;
	public final static int ELEMENT_ENABLED = 5;
	/**
	 * Operation codes as stored in the operation enum's content string. getOperationAsString maps
	 * these six codes to symbols and looks up any other code in the dictionary.
	 */
	private final static int EQUAL = 0;
	private final static int NOT_EQUAL = 1;
	private final static int GREATER_THAN = 2;
	private final static int LESS_THAN = 3;
	private final static int GREATER_OR_EQUAL = 4;
	private final static int LESS_OR_EQUAL = 5;
	/**
	 * Within this class it sizes the rebuilt element list.
	 */
	public final static int ELEMENT_COUNT = 6;  // Max number of elements

	/**
	 * Resource text that toString returns when building the description throws.
	 */
	private String errorString;
	private StructElement bacoidElement;
	private StructElement attributeElement;
	private StructElement operationElement;
	private StructElement valueElement;
	private StructElement activeBreakElement;
	private StructElement enabledBreakElement;
	/**
	 * Built by makeDataType. It stays null when the object id is unspecified or its node cannot be
	 * found, and getValueAsString then falls back to plain number formatting.
	 */
	private DataType valueDataType;
	/**
	 * Node resolved for the current object id; the enum and boolean fix-ups read its class id and
	 * default value.
	 */
	private SystemNode node = null;

	/**
	 * Default-locale format used both to parse setValue input and to format the value, so text
	 * shown by getValueAsString parses back in the same locale.
	 */
	private final NumberFormat numberFormat = NumberFormat.getInstance();
	
	/**
	 * Construct the Cov Break Data Type.
	 * If the input data is null, the default elements are created.
	 * If the BACoid is nil, it is assumed the other elements do not have valid data, so default elements are created.
	 * @param data
	 */
	public BreakConditionDataType(Struct data) {
		// With no struct, the attribute element is left null and no data type is built;
		// setAttributeEnum creates the attribute later.
		if (data == null) {
			bacoidElement = buildDefaultBacoid();
			operationElement = buildDefaultOperation();
			valueElement = buildDefaultValue();
			activeBreakElement = buildDefaultActiveBreak();
			enabledBreakElement = buildDefaultEnabledBreak();
		} else {
			// The cast assumes the struct hands back an ArrayList, and the indexed reads below
			// expect six elements whenever the object id is not nil.
			ArrayList<StructElement> elements = (ArrayList<StructElement>)data.getStructElement();
			bacoidElement = elements.get(ELEMENT_BACOID);
			// A nil id discards the rest of the stored elements. The default id is 1023, so
			// makeReferenceValueDataType below skips the node lookup and the attribute element
			// remains null.
			if (bacoidElement.getBACoid().isNil()) {
				bacoidElement = buildDefaultBacoid();
				operationElement = buildDefaultOperation();
				valueElement = buildDefaultValue();
				activeBreakElement = buildDefaultActiveBreak();
				enabledBreakElement = buildDefaultEnabledBreak();
			} else {
				attributeElement = elements.get(ELEMENT_ATTRIBUTE);
				operationElement = elements.get(ELEMENT_OPERATION);
				valueElement = elements.get(ELEMENT_VALUE);
				// Runs before the data type is built, because the fix-up methods read the float
				// value.
				fixValueElement();
				activeBreakElement = elements.get(ELEMENT_ACTIVE);
				enabledBreakElement = elements.get(ELEMENT_ENABLED);
			}
			makeReferenceValueDataType();
		}
		errorString = ResourceManager.getInstance().getString("common.breakConditions.nodata");
	}
	
	/**
	 * Get the Data type of the reference value.
	 * The value must be set before getting the data type.
	 * @return
	 */
	public DataType getDataType() {
		return valueDataType;
	}
	
	/**
	 * Get the BreakConditionDataType as a Data Struct.
	 * @return
	 */
	public Struct getDataAsStruct() {
		Collection<StructElement> allElements = new ArrayList<StructElement>(ELEMENT_COUNT);
		allElements.add(bacoidElement);
		allElements.add(attributeElement);
		allElements.add(operationElement);
		
		// Only a float value is converted. An enum present alongside it receives the float
		// truncated to an integer as its content, and a boolean present alongside it becomes true
		// for any nonzero integer part. Either way valueElement is replaced by a new element
		// carrying only that form, so the field no longer holds the float afterwards.
		if(valueElement.getFloatVal() != null){
			FloatPointer floatValue = valueElement.getFloatVal();

			if(valueElement.getEnum() != null){
				processEnumValue(floatValue);
			}else if(valueElement.getBooleanVal() != null){
				processBooleanValue(floatValue);
			}
		}
	
		allElements.add(valueElement);
		allElements.add(activeBreakElement);
		allElements.add(enabledBreakElement);
		Struct retVal = new Struct();
		retVal.setStructElement(allElements);
		return retVal;
	}
	
	
	private void processEnumValue(FloatPointer floatValue){
		CCTEnum enumValue = valueElement.getEnum();
		// Example: a float of 3.7 becomes the content "3".
		enumValue.setContent(String.valueOf(floatValue.getValue().intValue()));
		valueElement = new StructElement();
		valueElement.setEnum(new CCTEnum(enumValue));
	}
	
	private void processBooleanValue(FloatPointer floatValue){
		// Truncation means 0.5 maps to false and 1.2 maps to true.
		Boolean boolVal = Boolean.valueOf(floatValue.getValue().intValue() != 0);
		valueElement = new StructElement();
		valueElement.setBooleanVal(new BooleanPointer(boolVal));
	}

	// An object id of 1023 marks an unspecified object.
	public boolean isBACoidUnspecified() {
		return bacoidElement.getBACoid().getId().intValue() == 1023;
	}
	
	/**
	 * @return the bacoidElement
	 */
	public BACoid getBACoid() {
		return bacoidElement.getBACoid();
	}

	/**
	 * @param oid the BACoid to set
	 */
	public void setBACoid(BACoid oid) {
		bacoidElement.setBACoid(oid);

	}

	/**
	 * Looks up the node by the whole object id and falls back to the id's own text when no node
	 * matches; the local node hides the field of the same name.
	 */
	private String getBacOidAsString() {
		BACoid oid = bacoidElement.getBACoid();
		SystemNode node = SystemNodeCollection.getInstance().getSystemNodeFromBACoid(oid);
		if (node != null) {
			return node.getFullyQualifiedName();
		} else {
			return oid.toString();
		}
	}
	
	/**
	 * Id 1023 is the value isBACoidUnspecified tests for, so a default element reads as
	 * unspecified.
	 */
	private StructElement buildDefaultBacoid() {
		try {
			StructElement newValue = new StructElement();
			BACoid value = new BACoid();
			value.setId(1023);
			newValue.setBACoid(value);
			return newValue;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return the attributeElement
	 */
	public CCTEnum getAttributeEnum() {
		return attributeElement.getEnum();
	}

	/**
	 * @param attr the attribute to set
	 */
	public void setAttributeEnum(CCTEnum attr) {
		if(attributeElement == null) { // Create a default element if missing.
			setAttributeElement(buildDefaultAttribute());
		}
		attributeElement.setEnum(attr);
		// The value data type depends on the attribute, so it is rebuilt after every change.
		makeReferenceValueDataType();
	}

	private void setAttributeElement(StructElement element){
		attributeElement = element;
	}
	
	private String getAttributeAsString() {
		// The enum content holds the attribute number as text; non-numeric content throws, and
		// toString turns that into the error string.
		String attributeValue = DictionaryUtil.getAttributeNameDuplicate(Integer.parseInt(attributeElement.getEnum().getContent()));
		if(attributeValue != null) {
			return attributeValue;
		} else {
			return ResourceManager.getInstance().getString("common.none");
		}
	}
	
	private StructElement buildDefaultAttribute() {
		try {
			StructElement newValue = new StructElement();
			CCTEnum value = new CCTEnum();
			value.setSet(EnumSetConstants.ATTRIBUTE_ENUM_SET);
			value.setContent("0");
			newValue.setEnum(value);
			return newValue;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @param value the string value of the operator number
	 * The format of the string value is the number contained within the string.
	 * e.g. = is 0, != is 1, ...
	 */
	public void setOperationValue(String value) {
		// Writes the text as given; a non-numeric value later makes getOperationSelectionIndex and
		// toString fail.
		operationElement.getEnum().setContent(value);
	}
	
	/**
	 * Get the current index selection.
	 * @return
	 */
	public Integer getOperationSelectionIndex() {
		return Integer.valueOf(operationElement.getEnum().getContent());
	}

	private String getOperationAsString() {
		String operatorString;
		// Example: the content "4" gives ">=". The content "9" is looked up in the operation enum
		// set, and if that yields nothing or an empty name, the none resource text is used.
		int operator = Integer.parseInt(operationElement.getEnum().getContent());
		switch(operator) {
        case EQUAL:
        	operatorString = "=";
            break;
        case NOT_EQUAL:
        	operatorString = "!=";
        	break;
        case GREATER_THAN:
        	operatorString = ">";
        	break;
        case LESS_THAN:
        	operatorString = "<";
        	break;
        case GREATER_OR_EQUAL:
        	operatorString = ">=";
        	break;
        case LESS_OR_EQUAL:
        	operatorString = "<=";
        	break;
        default:
        	String enumItemValue = DictionaryUtil.getEnumItem(EnumSetConstants.OPERATION_ENUM_SET, operator);
        	if(enumItemValue != null && enumItemValue.length() > 0){
        		operatorString = enumItemValue;
        	}else{
        		operatorString = ResourceManager.getInstance().getString("common.none");
        	}
            break;
		}	
		return operatorString;
	}
	
	private StructElement buildDefaultOperation() {
		try {
			StructElement newValue = new StructElement();
			CCTEnum value = new CCTEnum();
			// Default is equal to.
			value.setSet(EnumSetConstants.OPERATION_ENUM_SET);
			value.setContent("0");
			newValue.setEnum(value);
			return newValue;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Parses with the locale's format, and unparseable text stores 0.0. Example: in a locale with
	 * a comma decimal separator, "2,5" stores 2.5. This requires valueElement to hold a float
	 * pointer.
	 */
	public void setValue(String value) {
		FloatPointer floatValue = valueElement.getFloatVal();
		try {		
			floatValue.setValue(numberFormat.parse(value).floatValue());
		} catch (Exception nfe){
			floatValue.setValue(0.0f);
		}
		valueElement.setFloatVal(floatValue);
	}
	
	/**
	 * Normalizes the stored value into float form and clears the original field, so only the float
	 * remains. An enum becomes its integer, a boolean becomes 1.0 or 0.0, and a numeric string
	 * becomes its parsed float. With none of these, an empty FloatPointer is stored.
	 */
	private void fixValueElement(){
		FloatPointer value = valueElement.getFloatVal();
		if (value == null) {
			value = new FloatPointer();
			if (valueElement.getEnum() != null) {
				float enumValue = valueElement.getEnum().getInteger().floatValue();
				value = new FloatPointer(Float.valueOf(enumValue));
				valueElement.setEnum(null);
			} else if(valueElement.getBooleanVal() != null) {
				// Check if this is a boolean data.
				boolean boolVal = valueElement.getBooleanVal().getValue();
				Float floatValue = boolVal ? Float.valueOf(1.0f) : Float.valueOf(0.0f);
				value = new FloatPointer(floatValue);
				valueElement.setBooleanVal(null);
			} else if (valueElement.getNumeric() != null) {
				//check if this is a numeric string that needs to be converted to a float
				String numeric = valueElement.getNumeric();
				// Float.valueOf throws NumberFormatException on non-numeric text, and that
				// exception propagates out of the constructor.
				value = new FloatPointer(Float.valueOf(numeric));
				valueElement.setNumeric(null);
			}
		}
		valueElement.setFloatVal(value);
	}
	
	public String getValueAsString() {
		FloatPointer value = valueElement.getFloatVal();
		// Enum and boolean values show their named form from the data type; anything else,
		// including a null data type, shows the float through numberFormat.
		if(valueDataType instanceof EnumDataType || valueDataType instanceof BooleanDataType) {
			return valueDataType.getFormatedData();			
		} else {
			return numberFormat.format(value.getValue());
		}
	}
	
	private StructElement buildDefaultValue() {
		try {
			StructElement newValue = new StructElement();
			FloatPointer value = new FloatPointer();
			value.setValue(0.0f);
			newValue.setFloatVal(value);
			return newValue;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the active flag; default elements start false.
	 */
	public boolean parseBreak() {
		return getActiveBreakElement().getBooleanVal().getValue();
	}

	/**
	 * @return the activeBreakElement
	 */
	private StructElement getActiveBreakElement() {
		return activeBreakElement;
	}

	private StructElement buildDefaultActiveBreak() {
		try {
			StructElement newValue = new StructElement();
			BooleanPointer isBreakPoint=new BooleanPointer(Boolean.FALSE);
			newValue.setBooleanVal(isBreakPoint);
			return newValue;
		} catch (Exception e) {
			return null;
		}
	}

	public void setEnabledBreak(boolean flag) {
		// Changes the existing BooleanPointer in place; a default element starts true.
		enabledBreakElement.getBooleanVal().setValue(flag);
	}
	
	public boolean parseEnabledBreak() {
		return enabledBreakElement.getBooleanVal().getValue();
	}

	private StructElement buildDefaultEnabledBreak() {
		StructElement newValue = new StructElement();
		newValue.setBooleanVal(new BooleanPointer(Boolean.TRUE));
		return newValue;
	}
	
	public String getBacoidAndAttributeDisplayString() {
		// Unlike toString, this resolves the node by id and parsed content through
		// getDisplayString.
		if (isBACoidUnspecified()) {
			return StructDataType.getUnspecifiedString();
		}
		StringBuilder buffer = new StringBuilder();
		buffer.append(getDisplayString());
		buffer.append('.');
		CCTEnum attrEnum = getAttributeEnum();
		buffer.append(DictionaryUtil.getAttributeNameDuplicate(Integer.parseInt(attrEnum.getContent())));
		return buffer.toString();
	}
	
	private String getDisplayString() {
		SystemNode node = 
				SystemNodeCollection.getInstance().findNodeFromBACoid(
						bacoidElement.getBACoid().getId().intValue(),
						Integer.parseInt(bacoidElement.getBACoid().getContent()));
		return (node == null) ? StructDataType.getUnspecifiedString() :
			node.getFullyQualifiedName();
	}
	
	@Override
	public String toString() {
		// Any exception, such as the null attribute element left after construction from null
		// data, yields errorString instead of a partial description.
		try {
			StringBuilder description = new StringBuilder();
			description.append(getBacOidAsString());
			description.append(".");
			description.append(getAttributeAsString());
			description.append(" ");
			description.append(getOperationAsString());
			description.append(" ");
			description.append(getValueAsString());
			return description.toString();
		} catch (Exception e) {
			return errorString;
		}
	}
	
	private void makeReferenceValueDataType() {
		// Skipped for the unspecified id, which leaves node and valueDataType as they were.
		if (!isBACoidUnspecified()) {
			node = SystemNodeCollection.getInstance().findNodeFromBACoid(
					bacoidElement.getBACoid().getId().intValue(),
					Integer.parseInt(bacoidElement.getBACoid().getContent()));
			Integer attributeId = Integer.valueOf(getAttributeEnum().getContent());
			if (node != null) {							
				ViewProperty property = ServiceUtil.getPropertyAndValue(Integer.toString(node.getClassId()),
						attributeId, node.getItemId());
				// makeDataType works on a clone of the returned property.
				makeDataType((ViewProperty) property.clone());
			} else {
				// Without a node no data type is built, and any earlier valueDataType stays in
				// place.
				logger.error("System node not resolvable from bacoidElement");
			}
		}
	}
	
	/**
	 * Builds valueDataType from the property's data, then applies the type-specific fix-ups, each
	 * of which acts only on its own kind of type.
	 */
	private void makeDataType(ViewProperty propObj) {
		
		//before creating data type make sure enum set is okay and if it's not fix it first
		if(propObj.getData().getEnum() != null &&
				propObj.getUniqueProp() != null &&
				propObj.getUniqueProp().getEnumProp() != null &&
				propObj.getUniqueProp().getEnumProp().getSet() != null &&
				propObj.getUniqueProp().getEnumProp().getSetPropId() == null && 
				propObj.getData().getEnum().getSet() == null){
			// Copies the property's enum set onto the value enum when the value lacks one and
			// setPropId is null.
			propObj.getData().getEnum().setSet(Integer.valueOf(propObj.getUniqueProp().getEnumProp().getSet()));
		}
		
		valueDataType =  DataTypeFactory.getDataType(propObj.getData());				
		
		int propertyId = propObj.getId();
		
		//Repair/set any Enum and booleans needed 
		fixEnumSettings(valueDataType, propertyId);
		fixBooleanSettings(valueDataType, propertyId);
		fixFloatSettings(valueDataType);	
		
		try{
			// The propId string takes precedence. If it is missing or not numeric, parseInt throws
			// and the numeric id is used instead, and the type is then not marked writable.
			valueDataType.setPropertyId(Integer.parseInt(propObj.getPropId()));
			valueDataType.setWritable(true);
		} catch (Exception e) {			
			valueDataType.setPropertyId(propertyId);
		}
		
		
	}
	
	private void fixEnumSettings(DataType dataType, int propertyId){		
		//Repair any Enum datatypes  
		if (dataType instanceof EnumDataType) {
			// Four listed property ids get special labels. Classes with state-text support take
			// the state text from the node's default enum. Classes with inactive/active support
			// whose default is a boolean build the enum from its false and true strings.
			if (ServiceUtil.supportsStateTextAttribute(node.getClassId())){
				
				if (propertyId == 3113 ||
						propertyId == 3376 ||
						propertyId == 85   ||
						propertyId == 104) {
					
					((EnumDataType) dataType).setRedirectedStateTextProperty(((EnumDataType)node.getDefaultValue()).getStateTextAttribute());					
				}
				
			} else if (ServiceUtil.supportsInactiveActiveAttribute(node.getClassId())){
				
				if(node.getDefaultValue() instanceof BooleanDataType){
					
					if (propertyId == 3113 ||
							propertyId == 3376 ||
							propertyId == 85   ||
							propertyId == 104) {
						
						String inactiveValue = ((BooleanDataType)node.getDefaultValue()).getFalseString();
						String activeValue =  ((BooleanDataType)node.getDefaultValue()).getTrueString();				
						ServiceUtil.buildActiveInactiveEnumDataType(inactiveValue,activeValue, (EnumDataType)dataType);						
					}				
				}
			}	
			//fix set if incorrect
			int enumMemberId = valueElement.getFloatVal().getValue().intValue();
			int enumSetId = Integer.valueOf(((EnumDataType)dataType).getDomainData().getUniqueProp().getEnumProp().getSet());
			enumMemberId = DictionaryUtil.getValidatedEnumMemberFromSet(enumSetId,enumMemberId);
			((EnumDataType)dataType).getEnum().setContent(String.valueOf(enumMemberId));		
		}
	}
	
	private void fixBooleanSettings(DataType dataType, int propertyId){	
		//Repair any booleans
		if (dataType instanceof BooleanDataType) {
			BooleanDataType bdt = (BooleanDataType)dataType;
			// For the four listed ids on classes with inactive/active support, the labels come
			// from the node's default boolean; otherwise the type keeps its own labels.
			if (ServiceUtil.supportsInactiveActiveAttribute(node.getClassId())) {
				if (propertyId == 3113 ||
						propertyId == 3376 ||
						propertyId == 85 ||
						propertyId == 104) {
										
						//Use the node's inactive/active strings
						bdt.setFalseString(((BooleanDataType)node.getDefaultValue()).getFalseString());
						bdt.setTrueString(((BooleanDataType)node.getDefaultValue()).getTrueString());
				} else {
					
					bdt.setFalseString(bdt.getFalseString());
					bdt.setTrueString(bdt.getTrueString());
				}	
			} else {
				bdt.setFalseString(bdt.getFalseString());
				bdt.setTrueString(bdt.getTrueString());
			}
			// Compares the float's text, so 0.0 selects the false label and any other value, such
			// as 1.0 or 0.5, selects the true label.
			if (valueElement.getFloatVal().getValue().toString().equals("0.0")) {
				bdt.setData(bdt.getFalseString());
			} else {
				bdt.setData(bdt.getTrueString());
			}            
		}
	}
	
	private void fixFloatSettings(DataType dataType){	
		//Repair any floats
		if (!(dataType instanceof BooleanDataType) && !(dataType instanceof EnumDataType)) {			
			// Float types get the full float text, so 2.5 stays "2.5". Any other type that is
			// neither enum nor boolean gets the truncated integer, so 2.9 becomes "2".
			if (dataType instanceof FloatDataType) {
				((FloatDataType) dataType).setData(valueElement.getFloatVal().getValue().toString());
			} else {
				dataType.setData(String.valueOf(valueElement.getFloatVal().getValue().intValue()));
			}
		}	
	}
	
}
