/*
 * Builds, grows, shrinks and copies the typed value containers of the data-access domain model,
 * and turns errors and commands into dictionary names. A ValueList or StructElement keeps one slot
 * per value kind, and each method here works on the slot chosen by an NMToken kind or by the first
 * slot that is non-null. The array and struct builders call each other, so a nested ArrayProp or
 * StructProp is expanded into a full tree of placeholder values in one call. All methods are
 * static and share no state; the name lookups go through DictionaryUtil.
 */
package com.rennovio.cct.dataaccess.domain.util;

import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.core.ArrayProp;
import com.rennovio.cct.dataaccess.domain.core.AttrRef;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Bits;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.CCTList;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Date;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.DoublePointer;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.core.HexBinary;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.None;
import com.rennovio.cct.dataaccess.domain.core.Numeric;
import com.rennovio.cct.dataaccess.domain.core.ObjRef;
import com.rennovio.cct.dataaccess.domain.core.Oid;
import com.rennovio.cct.dataaccess.domain.core.ShortPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.StructElementProp;
import com.rennovio.cct.dataaccess.domain.core.StructProp;
import com.rennovio.cct.dataaccess.domain.core.Time;
import com.rennovio.cct.dataaccess.domain.core.ValueList;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Holder for static helpers only; callers pass in the domain objects, and the methods change them
 * in place or build new ones.
 */
public class DomainObjectUtilities {

	/**
	 * Every member is static, so the class is never instantiated.
	 */
	private DomainObjectUtilities() {
		// private constructor
	}

