/*
 * Keeps one list entry as a set of typed slots, one per supported value kind, plus curVal, which
 * each setter overwrites so that toString prints whichever slot was written last. The copy
 * constructor builds a new object for every filled slot through that type's own copy constructor,
 * and clone reuses it. equals and hashCode cover the same 24 slots and ignore curVal, so two
 * entries filled in a different order still compare equal. The String overloads of setDate,
 * setHexBinary, setObjref, setOid, setString and setTime create the slot object on first use and
 * then write the text into it. The two static strings build an XML mapping for this class and the
 * value types it nests, and getMappingString returns that mapping.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * Holds a single value of one of the supported simple or complex types.
 * The value most recently set is tracked as the current value and is
 * what toString() reports.
 */
public class ListElement implements Mappable, CanClone {

	 /**
	  * Leaves every slot null, so toString reports the default curVal text until a setter runs.
	  */
	 public ListElement() {
		 super();
	}
	 /**
	  * Copies each non-null slot of le through the setters, so every call also moves curVal. The
	  * copy's curVal therefore ends on the last filled slot in this order, not on le's curVal. For
	  * example, if le has both string and time set, the copy's curVal is its time even if le last
	  * set string. A null le, or one with no slots set, gives an element that is still at its
	  * defaults. Each value object is rebuilt with its type's copy constructor rather than sharing
	  * le's instance.
	  */
	 public ListElement(ListElement le) {
		 super();
		 if(le!=null){
			 // array and listof are both ValueList slots and each gets its own new ValueList, so
			 // the copy holds two distinct objects even if le's two slots pointed at the same one.
			 if(le.getArray()!=null) this.setArray(new ValueList(le.getArray()));
			 if(le.getAttrref()!=null) this.setAttrref(new AttrRef(le.getAttrref()));
			 if(le.getBACoid()!=null) this.setBACoid(new BACoid(le.getBACoid()));
			 if(le.getBits()!=null) this.setBits(new Bits(le.getBits()));
			 if(le.getBooleanVal()!=null) this.setBooleanVal(new BooleanPointer(le.getBooleanVal()));
			 if(le.getDate()!=null) this.setDate(new Date(le.getDate()));
			 if(le.getDoubleVal()!=null) this.setDoubleVal(new DoublePointer(le.getDoubleVal()));
			 if(le.getEnum()!=null) this.setEnum(new CCTEnum(le.getEnum()));
			 if(le.getFloatVal()!=null) this.setFloatVal(new FloatPointer(le.getFloatVal()));
			 if(le.getHexBinary()!=null) this.setHexBinary(new HexBinary(le.getHexBinary()));
			 if(le.getList()!=null) this.setList(new CCTList(le.getList()));
			 if(le.getListof()!=null) this.setListof(new ValueList(le.getListof()));
			 if(le.getLongVal()!=null) this.setLongVal(new LongPointer(le.getLongVal()));
			 // none and numeric are immutable Strings, so the reference is reused; each of these
			 // setters also sets curVal to an empty string.
			 if(le.getNone()!=null) this.setNone(le.getNone());
			 if(le.getNumeric()!=null) this.setNumeric(le.getNumeric());
			 if(le.getObjref()!=null) this.setObjref(new ObjRef(le.getObjref()));
			 if(le.getOid()!=null) this.setOid(new Oid(le.getOid()));
			 if(le.getShortVal()!=null) this.setShortVal(new ShortPointer(le.getShortVal()));
			 if(le.getString()!=null) this.setString(new DomainString(le.getString()));
			 if(le.getStruct()!=null) this.setStruct(new Struct(le.getStruct()));
			 if(le.getTime()!=null) this.setTime(new Time(le.getTime()));
			 if(le.getUnsignedByte()!=null) this.setUnsignedByte(new IntegerPointer(le.getUnsignedByte()));
			 if(le.getUnsignedLong()!=null) this.setUnsignedLong(new LongPointer(le.getUnsignedLong()));
			 if(le.getUnsignedShort()!=null) this.setUnsignedShort(new IntegerPointer(le.getUnsignedShort()));
		 }
	}
	 

	/**
	 * Builds the copy with the copy constructor instead of Object.clone, so the result gets its
	 * own slot objects and a curVal chosen by that constructor's order; no
	 * CloneNotSupportedException is declared.
	 */
	@Override
	public Object clone() {
		return new ListElement(this);
	}

