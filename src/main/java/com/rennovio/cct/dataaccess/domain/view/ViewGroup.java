package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * This class represents a group within a view, with its sub-groups and
 * objects.
 */
public class ViewGroup implements Cloneable, Mappable  {
    
    /**
     * The CLASS_MAPPING_DESC here and the one in View each read the other class's
     * CLASS_MAPPING_BASE, so their static initialization can nest. Because BASE is declared above
     * DESC in both classes, the field read mid-initialization is already set rather than null, so
     * keep that order. The mapped defaults of 0 for low and high match the field initializers.
     */
    public static final String CLASS_MAPPING_BASE = "<class name='" +
        ViewGroup.class.getName() + "'>" +
        "<map-to xml='group'/>" +
        "<field name='id' type='java.lang.Integer'>" +
            "<bind-xml  name='id' node='attribute'/>" +
        "</field>" +
        "<field name='name' type='java.lang.String'>" +
            "<bind-xml  name='name' node='attribute'/>" +
        "</field>" +
        "<field name='low' type='java.lang.Integer' default='0'>" +
            "<bind-xml  name='low' node='attribute'/>" +
        "</field>" +
        "<field name='high' type='java.lang.Integer' default='0'>" +
            "<bind-xml  name='high' node='attribute'/>" +
        "</field>" +
        "<field name='subGroup' type='" +
            ViewSubGroup.class.getName() +
        "' collection='arraylist'>" +
            "<bind-xml  name='subgroup'/>" +
        "</field>" +
        "<field name='object' type='" +
            ViewObject.class.getName() + 
        "' collection='arraylist'>" +
            "<bind-xml name='object'/>" +
        "</field>" +
        "</class> ";
    
        
    /**
     * Full mapping description: this class' mapping followed by the
     * mappings of the related classes.
     */
    public static final String CLASS_MAPPING_DESC = CLASS_MAPPING_BASE +
        ViewSubGroup.CLASS_MAPPING_DESC +
        ViewObject.CLASS_MAPPING_BASE +
        View.CLASS_MAPPING_BASE;
            
    /**
     * The id of the group object.
     */
    private Integer id;
    /**
     * Name of the group
     */
    private String name;
    /**
     * Low range.
     */
    private Integer low = Integer.valueOf(0);
    /**
     * High range.
     */
    private Integer high = Integer.valueOf(0);
    /**
     * List of objects within this group.
     */
    private Collection<ViewObject> objectList = new ArrayList<ViewObject>();
    /**
     * List of sub-groups within this group.
     */
    private Collection<ViewSubGroup> subGroup =
        new ArrayList<ViewSubGroup>();
    
    /**
     * Default Constructor.
     */
    public ViewGroup() { 
    }

