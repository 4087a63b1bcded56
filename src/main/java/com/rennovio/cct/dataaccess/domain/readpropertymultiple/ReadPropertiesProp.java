package com.rennovio.cct.dataaccess.domain.readpropertymultiple;

/**
 * The <code>ReadPropertiesProp</code>.
 * cover the configuration property data 
 *
 */
public class ReadPropertiesProp implements Cloneable {

    /** The index id number. */
    private Integer arrayIndex = null;

    /** The ID. */
    private Integer id = null;

    /**
     * {@inheritDoc}
     * @throws CloneNotSupportedException  
     */

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone throws only for classes that do not implement Cloneable, and this one does.
        // Both fields are immutable Integers, so the field-wise copy is independent.
        return super.clone();
    }

    /**
     * {@inheritDoc}
     * @param obj - object being compared   
     */

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof ReadPropertiesProp) {
            ReadPropertiesProp other = (ReadPropertiesProp)obj;
            // Both id and arrayIndex must match; a null field matches only null.
            equal = equals(getId(), other.getId()) && equals(getArrayIndex(), other.getArrayIndex());
        }
        return equal;
    }
    /**
     * @return the array index
     */

    public Integer getArrayIndex() {
        return arrayIndex;
    }
     /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }
    

    /**
     * Null fields add nothing to the sum, which keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
        int hashCode = ReadPropertiesProp.class.getClass().getName().hashCode();
        if (getArrayIndex() != null) {
            hashCode += getArrayIndex().hashCode();
        }
        if (getId() != null) {
            hashCode += getId().hashCode();
        }
        return hashCode;
    }

    /**
     * @param newValue - the array index to set  
     */
    public void setArrayIndex(Integer newValue) {
        arrayIndex = newValue;
    }

    /**
     * @param newValue - the id to set  
     */
    public void setId(Integer newValue) {
        id = newValue;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[arrayIndex="); 
            if (getArrayIndex() == null) { buf.append("null"); } else { buf.append(getArrayIndex()); }

            buf.append(",id="); 
            if (getId() == null) { buf.append("null"); } else { buf.append(getId()); }
        buf.append("]");
        return buf.toString();
    }

    /**
     * Compares two specified objects. Result is true if both specified objects
     * are equal or both are null, otherwise result is false.
     * @param obj1 1st object to be checked.
     * @param obj2 2nd object to be checked.
     * @return true if two specified objects are equal or both are null, otherwise result is false.
     */

    private boolean equals(Object obj1, Object obj2) {
        // Null-safe comparison used by equals.
        if (obj1 == null) {
            return obj2 == null;
        } else {
            return obj1.equals(obj2);
        }
    }
}
