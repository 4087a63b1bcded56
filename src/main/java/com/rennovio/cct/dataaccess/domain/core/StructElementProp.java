/*
 * Describes one element of a struct by id, name, type and an optional UniqueProp, and supplies an
 * XML mapping descriptor. The copy constructor shares the id, name and type values and builds a
 * new UniqueProp from the source's. equals and hashCode use the same four fields, so equal
 * descriptions hash alike.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class StructElementProp implements Mappable {
    /**
     * The descriptor is exactly UniqueProp's, passed through a StringBuilder; no block for this
     * class itself is added here.
     */
    public static final String CLASS_MAPPING_DESC = new StringBuilder(UniqueProp.CLASS_MAPPING_DESC)
            .toString();

    private Integer id;
    private String name;
    private String type;
    private UniqueProp uniqueProp;

    public StructElementProp() {}

    /**
     * A null source leaves every field null, and a null UniqueProp in the source stays null in the
     * copy.
     */
    public StructElementProp(StructElementProp sep) {
        if (sep != null) {
            setId(sep.getId());
            setName(sep.getName());
            setType(sep.getType());
            if (sep.getUniqueProp() != null){
                setUniqueProp(new UniqueProp(sep.getUniqueProp()));
            }
        }
    }

    @Override
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    @Override
    public int hashCode() {
        // Adds the hashes of the non-null fields to the hash of the class name; field order does
        // not matter, and overflow wraps.
        int h = StructElementProp.class.getName().hashCode();
        if (null != getType()) {
            h += getType().hashCode();
        }
        if (null != getName()) {
            h += getName().hashCode();
        }
        if (null != getId()) {
            h += getId().hashCode();
        }
        if (null != getUniqueProp()) {
            h += getUniqueProp().hashCode();
        }

        return h;
    }

    @Override
    public String toString() {

        // Example output:
        // com.rennovio.cct.dataaccess.domain.core.StructElementProp[type=null,name=x,id=3,uniqueProp=null]
        StringBuilder buf = new StringBuilder(getClass().getName());

        buf.append("[type=");
        if (null == getType()) {
            buf.append("null");
        } else {
            buf.append(getType());
        }

        buf.append(",name=");
        if (null == getName()) {
            buf.append("null");
        } else {
            buf.append(getName());
        }

        buf.append(",id=");
        if (null == getId()) {
            buf.append("null");
        } else {
            buf.append(getId());
        }

        buf.append(",uniqueProp=");
        if (null == getUniqueProp()) {
            buf.append("null");
        } else {
            buf.append(getUniqueProp());
        }

        buf.append("]");
        return buf.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StructElementProp)) {
            return false;
        }
        StructElementProp that = (StructElementProp) obj;
        // Reads the fields directly, which yields the same values as the getters that hashCode and
        // toString use.
        return equals(this.type, that.type)
                && equals(this.name, that.name)
                && equals(this.id, that.id)
                && equals(this.uniqueProp, that.uniqueProp);

    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public UniqueProp getUniqueProp() {
        return uniqueProp;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueProp(UniqueProp uniqueProp) {
        this.uniqueProp = uniqueProp;
    }

    /**
     * null matches only null; otherwise the first value's equals decides.
     */
    private boolean equals(Object obj1, Object obj2)
    {
      return (obj1 == null)? (obj2 == null): obj1.equals(obj2);
    }

}
