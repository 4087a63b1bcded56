package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.StructElementProp;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 
 * DataType representing a LIST of Data.
 * 
 */
public class ListDataType extends AbstractContainerDataType
{
	/**
	 * Log4j logger.
	 */
	private static final Logger LOGGER = Logger.getLogger(ListDataType.class);

	/**
	 * Cached representation of the list containing only container DataTypes.
	 */
	private ContainerDataType[] cdtArray = null;

	/**
	 * Variable used by viewers to track the visibility of the context of this data type.
	 */
	private boolean contentsVisible = false;

	/**
	 * Represents the list contents.
	 */
	private DataType[] dtArray = null;

	/**
	 * Constructor.
	 * 
	 * @param newData
	 *            DataType of the <code>Data</code> representing a list.
	 * @param newPropMap
	 *            mapping propertyIds to redirected values for this data type.
	 * @throws InvalidPropertyException
	 */
	public ListDataType(final Data newData, final Hashtable<Integer, RedirectedValue> newPropMap)
		throws InvalidPropertyException
	{
		super(newData, newPropMap);
		// A missing element list is replaced by an empty one, so a new list reports size 0 instead
		// of failing.
		if (getDomainData().getList().getListElement() == null)
		{
			getDomainData().getList().setListElement(new ArrayList<ListElement>(0));
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return clone of this object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		ListDataType clone;
		clone = (ListDataType) super.clone();
		clone.cdtArray = null;

		// Array clone is shallow, so each non-null element is cloned in turn to keep the copy
		// independent.
		if (null != dtArray)
		{
			clone.dtArray = this.dtArray.clone();

			for (int i = 0; i < clone.dtArray.length; i++)
			{
				if (null != this.dtArray[i])
				{
					clone.dtArray[i] = (DataType) this.dtArray[i].clone();
				}
			}
		}

		return clone;
	}

	/**
	 * @return true if this ListDataType contains data types that are themselves ContainerDataTypes, false otherwise.
	 */
	@Override
	public boolean containsContainers()
	{
		return (getContainerDataTypes().length > 0);
	}

	/**
	 * Return the DataType array in this List that are ContainerDataTypes.
	 * 
	 * @return the elements of this List that are themselves ContainerDataTypes.
	 */
	@Override
	public ContainerDataType[] getContainerDataTypes()
	{
		DataType[] localDtArray;
		// Built once from the current elements and then reused; getDtArray clears it whenever it
		// rebuilds dtArray.
		if (cdtArray == null)
		{
			localDtArray = getDtArray();
			List<DataType> list = new ArrayList<DataType>(localDtArray.length);
			for (int i = 0; i < localDtArray.length; i++)
			{
				// Only category 0 elements in a category 0 list count as nested containers, so a
				// list of any other category returns an empty array.
				if (localDtArray[i] instanceof ContainerDataType && localDtArray[i].getCategory() == DEFAULT_CATEGORY
						&& this.getCategory() == DEFAULT_CATEGORY)
				{
					ContainerDataType l = (ContainerDataType) localDtArray[i];
					list.add(l);
				}
			}
			cdtArray = new ContainerDataType[list.size()];
			cdtArray = list.toArray(cdtArray);
		}
		return cdtArray;

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getContainerLabel()
	{
		// For example "List[3]" for three elements.
		return "List[" + size() + "]";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return List data in the format "Data,Data,null,...".
	 */
	@Override
	public String getData()
	{
		DataType[] localDtArray = getDtArray();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < localDtArray.length; i++)
		{
			// Null elements appear as the text "null", so the output can look like "1.5,null,2".
			if (localDtArray[i] == null)
			{
				sb.append("null");
			}
			else
			{
				sb.append(localDtArray[i].getData());
			}

			if (i != (localDtArray.length - 1))
			{
				sb.append(',');
			}
		}

		return sb.toString();
	}

	/**
	 * Gets a specific data type with the list.
	 * 
	 * @param index
	 *            index into the list.
	 * @return data type contained at the given index.
	 */
	@Override
	public DataType getDataTypeAt(final int index)
	{
		DataType[] localDtArray = getDtArray();
		// There is no bounds check; a bad index throws ArrayIndexOutOfBoundsException.
		return localDtArray[index];
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return data types contained in this list.
	 */
	@Override
	public DataType[] getDataTypes()
	{
		return getDtArray();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return domain object that this data type wraps.
	 */
	@Override
	public Object getDomainObject()
	{
		return getDomainData();
	}

	/**
	 * Returns the list internal list representation.
	 * 
	 * @return list internal list representation.
	 */
	public DataType[] getDtArray()
	{
		// Built lazily with one DataType per domain element, in iteration order, and kept until
		// setDtArray(null) or setDomainObject clears it.
		if (dtArray == null)
		{
		    Collection<ListElement> listElements = getDomainData().getList().getListElement();
		    
		    // A null element list gives a fresh empty array that is not cached, so it is checked
		    // again on the next call.
		    if (listElements == null)
		        return new DataType[0];
		
			dtArray = new DataType[listElements.size()];
			Iterator<ListElement> itr = listElements.iterator();
			for (int i = 0; i < dtArray.length && itr.hasNext(); i++)
			{
				ListElement element = itr.next();
				// Elements are created without a property map.
				dtArray[i] = DataTypeFactory.getDataType(element, null);
			}
			// Rebuilt elements make the cached container subset stale, so it is cleared.
			cdtArray = null;
		}
		return dtArray;
	}

	/**
	 * Get the user-friendly label representing an element
	 * 
	 * @param index
	 *            of array
	 * @return human readable label
	 */
	@Override
	public String getElementLabel(final int index)
	{
		// Labels are one-based, so index 0 is labelled "1".
		return Integer.toString(index + 1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String[] getElementLabels()
	{
		DataType[] localDtArray = getDtArray();
		String[] aList = new String[localDtArray.length];
		for (int i = 1; i <= localDtArray.length; i++)
		{
			// Produces "[1]", "[2]" and so on.
			aList[i - 1] = "[" + i + "]";
		}
		return aList;
	}

	/**
	 * Get the user-friendly labels for elements. This is specifically for structs and lists of structs and should not
	 * be used elsewhere.
	 * 
	 * @return human readable labels
	 */
	public String[] getTableCatElementLabels()
	{
		// Requires the unique prop to describe an array of structs; names follow the order of the
		// struct element props.
		List<StructElementProp> list = new ArrayList<StructElementProp>(getDomainData().getUniqueProp().getArrayProp()
				.getUniqueProp().getStructProp().getStructElementProp());

		String[] ret = new String[list.size()];
		for (int i = 0; i < list.size(); i++)
		{
            ret[i] = DictionaryUtil.getStructPropName(list.get(i).getId());
        }
		return ret;
	}

	/**
	 * Used by viewers to track the visibility of the context of this data type.
	 * 
	 * @return true if the container contents are visible, false otherwise.
	 */
	@Override
	public boolean isContentsVisible()
	{
		return contentsVisible;
	}

	/**
	 * {@inheritDoc} This will also check to see if any of the lists data types are modified.
	 * 
	 * @return true if the data type has been modified or any child data type is modified.
	 */
	@Override
	public boolean isModified()
	{
		if (LOGGER.isDebugEnabled())
		{
			LOGGER.debug("      TESTING if LIST is MODIFIED");
		}
		// The list's own flag is checked first; children are checked only if it is false, stopping
		// at the first modified one, and are assumed non-null.
		boolean returnValue = super.isModified();
		if (!returnValue)
		{
			DataType[] localDtArray = getDtArray();
			for (int i = 0; i < localDtArray.length; i++)
			{
				if (LOGGER.isDebugEnabled())
				{
					LOGGER.debug("           " + i + " List Element " + localDtArray[i].getClass().getName() + " mod="
							+ localDtArray[i].isModified());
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
			LOGGER.debug("      TESTING if LIST is MODIFIED returns " + returnValue);
		}
		return returnValue;
	}

	/**
	 * {@inheritDoc} This checks whether all of the lists data types are valid.
	 * 
	 * @return true if every child data type is valid, false otherwise.
	 */
	@Override
	public boolean isValid()
	{
		DataType[] localDtArray = getDtArray();
		// An empty list is valid; elements are assumed non-null here.
		for (int i = 0; i < localDtArray.length; i++)
		{
			if (!localDtArray[i].isValid())
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if the contents of the list can be modified.
	 */
	@Override
	public boolean isViewModifiable()
	{
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param c
	 *            true if viewers should present this datatype in a configurable manner (checkboxes). false turns off
	 *            those checkboxes.
	 */
	@Override
	public void setConfigurable(final boolean c)
	{
		super.setConfigurable(c);
		// Dropping the array makes the next access recreate every element from the domain data
		// with the new setting.
		setDtArray(null);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @param visible
	 *            true to make contents visible. false otherwise.
	 */
	@Override
	public void setContentsVisible(final boolean visible)
	{
		contentsVisible = visible;
	}

	/**
	 * Sets the internal representation of this datatype by putting the new given datatype into the internal array
	 * at the specified index. Nothing is set if the internal array is not built or the index is out of range.
	 * 
	 * @param index
	 *            index in the internal array.
	 * @param dataType
	 *            internal data type.
	 */
	public void setDataTypeAt(final int index, final DataType dataType)
	{
		// An unbuilt array, or an index at or past its length, is ignored apart from a debug
		// message.
		if (null != dtArray && dtArray.length > index)
		{
			dtArray[index] = dataType;

			updatePropMapping();
		}
		else
		{
			if (LOGGER.isDebugEnabled())
			{
				LOGGER.debug("Failed to set List DataType at index " + index + ". dtArray = " + this.dtArray);
			}
		}
	}

	/**
	 * {@inheritDoc} Resets internal list and list elements.
	 * 
	 * @param newData
	 *            ListDataType data object to wrap.
	 * @param propMap
	 *            map if property ids to redirected values.
	 * @throws InvalidPropertyException
	 */
	@Override
	public void setDomainObject(final Object newData, final Hashtable<Integer, RedirectedValue> propMap)
		throws InvalidPropertyException
	{
		// The array is cleared before the superclass call so the next read builds elements from
		// the new domain object; contents are hidden again.
		dtArray = null;
		cdtArray = null;
		contentsVisible = false;
		super.setDomainObject(newData, propMap);
	}

	/**
	 * Replaces the entire list with this array of datatypes.
	 * 
	 * @param dtArray
	 *            array of data types.
	 */
	public void setDtArray(final DataType[] dtArray)
	{
		// Passing null forces a rebuild from the domain data on the next read.
		this.dtArray = dtArray;
		this.cdtArray = null;
		updatePropMapping();
	}

	/**
	 * Sets the state of this datatype to be writable. This will also cause the datatype to reinit its internal
	 * datatypes by calling <code>setDtArray</code>.
	 * 
	 * {@inheritDoc}
	 * 
	 * @param w
	 *            true if the user should be able to modify this datatype, false otherwise.
	 */
	@Override
	public void setWritable(final boolean w)
	{
		super.setWritable(w);
		setDtArray(null);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return the size of this containerDatatype.
	 */
	@Override
	public int size()
	{
		DataType[] localDtArray = getDtArray();
		return localDtArray.length;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if we can represent categories with this data type, false otherwise.
	 */
	@Override
	protected boolean allowCategory(final int category)
	{
		switch (category)
		{
			case 15:
				return true;
			default:
				return false;
		}
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return a meaningful textual type description of this data type.
	 */
	@Override
	String getDataTypeDescription()
	{
		return "list type";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @return true if the data type contains a list, false otherwise.
	 */
	@Override
	boolean validateDataType(final Data data)
	{
		return (data.getList() != null);
	}
}
