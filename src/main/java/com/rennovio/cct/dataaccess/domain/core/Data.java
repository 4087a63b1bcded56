package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import javax.xml.bind.annotation.XmlElement;

/**
 * <p>
 * Holder for a single data value. Each typed setter stores its value and also records it as the current value
 * (curVal), which is what equals() compares.
 * 
 */
public class Data implements Mappable, CanClone {

    private ValueList array;
    private AttrRef attrref;
    private BACoid bACoid;
    private Bits bits;
    private BooleanPointer booleanVal; // boolean is a reserved word
    /**
     * The marker string means a new instance never has a null curVal. Two new instances therefore
     * compare equal on curVal until a setter replaces it.
     */
    private Object curVal = "No Value Set!";
    private Date date;
    private DoublePointer doubleVal; // double is a reserved word
    private CCTEnum enumVal; // enum is a reserved word
    private FloatPointer floatVal; // float is a reserved word
    private HexBinary hexBinary;
    private CCTList list;
    private ValueList listof;
    private LongPointer longVal; // long is a reserved word
    private String none;
    private String numeric;
    private ObjRef objref;
    private Oid oid;
    private Integer propId;
    private ShortPointer shortVal; // short is a reserved word
    private DomainString string;
    private Struct struct;
    private Time time;
    private UniqueProp uniqueProp;
    private IntegerPointer unsignedByte;
    private LongPointer unsignedLong;
    private IntegerPointer unsignedShort;
    private CCTError error;

    /**
     * Mapping descriptor for this class. Each field name must match a getX/setX property pair, not
     * the Java field: 'enum' binds through getEnum/setEnum although the field is enumVal. Each
     * bind-xml name is the XML element name, so 'booleanVal' reads and writes the element named
     * boolean. propId is the only attribute.
     */
    public static final String CLASS_MAPPING_BASE = new StringBuilder(
            " <class name='").append(Data.class.getName())
            .append("'> ").append(" <map-to xml='data' />")
            .append("  <field name='propId' type='java.lang.Integer'> ")
            .append("   <bind-xml name='propId' node='attribute' /> ")
            .append("   </field> ").append("  <field name='uniqueProp'")
            .append(" type='").append(UniqueProp.class.getName())
            .append("'> ").append("   <bind-xml name='uniqueProp' /> ")
            .append("   </field> ")
            .append("  <field name='error'")
            .append(" type='").append(CCTError.class.getName())
            .append("'> ").append("   <bind-xml name='error' /> ")
            .append("   </field> ")
            .append("  <field name='none'")
            .append(" type='java.lang.String'> ")
            .append("   <bind-xml name='none' /> ").append("   </field> ")
            .append("  <field name='booleanVal'").append(" type='")
            .append(BooleanPointer.class.getName()).append("'> ")
            .append("   <bind-xml name='boolean' /> ")
            .append("   </field> ").append("  <field name='unsignedLong'")
            .append(" type='").append(LongPointer.class.getName())
            .append("'> ")
            .append("   <bind-xml name='unsignedLong' /> ")
            .append("   </field> ").append("  <field name='longVal'")
            .append(" type='").append(LongPointer.class.getName())
            .append("'> ")
            .append("   <bind-xml name='long' /> ").append("   </field> ")
            .append("  <field name='floatVal'").append(" type='")
            .append(FloatPointer.class.getName()).append("'> ")
            .append("   <bind-xml name='float' /> ")
            .append("   </field> ").append("  <field name='doubleVal'")
            .append(" type='").append(DoublePointer.class.getName())
            .append("'> ")
            .append("   <bind-xml name='double' /> ")
            .append("   </field> ").append("  <field name='hexBinary'")
            .append(" type='").append(HexBinary.class.getName())
            .append("'> ")
            .append("   <bind-xml name='hexBinary' /> ")
            .append("   </field> ").append("  <field name='string'")
            .append(" type='").append(DomainString.class.getName())
            .append("'> ").append("   <bind-xml name='string' /> ")
            .append("   </field> ").append("  <field name='bits'")
            .append(" type='").append(Bits.class.getName()).append("'> ")
            .append("   <bind-xml name='bits' /> ")
            .append("   </field> ").append("  <field name='enum'")
            .append(" type='").append(CCTEnum.class.getName())
            .append("'> ")
            .append("   <bind-xml name='enum' /> ")
            .append("   </field> ").append("  <field name='date'")
            .append(" type='").append(Date.class.getName()).append("'> ")
            .append("   <bind-xml name='date' /> ")
            .append("   </field> ").append("  <field name='time'")
            .append(" type='").append(Time.class.getName()).append("'> ")
            .append("   <bind-xml name='time' /> ")
            .append("   </field> ").append("  <field name='bACoid'")
            .append(" type='").append(BACoid.class.getName())
            .append("'> ").append("   <bind-xml name='BACoid' /> ")
            .append("   </field> ").append("  <field name='unsignedByte'")
            .append(" type='").append(IntegerPointer.class.getName())
            .append("'> ")
            .append("   <bind-xml name='unsignedByte' /> ")
            .append("   </field> ").append("  <field name='shortVal'")
            .append(" type='").append(ShortPointer.class.getName())
            .append("'> ")
            .append("   <bind-xml name='short' /> ").append("   </field> ")
            .append("  <field name='unsignedShort'").append(" type='")
            .append(IntegerPointer.class.getName()).append("'> ")
            .append("   <bind-xml name='unsignedShort' /> ")
            .append("   </field> ").append("  <field name='oid'")
            .append(" type='").append(Oid.class.getName()).append("'> ")
            .append("   <bind-xml name='oid' /> ").append("   </field> ")
            .append("  <field name='list'").append(" type='")
            .append(CCTList.class.getName()).append("'> ")
            .append("   <bind-xml name='list' /> ").append("   </field> ")
            .append("  <field name='listof'").append(" type='")
            .append(ValueList.class.getName()).append("'> ")
            .append("   <bind-xml name='listof' /> ").append("   </field> ")
            .append("  <field name='array'").append(" type='")
            .append(ValueList.class.getName()).append("'> ")
            .append("   <bind-xml name='array' /> ").append("   </field> ")
            .append("  <field name='struct'").append(" type='")
            .append(Struct.class.getName()).append("'> ")
            .append("   <bind-xml name='struct' /> ")
            .append("   </field> ").append("  <field name='objref'")
            .append(" type='").append(ObjRef.class.getName())
            .append("'> ")
            .append("   <bind-xml name='objref' /> ")
            .append("   </field> ").append("  <field name='attrref'")
            .append(" type='").append(AttrRef.class.getName())
            .append("'> ").append("   <bind-xml name='attrref' /> ")
            .append("   </field> ")
            .append("  <field name='numeric' type='java.lang.String'> ")
            .append("   <bind-xml name='numeric' /> ")
            .append("   </field> ").append("   </class> ").toString();

