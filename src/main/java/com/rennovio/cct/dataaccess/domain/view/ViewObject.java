package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * The ViewObject class represents the view object that is found in views.xml.
 *
 */

public class ViewObject implements Cloneable, Mappable
{
	/**
	 * String containing the XML text mapping for this class, minus the classes that it contains, such as View and ViewProperty.
	 */
	public static final String CLASS_MAPPING_BASE =

			 "<class name='" + ViewObject.class.getName() + "'>"
					+"<map-to xml='object'/>"
					+"<field name='ref' type='java.lang.String'>"
					+"<bind-xml name='ref' node='attribute'/>"
					+"</field>"
					+"<field name='classId' type='java.lang.Integer'>"
					+"<bind-xml name='classid' node='attribute'/>"
					+"</field>"
					+"<field name='classVersion' type='java.lang.Float'>"
					+"<bind-xml name='classVersion' node='attribute'/>"
					+"</field>"
					+"<field name='objectid' type='java.lang.Integer'>"
					+"<bind-xml name='objectid' node='attribute'/>"
					+"</field>"
					+"<field name='itemCategory' type='java.lang.Integer'>"
					+"<bind-xml name='itemCategory' node='attribute'/>"
					+"</field>"
					+"<field name='attrId' type='java.lang.Integer'>"
					+"<bind-xml name='attrid' node='attribute'/>"
					+"</field>"
					+"<field name='parentRef' type='java.lang.String'>"
					+"<bind-xml name='parentRef' node='attribute'/>"
					+"</field>"
					+"<field name='parentClassId' type='java.lang.Integer'>"
					+"<bind-xml name='parentClassId' node='attribute'/>"
					+"</field>"
					+"<field name='property' type='" + ViewProperty.class.getName() + "' collection='arraylist'>"
					+"<bind-xml name='property'/>"
					+"</field>"
					+"<field name='view' type='" + View.class.getName() + "' collection='arraylist'>"
					+"<bind-xml name='view'/>"
					+"</field>"
				+"</class>";

	/**
	 * String containing the XML text mapping for this class, including the classes that it contains.
	 */
	public static final String CLASS_MAPPING_DESC = ViewObject.CLASS_MAPPING_BASE + View.CLASS_MAPPING_BASE +
			ViewGroup.CLASS_MAPPING_BASE + ViewSubGroup.CLASS_MAPPING_DESC;

	/** Reference used to match this object with property and view nodes */
	private String ref;

	/** Identifies the class to which this object belongs to */
	private Integer classId;

	/** Identifies the version of class to which this object belongs to.*/
	private Float classVersion;

	/* Identifies the configured object id whose data need to be displayed */
	private Integer objectid;

	/**
	 * Category of this item. If itemCategory == 0, this
	 * is an object, if itemCategory == [nonzero], this is a group.
	 */
	private Integer itemCategory;

	/** Identifies the attribute associated with this object */
	private Integer attrId;

	/** Indicates a reference to the parent of this object */
	private String parentRef;

	/** Indicates the CLASS ID of this object's parent */
	private Integer parentClassId;

	/** An array of view descriptors */
	private Collection<View> view;

	/** An array of view property objects */
	private Collection<ViewProperty> property;

	/**
	 * This class simply constructs an empty view object.
	 */
	public ViewObject()
	{
	}

