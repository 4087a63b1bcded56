package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Hashtable;

/**
 * This class is designed to handle data related to the Bacnet Exposed column
 */
public class BACnetExposedDataType extends BooleanDataType
{

	/**
	 * Fixed at construction. When true, a value that is not exposed is invalid.
	 */
	private final boolean isReferenced;
	/**
	 * @param newData
	 * @param propMap
	 * @param isReferenced
	 * @throws InvalidPropertyException
	 */
    public BACnetExposedDataType(Data newData, Hashtable<Integer, RedirectedValue> propMap, boolean isReferenced) throws InvalidPropertyException
    {
        super(newData, propMap);
        this.isReferenced = isReferenced;
    }

	/* (non-Javadoc)
     * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#isValid()
     */
    @Override
    public boolean isValid()
    {
    	Boolean bacnetExposed = getDomainData().getBooleanVal().getValue();
    	// A null value counts as not exposed. This override does not call checkForValidityChange,
    	// so no validity events fire.
    	return (bacnetExposed != null && bacnetExposed) || !isReferenced;
    }
    /**
     * Returns the invalid BACnet exposed tip text when the value is not valid.
     *
     * @return The tip text, or <code>null</code> when the value is valid.
     */
    public String getToolTipText()
    {
    	// Tip text is derived from validity on every call, so any value given to setToolTipText is
    	// ignored.
    	return isValid() ? null :  ResourceManager.getInstance().getString("common.invalid.bacnetexposed");
    }
}