    /**
     * Appends the descriptors of every nested value type to the base, so this one string describes
     * the whole tree. A type added as a field above also needs its descriptor appended here.
     */
    public static final String CLASS_MAPPING_DESC = new StringBuilder(
    		CLASS_MAPPING_BASE)
            .append(BACoid.CLASS_MAPPING_DESC)
            .append(AttrRef.CLASS_MAPPING_DESC)
            .append(Bits.CLASS_MAPPING_DESC)
            .append(CCTEnum.CLASS_MAPPING_DESC)
            .append(DoublePointer.CLASS_MAPPING_DESC)
            .append(BooleanPointer.CLASS_MAPPING_DESC)
            .append(FloatPointer.CLASS_MAPPING_DESC)
            .append(LongPointer.CLASS_MAPPING_DESC)
            .append(ShortPointer.CLASS_MAPPING_DESC)
            .append(IntegerPointer.CLASS_MAPPING_DESC)
            .append(Date.CLASS_MAPPING_DESC)
            .append(HexBinary.CLASS_MAPPING_DESC)
            .append(ObjRef.CLASS_MAPPING_DESC)
            .append(Oid.CLASS_MAPPING_DESC)
            .append(DomainString.CLASS_MAPPING_DESC)
            .append(Time.CLASS_MAPPING_DESC)
            .append(CCTError.CLASS_MAPPING_DESC)
            .append(UniqueProp.CLASS_MAPPING_DESC)
            .append(ListElement.CLASS_MAPPING_BASE)
            .append(CCTList.CLASS_MAPPING_BASE)
            .append(Struct.CLASS_MAPPING_BASE)
            .append(StructElement.CLASS_MAPPING_BASE)
            .append(ValueList.CLASS_MAPPING_BASE)
            .append(None.CLASS_MAPPING_DESC)
            .append(Numeric.CLASS_MAPPING_DESC)
            .toString();