	/**
	 * Constructor takes an instance of this class and copies all of the data from it into this instance.
	 * @param viewObject
	 */
	public ViewObject(ViewObject viewObject) {
	    // A null source leaves every field null, giving the same state as the no-argument
	    // constructor.
	    if (viewObject != null) {
	        setRef(viewObject.getRef());
	        // Skipping a null source value leaves the field at its default null, so the result
	        // matches a plain copy of each field.
	        if(viewObject.getClassId() != null ) {
	            setClassId(viewObject.getClassId());
	        }
	        if(viewObject.getClassVersion() != null ) {
	            setClassVersion(viewObject.getClassVersion());
	        }
            if(viewObject.getObjectid() != null ) {
                setObjectid(viewObject.getObjectid());
            }
            if(viewObject.getParentClassId() != null ) {
                setParentClassId(viewObject.getParentClassId());
            }
            if(viewObject.getParentRef() != null ) {
                setParentRef(viewObject.getParentRef());
            }
            if(viewObject.getAttrId() != null ) {
                setAttrId(viewObject.getAttrId());
            }
            if(viewObject.getItemCategory() != null ) {
                setItemCategory(viewObject.getItemCategory());
            }
            // Each View gets its own copy through the View copy constructor, so the new object
            // never shares a View instance or the list with the source. Order follows the source
            // iterator, and the result is always an ArrayList whatever collection type the source
            // held.
            if(viewObject.getView() != null ) {
                final Collection<View> oldViews = viewObject.getView();
                final Collection<View> newViews = new ArrayList<>(oldViews.size());
                for (final View oldView : oldViews) {
                    newViews.add(new View(oldView));
                }
                setView(newViews);
            } else {
                // A null collection stays null rather than becoming empty, so equals and hashCode
                // treat the source and the copy alike.
                setView(null);
            }

            // Properties are copied the same way as views, with one new ViewProperty per element.
            if(viewObject.getProperty() != null ) {
                final Collection<ViewProperty> oldProperties = viewObject.getProperty();
                final Collection<ViewProperty> newProperties = new ArrayList<>(oldProperties.size());
                for (final ViewProperty oldProperty : oldProperties) {
                    newProperties.add(new ViewProperty(oldProperty));
                }
                setProperty(newProperties);
            } else {
                setProperty(null);
            }
	    }
	}

	/**
	 * Constructor sets string reference of a ViewObject, id of the class it belongs to, version of the class it belongs to,
	 * id of the object that it is representing, its collection of Views and collection of Properties.
	 * @param strRef
	 * @param classId
	 * @param classVersion
	 * @param objId
	 * @param view
	 * @param property
	 */
	public ViewObject(String strRef, Integer classId, Float classVersion, Integer objId, Collection<View> view, Collection<ViewProperty> property)
	{
		// Unlike the copy constructor, the given collections are stored as passed, not copied, so
		// later changes the caller makes to them show through here. itemCategory, attrId,
		// parentRef and parentClassId stay null.
		setRef(strRef);
		setClassId(classId);
		setClassVersion(classVersion);
		setObjectid(objId);
		setView(view);
		setProperty(property);
	}

	/**
	 * Getter method
	 * @return
	 */
	public Integer getAttrId() {
		return attrId;
	}

	/**
	 * Getter method
	 * @return
	 */

	public Integer getClassId()
	{
		return classId;
	}

	/**
	 * Getter method
	 * @return
	 */
	public Float getClassVersion()
	{
		return classVersion;
	}

	/**
	 * Getter method
	 * @return
	 */
	public Integer getItemCategory() {
		return itemCategory;
	}

