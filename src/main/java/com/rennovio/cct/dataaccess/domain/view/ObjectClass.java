/*
 * Holds one object class definition: scalar attributes such as id, name, version, category and
 * flags, plus three nested blocks of property, view and command definitions. The class is read and
 * written through an XML mapping. getMappingString hands out CLASS_MAPPING_DESC, which chains this
 * class's mapping with the mappings of its nested types, so one string covers the whole tree.
 * clone builds a copy whose nested blocks are cloned through their own clone methods. equals
 * compares all thirteen fields, while hashCode uses only the scalar ones.
 */
package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.command.CommandDefns;
import com.rennovio.cct.dataaccess.domain.core.PropertyDefns;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

public class ObjectClass implements Mappable, Cloneable {
    /**
     * Mapping for this class alone. The three nested blocks bind as child elements, and every
     * scalar binds as an XML attribute of objectClass. The defaults declared for internal (false),
     * userCreatable (true) and extensionView ('0') match the field initializers below.
     */
    public static final String CLASS_MAPPING_BASE = "<class name='" + ObjectClass.class.getName() + "'>"
            + "<map-to xml='objectClass'/>"
            + "  <field name='propertyDefns' type='" + PropertyDefns.class.getName() + "'> "
            + "  <bind-xml name='propertyDefns' /> "
            + "  </field> "
            + "  <field name='viewDefns' type='" + StaticViews.class.getName() + "'> "
            + "  <bind-xml name='viewDefns' /> "
            + "  </field> "
            + "  <field name='commandDefns' type='" + CommandDefns.class.getName() + "'> "
            + "  <bind-xml name='commandDefns' /> "
            + "  </field> "
            + "  <field name='id' type='java.lang.String'> "
            + "  <bind-xml name='id' node='attribute' /> "
            + "  </field> "
            + "  <field name='name' type='java.lang.String'> "
            + "  <bind-xml name='name' node='attribute' /> "
            + "  </field> "
            + "  <field name='classVersion' type='java.lang.Float'> "
            + "  <bind-xml name='classVersion' node='attribute' /> "
            + "  </field> "
            + "  <field name='superClassid' type='java.lang.String'> "
            + "  <bind-xml name='superClassid' node='attribute' /> "
            + "  </field> "
            + "  <field name='bacnetClassid' type='java.lang.String'> "
            + "  <bind-xml name='bacnetClassid' node='attribute' /> "
            + "  </field> "
            + "  <field name='category' type='java.lang.String'> "
            + "  <bind-xml name='category' node='attribute' /> "
            + "  </field> "
            + "  <field name='internal' type='java.lang.Boolean' default='false'> "
            + "  <bind-xml name='internal' node='attribute' /> "
            + "  </field> "
            + "  <field name='userCreatable' type='java.lang.Boolean' default='true'> "
            + "  <bind-xml name='userCreatable' node='attribute' /> "
            + "  </field> "
            + "  <field name='extensionView' type='java.lang.String' default='0'> "
            + "  <bind-xml name='extensionView' node='attribute' /> "
            + "  </field> "
            + "  <field name='bacnetExposed' type='java.lang.String' > "
            + "  <bind-xml name='bacnetExposed' node='attribute' /> "
            + "  </field> "
            + "</class>";
    /**
     * Full mapping returned by getMappingString. It is this class's own entry followed by the
     * entries of the types reachable from it: property definitions, the static view tree down to
     * View, and command definitions. A binder given this one string can therefore handle a
     * complete objectClass element.
     */
    public static final String CLASS_MAPPING_DESC = CLASS_MAPPING_BASE + PropertyDefns.CLASS_MAPPING_DESC
            + StaticViews.CLASS_MAPPING_BASE + StaticView.CLASS_MAPPING_BASE
            + ViewGroup.CLASS_MAPPING_BASE + ViewObject.CLASS_MAPPING_BASE
            + ViewSubGroup.CLASS_MAPPING_BASE + View.CLASS_MAPPING_BASE
            + CommandDefns.CLASS_MAPPING_BASE;
    
    /**
     * Starts as "0", the same value the mapping declares as its default, and clone keeps this
     * value when the source field is null.
     */
    private String extensionView = "0";
    
    private String bacnetClassid;
    private String category;
    private Float classVersion;
    private String id;
    /**
     * internal starts false and userCreatable starts true, but both are boxed, so a setter can
     * still make them null.
     */
    private Boolean internal = false;
    private String name;
    private PropertyDefns propertyDefns;
    private String superClassid;
    private Boolean userCreatable = true;
    private CommandDefns commandDefns;
    private StaticViews viewDefns;
    /**
     * Starts null and has no mapping default, unlike the flags above; clone, equals and hashCode
     * all still include it.
     */
    private String bacnetExposed = null;
    
