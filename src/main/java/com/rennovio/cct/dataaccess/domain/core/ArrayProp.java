/*
 * Holds an array property's size, element type and optional UniqueProp, and gives each copy its
 * own UniqueProp. Its XML mapping description is the same text as UniqueProp's, and equals and
 * hashCode both use the same three fields.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

public class ArrayProp implements Mappable {
    private Integer size;
    private String type;
    private UniqueProp uniqueProp;

    /**
     * default constructor
     */
    public ArrayProp() {
    }

    /**
     * clone constructor
     */
    public ArrayProp(ArrayProp ap) {
        this();
        // A null source leaves every field null, the same as the default constructor.
        if (ap != null) {
            setSize(ap.getSize());
            setType(ap.getType());
            // The UniqueProp goes through its own copy constructor, so changing it on one
            // ArrayProp does not show on the other; size and type are Integer and String, which
            // are immutable.
            if (ap.getUniqueProp() != null)
                setUniqueProp(new UniqueProp(ap.getUniqueProp()));
        }
    }

    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }

    public static final String CLASS_MAPPING_DESC;

    static {
        CLASS_MAPPING_DESC = new StringBuilder(UniqueProp.CLASS_MAPPING_DESC).toString();
    }


    public boolean equals(Object obj) {
        if (obj instanceof ArrayProp) {
            ArrayProp other = (ArrayProp) obj;
            return equals(this.uniqueProp, other.uniqueProp)
                    && equals(this.size, other.size)
                    && equals(this.type, other.type);

        } else {
            return false;
        }
    }

    public int hashCode() {
        return Objects.hash(uniqueProp, size, type);
    }

    public Integer getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public UniqueProp getUniqueProp() {
        return uniqueProp;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueProp(UniqueProp uniqueProp) {
        this.uniqueProp = uniqueProp;
    }

    /**
     * Two nulls count as equal, so two default-constructed ArrayProps are equal.
     */
    private boolean equals(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }


}
