/*
 * Holds one value list as a set of typed arrays, one per element type. Each setter also records
 * its array as the current value and clears a nil marker that starts at 1, so a fresh instance
 * reads as nil until something is set. The copy constructor, and clone through it, rebuild every
 * non-null array element by element with each element type's copy constructor, recursing into
 * nested lists. Equality and hashing look only at the typed arrays, while the text form prints
 * only the current value. getMappingString hands out a static mapping string built from this
 * class's field bindings followed by fragments taken from the element types.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Arrays;

/**
 * Implements Mappable through getMappingString and CanClone through clone. No setter checks or
 * clears the other arrays, so several typed arrays can be set at once, and each setter call makes
 * its own array the current value.
 */
public class ValueList implements Mappable, CanClone
{
    /**
     * Both array and listof hold nested ValueList instances; they are copied, hashed and compared
     * recursively, and the mapping binds them to the separate XML names array and listof.
     */
    private ValueList[] array;
    private AttrRef[] attrref;
    /**
     * Exposed as getBACoid/setBACoid and bound to the XML name BACoid in the mapping.
     */
    private BACoid[] bACoid;
    private CCTList[] list;
    /**
     * Exposed as getEnum/setEnum and declared as the field enum in the mapping, not enumVal.
     */
    private CCTEnum[] enumVal;
    private ValueList[] listof;
    private Struct[] struct;
    /**
     * setNone stores this array but does not make it the current value; an empty String array
     * takes its place.
     */
    private None[] none;
    private Numeric[] numeric;
    private BooleanPointer[] booleanVal;
    private DoublePointer[] doubleVal;
    private FloatPointer[] floatVal;
    private LongPointer[] longVal;
    private ShortPointer[] shortVal;
    /**
     * unsignedLong shares the LongPointer element type with longVal, and unsignedShort and
     * unsignedByte share IntegerPointer, so only the field and its XML name tell them apart.
     */
    private LongPointer[] unsignedLong;
    private IntegerPointer[] unsignedShort;
    private IntegerPointer[] unsignedByte;
    private Bits[] bits;
    /**
     * Date and Time resolve to this package's own types, since only java.util.Arrays is imported
     * from java.util.
     */
    private Date[] date;
    private HexBinary[] hexBinary;
    private ObjRef[] objref;
    private Oid[] oid;
    private DomainString[] string;
    private Time[] time;
    /**
     * Last array passed to any setter, or to setCurValue directly. Only toString reads it; equals
     * and hashCode leave it out, and the copy constructor rebuilds it only as a side effect of the
     * setters it calls.
     */
    private Object[] curValue;
    /**
     * isNil is true only while this holds exactly 1; a null or any other number reads as not nil.
     */
    private Integer nil = 1; // by default is must be for a null value -- these will be cleared when a value is set

    /**
     * Leaves every typed array and curValue null with nil at 1, so isNil answers true.
     */
    public ValueList()
    {
        super();
    }