    /**
     * Constructor. A deep-copy constructor.
     * 
     * @param input The group to copy
     */
    public ViewGroup(final ViewGroup input) {
        
        /** Test if the input Group for nullity */
        if (input != null) {
             /** Copy id */
            this.setId(input.getId());
            /** Copy name */
            this.setName(input.getName());
            /** Copy low */
            this.setLow(input.getLow());
            /** Copy high */
            this.setHigh(input.getHigh());
            /** Copy sub-group */
            if (input.getSubGroup() != null) {
                // Sub-groups are copied through ViewSubGroup.clone and objects through the
                // ViewObject copy constructor, into new lists. A null input skips all of this and
                // leaves the defaults: id and name null, low and high 0, both lists empty.
                Collection<ViewSubGroup> oldSubGroups = input.getSubGroup();
                Collection<ViewSubGroup> newSubGroups =
                    new ArrayList<ViewSubGroup>(oldSubGroups.size());
                for (ViewSubGroup oldSubGroup : oldSubGroups) {
                    newSubGroups.add((ViewSubGroup) oldSubGroup.clone());
                }
                this.setSubGroup(newSubGroups);
            } else {
                // A null source collection is copied as null, replacing the empty default list.
                this.setSubGroup(null);
            }
            /** Copy object */
            if (input.getObject() != null) {
                Collection<ViewObject> oldObjects = input.getObject();
                Collection<ViewObject> newObjects =
                        new ArrayList<ViewObject>(oldObjects.size());
                for (ViewObject oldObject : oldObjects) {
                    newObjects.add(new ViewObject(oldObject));
                }
                this.setObject(newObjects);
            } else {
                this.setObject(null);
            }
            
        }
        
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean equals(final Object objGroup) {
        if (objGroup instanceof ViewGroup) {
            ViewGroup _group = (ViewGroup) objGroup;
            // low and high are not compared, so groups that differ only in range are equal.
            // hashCode leaves them out as well.
            return (Objects.equals(this.getId(), _group.getId())
                    && Objects.equals(this.getName(), _group.getName())
                      && Objects.equals(this.getSubGroup(), _group.getSubGroup())
                        && Objects.equals(this.getObject(), _group.getObject())); 
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public Object clone() {
        // Deep copy through the copy constructor, so it never returns null. Unlike View.clone, it
        // does not share the lists.
        return new ViewGroup(this);
    }

    /**
     * This method returns the id of this ViewGroup.
     * 
     * @return The id of this ViewGroup
     */
    public Integer getId() {
        return id;
    }

    /**
     * This method returns the name of this ViewGroup.
     * 
     * @return The name of this ViewGroup
     */
    public String getName() {
        return name;
    }

    /**
     * This method returns the objectList that are in this ViewGroup.
     * 
     * @return The objectList
     */
    public Collection<ViewObject> getObject() {
        // Returns the live list, so changes made through it change this group. The mapping's
        // 'object' field corresponds to this getter and setObject, not to the objectList field
        // name.
        return objectList;
    }

    /**
     * This method returns the sub-groups that are in this ViewGroup.
     * 
     * @return The sub-groups
     */
    public Collection<ViewSubGroup> getSubGroup() {
        return subGroup;
    }

    /**
     * This method sets the id of the ViewGroup.
     * 
     * @param id The id of this ViewGroup
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * This method sets the name of the ViewGroup.
     * 
     * @param name The name of this ViewGroup
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * This method sets the object of this ViewGroup.
     * 
     * @param anObjectList This ViewGroup's object
     */
    public void setObject(final Collection<ViewObject> anObjectList) {
        this.objectList = anObjectList;
    }

    /**
     * This method sets the sub-group of this ViewGroup.
     * 
     * @param subGroup This ViewGroup's sub-group
     */
    public void setSubGroup(final Collection<ViewSubGroup> subGroup) {
        this.subGroup = subGroup;
    }

    /**
     * Accessor Method for the high range.
     * 
     * @return Returns the Integer high range
     */
    public Integer getHigh() {
        return this.high;
    }

    /**
     * Setter Method for the high range.
     * 
     * @param high The high range to set
     */
    public void setHigh(final Integer high) {
        this.high = high;
    }

    /**
     * Accessor Method for the low range.
     * 
     * @return Returns the Integer low range
     */
    public Integer getLow() {
        return this.low;
    }

    /**
     * Setter Method for the low range.
     * 
     * @param low The low range to set
     */
    public void setLow(final Integer low) {
        this.low = low;
    }

    /**
     * Gets the mapping description of this class.
     * 
     * @return The descriptive mapping metadata
     */
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }
    

    /** 
     * {@inheritDoc}
     */
    public int hashCode() {
        // Class-name hash plus the hashes of the non-null fields equals compares. Null adds 0, and
        // overflow wraps.
        int hashCode = ViewGroup.class.getName().hashCode();
        if (null != this.getId()) {
            hashCode += this.getId().hashCode();
        }
        if (null != this.getName()) {
            hashCode += this.getName().hashCode();
        }
        if (null != this.getSubGroup()) {
            hashCode += this.getSubGroup().hashCode();
        }
        if (null != this.getObject()) {
            hashCode += this.getObject().hashCode();
        }        
        
        return hashCode;
    }

    /** 
     * {@inheritDoc}
     */
    public String toString() {
        final StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[id=");
        buf.append(this.getId());
        buf.append(",name=");
        buf.append(this.getName());
        buf.append(",subGroup=");
        buf.append(this.getSubGroup());
        buf.append(",object=");
        buf.append(this.getObject());
        buf.append("]");
        return buf.toString();
    }

}
