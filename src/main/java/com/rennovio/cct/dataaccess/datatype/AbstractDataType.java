package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.IntegerPointer;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;

import java.util.Hashtable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

/**
 * <p>
 * Abstract object to allow applications to access and manipulate data at a high (UI) level abstraction and hide the domain details of the internals. <br>
 * This abstract class implements the DataType interface and leaves it to the instantiated concrete types to complete the Contract for this data type with respect to data access.
 * </p>
 */
public abstract class AbstractDataType implements DataType, DefaultToolTipDataObject
{
	private static final Logger LOGGER = Logger.getLogger(AbstractDataType.class);

	/**
	 * A zero-length array carries no state, so this one instance is shared by every getOptions
	 * call.
	 */
	private static final Option[] EMPTY_OPTIONS = new Option[0];

	/**
	 * Validity listeners are kept apart from value listeners: fireValidityChangeEvent reads only
	 * this list and fireValueChangeEvent only the other.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * The listeners notified when the value changes.
	 */
	private EventListenerList valueChangeListenerList = new EventListenerList();

    /**
     * The category of this data type.
     */
    private int category = 0;

    /**
     * A value indicating whether the configurable aspect is enabled or not.
     */
    private Boolean configurable = null;

	/** The default or initial data object */
	private String defaultData = null;

	/** The default or initial data state object */
	private String defaultDataItem = null;

	/**
	 * The domain data object that is used internally.
	 */
	private Data domainData = null;

	/** States whether or not the contents of this objects has been modified. */
	private boolean modified = false;

	/** The reference to the parent data type. */
	private String parentReference;

	/** A value indicating whether this property has an active PA. */
	private Boolean prioritized = null;

	/**
	 * The priority at which this data type is set. -1 indicates that the priority has not been set.
	 */
	private int priority = -1;

	/**
	 * The unique identifier for the property model. -1 indicates that the property type has not been set.
	 */
	private int propId = -1;

	/**
	 * The map of properties considered by this value.
	 */
	private Hashtable<Integer, RedirectedValue> propMap = new Hashtable<Integer, RedirectedValue>();

	/**
	 * A value indicating whether there is a refresh aspect of this value.
	 */
	private Boolean refreshable = null;

    /**
     * The current reliability of this data type.
     */
    private int reliability = 0;

	/**
	 * <p>
	 * The tip text for this data type. <code>null</code> indicates no tool tip should be set.
	 * </p>
	 */
	private String toolTipText = null;

	/** States whether or not the contents of this objects are currently valid. */
	private boolean valid = true;

	/**
	 * A value indicating whether this property must have a non-empty value.
	 */
	private Boolean valueRequired = null;

	/**
	 * A value indicating whether there is a write aspect of this value.
	 */
	private Boolean writeable = null;

