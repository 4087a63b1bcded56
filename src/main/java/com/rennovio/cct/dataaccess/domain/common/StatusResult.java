/*
 * Holds six nullable values (a name, a failed object, property and index, a note and a code), each
 * mapped as an attribute of a 'StatusResult' XML element. Fields are set through the six-argument
 * constructor or the setters. equals compares all six fields null-safely through a private helper,
 * and hashCode sums the class-name hash with the hash of each non-null field, so equal objects
 * hash alike. clone relies on Object.clone, which copies the field references.
 */
package com.rennovio.cct.dataaccess.domain.common;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * A status result with details about a failed object, property and index.
 */
public class StatusResult implements Mappable, Cloneable
{
    //////////////////////////////////////////////////////////////////////////
    // MAPPING - START
    //////////////////////////////////////////////////////////////////////////
    public static final String CLASS_MAPPING_DESC = "<class name='" + StatusResult.class.getName() + "'>" +
             "<map-to xml='StatusResult'/>" +
             " <field name='name' type='java.lang.String'>" +
             "  <bind-xml name='Name' node='attribute'/>" +
             " </field>" +
             " <field name='failedObject' type='java.lang.String'>" +
             "  <bind-xml name='FailedObject' node='attribute'/>" +
             " </field>" +
             " <field name='failedProperty' type='java.lang.String'>" +
             "  <bind-xml name='FailedProperty' node='attribute'/>" +
             " </field>" +
             " <field name='failedIndex' type='java.lang.Integer'>" +
             "  <bind-xml name='FailedIndex' node='attribute'/>" +
             " </field>" +
             " <field name='note' type='java.lang.String'>" +
             "  <bind-xml name='Note' node='attribute'/>" +
             " </field>" +
             " <field name='code' type='java.lang.Integer'>" +
             "  <bind-xml name='Code' node='attribute'/>" +
             " </field>" +
             "</class>";
    /**
     * All six fields start null, so an object built with the no-argument constructor prints and
     * compares as all-null until its setters run.
     */
    private Integer code = null;
    private Integer failedIndex = null;
    private String failedObject = null;
    private String failedProperty = null;
    private String name = null;
    private String note = null;

    //////////////////////////////////////////////////////////////////////////
    // DUMMY constructor for frameworks
    //////////////////////////////////////////////////////////////////////////
    public StatusResult()
    {
    }

    /**
     * Assigns each argument to its field as given; nulls are accepted and kept.
     */
    public StatusResult(final String _name, final String _failedObject, final String _failedProperty,
                        final Integer _failedIndex, final String _note, final Integer _code)
    {
        name = _name;
        failedObject = _failedObject;
        failedProperty = _failedProperty;
        failedIndex = _failedIndex;
        note = _note;
        code = _code;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone succeeds because the class implements Cloneable, so the declared
        // CloneNotSupportedException does not arise here; the copy shares the same Integer and
        // String values.
        return super.clone();
    }

    @Override
    public boolean equals(final Object obj)
    { 
        boolean equal = false;
        
        if (obj instanceof StatusResult) 
        {
            StatusResult other = (StatusResult)obj;
            // All six fields must match, with two nulls counting as equal, so two objects built
            // with the empty constructor are equal; a null or non-StatusResult argument leaves
            // equal false.
            equal = equals(getName(), other.getName()) && 
                    equals(getFailedObject(), other.getFailedObject()) &&
                    equals(getFailedProperty(), other.getFailedProperty()) &&
                    equals(getFailedIndex(), other.getFailedIndex()) &&
                    equals(getNote(), other.getNote()) &&
                    equals(getCode(), other.getCode());
        }

        return equal;
    }

    public Integer getCode()
    {
        return code;
    }

    public Integer getFailedIndex()
    {
        return failedIndex;
    }

    public String getFailedObject()
    {
        return failedObject;
    }

    public String getFailedProperty()
    {
        return failedProperty;
    }

    /**
     * Gets the mapping string to use for this object type.
     */
    @Override
    public String getMappingString()
    {
        return CLASS_MAPPING_DESC;
    }

    public String getName()
    {
        return name;
    }

    public String getNote()
    {
        return note;
    }

    @Override
    public int hashCode()
    {
        // Starts from the class-name hash and adds each non-null field's hash, a null adding 0,
        // and the int sum wraps on overflow; since addition ignores order, name 'a' with
        // failedObject 'b' hashes the same as name 'b' with failedObject 'a', though the two are
        // not equal.
        int hashCode = StatusResult.class.getName().hashCode();

        if (null != getName())
        {
            hashCode += getName().hashCode();
        }

        if (null != getFailedObject())
        {
            hashCode += getFailedObject().hashCode();
        }

        if (null != getFailedProperty())
        {
            hashCode += getFailedProperty().hashCode();
        }

        if (null != getFailedIndex())
        {
            hashCode += getFailedIndex().hashCode();
        }

        if (null != getNote())
        {
            hashCode += getNote().hashCode();
        }

        if (null != getCode())
        {
            hashCode += getCode().hashCode();
        }

        return hashCode;
    }

    public void setCode(final Integer _code)
    {
        code = _code;
    }

    public void setFailedIndex(final Integer _failedIndex)
    {
        failedIndex = _failedIndex;
    }

    public void setFailedObject(final String _failedObject)
    {
        failedObject = _failedObject;
    }

    public void setFailedProperty(final String _failedProperty)
    {
        failedProperty = _failedProperty;
    }

    public void setName(final String _name)
    {
        name = _name;
    }

    public void setNote(final String _note)
    {
        note = _note;
    }

    @Override
    public String toString()
    {
        // The prefix is the runtime class name. Example output:
        // com.rennovio.cct.dataaccess.domain.common.StatusResult[Name=n,FailedObject=o,FailedProperty=null,FailedIndex=2,Note=null,Code=3].
        StringBuilder buf = new StringBuilder(getClass().getName());

        // Each field is printed under its capitalized XML attribute label, and a null field prints
        // as the word null.
        buf.append("[Name=");
        if (null == getName())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getName());
        }

        buf.append(",FailedObject=");
        if (null == getFailedObject())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getFailedObject());
        }

        buf.append(",FailedProperty=");
        if (null == getFailedProperty())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getFailedProperty());
        }

        buf.append(",FailedIndex=");
        if (null == getFailedIndex())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getFailedIndex());
        }

        buf.append(",Note=");
        if (null == getNote())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getNote());
        }

        buf.append(",Code=");
        if (null == getCode())
        {
            buf.append("null");
        }
        else
        {
            buf.append(getCode());
        }

        buf.append("]");

        return buf.toString();
    }

    /**
     * Two nulls are equal, a null against a value is not, and otherwise the first argument's
     * equals decides, so Integer 2 matches another Integer 2 by value.
     */
    private boolean equals(Object obj1, Object obj2)
    {
       return (obj1 == null ? obj2 == null : obj1.equals( obj2));
    }
}