	/**
	 * Adds a new, empty element to the passed in ValueList.
	 * 
	 * @param valueList
	 * @param type
	 * @return the updated ValueList, or null for an unsupported type
	 */
	public static ValueList addEmptyElement(ValueList valueList, NMToken type) {
		// Each branch follows the same pattern: read the typed array for the requested kind, treat
		// null as empty, copy it into an array one slot longer, put a new element in the last
		// slot, and store the new array back. For example, an existing array of length 2 gives a
		// new array of length 3, where indexes 0 and 1 hold the old references and index 2 holds
		// the new element.
		if (type == NMToken.ARRAY) {
			ValueList [] list = valueList.getArray();
			// A list whose slot for this kind has never been set starts from zero length, so the
			// first call yields a one-element array instead of failing on a null length.
			if (list == null) {
				list = new ValueList [] {};
			}
			ValueList [] ret = new ValueList [list.length + 1];
			// Copies only element references into the larger array; the old array object is
			// dropped once the setter stores the new one.
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new ValueList();
			// Nested ValueLists are marked empty with an Integer flag of 1, while most scalar
			// wrappers below use a boolean setNil(true).
			ret [ret.length -1].setNil(new Integer(1));
			valueList.setArray(ret);
			return valueList;
		} else if (type == NMToken.ATTRREF) {
			AttrRef [] list = valueList.getAttrref();
			if (list == null) {
				list = new AttrRef [] {};
			}
			AttrRef [] ret = new AttrRef [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			// The ATTRREF, BACOID, BITS, LIST, NONE, NUMERIC and STRUCT branches append a freshly
			// constructed element without calling setNil, so that element carries only what its
			// constructor sets.
			ret [ret.length - 1] = new AttrRef();
			valueList.setAttrref(ret);
			return valueList;
		} else if (type == NMToken.BACOID) {
			BACoid [] list = valueList.getBACoid();
			if (list == null) {
				list = new BACoid [] {};
			}
			BACoid [] ret = new BACoid [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new BACoid();
			valueList.setBACoid(ret);
			return valueList;
		} else if (type == NMToken.BITS) {
			Bits [] list = valueList.getBits();
			if (list == null) {
				list = new Bits [] {};
			}
			Bits [] ret = new Bits [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new Bits();
			valueList.setBits(ret);
			return valueList;
		} else if (type == NMToken.BOOLEAN) {
			BooleanPointer [] list = valueList.getBooleanVal();
			if (list == null) {
				list = new BooleanPointer [] {};
			}
			BooleanPointer [] ret = new BooleanPointer [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new BooleanPointer();
			ret [ret.length - 1].setNil(true);
			valueList.setBooleanVal(ret);
			return valueList;
		} else if (type == NMToken.DATE) {
			Date [] list = valueList.getDate();
			if (list == null) {
				list = new Date [] {};
			}
			Date [] ret = new Date [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new Date();
			ret [ret.length - 1].setNil(true);
			valueList.setDate(ret);
			return valueList;
		} else if (type == NMToken.DOUBLE) {
			DoublePointer [] list = valueList.getDoubleVal();
			if (list == null) {
				list = new DoublePointer [] {};
			}
			DoublePointer [] ret = new DoublePointer [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new DoublePointer();
			ret [ret.length - 1].setNil(true);
			valueList.setDoubleVal(ret);
			return valueList;
		} else if (type == NMToken.ENUM) {
			CCTEnum [] list = valueList.getEnum();
			if (list == null) {
				list = new CCTEnum [] {};
			}
			CCTEnum [] ret = new CCTEnum [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new CCTEnum();
			ret [ret.length - 1].setNil(true);
			valueList.setEnum(ret);
			return valueList;
		} else if (type == NMToken.FLOAT) {
			FloatPointer [] list = valueList.getFloatVal();
			if (list == null) {
				list = new FloatPointer [] {};
			}
			FloatPointer [] ret = new FloatPointer [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new FloatPointer();
			ret [ret.length - 1].setNil(true);
			valueList.setFloatVal(ret);
			return valueList;
		} else if (type == NMToken.HEXBINARY) {
			HexBinary [] list = valueList.getHexBinary();
			if (list == null) {
				list = new HexBinary [] {};
			}
			HexBinary [] ret = new HexBinary [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new HexBinary();
			ret [ret.length - 1].setNil(true);
			valueList.setHexBinary(ret);
			return valueList;
		} else if (type == NMToken.LIST) {
			CCTList [] list = valueList.getList();
			if (list == null) {
				list = new CCTList [] {};
			}
			CCTList [] ret = new CCTList [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new CCTList();
			valueList.setList(ret);
			return valueList;
		} else if (type == NMToken.LISTOF) {
			ValueList [] list = valueList.getListof();
			if (list == null) {
				list = new ValueList [] {};
			}
			ValueList [] ret = new ValueList [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new ValueList();
			// LISTOF follows the same rule as ARRAY: the new nested ValueList gets the Integer nil
			// flag of 1.
			ret [ret.length - 1].setNil(new Integer(1));
			valueList.setListof(ret);
			return valueList;
		} else if (type == NMToken.LONG) {
			LongPointer [] list = valueList.getLongVal();
			if (list == null) {
				list = new LongPointer [] {};
			}
			LongPointer [] ret = new LongPointer [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new LongPointer();
			ret [ret.length - 1].setNil(true);
			valueList.setLongVal(ret);
			return valueList;
		} else if (type == NMToken.NONE) {
			None [] list = valueList.getNone();
			if (list == null) {
				list = new None [] {};
			}
			None [] ret = new None [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new None();
			valueList.setNone(ret);
			return valueList;
		} else if (type == NMToken.NUMERIC) {
			Numeric [] list = valueList.getNumeric();
			if (list == null) {
				list = new Numeric [] {};
			}
			Numeric [] ret = new Numeric [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new Numeric();
			valueList.setNumeric(ret);
			return valueList;
		} else if (type == NMToken.OBJREF) {
			ObjRef [] list = valueList.getObjref();
			if (list == null) {
				list = new ObjRef [] {};
			}
			ObjRef [] ret = new ObjRef [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new ObjRef();
			ret [ret.length - 1].setNil(true);
			valueList.setObjref(ret);
			return valueList;
		} else if (type == NMToken.OID) {
			Oid [] list = valueList.getOid();
			if (list == null) {
				list = new Oid [] {};
			}
			Oid [] ret = new Oid [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new Oid();
			ret [ret.length - 1].setNil(true);
			valueList.setOid(ret);
			return valueList;
		} else if (type == NMToken.SHORT) {
			ShortPointer [] list = valueList.getShortVal();
			if (list == null) {
				list = new ShortPointer [] {};
			}
			ShortPointer [] ret = new ShortPointer [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new ShortPointer();
			ret [ret.length - 1].setNil(true);
			valueList.setShortVal(ret);
			return valueList;
		} else if (type == NMToken.STRING) {
			DomainString [] list = valueList.getString();
			if (list == null) {
				list = new DomainString [] {};
			}
			DomainString [] ret = new DomainString [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new DomainString();
			ret [ret.length - 1].setNil(true);
			valueList.setString(ret);
			return valueList;
		} else if (type == NMToken.STRUCT) {
			Struct [] list = valueList.getStruct();
			if (list == null) {
				list = new Struct [] {};
			}
			Struct [] ret = new Struct [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new Struct();
			// The new Struct has no elements, unlike createNewStructObject, which fills one
			// element per StructElementProp.
			valueList.setStruct(ret);
			return valueList;
		} else if (type == NMToken.TIME) {
			Time [] list = valueList.getTime();
			if (list == null) {
				list = new Time [] {};
			}
			Time [] ret = new Time [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new Time();
			ret [ret.length - 1].setNil(true);
			valueList.setTime(ret);
			return valueList;
		} else if (type == NMToken.UNSIGNEDBYTE) {
			// UNSIGNEDBYTE and UNSIGNEDSHORT both use IntegerPointer arrays, and UNSIGNEDLONG
			// reuses LongPointer, so the Java element type alone does not tell these kinds apart;
			// the NMToken decides which slot is grown.
			IntegerPointer [] list = valueList.getUnsignedByte();
			if (list == null) {
				list = new IntegerPointer [] {};
			}
			IntegerPointer [] ret = new IntegerPointer [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new IntegerPointer();
			ret [ret.length - 1].setNil(true);
			valueList.setUnsignedByte(ret);
			return valueList;
		} else if (type == NMToken.UNSIGNEDLONG) {
			LongPointer [] list = valueList.getUnsignedLong();
			if (list == null) {
				list = new LongPointer [] {};
			}
			LongPointer [] ret = new LongPointer [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new LongPointer();
			ret [ret.length - 1].setNil(true);
			valueList.setUnsignedLong(ret);
			return valueList;
		} else if (type == NMToken.UNSIGNEDSHORT) {
			IntegerPointer [] list = valueList.getUnsignedShort();
			if (list == null) {
				list = new IntegerPointer [] {};
			}
			IntegerPointer [] ret = new IntegerPointer [list.length + 1];
			System.arraycopy(list, 0, ret, 0, list.length);
			ret [ret.length - 1] = new IntegerPointer();
			ret [ret.length - 1].setNil(true);
			valueList.setUnsignedShort(ret);
			return valueList;
		}
		// Reached when type matches no branch (for example null); the ValueList is left untouched,
		// and null tells the caller nothing was added.
		return null;
	}
	
	/**
	 * Moves the value of one kind from copyFrom to copyTo, but only for the first kind, in the
	 * order tested below, whose getter returns non-null on both objects. The target must already
	 * have that slot populated, so the copy replaces a value of the same kind and never changes
	 * the target's kind. Only one slot is transferred even if several match. If no kind matches,
	 * an IllegalArgumentException is thrown and copyTo is unchanged. Both arguments must be
	 * non-null, since their getters are called at once.
	 */
	public static void copyData(Data copyFrom, Data copyTo) {
		// Set by whichever branch runs, so the check at the end can tell a match from falling
		// through every branch.
		boolean setData = false;
		// The order of these tests decides the outcome when several slots are non-null on both
		// sides; ENUM is checked first and TIME last, which differs from the order used in
		// removeElement.
		if(null != copyFrom.getEnum() && null != copyTo.getEnum()) {
			copyTo.setEnum(copyFrom.getEnum());
			setData = true;
		} else if(null != copyFrom.getBACoid() && null != copyTo.getBACoid()) {
			copyTo.setBACoid(copyFrom.getBACoid());
			setData = true;
		} else if(null != copyFrom.getAttrref() && null != copyTo.getAttrref()) {
			copyTo.setAttrref(copyFrom.getAttrref());
			setData = true;
		} else if(null != copyFrom.getListof() && null != copyTo.getListof()) {
			copyTo.setListof(copyFrom.getListof());
			setData = true;
		} else if(null != copyFrom.getArray() && null != copyTo.getArray()) {
			copyTo.setArray(copyFrom.getArray());
			setData = true;
		} else if(null != copyFrom.getStruct() && null != copyTo.getStruct()) {
			copyTo.setStruct(copyFrom.getStruct());
			setData = true;
		} else if(null != copyFrom.getList() && null != copyTo.getList()) {
			copyTo.setList(copyFrom.getList());
			setData = true;
		} else if(null != copyFrom.getBooleanVal() && null != copyTo.getBooleanVal()) {
			copyTo.setBooleanVal(copyFrom.getBooleanVal());
			setData = true;
		} else if(null != copyFrom.getDoubleVal() && null != copyTo.getDoubleVal()) {
			copyTo.setDoubleVal(copyFrom.getDoubleVal());
			setData = true;
		} else if(null != copyFrom.getFloatVal() && null != copyTo.getFloatVal()) {
			copyTo.setFloatVal(copyFrom.getFloatVal());
			setData = true;
		} else if(null != copyFrom.getLongVal() && null != copyTo.getLongVal()) {
			copyTo.setLongVal(copyFrom.getLongVal());
			setData = true;
		} else if(null != copyFrom.getShortVal() && null != copyTo.getShortVal()) {
			copyTo.setShortVal(copyFrom.getShortVal());
			setData = true;
		} else if(null != copyFrom.getUnsignedByte() && null != copyTo.getUnsignedByte()) {
			copyTo.setUnsignedByte(copyFrom.getUnsignedByte());
			setData = true;
		} else if(null != copyFrom.getUnsignedLong() && null != copyTo.getUnsignedLong()) {
			copyTo.setUnsignedLong(copyFrom.getUnsignedLong());
			setData = true;
		} else if(null != copyFrom.getUnsignedShort() && null != copyTo.getUnsignedShort()) {
			copyTo.setUnsignedShort(copyFrom.getUnsignedShort());
			setData = true;
		} else if(null != copyFrom.getBits() && null != copyTo.getBits()) {
			copyTo.setBits(copyFrom.getBits());
			setData = true;
		} else if(null != copyFrom.getDate() && null != copyTo.getDate()) {
			copyTo.setDate(copyFrom.getDate());
			setData = true;
		} else if(null != copyFrom.getHexBinary() && null != copyTo.getHexBinary()) {
			copyTo.setHexBinary(copyFrom.getHexBinary());
			setData = true;
		} else if(null != copyFrom.getObjref() && null != copyTo.getObjref()) {
			copyTo.setObjref(copyFrom.getObjref());
			setData = true;
		} else if(null != copyFrom.getOid() && null != copyTo.getOid()) {
			copyTo.setOid(copyFrom.getOid());
			setData = true;
		} else if(null != copyFrom.getString() && null != copyTo.getString() ) {
			// The setter receives the object returned by the source getter; whether that object is
			// shared or duplicated depends on the Data setters.
			copyTo.setString(copyFrom.getString());
			setData = true;
		} else if(null != copyFrom.getTime() && null != copyTo.getTime()) {
			copyTo.setTime(copyFrom.getTime());
			setData = true;
		}
		
		// Catches the case where source and target hold different kinds, or either has no slot
		// set, so a silent no-op cannot be taken for a copy.
		if(!setData) {
			throw new IllegalArgumentException("Failed to copy Data object data due to data type mismatch.");
		}
	}
	
	
	/**
	 * Converts the ArrayProp into a ValueList with an empty array of the specified size.
	 * @param arrayProp
	 * @return the new ValueList
	 */
	public static ValueList createArrayObject(ArrayProp arrayProp) {
		// The declared size becomes both the ArrayList's initial capacity and the loop count, so
		// the result holds exactly arraySize elements of the kind named by the prop. A size of 0
		// gives an empty array in the chosen slot. A negative size makes the ArrayList constructor
		// throw IllegalArgumentException.
		int arraySize = arrayProp.getSize();
		// The prop carries its element type in raw form; NMToken.getType maps it to the token
		// compared in the branches below, and a value that maps to no branch leaves the returned
		// ValueList with every slot unset.
		NMToken type = NMToken.getType(arrayProp.getType());
		ValueList valueList = new ValueList();
			
		// Raw ArrayList, filled with one element type per branch and then turned into a typed
		// array with toArray; the cast in each branch only holds because the loop added elements
		// of that exact type.
		ArrayList collection = new ArrayList(arraySize);
		
		if (type == NMToken.ARRAY) {
			for (int i = 0 ; i < arraySize ; i++) {
				// Recurses with the nested array description from the unique prop, building a
				// sub-ValueList per element. For a 2-by-3 array, this yields 2 ValueLists, each
				// holding 3 placeholders. The same nested ArrayProp is used for every element, so
				// all sub-arrays share one shape.
				collection.add(createArrayObject(arrayProp.getUniqueProp().getArrayProp()));
			}
			valueList.setArray((ValueList[]) collection.toArray(new ValueList[0]));
		} else if (type == NMToken.ATTRREF) {
			for (int i = 0 ; i < arraySize ; i++) {
				AttrRef value = new AttrRef();
				// Scalar and reference placeholders are created with nil set to true, so every
				// slot of a new array starts out empty.
				value.setNil(true);
				collection.add(value);
			}
			valueList.setAttrref((AttrRef[]) collection.toArray(new AttrRef[0]));
			
		} else if (type == NMToken.BACOID) {
			for (int i = 0 ; i < arraySize ; i++) {
				BACoid value = new BACoid();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setBACoid((BACoid[]) collection.toArray(new BACoid[0]));
			
		} else if (type == NMToken.BITS) {
			for (int i = 0 ; i < arraySize ; i++) {
				Bits value = new Bits();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setBits((Bits[]) collection.toArray(new Bits[0]));
			
		} else if (type == NMToken.BOOLEAN) {
			for (int i = 0 ; i < arraySize ; i++) {
				BooleanPointer value = new BooleanPointer();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setBooleanVal((BooleanPointer[]) collection.toArray(new BooleanPointer[0]));
			
		} else if (type == NMToken.DATE) {
			for (int i = 0 ; i < arraySize ; i++) {
				Date value = new Date();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setDate((Date[]) collection.toArray(new Date[0]));
			
		} else if (type == NMToken.DOUBLE) {
			for (int i = 0 ; i < arraySize ; i++) {
				DoublePointer value = new DoublePointer();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setDoubleVal((DoublePointer[]) collection.toArray(new DoublePointer[0]));
			
		} else if (type == NMToken.ENUM) {
			for (int i = 0 ; i < arraySize ; i++) {
				CCTEnum value = new CCTEnum();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setEnum((CCTEnum[]) collection.toArray(new CCTEnum[0]));
			
		} else if (type == NMToken.FLOAT) {
			for (int i = 0 ; i < arraySize ; i++) {
				FloatPointer value = new FloatPointer();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setFloatVal((FloatPointer[]) collection.toArray(new FloatPointer[0]));
			
		} else if (type == NMToken.HEXBINARY) {
			for (int i = 0 ; i < arraySize ; i++) {
				HexBinary value = new HexBinary();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setHexBinary((HexBinary[]) collection.toArray(new HexBinary[0]));
			
		} else if (type == NMToken.LIST) {
			for (int i = 0 ; i < arraySize ; i++) {
				CCTList value = new CCTList();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setList((CCTList[]) collection.toArray(new CCTList[0]));
			
		} else if (type == NMToken.LISTOF) {
			for (int i = 0 ; i < arraySize ; i++) {
				// LISTOF, NONE and NUMERIC elements are added straight from their constructors
				// with no nil flag, unlike addEmptyElement, which sets the Integer nil flag on new
				// LISTOF entries.
				ValueList value = new ValueList();
				collection.add(value);
			}
			valueList.setListof((ValueList[]) collection.toArray(new ValueList[0]));
			
		} else if (type == NMToken.LONG) {
			for (int i = 0 ; i < arraySize ; i++) {
				LongPointer value = new LongPointer();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setLongVal((LongPointer[]) collection.toArray(new LongPointer[0]));
			
		} else if (type == NMToken.NONE) {
			for (int i = 0 ; i < arraySize ; i++) {
				None value = new None();
				collection.add(value);
			}
			valueList.setNone((None[]) collection.toArray(new None[0]));
			
		} else if (type == NMToken.NUMERIC) {
			for (int i = 0 ; i < arraySize ; i++) {
				Numeric value = new Numeric();
				collection.add(value);
			}
			valueList.setNumeric((Numeric[]) collection.toArray(new Numeric[0]));
			
		} else if (type == NMToken.OBJREF) {
			for (int i = 0 ; i < arraySize ; i++) {
				ObjRef value = new ObjRef();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setObjref((ObjRef[]) collection.toArray(new ObjRef[0]));
			
		} else if (type == NMToken.OID) {
			for (int i = 0 ; i < arraySize ; i++) {
				Oid value = new Oid();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setOid((Oid[]) collection.toArray(new Oid[0]));
			
		} else if (type == NMToken.SHORT) {
			for (int i = 0 ; i < arraySize ; i++) {
				ShortPointer value = new ShortPointer();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setShortVal((ShortPointer[]) collection.toArray(new ShortPointer[0]));
			
		} else if (type == NMToken.STRING) {
			for (int i = 0 ; i < arraySize ; i++) {
				DomainString value = new DomainString();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setString((DomainString[]) collection.toArray(new DomainString[0]));
				
		} else if (type == NMToken.STRUCT) {
			for (int i = 0 ; i < arraySize ; i++) {
				// Each element is a separate Struct built by createNewStructObject from the same
				// StructProp, so all elements have the same member layout but share no element
				// objects.
				collection.add(createNewStructObject(arrayProp.getUniqueProp().getStructProp()));
			}
			valueList.setStruct((Struct[]) collection.toArray(new Struct[0]));
			
		} else if (type == NMToken.TIME) {
			for (int i = 0 ; i < arraySize ; i++) {
				Time value = new Time();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setTime((Time[]) collection.toArray(new Time[0]));
			
		} else if (type == NMToken.UNSIGNEDBYTE) {
			for (int i = 0 ; i < arraySize ; i++) {
				IntegerPointer value = new IntegerPointer();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setUnsignedByte((IntegerPointer[]) collection.toArray(new IntegerPointer[0]));
			
		} else if (type == NMToken.UNSIGNEDLONG) {
			for (int i = 0 ; i < arraySize ; i++) {
				LongPointer value = new LongPointer();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setUnsignedLong((LongPointer[]) collection.toArray(new LongPointer[0]));
			
		} else if (type == NMToken.UNSIGNEDSHORT) {
			for (int i = 0 ; i < arraySize ; i++) {
				IntegerPointer value = new IntegerPointer();
				value.setNil(true);
				collection.add(value);
			}
			valueList.setUnsignedShort((IntegerPointer[]) collection.toArray(new IntegerPointer[0]));
			
		}

		// Always returns a new ValueList, never null, even when the type matched no branch.
		return valueList;
	}

	/**
	 * Creates a Struct node for the given StructProp.
	 * @param structProp
	 * @return the new Struct
	 */
	public static Struct createNewStructObject(StructProp structProp) {
		// Walks the element descriptions in iteration order and builds one StructElement per
		// description, so the Struct's elements line up with the StructProp's element list by
		// position. Recursion ends when a nested description holds no further ARRAY or STRUCT
		// types.
		Iterator itr = structProp.getStructElementProp().iterator();
		ArrayList structElementList = new ArrayList();
		
		// An empty element-prop collection yields a Struct whose element list is empty rather than
		// null.
		while (itr.hasNext()) {
			StructElementProp seProp = (StructElementProp) itr.next();			
			structElementList.add(createStructElement(seProp));
		}
				
		Struct struct = new Struct();
		// The list is handed to the new Struct only after it is fully built, so the Struct is
		// never seen partly filled.
		struct.setStructElement(structElementList);
		
		return struct;
	}
	
	
	/**
	 * Creates a StructElement node for the given StructElementProp.
	 * @param prop
	 * @return the new StructElement
	 */
	public static StructElement createStructElement(StructElementProp prop) {
		// Puts exactly one placeholder into the new StructElement, in the slot chosen by the
		// prop's type. ARRAY and STRUCT recurse through createArrayObject and
		// createNewStructObject using the prop's unique prop, and most other kinds get a new
		// wrapper with nil set to true. An unrecognised type returns a StructElement with no slot
		// set.
		StructElement structElement = new StructElement();
		
		NMToken type = NMToken.getType(prop.getType());
		if (type == NMToken.ARRAY) {
			// For an ARRAY member, the whole nested array is built up front at its declared size,
			// so a struct holding an array of 5 members gets 5 nil placeholders at once.
			structElement.setArray(createArrayObject(prop.getUniqueProp().getArrayProp()));
		} else if (type == NMToken.ATTRREF) {
			AttrRef attrRef = new AttrRef();
			attrRef.setNil(true);
			structElement.setAttrref(attrRef);
		} else if (type == NMToken.BACOID) {
			BACoid value = new BACoid();
			value.setNil(true);
			structElement.setBACoid(value);
		} else if (type == NMToken.BITS) {
			Bits value = new Bits();
			value.setNil(true);
			structElement.setBits(value);
		} else if (type == NMToken.BOOLEAN) {
			BooleanPointer value = new BooleanPointer();
			value.setNil(true);
			structElement.setBooleanVal(value);
		} else if (type == NMToken.DATE) {
			Date value = new Date();
			value.setNil(true);
			structElement.setDate(value);
		} else if (type == NMToken.DOUBLE) {
			DoublePointer value = new DoublePointer();
			value.setNil(true);
			structElement.setDoubleVal(value);
		} else if (type == NMToken.ENUM) {
			CCTEnum value = new CCTEnum();
			value.setNil(true);
			structElement.setEnum(value);
		} else if (type == NMToken.FLOAT) {
			FloatPointer value = new FloatPointer();
			value.setNil(true);
			structElement.setFloatVal(value);
		} else if (type == NMToken.HEXBINARY) {
			HexBinary value = new HexBinary();
			value.setNil(true);
			structElement.setHexBinary(value);
		} else if (type == NMToken.LIST) {
			CCTList value = new CCTList();
			value.setNil(true);
			structElement.setList(value);
		} else if (type == NMToken.LISTOF) {
			// A LISTOF member gets an empty ValueList with no nil flag and no element kind set, so
			// addEmptyElement can grow it later.
			ValueList value = new ValueList();
			structElement.setListof(value);
		} else if (type == NMToken.LONG) {
			LongPointer value = new LongPointer();
			value.setNil(true);
			structElement.setLongVal(value);
		} else if (type == NMToken.NONE) {
			// NONE and NUMERIC take a String here rather than a wrapper object, so these two slots
			// are filled with an empty string literal instead of a nil-marked value.
			structElement.setNone("");
		} else if (type == NMToken.NUMERIC) {
			structElement.setNumeric("");
		} else if (type == NMToken.OBJREF) {
			ObjRef value = new ObjRef();
			value.setNil(true);
			structElement.setObjref(value);
		} else if (type == NMToken.OID) {
			Oid value = new Oid();
			value.setNil(true);
			structElement.setOid(value);
		} else if (type == NMToken.SHORT) {
			ShortPointer value = new ShortPointer();
			value.setNil(true);
			structElement.setShortVal(value);
		} else if (type == NMToken.STRING) {
			DomainString value = new DomainString();
			value.setNil(true);
			structElement.setString(value);
		} else if (type == NMToken.STRUCT) {
			// A nested STRUCT member is expanded right away, and createNewStructObject recurses
			// into its own members.
			structElement.setStruct(createNewStructObject(prop.getUniqueProp().getStructProp()));
		} else if (type == NMToken.TIME) {
			Time value = new Time();
			value.setNil(true);
			structElement.setTime(value);
		} else if (type == NMToken.UNSIGNEDBYTE) {
			IntegerPointer value = new IntegerPointer();
			value.setNil(true);
			structElement.setUnsignedByte(value);
		} else if (type == NMToken.UNSIGNEDLONG) {
			LongPointer value = new LongPointer();
			value.setNil(true);
			structElement.setUnsignedLong(value);
		} else if (type == NMToken.UNSIGNEDSHORT) {
			IntegerPointer value = new IntegerPointer();
			value.setNil(true);
			structElement.setUnsignedShort(value);
		}
		
		return structElement;
	}
	
	/**
	 * Return the error string for the code of the given error.
	 * 
	 * @param error
	 * @return the error name
	 */
	public static String getErrorString(CCTError error) {
		// Looks the name up by the error's numeric code, so two CCTError objects with the same
		// code get the same string.
		return DictionaryUtil.getErrorName(error.getCode());
	}
	
	/**
	 * Removes the element at the specific index from the first list type that is set.
	 * @param valueList
	 * @param index
	 * @return the updated ValueList, or null if no list type is set
	 */
	public static ValueList removeElement(ValueList valueList, int index) {
		// Removes the element at index from the first non-null slot, tested in the order below,
		// and returns the same ValueList with that slot replaced by an array one shorter. Only
		// that slot is changed, even if other slots are also non-null. The index must lie between
		// 0 and length minus 1. Outside that range, System.arraycopy throws
		// IndexOutOfBoundsException, and an empty array fails when the array of length -1 is
		// created.
		if (valueList.getArray() != null) {
			ValueList [] list = valueList.getArray();
			ValueList [] ret = new ValueList [list.length - 1];
			// The first copy keeps elements 0 to index-1 at the same positions.
			System.arraycopy(list, 0, ret, 0, index);
			// The second copy shifts the tail left by one. For length 4 and index 1, ret has
			// length 3: the first copy moves list[0], then this copy moves list[2] and list[3]
			// into ret[1] and ret[2], a count of 3 - 1 = 2. For the last index, the count is 0 and
			// only the first copy does work.
			System.arraycopy(list, index + 1, ret, index, ret.length - index);
			valueList.setArray(ret);
			return valueList;
		} else if (valueList.getAttrref() != null) {
			AttrRef [] list = valueList.getAttrref();
			AttrRef [] ret = new AttrRef [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length - index);
			valueList.setAttrref(ret);
			return valueList;
		} else if (valueList.getBACoid() != null) {
			BACoid [] list = valueList.getBACoid();
			BACoid [] ret = new BACoid [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setBACoid(ret);
			return valueList;
		} else if (valueList.getBits() != null) {
			Bits [] list = valueList.getBits();
			Bits [] ret = new Bits [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setBits(ret);
			return valueList;
		} else if (valueList.getBooleanVal() != null) {
			BooleanPointer [] list = valueList.getBooleanVal();
			BooleanPointer [] ret = new BooleanPointer [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setBooleanVal(ret);
			return valueList;
		} else if (valueList.getDate() != null) {
			Date [] list = valueList.getDate();
			Date [] ret = new Date [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setDate(ret);
			return valueList;
		} else if (valueList.getDoubleVal() != null) {
			DoublePointer [] list = valueList.getDoubleVal();
			DoublePointer [] ret = new DoublePointer [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setDoubleVal(ret);
			return valueList;
		} else if (valueList.getEnum() != null) {
			CCTEnum [] list = valueList.getEnum();
			CCTEnum [] ret = new CCTEnum [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setEnum(ret);
			return valueList;
		} else if (valueList.getFloatVal() != null) {
			FloatPointer [] list = valueList.getFloatVal();
			FloatPointer [] ret = new FloatPointer [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setFloatVal(ret);
			return valueList;
		} else if (valueList.getHexBinary() != null) {
			HexBinary [] list = valueList.getHexBinary();
			HexBinary [] ret = new HexBinary [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setHexBinary(ret);
			return valueList;
		} else if (valueList.getList() != null) {
			CCTList [] list = valueList.getList();
			CCTList [] ret = new CCTList [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setList(ret);
			return valueList;
		} else if (valueList.getListof() != null) {
			ValueList [] list = valueList.getListof();
			ValueList [] ret = new ValueList [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setListof(ret);
			return valueList;
		} else if (valueList.getLongVal() != null) {
			LongPointer [] list = valueList.getLongVal();
			LongPointer [] ret = new LongPointer [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setLongVal(ret);
			return valueList;
		} else if (valueList.getNone() != null) {
			None [] list = valueList.getNone();
			None [] ret = new None [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setNone(ret);
			return valueList;
		} else if (valueList.getNumeric() != null) {
			Numeric [] list = valueList.getNumeric();
			Numeric [] ret = new Numeric [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setNumeric(ret);
			return valueList;
		} else if (valueList.getObjref() != null) {
			ObjRef [] list = valueList.getObjref();
			ObjRef [] ret = new ObjRef [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setObjref(ret);
			return valueList;
		} else if (valueList.getOid() != null) {
			Oid [] list = valueList.getOid();
			Oid [] ret = new Oid [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setOid(ret);
			return valueList;
		} else if (valueList.getShortVal() != null) {
			ShortPointer [] list = valueList.getShortVal();
			ShortPointer [] ret = new ShortPointer [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setShortVal(ret);
			return valueList;
		} else if (valueList.getString() != null) {
			DomainString [] list = valueList.getString();
			DomainString [] ret = new DomainString [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setString(ret);
			return valueList;
		} else if (valueList.getStruct() != null) {
			Struct [] list = valueList.getStruct();
			Struct [] ret = new Struct [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index );
			System.arraycopy(list, index + 1, ret, index, ret.length  - index );
			valueList.setStruct(ret);
			return valueList;
		} else if (valueList.getTime() != null) {
			Time [] list = valueList.getTime();
			Time [] ret = new Time [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setTime(ret);	
			return valueList;
		} else if (valueList.getUnsignedByte() != null) {
			IntegerPointer [] list = valueList.getUnsignedByte();
			IntegerPointer [] ret = new IntegerPointer [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setUnsignedByte(ret);	
			return valueList;
		} else if (valueList.getUnsignedLong() != null) {
			LongPointer [] list = valueList.getUnsignedLong();
			LongPointer [] ret = new LongPointer [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setUnsignedLong(ret);	
			return valueList;
		} else if (valueList.getUnsignedShort() != null) {
			IntegerPointer [] list = valueList.getUnsignedShort();
			IntegerPointer [] ret = new IntegerPointer [list.length - 1];
			System.arraycopy(list, 0, ret, 0, index);
			System.arraycopy(list, index + 1, ret, index, ret.length  - index);
			valueList.setUnsignedShort(ret);	
			return valueList;
		}
		// Reached when every slot is null; nothing is changed, and null tells the caller there was
		// no list to shrink.
		return null;
	}
	
	/**
	 * Builds a display name for the given Command.
	 * If the command has an enum with set and content, the dictionary enum item name is used.
	 * Without an enum, the dictionary command name for the user id is used when a user id is present.
	 * Otherwise the user command name is returned.
	 * This is not a generic toString method.
	 *   
	 * @param aCommand
	 * @return the command name, or an empty string for a null command
	 */
	
	public static String toString(Command aCommand){
		// Stays empty only when aCommand is null; otherwise it starts as the user command name and
		// is replaced only if a dictionary lookup applies.
		String s = "";
		if(aCommand != null){
			s = aCommand.getUserCmdName();
			// Without an enum, a present user id takes priority over the user command name. The id
			// is parsed with Integer.parseInt, so a non-numeric id throws NumberFormatException
			// instead of falling back to the user command name.
			if(null == aCommand.getEnum())
			{
				if(aCommand.getUserId() != null){
					s = DictionaryUtil.getCommandName(Integer.parseInt(aCommand.getUserId()));
				}
			}
			else
			{
				// With an enum, both the set and the content must be non-null for the dictionary
				// enum item to be used, and the content is parsed as an int. If either is missing,
				// the user command name is kept, and the user id is not consulted at all in this
				// branch.
				if(aCommand.getEnum().getSet() != null && aCommand.getEnum().getContent() != null)
					s = DictionaryUtil.getEnumItem(aCommand.getEnum().getSet(), Integer.parseInt(aCommand.getEnum().getContent()));
				
			}
		}

		// May be null when aCommand is non-null, since it passes on whatever getUserCmdName or the
		// DictionaryUtil lookups return.
		return s;
	}
	
	
}
