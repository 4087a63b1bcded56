package com.rennovio.cct.dataaccess.domain.readpropertymultiple;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * The <code>ReadPropertyItems</code> encapsulates the information from Read Property Multiple Service Request 
 *
 */

public class ReadPropertyItems implements Mappable, Cloneable {

    /**
     * instance Variable to hold the collection of items received in the server response 
     */
    private Collection<ReadPropertyItem> items;

    /** CLASS_MAPPING_DESC a String that describes the mapping for this class. */
    public static final String CLASS_MAPPING_DESC = "<class name='"
            + ReadPropertyItems.class.getName() + "'>"
            + "<map-to xml='items'/>"
            + "<field name='items' type='"
                + ReadPropertyItem.class.getName()
                + "' collection='arraylist'>"
                + "<bind-xml name='item'/>"
            + "</field>" + "</class> "
            + ReadPropertyItem.CLASS_MAPPING_DESC;
    
    /** A logger used to write log messages. */
    private static final Logger LOGGER = Logger.getLogger(ReadPropertyItems.class);

    /** Constructor for default  **/    
    public ReadPropertyItems() {
        
   
    }
    
    /** copy constructor.
     * @param ItemsInput ReadPropertyItems to copy
     */
    @SuppressWarnings("unchecked")
    public ReadPropertyItems(ReadPropertyItems ItemsInput) {
        // A null source leaves items null.
        if(ItemsInput != null) {
            if (ItemsInput.getItems() != null ) {
                Collection<ReadPropertyItem> oldCollection = ItemsInput.getItems();
                @SuppressWarnings("unchecked")
                Collection<ReadPropertyItem> newCollection = new ArrayList<ReadPropertyItem>(oldCollection.size());
                // Each item is copied through its own clone, so the copy shares no
                // ReadPropertyItem with the source. On a clone failure the error is logged and the
                // copy keeps only the items cloned before it.
                try {
                    for(ReadPropertyItem oldItem : oldCollection) {
                        newCollection.add((ReadPropertyItem) oldItem.clone());
                    }
                } catch (CloneNotSupportedException ex) {
                    LOGGER.error("Failed to Clone ReadPropertyItem object ", ex);
                }
                
                setItems(newCollection);

            } else {
                setItems(null);
            }
        }
        
    }
    
   /** Overloaded Constructor for ReadPropertyItems with parameters
    * @param items - the collection of items in the response
    */
    public ReadPropertyItems(Collection<ReadPropertyItem> items) {
        // Stores the given collection without copying it.
        setItems(items);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        
        // Deep copy through the copy constructor, which declares no checked exception.
        return new ReadPropertyItems(this);
    }  
    
    /**
     * Determines whether this instance is equals to the specified object.
     *
     * @param obj the object to compare.
     * @return <code>true</code> if this instance is equals to the obj otherwise <code>false</code>.
     */
    @Override
    public boolean equals(Object obj) {
        
        if (obj instanceof ReadPropertyItems) {
            ReadPropertyItems other = (ReadPropertyItems)obj;
            // Delegates to the collection's equals, so for lists the item order counts; two null
            // collections are equal.
            return Objects.equals(getItems(), other.getItems());
        } else {
            return false;
        }
    } 
    
    /**
     * serves a string representation that defines the Castor mapping.
     * 
     * @return a String understood by a ClassDescriptorResolver
     */
    @Override
    public String getMappingString() {
        // The string appends the ReadPropertyItem mapping, which in turn carries ViewObject's, so
        // one string covers the items element and everything nested in it.
        return CLASS_MAPPING_DESC;
    }
    
    /**
     * Gets the hashCode value for this instance.
     *
     * @return the hashCode value for this instance.
     */
    @Override
    public int hashCode() {
        
        int hashCode = ReadPropertyItems.class.getClass().getName().hashCode();
        

        // A null collection adds nothing, which keeps this consistent with equals.
        if (getItems() != null) {
            hashCode += getItems().hashCode();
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
            buf.append("]");
        return buf.toString();
    }

    

     /**
     * get the ReadPropertyItem collection
     * @return collection of ReadPropertyItem 
     */
    public Collection<ReadPropertyItem> getItems() {
        return items;
    }

    /**
     * set the ReadPropertyItem collection
     * @param items -  collection of ReadPropertyItem
     */
    public void setItems(Collection<ReadPropertyItem> items) {
        this.items = items;
    }

}