	/**
	 * Returns the combined descriptor, so a single mapping string covers this class together with
	 * the value types a listElement can hold.
	 */
	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	/**
	 * Starts from the class name's hash and adds the hash of each non-null slot. int overflow
	 * wraps, and because addition does not depend on order, the order of the ifs does not matter.
	 * For example, an element with only a string set hashes to the class-name hash plus that
	 * DomainString's hash. The slots match those compared in equals and curVal is left out, so
	 * equal elements get equal hashes.
	 */
	@Override
    public int hashCode() {
    	int hashCode = ListElement.class.getName().hashCode();
    	if(null!=this.getNone())hashCode+=this.getNone().hashCode();
    	if(null!=this.getEnum())hashCode+=this.getEnum().hashCode();
    	if(null!=this.getBACoid())hashCode+=this.getBACoid().hashCode();
    	if(null!=this.getAttrref())hashCode+=this.getAttrref().hashCode();
    	if(null!=this.getNumeric())hashCode+=this.getNumeric().hashCode();
      	if(null!=this.getListof())hashCode+=this.getListof().hashCode();
    	if(null!=this.getArray())hashCode+=this.getArray().hashCode();
      	if(null!=this.getStruct())hashCode+=this.getStruct().hashCode();
      	if(null!=this.getList())hashCode+=this.getList().hashCode();
      	if(null!=this.getBooleanVal())hashCode+=this.getBooleanVal().hashCode();
    	if(null!=this.getDoubleVal())hashCode+=this.getDoubleVal().hashCode();
    	if(null!=this.getFloatVal())hashCode+=this.getFloatVal().hashCode();
    	if(null!=this.getLongVal())hashCode+=this.getLongVal().hashCode();
    	if(null!=this.getShortVal())hashCode+=this.getShortVal().hashCode();
    	if(null!=this.getUnsignedByte())hashCode+=this.getUnsignedByte().hashCode();
    	if(null!=this.getUnsignedLong())hashCode+=this.getUnsignedLong().hashCode();
    	if(null!=this.getUnsignedShort())hashCode+=this.getUnsignedShort().hashCode();
    	if(null!=this.getBits())hashCode+=this.getBits().hashCode();
    	if(null!=this.getDate())hashCode+=this.getDate().hashCode();
    	if(null!=this.getHexBinary())hashCode+=this.getHexBinary().hashCode();
    	if(null!=this.getObjref())hashCode+=this.getObjref().hashCode();
    	if(null!=this.getOid())hashCode+=this.getOid().hashCode();
    	if(null!=this.getString())hashCode+=this.getString().hashCode();
    	if(null!=this.getTime())hashCode+=this.getTime().hashCode();
        return hashCode;
    }  
	
	/**
	 * String.valueOf prints the default message before any setter runs, "null" after a setter was
	 * given null, and an empty string after setNone or setNumeric, whose text is not shown.
	 */
	public String toString(){
	
			return String.valueOf(curVal);
	}
	
	/**
	 * Accepts any ListElement, subclasses included, and compares it slot by slot with the
	 * null-safe helper; the chain stops at the first unequal slot. curVal is not compared. A null
	 * or non-ListElement argument returns false.
	 */
	public boolean equals(Object obj){
		
		if(obj instanceof ListElement){
			ListElement le = (ListElement)obj;
			
			return 			
					equals(this.getNone(), le.getNone()) &&
					equals(this.getBooleanVal(), le.getBooleanVal()) && 
					equals(this.getUnsignedLong(), le.getUnsignedLong()) && 
					equals(this.getLongVal(), le.getLongVal()) && 
					equals(this.getFloatVal(), le.getFloatVal()) && 
					equals(this.getDoubleVal(), le.getDoubleVal()) && 
					equals(this.getHexBinary(), le.getHexBinary()) && 
					equals(this.getString(), le.getString()) && 
					equals(this.getBits(), le.getBits()) && 
					equals(this.getEnum(), le.getEnum()) && 
					equals(this.getDate(), le.getDate()) && 
					equals(this.getTime(), le.getTime()) && 
					equals(this.getBACoid(), le.getBACoid()) && 
					equals(this.getUnsignedByte(), le.getUnsignedByte()) && 
					equals(this.getUnsignedShort(), le.getUnsignedShort()) && 
					equals(this.getShortVal(), le.getShortVal()) && 
					equals(this.getOid(), le.getOid()) && 
					equals(this.getList(), le.getList()) && 
					equals(this.getStruct(), le.getStruct()) && 
					equals(this.getObjref(), le.getObjref()) && 
					equals(this.getAttrref(), le.getAttrref()) && 
					equals(this.getNumeric(), le.getNumeric()) && 
					equals(this.getListof(), le.getListof()) && 	
					equals(this.getArray(), le.getArray());
			}
		
		return false;
	}

