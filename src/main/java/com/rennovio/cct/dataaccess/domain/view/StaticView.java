/*
 * Holds one view definition, bound to the viewDefn XML element: an id, name and type, display
 * flags and location, and a list of view groups. A copy can be made through the copy constructor
 * or through clone; both run the same steps and rebuild the group list one ViewGroup at a time.
 * equals looks only at id, name, type and groups, and hashCode returns a constant, which stays
 * consistent with that. The category is a single field reached through two getter and setter
 * pairs.
 */
package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/**
 * Stores the view definition data.
 */
public class StaticView implements Mappable {
    /**
     * Several Java fields bind under other XML attribute names: defaultVal under 'default',
     * objectCategory under 'category' and jarId under 'jarid'. The id attribute is marked
     * required, and the defaults for category, jarId and location repeat the field initializers
     * below.
     */
    public static final String CLASS_MAPPING_BASE = "<class name='" + StaticView.class.getName()
            + "'>"
            + "<map-to xml='viewDefn'/>"
            + "<field name='version' type='java.lang.Float'>"
            + "<bind-xml name='version' node='attribute'/>"
            + "</field>"
            + "<field name='id' type='integer' required='true'>"
            + "<bind-xml name='id' node='attribute'/>"
            + "</field>"
            + "<field name='name' type='java.lang.String'>"
            + "<bind-xml name='name' node='attribute'/>"
            + "</field>"
            + "<field name='defaultVal' type='java.lang.Boolean'>"
            + "<bind-xml name='default' node='attribute'/>" + "</field>"
            + "<field name='active' type='java.lang.Boolean'>"
            + "<bind-xml name='active' node='attribute'/>" + "</field>"
            + "<field name='reference' type='java.lang.String'>"
            + "<bind-xml name='reference' node='attribute'/>"
            + "</field>"
            + "<field name='itemName' type='java.lang.String'>"
            + "<bind-xml name='itemName' node='attribute'/>"
            + "</field>"
            + "<field name='objectCategory' type='java.lang.Integer' default='5'>"
            + "<bind-xml name='category' node='attribute'/>" + "</field>"
            + "<field name='type' type='int'>"
            + "<bind-xml name='type' node='attribute'/>"
            + "</field>" + "<field name='group' type='" + ViewGroup.class.getName() + "' "
            + " collection='arraylist'><bind-xml name='group'/>"
            + "</field>" + "<field name='jarId' type='java.lang.Integer' default='12345'>"
            + "<bind-xml name='jarid' node='attribute'/>"
            + "</field>" + "<field name='location' type='string' default='detailsview'>"
            + "<bind-xml name='location' node='attribute'/>"
            + "</field>" + "</class>";
    /**
     * Appends the full ViewGroup descriptor after this entry, so groups and whatever they contain
     * can be bound from this one string.
     */
    public static final String CLASS_MAPPING_DESC = CLASS_MAPPING_BASE
            + ViewGroup.CLASS_MAPPING_DESC;
    
    private Boolean active = false;
    private Boolean defaultVal = false;
    /**
     * Copies of a view get their own list: both copying paths build a new ArrayList of new
     * ViewGroup objects.
     */
    private Collection<ViewGroup> group;
    private int id;
    private String itemName = null;
    /**
     * jarId, location and objectCategory start with the same values the mapping declares as
     * defaults.
     */
    private Integer jarId = 12345;
    private String location = "detailsview";
    private String name = null;
    /**
     * Shared by getCategory/setCategory and getObjectCategory/setObjectCategory; both pairs read
     * and write this one field.
     */
    private Integer objectCategory = 5;
    private String reference = null;
    private int type;
    private Float version;
    
    public StaticView() {
        
        super();
    }
    
    /**
     * Copies a view field by field; StaticViews uses this constructor for each entry it copies. A
     * null sv yields a view that holds only the initial field values.
     */
    public StaticView(StaticView sv) {
        if (sv != null) {
            this.setId(sv.getId());
            this.setActive(sv.getActive());
            // Skipped when null, so the field keeps its initial 5. Name, reference and version
            // follow the same rule but start out null anyway.
            if (sv.getCategory() != null)
                this.setCategory(sv.getCategory());
            this.setDefaultVal(sv.getDefaultVal());
            if (sv.getName() != null)
                this.setName(sv.getName());
            if (sv.getReference() != null)
                this.setReference(sv.getReference());
            this.setType(sv.getType());
            if (sv.getVersion() != null)
                this.setVersion(sv.getVersion());
            // These three are copied even when null, so a null jarId or location replaces the
            // defaults 12345 and detailsview.
            this.setItemName(sv.getItemName());
            this.setJarId(sv.getJarId());
            this.setLocation(sv.getLocation());
            // Rebuilds the groups one level deep: a new ArrayList sized to the source, with each
            // entry built by new ViewGroup(old), so the copy holds its own list.
            if (sv.getGroup() == null)
                this.setGroup(null);
            else {
                Collection<ViewGroup> oldG = sv.getGroup();
                Collection<ViewGroup> newG = new ArrayList<ViewGroup>(oldG.size());
                Iterator<ViewGroup> scan = oldG.iterator();
                while (scan.hasNext()) {
                    ViewGroup oldGroup = scan.next();
                    newG.add(new ViewGroup(oldGroup));
                }
                this.setGroup(newG);
            }
        }
    }
    
