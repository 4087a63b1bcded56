/*
 * Wraps a collection of ViewProperty objects bound to repeated property elements under a
 * propertyDefns element. The mapping description joins this class's mapping with ViewProperty's,
 * so one string describes both. clone gives the copy its own list holding the same ViewProperty
 * objects, and equals and hashCode both delegate to the collection itself.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * 
 * PropertyDefns is a class containing a list of ViewProperty instances.
 * 
 */
public class PropertyDefns implements Mappable, Cloneable {
    /**
     * The mapping string for castor XML mapping.
     */
    public static final String CLASS_MAPPING_BASE = new StringBuilder(
	    "<class name='")
	    .append(PropertyDefns.class.getName())
	    .append("'>")
	    .append("<map-to xml='propertyDefns'/>")
	    .append("<field name='property' type='"
		    + ViewProperty.class.getName() + "' collection='collection'>")
	    .append("<bind-xml name='property'/>").append("</field>")
	    .append("</class>").toString();
    /**
     * Static fields initialise in textual order, so CLASS_MAPPING_BASE is already built when this
     * line reads it.
     */
    public static final String CLASS_MAPPING_DESC = new StringBuilder(
	    PropertyDefns.CLASS_MAPPING_BASE).append(
	    ViewProperty.CLASS_MAPPING_DESC).toString();

    /**
     * The list of ViewProperty instances contained in this instance.
     */
    private Collection<ViewProperty> property = new ArrayList<ViewProperty>();

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
	public Object clone() {
	try {
	    // super.clone copies only the reference to the same collection. The list is replaced below
	    // so that adds and removes on the copy do not reach the original.
	    PropertyDefns ret = (PropertyDefns) super.clone();
	    if (property != null) {
		// Only the list is new; the ViewProperty elements are shared, so a change to one element
		// shows in both objects. When property is null the copy keeps null.
		Collection<ViewProperty> copy = new ArrayList<ViewProperty>(property);
		ret.property = copy;
	    }
	    return ret;
	} catch (CloneNotSupportedException ex) {
	    // Not reached in practice, since the class implements Cloneable and Object.clone then does
	    // not throw.
	    return null;
	}
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
	public boolean equals(Object b) {
	if (b instanceof PropertyDefns) {
	    PropertyDefns pds = (PropertyDefns) b;
	    // Uses the collection's own equals. For two ArrayLists this means the same size, the same
	    // order and element-wise equality, and two null collections are equal.
	    return Objects.equals(property, pds.getProperty());
	}
	return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
	public int hashCode() {
	// A null collection hashes to 0.
	return Objects.hashCode(property);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.domain.service.Mappable#getMappingString()
     */
    @Override
	public String getMappingString() {
	return CLASS_MAPPING_DESC;
    }

    /**
     * @return the property
     */
    public Collection<ViewProperty> getProperty() {
	return property;
    }

    /**
     * @param property
     *                the property to set
     */
    public void setProperty(Collection<ViewProperty> property) {
	this.property = property;
    }

}