	public ValueList getArray() {
		return array;
	}

	public AttrRef getAttrref() {
		return attrref;
	}

	public BACoid getBACoid() {
		return bACoid;
	}

	public Bits getBits() {
		return bits;
	}

	public BooleanPointer getBooleanVal() {
		return booleanVal;
	}

	/**
	 * Returns whatever the last setter stored. That may be the default message, an empty string or
	 * null, so callers cannot assume it is one of the slot types.
	 */
	public Object getCurVal() {
		return curVal;
	}

	public Date getDate() {
		return date;
	}

	public DoublePointer getDoubleVal() {
		return doubleVal;
	}

	/**
	 * Java does not allow a field named enum, so this slot lives in enumVal; the XML mapping still
	 * refers to it as 'enum'.
	 */
	public CCTEnum getEnum() {
		return this.enumVal;
	}

	public FloatPointer getFloatVal() {
		return floatVal;
	}

	public HexBinary getHexBinary() {
		return hexBinary;
	}
	
	public CCTList getList() {
		return list;
	}

	public ValueList getListof() {
		return listof;
	}

	public LongPointer getLongVal() {
		return longVal;
	}

	public String getNone() {
		return none;
	}

	public String getNumeric() {
		return numeric;
	}

	public ObjRef getObjref() {
		return objref;
	}

	public Oid getOid() {
		return oid;
	}

	public ShortPointer getShortVal() {
		return shortVal;
	}

	public DomainString getString() {
		return string;
	}

	public Struct getStruct() {
		return struct;
	}

	public Time getTime() {
		return time;
	}

	public IntegerPointer getUnsignedByte() {
		return unsignedByte;
	}

	public LongPointer getUnsignedLong() {
		return unsignedLong;
	}

	public IntegerPointer getUnsignedShort() {
		return unsignedShort;
	}

	/**
	 * Every object setter follows this pattern: store the slot, then point curVal at the same
	 * object. Other slots are left untouched, so an element can hold several values at once while
	 * toString shows only the last one written.
	 */
	public void setArray(ValueList array) {
		this.array = array;
		this.curVal = array;
	}

	public void setAttrref(AttrRef attrref) {
		this.attrref = attrref;
		this.curVal = attrref;
	}

	public void setBACoid(BACoid BACoid) {
		this.bACoid = BACoid;
		this.curVal = BACoid;
	}

	public void setBits(Bits bits) {
		this.bits = bits;
		this.curVal = bits;
	}

	public void setBooleanVal(BooleanPointer booleanVal) {
		this.booleanVal = booleanVal;
		this.curVal = booleanVal;
	}

	public void setDate(Date date) {
		this.date = date;
		this.curVal = date;
	}
	
	/**
	 * Creates an empty Date on first use through setDate(Date), which is the only step here that
	 * moves curVal. Later calls change the existing Date in place and leave curVal alone. For
	 * example, setDate(x), setString(y), setDate(z) leaves toString showing the string slot. A
	 * Date passed earlier to setDate(Date) is the very object that gets modified.
	 */
	public void setDate(String date) {
		if(getDate()==null){
			Date dateObj = new Date();
			this.setDate(dateObj);
		}
		this.getDate().setDate(date);
	}

	public void setDoubleVal(DoublePointer doubleVal) {
		this.doubleVal = doubleVal;
		this.curVal = doubleVal;
	}

	public void setEnum(CCTEnum enumIn) {
		this.enumVal = enumIn;
		this.curVal = enumIn;
	}

	public void setFloatVal(FloatPointer floatVal) {
		this.floatVal = floatVal;
		this.curVal = floatVal;
	}

	public void setHexBinary(HexBinary hexBinary) {
		this.hexBinary = hexBinary;
		this.curVal = hexBinary;
	}
	
