package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 *
 * This class maps the SubGroup XML entity which stores a property view.
 *
 */


public class ViewSubGroup implements Cloneable, Mappable
{

	/**
	 * String containing the XML text mapping for this class.
	 */
	public static final String CLASS_MAPPING_BASE =

			"<class name='" + ViewSubGroup.class.getName() + "'>"

			+ "<map-to xml='subgroup'/>"

				+ "<field name='id' type='java.lang.Integer'>"
					+ "<bind-xml  name='id' node='attribute'/>"
				+ "</field>"

				+ "<field name='name' type='java.lang.String'>"
					+ "<bind-xml  name='name' node='attribute'/>"
				+ "</field>"

				+ "<field name='property' type='" + ViewProperty.class.getName() + "' collection='arraylist'>"
				+ "</field>"
			+ "</class> "
			;

	/**
	 * String containing the XML text mapping for this class, including the classes that it contains.
	 */
	public static final String CLASS_MAPPING_DESC = ViewSubGroup.CLASS_MAPPING_BASE + ViewProperty.CLASS_MAPPING_DESC;

	/**
	 * The id of a sub group of properties
	 */
	private Integer id;

	/**
	 * The name of a subgroup.
	 */
	private String name;

	/**
	 * The collection of properties associated with a subgroup
	 */
	private Collection<ViewProperty> property = new ArrayList<>();

	/**
	 * Basic constructor that creates a blank viewsubgroup.
	 */
	public ViewSubGroup()
	{
	}

	/**
	 * Copy constructor that copies the attributes of a viewsubgroup into this viewsubgroup.
	 * @param viewSubGroup viewsubgroup whose attributes will be copied into this one.
	 */
	public ViewSubGroup(ViewSubGroup viewSubGroup)
	{
		// A null source leaves id and name null but keeps property as the initial empty list. This
		// differs from copying a source whose property is null.
		if(viewSubGroup != null)
		{
			setId(viewSubGroup.getId());
			setName(viewSubGroup.getName());
			if(viewSubGroup.getProperty() != null ) {
                final Collection<ViewProperty> oldProperties = viewSubGroup.getProperty();
                final Collection<ViewProperty> newProperties = new ArrayList<>(oldProperties.size());
                for (final ViewProperty oldProperty : oldProperties) {
                    // Each property is copied through ViewProperty.clone(), whose result must be a
                    // ViewProperty or the cast throws ClassCastException.
                    newProperties.add((ViewProperty)oldProperty.clone());
                }
                setProperty(newProperties);
            } else {
                // Set explicitly to null, since otherwise the initial empty list would remain and
                // the copy would no longer equal a source with a null property.
                setProperty(null);
            }
		}
	}

	/**
	 * Getter method
	 * @return
	 */
	public Integer getId()
	{
		return id;
	}

	/**
	 * Getter method
	 * @return
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Getter method
	 * @return
	 */
	public Collection<ViewProperty> getProperty()
	{
		return property;
	}

	/**
	 * Setter method
	 * @param id
	 */
	public void setId(Integer id)
	{
		this.id = id;
	}

	/**
	 * Setter method
	 * @param name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Setter method
	 * @param property
	 */
	public void setProperty(Collection<ViewProperty> property)
	{
		this.property = property;
	}

    /**
     * Overrides the clone method to support cloning, returns an instance of this same class.
     */
	@Override
    public Object clone()
    {
		// Cloning reuses the copy constructor, so the property list and its elements are copied,
		// not shared.
		return new ViewSubGroup(this);
    }

    /**
     * Determines if this viewSubgroup is equal to another viewSubgroup. Returns false if they are not the same,
     * otherwise true
     */
	@Override
	public boolean equals(final Object objGroup)
	{
		if (objGroup instanceof ViewSubGroup)
		{
		    final ViewSubGroup _group = (ViewSubGroup) objGroup;
			// Equality needs matching id, name and property. A null property collection and an
			// empty one are not equal.
			return Objects.equals(this.getId(), _group.getId()) && Objects.equals(this.getName(), _group.getName())
					&& Objects.equals(this.getProperty(), _group.getProperty());
		}
		else
		{
			return false;
		}
	}

    /**
     * Gets the mapping string in xml for this class.
     * @return mapping string describing the XML entity for this class, only.
     */
	@Override
    public String getMappingString()
    {
    	// Returns this mapping followed by the ViewProperty mapping, so the subgroup and its
    	// properties map from one string.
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
		// Uses the same three fields as equals, each added to the class-name seed only when
		// non-null, so equal subgroups hash alike.
		int hashCode = ViewSubGroup.class.getName().hashCode();

		if (null != this.getId())
		{
			hashCode += this.getId().hashCode();
		}

		if (null != this.getName())
		{
			hashCode += this.getName().hashCode();
		}

		if (null != this.getProperty())
		{
			hashCode += this.getProperty().hashCode();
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

		buf.append("[id=");
		if (null == this.getId())
		{
			buf.append("null");
		}
		else
		{
			buf.append(this.getId());
		}

		buf.append(",name=");
		if (null == this.getName())
		{
			buf.append("null");
		}
		else
		{
			buf.append(this.getName());
		}

		buf.append(",property=");
		if (null == this.getProperty())
		{
			buf.append("null");
		}
		else
		{
			buf.append(this.getProperty());
		}

		buf.append("]");

		return buf.toString();
	}

}
