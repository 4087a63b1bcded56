package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.domain.core.ArrayProp;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.StructElementProp;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * <p>
 * A simple model for basic array types.
 * </p>
 */
public class ArrayDataType extends AbstractContainerDataType
{
    private static final Logger LOGGER = Logger.getLogger(ArrayDataType.class);

    /** An array to store any <code>ContainerDataType</code>s that reside in the dtArray. */
    private ContainerDataType[] cdtArray = null;

    /** A value indicating whether this array's contents are visible. */
	private boolean contentsVisible = false;

	/** An array to store the models of elements of this array. */
	private DataType[] dtArray = null;

    /** The cached string of this model. */
	private String stringCache = null;

    /** Cached version of the label used for any elements of this array. */
    private String[] tableCatLabelCache = null;

    /**
     * <code>True</code> if the current data for this object in string form is permanently valid. <code>false</code> if the data for this object is not complete, but still valid for temporary set. <code>null</code> (the default) if no pre-tested information is available. This field is not validated against
     * default data.
     */
    private Boolean validityCache = null;

    /** Any string value that is invalid because it isn't yet permanently valid. null if valid (but incomplete). */
    private String invalidString = null;


    /**
	 * Instantiate a new array data type model.
	 *
	 * @param newDomainData
	 *            The domain data object that is used under the hood.
	 * @param propMap
	 *            Properties considered by this value.
	 * @throws InvalidPropertyException
	 *            Invalid property type passed
	 */
	public ArrayDataType(final Data newDomainData, final Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException
	{
		super(newDomainData, propMap);
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#clone()
	 */
	public Object clone() throws CloneNotSupportedException
	{
		ArrayDataType clone = (ArrayDataType) super.clone();
		clone.cdtArray = null;
		if (null != dtArray)
		{
			// The array itself is copied first so that replacing slots in the clone leaves the
			// original's array alone. Null slots stay null.
			clone.dtArray = dtArray.clone();
			for (int i = 0; i < clone.dtArray.length; i++)
			{
				if (null != dtArray[i])
				{
					clone.dtArray[i] = (DataType) dtArray[i].clone();
				}
			}
		}
		if (null != tableCatLabelCache)
		{
			clone.tableCatLabelCache = tableCatLabelCache.clone();
		}
		return clone;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#containsContainers()
	 */
	public boolean containsContainers()
	{
		// This may build the element models as a side effect through getDtArray.
		return getContainerDataTypes().length > 0;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#getContainerDataTypes()
	 */
	public ContainerDataType[] getContainerDataTypes()
	{
        // Cached until setDtArray clears it. An element is listed only if it is a container and
        // both it and this array have category 0.
        if (cdtArray == null)
		{
		    DataType[] localDtArray = getDtArray();
			List<DataType> list = new ArrayList<DataType>(localDtArray.length);
			for (int i = 0; i < localDtArray.length; i++)
			{
				if (localDtArray[i] instanceof ContainerDataType && localDtArray[i].getCategory() == DEFAULT_CATEGORY && getCategory() == DEFAULT_CATEGORY)
				{
					list.add(localDtArray[i]);
				}
			}
			cdtArray = new ContainerDataType[list.size()];
			cdtArray = list.toArray(cdtArray);
		}
		return cdtArray;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#getContainerLabel()
	 */
	public String getContainerLabel()
	{
		// size() prefers the declared size from the array prop over the element count.
		return "Array[" + size() + "]";
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getData()
	 */
	public String getData()
	{
		// While an incomplete value is pending, the text as typed is shown instead of the element
		// data.
		if (invalidString != null)
		{
			return invalidString;
		}

		// Once built, the string is cached. Only setData replaces or clears it.
		if (stringCache == null)
		{
			StringBuilder sb = new StringBuilder();
            DataType[] localDtArray = getDtArray();

            switch(getCategory())
            {
                case IP_ADDRESS_CATEGORY :
        			for(int i = 0; i < localDtArray.length; i++)
                    {
                        sb.append(localDtArray[i].getData());
                        if (i+1 < localDtArray.length)
                        {
                            if (sb.length() > 0)
                            {
                                sb.append('.');
                            }
                        }
                    }
                    break;

                default:
                    // Elements are joined with ',', and null slots are written as "null": 1, null,
                    // 3 gives "1,null,3". An empty array gives "".
                    for (int i = 0; i < localDtArray.length; i++)
                    {
                        if(localDtArray[i] == null)
                        {
                            sb.append("null");
                        }
                        else
                        {
                            sb.append(localDtArray[i].getData());
                        }

                        if (i != localDtArray.length - 1)
                        {
                            sb.append(',');
                        }
                    }
            }

			stringCache = sb.toString();
		}

		return stringCache;
	}

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#getDataTypeAt(int)
     */
    public DataType getDataTypeAt(int index)
    {
        DataType[] localDtArray = getDtArray();
        // There is no range check, so an index outside 0..length-1 throws
        // ArrayIndexOutOfBoundsException.
        return localDtArray[index];
    }
	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#getDataTypes()
	 */
	public DataType[] getDataTypes()
	{
		return getDtArray();
	}

	public Object getDomainObject()
	{
		return getDomainData();
	}

	/**
	 * Retrieves the data type used in this array.
	 *
	 * @return An array of <code>DataType</code>s.
	 *
	 */
	public DataType[] getDtArray()
	{
        if (dtArray == null)
		{
			// A nil array is replaced with a fresh one built from the array prop before the
			// element models are made.
			if (getDomainData().getArray().isNil())
			{
				getDomainData().setArray(DomainObjectUtilities.createArrayObject(getPropInternal()));
			}

			PropertyState propState = DataTypeFactory.createPropertyState(this);

			// When the owning property can be neither written nor configured, its elements are
			// built without requiring a value.
			if (!propState.isWritable() && !propState.isConfigurable())
			{
				propState.setValueRequired(false);
			}

            // This array is passed as the parent of the created elements. setDtArray also clears
            // the container cache and republishes the mapping.
            setDtArray(DataTypeFactory.getDataType(getDomainData().getArray(), getPropInternal() == null ? null : getPropInternal().getUniqueProp(), getPropMap(), false, propState, this));
		}
		return dtArray;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#getElementLabel(int)
	 */
	public String getElementLabel(int index)
    {
        // Category 15 takes its labels from struct element names; other categories use 1-based
        // "[n]" labels.
        if (getCategory() == TABLE_CATEGORY)
        {
            return getTableCatElementLabels()[index];
        }
        else
        {
            return "[" + (index + 1) + "]";
        }
	}

	/* (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#getElementLabels()
	 */
	public String[] getElementLabels()
	{
		DataType[] localDtArray = getDtArray();
		if (getCategory() == TABLE_CATEGORY)
		{
			return getTableCatElementLabels();
		}
		else
		{
			// Labels are 1-based without brackets, unlike getElementLabel. For example, 3 elements
			// give "1", "2", "3".
			String[] aList = new String[localDtArray.length];
			for (int i = 0; i < localDtArray.length; i++)
			{
				aList[i] = Integer.toString(i + 1);
			}
			return aList;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#isContentsVisible()
	 */
	public boolean isContentsVisible()
	{
		return contentsVisible;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#isModified()
	 */
	public boolean isModified()
	{
		boolean returnValue = super.isModified();
		if (LOGGER.isDebugEnabled())
		{
			LOGGER.debug("Array checking modified...");
		}
		// Elements are consulted only when this object is not modified itself, stopping at the
		// first modified one.
		if (!returnValue)
		{
		    DataType[] localDtArray = getDtArray();

			for (int i = 0; i < localDtArray.length; i++)
			{
				if (LOGGER.isDebugEnabled())
				{
					LOGGER.debug("   " + i + " Array checking " + localDtArray[i].getClass().getName() + " " + localDtArray[i].isModified());
				}
				if (localDtArray[i].isModified())
				{
					returnValue = true;
					break;
				}
			}
		}
		if (LOGGER.isDebugEnabled())
		{
			LOGGER.debug("Array checking modified returns " + returnValue);
		}
		return returnValue;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isValid()
	 */
    public boolean isValid()
    {
        boolean ret = true;

        if (invalidString != null)
        {
            // Pending incomplete text is always invalid.
            return checkForValidityChange(false);
        }

        switch (getCategory())
        {
            case IP_ADDRESS_CATEGORY :
                // This reuses the result computed by the last setData instead of reparsing.
                if(validityCache != null)
                {
                    ret = checkForValidityChange(validityCache.booleanValue());
                    break;
                }
                String data = getData();
                ret = checkForValidityChange(isValidPermanentValue(data));
                break;

            default:
                // The array is valid only if every element is valid; an empty array is valid.
                // Element checks stop at the first failure.
                DataType[] localDtArray = getDtArray();
                for (int i = 0; i < localDtArray.length; i++)
                {
                    if (!localDtArray[i].isValid())
                    {
                        ret = false;
                        break;
                    }
                }
                ret = checkForValidityChange(ret);
                break;
        }
        return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isViewModifiable()
	 */
	public boolean isViewModifiable()
	{
		return true;
	}


	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#setConfigurable(boolean)
	 */
	public void setConfigurable(boolean c)
	{
		super.setConfigurable(c);
        // Element models depend on the configurable flag through PropertyState, so they are
        // dropped and rebuilt on the next access.
        setDtArray(null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#setContentsVisible(boolean)
	 */
	public void setContentsVisible(boolean visible)
	{
		contentsVisible = visible;
	}

    public boolean setData(String newData)
    {
        boolean ret = false;
        // The cache is cleared first so a stale result never survives, even when the text is
        // rejected.
        validityCache = null;
        switch(getCategory ())
        {
        	case IP_ADDRESS_CATEGORY:
                IpAddress newIPData = new IpAddress(newData);
                // Text that is not even a partial address is rejected with false, and no other
                // state changes.
                if(!isValidTemporaryValue(newIPData))
                {
                	break;
                }

                // The text is cached exactly as typed so getData shows it unchanged.
                stringCache = newData;

        		// An empty value counts as complete only for the properties isEmptyAllowed
        		// accepts.
        		if(newData.isEmpty() && isEmptyAllowed())
        		{
        			validityCache = Boolean.TRUE;
        		}

                if (validityCache == null)
    			{
                	validityCache = Boolean.valueOf(isValidPermanentValue(newIPData));
    			}

                // Incomplete text is accepted temporarily: it is kept for display, every byte is
                // set nil, validity becomes false, and true is returned. The modified flag is left
                // alone.
                if (!validityCache.booleanValue())
                {
                    invalidString = newData;
                    for(int i = 0; i < getDomainData().getArray().getUnsignedByte().length; i ++)
                    {
                        getDomainData().getArray().getUnsignedByte()[i].setNil(true);
                    }
                    updatePropMapping();
                    checkForValidityChange(false);
                    ret = true;
                }
                else
                {
                	// Each octet goes into the matching unsigned byte of the domain array, in
                	// order.
                	int[] bytes = newIPData.toArray();
                	for(int i = 0; i < bytes.length; i++)
                	{
                		getDomainData().getArray().getUnsignedByte()[i].setValue(bytes[i]);
                	}

                    // Modified is decided by comparing the text with the default string, not the
                    // bytes.
                    if (newData.equals(getDefaultData()))
                    {
                        setModified(false);
                    }
                    else
                    {
                        setModified(true);
                    }
                    updatePropMapping();
                    // Clearing this lets getData return stringCache again.
                    invalidString = null;
                    ret = true;
                }

                break;

        	default:
        		// Non-IP categories reject string input, and the cache is dropped so the next
        		// getData rebuilds it from the elements.
        		stringCache = null;
        		return false;
        }
        return ret;
    }

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#setDomainObject(java.lang.Object, java.util.Hashtable)
	 */
	public void setDomainObject(Object newData, Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException
	{
		// Element models and labels belong to the previous domain object, so they are reset before
		// the new one is installed.
		dtArray = null;
		cdtArray = null;
		stringCache = null;
		invalidString = null;
		validityCache = null;
		contentsVisible = false;
        tableCatLabelCache = null;

        super.setDomainObject(newData, propMap);

        // create the array when it is missing and set its initial value
        if ((getDomainData().getArray() == null) || (getDomainData().getArray().getCurValue() == null))
        {
            // Requires a unique prop with an array prop. The new array is sized from that prop.
            getDomainData().setArray(DomainObjectUtilities.createArrayObject(getDomainData().getUniqueProp().getArrayProp()));

            setDtArray(null); // reset the dtArray to get the correctly sized one
            // Only category 12 receives a starting value.
            setIntialValue();
        }
	}
	/**
	 * Set an array of <code>DataType</code>s to represent the elements of this array.
	 *
	 * @param dtArray
	 *            The <code>DataType</code> model to set.
	 */
	public void setDtArray(DataType[] dtArray)
	{
		// Replacing the elements also invalidates the container cache, and this object is
		// republished in the property map.
		this.dtArray = dtArray;
		cdtArray = null;
		updatePropMapping();
	}

	/**
	 * If the category is for IP address than it sets the initial value to 0.0.0.0
	 */
	public void setIntialValue()
	{
		if (getCategory() == IP_ADDRESS_CATEGORY)
		{
			// Goes through setData, so the default IP text is stored and the octets are written as
			// zeros.
			setData("0.0.0.0");
			updatePropMapping();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#setWritable(boolean)
	 */
	public void setWritable(boolean w)
	{
		super.setWritable(w);
		// Element models depend on the writable flag through PropertyState, so they are rebuilt on
		// the next access.
		setDtArray(null);
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#size()
	 */
	public int size()
	{
		// The declared size wins when an array prop exists; otherwise the built element count is
		// used.
		if (getPropInternal() == null)
        {
		    DataType[] localDtArray = getDtArray();
			return localDtArray.length;
		}
		else
        {
            return getPropInternal().getSize();
        }
	}

    /*
     * (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#allowCategory(int)
     */
    protected boolean allowCategory(int newCategory)
    {
        boolean ret;

        // Only categories 12 and 15 are accepted; any other leaves the category at its previous
        // value.
        switch(newCategory)
        {
            case 12 :
            case 15 :
                ret = true;
                break;

            default:
                ret = false;
        }

        return ret;
    }

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#getDataTypeDescription()
	 */
	String getDataTypeDescription()
	{
		return "array type";
	}

	/*
	 * (non-Javadoc)
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#validateDataType(com.rennovio.cct.dataaccess.domain.core.Data)
	 */
    boolean validateDataType(Data newData)
    {
        // validateDomainDataObject rejects domain data without an array.
        return (newData.getArray() != null);
    }

	private ArrayProp getPropInternal()
	{
		// Returns null when either the domain data or its unique prop is missing.
		if (getDomainData() == null || getDomainData().getUniqueProp() == null)
        {
            return null;
        }
		else
        {
            return getDomainData().getUniqueProp().getArrayProp();
        }
	}

    /**
     * Retrieves a <code>String</code> array containing labels for each element of this array.
     *
     * @return A <code>String</code> array of element labels.
     */
    private String[] getTableCatElementLabels()
    {
        // Built once and then reused; setDomainObject clears it. Label order follows the struct
        // element order.
        if ((tableCatLabelCache == null) && (getCategory() == TABLE_CATEGORY))
        {
            ArrayList<StructElementProp> list = new ArrayList<StructElementProp>(getDomainData().getUniqueProp().getArrayProp().getUniqueProp().getStructProp().getStructElementProp());

            String[] ret = new String[list.size()];

            for (int i = 0; i < list.size(); i++)
            {
                ret[i] = DictionaryUtil.getStructPropName(list.get(i).getId());
            }

            tableCatLabelCache = ret;
        }
        return tableCatLabelCache;
    }

    /**
     * Determine if the given value is permanently valid. The implementation of this method need know only if the string represents a value that is complete enough so that is not missing any required information. It does not need to check ranges of values or anything else other then this incompleteness test.
     *
     * @param sData
     * @return True if the value is permanently valid, false otherwise.
     */
    private boolean isValidPermanentValue(String sData)
    {
        boolean isValid;
        // Empty text is complete only when isEmptyAllowed says so; otherwise it is parsed like any
        // other value.
        if(sData.isEmpty() && isEmptyAllowed())
        {
            return true;
        }

        switch (getCategory())
        {
            case IP_ADDRESS_CATEGORY:
                IpAddress ipData = new IpAddress(sData);
                return isValidPermanentValue(ipData);

            default:
                // Categories other than 12 treat any string as complete.
                isValid = true;
                break;
        }

        return isValid;
    }

    /**
     * Incomplete strings are always considered OK here. Do not consider ranges or any other form of field error.
     *
     * @param sData
     * @return True if the supplied IP address is valid, false otherwise.
     */
    private boolean isValidTemporaryValue(IpAddress sData)
    {
        // This only checks that the text is a well-formed, possibly partial, address.
        return sData.isValid();
    }

    /**
     * Determine if the given value is permanently valid. The implementation of this method need know only if the string represents a valid value that does not require additional changes.
     *
     * @param sData
     *            The information to validate as an IP address.
     * @return True if data is valid and complete, false otherwise.
     */
    private boolean isValidPermanentValue(IpAddress sData)
    {
        boolean valid;
        // Property 1136 is validated as an IP mask.
        if(getPropertyId() == 1136)
        {
            valid = sData.isValidIPMask();

        }
        else
        {
            // Every other property must hold a full address.
            valid = sData.isValidAndComplete();
        }
        return valid;
    }

    /**
     * Called when empty is a valid (permanent value) for the data type.
     * @return an indication of whether empty should be considered a valid value for the passed in category.
     */
    private boolean isEmptyAllowed()
    {
    	// Only properties 1135, 1136 and 1137 can be left empty; every other id returns false.
    	switch (getPropertyId())
    	{
	    	case 1135:
	    	case 1136:
	    	case 1137:
	    		Map<Integer, RedirectedValue> propMap = getPropMap();

                // Empty is allowed when the DHCP-enabled flag (property 1138) is set.
                if(propMap != null && propMap.containsKey(1138))
                {
                    // The flag is read at call time, so the answer follows the current value in
                    // the map.
                    Object dhcpEnabled = propMap.get(1138).getDomainObject();
                    if (dhcpEnabled instanceof Data)
                    {
                        BooleanPointer dhcpEnabledValue = ((Data)dhcpEnabled).getBooleanVal();

                        // Boolean.TRUE.equals treats a null value as false without unboxing it.
                        if (Boolean.TRUE.equals(dhcpEnabledValue.getValue()))
                        {
                            return true;
                        }
                    }
                }
                break;
	    	default:
    	}

    	return false;
    }
}