	/**
	 * Same lazy pattern as setDate(String): a HexBinary is created and registered only when
	 * absent, and the text is then handed to that object.
	 */
	public void setHexBinary(String hexBinary) {
		if(getHexBinary()==null){
			HexBinary hexObj = new HexBinary();
			this.setHexBinary(hexObj);
		}
		this.getHexBinary().setHexBinary(hexBinary);
	}


	
	
	public void setList(CCTList list) {
		this.list = list;
		this.curVal = list;
	}

	public void setListof(ValueList listof) {
		this.listof = listof;
		this.curVal = listof;
	}

	public void setLongVal(LongPointer longVal) {
		this.longVal = longVal;
		this.curVal = longVal;
	}

	/**
	 * Keeps the text in its slot but sets curVal to an empty string, so toString prints nothing
	 * for it, while equals and hashCode still include the text.
	 */
	public void setNone(String none) {
		this.none = none;
		this.curVal = "";
	}

	/**
	 * Behaves like setNone: the string stays in its slot while curVal becomes empty.
	 */
	public void setNumeric(String numeric) {
		this.numeric = numeric;
		this.curVal = "";
	}

	public void setObjref(ObjRef objref) {
		this.objref = objref;
		this.curVal = objref;
	}
	
	/**
	 * Creates an ObjRef lazily, then passes the text to its setObjRef; curVal changes only on the
	 * call that creates the ObjRef.
	 */
	public void setObjref(String objref) {
		if(getObjref()==null){
			ObjRef objRefObj = new ObjRef();
			this.setObjref(objRefObj);
		}
		this.getObjref().setObjRef(objref);
	}

	public void setOid(Oid oid) {
		this.oid = oid;
		this.curVal = oid;
	}
	
	/**
	 * Same lazy pattern for Oid; an Oid already set through setOid(Oid) is written into rather
	 * than replaced.
	 */
	public void setOid(String oid) {
		if(getOid()==null){
			Oid oidObj = new Oid();
			this.setOid(oidObj);
		}
		this.getOid().setOid(oid);
	}

	public void setShortVal(ShortPointer shortVal) {
		this.shortVal = shortVal;
		this.curVal = shortVal;
	}

	public void setString(DomainString string) {
		this.string = string;
		this.curVal = string;
	}
	
	/**
	 * Same lazy pattern; a DomainString set earlier through setString(DomainString) receives the
	 * text in place.
	 */
	public void setString(String string) {
		if(getString()==null){
			DomainString stringObj = new DomainString();
			this.setString(stringObj);
		}
		this.getString().setString(string);
	}

	public void setStruct(Struct struct) {
		this.struct = struct;
		this.curVal = struct;
	}

	public void setTime(Time time) {
		this.time = time;
		this.curVal = time;
	}
	
	/**
	 * Same lazy pattern for Time, with curVal moving only when the Time is first created.
	 */
	public void setTime(String time) {
		if(getTime()==null){
			Time timeObj = new Time();
			this.setTime(timeObj);
		}
		this.getTime().setTime(time);
	}

	/**
	 * Unsigned byte and unsigned short both use IntegerPointer, and unsigned long shares
	 * LongPointer with longVal; only the slot, and its XML element name, tells them apart.
	 */
	public void setUnsignedByte(IntegerPointer unsignedByte) {
		this.unsignedByte = unsignedByte;
		this.curVal = unsignedByte;
	}

	public void setUnsignedLong(LongPointer unsignedLong) {
		this.unsignedLong = unsignedLong;
		this.curVal = unsignedLong;
	}

	public void setUnsignedShort(IntegerPointer unsignedShort) {
		this.unsignedShort = unsignedShort;
		this.curVal = unsignedShort;
	}

	/**
	 * Null-safe comparison: two nulls are equal, a null and a non-null are not, and otherwise the
	 * first object's equals decides.
	 */
	private boolean equals(Object obj1, Object obj2){
		return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
	}
	
	private ValueList array;
	private AttrRef attrref;
	private BACoid bACoid;
	private Bits bits;
	private BooleanPointer booleanVal;
	/**
	 * Any setter replaces this message, and neither equals nor hashCode ever reads curVal.
	 */
	private Object curVal = "No Value Set!";
	private Date date;
	private DoublePointer doubleVal;
	private CCTEnum enumVal;
	private FloatPointer floatVal;
	private HexBinary hexBinary;
	private CCTList list;
	private ValueList listof;
	private LongPointer longVal;
	private String none;
	private String numeric;
	private ObjRef objref;
	private Oid oid;
	private ShortPointer shortVal;
	private DomainString string;
	private Struct struct;
	private Time time;
	private IntegerPointer unsignedByte;
	private LongPointer unsignedLong;
	private IntegerPointer unsignedShort;
	