	/**
	 * Instantiate a new data type model.
	 *
	 * @param newDomainData
	 *        The domain data object that is used under the hood.
	 * @param propMap
	 *        Properties considered by this value.
	 *
	 * @throws InvalidPropertyException
	 *         Invalid property type passed.
	 */
	AbstractDataType(final Data newDomainData, final Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException
	{
		// This calls the subclass override of setDomainObject before the subclass's own field
		// initializers have run.
		setDomainObject(newDomainData, propMap);
	}

	/**
	 * Adds the given listener for this object.
	 *
	 * @param l
	 *        The listener object to add to this instance.
	 */
	public void addValidityChangeListener(final ChangeListener l)
	{
		listenerList.add(ChangeListener.class, l);
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#addValueChangeListener(javax.swing.event.ChangeListener)
	 */
	public void addValueChangeListener(ChangeListener l)
	{
		valueChangeListenerList.add(ChangeListener.class, l);
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#removeValueChangeListener(javax.swing.event.ChangeListener)
	 */
	public void removeValueChangeListener(ChangeListener l)
	{
		valueChangeListenerList.remove(ChangeListener.class, l);
	}

	/**
	 * Returns a copy of the receiver.
	 *
	 * @return A copy of the receiver.
	 *
	 * @throws CloneNotSupportedException
	 *         If this object can't be cloned impl must re-throw.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		if (LOGGER.isDebugEnabled())
		{
			LOGGER.debug("Cloning " + this);
		}
		// Object.clone copies references, so the listener lists, the property map and domainData
		// are replaced below. The clone's map holds the same entries, so it still reads the
		// values this one reads, but its own updates no longer replace this one's entry.
		AbstractDataType clone = (AbstractDataType) super.clone();
		clone.listenerList = new EventListenerList();
		clone.valueChangeListenerList = new EventListenerList();
		if (null != propMap)
		{
			clone.propMap = new Hashtable<Integer, RedirectedValue>(propMap);
		}
		if (null != domainData)
		{
			// The clone gets the result of domainData.clone() rather than the same reference. A
			// null domainData stays null.
			clone.domainData = (Data) domainData.clone();
		}
		if (LOGGER.isDebugEnabled())
		{
			LOGGER.debug("DONE Cloning " + this);
		}
		return clone;
	}

	/**
	 * @see java.lang.Comparable#compareTo
	 * @param o
	 *        The object to be compared.
	 * @return -1 if this Object is less than the specified Object, 0 if they are equal, and 1 if this Object is greater.
	 */
	public int compareTo(DataType o)
	{
		// Ordering is by the string form from getData, so both sides must return a non-null
		// string.
		return getData().compareTo(o.getData());
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getCategory()
	 */
	public int getCategory()
	{
		return category;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getDataItem()
	 */
	public String getDataItem()
	{
		// The base type has no data item, so checkModified compares only getData against the
		// default.
		return null;
	}

	/**
	 * @return The default or initial data.
	 */
	public String getDefaultData()
	{
		return defaultData;
	}

	/**
	 * @return The default or initial data item.
	 */
	public String getDefaultDataItem()
	{
		return defaultDataItem;
	}

	/**
	 * @return The domain data object used internally.
	 */
	public Data getDomainData()
	{
		return domainData;
	}

	/**
	 * Method provided to support derived classes in the formating of data as required by class contract. Class implemetations should override to customize formating.
	 *
	 * @return The generic description of a data item.
	 */
	public String getFormatedData()
	{
		// The default formatting is the raw getData string.
		return getData();
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getParentReference()
	 */
	public String getParentReference()
	{
		return parentReference;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getPriority()
	 */
	public int getPriority()
	{
		return priority;
	}

    public int getPropertyId()
    {
        return propId;
    }

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getPropMap()
	 */
	public Hashtable<Integer, RedirectedValue> getPropMap()
	{
		return propMap;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getReliability()
	 */
	public int getReliability()
	{
		return reliability;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DefaultToolTipDataObject#getToolTipText()
	 */
	public String getToolTipText()
	{
		return toolTipText;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isConfigurable()
	 */
	public boolean isConfigurable()
	{
		// An unset flag counts as not configurable.
		if (configurable == null) return false;
		else return configurable.booleanValue();
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isModified()
	 */
	public boolean isModified()
	{
		// Invalid content always counts as modified, even after setModified(false).
		return modified || !valid;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isPrioritized()
	 */
	public boolean isPrioritized()
	{
		if (prioritized == null) return false;
		else return prioritized.booleanValue();
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isRefreshable()
	 */
	public boolean isRefreshable()
	{
		if (refreshable == null) return false;
		else return refreshable.booleanValue();
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isValueRequired()
	 */
	public boolean isValueRequired()
	{
		// Unlike the other flags, an unset valueRequired counts as required.
		if (valueRequired == null) return true;
		else return valueRequired.booleanValue();
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isWritable()
	 */
	public boolean isWritable()
	{
		// An unset writeable flag counts as read-only.
		if (writeable == null) return false;
		// An active PA overrides setWritable(true). Once setPrioritized(true) is called, this
		// returns false until it is set back to false.
		if (prioritized != null) if (prioritized.booleanValue()) return false;
		return writeable.booleanValue();
	}

	/**
	 * Removes the given listener from this object
	 *
	 * @param l
	 *        The listener to remove.
	 */
	public void removeValidityChangeListener(final ChangeListener l)
	{
		listenerList.remove(ChangeListener.class, l);
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setConfigurable(boolean)
	 */
	public void setConfigurable(boolean c)
	{
		configurable = Boolean.valueOf(c);
	}

	/**
	 * The default or initial <code>Data</code> object.
	 *
	 * @param defaultData
	 *        The default data to set.
	 */
	public void setDefaultData(String defaultData)
	{
		this.defaultData = defaultData;
	}

	/**
	 * The default or initial <code>dataItem</code>
	 *
	 * @param defaultDataItem
	 *        The default data item.
	 */
	public void setDefaultDataItem(String defaultDataItem)
	{
		this.defaultDataItem = defaultDataItem;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setDomainObject(java.lang.Object, java.util.Hashtable)
	 */
	public void setDomainObject(Object newData, Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException
	{
		// This throws before any field changes, so on bad input the previous domain data, map and
		// defaults are kept.
		Data data = validateDomainDataObject(newData);
		if (data != null)
		{
			// Category is taken only when a unique prop exists. setCategory also drops values
			// allowCategory rejects, so otherwise the old category stays.
			if (data.getUniqueProp() != null)
			{
				setCategory(data.getUniqueProp().getCategory());
			}
		}
		// The map is set first so the updatePropMapping inside setDomainDataInternal writes into
		// it.
		setPropMap(propMap);

		setDomainDataInternal(data);
		// Defaults are captured only after the new data is in place, so checkModified compares
		// later edits against this state.
		updateDefaultData();
		modified = false;
		// This is assigned directly, so no validity listener is notified by a domain object
		// change.
		valid = true;
	}

	/**
	 * States whether or not the contents of this objects have been modified.
	 *
	 * @param newModified
	 *        The new modified value.
	 */
	public void setModified(boolean newModified)
	{
		modified = newModified;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setParentReference(java.lang.String)
	 */
	public void setParentReference(String parentReference)
	{
		this.parentReference = parentReference;
	}

	/**
	 * Sets whether this property has an active PA.
	 *
	 * @param prioritized
	 *        The new prioritized value.
	 */
	public void setPrioritized(boolean prioritized)
	{
		// After this call the flag is never null again, and isWritable consults it from then on.
		this.prioritized = Boolean.valueOf(prioritized);

	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setPriority(int)
	 */
	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	/**
	 * Set the property Id for this value.
	 *
	 * @param id
	 *        The new property Id.
	 */
	public void setPropertyId(int id)
	{
		propId = id;
	}

	/**
	 * Set the propMap
	 *
	 * @param propMap
	 *        The propMap to set.
	 */
	public void setPropMap(Hashtable<Integer, RedirectedValue> propMap)
	{
		this.propMap = propMap;
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setRefreshable(boolean)
	 */
	public void setRefreshable(boolean r)
	{
		refreshable = Boolean.valueOf(r);
	}

	/**
	 * Sets the value reliability for this data type.
	 *
	 * @param reliability
	 *        The new value reliability.
	 */
	public void setReliability(int reliability)
	{
        this.reliability = reliability;
	}
	/**
	 * Set the tip text for this data type. <code>null</code> indicates no tool tip should be set.
	 *
	 * @param toolTipText
	 *        The tip text for this data type. <code>null</code> indicates no tool tip should be set
	 */
	public void setToolTipText(String toolTipText)
	{
		this.toolTipText = toolTipText;
	}

	/** @param required */
	public void setValueRequired(boolean required)
	{
		this.valueRequired = Boolean.valueOf(required);
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setWritable(boolean)
	 */
	public void setWritable(boolean w)
	{
		this.writeable = Boolean.valueOf(w);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return getData();
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getProp()
	 */
	public String getProp()
	{
		return "";
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setData(java.lang.String)
	 */
	public boolean setData(String data)
	{
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setData(com.rennovio.cct.dataaccess.datatype.Option)
	 */
	public boolean setData(Option data)
	{
		return false;
	}

	/**
	 * Determines if the specified category is allowed by this data type.
	 *
	 * @param newCategory
	 *        The category to test.
	 * @return True if this data type allows the category, false otherwise.
	 */
	abstract protected boolean allowCategory(int newCategory);

	/**
	 * If the new validity is different then the old validity then a notification event is fired.
	 *
	 * @param newVal
	 * @return Returns the parameter given.
	 */
	protected boolean checkForValidityChange(boolean newVal)
	{
		// An event fires only on a real change. The field is updated first, so listeners already
		// see the new validity.
		if(newVal != valid)
		{
			valid = newVal;
			fireValidityChangeEvent(new ChangeEvent(this));
		}
		// The argument is returned unchanged so callers can write return
		// checkForValidityChange(x).
		return newVal;
	}

	/**
	 * Check the current <code>dataItem</code> and <code>Data</code> objects against the defaults to determine if the <code>modified</code> field should be set.
	 *
	 * @return The new state of the <code>modified</code> field.
	 * @see #updateDefaultData to update to the new values.
	 */
	protected boolean checkModified()
	{
		// getData must be non-null here. A null default never equals it, so that counts as
		// modified. Example: data "10", default "10", item null returns false.
		if (getData().equals(getDefaultData()))
		{
			if (getDataItem() != null)
			{
				return !getDataItem().equals(getDefaultDataItem());
			}
			else
			{
				return false;
			}
		}
		else
		{
			return true;
		}
	}

	/**
	 * Does actual firing of validation change events to registered listeners.
	 *
	 * @param e
	 *        The change event to fire.
	 */
	protected void fireValidityChangeEvent(final ChangeEvent e)
	{
		// getListeners returns a fresh array, so adding or removing a listener during notification
		// does not affect this round.
		ChangeListener listener[] = listenerList.getListeners(ChangeListener.class);
		for (int i = 0; i < listener.length; i++)
		{
			listener[i].stateChanged(e);
		}
	}

	/**
	 * Fire a change event to alert listeners that this class's data has changed. The event will be fired to all registered listeners.
	 */
	public void fireValueChangeEvent()
	{
		ChangeListener listener[] = valueChangeListenerList.getListeners(ChangeListener.class);
		// A single event instance is shared by all value listeners.
		ChangeEvent e = new ChangeEvent(this);
		for (int i = 0; i < listener.length; i++)
		{
			listener[i].stateChanged(e);
		}
	}

	/**
	 * Retrieves the string form of the mapped value for the specified property Id.
	 *
	 * @param propId
	 *        The key to search for.
	 * @return The string form of the value associated with the given key, or <code>null</code> if there is none.
	 */
	protected String getFirstPropDataType(Integer propId)
	{
		// Returns null both when no map is held and when the id has no entry.
		if (propMap == null) return null;
		if (propMap.get(propId) == null) return null;
		return getPropMap().get(propId).toString();
	}

	/**
	 * Sets the category type.
	 *
	 * @param newCategory
	 */
	protected void setCategory(int newCategory)
	{
		// Categories the subclass does not allow are ignored silently, so the field keeps its
		// previous value (initially 0).
		if(allowCategory(newCategory))
        {
            category = newCategory;
        }
	}

	/**
	 * Update the property mapping.
	 */
	protected void updatePropMapping()
	{
		if (null != propMap)
		{
			// The entry is keyed by propId, which is -1 while unset. Hashtable.put replaces any
			// earlier entry under that key with one wrapping this object.
			propMap.put(new Integer(propId), new RedirectedValue(this));
		}
	}

	/**
	 * Returns a human readable description of the data type. This description is used when trying to set the domain object to provide more details for the exception.
	 *
	 * @return The data type description.
	 */
	abstract String getDataTypeDescription();

	/**
	 * Validates the given data type. Implemented by sub-classes.
	 *
	 * @param newData
	 *        The data to validate.
	 * @return True if the data type is correct, false otherwise.
	 */
	abstract boolean validateDataType(Data newData);

	/**
	 * Validates the given domain data object.
	 *
	 * @param data
	 *        The domain object to validate.
	 *
	 * @return The validated Data object.
	 *
	 * @throws InvalidPropertyException
	 *         The given domain object is not correct.
	 */
    Data validateDomainDataObject(Object data) throws InvalidPropertyException
	{
		Data domainDataToValidate = null;

		// A null argument fails instanceof and throws, so this method never returns null.
		if (data instanceof Data)
		{
			domainDataToValidate = (Data) data;

			if (!validateDataType(domainDataToValidate))
			{
				throw new InvalidPropertyException(getDomainData() + " is not " + getDataTypeDescription());
			}
		}
		else
		{
			throw new InvalidPropertyException("Invalid domain object.  Data provided is not instance of type Data.");
		}

		return domainDataToValidate;
	}

	/**
	 * Sets the domain data, copying it into the existing domain data object if one is already held.
	 *
	 * @param newDomainData
	 *        The domain data to set.
	 */
	private void setDomainDataInternal(final Data newDomainData)
	{
		// Once an instance is held, new data goes through DomainObjectUtilities.copyData with the
		// held instance, so the object getDomainData returns stays the same.
		if (null != domainData)
		{
			DomainObjectUtilities.copyData(newDomainData, domainData);
		}
		else
		{
			// On the first call the passed instance itself is adopted.
			domainData = newDomainData;
		}

		// Update internal map.
		updatePropMapping();
	}
    /**
     * To reset the data back to default
     *
     */
    public void resetModifiedData()
    {
        // Only reset the data type if it has been modified
        if(isModified())
        {
            String currentDefaultData = getDefaultData();
            // The result of setData is ignored. The base setData changes nothing and returns
            // false, so at this level only the modified flag is cleared.
            setData(currentDefaultData);
            setModified(false);
        }
    }

	public BACoid getBACoid(){
        // Requires domain data to be set; the same holds for getEnum and getUShort.
        return getDomainData().getBACoid();
	}
	public CCTEnum getEnum(){
        return getDomainData().getEnum();
	}
	public IntegerPointer getUShort()

	{
		return getDomainData().getUnsignedShort();
	}

	public void updateDefaultData()
	{
		// Data is captured before the data item; checkModified compares them in the same order.
		setDefaultData(getData());
		setDefaultDataItem(getDataItem());
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getOptions()
	 */
	public Option[] getOptions()
	{
		return EMPTY_OPTIONS;
	}

    /* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getOptionData()
     */
    public Option getOptionData()
    {
        // The option carries the current string with a null second argument.
        return new Option(getData(), null);
    }
}
