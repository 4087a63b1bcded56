/*
 * Wraps a collection of object class definitions as the objectClasses XML element, chaining the
 * per-class mapping into its own descriptor. clone copies the collection, while equals and
 * hashCode delegate to it.
 */
package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class ObjectClasses implements Mappable, Cloneable {
    /**
     * Binds each objectClass child element into one entry of the collection; the appended
     * ObjectClass descriptor brings in every nested mapping.
     */
    public static final String CLASS_MAPPING_DESC =
        "<class name='" + ObjectClasses.class.getName() + "'>"
            + "<map-to xml='objectClasses'/>"
            + "<field name='objectClass' type='" + ObjectClass.class.getName()
            + "' collection='collection'>"
            + "<bind-xml name='objectClass'/>" + "</field>" + "</class>"
            + ObjectClass.CLASS_MAPPING_DESC;
    private java.util.Collection<ObjectClass> objectClass;
    
    /**
     * Object.clone gives a shallow copy, and then the collection is replaced by a new ArrayList
     * holding the same ObjectClass instances. Adding or removing entries in the copy does not
     * touch the source, but changes to a shared entry are seen by both. Since the class implements
     * Cloneable, super.clone does not throw here.
     */
    public Object clone() {
        try {
            ObjectClasses ret = (ObjectClasses) super.clone();
            if (this.objectClass != null) {
                ArrayList<ObjectClass> list = new ArrayList<ObjectClass>(
                    this.objectClass);
                ret.objectClass = list;
            }
            return ret;
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }
    
    /**
     * Delegates to the collection's equals, so two lists need the same entries in the same order;
     * a null argument fails the instanceof test.
     */
    public boolean equals(Object b) {
        if (b instanceof ObjectClasses) {
            ObjectClasses ocs = (ObjectClasses) b;
            return (Objects
                .equals(this.objectClass, ocs.objectClass));
        }
        return false;
    }
    
    public int hashCode() {
        return Objects.hashCode(objectClass);
    }
    
    public String getMappingString() {
        return CLASS_MAPPING_DESC;
    }
    
    public java.util.Collection<ObjectClass> getObjectClass() {
        return (objectClass);
    }
    
    public void setObjectClass(Collection<ObjectClass> oc) {
        objectClass = oc;
    }
}
