/*
 * Holds one property of a view as a mutable bean: Boolean flag attributes, identity values such as
 * id, name, type and propId, a loosely typed current value, and one slot for each kind of typed
 * payload (long, float, string, enum, struct, list and others). There are two copy paths. The copy
 * constructor rebuilds nested parts through their own copy constructors, and clone calls each
 * part's clone. Both skip most null sources, so the target's declared defaults survive. equals and
 * hashCode look only at identity values, most flags, and a few nested parts. JAXB annotations mark
 * id, type and data, and CLASS_MAPPING_DESC supplies an XML mapping descriptor that chains the
 * descriptors of the nested types.
 */
package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.common.Errorable;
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
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.core.None;
import com.rennovio.cct.dataaccess.domain.core.Numeric;
import com.rennovio.cct.dataaccess.domain.core.ObjRef;
import com.rennovio.cct.dataaccess.domain.core.Oid;
import com.rennovio.cct.dataaccess.domain.core.ShortPointer;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.Time;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Arrays;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Implements Errorable through getError and Mappable through getMappingString. Its only static
 * members are final Strings and createProperty, so instances share no mutable static state. They
 * share nested objects only when a caller hands the same object to two setters.
 */
public class ViewProperty implements Errorable, Mappable {

    /**
     * Single- and two-letter Boolean flags such as this one start as FALSE rather than null. This
     * matches default='false' in the mapping, where each flag is bound as an XML attribute of the
     * same name. A copy keeps FALSE when the source flag is null, because copy steps skip nulls.
     */
    private Boolean d = Boolean.FALSE;
    private Integer reliability;
    private Integer arrayIndex;
    /**
     * status starts at 0, the same default the mapping gives the status attribute. A freshly built
     * property therefore reports 0 rather than null.
     */
    private Integer status = 0;
    /**
     * Placeholder current value that getValue returns until setValue is called. The copy
     * constructor and clone both skip a null source value. So if a property's value was set to
     * null, its copy gets this placeholder string back instead of null.
     */
    private Object curVal = "No Value Set!";
    private String label;
    private Integer priority;
    private Boolean a = Boolean.FALSE;
    private Boolean c = Boolean.FALSE;
    private Boolean e = Boolean.FALSE;
    private Integer id;
    private Boolean f = Boolean.FALSE;
    private Boolean i = Boolean.FALSE;
    private Boolean k = Boolean.FALSE;
    private Boolean n = Boolean.FALSE;
    private String name;
    private Boolean p = Boolean.FALSE;
    private String propId;
    private String type;
    private Boolean r = Boolean.FALSE;
    /**
     * Has no default, unlike the flags: it stays null until set. Because equals uses
     * Objects.equals, a null here and a FALSE on another property make the two unequal.
     */
    private Boolean typeSpecified;
    /**
     * Nested data block. createProperty fills it with an empty listof. equals compares it, but
     * hashCode leaves it out.
     */
    private Data data;
    /**
     * Error detail exposed through Errorable.getError. Both copy paths duplicate it with
     * CCTError's clone, never sharing the source's instance.
     */
    private CCTError error;
    private Boolean w = Boolean.FALSE;
    private Boolean z = Boolean.FALSE;
    /**
     * These four flags are bound in the mapping to upper-case attribute names 'DP', 'DT', 'DU' and
     * 'ES'. Both copy paths carry them, but equals and hashCode ignore them.
     */
    private Boolean dp = Boolean.FALSE;
    private Boolean dt = Boolean.FALSE;
    private Boolean du = Boolean.FALSE;
    private Boolean es = Boolean.FALSE;
    /**
     * Bound to the XML attribute named 'default'. Neither copy path carries it and equals ignores
     * it, so a copy always has null here.
     */
    private Boolean defaultVal;
    private String none;
    /**
     * Float version. Both copy paths copy it, but equals does not compare it.
     */
    private Float version;
    /**
     * From here to attrref, each field is a slot for one kind of value. The mapping binds several
     * under shorter element names: longVal as 'long', shortVal as 'short', floatVal as 'float',
     * doubleVal as 'double', booleanVal as 'boolean'. None of these slots take part in equals or
     * hashCode.
     */
    private LongPointer longVal;
    private ShortPointer shortVal;
    /**
     * unsignedByte and unsignedShort both use IntegerPointer, and unsignedLong uses LongPointer
     * just as longVal does. In the mapping, these pairs differ only by field name and element
     * name.
     */
    private IntegerPointer unsignedByte;
    private LongPointer unsignedLong;
    private IntegerPointer unsignedShort;
    private UniqueProp uniqueProp;
    private DomainString string;
    private HexBinary hexBinary;
    /**
     * Kept as a String; nothing in this class parses it as a number.
     */
    private String numeric;
    private Bits bits;
    private Date date;
    private Time time;
    private FloatPointer floatVal;
    private DoublePointer doubleVal;
    private BooleanPointer booleanVal;
    /**
     * Named enumVal here, but its accessors are getEnum and setEnum, and the mapping field name is
     * 'enum'.
     */
    private CCTEnum enumVal;
    private BACoid bACoid;
    private Oid oid;
    /**
     * listof and array share the ValueList type but are separate fields, mapped to the elements
     * 'listof' and 'array'.
     */
    private ValueList listof;
    private Struct struct;
    private ObjRef objref;
    private CCTList list;
    private AttrRef attrref;
    private ValueList array;
    /**
     * elemClassid and elemClassVer are mapped as attributes. Neither copy path sets them, so
     * copies hold null here.
     */
    private String elemClassid;
    private Float elemClassVer;
    /**
     * Mapped as the 'use' attribute and carried by both copy paths. It is not part of equals.
     */
    private String use;
    /**
     * Appears in no mapping entry, no copy path and not in equals. Only its own getter and setter
     * touch it.
     */
    private String objectReference;

    /**
     * Leaves every field at its declared default: flags FALSE, status 0, the value placeholder,
     * and everything else null.
     */
    public ViewProperty() {
    }