    /**
     * XML mapping fragment for this class alone: the class maps to a listElement element and each
     * slot binds to a child element. Several element names differ from the Java property names:
     * booleanVal, longVal, floatVal, doubleVal and shortVal bind to boolean, long, float, double
     * and short, and bACoid binds to BACoid. Class names come from getName, so renaming a type
     * updates the text. This field must stay declared before CLASS_MAPPING_DESC, which reads it
     * during static initialization; a forward reference there would not compile.
     */
    public static final String CLASS_MAPPING_BASE =
        new StringBuilder(" <class name='")
                                    .append(ListElement.class.getName())
                                    .append("'>")
                                    .append(" <map-to xml='listElement' />")
                                    .append("  <field name='none' type='java.lang.String'> ")
                                    .append("  <bind-xml name='none' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='booleanVal'")
                                    .append(" type='")
                                    .append(BooleanPointer.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='boolean' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='unsignedLong'")
                                    .append(" type='")
                                    .append(LongPointer.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='unsignedLong' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='longVal'")
                                    .append(" type='")
                                    .append(LongPointer.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='long' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='floatVal'")
                                    .append(" type='")
                                    .append(FloatPointer.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='float' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='doubleVal'")
                                    .append(" type='")
                                    .append(DoublePointer.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='double' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='hexBinary'")
                                    .append(" type='")
                                    .append(HexBinary.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='hexBinary' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='string'")
                                    .append(" type='")
                                    .append(DomainString.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='string' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='bits'")
                                    .append(" type='")
                                    .append(Bits.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='bits' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='enum'")
                                    .append(" type='")
                                    .append(CCTEnum.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='enum' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='date'")
                                    .append(" type='")
                                    .append(Date.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='date' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='time' ")
                                    .append("type='")
                                    .append(Time.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='time' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='bACoid'")
                                    .append(" type='")
                                    .append(BACoid.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='BACoid' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='unsignedByte'")
                                    .append(" type='")
                                    .append(IntegerPointer.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='unsignedByte' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='shortVal'")
                                    .append(" type='")
                                    .append(ShortPointer.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='short' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='unsignedShort'")
                                    .append(" type='")
                                    .append(IntegerPointer.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='unsignedShort' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='oid'")
                                    .append(" type='")
                                    .append(Oid.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='oid' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='list'")
                                    .append(" type='")
                                    .append(CCTList.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='list' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='listof'")
                                    .append(" type='")
                                    .append(ValueList.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='listof' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='array'")
                                    .append(" type='")
                                    .append(ValueList.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='array' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='struct' ")
                                    .append("type='")
                                    .append(Struct.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='struct' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='objref'")
                                    .append(" type='")
                                    .append(ObjRef.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='objref' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='attrref'")
                                    .append(" type='")
                                    .append(AttrRef.class.getName())
                                    .append("'> ")
                                    .append("  <bind-xml name='attrref' /> ")
                                    .append("  </field> ")
                                    .append("  <field name='numeric' type='java.lang.String'> ")
                                    .append("  <bind-xml name='numeric' /> ")
                                    .append("  </field>")
                                    .append(" </class> ")
                                    .toString();
	
	/**
	 * Appends to this class's fragment the descriptors of the value types it holds, so the whole
	 * result can be supplied as one mapping. CCTList, Struct, StructElement and ValueList
	 * contribute their CLASS_MAPPING_BASE rather than a descriptor. IntegerPointer and LongPointer
	 * are appended once each, even though each backs several slots. Reading these static fields
	 * initializes every referenced class before this one finishes.
	 */
	public static final String CLASS_MAPPING_DESC = new StringBuilder(CLASS_MAPPING_BASE).append(BooleanPointer.CLASS_MAPPING_DESC)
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
	.append(Struct.CLASS_MAPPING_BASE)
	.append(StructElement.CLASS_MAPPING_BASE)
	.append(ValueList.CLASS_MAPPING_BASE)
	.append(None.CLASS_MAPPING_DESC)
	.append(Numeric.CLASS_MAPPING_DESC)	
	.toString();
	
}