    /**
     * Installs each copied array through its setter, so the copy's curValue ends up as the last
     * non-null array in this order, with unsignedShort last, and not necessarily the source's
     * curValue. For example, a source that set string and then numeric ends with string as the
     * copy's current value, because string is copied after numeric.
     */
    public ValueList(final ValueList i_list)
    {
        this();
        // A null source yields an empty list that keeps nil at 1.
        if (i_list != null)
        {
            // Every block below follows this pattern and is skipped when the source array is null,
            // leaving the copy's field null and its nil marker untouched.
            if (i_list.getArray() != null)
            {
                // The copy keeps the source's length and order; an empty source array gives an
                // empty copy, which still clears nil through the setter.
                final ValueList[] l_oldlist = i_list.getArray();
                final ValueList[] l_newlist = new ValueList[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    // Recurses into each nested ValueList; a null element becomes a new empty
                    // ValueList that reads as nil, because the copy constructor ignores a null
                    // source.
                    l_newlist[j] = new ValueList(l_oldlist[j]);
                }
                this.setArray(l_newlist);
            }
            if (i_list.getAttrref() != null)
            {
                final AttrRef[] l_oldlist = i_list.getAttrref();
                final AttrRef[] l_newlist = new AttrRef[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new AttrRef(l_oldlist[j]);
                }
                this.setAttrref(l_newlist);
            }
            if (i_list.getBACoid() != null)
            {
                final BACoid[] l_oldlist = i_list.getBACoid();
                final BACoid[] l_newlist = new BACoid[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new BACoid(l_oldlist[j]);
                }
                this.setBACoid(l_newlist);
            }
            if (i_list.getBits() != null)
            {
                final Bits[] l_oldlist = i_list.getBits();
                final Bits[] l_newlist = new Bits[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new Bits(l_oldlist[j]);
                }
                this.setBits(l_newlist);
            }
            if (i_list.getBooleanVal() != null)
            {
                final BooleanPointer[] l_oldlist = i_list.getBooleanVal();
                final BooleanPointer[] l_newlist = new BooleanPointer[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new BooleanPointer(l_oldlist[j]);
                }
                this.setBooleanVal(l_newlist);
            }
            if (i_list.getDate() != null)
            {
                final Date[] l_oldlist = i_list.getDate();
                final Date[] l_newlist = new Date[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new Date(l_oldlist[j]);
                }
                this.setDate(l_newlist);
            }
            if (i_list.getDoubleVal() != null)
            {
                final DoublePointer[] l_oldlist = i_list.getDoubleVal();
                final DoublePointer[] l_newlist = new DoublePointer[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new DoublePointer(l_oldlist[j]);
                }
                this.setDoubleVal(l_newlist);
            }
            if (i_list.getEnum() != null)
            {
                final CCTEnum[] l_oldlist = i_list.getEnum();
                final CCTEnum[] l_newlist = new CCTEnum[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new CCTEnum(l_oldlist[j]);
                }
                this.setEnum(l_newlist);
            }
            if (i_list.getFloatVal() != null)
            {
                final FloatPointer[] l_oldlist = i_list.getFloatVal();
                final FloatPointer[] l_newlist = new FloatPointer[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new FloatPointer(l_oldlist[j]);
                }
                this.setFloatVal(l_newlist);
            }
            if (i_list.getHexBinary() != null)
            {
                final HexBinary[] l_oldlist = i_list.getHexBinary();
                final HexBinary[] l_newlist = new HexBinary[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new HexBinary(l_oldlist[j]);
                }
                this.setHexBinary(l_newlist);
            }
            if (i_list.getList() != null)
            {
                final CCTList[] l_oldlist = i_list.getList();
                final CCTList[] l_newlist = new CCTList[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new CCTList(l_oldlist[j]);
                }
                this.setList(l_newlist);
            }
            if (i_list.getListof() != null)
            {
                final ValueList[] l_oldlist = i_list.getListof();
                final ValueList[] l_newlist = new ValueList[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new ValueList(l_oldlist[j]);
                }
                this.setListof(l_newlist);
            }
            if (i_list.getLongVal() != null)
            {
                final LongPointer[] l_oldlist = i_list.getLongVal();
                final LongPointer[] l_newlist = new LongPointer[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new LongPointer(l_oldlist[j]);
                }
                this.setLongVal(l_newlist);
            }
            if (i_list.getNone() != null)
            {
                final None[] l_oldlist = i_list.getNone();
                final None[] l_newlist = new None[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new None(l_oldlist[j]);
                }
                // setNone makes an empty String array the current value, so any later non-null
                // array in this sequence replaces it.
                this.setNone(l_newlist);
            }
            // Copies the source's nil marker after the blocks above may have cleared it. Any array
            // copied below that is non-null clears it again through its setter, so the copy keeps
            // the source's marker only when those arrays are all null.
            this.setNil(i_list.getNil());
            if (i_list.getNumeric() != null)
            {
                final Numeric[] l_oldlist = i_list.getNumeric();
                final Numeric[] l_newlist = new Numeric[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new Numeric(l_oldlist[j]);
                }
                this.setNumeric(l_newlist);
            }
            if (i_list.getObjref() != null)
            {
                final ObjRef[] l_oldlist = i_list.getObjref();
                final ObjRef[] l_newlist = new ObjRef[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new ObjRef(l_oldlist[j]);
                }
                this.setObjref(l_newlist);
            }
            if (i_list.getOid() != null)
            {
                final Oid[] l_oldlist = i_list.getOid();
                final Oid[] l_newlist = new Oid[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new Oid(l_oldlist[j]);
                }
                this.setOid(l_newlist);
            }
            if (i_list.getShortVal() != null)
            {
                final ShortPointer[] l_oldlist = i_list.getShortVal();
                final ShortPointer[] l_newlist = new ShortPointer[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new ShortPointer(l_oldlist[j]);
                }
                this.setShortVal(l_newlist);
            }
            if (i_list.getString() != null)
            {
                final DomainString[] l_oldlist = i_list.getString();
                final DomainString[] l_newlist = new DomainString[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new DomainString(l_oldlist[j]);
                }
                this.setString(l_newlist);
            }
            if (i_list.getStruct() != null)
            {
                final Struct[] l_oldlist = i_list.getStruct();
                final Struct[] l_newlist = new Struct[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new Struct(l_oldlist[j]);
                }
                this.setStruct(l_newlist);
            }
            if (i_list.getTime() != null)
            {
                final Time[] l_oldlist = i_list.getTime();
                final Time[] l_newlist = new Time[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new Time(l_oldlist[j]);
                }
                this.setTime(l_newlist);
            }
            if (i_list.getUnsignedByte() != null)
            {
                final IntegerPointer[] l_oldlist = i_list.getUnsignedByte();
                final IntegerPointer[] l_newlist = new IntegerPointer[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new IntegerPointer(l_oldlist[j]);
                }
                this.setUnsignedByte(l_newlist);
            }
            if (i_list.getUnsignedLong() != null)
            {
                final LongPointer[] l_oldlist = i_list.getUnsignedLong();
                final LongPointer[] l_newlist = new LongPointer[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new LongPointer(l_oldlist[j]);
                }
                this.setUnsignedLong(l_newlist);
            }
            if (i_list.getUnsignedShort() != null)
            {
                final IntegerPointer[] l_oldlist = i_list.getUnsignedShort();
                final IntegerPointer[] l_newlist = new IntegerPointer[l_oldlist.length];
                for (int j = 0; j < l_oldlist.length; j++)
                {
                    l_newlist[j] = new IntegerPointer(l_oldlist[j]);
                }
                // Being last, a non-null unsignedShort array always becomes the copy's curValue.
                this.setUnsignedShort(l_newlist);
            }
        }
    }

