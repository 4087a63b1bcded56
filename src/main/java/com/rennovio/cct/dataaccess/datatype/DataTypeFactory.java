/*
 * Turns raw property values into DataType wrappers and copies property flags onto them. The values
 * come as Data, ListElement, StructElement or ValueList holders, each with one typed field set.
 * Every converter checks the holder's fields in a fixed order and wraps the first non-null one in
 * the matching DataType subclass, so if several are set the earlier type wins. The ViewProperty
 * path converts the value and then applies the property's flags through processPropertyFlags,
 * while the ValueList path copies flags from a PropertyState through transferPropertyFlags. The
 * setup methods build a Data for a property looked up in StaticInfoCache, store it on that
 * property and convert it, falling back to a plain DefaultDataType when the lookup returns null.
 */
package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class DataTypeFactory {
	/**
	 * Shared by all converters to log any exception raised while building a wrapper, just before a
	 * placeholder DefaultDataType is returned in its place.
	 */
	private static final Logger logger = Logger.getLogger(DataTypeFactory.class);
	
	private DataTypeFactory(){
		// Can't create this class, all methods are statically accessed
	}
	
	
	/**
	 * Creates a {@code PropertyState} object based on the information set in the passed in {@code ViewProperty} object
	 * @param prop The {@code ViewProperty} object containing the values to be used when creating the {@code PropertyState} object
	 * @return A {@code PropertyState} object with the flags set according to the passed {@code ViewProperty}
	 */
	public static PropertyState createPropertyState(ViewProperty prop){
		// The id is always copied, but each flag is copied only when the ViewProperty holds a
		// non-null value, so unset flags keep the default a new PropertyState starts with.
		PropertyState ret = new PropertyState();
		ret.setId(prop.getId());
		if(prop.getW()!=null){
			ret.setWritable(prop.getW());
		}
		if(prop.getC()!=null){
			ret.setConfigurable(prop.getC());
		}
		if(prop.getZ()!=null){
			ret.setPrioritized(prop.getZ());
		}
		if(prop.getN()!=null){
			// The N flag is stored inverted. N = true gives valueRequired = false, and N = false
			// gives valueRequired = true; a null N leaves valueRequired at its default.
			ret.setValueRequired(!prop.getN());
		}
		if(prop.getF()!=null){
			ret.setRefreshable(prop.getF());
		}
		if(prop.getPriority()!=null){
			ret.setPriority(prop.getPriority());
		}
		if(prop.getReliability()!=null){
			ret.setReliability(prop.getReliability());
		}
		return ret;
	}
	
	/**
	 * Creates a {@code PropertyState} object based on the information set in the passed in {@code DataType} object
	 * @param dt The {@code DataType} object containing the values to be used when creating the {@code PropertyState} object
	 * @return A {@code PropertyState} object with the flags set according to the passed {@code DataType}
	 */
	public static PropertyState createPropertyState(DataType dt){
		// Unlike the ViewProperty overload, every field is copied unconditionally. valueRequired
		// is taken as is, because the DataType already holds it in the non-inverted form that
		// processPropertyFlags produced.
		PropertyState ret = new PropertyState();
		ret.setId(dt.getPropertyId());
		ret.setWritable(dt.isWritable());
		ret.setConfigurable(dt.isConfigurable());
		ret.setPrioritized(dt.isPrioritized());
		ret.setValueRequired(dt.isValueRequired());
		ret.setRefreshable(dt.isRefreshable());
		ret.setPriority(dt.getPriority());
		ret.setReliability(dt.getReliability());
		return ret;
	}
	
	/**
	 * Uses no property map. Like the two-argument overload, it returns null for null data.
	 */
	public static DataType getDataType(Data data){
		return getDataType(data,null);
	}
	
	/**
	 * Passes the property's id so the substitution for the two listed ids can apply, then overlays
	 * the property's flags. processPropertyFlags ignores a null result, so a property without Data
	 * yields null.
	 */
	public static DataType getDataType(ViewProperty property,Hashtable propMap){
		DataType dt = getDataType(property.getData(),propMap,property.getId());
		processPropertyFlags(dt,property);
		return dt;
	}
	
	/**
	 * propertyId is unboxed, so it must not be null. For the two listed ids the passed Data is
	 * changed in place before conversion; any other id goes straight to the two-argument overload.
	 */
	public static DataType getDataType(Data data,Hashtable propMap, Integer propertyId){
		// Properties 753 and 748 may arrive without a value; substitute a default peer reference
		if ((propertyId.intValue() == 753)||(propertyId.intValue() == 748)){ 
			fixPeerReference(data);
		}
		
		return getDataType(data,propMap);
	}
	
	/**
	 * Acts only when data is non-null and its None field is set; otherwise nothing changes. The
	 * substitute is a four-element Struct built in this order: an object identifier, an attribute
	 * enum, an unsigned short and a second object identifier. None is cleared afterwards so the
	 * Data carries the struct instead of the empty marker.
	 */
	public static void fixPeerReference(Data data){
		if ((data!=null)&&(data.getNone()!=null)){
			// Replace the empty value with a default peer reference structure
			Struct newStruct =  new Struct();
			// Initial capacity matches the four elements added below.
			ArrayList<StructElement> structElements = new ArrayList<StructElement>(4);
			
			StructElement se = new StructElement();
			BACoid oBac = new BACoid();
			oBac.setId(127);
			oBac.setName("Peer to Peer Disabled");
			oBac.setContent("1");
			se.setBACoid(oBac);
			structElements.add(se);
			
			se = new StructElement();
			CCTEnum e = new CCTEnum();
			e.setSet(EnumSetConstants.ATTRIBUTE_ENUM_SET);
			e.setContent("85");
			e.setText("Present Value");
			se.setEnum(e);
			structElements.add(se);
			
			se = new StructElement();
			// 65535 is the largest value an unsigned 16-bit field can hold.
			IntegerPointer in = new IntegerPointer(65535);
			se.setUnsignedShort(in);
			structElements.add(se);
			
			se = new StructElement();
			BACoid dBac = new BACoid();
			dBac.setId(8);
			dBac.setName("Device");
			dBac.setContent("1");
			se.setBACoid(dBac);
			structElements.add(se);
			
			newStruct.setStructElement(structElements);
			data.setStruct(newStruct);
			data.setNone(null);
		}
	}
	
	/**
	 * The dispatch order is boolean, unsigned byte, unsigned short, short, unsigned long, long,
	 * float, double, enum, string, array, BACoid, struct, date, time, hex binary, bits, listof,
	 * list, objref, numeric, error. Only this overload handles numeric and error. Any exception
	 * from a wrapper constructor is logged and turned into a DefaultDataType reading "Exception",
	 * so callers get a placeholder instead of an exception.
	 */
	public static DataType getDataType(Data data,Hashtable propMap){
		if(data == null) return null;
		try{
			if(data.getBooleanVal()!=null) return new BooleanDataType(data,propMap);
			if(data.getUnsignedByte()!=null) return new UByteDataType(data,propMap);
			if(data.getUnsignedShort()!=null) return new UShortDataType(data,propMap);
			if(data.getShortVal()!=null) return new ShortDataType(data,propMap);
			if(data.getUnsignedLong()!=null) return new ULongDataType(data,propMap);
			if(data.getLongVal()!=null) return new LongDataType(data,propMap);
			if(data.getFloatVal()!=null) return new FloatDataType(data,propMap);
			if(data.getDoubleVal()!=null) return new DoubleDataType(data,propMap);
			if(data.getEnum()!=null) return new EnumDataType(data,propMap);
			if(data.getString()!=null) return new StringDataType(data,propMap);
			if(data.getArray()!=null) return new ArrayDataType(data,propMap);
			if(data.getBACoid()!=null) return new BACoidDataType(data,propMap);
			if(data.getStruct()!=null) return new StructDataType(data,propMap);
			if(data.getDate()!=null) return new DateDataType(data,propMap);
			if(data.getTime()!=null) return new TimeDataType(data,propMap);
			if(data.getHexBinary()!=null) return new HexBinaryDataType(data,propMap);
			if(data.getBits()!=null) return new BitsDataType(data,propMap);
			if(data.getListof()!=null) return new ListOfDataType(data,propMap);
			if(data.getList()!=null) return new ListDataType(data,propMap);
			if(data.getObjref()!=null) return new ObjRefDataType(data,propMap);
			// Numeric content is wrapped as its text in a DefaultDataType, without the property
			// map.
			if(data.getNumeric()!=null) return new DefaultDataType(data.getNumeric()==null ? "":data.getNumeric());
			if(data.getError()!=null) return new ErrorDataType(data,propMap);
		}catch(Exception e){
			logger.error("Data Type",e);
			return new DefaultDataType("Exception");
		}
		// Reached when none of the checked fields is set, for example a Data holding only None.
		// The message appends the Data's string form.
		return new DefaultDataType("UnKnown Type: " + data);
	}
	
	
	public static DataType getDataType(ListElement listElement,Hashtable propMap){
		return getDataType(listElement,propMap,null);
	}
	
	/**
	 * Copies the element's first set field into a fresh Data and wraps it, using the Data
	 * overload's order without numeric and error. No UniqueProp is set on the new Data. Only the
	 * container results (array, struct, listof, list) are linked to parent; scalar wrappers do not
	 * receive it.
	 */
	public static DataType getDataType(ListElement listElement,Hashtable propMap,DataType parent){
		Data data = new Data();
		try{
			if(listElement.getBooleanVal()!=null){
				data.setBooleanVal(listElement.getBooleanVal());
				return new BooleanDataType(data,propMap);
			}
			if(listElement.getUnsignedByte()!=null){
				data.setUnsignedByte(listElement.getUnsignedByte());
				return new UByteDataType(data,propMap);
			}
			if(listElement.getUnsignedShort()!=null){
				data.setUnsignedShort(listElement.getUnsignedShort());
				return new UShortDataType(data,propMap);
			}
			if(listElement.getShortVal()!=null){
				data.setShortVal(listElement.getShortVal());
				return new ShortDataType(data,propMap);
			}
			if(listElement.getUnsignedLong()!=null){
				data.setUnsignedLong(listElement.getUnsignedLong());
				return new ULongDataType(data,propMap);
			}
			if(listElement.getLongVal()!=null){
				data.setLongVal(listElement.getLongVal());
				return new LongDataType(data,propMap);
			}
			if(listElement.getFloatVal()!=null){
				data.setFloatVal(listElement.getFloatVal());
				return new FloatDataType(data,propMap);
			}
			if(listElement.getDoubleVal()!=null){
				data.setDoubleVal(listElement.getDoubleVal());
				return new DoubleDataType(data,propMap);
			}
			if(listElement.getEnum()!=null){
				data.setEnum(listElement.getEnum());
				return new EnumDataType(data,propMap);
			}
			if(listElement.getString()!=null){
				data.setString(listElement.getString());
				return new StringDataType(data,propMap);
			}
			if(listElement.getArray()!=null){
				data.setArray(listElement.getArray());
				ArrayDataType ret =  new ArrayDataType(data,propMap);
				ret.setParentDataType(parent);
				return ret;
			}
			if(listElement.getBACoid()!=null){
				data.setBACoid(listElement.getBACoid());
				return new BACoidDataType(data,propMap);
			}
			if(listElement.getStruct()!=null){
				data.setStruct(listElement.getStruct());
				StructDataType ret =  new StructDataType(data,propMap);
				ret.setParentDataType(parent);
				return ret;
			}
			if(listElement.getDate()!=null){
				data.setDate(listElement.getDate());
				return new DateDataType(data,propMap);
			}
			if(listElement.getTime()!=null){
				data.setTime(listElement.getTime());
				return new TimeDataType(data,propMap);
			}
			if(listElement.getHexBinary()!=null){
				data.setHexBinary(listElement.getHexBinary());
				return new HexBinaryDataType(data,propMap);
			}
			if(listElement.getBits()!=null){
				data.setBits(listElement.getBits());
				return new BitsDataType(data,propMap);
			}
			if(listElement.getListof()!=null){
				data.setListof(listElement.getListof());
				ListOfDataType ret =  new ListOfDataType(data,propMap);
				ret.setParentDataType(parent);
				return ret;
			}
			if(listElement.getList()!=null){
				data.setList(listElement.getList());
				ListDataType ret =  new ListDataType(data,propMap);
				ret.setParentDataType(parent);
				return ret;
			}
			if(listElement.getObjref()!=null){
				data.setObjref(listElement.getObjref());
				return new ObjRefDataType(data,propMap);
			}
		}catch(Exception e){
			logger.error("Data Type",e);
			return new DefaultDataType("Exception");
		}
		// The message uses the new, empty Data's string form, not the list element's.
		return new DefaultDataType("UnKnown Type: " + data);
	}
	
	public static DataType getDataType(StructElement structElement,UniqueProp prop,Hashtable propMap){
		return getDataType(structElement,prop,propMap,null);
	}
	
	/**
	 * Same dispatch as the ListElement overload, except the new Data is stamped with prop before
	 * any field is copied. Every wrapper built here, scalars included, is therefore constructed
	 * with the UniqueProp available.
	 */
	public static DataType getDataType(StructElement structElement,UniqueProp prop,Hashtable propMap,DataType parent){
		Data data = new Data();
		data.setUniqueProp(prop);
		try{
			if(structElement.getBooleanVal()!=null){
				data.setBooleanVal(structElement.getBooleanVal());
				return new BooleanDataType(data,propMap);
			}
			if(structElement.getUnsignedByte()!=null){
				data.setUnsignedByte(structElement.getUnsignedByte());
				return new UByteDataType(data,propMap);
			}
			if(structElement.getUnsignedShort()!=null){
				data.setUnsignedShort(structElement.getUnsignedShort());
				return new UShortDataType(data,propMap);
			}
			if(structElement.getShortVal()!=null){
				data.setShortVal(structElement.getShortVal());
				return new ShortDataType(data,propMap);
			}
			if(structElement.getUnsignedLong()!=null){
				data.setUnsignedLong(structElement.getUnsignedLong());
				return new ULongDataType(data,propMap);
			}
			if(structElement.getLongVal()!=null){
				data.setLongVal(structElement.getLongVal());
				return new LongDataType(data,propMap);
			}
			if(structElement.getFloatVal()!=null){
				data.setFloatVal(structElement.getFloatVal());
				return new FloatDataType(data,propMap);
			}
			if(structElement.getDoubleVal()!=null){
				data.setDoubleVal(structElement.getDoubleVal());
				return new DoubleDataType(data,propMap);
			}
			if(structElement.getEnum()!=null){
				data.setEnum(structElement.getEnum());
				return new EnumDataType(data,propMap);
			}
			if(structElement.getString()!=null){
				data.setString(structElement.getString());
				return new StringDataType(data,propMap);
			}
			if(structElement.getArray()!=null){
				data.setArray(structElement.getArray());
				ArrayDataType ret =  new ArrayDataType(data,propMap);
				ret.setParentDataType(parent);
				return ret;
				
			}
			if(structElement.getBACoid()!=null){
				data.setBACoid(structElement.getBACoid());
				return new BACoidDataType(data,propMap);
			}
			if(structElement.getStruct()!=null){
				data.setStruct(structElement.getStruct());
				StructDataType ret =  new StructDataType(data,propMap);
				ret.setParentDataType(parent);
				return ret;
			}
			if(structElement.getDate()!=null){
				data.setDate(structElement.getDate());
				return new DateDataType(data,propMap);
			}
			if(structElement.getTime()!=null){
				data.setTime(structElement.getTime());
				return new TimeDataType(data,propMap);
			}
			if(structElement.getHexBinary()!=null){
				data.setHexBinary(structElement.getHexBinary());
				return new HexBinaryDataType(data,propMap);
			}
			if(structElement.getBits()!=null){
				data.setBits(structElement.getBits());
				return new BitsDataType(data,propMap);
			}
			if(structElement.getListof()!=null){
				data.setListof(structElement.getListof());
				ListOfDataType ret =  new ListOfDataType(data,propMap);
				ret.setParentDataType(parent);
				return ret;
			}
			if(structElement.getList()!=null){
				data.setList(structElement.getList());
				ListDataType ret =  new ListDataType(data,propMap);
				ret.setParentDataType(parent);
				return ret;
			}
			if(structElement.getObjref()!=null){
				data.setObjref(structElement.getObjref());
				return new ObjRefDataType(data,propMap);
			}
		}catch(Exception e){
			logger.error("Data Type",e);
			return new DefaultDataType("Exception");
		}
		// Reached when no field of the struct element is set. The message shows the new Data,
		// which at this point holds only the UniqueProp.
		return new DefaultDataType("UnKnown Type: " + data);
	}

	/**
	 * Converts every entry of the first populated list in the ValueList, in order, into an array
	 * of the same length; any later lists are ignored. Each entry gets its own Data tagged with
	 * prop, and when propState is non-null its id and flags are copied onto each wrapper. Only
	 * InvalidPropertyException is caught; any other exception reaches the caller.
	 */
	public static DataType[] getDataType(ValueList valueList,UniqueProp prop,Hashtable propMap,boolean fillEmptyWithBlank,PropertyState propState,DataType parent){
		DataType[] ret = null;
		
		try{
			if(valueList.getBooleanVal()!=null){
				ret = new DataType[valueList.getBooleanVal().length];
				for(int i=0;i<valueList.getBooleanVal().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setBooleanVal(valueList.getBooleanVal()[i]);
					ret[i] = new BooleanDataType(data,propMap);
					// A nil boolean shows the wrapper's false string rather than a number, so a
					// blank boolean reads as false when fillEmptyWithBlank is set.
					if(valueList.getBooleanVal()[i].isNil() && fillEmptyWithBlank) ret[i].setData(((BooleanDataType)ret[i]).getFalseString());
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getUnsignedByte()!=null){
				ret = new DataType[valueList.getUnsignedByte().length];
				for(int i=0;i<valueList.getUnsignedByte().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setUnsignedByte(valueList.getUnsignedByte()[i]);
					ret[i] = new UByteDataType(data,propMap);
					// For example, an unsigned-byte list [5, nil] with fillEmptyWithBlank gives
					// two wrappers, and the second one's data is overwritten with "0". Without the
					// flag the nil entry stays as its constructor built it.
					if(valueList.getUnsignedByte()[i].isNil() && fillEmptyWithBlank) ret[i].setData("0");
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getUnsignedShort()!=null){
				ret = new DataType[valueList.getUnsignedShort().length];
				for(int i=0;i<valueList.getUnsignedShort().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setUnsignedShort(valueList.getUnsignedShort()[i]);
					ret[i] = new UShortDataType(data,propMap);
					if(valueList.getUnsignedShort()[i].isNil() && fillEmptyWithBlank) ret[i].setData("0");
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getShortVal()!=null){
				ret = new DataType[valueList.getShortVal().length];
				for(int i=0;i<valueList.getShortVal().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setShortVal(valueList.getShortVal()[i]);
					ret[i] = new ShortDataType(data,propMap);
					if(valueList.getShortVal()[i].isNil() && fillEmptyWithBlank) ret[i].setData("0");
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getUnsignedLong()!=null){
				ret = new DataType[valueList.getUnsignedLong().length];
				for(int i=0;i<valueList.getUnsignedLong().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setUnsignedLong(valueList.getUnsignedLong()[i]);
					ret[i] = new ULongDataType(data,propMap);
					if(valueList.getUnsignedLong()[i].isNil() && fillEmptyWithBlank) ret[i].setData("0");
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getLongVal()!=null){
				ret = new DataType[valueList.getLongVal().length];
				for(int i=0;i<valueList.getLongVal().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setLongVal(valueList.getLongVal()[i]);
					ret[i] = new LongDataType(data,propMap);
					if(valueList.getLongVal()[i].isNil() && fillEmptyWithBlank) ret[i].setData("0");
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getFloatVal()!=null){
				ret = new DataType[valueList.getFloatVal().length];
				for(int i=0;i<valueList.getFloatVal().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setFloatVal(valueList.getFloatVal()[i]);
					ret[i] = new FloatDataType(data,propMap);
					// Floating-point types use "0.0" rather than "0" as the blank default.
					if(valueList.getFloatVal()[i].isNil() && fillEmptyWithBlank) ret[i].setData("0.0");
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getDoubleVal()!=null){
				ret = new DataType[valueList.getDoubleVal().length];
				for(int i=0;i<valueList.getDoubleVal().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setDoubleVal(valueList.getDoubleVal()[i]);
					ret[i] = new DoubleDataType(data,propMap);
					if(valueList.getDoubleVal()[i].isNil() && fillEmptyWithBlank) ret[i].setData("0.0");
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			// Enum, string and every type after it have no blank substitution, so nil entries stay
			// as their constructors leave them.
			if(valueList.getEnum()!=null){
				ret = new DataType[valueList.getEnum().length];
				for(int i=0;i<valueList.getEnum().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setEnum(valueList.getEnum()[i]);
					ret[i] = new EnumDataType(data,propMap);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getString()!=null){
				ret = new DataType[valueList.getString().length];
				for(int i=0;i<valueList.getString().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setString(valueList.getString()[i]);
					ret[i] = new StringDataType(data,propMap);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getArray()!=null){
				ret = new DataType[valueList.getArray().length];
				for(int i=0;i<valueList.getArray().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					// Arrays that are empty or of the wrong size are replaced by a freshly initialized array
					if (valueList.getArray()[i].getCurValue() != null
							&& prop.getArrayProp().getSize() == valueList.getArray()[i].getCurValue().length) {
						// For example, if prop's array size is 4, an entry holding 4 values is
						// wrapped as it is. An entry holding 3 values, or none, takes the else
						// branch.
						data.setArray(valueList.getArray()[i]);
						ret[i] = new ArrayDataType(data,propMap);
					} else {
						// The replacement is written back into the caller's ValueList, so the
						// input is modified. setIntialValue runs only on wrappers for replaced
						// arrays, never on arrays kept as received.
						valueList.getArray()[i] = DomainObjectUtilities.createArrayObject(prop.getArrayProp());
						data.setArray(valueList.getArray()[i]);
						ret[i] = new ArrayDataType(data, propMap);
						((ArrayDataType)ret[i]).setIntialValue();
					}
					((ArrayDataType)ret[i]).setParentDataType(parent);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getBACoid()!=null){
				ret = new DataType[valueList.getBACoid().length];
				for(int i=0;i<valueList.getBACoid().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setBACoid(valueList.getBACoid()[i]);
					ret[i] = new BACoidDataType(data,propMap);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getStruct()!=null){
				ret = new DataType[valueList.getStruct().length];
				for(int i=0;i<valueList.getStruct().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					// Structs that are empty or have the wrong element count are replaced by a new struct
					if (valueList.getStruct()[i].getStructElement() != null
						&& prop.getStructProp().getStructElementProp().size() == valueList.getStruct()[i].getStructElement().size()) {
						data.setStruct(valueList.getStruct()[i]);
						
					} else {
						// As with arrays, the new struct replaces the entry in the caller's
						// ValueList. For example, with 3 element properties an entry with 2
						// elements, or with a null element list, is replaced, while one with 3 is
						// kept.
						valueList.getStruct()[i] = DomainObjectUtilities.createNewStructObject(prop.getStructProp());
						data.setStruct(valueList.getStruct()[i]);
					}
					// Both branches share one constructor call here, and no initial-value step
					// runs for a newly created struct.
					ret[i] = new StructDataType(data,propMap);
					((StructDataType) ret[i]).setParentDataType(parent);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getDate()!=null){
				ret = new DataType[valueList.getDate().length];
				for(int i=0;i<valueList.getDate().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setDate(valueList.getDate()[i]);
					ret[i] = new DateDataType(data,propMap);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getTime()!=null){
				ret = new DataType[valueList.getTime().length];
				for(int i=0;i<valueList.getTime().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setTime(valueList.getTime()[i]);
					ret[i] = new TimeDataType(data,propMap);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getHexBinary()!=null){
				ret = new DataType[valueList.getHexBinary().length];
				for(int i=0;i<valueList.getHexBinary().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setHexBinary(valueList.getHexBinary()[i]);
					ret[i] = new HexBinaryDataType(data,propMap);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getBits()!=null){
				ret = new DataType[valueList.getBits().length];
				for(int i=0;i<valueList.getBits().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setBits(valueList.getBits()[i]);
					ret[i] = new BitsDataType(data,propMap);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			// Only array, struct, listof and list entries are linked to parent, matching the
			// single-element converters.
			if(valueList.getListof()!=null){
				ret = new DataType[valueList.getListof().length];
				for(int i=0;i<valueList.getListof().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setListof(valueList.getListof()[i]);
					ret[i] = new ListOfDataType(data,propMap);
					((ListOfDataType) ret[i]).setParentDataType(parent);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getList()!=null){
				ret = new DataType[valueList.getList().length];
				for(int i=0;i<valueList.getList().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setList(valueList.getList()[i]);
					ret[i] = new ListDataType(data,propMap);
					((ListDataType) ret[i]).setParentDataType(parent);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
			if(valueList.getObjref()!=null){
				ret = new DataType[valueList.getObjref().length];
				for(int i=0;i<valueList.getObjref().length;i++){
					Data data = new Data();
					data.setUniqueProp(prop);
					data.setObjref(valueList.getObjref()[i]);
					ret[i] = new ObjRefDataType(data,propMap);
					transferPropertyFlags(propState,ret[i]);
				}
				return ret;
			}
		}catch(InvalidPropertyException e){
			logger.error("Data Type",e);
			return new DefaultDataType[] {new DefaultDataType("Exception")};
		}
		// An empty array means the ValueList had no populated field. The one-element "Exception"
		// array above instead signals a failed conversion.
		return new DefaultDataType[] {};
	}

	/**
	 * Returns the EnabledDataType built by the two-argument overload, typed as DataType.
	 */
	public static DataType	getEnabledDataType(Data data){
		return getEnabledDataType(data,null);
	}
	
	/**
	 * Wraps the flagged conversion from getDataType(ViewProperty, Hashtable), even when that
	 * conversion returns null.
	 */
	public static EnabledDataType	getEnabledDataType(ViewProperty property,Hashtable propMap){
		return new EnabledDataType(getDataType(property,propMap));
	}
	
	public static EnabledDataType	getEnabledDataType(Data data,Hashtable propMap){
		return new EnabledDataType(getDataType(data,propMap));
	}
	
	/**
	 * Wraps the StructElement conversion, so the wrapped value carries prop as its UniqueProp.
	 */
	public static DataType	getEnabledDataType(StructElement structElement,UniqueProp prop,Hashtable propMap){
		return new EnabledDataType(getDataType(structElement,prop,propMap));
	}
	
	/**
	 * Same as the previous overload, but container values inside are linked to parent.
	 */
	public static DataType	getEnabledDataType(StructElement structElement,UniqueProp prop,Hashtable propMap,DataType parent){
		return new EnabledDataType(getDataType(structElement,prop,propMap,parent));
	}
	
	/**
	 * Returns null for a null array. Otherwise each slot of the same-length result holds that
	 * entry's enum, and stays null when the entry, its domain object or its enum is null. Every
	 * non-null domain object must be a Data, or the cast fails.
	 */
	public static CCTEnum[] getEnumsFromDataTypes(DataType[] allValues) {

		if (allValues == null)
			return null;

		int count = allValues.length;
		CCTEnum[] domainValues = new CCTEnum[count];

		for (int x = 0; x < count; x++) {
			if((allValues[x]!=null) && ((allValues[x].getDomainObject()!=null))){
				CCTEnum theTP = ((Data) allValues[x].getDomainObject()).getEnum();

				if (theTP != null)
					domainValues[x] = theTP;
			}
		}
		return domainValues;
	}

	/**
	 * Unlike getEnumsFromDataTypes, nothing here is null-checked. The array and every entry must
	 * be non-null, and each domain object must be a Struct or null, or a ClassCastException is
	 * thrown.
	 */
	public static Struct[] getStructsFromDataTypes(DataType[] allValues) {
		int count = allValues.length;
		Struct[] domainValues = new Struct[count];

		for (int x = 0; x < count; x++) {
			Struct theTP = (Struct) allValues[x].getDomainObject();
			domainValues[x] = theTP;
		}
		return domainValues;
	}

	/**
	 * Same shape as getStructsFromDataTypes, casting each domain object to ValueList and keeping
	 * positions.
	 */
	public static ValueList[] getValueListsFromDataTypes(DataType[] allValues) {

		int count = allValues.length;
		ValueList[] domainValues = new ValueList[count];

		for (int x = 0; x < count; x++) {
			ValueList theTP = (ValueList) allValues[x].getDomainObject();
			domainValues[x] = theTP;
		}
		return domainValues;
	}

	/**
	 * Mirrors createPropertyState(ViewProperty), but writes straight onto an existing DataType.
	 * The id is always set, other flags only when non-null, and N is inverted into valueRequired.
	 * A null dataType is ignored, which lets getDataType(ViewProperty, Hashtable) pass through a
	 * null conversion result.
	 */
	public static void processPropertyFlags(DataType dataType,ViewProperty prop){
		if(dataType== null) return;
		dataType.setPropertyId(prop.getId());
		if(prop.getW()!=null){
			dataType.setWritable(prop.getW());
		}
		if(prop.getC()!=null){
			dataType.setConfigurable(prop.getC());
		}
		if(prop.getZ()!=null){
			dataType.setPrioritized(prop.getZ());
		}
		if(prop.getN()!=null){
			dataType.setValueRequired(!prop.getN());
		}
		if(prop.getF()!=null){
			dataType.setRefreshable(prop.getF());
		}
		if(prop.getPriority()!=null){
			dataType.setPriority(prop.getPriority());
		}
		if(prop.getReliability()!=null){
			dataType.setReliability(prop.getReliability());
		}
		
	}
	
	/**
	 * Copies every field unconditionally, so values already on the DataType are overwritten;
	 * nothing happens if either argument is null. In the ValueList converter, a null propState
	 * therefore leaves each wrapper with the flags its constructor set.
	 */
	public static void transferPropertyFlags(PropertyState from,DataType to){
		if((to==null) || (from==null)) return;
		to.setPropertyId(from.getId());
		to.setWritable(from.isWritable());
		to.setConfigurable(from.isConfigurable());
		to.setPrioritized(from.isPrioritized());
		to.setValueRequired(from.isValueRequired());
		to.setRefreshable(from.isRefreshable());
		to.setPriority(from.getPriority());
		to.setReliability(from.getReliability());
	}
	
	/**
	 * Each setup method looks up a property by two ids in StaticInfoCache. If the lookup returns
	 * null, it gives back a DefaultDataType showing the raw value as text. Otherwise it stores a
	 * new Data on the returned property and converts it, so the result carries that property's id
	 * and flags.
	 */
	public static DataType setupComputerName(String computerName) {
		ViewProperty property = StaticInfoCache.getProperty(232, 32531);
		if (property == null) {
			return new DefaultDataType(computerName);
		}

		Data data = new Data();
		data.setString(computerName);
		// Only the string and IP setups tag their Data with the property's UniqueProp. The boolean
		// and unsigned-short setups do not.
		data.setUniqueProp(property.getUniqueProp());
		property.setData(data);
		
		return getDataType(property, null);
	}
	
	public static DataType setupDhcpEnabled(boolean value) {
		ViewProperty property = StaticInfoCache.getProperty(862, 1138);
		if (property == null) {
			// The fallback shows the display value of BooleanDataType's shared true or false
			// option.
			Option option = (value) ? BooleanDataType.getTrueOption() : BooleanDataType.getFalseOption();
			return new DefaultDataType(option.getDisplayValue());
		}

		BooleanPointer valuePointer = new BooleanPointer();
		valuePointer.setValue(value);
		Data data = new Data();
		data.setBooleanVal(valuePointer);
		
		property.setData(data);
		return getDataType(property, null);
	}
	
	public static DataType setupBBMDEnabled(boolean value) {
		ViewProperty property = StaticInfoCache.getProperty(173, 673);
		if (property == null) {
			Option option = (value) ? BooleanDataType.getTrueOption() : BooleanDataType.getFalseOption();
			return new DefaultDataType(option.getDisplayValue());
		}
		
		BooleanPointer valuePointer = new BooleanPointer();
		valuePointer.setValue(value);
		Data data = new Data();
		data.setBooleanVal(valuePointer);
		
		property.setData(data);
		return getDataType(property, null);
	}
	
	/**
	 * ipAddress must hold at least four ints. createIPData reads only indices 0 to 3, so extra
	 * entries are ignored and fewer throw ArrayIndexOutOfBoundsException.
	 */
	public static DataType setupIpAddress(int[] ipAddress) {
		ViewProperty property = StaticInfoCache.getProperty(862, 1135);
		if (property == null) {
			return new DefaultDataType(IpAddress.formatToIPAddress(ipAddress));
		}
		
		Data data = createIPData(ipAddress, property);
		property.setData(data);
		return getDataType(property, null);
	}
	
	/**
	 * Same as setupIpAddress, but for the mask property; both build a flat array Data through
	 * createIPData.
	 */
	public static DataType setupIpMask(int[] ipMask) {
		ViewProperty property = StaticInfoCache.getProperty(862, 1136);
		if (property == null) {
			return new DefaultDataType(IpAddress.formatToIPAddress(ipMask));
		}
		
		Data data = createIPData(ipMask, property);
		property.setData(data);
		return getDataType(property, null);
	}
	
	/**
	 * Unlike the address and mask, the byte array here sits inside a listof. getDataType meets no
	 * array field and reaches the listof check, so it produces a ListOfDataType rather than an
	 * ArrayDataType. Like setupIpAddress, it needs at least four ints.
	 */
	public static DataType setupIpRouterAddress(int[] ipRouterAddress) {
		ViewProperty property = StaticInfoCache.getProperty(862, 1137);
		if (property == null) {
			return new DefaultDataType(IpAddress.formatToIPAddress(ipRouterAddress));
		}
		
		Data data = new Data();
		IntegerPointer[] ipData = new IntegerPointer[4];

		for(int i = 0; i < 4; i++) {
			// Each of the first four ints becomes one unsigned-byte element, in order.
			ipData[i] = new IntegerPointer(Integer.valueOf(ipRouterAddress[i]));
		}
		
		ValueList ipValueList = new ValueList();
		ipValueList.setUnsignedByte(ipData);
		
		// The gateway address is a list holding a single array of bytes
		ValueList outerValueList = new ValueList();
		outerValueList.setArray(new ValueList[] { ipValueList });
		
		data.setListof(outerValueList);
		data.setUniqueProp(property.getUniqueProp());
		property.setData(data);
		
		return getDataType(property, null);
	}
	
	/**
	 * Builds a Data whose array field is an unsigned-byte ValueList of ipAddress[0] to
	 * ipAddress[3], tagged with the property's UniqueProp. For example, {192, 168, 1, 10} gives
	 * four IntegerPointer elements holding 192, 168, 1 and 10.
	 */
	private static Data createIPData(int[] ipAddress, ViewProperty property) {
		Data data = new Data();
		IntegerPointer[] ipData = new IntegerPointer[4];
		
		for(int i = 0; i < 4; i++) {
			ipData[i] = new IntegerPointer(Integer.valueOf(ipAddress[i]));
		}
		
		ValueList ipValueList = new ValueList();
		ipValueList.setUnsignedByte(ipData);
		
		data.setArray(ipValueList);
		data.setUniqueProp(property.getUniqueProp());
		return data;
	}
	
	/**
	 * The number is stored as an unsigned short, so getDataType produces a UShortDataType. The
	 * fallback shows the decimal text of value.
	 */
	public static DataType setupControllerNumber(int value) {
		ViewProperty property = StaticInfoCache.getProperty(862, 6056);
		if (property == null) {
			return new DefaultDataType(Integer.toString(value));
		}
		
		IntegerPointer valuePointer = new IntegerPointer();
		valuePointer.setValue(value);
		Data data = new Data();
		data.setUnsignedShort(valuePointer);
		property.setData(data);
		return getDataType(property, null);
	}
}