    public Data() {
        super();
    }

    /**
     * Constructor to create a clone
     * @param data value to be cloned
     */
    public Data(Data data) {
        // Each setter below overwrites curVal, so the copy's curVal ends up as the last non-null
        // value copied in this order. With a single value set, that is the copy of that value. A
        // curVal set directly through setCurVal is not carried over. If nothing is set, curVal
        // stays the marker string.
        super();
        if (data != null) {

            if (data.getArray() != null) {
                setArray(new ValueList(data.getArray()));
            }
            if (data.getAttrref() != null) {
                setAttrref(new AttrRef(data.getAttrref()));
            }
            if (data.getBACoid() != null) {
                setBACoid(new BACoid(data.getBACoid()));
            }
            if (data.getBits() != null) {
                setBits(new Bits(data.getBits()));
            }
            if (data.getBooleanVal() != null) {
                setBooleanVal(new BooleanPointer(data.getBooleanVal()));
            }
            if (data.getDate() != null) {
                setDate(new Date(data.getDate()));
            }
            if (data.getDoubleVal() != null) {
                setDoubleVal(new DoublePointer(data.getDoubleVal()));
            }
            if (data.getEnum() != null) {
                setEnum(new CCTEnum(data.getEnum()));
            }
            // error is copied before the other types. If the source holds an error and any later
            // type, the copy's curVal is the later one.
            if (data.getError() != null) {
                setError(new CCTError(data.getError()));
            }
            if (data.getFloatVal() != null) {
                setFloatVal(new FloatPointer(data.getFloatVal()));
            }
            if (data.getHexBinary() != null) {
                setHexBinary(new HexBinary(data.getHexBinary()));
            }
            if (data.getList() != null) {
                setList(new CCTList(data.getList()));
            }
            if (data.getListof() != null) {
                setListof(new ValueList(data.getListof()));
            }
            if (data.getLongVal() != null) {
                setLongVal(new LongPointer(data.getLongVal()));
            }
            if (data.getNone() != null) {
                // none and numeric are Strings and are shared rather than copied. setNone sets
                // curVal to an empty string, not to the copied text.
                setNone(data.getNone());
            }
            if (data.getNumeric() != null) {
                setNumeric(data.getNumeric());
            }
            if (data.getObjref() != null) {
                setObjref(new ObjRef(data.getObjref()));
            }
            if (data.getOid() != null) {
                setOid(new Oid(data.getOid()));
            }
            if (data.getShortVal() != null) {
                setShortVal(new ShortPointer(data.getShortVal()));
            }
            if (data.getString() != null) {
                setString(new DomainString(data.getString()));
            }
            if (data.getStruct() != null) {
                setStruct(new Struct(data.getStruct()));
            }
            if (data.getTime() != null) {
                setTime(new Time(data.getTime()));
            }
            // propId is copied even when null; setPropId never touches curVal, so its place in the
            // order does not matter.
            setPropId(data.getPropId());
            if (data.getUniqueProp() != null) {
                setUniqueProp(new UniqueProp(data.getUniqueProp()));
            }
            if (data.getUnsignedByte() != null) {
                setUnsignedByte(new IntegerPointer(data.getUnsignedByte()));
            }
            if (data.getUnsignedLong() != null) {
                setUnsignedLong(new LongPointer(data.getUnsignedLong()));
            }
            if (data.getUnsignedShort() != null) {
                setUnsignedShort(new IntegerPointer(data.getUnsignedShort()));
            }
        }
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        // Deep copy through the copy constructor. super.clone() is not called, so no
        // CloneNotSupportedException can arise.
        return new Data(this);
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
     */
    @Override
    public String getMappingString() {
        // Returns the full descriptor, including nested types, not just this class's own mapping.
        return CLASS_MAPPING_DESC;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Starts from the class-name hash and adds the non-null fields equals compares: curVal,
        // propId and uniqueProp. Addition makes the result independent of field order, and int
        // overflow wraps silently.
        int hashCode = Data.class.getName().hashCode();
        if (null != curVal) {
            hashCode += curVal.hashCode();
        }
        if (null != getPropId()) {
            hashCode += getPropId().hashCode();
        }
        if (null != getUniqueProp()) {
            hashCode += getUniqueProp().hashCode();
        }
        return hashCode;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        if (curVal == null) {
            return "null";
        }
        return curVal.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Data) {
            Data other = (Data) obj;
            // Only curVal, propId and uniqueProp decide equality. Two instances holding the same
            // current value are equal even if other typed fields differ. For example, both with
            // setNone called (curVal "") and equal ids are equal whatever the none text is.
            return equals(curVal, other.curVal) && equals(propId, other.propId) && equals(uniqueProp, other.uniqueProp);
        }
        return false;
    }

