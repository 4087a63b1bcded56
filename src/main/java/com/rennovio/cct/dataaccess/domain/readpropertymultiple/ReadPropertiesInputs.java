package com.rennovio.cct.dataaccess.domain.readpropertymultiple;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * The <code>ReadPropertiesInputs</code> encapsulates the input structure needed by Read Property Multiple Service Request
 *
 */
public class ReadPropertiesInputs implements Mappable, Cloneable {
    /**
     * instance variable that holds the Name.
     */
    private String name;

    /**
     * instance variable that holds the Property List.
     */
    private Collection<ReadPropertiesProp> readProps;
    
    /**
     * instance variable that holds the Property class.
     */
    private Integer jciClass;

     /**
     * CLASS_MAPPING_DESC a String that describes the mapping for this class.
     */
    public static final String CLASS_MAPPING_DESC =
        "<class name='" + ReadPropertiesInputs.class.getName() + "'>" + "<map-to xml='item'/>"
            + "<field name='name' type='java.lang.String'>" + "<bind-xml name='reference' node='attribute'/>"
            + "</field>" + "<field name='jciClass' type='java.lang.Integer'>" + "<bind-xml name='jciClass' node='attribute'/>"
            + "</field>" + "<field name='propList' type='java.lang.String'>" 
            + "<bind-xml name='propertyList' node='attribute'/>" + "</field>" 
            + "</class> ";
    
    /** A logger used to write log messages. */
    private static final Logger LOGGER = Logger.getLogger(ReadPropertiesInputs.class);
    
    /**
     * empty constructor.
     */
    public ReadPropertiesInputs() {
        // does nothing
    }
    
    /**
     * copy constructor.
     * 
     * @param readInput ReadPropertiesInputs to copy
     */
    public ReadPropertiesInputs(ReadPropertiesInputs readInput) {
        // A null source leaves name, jciClass and readProps all null.
        if (readInput != null) {
            setName(readInput.getName());
            setJciClass(readInput.getJciClass());
            // Props are cloned one by one, so the copy owns its ReadPropertiesProp instances,
            // while name and jciClass are immutable values and are shared. On a clone failure the
            // error is logged and the list keeps only the props cloned so far.
            if (readInput.getReadProps() != null) {
                Collection<ReadPropertiesProp> newCollection = new ArrayList<ReadPropertiesProp>();
                Collection<ReadPropertiesProp> oldCollection = readInput.getReadProps();
                try {
                    for (ReadPropertiesProp prop : oldCollection) {
                        newCollection.add((ReadPropertiesProp) prop.clone());
                    }
                } catch (CloneNotSupportedException e) {
                    LOGGER.error("Failed to clone ReadPropertiesInputs.", e);
                }
                setReadProps(newCollection);

            } else {
                setReadProps(null);
            }
        }
    }
    
    /**
     * Constructor with default value for class variable
     * @param name - reference
     * @param props - Property List to set
     */
    public ReadPropertiesInputs(String name, Collection<ReadPropertiesProp> props) {
        // jciClass stays null.
        this(name, props, null);
    }
    
    /**
     * full constructor
     *
     * @param name - reference
     * @param props - Property List to set
     * @param c - Property class
     */
    public ReadPropertiesInputs(String name, Collection<ReadPropertiesProp> props, Integer c) {
        setName(name);
        // The props collection is stored without copying.
        setReadProps(props);
        setJciClass(c);
    }

    

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // The copy constructor catches CloneNotSupportedException itself, so this never throws it
        // despite the declaration.
        return new ReadPropertiesInputs(this);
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
        if (obj instanceof ReadPropertiesInputs) {
            ReadPropertiesInputs other = (ReadPropertiesInputs)obj;
            // Name, props and jciClass must all match; a null field matches only null, and for
            // lists the order of props counts.
            equal =
                equals(getName(), other.getName()) && equals(getReadProps(), other.getReadProps())
                    && equals(getJciClass(), other.getJciClass());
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
        // The mapping binds the propList property, not readProps, so Castor reads and writes the
        // props through getPropList and setPropList as one space-separated attribute.
        return CLASS_MAPPING_DESC;
    }

    /**
     * Gets the hashCode value for this instance.
     *
     * @return the hashCode value for this instance.
     */
    @Override
    public int hashCode() {
        int hashCode = ReadPropertiesInputs.class.getClass().getName().hashCode();

        if (getName() != null) {
            hashCode += getName().hashCode();
        }

        if (getReadProps() != null) {
            hashCode += getReadProps().hashCode();
        }

        if (getJciClass() != null) {
            hashCode += getJciClass().hashCode();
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
        buf.append("[name=");
        if (getName() == null) {
            buf.append("null");
        } else {
            buf.append(getName());
        }
        buf.append(",readProps=");
        if (getReadProps() == null) {
            buf.append("null");
        } else {
            buf.append(getReadProps());
        }
        buf.append(",jciClass=");
        if (getJciClass() == null) {
            buf.append("null");
        } else {
            buf.append(getJciClass());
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
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the Property List
     */
    public String getPropList() {

        // Joins the ids with single spaces, for example ids 85 and 77 give "85 77"; null or empty
        // props give "". Only ids are written, so array indexes are lost on a round trip through
        // setPropList.
        StringBuilder buf = null;
        if (null != readProps && readProps.size() > 0) {
            buf = new StringBuilder();
            Iterator<ReadPropertiesProp> it = readProps.iterator();
            while (it.hasNext()) {
                ReadPropertiesProp prop = it.next();
                // A null id is written as the text "null", which setPropList cannot parse back.
                buf.append(prop.getId());
                if (it.hasNext()) {
                    buf.append(" ");
                }
            }
        }
        return null == buf ? "" : buf.toString();
    }

    /**
     * @return the Property List
     */
    public Collection<ReadPropertiesProp> getReadProps() {
        return readProps;
    }
    
    /**
     * @return the Property class
     */
    public Integer getJciClass() {
        return jciClass;
    }

    /**
     * @param newValue - the name to set
     */
    public void setName(String newValue) {
        name = newValue;
    }

    /**
     * @param strProps - the space separated property ids to set
     */
    public void setPropList(String strProps) {
        String[] propArray = null;
        Collection<ReadPropertiesProp> propCollection = new ArrayList<ReadPropertiesProp>();
        // An empty string gives an empty list, not null; a null argument throws
        // NullPointerException here.
        if (strProps.length() > 0) {
            // Splits on single spaces, for example "85 77" gives ids 85 and 77; two spaces in a
            // row give an empty token, which then fails to parse.
            propArray = strProps.split(" ");
        }
        for (int i = 0; propArray != null && i < propArray.length; i++) {
            ReadPropertiesProp prop = new ReadPropertiesProp();
            // Each token must be a decimal int or NumberFormatException is thrown; readProps is
            // then left unchanged, because it is replaced only after the loop.
            prop.setId(new Integer(propArray[i]));
            propCollection.add(prop);
        }
        // Replaces the whole list; the new props all have a null arrayIndex.
        setReadProps(propCollection);
    }

    /**
     * @param newValue - the collection of Property List to set
     */
    public void setReadProps(Collection<ReadPropertiesProp> newValue) {
        readProps = newValue;
    }
    
  
    /**
     * @param c - Property class to set
     */
    public void setJciClass(Integer c) {
        jciClass = c;
    }
}
