/*
 * Holds one class id and supplies the Castor mapping text that binds it to and from a class
 * element, so it can be marshalled as a Mappable. Equality, hashing and toString all rest on the
 * id alone.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

/**
 * One class an object reference property may point at. Binds to an XML element named class, with
 * the class id as its id attribute.
 */
public class ClassItem implements Mappable {

    private int id;

    /**
     * Every instance returns this same text; the id binds as an integer attribute, so an element
     * carrying id='5' reads as id 5.
     */
    public final static String CLASS_MAPPING_DESC = " <class name='" + ClassItem.class.getName() + "'>"
	    + "  <map-to xml='class' /> "
	    + " <field name='id' type='integer'>"
	    + "  <bind-xml name='id' node='attribute' /> "
	    + "  </field>"
	    + " </class> ";

    public ClassItem() {
    }

    /**
     * Copy constructor; a null argument leaves id at 0.
     */
    public ClassItem(ClassItem c) {
	if (c != null) {
	    setId(c.getId());
	}
    }

    @Override
    public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    @Override
    public int hashCode() {
	// Adds the id to a fixed hash of the class name, so equal ids give equal hashes as equals
	// requires; an int overflow here simply wraps.
	return ClassItem.class.getName().hashCode() + getId();
    }

    @Override
    public boolean equals(Object obj) {
	// instanceof returns false for null and accepts subclasses, so any two items with id 3 are
	// equal whatever their concrete class.
	return (obj instanceof ClassItem) && ((ClassItem) obj).getId() == getId();
    }

    @Override
    public String toString() {
	return String.format("%s[id=%s]", getClass().getName(), getId());
    }

    /**
     * @return the class id
     */
    public int getId() {
	return id;
    }

    /**
     * @param id
     *                the class id to set
     */
    public void setId(int id) {
	this.id = id;
    }
}