    /**
     * Builds the copy field by field rather than through super.clone. Nested definition blocks are
     * duplicated with their own clone methods, so changing the copy's properties, views or
     * commands leaves the source untouched; Strings, Float and Boolean are immutable and are
     * shared. Each copy step is skipped when the source field is null, so a null extensionView,
     * internal or userCreatable in the source leaves "0", false or true in the result.
     */
    @Override
    public Object clone() {
        ObjectClass ret = new ObjectClass();
        if (this.propertyDefns != null)
            ret.propertyDefns = (PropertyDefns) this.propertyDefns.clone();
        
        if (this.viewDefns != null)
            ret.viewDefns = (StaticViews) this.viewDefns.clone();
        
        if (this.commandDefns != null)
            ret.commandDefns = (CommandDefns) this.commandDefns.clone();
        
        if (this.bacnetClassid != null)
            ret.bacnetClassid = this.bacnetClassid;
        if (this.category != null)
            ret.category = this.category;
        if (this.classVersion != null)
            ret.classVersion = this.classVersion;
        if (this.extensionView != null)
            ret.extensionView = this.extensionView;
        if (this.id != null)
            ret.id = this.id;
        if (this.internal != null)
            ret.internal = this.internal;
        if (this.name != null)
            ret.name = this.name;
        if (this.superClassid != null)
            ret.superClassid = this.superClassid;
        if (this.userCreatable != null)
            ret.userCreatable = this.userCreatable;
        if (this.bacnetExposed != null)
            ret.bacnetExposed = this.bacnetExposed;
        
        return ret;
    }
    
    /**
     * Null and foreign types give false. Otherwise all thirteen fields, nested blocks included,
     * must match under Objects.equals, which treats two nulls as equal. The nested comparisons
     * depend on the equals of PropertyDefns, StaticViews and CommandDefns; StaticViews, for
     * instance, compares only its view list.
     */
    public boolean equals(Object b) {
        if (b == null)
            return false;
        if (!(b instanceof ObjectClass))
            return false;
        ObjectClass oc = (ObjectClass) b;
        if (!Objects.equals(this.propertyDefns, oc.getPropertyDefns()))
            return false;
        if (!Objects.equals(this.viewDefns, oc.getViewDefns()))
            return false;
        if (!Objects.equals(this.commandDefns, oc.getCommandDefns()))
            return false;
        if (!Objects.equals(this.bacnetClassid, oc.getBacnetClassid()))
            return false;
        if (!Objects.equals(this.category, oc.getCategory()))
            return false;
        if (!Objects.equals(this.classVersion, oc.getClassVersion()))
            return false;
        if (!Objects.equals(this.extensionView, oc.getExtensionView()))
            return false;
        if (!Objects.equals(this.id, oc.getId()))
            return false;
        if (!Objects.equals(this.internal, oc.getInternal()))
            return false;
        if (!Objects.equals(this.name, oc.getName()))
            return false;
        if (!Objects.equals(this.superClassid, oc.getSuperClassid()))
            return false;
        if (!Objects.equals(this.userCreatable, oc.getUserCreatable()))
            return false;
        if (!Objects.equals(this.bacnetExposed, oc.getBacnetExposed()))
            return false;
        return true;
    }
    
    /**
     * Hashes only the immutable value fields compared in equals; the nested definition blocks are
     * left out so the result does not depend on their hashCode.
     */
    @Override
    public int hashCode() {
        return Objects.hash(bacnetClassid, category, classVersion, extensionView, id, internal, name,
                superClassid, userCreatable, bacnetExposed);
    }
    
    public String getBacnetClassid() {
        return (bacnetClassid);
    }
    
    /**
     * Parses the stored text as a decimal int, e.g. "8" gives 8. Integer.parseInt throws
     * NumberFormatException when bacnetClassid is null or not a number, e.g. "x8".
     */
    public int getBACnetClassIDAsInt() {
        return (Integer.parseInt(bacnetClassid));
    }
    
    public String getCategory() {
        return (category);
    }
    
    public Float getClassVersion() {
        return (classVersion);
    }
    
    public CommandDefns getCommandDefns() {
        return (commandDefns);
    }
    
    public String getExtensionView() {
        return (extensionView);
    }
    
    public String getId() {
        return (id);
    }
    
    public Boolean getInternal() {
        return (internal);
    }
    
    /**
     * Returns the chained descriptor rather than CLASS_MAPPING_BASE, so the nested types' mappings
     * come along with this class's own.
     */
    @Override
    public String getMappingString() {
        return (CLASS_MAPPING_DESC);
    }
    
    public String getName() {
        return (name);
    }
    
    public PropertyDefns getPropertyDefns() {
        return (propertyDefns);
    }
    
    public String getSuperClassid() {
        return (superClassid);
    }
    
    public Boolean getUserCreatable() {
        return (userCreatable);
    }
    
    public String getBacnetExposed() {
        return bacnetExposed;
    }
    
    public StaticViews getViewDefns() {
        return (viewDefns);
    }
    
    public void setBacnetClassid(String value) {
        bacnetClassid = value;
    }
    
    public void setCategory(String value) {
        category = value;
    }
    
    public void setClassVersion(Float value) {
        classVersion = value;
    }
    
    /**
     * Stores the given reference as it is, so the caller and this object share the same
     * CommandDefns until a clone is made.
     */
    public void setCommandDefns(CommandDefns cDefs) {
        commandDefns = cDefs;
    }
    
    public void setExtensionView(String value) {
        extensionView = value;
    }
    
    public void setId(String value) {
        id = value;
    }
    
    public void setInternal(Boolean value) {
        internal = value;
    }
    
    public void setName(String value) {
        name = value;
    }
    
    /**
     * Same sharing rule as the other nested blocks: the object passed in is kept, not copied.
     */
    public void setPropertyDefns(PropertyDefns defns) {
        propertyDefns = defns;
    }
    
    public void setSuperClassid(String value) {
        superClassid = value;
    }
    
    public void setUserCreatable(Boolean value) {
        userCreatable = value;
    }
    
    public void setBacnetExposed(String exposed) {
        bacnetExposed = exposed;
    }
    
    public void setViewDefns(StaticViews impl) {
        viewDefns = impl;
    }
}