    /**
     * Builds the result with the copy constructor rather than super.clone, so it is always a plain
     * ValueList, even for a subclass instance, with the curValue and nil outcome described there.
     */
    public Object clone()
    {
        return new ValueList(this);
    }

    /**
     * Returns the full combined mapping, not just this class's own fragment in CLASS_MAPPING_BASE.
     */
    public String getMappingString()
    {
        return ValueList.CLASS_MAPPING_DESC;
    }

    public int hashCode()
    {
        // The hash starts from the class name's hash and adds one term per non-null typed array.
        // int addition wraps on overflow, and the order of the terms does not change the sum.
        int l_hashCode = ValueList.class.getName().hashCode();

        // Arrays.hashCode starts at 1 and folds each element in as 31 * result + element hash. An
        // empty array therefore adds 1, a one-element array holding e adds 31 + e.hashCode(), and
        // a null array adds nothing, which keeps null and empty apart just as equals does.
        if (null != this.getArray())
        {
            // For array and listof, hashing each element calls this method on the nested
            // ValueList.
            l_hashCode += Arrays.hashCode(this.getArray());
        }
        if (null != this.getAttrref())
        {
            l_hashCode += Arrays.hashCode(this.getAttrref());
        }
        if (null != this.getBACoid())
        {
            l_hashCode += Arrays.hashCode(this.getBACoid());
        }
        if (null != this.getList())
        {
            l_hashCode += Arrays.hashCode(this.getList());
        }
        if (null != this.getEnum())
        {
            l_hashCode += Arrays.hashCode(this.getEnum());
        }
        if (null != this.getListof())
        {
            l_hashCode += Arrays.hashCode(this.getListof());
        }
        if (null != this.getStruct())
        {
            l_hashCode += Arrays.hashCode(this.getStruct());
        }
        if (null != this.getNone())
        {
            l_hashCode += Arrays.hashCode(this.getNone());
        }
        if (null != this.getNumeric())
        {
            l_hashCode += Arrays.hashCode(this.getNumeric());
        }
        if (null != this.getBooleanVal())
        {
            l_hashCode += Arrays.hashCode(this.getBooleanVal());
        }
        if (null != this.getDoubleVal())
        {
            l_hashCode += Arrays.hashCode(this.getDoubleVal());
        }
        if (null != this.getFloatVal())
        {
            l_hashCode += Arrays.hashCode(this.getFloatVal());
        }
        if (null != this.getLongVal())
        {
            l_hashCode += Arrays.hashCode(this.getLongVal());
        }
        if (null != this.getShortVal())
        {
            l_hashCode += Arrays.hashCode(this.getShortVal());
        }
        if (null != this.getUnsignedByte())
        {
            l_hashCode += Arrays.hashCode(this.getUnsignedByte());
        }
        if (null != this.getUnsignedLong())
        {
            l_hashCode += Arrays.hashCode(this.getUnsignedLong());
        }
        if (null != this.getUnsignedShort())
        {
            l_hashCode += Arrays.hashCode(this.getUnsignedShort());
        }
        if (null != this.getBits())
        {
            l_hashCode += Arrays.hashCode(this.getBits());
        }
        if (null != this.getDate())
        {
            l_hashCode += Arrays.hashCode(this.getDate());
        }
        if (null != this.getHexBinary())
        {
            l_hashCode += Arrays.hashCode(this.getHexBinary());
        }
        if (null != this.getObjref())
        {
            l_hashCode += Arrays.hashCode(this.getObjref());
        }
        if (null != this.getOid())
        {
            l_hashCode += Arrays.hashCode(this.getOid());
        }
        if (null != this.getString())
        {
            l_hashCode += Arrays.hashCode(this.getString());
        }
        if (null != this.getTime())
        {
            l_hashCode += Arrays.hashCode(this.getTime());
        }
        // curValue and nil are not part of the hash, matching equals, so equal lists always hash
        // alike.
        return l_hashCode;
    }