    /**
     * Gets the value of the array property.
     * 
     * @return possible object is {@link ValueList }
     * 
     */
    public ValueList getArray() {
        return array;
    }

    /**
     * Gets the value of the attrref property.
     * 
     * @return possible object is {@link AttrRef }
     * 
     */
    public AttrRef getAttrref() {
        return attrref;
    }

    /**
     * Gets the value of the bACoid property.
     * 
     * @return possible object is {@link BACoid }
     * 
     */
    public BACoid getBACoid() {
        return bACoid;
    }

    /**
     * Gets the value of the bits property.
     * 
     * @return possible object is {@link Bits }
     * 
     */
    public Bits getBits() {
        return bits;
    }

    /**
     * Gets the value of the booleanVal property.
     * 
     * @return possible object is {@link BooleanPointer }
     * 
     */
    public BooleanPointer getBooleanVal() { // boolean is a reserved word
        return booleanVal;
    }

    public double getContent() {
        return 2.0;
    }

    public Object getCurVal() {
        return curVal;
    }

    /**
     * Gets the value of the date property.
     * 
     * @return possible object is {@link Date }
     * 
     */
    public Date getDate() {
        return date;
    }

    /**
     * Gets the value of the doubleVal property.
     * 
     * @return possible object is {@link DoublePointer }
     * 
     */
    public DoublePointer getDoubleVal() { // double is a reserved word
        return doubleVal;
    }

    /**
     * Gets the value of the enumVal property.
     * 
     * @return possible object is {@link CCTEnum }
     * 
     */
    @XmlElement(name = "enum")
    public CCTEnum getEnum() {
        return enumVal;
    }

    /**
     * Gets the value of the floatVal property.
     * 
     * @return possible object is {@link FloatPointer }
     * 
     */
    @XmlElement(name = "float")
    public FloatPointer getFloatVal() { // float is a reserved word
        return floatVal;
    }

    /**
     * Gets the value of the hexBinary property.
     * 
     * @return possible object is {@link HexBinary }
     * 
     */
    public HexBinary getHexBinary() {
        return hexBinary;
    }

    /**
     * Gets the value of the list property.
     * 
     * @return possible object is {@link CCTList }
     * 
     */
    public CCTList getList() {
        return list;
    }

    /**
     * Gets the value of the listof property.
     * 
     * @return possible object is {@link ValueList }
     * 
     */
    public ValueList getListof() {
        return listof;
    }

    /**
     * Gets the value of the longVal property.
     * 
     * @return possible object is {@link LongPointer }
     * 
     */
    public LongPointer getLongVal() { // long is a reserved word
        return longVal;
    }

    /**
     * Gets the value of the none property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNone() {
        return none;
    }

    /**
     * Gets the value of the numeric property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNumeric() {
        return numeric;
    }

    /**
     * Gets the value of the objref property.
     * 
     * @return possible object is {@link ObjRef }
     * 
     */
    public ObjRef getObjref() {
        return objref;
    }

    /**
     * Gets the value of the oid property.
     * 
     * @return possible object is {@link Oid }
     * 
     */
    public Oid getOid() {
        return oid;
    }

    public Integer getPropId() {
        return propId;
    }

    /**
     * Gets the value of the shortVal property.
     * 
     * @return possible object is {@link ShortPointer }
     * 
     */
    public ShortPointer getShortVal() { // short is a reserved word
        return shortVal;
    }

    /**
     * Gets the value of the string property.
     * 
     * @return possible object is {@link DomainString }
     * 
     */
    public DomainString getString() {
        return string;
    }

    /**
     * Gets the value of the struct property.
     * 
     * @return possible object is {@link Struct }
     * 
     */
    public Struct getStruct() {
        return struct;
    }