    /**
     * Repeats the copy constructor's steps on this object, with the same null rules, instead of
     * calling it.
     */
    @Override
    public Object clone() {
        StaticView retValue = new StaticView();
        retValue.setId(this.getId());
        retValue.setActive(this.getActive());
        if (this.getCategory() != null)
            retValue.setCategory(this.getCategory());
        retValue.setDefaultVal(this.getDefaultVal());
        if (this.getName() != null)
            retValue.setName(this.getName());
        if (this.getReference() != null)
            retValue.setReference(this.getReference());
        retValue.setType(this.getType());
        if (this.getVersion() != null)
            retValue.setVersion(this.getVersion());
        retValue.setItemName(this.getItemName());
        retValue.setJarId(this.getJarId());
        retValue.setLocation(this.getLocation());
        if (this.getGroup() == null)
            retValue.setGroup(null);
        else {
            Collection<ViewGroup> oldG = this.getGroup();
            Collection<ViewGroup> newG = new ArrayList<ViewGroup>(oldG.size());
            Iterator<ViewGroup> scan = oldG.iterator();
            while (scan.hasNext()) {
                ViewGroup oldGroup = scan.next();
                newG.add(new ViewGroup(oldGroup));
            }
            retValue.setGroup(newG);
        }
        return retValue;
    }
    
    /**
     * Only id, name, type and the group list decide equality. Active, defaultVal, category,
     * reference, itemName, jarId, location and version may differ between equal views. A null
     * argument fails the instanceof test, and the group comparison uses the collection's equals,
     * so for lists the groups must match in order.
     */
    @Override
    public boolean equals(Object b) {
        if (!(b instanceof StaticView))
            return false;
        StaticView vd = (StaticView) b;
        if (id != vd.getId())
            return false;
        if (!Objects.equals(name, vd.getName()))
            return false;
        if (type != vd.getType())
            return false;
        if (!Objects.equals(group, vd.getGroup()))
            return false;
        return true;
    }
    
    /**
     * Getter of the property <tt>active</tt>
     * 
     * @return Returns the active.
     */
    public Boolean getActive() {
        return active;
    }
    
    /**
     * Getter of the property <tt>category</tt>
     * 
     * @return Returns the category.
     */
    public Integer getCategory() {
        return objectCategory;
    }
    
    /**
     * Getter of the property <tt>default_val</tt>
     * 
     * @return Returns the default_val.
     */
    public Boolean getDefaultVal() {
        return defaultVal;
    }
    
    /**
     * Getter of the property <tt>group</tt>
     * 
     * @return Returns the group.
     */
    public Collection<ViewGroup> getGroup() {
        return (group);
    }
    
    /**
     * Getter of the property <tt>id</tt>
     * 
     * @return Returns the id.
     */
    public int getId() {
        return (id);
    }
    
    public String getItemName() {
        return (itemName);
    }
    
    public Integer getJarId() {
        return jarId;
    }
    
    public String getLocation() {
        return location;
    }
    
    public String getMappingString() {
        return (CLASS_MAPPING_DESC);
    }
    
    /**
     * Getter of the property <tt>name</tt>
     * 
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    
    public Integer getObjectCategory() {
        return (objectCategory);
    }
    
    public String getReference() {
        return (reference);
    }
    
    /**
     * Getter of the property <tt>type</tt>
     * 
     * @return Returns the type.
     */
    public int getType() {
        return type;
    }
    
    public Float getVersion() {
        return (version);
    }
    
    /**
     * Returns the same value for every view, which keeps it consistent with equals whatever fields
     * equals compares.
     */
    @Override
    public int hashCode() {
        return 0;
    }
    
    /**
     * Setter of the property <tt>active</tt>
     * 
     * @param active
     *            The active to set.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }
    
    /**
     * Setter of the property <tt>category</tt>
     * 
     * @param cat
     *            The category to set.
     */
    public void setCategory(Integer cat) {
        objectCategory = cat;
    }
    
    /**
     * Setter of the property <tt>default_val</tt>
     * 
     * @param defaultVal
     *            The defaultVal to set.
     */
    public void setDefaultVal(Boolean defaultVal) {
        this.defaultVal = defaultVal;
    }
    
    /**
     * Setter of the property <tt>group</tt>
     * 
     * @param collection
     *            The group to set.
     */
    public void setGroup(Collection<ViewGroup> collection) {
        group = collection;
    }
    
    /**
     * Setter of the property <tt>id</tt>
     * 
     * @param id
     *            The id to set.
     */
    public void setId(int id) {
        this.id = id;
    }
    
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    
    public void setJarId(Integer jarId) {
        this.jarId = jarId;
    }
    
    public void setLocation(String location) {
        this.location = location;
    }
    
    /**
     * Setter of the property <tt>name</tt>
     * 
     * @param name
     *            The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
    
    public void setObjectCategory(Integer objectCategory) {
        this.objectCategory = objectCategory;
    }
    
    public void setReference(String reference) {
        this.reference = reference;
    }
    
    /**
     * Setter of the property <tt>type</tt>
     * 
     * @param type
     *            The type to set.
     */
    public void setType(int type) {
        this.type = type;
    }
    
    public void setVersion(Float version) {
        this.version = version;
    }
    
}