    /**
     * Prints only the current value, so after setNone it prints [] and after several setters only
     * the last array shows.
     */
    public String toString()
    {
        if (curValue == null)
        {
            return "null";
        }
        // Each element prints through its own toString; nested ValueList elements print their own
        // current value.
        return Arrays.toString(curValue);
    }

    /**
     * Two lists are equal when every typed array matches under Arrays.equals, meaning both are
     * null, or both have the same length with equal elements in order. curValue and nil are
     * ignored, so a fresh list and one given only null arrays compare equal even though only the
     * first is nil.
     */
    public boolean equals(final Object obj)
    {
        // A null argument or another type fails the instanceof test and returns false, while a
        // subclass instance passes.
        if (obj instanceof ValueList)
        {
            final ValueList l_ValueList = (ValueList) obj;

            // The && chain stops at the first differing array; its order differs from the field
            // order but does not change the result. Elements of listof and array are compared by
            // this method recursively.
            return Arrays.equals(this.getNone(), l_ValueList.getNone()) 
            	&& Arrays.equals(this.getBooleanVal(), l_ValueList.getBooleanVal())
                && Arrays.equals(this.getUnsignedLong(), l_ValueList.getUnsignedLong())
                && Arrays.equals(this.getLongVal(), l_ValueList.getLongVal())
                && Arrays.equals(this.getFloatVal(), l_ValueList.getFloatVal())
                && Arrays.equals(this.getDoubleVal(), l_ValueList.getDoubleVal())
                && Arrays.equals(this.getHexBinary(), l_ValueList.getHexBinary())
                && Arrays.equals(this.getString(), l_ValueList.getString())
                && Arrays.equals(this.getBits(), l_ValueList.getBits())
                && Arrays.equals(this.getEnum(), l_ValueList.getEnum())
                && Arrays.equals(this.getDate(), l_ValueList.getDate())
                && Arrays.equals(this.getTime(), l_ValueList.getTime())
                && Arrays.equals(this.getBACoid(), l_ValueList.getBACoid())
                && Arrays.equals(this.getUnsignedByte(), l_ValueList.getUnsignedByte())
                && Arrays.equals(this.getShortVal(), l_ValueList.getShortVal())
                && Arrays.equals(this.getUnsignedShort(), l_ValueList.getUnsignedShort())
                && Arrays.equals(this.getOid(), l_ValueList.getOid())
                && Arrays.equals(this.getStruct(), l_ValueList.getStruct())
                && Arrays.equals(this.getObjref(), l_ValueList.getObjref())
                && Arrays.equals(this.getAttrref(), l_ValueList.getAttrref())
                && Arrays.equals(this.getNumeric(), l_ValueList.getNumeric())
                && Arrays.equals(this.getListof(), l_ValueList.getListof())
                && Arrays.equals(this.getList(), l_ValueList.getList()) 
                && Arrays.equals(this.getArray(), l_ValueList.getArray());
        }
        return false;
    }