    /**
     * Gets the value of the time property.
     * 
     * @return possible object is {@link Time }
     * 
     */
    public Time getTime() {
        return time;
    }

    /**
     * Gets the value of the uniqueProp property.
     * 
     * @return possible object is {@link UniqueProp }
     * 
     */
    public UniqueProp getUniqueProp() {
        return uniqueProp;
    }

    /**
     * Gets the value of the unsignedByte property.
     * 
     * @return possible object is {@link IntegerPointer }
     * 
     */
    public IntegerPointer getUnsignedByte() {
        return unsignedByte;
    }

    /**
     * Gets the value of the unsignedLong property.
     * 
     * @return possible object is {@link LongPointer }
     * 
     */
    public LongPointer getUnsignedLong() {
        return unsignedLong;
    }

    /**
     * Gets the value of the unsignedShort property.
     * 
     * @return possible object is {@link IntegerPointer }
     * 
     */
    public IntegerPointer getUnsignedShort() {
        return unsignedShort;
    }

    /**
     * Sets the value of the array property.
     * 
     * @param array
     *            allowed object is {@link ValueList }
     * 
     */
    public void setArray(ValueList array) {
        this.array = array;
        curVal = array;
    }

    /**
     * Sets the value of the attrref property.
     * 
     * @param attrref
     *            allowed object is {@link AttrRef }
     * 
     */
    public void setAttrref(AttrRef attrref) {
        this.attrref = attrref;
        curVal = attrref;
    }

    /**
     * Sets the value of the bACoid property.
     * 
     * @param BACoid
     *            allowed object is {@link BACoid }
     * 
     */
    public void setBACoid(BACoid BACoid) {
        bACoid = BACoid;
        curVal = BACoid;
    }

    /**
     * Sets the value of the bits property.
     * 
     * @param bits
     *            allowed object is {@link Bits }
     * 
     */
    public void setBits(Bits bits) {
        this.bits = bits;
        curVal = bits;
    }

    /**
     * Sets the value of the booleanVal property.
     * 
     * @param booleanVal
     *            allowed object is {@link BooleanPointer }
     * 
     */
    public void setBooleanVal(BooleanPointer booleanVal) {
        this.booleanVal = booleanVal;
        curVal = booleanVal;
    }

    /**
     * Replaces curVal without touching any typed field, so curVal can then differ from what the
     * getters return. equals follows curVal.
     */
    public void setCurVal(Object object) {
        curVal = object;
    }

    /**
     * Sets the value of the date property.
     * 
     * @param date
     *            allowed object is {@link Date }
     * 
     */
    public void setDate(Date date) {
        this.date = date;
        curVal = date;
    }

    /**
     * Creates the Date wrapper on first use so it becomes curVal. Later calls change that same
     * object, so curVal keeps pointing at it. A null string marks the date nil.
     */
    public void setDate(String date) {
        if (getDate() == null) {
            Date dateObj = new Date();
            setDate(dateObj);
        }
        getDate().setDate(date);
    }

    /**
     * Sets the value of the doubleVal property.
     * 
     * @param doubleVal
     *            allowed object is {@link DoublePointer }
     * 
     */
    public void setDoubleVal(DoublePointer doubleVal) {
        this.doubleVal = doubleVal;
        curVal = doubleVal;
    }

    /**
     * Sets the value of the enumVal property.
     * 
     * @param enumIn
     *            allowed object is {@link CCTEnum }
     * 
     */
    public void setEnum(CCTEnum enumIn) {
        this.enumVal = enumIn;
        curVal = enumIn;
    }

    /**
     * Sets the value of the floatVal property.
     * 
     * @param floatVal
     *            allowed object is {@link FloatPointer }
     * 
     */
    public void setFloatVal(FloatPointer floatVal) {
        this.floatVal = floatVal;
        curVal = floatVal;
    }

    /**
     * Sets the value of the hexBinary property.
     * 
     * @param hexBinary
     *            allowed object is {@link HexBinary }
     * 
     */
    public void setHexBinary(HexBinary hexBinary) {
        this.hexBinary = hexBinary;
        curVal = hexBinary;
    }

