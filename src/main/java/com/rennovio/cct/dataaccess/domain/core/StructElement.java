/*
 * Holds one typed value inside a struct, with a separate slot for each value kind plus an index
 * attribute, and supplies an XML mapping descriptor for it. Each value setter stores its argument
 * in its own slot and also points curVal at it, so curVal tracks the slot written last, and
 * isEmpty and toString read only curVal. Other setters never clear a slot, so several slots can be
 * non-null at once. equals and hashCode compare every slot but ignore index and curVal. The copy
 * constructor, and clone through it, rebuild each non-null slot with that type's copying
 * constructor.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class StructElement implements Mappable, CanClone {

    /**
     * Value slots, one for each kind, named after the XML element they bind to; writing one slot
     * leaves the others as they were.
     */
    private ValueList                   array;
    private AttrRef                     attrref;
    private BACoid                      bACoid;
    private Bits                        bits;
    private BooleanPointer              booleanVal;
    /**
     * Refers to whatever argument a value setter received last, or to the empty string after
     * setNone or setNumeric; null means nothing has been set yet, or the last value setter was
     * given null.
     */
    private Object                      curVal;
    private Date                        date;
    private DoublePointer               doubleVal;
    private CCTEnum                     enumVal;
    private FloatPointer                floatVal;
    private HexBinary                   hexBinary;
    /**
     * Position metadata, mapped as an XML attribute; setIndex leaves curVal unchanged, and neither
     * equals nor hashCode reads it.
     */
    private Integer                     index;

    private CCTList                      list;
    private ValueList                   listof;
    private LongPointer                 longVal;
    /**
     * Marker text: setNone and setNumeric store their argument here but set curVal to an empty
     * string rather than to this text.
     */
    private String                      none;
    private String                      numeric;
    private ObjRef                      objref;
    private Oid                         oid;
    private ShortPointer                shortVal;
    private DomainString                string;
    private Struct                      struct;
    private Time                        time;
    private IntegerPointer                unsignedByte;
    private LongPointer                 unsignedLong;
    private IntegerPointer              unsignedShort;

    /**
     * XML mapping block for this class alone: each field element names a bean property and its
     * type, and bind-xml gives the XML name. Property names follow the accessors, such as 'enum'
     * for getEnum/setEnum over the enumVal field, while element names drop the Val suffix, so
     * booleanVal is read and written as <boolean>. Only index is bound as an attribute; every
     * other property is a child element.
     */
    public static final String CLASS_MAPPING_BASE = new StringBuilder(" <class name='")
            .append(StructElement.class.getName())
            .append("'>")
            .append(" <map-to xml='structElement' />")
            .append("  <field name='index' type='java.lang.Integer'>")
            .append("  <bind-xml name='index' node='attribute' /> ")
            .append("  </field>")
            .append("  <field name='none' type='java.lang.String'>")
            .append("  <bind-xml name='none' /> ")
            .append("  </field>")
            .append("  <field name='booleanVal'")
            .append(" type='")
            .append(BooleanPointer.class.getName())
            .append("'>")
            .append("  <bind-xml name='boolean' /> ")
            .append("  </field>")
            .append("  <field name='unsignedLong'")
            .append(" type='")
            .append(LongPointer.class.getName())
            .append("'>")
            .append("  <bind-xml name='unsignedLong' /> ")
            .append("  </field>")
            .append("  <field name='longVal'")
            .append(" type='")
            .append(LongPointer.class.getName())
            .append("'>")
            .append("  <bind-xml name='long' /> ")
            .append("  </field>")
            .append("  <field name='floatVal'")
            .append(" type='")
            .append(FloatPointer.class.getName())
            .append("'>")
            .append("  <bind-xml name='float' /> ")
            .append("  </field>")
            .append("  <field name='doubleVal'")
            .append(" type='")
            .append(DoublePointer.class.getName())
            .append("'>")
            .append("  <bind-xml name='double' /> ")
            .append("  </field>")
            .append("  <field name='hexBinary'")
            .append(" type='")
            .append(HexBinary.class.getName())
            .append("'>")
            .append("  <bind-xml name='hexBinary' /> ")
            .append("  </field>")
            .append("  <field name='string'")
            .append(" type='")
            .append(DomainString.class.getName())
            .append("'>")
            .append("  <bind-xml name='string' /> ")
            .append("  </field>")
            .append("  <field name='bits'")
            .append(" type='")
            .append(Bits.class.getName())
            .append("'>")
            .append("  <bind-xml name='bits' /> ")
            .append("  </field>")
            .append("  <field name='enum'")
            .append(" type='")
            .append(CCTEnum.class.getName())
            .append("'>")
            .append("  <bind-xml name='enum' /> ")
            .append("  </field>")
            .append("  <field name='date'")
            .append(" type='")
            .append(Date.class.getName())
            .append("'>")
            .append("  <bind-xml name='date' /> ")
            .append("  </field>")
            .append("  <field name='time'")
            .append(" type='")
            .append(Time.class.getName())
            .append("'>")
            .append("  <bind-xml name='time' /> ")
            .append("  </field>")
            .append(" <field name='bACoid'")
            .append(" type='")
            .append(BACoid.class.getName())
            .append("'>")
            .append("  <bind-xml name='BACoid' /> ")
            .append("  </field>")
            .append("  <field name='unsignedByte'")
            .append(" type='")
            .append(IntegerPointer.class.getName())
            .append("'>")
            .append("  <bind-xml name='unsignedByte' /> ")
            .append("  </field>")
            .append("  <field name='shortVal'")
            .append(" type='")
            .append(ShortPointer.class.getName())
            .append("'>")
            .append("  <bind-xml name='short' /> ")
            .append("  </field>")
            .append("  <field name='unsignedShort'")
            .append(" type='")
            .append(IntegerPointer.class.getName())
            .append("'>")
            .append("  <bind-xml name='unsignedShort' /> ")
            .append("  </field>")
            .append("  <field name='oid'")
            .append(" type='")
            .append(Oid.class.getName())
            .append("'>")
            .append("  <bind-xml name='oid' /> ")
            .append("  </field>")
            .append("  <field name='list'")
            .append(" type='")
            .append(CCTList.class.getName())
            .append("'>")
            .append("  <bind-xml name='list' /> ")
            .append("  </field>")
            .append("  <field name='listof'")
            .append(" type='")
            .append(ValueList.class.getName())
            .append("'>")
            .append("  <bind-xml name='listof' /> ")
            .append("  </field>")
            .append("  <field name='array'")
            .append(" type='")
            .append(ValueList.class.getName())
            .append("'>")
            .append("  <bind-xml name='array' /> ")
            .append("  </field>")
            .append("  <field name='struct'")
            .append(" type='")
            .append(Struct.class.getName())
            .append("'>")
            .append("  <bind-xml name='struct' /> ")
            .append("  </field>")
            .append("  <field name='objref'")
            .append(" type='")
            .append(ObjRef.class.getName())
            .append("'>")
            .append("  <bind-xml name='objref' /> ")
            .append("  </field>")
            .append(" <field name='attrref'")
            .append(" type='")
            .append(AttrRef.class.getName())
            .append("'>")
            .append("  <bind-xml name='attrref' /> ")
            .append("  </field>")
            .append("  <field name='numeric' type='java.lang.String'>")
            .append("  <bind-xml name='numeric' /> ")
            .append("  </field>")
            .append(" </class> ")
            .toString();

    /**
     * Full descriptor: this class's block followed by the blocks of the slot types and of
     * ListElement, None and Numeric, so one string covers nested values. CLASS_MAPPING_BASE is
     * read here by simple name during static initialisation, so it must stay declared above this
     * field. CCTList, ListElement, Struct and ValueList contribute their CLASS_MAPPING_BASE
     * instead of a CLASS_MAPPING_DESC.
     */
    public static final String CLASS_MAPPING_DESC = new StringBuilder(
            CLASS_MAPPING_BASE).append(BooleanPointer.CLASS_MAPPING_DESC)
            .append(LongPointer.CLASS_MAPPING_DESC)
            .append(FloatPointer.CLASS_MAPPING_DESC)
            .append(DoublePointer.CLASS_MAPPING_DESC)
            .append(HexBinary.CLASS_MAPPING_DESC)
            .append(DomainString.CLASS_MAPPING_DESC)
            .append(Bits.CLASS_MAPPING_DESC)
            .append(CCTEnum.CLASS_MAPPING_DESC)
            .append(Date.CLASS_MAPPING_DESC)
            .append(Time.CLASS_MAPPING_DESC)
            .append(BACoid.CLASS_MAPPING_DESC)
            .append(IntegerPointer.CLASS_MAPPING_DESC)
            .append(ShortPointer.CLASS_MAPPING_DESC)
            .append(Oid.CLASS_MAPPING_DESC)
            .append(ObjRef.CLASS_MAPPING_DESC)
            .append(AttrRef.CLASS_MAPPING_DESC)
            .append(CCTList.CLASS_MAPPING_BASE)
            .append(ListElement.CLASS_MAPPING_BASE)
            .append(Struct.CLASS_MAPPING_BASE)
            .append(ValueList.CLASS_MAPPING_BASE)
            .append(None.CLASS_MAPPING_DESC)
            .append(Numeric.CLASS_MAPPING_DESC).toString();

    /**
     * Starts with every slot and curVal null, so isEmpty returns true until a value setter runs.
     */
    public StructElement() {
        super();
    }

    /**
     * Copies through the public setters, so each copied slot also moves curVal, and the copy's
     * curVal ends at the last non-null slot in this order, not necessarily the slot the source
     * wrote last. Example: a source given setString and then setBooleanVal has curVal at the
     * boolean, but the copy sets booleanVal first and string later, so its curVal is the string. A
     * null item yields an empty element.
     */
    public StructElement(StructElement item) {
        if (item != null) {
            if (item.getArray() != null) {
                // Each non-null slot gets a new object built by its type's copying constructor
                // instead of sharing the source's object.
                setArray(new ValueList(item.getArray()));
            }

            if (item.getAttrref() != null) {
                setAttrref(new AttrRef(item.getAttrref()));
            }

            if (item.getBACoid() != null) {
                setBACoid(new BACoid(item.getBACoid()));
            }

            if (item.getBits() != null) {
                setBits(new Bits(item.getBits()));
            }

            if (item.getBooleanVal() != null) {
                setBooleanVal(new BooleanPointer(item.getBooleanVal()));
            }

            if (item.getDate() != null) {
                setDate(new Date(item.getDate()));
            }

            if (item.getDoubleVal() != null) {
                setDoubleVal(new DoublePointer(item.getDoubleVal()));
            }

            if (item.getEnum() != null) {
                setEnum(new CCTEnum(item.getEnum()));
            }

            if (item.getFloatVal() != null) {
                setFloatVal(new FloatPointer(item.getFloatVal()));
            }

            if (item.getHexBinary() != null) {
                setHexBinary(new HexBinary(item.getHexBinary()));
            }

            // Copied without a null check, because a null index simply copies as null and setIndex
            // does not touch curVal.
            this.setIndex(item.getIndex());


            if (item.getList() != null) {
                setList(new CCTList(item.getList()));
            }

            if (item.getListof() != null) {
                setListof(new ValueList(item.getListof()));
            }

            if (item.getLongVal() != null) {
                setLongVal(new LongPointer(item.getLongVal()));
            }

            // setNone and setNumeric each set curVal to an empty string, so they run only when
            // item holds those values, as the other slots are copied.
            if (item.getNone() != null) {
                this.setNone(item.getNone());
            }

            if (item.getNumeric() != null) {
                this.setNumeric(item.getNumeric());
            }

            if (item.getObjref() != null) {
                setObjref(new ObjRef(item.getObjref()));
            }

            if (item.getOid() != null) {
                setOid(new Oid(item.getOid()));
            }

            if (item.getShortVal() != null) {
                setShortVal(new ShortPointer(item.getShortVal()));
            }

            if (item.getString() != null) {
                setString(new DomainString(item.getString()));
            }

            if (item.getStruct() != null) {
                setStruct(new Struct(item.getStruct()));
            }

            if (item.getTime() != null) {
                setTime(new Time(item.getTime()));
            }

            if (item.getUnsignedByte() != null) {
                setUnsignedByte(new IntegerPointer(item.getUnsignedByte()));
            }

            if (item.getUnsignedLong() != null) {
                setUnsignedLong(new LongPointer(item.getUnsignedLong()));
            }

            if (item.getUnsignedShort() != null) {
                setUnsignedShort(new IntegerPointer(item.getUnsignedShort()));
            }
        }
    }


    /**
     * True only while curVal is null: before any value setter has run, or after a value setter was
     * passed null, even when other slots still hold values. After setNone or setNumeric it is
     * false, because curVal is then the empty string.
     */
    public boolean isEmpty() {
        return (this.curVal == null);
    }

    @Override
    public Object clone() {
        // Built by the copy constructor, so the clone's curVal follows the copy order described
        // there, and its toString can differ from the original's when several slots are set.
        return new StructElement(this);
    }

    @Override
    public String getMappingString() {
        // Returns the full descriptor with the nested types, not only this class's block.
        return CLASS_MAPPING_DESC;
    }

    @Override
    public int hashCode() {
        // Starts from the hash of the class name and adds the hash of each non-null slot; addition
        // makes slot order irrelevant, and overflow simply wraps. It covers the same 24 slots as
        // equals and skips index and curVal, so equal elements get equal hashes.
        int h = StructElement.class.getName().hashCode();
        if (null != getNone()) {
            h += getNone().hashCode();
        }
        if (null != getEnum()) {
            h += getEnum().hashCode();
        }
        if (null != getBACoid()) {
            h += getBACoid().hashCode();
        }
        if (null != getAttrref()) {
            h += getAttrref().hashCode();
        }
        if (null != getNumeric()) {
            h += getNumeric().hashCode();
        }
        if (null != getListof()) {
            h += getListof().hashCode();
        }
        if (null != getArray()) {
            h += getArray().hashCode();
        }
        if (null != getStruct()) {
            h += getStruct().hashCode();
        }
        if (null != getList()) {
            h += getList().hashCode();
        }
        if (null != getBooleanVal()) {
            h += getBooleanVal().hashCode();
        }
        if (null != getDoubleVal()) {
            h += getDoubleVal().hashCode();
        }
        if (null != getFloatVal()) {
            h += getFloatVal().hashCode();
        }
        if (null != getLongVal()) {
            h += getLongVal().hashCode();
        }
        if (null != getShortVal()) {
            h += getShortVal().hashCode();
        }
        if (null != getUnsignedByte()) {
            h += getUnsignedByte().hashCode();
        }
        if (null != getUnsignedLong()) {
            h += getUnsignedLong().hashCode();
        }
        if (null != getUnsignedShort()) {
            h += getUnsignedShort().hashCode();
        }
        if (null != getBits()) {
            h += getBits().hashCode();
        }
        if (null != getDate()) {
            h += getDate().hashCode();
        }
        if (null != getHexBinary()) {
            h += getHexBinary().hashCode();
        }
        if (null != getObjref()) {
            h += getObjref().hashCode();
        }
        if (null != getOid()) {
            h += getOid().hashCode();
        }
        if (null != getString()) {
            h += getString().hashCode();
        }
        if (null != getTime()) {
            h += getTime().hashCode();
        }

        return h;
    }

    @Override
    public String toString() {
        if (this.curVal == null) {
            // Fixed text for an element with nothing set; after setNone or setNumeric the result
            // is the empty string instead.
            return "No Value Set!";
        }

        // Renders only the slot written last, even if other slots are non-null.
        return this.curVal.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null.
        if (!(obj instanceof StructElement)) {
            return false;
        }
        StructElement that = (StructElement) obj;
        // Compares all 24 value slots null-safely through the private helper. index and curVal are
        // left out, so elements that differ only in index, or only in which slot was written last,
        // are equal.
        return equals(this.getNone(), that.getNone())
                && equals(this.getBooleanVal(), that.getBooleanVal())
                && equals(this.getUnsignedLong(), that.getUnsignedLong())
                && equals(this.getLongVal(), that.getLongVal())
                && equals(this.getFloatVal(), that.getFloatVal())
                && equals(this.getDoubleVal(), that.getDoubleVal())
                && equals(this.getHexBinary(), that.getHexBinary())
                && equals(this.getString(), that.getString())
                && equals(this.getBits(), that.getBits())
                && equals(this.getEnum(), that.getEnum())
                && equals(this.getDate(), that.getDate())
                && equals(this.getTime(), that.getTime())
                && equals(this.getBACoid(), that.getBACoid())
                && equals(this.getUnsignedByte(), that.getUnsignedByte())
                && equals(this.getShortVal(), that.getShortVal())
                && equals(this.getUnsignedShort(), that.getUnsignedShort())
                && equals(this.getOid(), that.getOid())
                && equals(this.getList(), that.getList())
                && equals(this.getStruct(), that.getStruct())
                && equals(this.getObjref(), that.getObjref())
                && equals(this.getAttrref(), that.getAttrref())
                && equals(this.getNumeric(), that.getNumeric())
                && equals(this.getListof(), that.getListof())
                && equals(this.getArray(), that.getArray());

    }

    /**
     * Getters hand out the stored objects themselves, so changes made through a returned object
     * alter this element.
     */
    public ValueList getArray() {
        return this.array;
    }

    public AttrRef getAttrref() {
        return this.attrref;
    }

    public BACoid getBACoid() {
        return this.bACoid;
    }

    public Bits getBits() {
        return this.bits;
    }

    public BooleanPointer getBooleanVal() {
        return this.booleanVal;
    }


    public Date getDate() {
        return this.date;
    }

    public DoublePointer getDoubleVal() {
        return this.doubleVal;
    }

    public CCTEnum getEnum() {
        return this.enumVal;
    }


    public FloatPointer getFloatVal() {
        return this.floatVal;
    }

    public HexBinary getHexBinary() {
        return this.hexBinary;
    }

    public Integer getIndex() {
        return this.index;
    }

    public CCTList getList() {
        return this.list;
    }

    public ValueList getListof() {
        return this.listof;
    }

    public LongPointer getLongVal() {
        return this.longVal;
    }

    public String getNone() {
        return this.none;
    }

    public String getNumeric() {
        return this.numeric;
    }

    public ObjRef getObjref() {
        return this.objref;
    }

    public Oid getOid() {
        return this.oid;
    }

    public ShortPointer getShortVal() {
        return this.shortVal;
    }

    public DomainString getString() {
        return this.string;
    }

    public Struct getStruct() {
        return this.struct;
    }

    public Time getTime() {
        return this.time;
    }

    public IntegerPointer getUnsignedByte() {
        return this.unsignedByte;
    }

    public LongPointer getUnsignedLong() {
        return this.unsignedLong;
    }

    public IntegerPointer getUnsignedShort() {
        return this.unsignedShort;
    }

    /**
     * Passing null clears this slot and also sets curVal to null, which makes isEmpty true even if
     * other slots hold values.
     */
    public void setArray(ValueList array) {
        this.array = array;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = array;
    }

    public void setAttrref(AttrRef attrref) {
        this.attrref = attrref;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = attrref;
    }

    public void setBACoid(BACoid pt) {
        this.bACoid = pt;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = pt;
    }

    public void setBits(Bits bits) {
        this.bits = bits;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = bits;
    }

    public void setBooleanVal(BooleanPointer booleanVal) {
        this.booleanVal = booleanVal;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = booleanVal;
    }

    public void setDate(Date pt) {
        this.date = pt;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = pt;
    }

    /**
     * On first use this creates an empty Date through setDate(Date), which moves curVal to it, and
     * then passes the text to that object. curVal and the date slot share one object, so the text
     * set afterwards is seen through both. When a Date already exists, curVal is left where it
     * was.
     */
    public void setDate(String sdate) {
        if (this.getDate() == null) {
            Date date = new Date();
            this.setDate(date);
        }

        this.getDate().setDate(sdate);
    }

    public void setDoubleVal(DoublePointer doubleVal) {
        this.doubleVal = doubleVal;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = doubleVal;
    }

    public void setEnum(CCTEnum enumIn) {
        this.enumVal = enumIn;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = enumIn;
    }

    public void setFloatVal(FloatPointer floatVal) {
        this.floatVal = floatVal;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = floatVal;
    }

    public void setHexBinary(HexBinary pt) {
        this.hexBinary = pt;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = pt;
    }

    /**
     * Unlike the other text setters, a newly created HexBinary receives the text before
     * setHexBinary(HexBinary) stores it. In both branches the last statement passes the text to
     * the stored object.
     */
    public void setHexBinary(String shexBinary) {
        if (this.getHexBinary() == null) {
            HexBinary hexBinary = new HexBinary();

            hexBinary.setHexBinary(shexBinary);

            this.setHexBinary(hexBinary);
        }

        this.getHexBinary().setHexBinary(shexBinary);
    }

    public void setIndex(Integer index) {
        this.index = index;

        /**
         * Don't change the curVal object...this is just metadata.
         */
    }

    public void setList(CCTList list) {
        this.list = list;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = list;
    }

    public void setListof(ValueList listof) {
        this.listof = listof;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = listof;
    }

    public void setLongVal(LongPointer longVal) {
        this.longVal = longVal;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = longVal;
    }

    public void setNone(String none) {
        // The argument is stored even when it is null, yet curVal becomes the empty string, so
        // isEmpty is false afterwards.
        this.none = none;

        /**
         * This is no value set
         */
        this.curVal = "";
    }

    public void setNumeric(String id) {
        // Same pattern as setNone: the text goes into numeric and never into curVal.
        this.numeric = id;

        /**
         * This is no value set
         */
        this.curVal = "";
    }

    public void setObjref(ObjRef objref) {
        this.objref = objref;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = objref;
    }

    /**
     * Same lazy-create pattern as setDate(String): an empty ObjRef is stored, which moves curVal,
     * only when none exists, and then the text is passed to it.
     */
    public void setObjref(String sobjref) {
        if (this.getObjref() == null) {
            ObjRef objref = new ObjRef();

            this.setObjref(objref);
        }

        this.getObjref().setObjRef(sobjref);
    }

    public void setOid(Oid oid) {
        this.oid = oid;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = oid;
    }

    /**
     * Same lazy-create pattern: an empty Oid is stored, which moves curVal, only when none exists.
     */
    public void setOid(String soid) {
        if (this.getOid() == null) {
            Oid oid = new Oid();

            this.setOid(oid);
        }

        this.getOid().setOid(soid);
    }

    public void setShortVal(ShortPointer shortVal) {
        this.shortVal = shortVal;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = shortVal;
    }

    public void setString(DomainString string) {
        this.string = string;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = string;
    }

    /**
     * Same lazy-create pattern: an empty DomainString is stored, which moves curVal, only when
     * none exists.
     */
    public void setString(String sstring) {
        if (this.getString() == null) {
            DomainString string = new DomainString();

            this.setString(string);
        }

        this.getString().setString(sstring);
    }

    public void setStruct(Struct struct) {
        this.struct = struct;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = struct;
    }

    public void setTime(Time time) {
        this.time = time;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = time;
    }

    /**
     * Same lazy-create pattern: an empty Time is stored, which moves curVal, only when none
     * exists.
     */
    public void setTime(String stime) {
        if (this.getTime() == null) {
            Time time = new Time();

            this.setTime(time);
        }

        this.getTime().setTime(stime);
    }

    public void setUnsignedByte(IntegerPointer unsignedByte) {
        this.unsignedByte = unsignedByte;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = unsignedByte;
    }

    public void setUnsignedLong(LongPointer unsignedLong) {
        this.unsignedLong = unsignedLong;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = unsignedLong;
    }

    public void setUnsignedShort(IntegerPointer unsignedShort) {
        this.unsignedShort = unsignedShort;

        /**
         * Set the curVal object that we are effectively wrapping...
         */
        this.curVal = unsignedShort;
    }

    /**
     * Null-safe pairwise comparison: null matches only null; otherwise the first object's equals
     * decides.
     */
    private boolean equals(Object obj1, Object obj2)
    {
      return (obj1 == null)? (obj2 == null): obj1.equals(obj2);
    }
}
