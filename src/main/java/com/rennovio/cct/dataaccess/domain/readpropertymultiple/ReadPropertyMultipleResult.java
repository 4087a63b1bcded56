package com.rennovio.cct.dataaccess.domain.readpropertymultiple;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * The <code>ReadPropertyMultipleResult</code> encapsulates the information from Read Property Multiple Service Request 
 *
 */

public class ReadPropertyMultipleResult implements Mappable, Cloneable {

    /** Instance variable that holds the collection items of the server response  */
    private ReadPropertyItems items;
    
    /** Instance variable that holds the throttle delay in the server response  */
    private String throttle;
    
    /** CLASS_MAPPING_DESC a String that describes the mapping for this class. */
    public static final String CLASS_MAPPING_DESC =
            "<class name='" + ReadPropertyMultipleResult.class.getName() + "'>" + "<map-to xml='ReadPropertyMultipleResult'/>"
                + "<field name='throttle' type='java.lang.String'>" + "<bind-xml name='throttle'/>"
                + "</field>" 
                + "<field name='items' type='" + ReadPropertyItems.class.getName() + "'>" 
                + "<bind-xml name='items'/>" + "</field>" 
                + "</class>" + ReadPropertyItems.CLASS_MAPPING_DESC;

    
    /**
     * empty constructor.
     */
    public ReadPropertyMultipleResult() {
       //does nothing        
    }
    
    /**
     * copy constructor.
     * 
     * @param readInput ReadPropertyMultipleResult to copy
     */
    public ReadPropertyMultipleResult(ReadPropertyMultipleResult readInput){
        // A null source leaves items and throttle null. The throttle is an immutable String and is
        // shared.
        if (readInput !=null) {
            setThrottle(readInput.getThrottle());
            if(readInput.getItems() == null){
                setItems(null);
            } else {
                // The same ReadPropertyItems instance is kept, not cloned, so the copy and the
                // source share it, and changes to its item list through either show in both. Both
                // branches end with the source's value.
                setItems(readInput.getItems());
            }
        }
    }
    
    /**
     * Overloaded Constructor with initial values
     * 
     * @param items - items to be set
     * @param throttle - throttle delay to be set
     */
    public ReadPropertyMultipleResult(ReadPropertyItems items, String throttle){
        // Both values are stored as given, without copying.
        setItems(items);
        setThrottle(throttle);
    }
    
    /**
     * {@inheritDoc}
     * @throws CloneNotSupportedException 
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // This copy shares its items with the source, as the copy constructor does; it never
        // throws despite the declaration.
        return new ReadPropertyMultipleResult(this);
    }
    
    /**
     * Determines whether this instance is equals to the specified object.
     *
     * @param obj the object to compare.
     * @return <code>true</code> if this instance is equals to the obj otherwise <code>false</code>.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof ReadPropertyMultipleResult) {
            ReadPropertyMultipleResult other = (ReadPropertyMultipleResult)obj;
            // Items compare through ReadPropertyItems.equals and throttle as text; a null field
            // matches only null.
            equal = equals(getItems(), other.getItems()) && equals(getThrottle(), other.getThrottle());
        }
        return equal;     
    }
    
    /**
     * serves a string representation that defines the Castor mapping.
     * 
     * @return a String understood by a ClassDescriptorResolver
     */
    @Override
    public String getMappingString() {
        // The root mapping chains ReadPropertyItems, ReadPropertyItem and ViewObject, so this
        // single string maps the whole response. The throttle element is kept as a String and is
        // never parsed here.
        return CLASS_MAPPING_DESC;
    }
    
    /**
     * Gets the hashCode value for this instance.
     *
     * @return the hashCode value for this instance.
     */
    @Override
    public int hashCode() {
        
        // Null fields add nothing, which keeps this consistent with equals treating two nulls as
        // equal.
        int hashCode = ReadPropertyMultipleResult.class.getName().hashCode();
        
        if (getItems() != null) {
            hashCode += getItems().hashCode();
        }
        
        if (getThrottle() != null) {
            hashCode += getThrottle().hashCode();
        }
        
        return hashCode;
    }
    
    /**
     * gets a string representation for this instance.
     * 
     * @return a string representation for this instance.
     */
    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder(getClass().getName());
        buf.append("[items="); 
        if (getItems() == null) { 
            buf.append("null"); 
        } else { 
            buf.append(getItems()); 
        }
        buf.append(",throttle="); 
        if (getThrottle() == null) { 
            buf.append("null"); 
        } else {
            buf.append(getThrottle()); 
        }

        buf.append("]");
        return buf.toString();
    }

    
    /**
     * compares two objects for equality.
     *
     * @param obj1 the first object to compare
     * @param obj2 the second object
     * @return true if both objects are equal
     */
    private boolean equals(Object obj1, Object obj2) {
        // Null-safe comparison used by equals.
        return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
    }

    /**
     * @return the collection response items
     */
    public ReadPropertyItems getItems() {
        return items;
    }

    /**
     * @return the throttle delay
     */
    public String getThrottle() {
        return throttle;
    }

    /**
     * sets the collection items
     * 
     * @param items - the collection of items
     */
    public void setItems(ReadPropertyItems items) {
        this.items = items;
    }

    /**
     * sets the throttle delay
     * 
     * @param throttle - the throttle delay
     */
    public void setThrottle(String throttle) {
        this.throttle = throttle;
    }

}