    /**
     * Same lazy creation as the date overload; the HexBinary object, not the string, becomes
     * curVal.
     */
    public void setHexBinary(String hexBinary) {
        if (getHexBinary() == null) {
            HexBinary hexBinaryObj = new HexBinary();
            setHexBinary(hexBinaryObj);
        }
        getHexBinary().setHexBinary(hexBinary);
    }

    /**
     * Sets the value of the list property.
     * 
     * @param newList
     *            allowed object is {@link CCTList }
     * 
     */
    public void setList(CCTList newList) {
        list = newList;
        curVal = list;
    }

    /**
     * Sets the value of the listof property.
     * 
     * @param listof
     *            allowed object is {@link ValueList }
     * 
     */
    public void setListof(ValueList listof) {
        this.listof = listof;
        curVal = listof;
    }

    /**
     * Sets the value of the longVal property.
     * 
     * @param longVal
     *            allowed object is {@link LongPointer }
     * 
     */
    public void setLongVal(LongPointer longVal) {
        this.longVal = longVal;
        curVal = longVal;
    }

    /**
     * Sets the value of the none property.
     * 
     * @param none
     *            allowed object is {@link String }
     * 
     */
    public void setNone(String none) {
        this.none = none;
        // curVal is set to an empty string, not to the argument. Every none value therefore counts
        // as the same current value in equals.
        curVal = "";
    }

    /**
     * Sets the value of the numeric property.
     * 
     * @param numeric
     *            allowed object is {@link String }
     * 
     */
    public void setNumeric(String numeric) {
        this.numeric = numeric;
        curVal = numeric;
    }

    /**
     * Sets the value of the objref property.
     * 
     * @param objref
     *            allowed object is {@link ObjRef }
     * 
     */
    public void setObjref(ObjRef objref) {
        this.objref = objref;
        curVal = objref;
    }

    /**
     * Lazily creates the ObjRef and then sets its text. The object, not the string, is what curVal
     * holds.
     */
    public void setObjref(String objref) {
        if (getObjref() == null) {
            ObjRef objRefObj = new ObjRef();
            setObjref(objRefObj);
        }
        getObjref().setObjRef(objref);
    }

    /**
     * Sets the value of the oid property.
     * 
     * @param oid
     *            allowed object is {@link Oid }
     * 
     */
    public void setOid(Oid oid) {
        this.oid = oid;
        curVal = oid;
    }

    /**
     * Lazily creates the Oid and then sets its text. The object, not the string, is what curVal
     * holds.
     */
    public void setOid(String oid) {
        if (getOid() == null) {
            Oid oidObj = new Oid();
            setOid(oidObj);
        }
        getOid().setOid(oid);
    }

    /**
     * propId is kept apart from curVal; equals compares it separately.
     */
    public void setPropId(Integer propId) {
        this.propId = propId;
    }

    /**
     * Sets the value of the shortVal property.
     * 
     * @param shortVal
     *            allowed object is {@link ShortPointer }
     * 
     */
    public void setShortVal(ShortPointer shortVal) {
        this.shortVal = shortVal;
        curVal = shortVal;
    }

    /**
     * Sets the value of the string property.
     * 
     * @param string
     *            allowed object is {@link DomainString }
     * 
     */
    public void setString(DomainString string) {
        this.string = string;
        curVal = string;
    }

    /**
     * Lazily creates the DomainString and then sets its text. The object, not the string, is what
     * curVal holds.
     */
    public void setString(String string) {
        if (getString() == null) {
            DomainString stringObj = new DomainString();
            setString(stringObj);
        }
        getString().setString(string);
    }

    /**
     * Sets the value of the struct property.
     * 
     * @param newStruct
     *            allowed object is {@link Struct }
     * 
     */
    public void setStruct(Struct newStruct) {
        struct = newStruct;
        curVal = newStruct;
    }

    /**
     * Sets the value of the time property.
     * 
     * @param time
     *            allowed object is {@link Time }
     * 
     */
    public void setTime(Time time) {
        this.time = time;
        curVal = time;
    }

    /**
     * Lazily creates the Time and then sets its text. The object, not the string, is what curVal
     * holds.
     */
    public void setTime(String time) {
        if (getTime() == null) {
            Time timeObj = new Time();
            setTime(timeObj);
        }
        getTime().setTime(time);
    }

