package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * Class ViewObjects represents an XML element named "objects", which contains a collection of references to a CCT entity.
 * In other words, this element stores references to the CCT entities from the catalog.
 *
 *
 */
public class ViewObjects implements Mappable
{
    /** This static string contains the XML mapping for this class */
    public static final String CLASS_MAPPING_DESC =

              // Map Class to Desired XML Element
              "<class name='" + ViewObjects.class.getName() + "'>"
                  // Map Class to Desired XML Element
                  + "<map-to xml='objects'/>"
                  // Map 'object' field of class to <object> elements with the collection type of 'collection'
                  + "<field name='object' type='" + ViewObject.class.getName() + "' collection='collection'>"
                      + "<bind-xml name='object'/>"
                  + "</field>"
              + "</class> "

            /* -  Mappings of the contained ViewObject classes  -     */
            + ViewObject.CLASS_MAPPING_DESC;

    /** private collection of View Objects referred to by CCT entities */
    private Collection<ViewObject> object;

    /**
     * Constructor creates an empty instance.
     */
    public ViewObjects()
    {
    }

    /**
     * Constructor takes another instance of this class and creates a new java object with similar properties as the given
     * object from the parameters
     *
     * @param objInput
     */
    public ViewObjects(final ViewObjects objInput)
    {
        // A null source leaves object null, as after the no-argument constructor.
        if (objInput != null)
        {
            // copies collection of objects into this collection
            if (objInput.getObject() == null)
            {
                // A null collection is kept as null, not turned into an empty one, so the copy
                // stays equal to the source.
                this.setObject(null);
            }
            else
            {

                // Every element goes through the ViewObject copy constructor, so the copy shares
                // no ViewObject, View or ViewProperty instance with the source. The result is
                // always an ArrayList in source iteration order.
                final Collection<ViewObject> oldObjects = objInput.getObject();
                final Collection<ViewObject> newObjects = new ArrayList<>(oldObjects.size());
                for (final ViewObject oldObject : oldObjects)
                {
                    newObjects.add(new ViewObject(oldObject));
                }

                this.setObject(newObjects);
            }
        }
    }

    /**
     * Creates a copy of the ViewObjects instance
     */
    @Override
    public Object clone()
    {
        // Cloning reuses the copy constructor, giving a deep copy without calling super.clone(),
        // so no CloneNotSupportedException can arise.
        return new ViewObjects(this);
    }

    /**
     * Determine if an object is equal to the current instance.
     *
     * @param obj
     *            The object to test for equality with the current instance.
     * @return If the objects are equal then <code>true</code>; otherwise
     *         <code>false</code>.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj)
    {
        boolean equal = false;
        if (obj instanceof ViewObjects)
        {
            final ViewObjects other = (ViewObjects) obj;
            // Two instances are equal when both collections are null or equal under the
            // collection's own equals. A null argument or any other type gives false.
            equal = Objects.equals(this.getObject(), other.getObject());
        }
        return equal;
    }

    /**
     * Gets the mapping string in XML for this class. This string represents the XML elements parsed by this class and the
     * children classes that are referenced by this class.
     *
     * @return mapping string describing the XML entity for this class.
     */
    @Override
    public String getMappingString()
    {
        // Returns this class mapping followed by the full ViewObject mapping, so one string maps
        // the objects element and everything nested in it.
        return CLASS_MAPPING_DESC;
    }

    /**
     * Calculate a hash code for the instance.
     *
     * @return The hash code.
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Seeded with the class-name hash. A null collection adds nothing, matching equals, which
        // treats two null collections as equal.
        int hashCode = ViewObjects.class.getName().hashCode();
        if (this.getObject() != null)
        {
            hashCode += this.getObject().hashCode();
        }

        return hashCode;
    }

    /**
     * Represent this instance as a String.
     *
     * @return A String representation of this instance.
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        final StringBuilder buf = new StringBuilder(getClass().getName());

        buf.append("[object=");
        // The null branch prints the same "null" text StringBuilder would print anyway.
        if (this.getObject() == null)
        {
            buf.append("null");
        }
        else
        {
            buf.append(this.getObject());
        }
        buf.append("]");

        return buf.toString();
    }

    /**
     * Yields an Collection<ViewObject> of View Objects that are referred to by CCT entities.
     *
     * @return collection of View Objects
     */
    public Collection<ViewObject> getObject()
    {
        return object;
    }

    /**
     * sets the collection <ViewObject> for this instance
     *
     * @param object
     */
    public void setObject(final Collection<ViewObject> object)
    {
        this.object = object;
    }

}