    /**
     * Getters hand out the stored array itself, so writing into it changes this list without going
     * through a setter and without touching curValue or nil.
     */
    public ValueList[] getArray()
    {
        return array;
    }

    public AttrRef[] getAttrref()
    {
        return attrref;
    }

    public BACoid[] getBACoid()
    {
        return bACoid;
    }

    public Bits[] getBits()
    {
        return bits;
    }

    public BooleanPointer[] getBooleanVal()
    {
        return booleanVal;
    }

    /**
     * Returns whatever was last passed to setCurValue; after setNone this is an empty String array
     * rather than the None array.
     */
    public Object[] getCurValue()
    {
        return curValue;
    }

    public Date[] getDate()
    {
        return date;
    }

    public DoublePointer[] getDoubleVal()
    {
        return doubleVal;
    }

    public CCTEnum[] getEnum()
    {
        return enumVal;
    }

    public FloatPointer[] getFloatVal()
    {
        return floatVal;
    }

    public HexBinary[] getHexBinary()
    {
        return hexBinary;
    }

    public CCTList[] getList()
    {
        return list;
    }

    public ValueList[] getListof()
    {
        return listof;
    }

    public LongPointer[] getLongVal()
    {
        return longVal;
    }

    /**
     * Null once any setter has run, unless setNil later put a value back.
     */
    public Integer getNil()
    {
        return nil;
    }

    public None[] getNone()
    {
        return none;
    }

    public Numeric[] getNumeric()
    {
        return numeric;
    }

    public ObjRef[] getObjref()
    {
        return objref;
    }

    public Oid[] getOid()
    {
        return oid;
    }

    public ShortPointer[] getShortVal()
    {
        return shortVal;
    }

    public DomainString[] getString()
    {
        return string;
    }

    public Struct[] getStruct()
    {
        return struct;
    }

    public Time[] getTime()
    {
        return time;
    }

    public IntegerPointer[] getUnsignedByte()
    {
        return unsignedByte;
    }

    public LongPointer[] getUnsignedLong()
    {
        return unsignedLong;
    }

    public IntegerPointer[] getUnsignedShort()
    {
        return unsignedShort;
    }

    /**
     * For example, a new instance holds 1 and answers true; after setDate(x) the marker is null
     * and it answers false; after setNil(0) it also answers false.
     */
    public boolean isNil()
    {
        // The null check has to come first because calling intValue on a null marker would throw.
        if (getNil() == null)
        {
            return false;
        }
        return getNil().intValue() == 1;
    }

    /**
     * Each setter from here on stores the array and then calls setCurValue with it. The last
     * setter called therefore decides curValue, and every setter clears the nil marker, even when
     * it is passed null.
     */
    public void setArray(final ValueList[] newArray)
    {
        array = newArray;
        this.setCurValue(array);
    }

    public void setAttrref(final AttrRef[] newAttrref)
    {
        attrref = newAttrref;
        this.setCurValue(attrref);
    }

    public void setBACoid(final BACoid[] newBACoid)
    {
        bACoid = newBACoid;
        this.setCurValue(bACoid);
    }

    public void setBits(final Bits[] bits)
    {
        this.bits = bits;
        this.setCurValue(bits);
    }

    public void setBooleanVal(final BooleanPointer[] newBooleanVal)
    {
        booleanVal = newBooleanVal;
        this.setCurValue(booleanVal);
    }

    /**
     * Public, so a caller can set a current value that matches no typed array; equals and hashCode
     * would not see it.
     */
    public void setCurValue(final Object[] curValue)
    {
        // setting any value clears the nil marker
        setNil(null);

        // Kept by reference, so after a typed setter it is the same array object as that field.
        this.curValue = curValue;
    }

    public void setDate(final Date[] date)
    {
        this.date = date;
        this.setCurValue(date);
    }

    public void setDoubleVal(final DoublePointer[] newDoubleVal)
    {
        doubleVal = newDoubleVal;
        this.setCurValue(doubleVal);
    }

    public void setEnum(final CCTEnum[] newEnum)
    {
        enumVal = newEnum;
        this.setCurValue(enumVal);
    }

