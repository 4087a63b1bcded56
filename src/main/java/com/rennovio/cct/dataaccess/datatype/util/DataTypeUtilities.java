/*
 * Static helpers that turn view properties and struct elements into DataType objects, decide from
 * edit and config mode whether a data type may be changed, and read a peer reference struct by
 * fixed element ids to format or check it. The struct path runs from decomposeStructProperty into
 * decomposeStruct, which pairs element definitions with element properties by position and asks
 * DataTypeFactory for each type. The peer reference helpers index the same struct with ids 151,
 * 99, 108 and 150 and cast each element to a concrete type. The only outside state read is the
 * shared CCTContext used by isListOfEditable.
 */
package com.rennovio.cct.dataaccess.datatype.util;

import com.rennovio.cct.dataaccess.datatype.AbstractDataType;
import com.rennovio.cct.dataaccess.datatype.BACoidDataType;
import com.rennovio.cct.dataaccess.datatype.ContainerDataType;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DataTypeFactory;
import com.rennovio.cct.dataaccess.datatype.EnabledDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.ListOfDataType;
import com.rennovio.cct.dataaccess.datatype.PropertyState;
import com.rennovio.cct.dataaccess.datatype.StructDataType;
import com.rennovio.cct.dataaccess.datatype.UShortDataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.StructElementProp;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class DataTypeUtilities {
	
	/**
	 * Separator placed between the parts of a peer reference string; getBACoidAsString and
	 * getEnumAsString write a literal ":" of the same value inside each part.
	 */
	public static final String PeerReferenceDelimiter = ":";
	
    /**
     * Private so the class is used only through its static methods.
     */
    private DataTypeUtilities() {
        super();
    }
    /**
     * <i>createDataTypeArrayFromProperty</i> returns an array of DataTypes that describe the data contained
     * solely within the specified property argument.  In the case of a non listof data type the returned array
     * is of size 1.  For listof data types the returned size depends on the length of the array elements
     * contained within the data portion of the specified property argument.
     *
     * @param aProperty specifies the property containing the data which the returned array will describe.
     * @return the array of DataTypes that describe the data portion of the specified property.
     */
    public static DataType[] createDataTypeArrayFromProperty(ViewProperty aProperty) {
        // Stays null when the property or its data is null, so callers must handle a null array.
        DataType[] dataTypeArray = null;
        if (aProperty != null) {
            Data data = aProperty.getData();
            if (data != null) {

                // A listof payload is expanded into one DataType per element, built with a
                // PropertyState taken from the whole property; any other payload yields a
                // single-element array.
                if (data.getListof() != null) {
                    PropertyState propState = DataTypeFactory.createPropertyState(aProperty);
                    dataTypeArray = DataTypeFactory.getDataType(data.getListof(), null, null, true, propState, null);
                } else {
                    dataTypeArray = new DataType[1];
                    dataTypeArray[0] = DataTypeFactory.getDataType(data, null);
                }
            }

        }
        return dataTypeArray;
    }
 
    /**
     * Maps each struct element property id to the DataType of the matching struct element. The two
     * collections are walked in step and matched only by position, so they must share an order;
     * the loop stops at the shorter one. A repeated id keeps the last type, and because Hashtable
     * rejects nulls a null id throws NullPointerException. A null propObj skips flag processing.
     */
    public static Map decomposeStruct(ViewProperty propObj, Collection structElementProps, 
    		Collection structElements, Hashtable propMap, boolean useEnabledDataTypes ) {
		Hashtable elementIdToDataTypeMap = new Hashtable();
		Iterator structPropIt = structElementProps.iterator();
		Iterator structElementIt = structElements.iterator();
    	while (structPropIt.hasNext() && structElementIt.hasNext()) {
    		StructElement structElement = (StructElement)structElementIt.next();
            StructElementProp structElementProp = (StructElementProp)structPropIt.next();
            UniqueProp uProp = structElementProp.getUniqueProp();
            DataType elementDataType = DataTypeFactory.getDataType(structElement, uProp, propMap);
            // Wrapping comes before flag processing, so the flags are applied to the
            // EnabledDataType wrapper rather than the inner type.
            if (useEnabledDataTypes) {
            	elementDataType = new EnabledDataType(elementDataType);
            }
            if (null != propObj) {
            	DataTypeFactory.processPropertyFlags(elementDataType, propObj);
    		}
            elementIdToDataTypeMap.put(structElementProp.getId(), elementDataType);
    	}
    	
    	return elementIdToDataTypeMap;
    } 
    
    /**
     * Feeds decomposeStruct from the property itself: element properties come from its unique
     * prop's struct prop and element definitions from its struct. Unlike decomposeStruct, propObj
     * and every link in both chains must be non-null.
     */
    public static Map decomposeStructProperty(ViewProperty propObj, Hashtable propMap, boolean useEnabledDataTypes) {
    	return decomposeStruct(propObj, propObj.getData().getUniqueProp().getStructProp().getStructElementProp(),
    			propObj.getData().getStruct().getStructElement(), propMap, useEnabledDataTypes);
    }
    
    /**
     * The ListOf ids checked first are editable in any mode, even with editMode false, and
     * property 32534 is never editable; every other type falls to isWritableOrConfigurable.
     * Example: a writable ContainerDataType in edit mode outside config mode that is not view
     * modifiable returns false.
     */
    public static boolean isEditable(boolean editMode, boolean configMode, DataType theData) {
    	if (theData instanceof ListOfDataType && (theData.getPropertyId() == 102 || theData.getPropertyId() == 64019 ||
                theData.getPropertyId() == 202 || theData.getPropertyId() == 23 || theData.getPropertyId() == 7 ||
                theData.getPropertyId() == 39 || theData.getPropertyId() == 542)) {

            return true;
        }
        else if (theData.getPropertyId() == 32534) {
            return false;
        }
        
        boolean isWritableOrConfigureable = isWritableOrConfigurable(editMode, configMode, theData);
    	if (theData instanceof ContainerDataType) {
    		return isWritableOrConfigureable && ((ContainerDataType)theData).isViewModifiable();
    	}
    	else
    		return isWritableOrConfigureable;
    	
    }
    
    /**
     * Reads the global context rather than taking arguments. In config mode a listof needs edit
     * mode and a system that is not read-only; outside config mode edit mode alone decides.
     */
    public static boolean isListOfEditable() {
        if (CCTContext.getContext().isConfigMode()) {
            return CCTContext.getContext().isEditMode() && !ViewUtils.isSystemReadOnly();
        }
        else {
            return CCTContext.getContext().isEditMode();
        }
    }

    /**
     * Edit mode is required first; then config mode asks isConfigurable and normal mode asks
     * isWritable. Example: editMode true and configMode true return theData.isConfigurable()
     * whatever isWritable says.
     */
    public static boolean isWritableOrConfigurable(boolean editMode, boolean configMode, DataType theData) {
    	if (editMode == false) {
    		return false;
    	}
    	else if (configMode) {
    		return theData.isConfigurable();
    	}
    	else {
    		return theData.isWritable();
    	}
    }
    
    /**
     * Formats as id, colon, content, so id 8 with content "A" gives "8:A".
     */
    public static String getBACoidAsString(BACoid b) {
    	return b.getId() + ":" + b.getContent();
    }
    
    public static String getEnumAsString(CCTEnum e) {
    	return e.getSet() + ":" + e.getContent();
    }
    
    /**
     * Each element is cast to the type expected at its id, so a struct holding another type at
     * 151, 99, 108 or 150 throws ClassCastException. Elements 151 and 99 are passed as device and
     * object, 108 as the attribute enum and 150 as the array index.
     */
    public static String getPeerReferenceString(StructDataType dt) {
    	BACoid deviceBACoid = ((BACoidDataType)dt.getDataType(151)).getDomainData().getBACoid();
    	BACoid objectBACoid = ((BACoidDataType)dt.getDataType(99)).getDomainData().getBACoid();
    	CCTEnum attrEnum = ((EnumDataType)dt.getDataType(108)).getDomainData().getEnum();
    	IntegerPointer arrayIndex = ((UShortDataType)dt.getDataType(150)).getDomainData().getUnsignedShort();
    	
    	return getPeerReferenceString(deviceBACoid, objectBACoid, attrEnum, arrayIndex.getValue());
    }
    
    /**
     * Shorter form of the reference: the formatted device and object text joined by the delimiter,
     * without the attribute and index parts.
     */
    public static String getPeerReferenceUserString(StructDataType dt) {
        BACoidDataType deviceDt = (BACoidDataType)dt.getDataType(151);
        String deviceString = deviceDt.getFormatedData();
    	
    	BACoidDataType objectDt = (BACoidDataType)dt.getDataType(99);
        String objectString = objectDt.getFormatedData();
    	
    	StringBuilder r = new StringBuilder();
    	r.append(deviceString);
        r.append(PeerReferenceDelimiter + objectString);
    	
    	return r.toString();
    }

    /**
     * Joins device, object, attribute and index in that order; each BACoid and enum part carries
     * its own inner colon, so device 8 "D", object 3 "O", enum set 2 "P" and index 0 give
     * "8:D:3:O:2:P:0". A null arrayIndex is appended as "null".
     */
    public static String getPeerReferenceString(BACoid deviceBACoid, BACoid objectBACoid, CCTEnum attrEnum, Integer arrayIndex) {
    	
        StringBuilder r = new StringBuilder();
    	r.append(getBACoidAsString(deviceBACoid) + PeerReferenceDelimiter);
    	r.append(getBACoidAsString(objectBACoid) + PeerReferenceDelimiter);
    	r.append(getEnumAsString(attrEnum) + PeerReferenceDelimiter);
    	r.append(arrayIndex);
    	
    	return r.toString();
    }

    public static BACoid getBACoid(StructDataType dt,Integer id) {
    	// The generic cast is checked where the result is assigned here, so an element of another
    	// type fails on this line with ClassCastException.
    	@SuppressWarnings("rawtypes")
		AbstractDataType t = getGenericDataType(dt,id);
		return t.getBACoid();
    }
    
    public static CCTEnum getEnum(StructDataType dt,Integer id) {
    	@SuppressWarnings("rawtypes")
		AbstractDataType t = getGenericDataType(dt,id);
    	return t.getEnum();
    }
    
    public static IntegerPointer getUShort(StructDataType dt,Integer id) {
    	@SuppressWarnings("rawtypes")
		AbstractDataType t = getGenericDataType(dt,id);
    	return t.getUShort();
    }
    
    /**
     * The cast to T is erased, so no check happens here; the caller's assignment does it. A null
     * id throws NullPointerException when unboxed.
     */
    @SuppressWarnings("unchecked")
	public static <T> T getGenericDataType(StructDataType dt,Integer id) {
    	return (T)dt.getDataType(id.intValue());
    }
    
    /**
     * Only property ids 753 and 132 are denied off-box support; every other id returns true.
     */
    public static boolean supportsOffBox(DataType dt) {
    	return dt.getPropertyId() != 753 && dt.getPropertyId() != 132;
    }

    /**
     * The device element may be invalid only when its class id is 1023, the object element must be
     * valid, and property 132 must also not be unspecified. Since supportsOffBox is false for 132,
     * a device id of 5 there makes the reference invalid even when both elements are valid.
     */
    public static boolean isValidPeerReference(StructDataType dt) {
    	BACoidDataType peerDeviceBacOId = (BACoidDataType)getGenericDataType(dt,151);
    	if (peerDeviceBacOId.getClassId().equals(1023)) {
    		// peer device not required for the device that you are the reference object
    	} else if (!peerDeviceBacOId.isValid())
    		return false;
    	
    	// peer object is always required
    	BACoidDataType peerObjectBacOId = (BACoidDataType)dt.getDataType(99);
    	if (!peerObjectBacOId.isValid())
    		return false;
    	    	
    	// for property 132 an unspecified reference is not valid
    	if (dt.getPropertyId() == 132 
    			&& isUnspecifiedReference(dt))
    		return false;

    	return true;
    }
    
    /**
     * Both checks run and either one sets the result, so their order does not change the answer.
     */
    public static boolean isUnspecifiedReference(StructDataType dt) {
    	boolean result = false;
    	
		// peer device set but the struct does not support off-box references
		if (((BACoidDataType)dt.getDataType(151)).getBACoid().getId().intValue() != 1023 
				&& !supportsOffBox(dt)) {
			// Only reachable for struct property ids 753 or 132, since supportsOffBox is true for
			// all others.
			result = true;
		}
		
		// checked for unspecified peer object
		if (((BACoidDataType)dt.getDataType(99)).getBACoid().getId().intValue() == 1023) {
			// An object id of 1023 alone makes the reference unspecified, whatever the device
			// holds.
			result = true;
		}

		return result;
    }
}