	/**
	 * Getter method
	 * @return
	 */
	public Integer getObjectid()
	{
		return objectid;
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
	 * Getter method
	 * @return
	 */
    public String getRef()
    {
    	return ref;
    }

    /**
     * Getter method
     * @return
     */
    public Collection<View> getView()
    {
    	return view;
    }

    /**
     * Setter method
     * @param attrId
     */
	public void setAttrId(Integer attrId) {
		this.attrId = attrId;
	}

    /**
     * Setter method
     * @param classId
     */
	public void setClassId(Integer classId)
	{
		this.classId = classId;
	}

    /**
     * Setter method
     * @param classVersion
     */
	public void setClassVersion(Float classVersion)
	{
		this.classVersion = classVersion;
	}

    /**
     * Setter method
     * @param itemCategory
     */
	public void setItemCategory(Integer itemCategory) {
		this.itemCategory = itemCategory;
	}

    /**
     * Setter method
     * @param newValue
     */
	public void setObjectid(Integer newValue)
	{
		this.objectid = newValue;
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
     * Setter method
     * @param ref
     */
    public void setRef(String ref)
    {
    	this.ref = ref;
    }

    /**
     * Setter method
     * @param view
     */
    public void setView(Collection<View> view)
    {
    	this.view = view;
    }

    /**
     * Getter method
     * @return
     */
    public String getParentRef() {
		return parentRef;
	}

    /**
     * Setter method
     * @param parentRef
     */
	public void setParentRef(String parentRef) {
		this.parentRef = parentRef;
	}

	/**
	 * Getter method
	 * @return
	 */
	public Integer getParentClassId() {
        return parentClassId;
    }

    /**
     * Setter method
     * @param parentClassId
     */
    public void setParentClassId(Integer parentClassId) {
        this.parentClassId = parentClassId;
    }

    /**
     * Overrides the clone method to support cloning, returns an instance of this same class.
     */
    @Override
    public Object clone()
    {
        // Cloning goes through the copy constructor instead of super.clone(), so no
        // CloneNotSupportedException can arise and the view and property lists are copied rather
        // than shared.
        return new ViewObject(this);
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
		// A null argument fails instanceof and yields false.
		if (obj instanceof ViewObject)
		{
			final ViewObject _object = (ViewObject) obj;
			// Equality covers only ref, classId, classVersion, objectid, view and property.
			// itemCategory, attrId, parentRef and parentClassId take no part, and hashCode uses
			// the same six fields so equal objects hash alike. Collections compare through their
			// own equals, so two ArrayLists holding the same elements in a different order are not
			// equal.
			return Objects.equals(this.getRef(), _object.getRef()) && Objects.equals(this.getClassId(), _object.getClassId())
					&& Objects.equals(this.getClassVersion(), _object.getClassVersion())
					&& Objects.equals(this.getObjectid(), _object.getObjectid())
					&& Objects.equals(this.getView(), _object.getView())
					&& Objects.equals(this.getProperty(), _object.getProperty());
		}
		else
		{
			return false;
		}

	}

    /**
     * Gets the mapping string in xml for this class.  This class's mapping string is the same as the class descriptor.
     * @return mapping string describing the XML entity for this class, only.
     */
	@Override
    public String getMappingString()
    {
    	// Returns the combined mapping of this class plus View, ViewGroup and ViewSubGroup, so a
    	// single string is enough to map a whole object subtree.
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
		/* -- Method hashCode doesn't look at all fields of the instance -- */
		int hashCode = ViewObject.class.getName().hashCode();

		// Each non-null field adds its hash to the seed taken from the class name, null fields add
		// nothing, and int overflow simply wraps. Because addition ignores order, classId 3 with
		// objectid 5 hashes the same as classId 5 with objectid 3.
		if (null != this.getRef())
		{
			hashCode += this.getRef().hashCode();
		}

		if (null != this.getClassId())
		{
			hashCode += this.getClassId().hashCode();
		}

		if (null != this.getClassVersion())
        {
            hashCode += this.getClassVersion().hashCode();
        }

		if (null != this.getObjectid())
        {
            hashCode += this.getObjectid().hashCode();
        }

		if (null != this.getView())
		{
			hashCode += this.getView().hashCode();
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
		// Lists the same six fields that equals compares, leaving the other four out.
		// StringBuilder prints a null field as "null".
		final StringBuilder buf = new StringBuilder(getClass().getName());

		buf.append("[ref=");
		buf.append(this.getRef());
		buf.append(",classId=");
		buf.append(this.getClassId());
		buf.append(",classVerion=");
		buf.append(this.getClassVersion());
		buf.append(",objectid=");
		buf.append(this.getObjectid());
		buf.append(",view=");
		buf.append(this.getView());
		buf.append(",property=");
		buf.append(this.getProperty());
		buf.append("]");

		return buf.toString();
	}

}
