/*
 * Combines several port data utilities behind one, asking them in the order given to the
 * constructor. Lookups return the first non-null answer, registration stops at the first utility
 * that accepts the observer, and the modified check is true if any utility reports a change.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail.StatesTextContextObserver;

/**
 * Collection of GBDVPortDataUtility implementations.
 */
public class MultiGBDVPortDataUtility implements GBDVPortDataUtility
{
    /**
     * The array is kept as passed to the constructor; an empty array makes every lookup return
     * null and both boolean methods return false.
     */
    private GBDVPortDataUtility[] utilities;

    public MultiGBDVPortDataUtility(GBDVPortDataUtility... utilities)
    {
        this.utilities = utilities;
    }

    @Override
    public EnumDataType getStatesTextDataType(int portAttributeId)
    {
        for (GBDVPortDataUtility utility : utilities)
        {
            // A later utility is asked only when all earlier ones returned null for this port
            // attribute.
            EnumDataType result = utility.getStatesTextDataType(portAttributeId);
            if (result != null)
            {
                return result;
            }
        }
        return null;
    }

    @Override
    public Integer getStatesTextEnumSet(int portAttributeId)
    {
        for (GBDVPortDataUtility utility : utilities)
        {
            Integer result = utility.getStatesTextEnumSet(portAttributeId);
            if (result != null)
            {
                return result;
            }
        }
        return null;
    }

    @Override
    public String getUserName(int portAttributeId)
    {
        for (GBDVPortDataUtility utility : utilities)
        {
            String result = utility.getUserName(portAttributeId);
            if (result != null)
            {
                return result;
            }
        }
        return null;
    }

    @Override
    public boolean registerStatesTextContextObserver(StatesTextContextObserver observer)
    {
        for (GBDVPortDataUtility utility : utilities)
        {
            // The observer is offered to each utility in turn and registered with at most one of
            // them.
            if (utility.registerStatesTextContextObserver(observer))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isAnyStatesTextDataTypeModified()
    {
        // Stops at the first utility reporting a modified states text data type.
        for (GBDVPortDataUtility utility : utilities)
        {
            if (utility.isAnyStatesTextDataTypeModified())
            {
                return true;
            }
        }
        return false;
    }
}