    /**
     * Sets the value of the uniqueProp property.
     * 
     * @param uniqueProp
     *            allowed object is {@link UniqueProp }
     * 
     */
    public void setUniqueProp(UniqueProp uniqueProp) {
        // Unlike the value setters, this leaves curVal unchanged; equals compares uniqueProp on
        // its own.
        this.uniqueProp = uniqueProp;
    }

    /**
     * Sets the value of the unsignedByte property.
     * 
     * @param unsignedByte
     *            allowed object is {@link IntegerPointer }
     * 
     */
    public void setUnsignedByte(IntegerPointer unsignedByte) {
        this.unsignedByte = unsignedByte;
        curVal = unsignedByte;
    }

    /**
     * Sets the value of the unsignedLong property.
     * 
     * @param unsignedLong
     *            allowed object is {@link LongPointer }
     * 
     */
    public void setUnsignedLong(LongPointer unsignedLong) {
        this.unsignedLong = unsignedLong;
        curVal = unsignedLong;
    }

    /**
     * Sets the value of the unsignedShort property.
     * 
     * @param unsignedShort
     *            allowed object is {@link IntegerPointer }
     * 
     */
    public void setUnsignedShort(IntegerPointer unsignedShort) {
        this.unsignedShort = unsignedShort;
        curVal = unsignedShort;
    }

    // Copies the unique property and the value of whichever type is currently set from newVal.
    public void updateCurVal(Data newVal) {
        // newVal must be non-null. uniqueProp is always taken from newVal. Then only the first
        // type found set in this chain's order is replaced, so chain order decides which type wins
        // when several are set. If newVal lacks that type, the field and curVal become null.
        // Values are shared, not copied.
        setUniqueProp(newVal.getUniqueProp());
        if (getArray() != null) {
            setArray(newVal.getArray());
        } else if (getAttrref() != null) {
            setAttrref(newVal.getAttrref());
        } else if (getBACoid() != null) {
            setBACoid(newVal.getBACoid());
        } else if (getBits() != null) {
            setBits(newVal.getBits());
        } else if (getBooleanVal() != null) {
            setBooleanVal(newVal.getBooleanVal());
        } else if (getDate() != null) {
            // newVal.getDate() has static type Date, so this picks the Date overload, not the
            // String one. The same holds for hexBinary, objref, oid, string and time.
            setDate(newVal.getDate());
        } else if (getDoubleVal() != null) {
            setDoubleVal(newVal.getDoubleVal());
        } else if (getEnum() != null) {
            setEnum(newVal.getEnum());
        } else if (getFloatVal() != null) {
            setFloatVal(newVal.getFloatVal());
        } else if (getHexBinary() != null) {
            setHexBinary(newVal.getHexBinary());
        } else if (getList() != null) {
            setList(newVal.getList());
        } else if (getListof() != null) {
            setListof(newVal.getListof());
        } else if (getLongVal() != null) {
            setLongVal(newVal.getLongVal());
        } else if (getNone() != null) {
            setNone(newVal.getNone());
        } else if (getNumeric() != null) {
            setNumeric(newVal.getNumeric());
        } else if (getObjref() != null) {
            setObjref(newVal.getObjref());
        } else if (getOid() != null) {
            setOid(newVal.getOid());
        } else if (getShortVal() != null) {
            setShortVal(newVal.getShortVal());
        } else if (getString() != null) {
            setString(newVal.getString());
        } else if (getStruct() != null) {
            setStruct(newVal.getStruct());
        } else if (getTime() != null) {
            setTime(newVal.getTime());
        } else if (getUnsignedByte() != null) {
            setUnsignedByte(newVal.getUnsignedByte());
        } else if (getUnsignedLong() != null) {
            setUnsignedLong(newVal.getUnsignedLong());
        } else if (getUnsignedShort() != null) {
            setUnsignedShort(newVal.getUnsignedShort());
        } else if (getError() != null) {
            setError(newVal.getError());
        } else if (getPropId() != null) {
            // setPropId leaves curVal unchanged, so this branch updates the id only, when no
            // value type is set.
            setPropId(newVal.getPropId());
        }
    }

    /**
     * Null-tolerant comparison: two nulls are equal, and one null is unequal to anything else.
     */
    private boolean equals(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    public CCTError getError() {
        return this.error;
    }

    public void setError(CCTError error) {
        // Unlike propId and uniqueProp, an error becomes the current value.
        this.error = error;
        this.curVal = error;
    }
}
