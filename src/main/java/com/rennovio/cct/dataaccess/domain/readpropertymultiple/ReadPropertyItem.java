package com.rennovio.cct.dataaccess.domain.readpropertymultiple;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;

/**
 * The <code>ReadPropertyItem</code> encapsulates the information from Read Property Multiple Service Request 
 *
 */

public class ReadPropertyItem implements Mappable, Cloneable {

    /** Instance variable that sets the error details for a response associated with a Reference Path */
    private CCTError error;
   
    /** Instance variable that sets the view Object */
    private ViewObject object;
    
    /** Instance variable that sets the device reference */
    private String reference;
    
           /** CLASS_MAPPING_DESC a String that describes the mapping for this class. */
    public static final String CLASS_MAPPING_DESC =
        "<class name='" + ReadPropertyItem.class.getName() + "'>" + "<map-to xml='item'/>"
            + "<field name='reference' type='" + String.class.getName() + "'>"
                + "<bind-xml name='reference' node='attribute' />"
            + "</field>"
            + "<field name='object' type='" + ViewObject.class.getName() + "'>"
                + "<bind-xml name='object'/>" + "</field>"
            + "<field name='error' type='" + CCTError.class.getName() + "'>"
                + "<bind-xml name='error'/>" + "</field>" + "</class> " + ViewObject.CLASS_MAPPING_DESC;      
        
    /** Constructor for default **/
    public ReadPropertyItem() {       
    }
    
    /** copy constructor.
     * @param itemInput ReadPropertyItem to copy
     */
    public ReadPropertyItem(ReadPropertyItem itemInput) {
        // A null source leaves error, object and reference all null.
        if(itemInput != null) {
            if(itemInput.getError() == null) {
                setError(null);
            } else {
                
                // Error and object are copied through their own clone, so the copy does not share
                // them with the source. This constructor declares no exception, so it compiles
                // only while those clone methods declare no checked exception.
                setError((CCTError) itemInput.getError().clone());
            }
            
            if(itemInput.getObject() == null) {
              setObject(null);
            } else {
                setObject((ViewObject) itemInput.getObject().clone());
            }
            
          // The reference is an immutable String and is shared.
          setReference(itemInput.getReference());
        }
        
    }
    
    /** Overloaded Constructor for Read Property Item 
     * @param err - an object error detail to be set for a response
     * @param obj - an object view detail to be set 
     * @param ref - an object device reference to be set 
     * */
    public ReadPropertyItem(CCTError err, ViewObject obj, String ref){
        // All three values are stored as given, without copying.
        setError(err);
        setObject(obj);
        setReference(ref);
    }
    

    /**
     * {@inheritDoc}
     * @throws CloneNotSupportedException 
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy constructor throws no CloneNotSupportedException, so neither does this, despite
        // the declaration.
        return new ReadPropertyItem(this);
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
        if (obj instanceof ReadPropertyItem) {
            ReadPropertyItem other = (ReadPropertyItem)obj;
            // Object, error and reference must all match; a null field matches only null.
            equal =
                    equals(getObject(), other.getObject()) 
                    && equals(getError(), other.getError())
                    && equals(getReference(), other.getReference());
            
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
        // The string appends the ViewObject mapping, so the nested object element maps from this
        // string as well.
        return CLASS_MAPPING_DESC;
    }
    
    /**
     * Gets the hashCode value for this instance.
     *
     * @return the hashCode value for this instance.
     */
    @Override
    public int hashCode() {
        
        int hashCode = ReadPropertyItem.class.getClass().getName().hashCode();
        
        // Null fields add nothing, which keeps this consistent with equals treating two nulls as
        // equal.
        if (getObject() != null) {
            hashCode += getObject().hashCode();
        }
        if (getError() != null) {
            hashCode += getError().hashCode();
        }   
        if (getReference() != null) {
            hashCode += getReference().hashCode();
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
        buf.append("[object=");
        if (getObject() == null) {
            buf.append("null");    
        } else {
            buf.append(getObject());
        }
        buf.append(",error=");
            if (getError() == null) {
                buf.append("null");
            } else {
            buf.append(getError());
        }
        buf.append(",reference=");
            if (getReference() == null) {
                buf.append("null");
            } else {
                buf.append(getReference());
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
    * @return the error
    */
    public CCTError getError() {
        return error;
    }

    /**
    * @return the object
    */
    public ViewObject getObject() {
        return object;
    }

    /**
     * @param error - the error to set
     */
    public void setError(CCTError error) {
        this.error = error;
    }
    
    /**
     * @param object - the object to set
     */
    public void setObject(ViewObject object) {
        this.object = object;
    }
    
    /**
     * @return the reference
     */
    public String getReference() {
        return reference;
    }

    /**
     * @param reference - the reference to set
     */
    public void setReference(String reference) {
        this.reference = reference;
    }
        

}