    public void setFloatVal(final FloatPointer[] newFloatVal)
    {
        floatVal = newFloatVal;
        this.setCurValue(floatVal);
    }

    public void setHexBinary(final HexBinary[] hexBinary)
    {
        this.hexBinary = hexBinary;
        this.setCurValue(hexBinary);
    }

    public void setList(final CCTList[] newList)
    {
        list = newList;
        this.setCurValue(list);
    }

    public void setListof(final ValueList[] newListof)
    {
        listof = newListof;
        this.setCurValue(listof);
    }

    public void setLongVal(final LongPointer[] newLongVal)
    {
        longVal = newLongVal;
        this.setCurValue(longVal);
    }

    /**
     * Accepts any Integer, including null; only 1 makes isNil true.
     */
    public void setNil(final Integer nil)
    {
        this.nil = nil;
    }

    public void setNone(final None[] newNone)
    {
        none = newNone;
        // Unlike the other setters, this makes a new empty String array the current value, so
        // toString prints [] and getCurValue never returns the None array.
        this.setCurValue(new String[0]);
    }

    public void setNumeric(final Numeric[] newNumeric)
    {
        numeric = newNumeric;
        // newNumeric and numeric are the same reference here, so this behaves like the other
        // setters.
        this.setCurValue(newNumeric);
    }

    public void setObjref(final ObjRef[] objref)
    {
        this.objref = objref;
        this.setCurValue(objref);
    }

    public void setOid(final Oid[] oid)
    {
        this.oid = oid;
        this.setCurValue(oid);
    }

    public void setShortVal(final ShortPointer[] newShortVal)
    {
        shortVal = newShortVal;
        this.setCurValue(shortVal);
    }

    public void setString(final DomainString[] string)
    {
        this.string = string;
        this.setCurValue(string);
    }

    public void setStruct(final Struct[] newStruct)
    {
        struct = newStruct;
        this.setCurValue(struct);
    }

    public void setTime(final Time[] time)
    {
        this.time = time;
        this.setCurValue(time);
    }

    public void setUnsignedByte(final IntegerPointer[] newUnsignedByte)
    {
        unsignedByte = newUnsignedByte;
        this.setCurValue(unsignedByte);
    }

    public void setUnsignedLong(final LongPointer[] newUnsignedLong)
    {
        unsignedLong = newUnsignedLong;
        this.setCurValue(unsignedLong);
    }

    public void setUnsignedShort(final IntegerPointer[] newUnsignedShort)
    {
        unsignedShort = newUnsignedShort;
        this.setCurValue(unsignedShort);
    }

