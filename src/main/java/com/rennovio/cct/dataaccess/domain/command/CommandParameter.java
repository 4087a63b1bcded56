/*
 * Models one named command parameter: an optional Data payload, an id, and three Boolean flags,
 * bound to an XML 'parameter' element. The nil flag maps to the XML Schema instance 'xsi:nil'
 * attribute. The copy constructor and clone both deep-copy only the Data, because the other fields
 * are immutable boxed values or strings. equals and hashCode cover the same six fields, and both
 * skip nulls.
 */
package com.rennovio.cct.dataaccess.domain.command;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

public class CommandParameter implements Cloneable, Mappable {

    private com.rennovio.cct.dataaccess.domain.core.Data data;
    private java.lang.Integer id;
    /**
     * internalParm and nil start as FALSE, while n has no default and starts as null.
     */
    private java.lang.Boolean internalParm = Boolean.FALSE;
    private java.lang.Boolean n;
    private java.lang.String name;
    private java.lang.Boolean nil = Boolean.FALSE;

    /**
     * The base mapping excludes Data's description so that containers such as CommandParameterList
     * can reuse it and append Data's mapping only once.
     */
    public static final String CLASS_MAPPING_BASE =
        "<class name='" + CommandParameter.class.getName() + "'>" +
        " <map-to xml='parameter'/>" +
        "  <field name='id' type='java.lang.Integer'> " +
        "  <bind-xml name='id' node='attribute' /> " +
        "  </field> " +
        "  <field name='name' type='java.lang.String'> " +
        "  <bind-xml name='name' node='attribute' /> " +
        "  </field> " +
        "  <field name='n' type='java.lang.Boolean'> " +
        "  <bind-xml name='n' node='attribute' /> " +
        "  </field> " +
        "  <field name='data' type='" + com.rennovio.cct.dataaccess.domain.core.Data.class.getName() + "'> " +
        "  <bind-xml name='data' node='element' /> " +
        "  </field> " +
        "  <field name='internalParm' type='java.lang.Boolean'> " +
        "  <bind-xml name='internalParm' node='attribute' /> " +
        "  </field> " +
        "  <field name='nil' type='java.lang.Boolean' " + 
        "xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'> " +
        "  <bind-xml name='xsi:nil' node='attribute' /> " +
        "  </field>" +
        " </class>"
        ;
        
    /**
     * The full description, for standalone use, adds the mapping of the nested Data element.
     */
    public static final String CLASS_MAPPING_DESC = CLASS_MAPPING_BASE + 
        com.rennovio.cct.dataaccess.domain.core.Data.CLASS_MAPPING_DESC;

    public CommandParameter() {
    }

    /**
     * Each field is copied only when the source's value is non-null. If the source has a null
     * internalParm or nil, the copy keeps its own default of FALSE and reports FALSE rather than
     * null.
     */
    public CommandParameter(CommandParameter p) {
        if (p != null) {
            if (p.getData() != null) setData(new Data(p.getData()));
            if (p.getId() != null)
                setId(new java.lang.Integer(p.getId().intValue()));
            if (p.getInternalParm() != null)
                setInternalParm(p.getInternalParm());
            if (p.getN() != null) setN(p.getN());
            if (p.getName() != null) setName(p.getName());
            if (p.getNil() != null) setNil(p.getNil());
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof CommandParameter) {
            CommandParameter other = (CommandParameter)obj;
            // All six fields must match, and Objects.equals lets a null match only a null.
            equals = Objects.equals(this.getName(), other.getName()) && 
                     Objects.equals(this.getData(), other.getData()) &&
                     Objects.equals(this.getId(), other.getId()) &&
                     Objects.equals(this.getN(), other.getN()) &&
                     Objects.equals(this.getInternalParm(), other.getInternalParm()) &&
                     Objects.equals(this.getNil(), other.getNil());
        }
        return equals;
    }

	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}

    public int hashCode() {
        // The hash sums the class-name hash with the hash of each non-null field, the same fields
        // that equals compares.
        int hashCode = CommandParameter.class.getName().hashCode();
        if (null != getName()) {
            hashCode += getName().hashCode();
        }
        if (null != getData()) {
            hashCode += getData().hashCode();
        }
        if (null != getId()) {
            hashCode += getId().hashCode();
        }
        if (null != getN()) {
            hashCode += getN().hashCode();
        }
        if (null != getInternalParm()) {
            hashCode += getInternalParm().hashCode();
        }
        if (null != getNil()) {
            hashCode += getNil().hashCode();
        }
        return hashCode;
    }

    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("[");
        buf.append("name=");
        buf.append(getName());
        buf.append(",");
        buf.append("data=");
        buf.append(getData());
        buf.append(",");
        buf.append("id=");
        buf.append(getId());
        buf.append(",");
        buf.append("n=");
        buf.append(getN());
        buf.append(",");
        buf.append("internalParm=");
        buf.append(getInternalParm());
        buf.append(",");
        buf.append("nil=");
        buf.append(getNil());
        buf.append("]");
        return (buf.toString());
    }

    /**
     * super.clone copies every field by reference, and then only data is replaced by its own
     * clone. Because the class implements Cloneable, Object.clone does not throw here.
     */
    public Object clone() {
        try {
            CommandParameter ret;
            ret = (CommandParameter) super.clone();
            if (this.data != null) {
                ret.data = (Data)this.data.clone();
            }
            return ret;
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    public com.rennovio.cct.dataaccess.domain.core.Data getData() {
        return data;
    }

    public java.lang.Integer getId() {
        return id;
    }

    public java.lang.Boolean getInternalParm() {
        return internalParm;
    }

    public java.lang.Boolean getN() {
        return n;
    }

    public java.lang.String getName() {
        return name;
    }

    public java.lang.Boolean getNil() {
        return nil;
    }

    public void setData(com.rennovio.cct.dataaccess.domain.core.Data data) {
        this.data = data;
    }

    public void setId(java.lang.Integer id) {
        this.id = id;
    }

    /**
     * Boxes the int and delegates to the Integer overload.
     */
    public void setId(int id) {
        this.setId(new java.lang.Integer(id));
    }

    public void setInternalParm(java.lang.Boolean value) {
        internalParm = value;
    }

    public void setN(java.lang.Boolean n) {
        this.n = n;
    }

    public void setName(java.lang.String newName) {
        name = newName;
    }

    public void setNil(java.lang.Boolean nil) {
        this.nil = nil;
    }
}