    /**
     * Copies field by field. A null argument gives the same state as the no-arg constructor.
     * Nested objects are rebuilt with their own copy constructors. Strings, Integers, Floats and
     * Booleans are immutable, so their references are reused. objectReference, defaultVal,
     * elemClassid and elemClassVer are never read from the source, so the copy keeps null for
     * them.
     */
    public ViewProperty(ViewProperty old) {
        if (old != null) {
            // data and error are the only fields explicitly set to null when the source's is null.
            // Since both start null, the result is the same as skipping them.
            if (old.getData() == null) {
                setData(null);
            } else {
                setData(new Data(old.getData()));
            }
            if (old.getError() == null) {
                setError(null);
            } else {
                // CCTError is duplicated with clone rather than a copy constructor, and the result
                // is cast back to CCTError.
                setError((CCTError) old.getError().clone());
            }
            // From here on, each field is copied only when the source value is non-null. Otherwise
            // the target keeps what the no-arg constructor gave it.
            if (old.getUniqueProp() != null) {
                setUniqueProp(new UniqueProp(old.getUniqueProp()));
            }
            if (old.getVersion() != null) {
                setVersion(old.getVersion());
            }

            if (old.getId() != null) {
                this.setId(old.getId());
            }
            if (old.getName() != null) {
                this.setName(old.getName());
            }
            if (old.getType() != null) {
                this.setType(old.getType());
            }
            if (old.getTypeSpecified() != null) {
                this.setTypeSpecified(old.getTypeSpecified());
            }
            if (old.getW() != null) {
                this.setW(old.getW());
            }
            if (old.getZ() != null) {
                this.setZ(old.getZ());
            }
            if (old.getE() != null) {
                this.setE(old.getE());
            }
            // Example: if the source's d was set to null, this step is skipped and the copy keeps
            // FALSE. equals then compares null with FALSE, so the copy and its source are not
            // equal.
            if (old.getD() != null) {
                this.setD(old.getD());
            }
            if (old.getI() != null) {
                this.setI(old.getI());
            }
            if (old.getN() != null) {
                this.setN(old.getN());
            }
            if (old.getC() != null) {
                this.setC(old.getC());
            }
            if (old.getA() != null) {
                this.setA(old.getA());
            }
            if (old.getK() != null) {
                this.setK(old.getK());
            }
            if (old.getP() != null) {
                this.setP(old.getP());
            }
            if (old.getR() != null) {
                this.setR(old.getR());
            }
            if (old.getF() != null) {
                this.setF(old.getF());
            }
            if (old.getPropId() != null) {
                this.setPropId(old.getPropId());
            }
            if (old.getNone() != null) {
                this.setNone(old.getNone());
            }
            // The source is read through getEnum, which returns the enumVal field.
            if (old.getEnum() != null) {
                this.setEnum(new CCTEnum(old.getEnum()));
            }
            if (old.getBACoid() != null) {
                this.setBACoid(new BACoid(old.getBACoid()));
            }
            if (old.getAttrref() != null) {
                this.setAttrref(new AttrRef(old.getAttrref()));
            }
            if (old.getNumeric() != null) {
                this.setNumeric(old.getNumeric());
            }
            // listof and array are both rebuilt with ValueList's copy constructor, so the copy
            // gets its own ValueList objects for both.
            if (old.getListof() != null) {
                this.setListof(new ValueList(old.getListof()));
            }
            if (old.getArray() != null) {
                this.setArray(new ValueList(old.getArray()));
            }
            if (old.getStruct() != null) {
                this.setStruct(new Struct(old.getStruct()));
            }
            if (old.getList() != null) {
                this.setList(new CCTList(old.getList()));
            }
            if (old.getBooleanVal() != null) {
                this.setBooleanVal(new BooleanPointer(old.getBooleanVal()));
            }
            if (old.getDoubleVal() != null) {
                this.setDoubleVal(new DoublePointer(old.getDoubleVal()));
            }
            if (old.getFloatVal() != null) {
                this.setFloatVal(new FloatPointer(old.getFloatVal()));
            }
            if (old.getLongVal() != null) {
                this.setLongVal(new LongPointer(old.getLongVal()));
            }
            if (old.getShortVal() != null) {
                this.setShortVal(new ShortPointer(old.getShortVal()));
            }
            if (old.getUnsignedByte() != null) {
                this.setUnsignedByte(new IntegerPointer(old.getUnsignedByte()));
            }
            if (old.getUnsignedLong() != null) {
                this.setUnsignedLong(new LongPointer(old.getUnsignedLong()));
            }
            if (old.getUnsignedShort() != null) {
                this.setUnsignedShort(new IntegerPointer(old.getUnsignedShort()));
            }
            if (old.getBits() != null) {
                this.setBits(new Bits(old.getBits()));
            }
            if (old.getDate() != null) {
                this.setDate(new Date(old.getDate()));
            }
            if (old.getHexBinary() != null) {
                this.setHexBinary(new HexBinary(old.getHexBinary()));
            }
            if (old.getObjref() != null) {
                this.setObjref(new ObjRef(old.getObjref()));
            }
            if (old.getOid() != null) {
                this.setOid(new Oid(old.getOid()));
            }
            if (old.getString() != null) {
                this.setString(new DomainString(old.getString()));
            }
            if (old.getTime() != null) {
                this.setTime(new Time(old.getTime()));
            }
            if (old.getPriority() != null) {
                this.setPriority(old.getPriority());
            }
            if (old.getReliability() != null) {
                this.setReliability(old.getReliability());
            }
            if (old.getArrayIndex() != null) {
                this.setArrayIndex(old.getArrayIndex());
            }
            // status is normally non-null because it starts at 0. This step copies it unless a
            // caller has set it to null.
            if (old.getStatus() != null) {
                this.setStatus(old.getStatus());
            }
            if (old.getLabel() != null) {
                this.setLabel(old.getLabel());
            }
            if (old.getDp() != null) {
                this.setDp(old.getDp());
            }
            if (old.getDt() != null) {
                this.setDt(old.getDt());
            }
            if (old.getDu() != null) {
                this.setDu(old.getDu());
            }
            if (old.getEs() != null) {
                this.setEs(old.getEs());
            }
            if (old.getUse() != null) {
                this.setUse(old.getUse());
            }
            // The current value is shared, not copied: both properties now point to the same
            // object. Changes made to a mutable value through one are seen through the other.
            if (old.getValue() != null) {
                this.setValue(old.getValue());
            }
        }
    }

