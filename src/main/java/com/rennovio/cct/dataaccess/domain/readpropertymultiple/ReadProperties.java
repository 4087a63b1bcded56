package com.rennovio.cct.dataaccess.domain.readpropertymultiple;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * The <code>ReadProperties</code> encapsulates the information needed by Read Property Multiple Service Request
 *
 */
public class ReadProperties implements Mappable, Cloneable {

    /** instance variable that holds the collection of ReadPropertiesInputs. */
    private Collection<ReadPropertiesInputs> objects = null;

    /** CLASS_MAPPING_DESC a String that describes the mapping for this class. */
    public static final String CLASS_MAPPING_DESC =
        "<class name='" + ReadProperties.class.getName() + "'>" + "<map-to xml='items'/>"
            + "<field name='objects' type='" + ReadPropertiesInputs.class.getName() + "' collection='arraylist'>"
            + "<bind-xml name='item'/>" + "</field>" + "</class> " + ReadPropertiesInputs.CLASS_MAPPING_DESC;

    /** A logger used to write log messages. */
    private static final Logger LOGGER = Logger.getLogger(ReadProperties.class);

    /**
     * empty constructor.
     */
    public ReadProperties() {
        // does nothing
    }

    /**
     * Constructor with initial values.
     * 
     * @param objs the objects
     */
    public ReadProperties(Collection<ReadPropertiesInputs> objs) {
        // Stores the given collection as is, without copying it, so later changes to that
        // collection show through this instance.
        setObjects(objs);
    }

    /**
     * copy Constructor.
     * 
     * @param readInput the ReadInput to copy
     */
    @SuppressWarnings("unchecked")
    public ReadProperties(ReadProperties readInput) {
        // A null source leaves objects null, the same state the empty constructor gives.
        if (readInput != null) {
            if (readInput.getObjects() != null ) {
                Collection<ReadPropertiesInputs> oldCollection = readInput.getObjects();
                @SuppressWarnings("unchecked")
                Collection<ReadPropertiesInputs> newCollection = new ArrayList<ReadPropertiesInputs>(oldCollection.size());
                // Each element is copied through its own clone, so the copy holds no
                // ReadPropertiesInputs shared with the source. If a clone fails, the error is
                // logged and the copy keeps only the elements cloned before the failure.
                try {
                    for(ReadPropertiesInputs oldInput : oldCollection) {
                        newCollection.add((ReadPropertiesInputs) oldInput.clone());
                    }
                } catch (CloneNotSupportedException ex) {
                    LOGGER.error("Failed to clone data members.", ex);
                }
                
                setObjects(newCollection);

            } else {
                setObjects(null);
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        // Deep copy through the copy constructor, which declares no checked exception.
        return new ReadProperties(this);
    }

    /**
     * Determines whether this instance is equals to the specified object.
     *
     * @param obj the object to compare.
     * @return <code>true</code> if this instance is equals to the obj otherwise <code>false</code>.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof ReadProperties) {
            ReadProperties other = (ReadProperties)obj;
            // Delegates to the collection's own equals, so for lists the element order counts; two
            // null collections are equal.
            return Objects.equals(getObjects(), other.getObjects());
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
        // The string also carries the ReadPropertiesInputs mapping, so it alone maps both the
        // items element and its nested item elements.
        return CLASS_MAPPING_DESC;
    }

    /**
     * Gets the hashCode value for this instance.
     *
     * @return the hashCode value for this instance.
     */
    @Override
    public int hashCode() {

        int hashCode = ReadProperties.class.getClass().getName().hashCode();

        // A null collection adds nothing, which keeps this consistent with equals treating two
        // nulls as equal.
        if (getObjects() != null) {
            hashCode += getObjects().hashCode();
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
        buf.append("[objects=");
            if (getObjects() == null) {
                buf.append("null");
            } else {
                buf.append(getObjects());
            }
        buf.append("]");

        return buf.toString();
    }

    /**
     *
     * @return the objects
     */
    public Collection<ReadPropertiesInputs> getObjects() {
        return objects;
    }

    /**
     * @param newValue - the objects to set
     */
    public void setObjects(Collection<ReadPropertiesInputs> newValue) {
        objects = newValue;
    }

    
}
