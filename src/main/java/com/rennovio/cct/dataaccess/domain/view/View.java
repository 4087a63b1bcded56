package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/** 
 * A class that represents the view element.
 * <p>
 * The properties of View 
 * <ol>
 *    <li> Group : A collection of group element within a view.
 *    <li> Id    : Identifier for this view
 *    <li> Name  : Name of this view.
 * </ol>
 */
public class View implements Cloneable, Mappable {
    
    /**
     * Castor class-mapping XML for this class.
     */
    public static final String CLASS_MAPPING_BASE = 
        "<class name='"        + View.class.getName() + "'>" +
        "<map-to xml='view'/>"                               +
        
        "<field name='version' type='java.lang.Float'>"      +
        "<bind-xml name='version' node='attribute'/>"        +
        "</field>"                                           +
    
        "<field name='id' type='java.lang.Integer'>"         +
        "<bind-xml  name='id' node='attribute'/>"            +
        "</field>"                                           +
        
        "<field name='name' type='java.lang.String'>"        +
        "<bind-xml  name='name' node='attribute'/>"          +
        "</field>"                                           +
        
        "<field name='group' type='"                         +
            ViewGroup.class.getName() +
        "'  collection='arraylist'><bind-xml name='group'/>"  +
        "</field>"                                           +
        
        "</class> "; 
    
    /**
     * Full mapping description: this class' mapping followed by the
     * mappings of the classes it contains.
     */
    public static final String CLASS_MAPPING_DESC = 
            CLASS_MAPPING_BASE +
            ViewGroup.CLASS_MAPPING_BASE +
            ViewSubGroup.CLASS_MAPPING_DESC +
            ViewObject.CLASS_MAPPING_BASE;
    
    /**
     * group, id and name are the fields equals and hashCode use. version is carried only for the
     * mapping, and both methods ignore it.
     */
    private Collection<ViewGroup> group;
    private Integer id;
    private String name;
    private Float version;

    /**
     * Constructor. Default constructor.
     * 
     */
    public View() {
    }

    /**
     * Constructor. Copy-constructor of this class.
     * 
     * @param viewInput
     *            the source View
     */
    public View(final View viewInput) {
        // A null source gives a View with every field null instead of an exception.
        if (viewInput != null) {
            /** Copy Id */
            this.setId(viewInput.getId());
            /** Copy Name */
            this.setName(viewInput.getName());
            /** Copy View's Group */
            if (viewInput.getGroup() != null) {
                // Each group is copied through ViewGroup.clone, which builds a new ViewGroup with
                // copied sub-groups and objects. Edits to the copy's groups therefore do not reach
                // the source.
                Collection<ViewGroup> oldGroups = viewInput.getGroup();
                Collection<ViewGroup> newGroups =
                        new ArrayList<ViewGroup>(oldGroups.size());
                for (ViewGroup oldGroup : oldGroups) {
                    newGroups.add((ViewGroup) oldGroup.clone());
                }
                setGroup(newGroups);
            } else {
                // A null group collection stays null in the copy. An empty one becomes a new empty
                // list.
                setGroup(null);
            }
        }
    }
    
    /** 
     * {@inheritDoc}
     * 
     * Creates a clone of this object by calling its super
     * object's clone method.
     * 
     * @see java.lang.Object#clone()
     */
    public Object clone() {
        // This is a shallow copy: the clone shares the same group collection and ViewGroup
        // instances, unlike the copy constructor. Because View implements Cloneable, the catch
        // does not fire for it.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * Gets a collection of groups that are in this View.
     * 
     * @return A collection of groups
     */
    public Collection<ViewGroup> getGroup() {
        return group;
    }

    /**
     * Gets the id of this View.
     * 
     * @return This View's Id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Gets the name of this View.
     * 
     * @return This View's name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the ViewProperty list for this View
     * 
     * @return ViewProperty list
     */
    public List<ViewProperty> getPropertyList() {
        
        // Collects references to every property, not copies. For each group in iteration order,
        // all sub-group properties come first, then all object properties. Duplicates are kept,
        // and groups that hold nothing yield an empty list.
        List<ViewProperty> v = new ArrayList<ViewProperty>();
        
        /*
         * Go through all the objects and sub-groups of
         * all the groups in this view.
         */
        
        if (getGroup() == null) {
            return v;
        }
        
        for (ViewGroup viewGroup : getGroup()) {
            
            /* add all the sub-group properties */
            
            for (ViewSubGroup subGroup : viewGroup.getSubGroup()) {
                for (ViewProperty property : subGroup.getProperty()) {
                    v.add(property);
                }
            }
            
            /* add all the object properties */
            
            for (ViewObject object : viewGroup.getObject()) {
                for (ViewProperty property : object.getProperty()) {
                    v.add(property);
                }
            }
        } // end of for-loop
        
        return v;
    }

    /**
     * Sets the Collection of ViewGroups.
     * 
     * @param group The group to set.
     */
    public void setGroup(final Collection<ViewGroup> group) {
        this.group = group;
    }

    /**
     * Sets the Id of this View.
     * 
     * @param id The id to set.
     */
    public void setId(final Integer id) {
        this.id = id;
    }

    /**
     * Sets the name of this View.
     * 
     * @param name The name to set.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Gets the version, which is mapped in CLASS_MAPPING_BASE.
     * 
     * @return Returns the version.
     */
    public Float getVersion() {
        return version;
    }

    /**
     * Sets the version.
     * 
     * @param version The version to set.
     */
    public void setVersion(final Float version) {
        this.version = version;
    }

    /**
     * Gets the mapping description of this class.
     * 
     * @return The descriptive mapping metadata
     */
    public String getMappingString() {
        // Returns the combined description, so a single load registers View and the classes nested
        // in it.
        return CLASS_MAPPING_DESC;
    }

    /**
     * @param obj
     *            The object to be tested for equaleness.
     * @return true if this object equals the input object.
     */
    public boolean equals(final Object obj) {
        if (obj instanceof View) {
            View other = (View) obj;
            // Groups compare with their collection's own equals. For lists, the same groups in
            // another order are not equal.
            return ((Objects.equals(this.getId(), other.getId())
                    && Objects.equals(this.getName(), other.getName())
                      && Objects.equals(this.getGroup(), other.getGroup()))); 
        }
        return false;
    }

    /** 
     * {@inheritDoc}
     */
    public int hashCode() {
        // Adds the class-name hash to the hash of each non-null field equals compares, so equal
        // Views hash alike. A null field adds 0, and int overflow simply wraps.
        int hashCode = View.class.getName().hashCode();
        if (this.getId() != null) {
            hashCode += this.getId().hashCode();
        }
        if (this.getName() != null) {
            hashCode += this.getName().hashCode();
        }
        if (this.getGroup() != null) {
            hashCode += this.getGroup().hashCode();
        }

        return hashCode;
    }

    /** 
     * {@inheritDoc}
     */
    public String toString() {
        // StringBuilder prints null fields as "null", e.g.
        // com.rennovio.cct.dataaccess.domain.view.View[id=3,name=null,group=null].
        final StringBuilder buf = new StringBuilder(this.getClass().getName());
        buf.append("[id=");
        buf.append(this.getId());
        buf.append(",name=");
        buf.append(this.getName());
        buf.append(",group=");
        buf.append(this.getGroup());
        buf.append("]");
        return buf.toString();
    }
}