    /**
     * Creates a property holding an empty list of structs.
     *
     * @param aPropertyId The Property id
     */
    public static ViewProperty createProperty(int aPropertyId) {
        // Only data and id are set here; every other field keeps its constructor default.
        ViewProperty pd = new ViewProperty();
        Data data = new Data();
        ValueList vl = new ValueList();
        // A zero-length Struct array makes the listof hold an empty array rather than null.
        vl.setStruct(new Struct[0]);
        data.setListof(vl);
        pd.setData(data);
        // The int argument is boxed into the Integer id field, so id is never null for properties
        // made here.
        pd.setId(aPropertyId);
        return pd;
    }

    /**
     * Starts from a new instance and fills it by cloning each non-null nested part and reusing
     * immutable values. Fields whose source is null keep the declared defaults. If any nested
     * clone throws CloneNotSupportedException, the whole method returns null, so callers must
     * allow for a null result. Like the copy constructor, it leaves out objectReference,
     * defaultVal, elemClassid and elemClassVer.
     */
    @Override
    public Object clone() {
        try {
            // Built with new instead of super.clone, so only the fields set below reach the
            // result. Any field not listed here stays at its declared default.
            ViewProperty ret = new ViewProperty();
            if (getUniqueProp() != null) {
                ret.setUniqueProp((UniqueProp) getUniqueProp().clone());
            }
            if (getVersion() != null) {
                ret.setVersion(getVersion());
            }
            if (getData() != null) {
                // Data is cloned here, whereas the copy constructor uses new Data(...). The two
                // copy paths therefore rely on different methods of each nested type.
                ret.setData((Data) getData().clone());
            }
            if (getError() != null) {
                ret.setError((CCTError) getError().clone());
            }
            if (getId() != null) {
                ret.setId(getId());
            }
            if (getName() != null) {
                ret.setName(getName());
            }
            if (getType() != null) {
                ret.setType(getType());
            }
            if (getTypeSpecified() != null) {
                ret.setTypeSpecified(getTypeSpecified());
            }
            if (getW() != null) {
                ret.setW(getW());
            }
            if (getZ() != null) {
                ret.setZ(getZ());
            }
            if (getE() != null) {
                ret.setE(getE());
            }
            if (getD() != null) {
                ret.setD(getD());
            }
            if (getI() != null) {
                ret.setI(getI());
            }
            if (getN() != null) {
                ret.setN(getN());
            }
            if (getC() != null) {
                ret.setC(getC());
            }
            if (getA() != null) {
                ret.setA(getA());
            }
            if (getK() != null) {
                ret.setK(getK());
            }
            if (getP() != null) {
                ret.setP(getP());
            }
            if (getR() != null) {
                ret.setR(getR());
            }
            if (getF() != null) {
                ret.setF(getF());
            }
            if (getPropId() != null) {
                ret.setPropId(getPropId());
            }
            if (getNone() != null) {
                ret.setNone(getNone());
            }
            if (getEnum() != null) {
                ret.setEnum((CCTEnum) getEnum().clone());
            }
            if (getBACoid() != null) {
                ret.setBACoid((BACoid) getBACoid().clone());
            }
            if (getAttrref() != null) {
                ret.setAttrref((AttrRef) getAttrref().clone());
            }
            if (getNumeric() != null) {
                ret.setNumeric(getNumeric());
            }
            if (getListof() != null) {
                ret.setListof((ValueList) getListof().clone());
            }
            if (getArray() != null) {
                ret.setArray((ValueList) getArray().clone());
            }
            if (getStruct() != null) {
                ret.setStruct((Struct) getStruct().clone());
            }
            if (getList() != null) {
                ret.setList((CCTList) getList().clone());
            }
            if (getBooleanVal() != null) {
                ret.setBooleanVal((BooleanPointer) getBooleanVal().clone());
            }
            if (getDoubleVal() != null) {
                ret.setDoubleVal((DoublePointer) getDoubleVal().clone());
            }
            if (getFloatVal() != null) {
                ret.setFloatVal((FloatPointer) getFloatVal().clone());
            }
            if (getLongVal() != null) {
                ret.setLongVal((LongPointer) getLongVal().clone());
            }
            if (getShortVal() != null) {
                ret.setShortVal((ShortPointer) getShortVal().clone());
            }
            if (getUnsignedByte() != null) {
                ret.setUnsignedByte((IntegerPointer) getUnsignedByte().clone());
            }
            if (getUnsignedLong() != null) {
                ret.setUnsignedLong((LongPointer) getUnsignedLong().clone());
            }
            if (getUnsignedShort() != null) {
                ret.setUnsignedShort((IntegerPointer) getUnsignedShort().clone());
            }
            if (getBits() != null) {
                ret.setBits((Bits) getBits().clone());
            }
            if (getDate() != null) {
                ret.setDate((Date) getDate().clone());
            }
            if (getHexBinary() != null) {
                ret.setHexBinary((HexBinary) getHexBinary().clone());
            }
            if (getObjref() != null) {
                ret.setObjref((ObjRef) getObjref().clone());
            }
            if (getOid() != null) {
                ret.setOid((Oid) getOid().clone());
            }
            if (getString() != null) {
                ret.setString((DomainString) getString().clone());
            }
            if (getTime() != null) {
                ret.setTime((Time) getTime().clone());
            }
            if (getPriority() != null) {
                ret.setPriority(getPriority());
            }
            if (getReliability() != null) {
                ret.setReliability(getReliability());
            }
            if (getArrayIndex() != null) {
                ret.setArrayIndex(getArrayIndex());
            }
            if (getStatus() != null) {
                ret.setStatus(getStatus());
            }
            if (getLabel() != null) {
                ret.setLabel(getLabel());
            }
            if (getDp() != null) {
                ret.setDp(getDp());
            }
            if (getDt() != null) {
                ret.setDt(getDt());
            }
            if (getDu() != null) {
                ret.setDu(getDu());
            }
            if (getEs() != null) {
                ret.setEs(getEs());
            }
            if (getUse() != null) {
                ret.setUse(getUse());
            }
            // As in the copy constructor, the value object is shared between the original and the
            // clone.
            if (getValue() != null) {
                ret.setValue(getValue());
            }
            return ret;
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    /**
     * Compares identity values (priority, reliability, arrayIndex, label, status, id, name,
     * propId, type, typeSpecified) and the flags a, c, d, e, f, i, k, n, p, r, w and z. It also
     * compares data, error and uniqueProp. The typed value slots, the current value, version, the
     * flags dp, dt, du and es, and the remaining attributes are not compared. Two properties with
     * the same id and flags but different longVal values are therefore equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // instanceof also accepts subclasses of ViewProperty.
        if (obj instanceof ViewProperty == false) {
            return false;
        }
        ViewProperty pd = (ViewProperty) obj;

        // Returns false at the first field that differs. Objects.equals treats two nulls as equal
        // but null as unequal to any value, so a null status never equals 0.
        if (!Objects.equals(this.getPriority(), pd.getPriority())) {
            return false;
        }
        if (!Objects.equals(this.getReliability(), pd.getReliability())) {
            return false;
        }
        if (!Objects.equals(this.getArrayIndex(), pd.getArrayIndex())) {
            return false;
        }
        if (!Objects.equals(this.getLabel(), pd.getLabel())) {
            return false;
        }
        if (!Objects.equals(this.getStatus(), pd.getStatus())) {
            return false;
        }
        if (!Objects.equals(this.getA(), pd.getA())) {
            return false;
        }
        if (!Objects.equals(this.getC(), pd.getC())) {
            return false;
        }
        if (!Objects.equals(this.getD(), pd.getD())) {
            return false;
        }
        if (!Objects.equals(this.getE(), pd.getE())) {
            return false;
        }
        if (!Objects.equals(this.getId(), pd.getId())) {
            return false;
        }
        if (!Objects.equals(this.getF(), pd.getF())) {
            return false;
        }
        if (!Objects.equals(this.getI(), pd.getI())) {
            return false;
        }
        if (!Objects.equals(this.getK(), pd.getK())) {
            return false;
        }
        if (!Objects.equals(this.getN(), pd.getN())) {
            return false;
        }
        if (!Objects.equals(this.getName(), pd.getName())) {
            return false;
        }
        if (!Objects.equals(this.getP(), pd.getP())) {
            return false;
        }
        if (!Objects.equals(this.getPropId(), pd.getPropId())) {
            return false;
        }
        if (!Objects.equals(this.getType(), pd.getType())) {
            return false;
        }
        if (!Objects.equals(this.getR(), pd.getR())) {
            return false;
        }
        if (!Objects.equals(this.getTypeSpecified(), pd.getTypeSpecified())) {
            return false;
        }
        // Delegates to Data.equals; the two data blocks must match as Data defines it.
        if (!Objects.equals(this.getData(), pd.getData())) {
            return false;
        }
        if (!Objects.equals(this.getError(), pd.getError())) {
            return false;
        }
        if (!Objects.equals(this.getW(), pd.getW())) {
            return false;
        }
        if (!Objects.equals(this.getZ(), pd.getZ())) {
            return false;
        }

        // uniqueProp is compared last and, like data and error, is not hashed.
        if (!Objects.equals(this.getUniqueProp(), pd.getUniqueProp())) {
            return false;
        }

        return true;
    }

    /**
     * Hashes the plain identity values and flags that equals compares, so equal properties hash
     * alike.
     */
    @Override
    public int hashCode() {
        // Example: two properties with id 5, name "x" and all flags FALSE hash alike whatever
        // their data, error or uniqueProp. Those three parts are compared by equals but not
        // hashed. Equal properties still hash alike, because every hashed value is also compared
        // by equals.
        return Objects.hash(getPriority(), getReliability(), getArrayIndex(), getLabel(),
                getStatus(), getId(), getName(), getPropId(), getType(), getTypeSpecified(),
                getA(), getC(), getD(), getE(), getF(), getI(), getK(), getN(), getP(), getR(),
                getW(), getZ());
    }

    /**
     * @return the arrayIndex
     */
    public Integer getArrayIndex() {
        return arrayIndex;
    }

    /**
     * @return the c
     */
    public Boolean getC() {
        return c;
    }

    /**
     * @return the data
     */
    @XmlElement(name = "data")
    public Data getData() {
        // JAXB writes data as a child element named 'data'.
        return data;
    }

    /**
     * @return the error
     */
    @Override
    public CCTError getError() {
        // Satisfies Errorable by returning the stored error, which may be null.
        return error;
    }

    /**
     * @return the f
     */
    public Boolean getF() {
        return f;
    }

    /**
     * @return the id
     */
    @XmlAttribute(name = "id")
    public Integer getId() {
        // JAXB writes id as an attribute named 'id' on the property element.
        return id;
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @return the n
     */
    public Boolean getN() {
        return n;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the objectReference
     */
    public String getObjectReference() {
        // Nothing else in the class reads this value.
        return objectReference;
    }

    /**
     * @return the priority
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * @return the reliability
     */
    public Integer getReliability() {
        return reliability;
    }

    /**
     * @return the status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @return the w
     */
    public Boolean getW() {
        return w;
    }

    /**
     * @return the z
     */
    public Boolean getZ() {
        return z;
    }

    public void setArrayIndex(Integer arrayIndex) {
        this.arrayIndex = arrayIndex;
    }

    /**
     * @param c
     */
    public void setC(Boolean c) {
        this.c = c;
    }

    /**
     * @param data
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * @param error
     */
    public void setError(CCTError error) {
        this.error = error;
    }

    /**
     * @param f
     */
    public void setF(Boolean f) {
        this.f = f;
    }

    /**
     * @param id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @param n
     */
    public void setN(Boolean n) {
        this.n = n;
    }

    /**
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param ref
     */
    public void setObjectReference(String ref) {
        this.objectReference = ref;
    }

    /**
     * @param priority
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * @param reliability
     */
    public void setReliability(Integer reliability) {
        this.reliability = reliability;
    }

    /**
     * @param status
     */
    public void setStatus(Integer status) {
        // Null is stored as-is, with no reset to 0. A later copy of this property then gets 0 from
        // the target's own default.
        this.status = status;
    }

    /**
     * @param w
     */
    public void setW(Boolean w) {
        this.w = w;
    }

    /**
     * @param z
     */
    public void setZ(Boolean z) {
        this.z = z;
    }

    /**
     * @return the a
     */
    public Boolean getA() {
        return a;
    }

    /**
     * @param a the a to set
     */
    public void setA(Boolean a) {
        this.a = a;
    }

    /**
     * @return the array
     */
    public ValueList getArray() {
        return array;
    }

    /**
     * Stores the list as given. The array and listof slots are separate fields even though both
     * hold a ValueList.
     */
    public void setArray(ValueList aList) {
        this.array = aList;
    }

    /**
     * @return the attrref
     */
    public AttrRef getAttrref() {
        return attrref;
    }

    /**
     * @param attrref the attrref to set
     */
    public void setAttrref(AttrRef attrref) {
        this.attrref = attrref;
    }

    /**
     * @return the bACoid
     */
    public BACoid getBACoid() {
        return bACoid;
    }

    /**
     * @param bACoid the bACoid to set
     */
    public void setBACoid(BACoid bACoid) {
        this.bACoid = bACoid;
    }

    /**
     * @return the bits
     */
    public Bits getBits() {
        return bits;
    }

    /**
     * @param bits the bits to set
     */
    public void setBits(Bits bits) {
        this.bits = bits;
    }

    /**
     * @return the booleanVal
     */
    public BooleanPointer getBooleanVal() {
        return booleanVal;
    }

    /**
     * @param booleanVal the booleanVal to set
     */
    public void setBooleanVal(BooleanPointer booleanVal) {
        this.booleanVal = booleanVal;
    }

    /**
     * Returns the placeholder string until setValue runs. The result is not derived from the typed
     * slots, so setting longVal or string leaves it unchanged.
     */
    public Object getValue() {
        return curVal;
    }

    /**
     * Stores the reference as given and accepts null. A copy of a property holding null gets the
     * placeholder instead.
     */
    public void setValue(Object curVal) {
        this.curVal = curVal;
    }

    /**
     * @return the d
     */
    public Boolean getD() {
        return d;
    }

    /**
     * @param d the d to set
     */
    public void setD(Boolean d) {
        this.d = d;
    }

    /**
     * @return the date
     */
    public Date getDate() {
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * @return the defaultVal
     */
    public Boolean getDefaultVal() {
        return defaultVal;
    }

    /**
     * @param defaultVal the defaultVal to set
     */
    public void setDefaultVal(Boolean defaultVal) {
        // Copies made from this property always have null here, whatever is set.
        this.defaultVal = defaultVal;
    }

    /**
     * @return the doubleVal
     */
    public DoublePointer getDoubleVal() {
        return doubleVal;
    }

    /**
     * @param doubleVal the doubleVal to set
     */
    public void setDoubleVal(DoublePointer doubleVal) {
        this.doubleVal = doubleVal;
    }

    /**
     * @return the dp
     */
    public Boolean getDp() {
        return dp;
    }

    /**
     * @param dp the dp to set
     */
    public void setDp(Boolean dp) {
        this.dp = dp;
    }

    /**
     * @return the dt
     */
    public Boolean getDt() {
        return dt;
    }

    /**
     * @param dt the dt to set
     */
    public void setDt(Boolean dt) {
        this.dt = dt;
    }

    /**
     * @return the du
     */
    public Boolean getDu() {
        return du;
    }

    /**
     * @param du the du to set
     */
    public void setDu(Boolean du) {
        this.du = du;
    }

    /**
     * @return the e
     */
    public Boolean getE() {
        return e;
    }

    /**
     * @param e the e to set
     */
    public void setE(Boolean e) {
        this.e = e;
    }

    /**
     * @return the elemClassid
     */
    public String getElemClassid() {
        return elemClassid;
    }

    /**
     * @param elemClassid the elemClassid to set
     */
    public void setElemClassid(String elemClassid) {
        this.elemClassid = elemClassid;
    }

    /**
     * @return the elemClassVer
     */
    public Float getElemClassVer() {
        return elemClassVer;
    }

    /**
     * @param elemClassVer the elemClassVer to set
     */
    public void setElemClassVer(Float elemClassVer) {
        this.elemClassVer = elemClassVer;
    }

    /**
     * @return the enum
     */
    public CCTEnum getEnum() {
        // Returns the enumVal field. The mapping and the copy paths refer to it through this
        // accessor name.
        return enumVal;
    }

    /**
     * @param enumIn the enum to set
     */
    public void setEnum(CCTEnum enumIn) {
        // Stored in enumVal, which both copy paths read back through getEnum.
        this.enumVal = enumIn;
    }

    /**
     * @return the es
     */
    public Boolean getEs() {
        return es;
    }

    /**
     * @param es the es to set
     */
    public void setEs(Boolean es) {
        this.es = es;
    }

    /**
     * @return the floatVal
     */
    public FloatPointer getFloatVal() {
        return floatVal;
    }

    /**
     * @param floatVal the floatVal to set
     */
    public void setFloatVal(FloatPointer floatVal) {
        this.floatVal = floatVal;
    }

    /**
     * @return the hexBinary
     */
    public HexBinary getHexBinary() {
        return hexBinary;
    }

    /**
     * Returns the hexBinary value; if none is set and the type is hexBinary,
     * returns a zero-filled value sized from the string property.
     *
     * @return the hexBinary or its default
     */
    public HexBinary getDefaultHexBinary() {
        // An explicitly set hexBinary is returned as-is, whatever type says.
        if (hexBinary != null) {
            return hexBinary;
        } else {
            // With no value set, a default is built only when type is exactly "hexBinary". Any
            // other type, including null, returns null.
            if (!"hexBinary".equals(type)) {
                return null;
            }
        }
        // Needs uniqueProp, its string property and that property's size all to be present. If any
        // link is missing, the result is null rather than an exception.
        if (uniqueProp != null && uniqueProp.getStringProp() != null
                && uniqueProp.getStringProp().getSize() != null) {
            // A new HexBinary is made on every call and never stored in the hexBinary field.
            // getHexBinary therefore still returns null afterwards.
            HexBinary result = new HexBinary();
            // Two hex digits per byte: a size of 4 gives 8 characters, so the value becomes
            // "00000000". A size of 0 gives an empty string.
            int size = uniqueProp.getStringProp().getSize().intValue() * 2;
            char array[] = new char[size];
            Arrays.fill(array, '0');
            result.setHexBinary(new String(array));
            return result;
        } else {
            return null;
        }
    }

    /**
     * @param hexBinary the hexBinary to set
     */
    public void setHexBinary(HexBinary hexBinary) {
        // A non-null value makes getDefaultHexBinary return it unchanged. Setting null lets the
        // zero-filled default be built again.
        this.hexBinary = hexBinary;
    }

    /**
     * @return the i
     */
    public Boolean getI() {
        return i;
    }

    /**
     * @param i the i to set
     */
    public void setI(Boolean i) {
        this.i = i;
    }

    /**
     * @return the k
     */
    public Boolean getK() {
        return k;
    }

    /**
     * @param k the k to set
     */
    public void setK(Boolean k) {
        this.k = k;
    }

    /**
     * @return the list
     */
    public CCTList getList() {
        return list;
    }

    /**
     * @param list the list to set
     */
    public void setList(CCTList list) {
        this.list = list;
    }

    /**
     * @return the listof
     */
    public ValueList getListof() {
        return listof;
    }

    /**
     * @param listof the listof to set
     */
    public void setListof(ValueList listof) {
        this.listof = listof;
    }

    /**
     * @return the longVal
     */
    public LongPointer getLongVal() {
        return longVal;
    }

    /**
     * @param longVal the longVal to set
     */
    public void setLongVal(LongPointer longVal) {
        this.longVal = longVal;
    }

    /**
     * @return the none
     */
    public String getNone() {
        return none;
    }

    /**
     * @param none the none to set
     */
    public void setNone(String none) {
        this.none = none;
    }

    /**
     * @return the numeric
     */
    public String getNumeric() {
        return numeric;
    }

    /**
     * @param numeric the numeric to set
     */
    public void setNumeric(String numeric) {
        this.numeric = numeric;
    }

    /**
     * @return the objref
     */
    public ObjRef getObjref() {
        return objref;
    }

    /**
     * @param objref the objref to set
     */
    public void setObjref(ObjRef objref) {
        this.objref = objref;
    }

    /**
     * @return the oid
     */
    public Oid getOid() {
        return oid;
    }

    /**
     * @param oid the oid to set
     */
    public void setOid(Oid oid) {
        this.oid = oid;
    }

    /**
     * @return the p
     */
    public Boolean getP() {
        return p;
    }

    /**
     * @param p the p to set
     */
    public void setP(Boolean p) {
        this.p = p;
    }

    /**
     * @return the propId
     */
    public String getPropId() {
        return propId;
    }

    /**
     * @param propId the propId to set
     */
    public void setPropId(String propId) {
        this.propId = propId;
    }

    /**
     * @return the r
     */
    public Boolean getR() {
        return r;
    }

    /**
     * @param r the r to set
     */
    public void setR(Boolean r) {
        this.r = r;
    }

    /**
     * @return the shortVal
     */
    public ShortPointer getShortVal() {
        return shortVal;
    }

    /**
     * @param shortVal the shortVal to set
     */
    public void setShortVal(ShortPointer shortVal) {
        this.shortVal = shortVal;
    }

    /**
     * @return the string
     */
    public DomainString getString() {
        return string;
    }

    /**
     * @param string the string to set
     */
    public void setString(DomainString string) {
        this.string = string;
    }

    /**
     * @return the struct
     */
    public Struct getStruct() {
        return struct;
    }

    /**
     * @param struct the struct to set
     */
    public void setStruct(Struct struct) {
        this.struct = struct;
    }

    /**
     * @return the time
     */
    public Time getTime() {
        return time;
    }

    /**
     * @param time the time to set
     */
    public void setTime(Time time) {
        this.time = time;
    }

    /**
     * @return the type
     */
    @XmlAttribute(name = "type")
    public String getType() {
        // JAXB writes type as an attribute named 'type'. Its value also decides whether
        // getDefaultHexBinary builds a default.
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        // Changing type affects getDefaultHexBinary, which builds a default only for "hexBinary".
        // equals and hashCode compare this value.
        this.type = type;
    }

    /**
     * @return the typeSpecified
     */
    public Boolean getTypeSpecified() {
        return typeSpecified;
    }

    /**
     * @param typeSpecified the typeSpecified to set
     */
    public void setTypeSpecified(Boolean typeSpecified) {
        // Null, TRUE and FALSE are three distinct states for equals, since this field has no FALSE
        // default.
        this.typeSpecified = typeSpecified;
    }

    /**
     * @return the uniqueProp
     */
    public UniqueProp getUniqueProp() {
        return uniqueProp;
    }

    /**
     * @param uniqueProp the uniqueProp to set
     */
    public void setUniqueProp(UniqueProp uniqueProp) {
        // uniqueProp supplies the size that getDefaultHexBinary uses, and equals compares it.
        this.uniqueProp = uniqueProp;
    }

    /**
     * @return the unsignedByte
     */
    public IntegerPointer getUnsignedByte() {
        return unsignedByte;
    }

    /**
     * @param unsignedByte the unsignedByte to set
     */
    public void setUnsignedByte(IntegerPointer unsignedByte) {
        this.unsignedByte = unsignedByte;
    }

    /**
     * @return the unsignedLong
     */
    public LongPointer getUnsignedLong() {
        return unsignedLong;
    }

    /**
     * @param unsignedLong the unsignedLong to set
     */
    public void setUnsignedLong(LongPointer unsignedLong) {
        this.unsignedLong = unsignedLong;
    }

    /**
     * @return the unsignedShort
     */
    public IntegerPointer getUnsignedShort() {
        return unsignedShort;
    }

    /**
     * @param unsignedShort the unsignedShort to set
     */
    public void setUnsignedShort(IntegerPointer unsignedShort) {
        this.unsignedShort = unsignedShort;
    }

    /**
     * @return the use
     */
    public String getUse() {
        return use;
    }

    /**
     * @param use the use to set
     */
    public void setUse(String use) {
        this.use = use;
    }

    /**
     * @return the version
     */
    public Float getVersion() {
        return version;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(Float version) {
        this.version = version;
    }

    @Override
    public String getMappingString() {
        // Returns the full chained descriptor, not just this class's own element. A consumer
        // therefore gets the mappings for the nested types from this single string.
        return CLASS_MAPPING_DESC;
    }

    /**
     * XML binding mapping for this class.
     */
    public static final String CLASS_MAPPING_BASE
            = "<class name='" + ViewProperty.class.getName() + "'>"
            + "<map-to xml='property'/>"
            + "  <field name='version'"
            + " type='java.lang.Float'> "
            + "   <bind-xml name='version' /> "
            + "   </field> "
            + "  <field name='uniqueProp' type='" + UniqueProp.class.getName() + "'> "
            + "  <bind-xml name='uniqueProp' /> "
            + "  </field> "
            + "  <field name='none'" + " type='java.lang.String'> "
            + "   <bind-xml name='none' /> "
            + "   </field> "
            + "  <field name='booleanVal'"
            + " type='" + BooleanPointer.class.getName() + "'> "
            + "   <bind-xml name='boolean' /> "
            + "   </field> "
            + "  <field name='unsignedLong'"
            + " type='" + LongPointer.class.getName() + "'> "
            + "   <bind-xml name='unsignedLong' /> "
            + "   </field> "
            + "  <field name='longVal'"
            + " type='" + LongPointer.class.getName() + "'> "
            + "   <bind-xml name='long' /> "
            + "   </field> "
            + "  <field name='floatVal'"
            + " type='" + FloatPointer.class.getName() + "'> "
            + "   <bind-xml name='float' /> "
            + "   </field> "
            + "  <field name='doubleVal'"
            + " type='" + DoublePointer.class.getName() + "'> "
            + "   <bind-xml name='double' /> "
            + "   </field> "
            + "  <field name='hexBinary'"
            + " type='" + HexBinary.class.getName() + "'> "
            + "   <bind-xml name='hexBinary' /> "
            + "   </field> "
            + "  <field name='string'"
            + " type='" + DomainString.class.getName() + "'> "
            + "   <bind-xml name='string' /> "
            + "   </field> "
            + "  <field name='bits'" + " type='" + Bits.class.getName() + "'> "
            + "   <bind-xml name='bits' /> "
            + "   </field> "
            + "  <field name='enum'" + " type='" + CCTEnum.class.getName() + "'> "
            + "   <bind-xml name='enum' /> "
            + "   </field> "
            + "  <field name='date'" + " type='" + Date.class.getName() + "'> "
            + "   <bind-xml name='date' /> "
            + "   </field> "
            + "  <field name='time'" + " type='" + Time.class.getName() + "'> "
            + "   <bind-xml name='time' /> "
            + "   </field> "
            + "  <field name='BACoid'" + " type='" + BACoid.class.getName() + "'> "
            + "   <bind-xml name='BACoid' /> "
            + "   </field> "
            + "  <field name='unsignedByte'" + " type='" + IntegerPointer.class.getName() + "'> "
            + "   <bind-xml name='unsignedByte' /> "
            + "   </field> "
            + "  <field name='shortVal'" + " type='" + ShortPointer.class.getName() + "'> "
            + "   <bind-xml name='short' /> "
            + "   </field> "
            + "  <field name='unsignedShort'" + " type='" + IntegerPointer.class.getName() + "'> "
            + "   <bind-xml name='unsignedShort' /> "
            + "   </field> "
            + "  <field name='oid'" + " type='" + Oid.class.getName() + "'> "
            + "   <bind-xml name='oid' /> "
            + "   </field> "
            + "  <field name='list'" + " type='" + CCTList.class.getName() + "'> "
            + "   <bind-xml name='list' /> "
            + "   </field> "
            + "  <field name='listof'" + " type='" + ValueList.class.getName() + "'> "
            + "   <bind-xml name='listof' /> "
            + "   </field> "
            + "  <field name='array'" + " type='" + ValueList.class.getName() + "'> "
            + "   <bind-xml name='array' /> "
            + "   </field> "
            + "  <field name='struct'" + " type='" + Struct.class.getName() + "'> "
            + "   <bind-xml name='struct' /> "
            + "   </field> "
            + "  <field name='objref'" + " type='" + ObjRef.class.getName() + "'> "
            + "   <bind-xml name='objref' /> "
            + "   </field> "
            + "  <field name='attrref'" + " type='" + AttrRef.class.getName() + "'> "
            + "   <bind-xml name='attrref' /> "
            + "   </field> "
            + "  <field name='numeric' type='java.lang.String'> "
            + "   <bind-xml name='numeric' /> "
            + "   </field> "
            + "  <field name='data' type='" + Data.class.getName() + "'> "
            + "  <bind-xml name='data' /> "
            + "  </field> "
            + "  <field name='error' type='" + CCTError.class.getName() + "'> "
            + "  <bind-xml name='error' /> "
            + "  </field> "

            + "  <field name='id' type='java.lang.Integer'>"
            + "  <bind-xml name='id' node='attribute'/>"
            + "  </field>"
            + "  <field name='label' type='java.lang.String'>"
            + "  <bind-xml name='label' node='attribute'/>"
            + "  </field>"
            + "  <field name='status' type='java.lang.Integer'>"
            + "  <bind-xml name='status' node='attribute' default='0'/>"
            + "  </field>"
            + "  <field name='arrayIndex' type='java.lang.Integer'>"
            + "  <bind-xml name='arrayIndex' node='attribute'/>"
            + "  </field>"
            + "  <field name='priority' type='java.lang.Integer'>"
            + "  <bind-xml name='priority' node='attribute'/>"
            + "  </field>"
            + "  <field name='reliability' type='java.lang.Integer'>"
            + "  <bind-xml name='reliability' node='attribute'/>"
            + "  </field>"

            + "  <field name='name' type='java.lang.String'> "
            + "  <bind-xml name='name' node='attribute' /> "
            + "  </field> "
            + "  <field name='type' type='java.lang.String'> "
            + "  <bind-xml name='type' node='attribute' /> "
            + "  </field> "
            + "  <field name='typeSpecified' type='java.lang.Boolean'> "
            + "  <bind-xml name='typeSpecified' node='attribute' /> "
            + "  </field> "
            + "  <field name='w' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='w' node='attribute' /> "
            + "  </field> "
            + "  <field name='z' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='z' node='attribute' /> "
            + "  </field> "
            + "  <field name='e' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='e' node='attribute' /> "
            + "  </field> "
            + "  <field name='d' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='d' node='attribute' /> "
            + "  </field> "
            + "  <field name='i' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='i' node='attribute' /> "
            + "  </field> "
            + "  <field name='n' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='n' node='attribute' /> "
            + "  </field> "
            + "  <field name='c' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='c' node='attribute' /> "
            + "  </field> "
            + "  <field name='a' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='a' node='attribute' /> "
            + "  </field> "
            + "  <field name='k' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='k' node='attribute' /> "
            + "  </field> "
            + "  <field name='p' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='p' node='attribute' /> "
            + "  </field> "
            + "  <field name='r' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='r' node='attribute' /> "
            + "  </field> "
            + "  <field name='f' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='f' node='attribute' /> "
            + "  </field> "
            + "  <field name='es' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='ES' node='attribute' /> "
            + "  </field> "
            + "  <field name='dt' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='DT' node='attribute' /> "
            + "  </field> "
            + "  <field name='dp' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='DP' node='attribute' /> "
            + "  </field> "
            + "  <field name='du' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='DU' node='attribute' /> "
            + "  </field> "
            + "  <field name='propId' type='java.lang.String'> "
            + "  <bind-xml name='propId' node='attribute' /> "
            + "  </field> "
            + "  <field name='use' type='java.lang.String'>"
            + "  <bind-xml name='use' node='attribute'/>"
            + "  </field>"
            + "  <field name='defaultVal' type='java.lang.Boolean'>"
            + "  <bind-xml name='default' node='attribute'/>"
            + "  </field>"
            + "  <field name='elemClassid' type='java.lang.String'>"
            + "  <bind-xml name='elemClassid' node='attribute'/>"
            + "  </field>"
            + "  <field name='elemClassVer' type='java.lang.Float'>"
            + "  <bind-xml name='elemClassVer' node='attribute'/>"
            + "  </field>"
            + "  </class>";

    /**
     * Joins this class's own mapping with those of the types it nests, so one string describes the
     * whole structure. Each type contributes either its CLASS_MAPPING_BASE or its
     * CLASS_MAPPING_DESC, and that choice decides what it adds. CLASS_MAPPING_BASE must stay
     * declared above this constant, because a forward reference by simple name in a static
     * initializer does not compile.
     */
    public static final String CLASS_MAPPING_DESC
            = CLASS_MAPPING_BASE
            + Data.CLASS_MAPPING_BASE
            + BACoid.CLASS_MAPPING_DESC
            + AttrRef.CLASS_MAPPING_DESC
            + Bits.CLASS_MAPPING_DESC
            + CCTEnum.CLASS_MAPPING_DESC
            + DoublePointer.CLASS_MAPPING_DESC
            + BooleanPointer.CLASS_MAPPING_DESC
            + FloatPointer.CLASS_MAPPING_DESC
            + LongPointer.CLASS_MAPPING_DESC
            + ShortPointer.CLASS_MAPPING_DESC
            + IntegerPointer.CLASS_MAPPING_DESC
            + Date.CLASS_MAPPING_DESC
            + HexBinary.CLASS_MAPPING_DESC
            + ObjRef.CLASS_MAPPING_DESC
            + Oid.CLASS_MAPPING_DESC
            + DomainString.CLASS_MAPPING_DESC
            + Time.CLASS_MAPPING_DESC
            + CCTError.CLASS_MAPPING_DESC
            + UniqueProp.CLASS_MAPPING_DESC
            + ListElement.CLASS_MAPPING_BASE
            + CCTList.CLASS_MAPPING_BASE
            + Struct.CLASS_MAPPING_BASE
            + StructElement.CLASS_MAPPING_BASE
            + ValueList.CLASS_MAPPING_BASE
            + None.CLASS_MAPPING_DESC
            + Numeric.CLASS_MAPPING_DESC;
}