    /**
     * Mapping fragment for this class: the class maps to an XML element named listof, and each
     * typed array is declared with collection='array' and bound to an XML name. The declared field
     * names follow the getter and setter names, such as enum for getEnum/setEnum. booleanVal,
     * longVal, floatVal, doubleVal and shortVal bind to boolean, long, float, double and short.
     * Because it calls getName(), this is not a compile-time constant and is built during class
     * initialization.
     */
    public static final String CLASS_MAPPING_BASE = " <class name='" + ValueList.class.getName() + "'>"
        + " <map-to xml='listof' />" + " <field name='none'" + " type='" + None.class.getName()
        + "' collection='array'> " + "  <bind-xml name='none' />  " + "  </field> " + " <field name='booleanVal'"
        + " type='" + BooleanPointer.class.getName() + "' collection='array'> " + "  <bind-xml name='boolean' />  " + "  </field> "
        + " <field name='unsignedLong'" + " type='" + LongPointer.class.getName()
        + "' collection='array'> " + "  <bind-xml name='unsignedLong' />  " + "  </field> " + " <field name='longVal'"
        + " type='" + LongPointer.class.getName() + "' collection='array'> " + "  <bind-xml name='long' />  " + "  </field> "
        + " <field name='floatVal'" + " type='" + FloatPointer.class.getName() + "' collection='array'> "
        + "  <bind-xml name='float' />  " + "  </field> " + " <field name='doubleVal'" + " type='"
        + DoublePointer.class.getName() + "' collection='array'> " + "  <bind-xml name='double' />  " + "  </field> "
        + " <field name='hexBinary'" + " type='" + HexBinary.class.getName() + "' collection='array'> "
        + "  <bind-xml name='hexBinary' />  " + "  </field> " + " <field name='string'" + " type='"
        + DomainString.class.getName() + "' collection='array'> " + "  <bind-xml name='string' />  " + "  </field> "
        + " <field name='bits'" + " type='" + Bits.class.getName() + "' collection='array'> "
        + "  <bind-xml name='bits' />  " + "  </field> " + " <field name='enum'" + " type='" + CCTEnum.class.getName()
        + "' collection='array'> " + "  <bind-xml name='enum' />  " + "  </field> " + " <field name='date' " + "type='"
        + Date.class.getName() + "' collection='array'> " + "  <bind-xml name='date' />  " + "  </field> "
        + " <field name='time'" + " type='" + Time.class.getName() + "' collection='array'> "
        + "  <bind-xml name='time' />  " + "  </field> " + " <field name='bACoid'" + " type='" + BACoid.class.getName()
        + "' collection='array'> " + "  <bind-xml name='BACoid' />  " + "  </field> " + " <field name='unsignedByte'"
        + " type='" + IntegerPointer.class.getName() + "' collection='array'> " + "  <bind-xml name='unsignedByte' />  "
        + "  </field> " + " <field name='shortVal'" + " type='" + ShortPointer.class.getName()
        + "' collection='array'> " + "  <bind-xml name='short' />  " + "  </field> " + " <field name='unsignedShort'"
        + " type='" + IntegerPointer.class.getName() + "' collection='array'> " + "  <bind-xml name='unsignedShort' />  "
        + "  </field> " + " <field name='oid'" + " type='" + Oid.class.getName() + "' collection='array'> "
        + "  <bind-xml name='oid' />  " + "  </field> " + " <field name='list'" + " type='"
        + CCTList.class.getName() + "' collection='array'> " + "  <bind-xml name='list' />  " + "  </field> "
        + " <field name='listof' " + "type='" + ValueList.class.getName()
        + "' collection='array'> " + "  <bind-xml name='listof' />  " + "  </field> " + " <field name='array'" + " type='"
        + ValueList.class.getName() + "' collection='array'> " + "  <bind-xml name='array' />  " + "  </field> "
        + " <field name='struct'" + " type='" + Struct.class.getName() + "' collection='array'> "
        + "  <bind-xml name='struct' />  " + "  </field> " + " <field name='objref'" + " type='" + ObjRef.class.getName()
        + "' collection='array'> " + "  <bind-xml name='objref' />  " + "  </field> " + " <field name='attrref'"
        + " type='" + AttrRef.class.getName() + "' collection='array'> " + "  <bind-xml name='attrref' />  "
        + "  </field> " + " <field name='numeric'" + " type='" + Numeric.class.getName() + "' collection='array'> "
        + "  <bind-xml name='numeric' />  " + "  </field>" + " </class> ";

    /**
     * Appends the member types' own mapping strings after this class's fragment; ListElement,
     * CCTList, Struct and StructElement add their CLASS_MAPPING_BASE instead. It has to stay below
     * CLASS_MAPPING_BASE. Moved above, the qualified reference would still compile but would read
     * null during static initialization and put the text null into the mapping.
     */
    public static final String CLASS_MAPPING_DESC = ValueList.CLASS_MAPPING_BASE + BooleanPointer.CLASS_MAPPING_DESC
        + LongPointer.CLASS_MAPPING_DESC + FloatPointer.CLASS_MAPPING_DESC + DoublePointer.CLASS_MAPPING_DESC
        + HexBinary.CLASS_MAPPING_DESC + DomainString.CLASS_MAPPING_DESC + Bits.CLASS_MAPPING_DESC
        + CCTEnum.CLASS_MAPPING_DESC + Date.CLASS_MAPPING_DESC + Time.CLASS_MAPPING_DESC + BACoid.CLASS_MAPPING_DESC
        + IntegerPointer.CLASS_MAPPING_DESC + ShortPointer.CLASS_MAPPING_DESC + Oid.CLASS_MAPPING_DESC
        + ObjRef.CLASS_MAPPING_DESC + AttrRef.CLASS_MAPPING_DESC + None.CLASS_MAPPING_DESC
        + Numeric.CLASS_MAPPING_DESC + ListElement.CLASS_MAPPING_BASE + CCTList.CLASS_MAPPING_BASE
        + Struct.CLASS_MAPPING_BASE + StructElement.CLASS_MAPPING_BASE;
}
