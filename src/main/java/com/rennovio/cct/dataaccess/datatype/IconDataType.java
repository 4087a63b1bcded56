/*
 * Wraps another DataType and pairs it with an icon file name and a tooltip string, both of which
 * callers set and read directly. Identity queries (domain object, parent reference, property id,
 * reliability, modified and prioritized state) are passed to the wrapped data type. Value queries
 * return null, false or true without touching the wrapped data, so the wrapper can be neither
 * edited nor made invalid. Most other setters and flag queries throw
 * UnsupportedOperationException, so callers must not route them through this type.
 */
package com.rennovio.cct.dataaccess.datatype;

import java.util.Hashtable;

import javax.swing.event.ChangeListener;

public class IconDataType implements DataType
{

	/**
	 * Icon file name; stays null when the one-argument constructor is used and setFileName is
	 * never called.
	 */
	private String fileName;
    /**
     * Free-form tooltip kept only for getTooltip; getToolTipText does not read it and returns
     * null.
     */
    private String tooltip;
	/**
	 * Wrapped data type that supplies identity and state; clone copies it, so the copy does not
	 * share it.
	 */
	private DataType dataType;

    /**
     * Constructor for use when no icon file name is known at instantiation time.
     *
     * @param dataType  the wrapped data type
	 */
    public IconDataType (final DataType dataType)
    {
        // No icon file name provided.
        this.tooltip = null;
        // No icon is known yet, so the name starts null and can be filled in later through
        // setFileName.
        this.fileName = null;
        this.dataType = dataType;
    }

    /**
     * Constructor for use with full information
     *
     * @param dataType  the wrapped data type
     * @param fileName  the file name of the icon.
     */
    public IconDataType (final DataType dataType, final String fileName)
    {
        // Both constructors leave the tooltip null; only setTooltip assigns it.
        this.tooltip = null;
        this.fileName = fileName;
        this.dataType = dataType;
    }

    public void setTooltip(String tip) { tooltip = tip; }
    public String getTooltip() { return tooltip; }


    /**
     * Accessor methods for getting, setting of wrapped file name.
     * @return appropriate value
     */
    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(final String fileName)
    {
        this.fileName = fileName;
    }

    /**
	 * {@inheritDoc}
	 */
	@Override
	public void addValidityChangeListener(final ChangeListener l)
	{
		throw new UnsupportedOperationException("Method addValidityChangeListener() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addValueChangeListener(final ChangeListener l)
	{
		throw new UnsupportedOperationException("addValueChangeListener");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeValueChangeListener(final ChangeListener l)
	{
		throw new UnsupportedOperationException("removeValueChangeListener");
	}

	/**
	 * {@inheritDoc}
	 * @throws CloneNotSupportedException if clone isnot supported.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
        IconDataType clone;
		// The copy made by super.clone() still points at the same wrapped data type, so the next
		// step clones that too, keeping changes to the copy from reaching the original.
		clone = (IconDataType) super.clone();

		// Dereference the underlying values element
        clone.dataType = (DataType)this.dataType.clone();

		return clone;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compareTo(final DataType o)
	{
		// Returns 0 for any argument, so in a sort every IconDataType ranks equal to every other
		// data type and keeps its place in a stable sort.
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCategory()
	{
		throw new UnsupportedOperationException("Method getCategory() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getData()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getDataItem()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getDomainObject()
	{
		// Hands back the wrapped type's domain object, so code that reads the underlying data sees
		// the same object as the wrapped data type does.
		return this.dataType.getDomainObject();
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
	public String getFormatedData() { return null; }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Option[] getOptions()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getParentReference()
	{
		return this.dataType.getParentReference();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPriority()
	{
		throw new UnsupportedOperationException("Method getPriority() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getProp()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getPropertyId()
	{
		return this.dataType.getPropertyId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Hashtable<Integer, RedirectedValue> getPropMap()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getReliability()
	{
		return this.dataType.getReliability();
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public String getToolTipText()
    {
        return null;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isConfigurable()
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isModified()
	{
		// A null wrapped data type is reported as unmodified instead of being passed on.
		if(null != this.dataType)
		{
			return this.dataType.isModified();
		}
		else
		{
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isPrioritized()
	{
		// A null wrapped data type is reported as not prioritized, the same fallback as
		// isModified.
		if(null != this.dataType)
		{
			return this.dataType.isPrioritized();
		}
		else
		{
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isRefreshable()
	{
		throw new UnsupportedOperationException("Method isRefreshable() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid()
	{
		// Always valid, so an icon never blocks a validity check that includes it.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValueRequired()
	{
		throw new UnsupportedOperationException("Method isValueRequired() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isWritable()
	{
		// Reports read-only, which matches setData refusing every value.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeValidityChangeListener(final ChangeListener l)
	{
		throw new UnsupportedOperationException("Method removeValidityChangeListener() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setConfigurable(final boolean newConfigurable)
	{
		throw new UnsupportedOperationException("Method setConfigurable() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 * @return false.
	 */
	@Override
	public boolean setData(final String data)
	{
		// Rejects every text value without changing anything; the wrapped data type is left as it
		// was.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDomainObject(final Object data, final Hashtable<Integer, RedirectedValue> propMap)
	{
		throw new UnsupportedOperationException("Method setDomainObject() not implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setModified(final boolean modified)
	{
		throw new UnsupportedOperationException("Method setModified() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParentReference(final String reference)
	{
		throw new UnsupportedOperationException("Method setParentReference() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPrioritized(final boolean newPrioritized)
	{
		throw new UnsupportedOperationException("Method setPrioritized() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPriority(final int priority)
	{
		throw new UnsupportedOperationException("Method setPriority() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPropertyId(final int id)
	{
		throw new UnsupportedOperationException("Method setPropertyId() not implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setRefreshable(final boolean refreshable)
	{
		throw new UnsupportedOperationException("Method setRefreshable() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setReliability(final int reliability)
	{
		throw new UnsupportedOperationException("Method setReliability() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setValueRequired(final boolean valueRequired)
	{
		throw new UnsupportedOperationException("Method setValueRequired() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setWritable(final boolean newWriteable)
	{
		throw new UnsupportedOperationException("Method setWritable() not yet implemented.");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Option getOptionData()
	{
		// Builds a new Option from an empty string and null on every call, so callers get an
		// object rather than null, unlike getOptions.
		return new Option("",null);
	}

	/**
	 * {@inheritDoc}
	 * @return false.
	 */
	@Override
	public boolean setData(final Option data)
	{
		// Rejects every option value as well, the same as the text overload.
		return false;
	}
}
