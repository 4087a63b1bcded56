package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.common.net.IpAddress;
import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ListOfProp;
import com.rennovio.cct.dataaccess.domain.core.StructElementProp;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.dataaccess.domain.util.NMToken;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;

import org.apache.log4j.Logger;

/**
 * Data type for dealing with application properties that have the ability to be
 * a list of property values.
 */

public class ListOfDataType extends AbstractContainerDataType implements ListOfInterface {
    private static final Logger LOGGER = Logger.getLogger(ListOfDataType.class);

    /**
     * Last validity reported by isValid. A validity change event fires only when a new result
     * differs from it, so the first valid result fires once.
     */
    boolean lastState = false;

    /**
     * Cached subset of dtArray holding the nested containers. Every setDtArray clears it, so it is
     * rebuilt from the current elements.
     */
    private ContainerDataType[] cdtArray = null;

    private boolean contentsVisible = false;

    private NMToken contentType = null;

    /**
     * Element data types in list order, built lazily by getDtArray. Null means they are rebuilt on
     * next access.
     */
    private DataType[] dtArray = null;

    private boolean isViewModifiable = true;

    /**
     * Struct element names for tables, built once by getTableCatElementLabels.
     */
    private String[] tableCatLabelCache = null;

    /**
     * Overridden constructor
     * 
     * @param newData
     *            New data that a data type is to wrap
     * @param newPropMap
     *            The map used to map to redirected values
     * @throws InvalidPropertyException
     *             the excption thrown when getting the data type
     */
    public ListOfDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap)
            throws InvalidPropertyException {
        super(newData, newPropMap);

        // Without a unique prop, contentType stays null and addElement passes null as the type of
        // the new empty entry.
        if (getDomainData().getUniqueProp() != null)
            contentType = NMToken.getType(getDomainData().getUniqueProp().getListofProp().getType());
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.ListOfInterface#addElement()
     */
    public DataType addElement() {
        // Need to check the limit, just in case, but it should never really get
        // invoked if the limit is reached.
        Integer limit = getLimit();

        // A null limit means unbounded. With a limit of 4 and four entries already present,
        // nothing is added and null is returned.
        if (limit != null && limit.intValue() <= getDtArray().length) {
            return null;
        }

        // Need to add an empty token to the token list
        getDomainData().setListof(DomainObjectUtilities.addEmptyElement(getDomainData().getListof(), contentType));

        // Need to update the DataType array to put in the DataType representing
        // the last token
        PropertyState propState = DataTypeFactory.createPropertyState(this);

        // The whole element array is rebuilt from the domain list. The new entry is therefore the
        // last element, and earlier element objects are replaced too.
        setDtArray(DataTypeFactory.getDataType(getDomainData().getListof(), getElementUniqueProp(), getPropMap(),
                false, propState, this));

        DataType[] localDtArray = getDtArray();
        setModified(true); // add an entry to the list makes it modified
        return localDtArray[localDtArray.length - 1];
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.ContainerDataType#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ListOfDataType clone = (ListOfDataType) super.clone();
        // Dropping the element array makes the clone build its own elements on first use instead
        // of sharing this instance's.
        clone.dtArray = null;
        clone.cdtArray = null;

        // Ensure a deep copy.
        if (null != tableCatLabelCache) {
            clone.tableCatLabelCache = tableCatLabelCache.clone();
        }

        return clone;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.ContainerDataType#containsContainers()
     */
    public boolean containsContainers() {
        // Always false for tables, since getContainerDataTypes only collects entries while this
        // list is category 0.
        return getContainerDataTypes().length > 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#getCategory()
     */
    @Override
    public int getCategory() {
        // list of structs are tables (category 15); otherwise primitive (category 0).
        if (super.getCategory() == TABLE_CATEGORY) {
            // A table needs its element type to be a struct. Without one, the list is treated as
            // primitive.
            if (getDomainData().getUniqueProp().getListofProp().getUniqueProp() == null
                    || getDomainData().getUniqueProp().getListofProp().getUniqueProp().getStructProp() == null) {
                return 0;
            }
        }
        return super.getCategory();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.ContainerDataType#getContainerDataTypes
     * ()
     */
    public ContainerDataType[] getContainerDataTypes() {
        if (cdtArray == null) {
            DataType[] localDtArray = getDtArray();
            List<DataType> list = new ArrayList<DataType>(localDtArray.length);
            for (int i = 0; i < localDtArray.length; i++) {
                // Only nested containers of category 0, inside a list of category 0, are
                // collected.
                if ((localDtArray[i] instanceof ContainerDataType)
                        && (localDtArray[i].getCategory() == DEFAULT_CATEGORY)
                        && (this.getCategory() == DEFAULT_CATEGORY)) {
                    list.add(localDtArray[i]);
                }
            }

            // cache the result
            cdtArray = new ContainerDataType[list.size()];
            cdtArray = list.toArray(cdtArray);
        }

        return cdtArray;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.ContainerDataType#getContainerLabel()
     */
    public String getContainerLabel() {
        return "Listof[" + size() + "]";
    }

    public String getData() {
        // Entries are joined with commas and no spaces, so three entries give "a,b,c". A null
        // entry shows as "null", and an empty list gives "".
        StringBuilder sb = new StringBuilder();

        DataType[] localDtArray = getDtArray();

        for (int i = 0; i < localDtArray.length; i++) {
            if (localDtArray[i] == null) {
                sb.append("null");
            } else {
                sb.append(localDtArray[i].getData());
            }

            if (i != localDtArray.length - 1) {
                sb.append(',');
            }
        }

        return sb.toString();
    }

    public DataType getDataTypeAt(int index) {
        return getDtArray()[index];
    }

    public DataType[] getDataTypes() {
        return getDtArray();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#getDomainObject()
     */
    public Object getDomainObject() {
        return getDomainData();
    }

    public String getElementLabel(int index) {
        if (this.getCategory() == TABLE_CATEGORY) {
            // For tables the labels are struct element names, so index selects a struct element,
            // not a row.
            return getTableCatElementLabels()[index];
        }

        // Labels are 1-based: index 0 is shown as "1".
        return Integer.toString((index + 1));
    }

    public String[] getElementLabels() {
        DataType[] localDtArray = getDtArray();

        if (this.getCategory() == TABLE_CATEGORY) {
            // For tables the array length follows the struct definition, not the number of
            // entries.
            return getTableCatElementLabels();
        }

        String[] aList = new String[localDtArray.length];

        for (int i = 1; i <= localDtArray.length; i++) {
            aList[i - 1] = Integer.toString(i);
        }

        return aList;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.ListOfInterface#getLimit()
     */
    public Integer getLimit() {
        UniqueProp uniqueProp = getDomainData().getUniqueProp();
        if (uniqueProp != null) {
            ListOfProp listofProp = uniqueProp.getListofProp();
            if (listofProp != null) {
                return listofProp.getLimit();
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.ListOfInterface#getListOfCount()
     */
    public int getListOfCount() {
        return getDtArray().length;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.ContainerDataType#isContentsVisible()
     */
    public boolean isContentsVisible() {
        return contentsVisible;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#isModified()
     */
    @Override
    public boolean isModified() {
        boolean returnValue = super.isModified();
        if (LOGGER.isDebugEnabled())
            LOGGER.debug("ListOf checking modified...");
        if (!returnValue) {
            DataType[] localDtArray = getDtArray();
            for (int i = 0; i < localDtArray.length; i++) {
                if (LOGGER.isDebugEnabled())
                    LOGGER.debug("   " + i + " ListOf checking " + localDtArray[i].getClass().getName() + " "
                            + localDtArray[i].isModified());
                if (localDtArray[i].isModified()) {
                    returnValue = true;
                    break;
                }
            }
        }
        if (LOGGER.isDebugEnabled())
            LOGGER.debug("ListOf checking modified returns " + returnValue);
        return returnValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#isValid()
     */
    @Override
    public boolean isValid() {
        // property 1137: router list; valid when empty only if property 1138 (DHCP enable) is set
        if (getPropertyId() == 1137) {
            // Only the first entry decides validity for this property; further entries are not
            // checked.
            if (getDtArray().length > 0) {
                return getDtArray()[0].isValid();
            }
            else {
                // With no entries, the list is valid only when property 1138 is in the map, holds
                // Data, and its boolean value is TRUE. A missing map, a missing key or a false
                // value all give invalid. This branch fires no validity event.
                boolean retval = false;
                Map<Integer, RedirectedValue> propMap = getPropMap();
                if (propMap != null) {
                    if (propMap.containsKey(1138)) {
                        Object dhcpEnabled = propMap.get(1138).getDomainObject();
                        if (dhcpEnabled instanceof Data) {
                            BooleanPointer dhcpEnabledValue = ((Data) dhcpEnabled).getBooleanVal();
                            if (Boolean.TRUE.equals(dhcpEnabledValue.getValue())) {
                                retval = true;
                            }
                        }
                    }
                }
                return retval;
            }
        }

        boolean returnValue = true;

        // If the field is non-writable then it is valid irrespective of what the
        // data contents are
        if (!this.isWritable()) {

            // A non-writable list is always valid. The event fires only when moving from invalid
            // to valid.
            if (this.lastState == false) {
                this.lastState = true;
                ChangeEvent ce = new ChangeEvent(this);
                super.fireValidityChangeEvent(ce);
            }

            return true;
        }

        // Get the data type array and exam its validity
        DataType[] localDtArray = getDtArray();

        // One invalid entry makes the whole list invalid; an empty list is valid.
        for (int i = 0; i < localDtArray.length; i++) {
            if (!localDtArray[i].isValid()) {
                returnValue = false;
                break;
            }
        }

        if (this.lastState != returnValue) {
            this.lastState = returnValue;

            ChangeEvent ce = new ChangeEvent(this);
            super.fireValidityChangeEvent(ce);
        }

        return returnValue;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.ContainerDataType#isViewModifiable()
     */
    public boolean isViewModifiable() {
        return isViewModifiable;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.ListOfInterface#removeElement(int)
     */
    public boolean removeElement(int index) {
        DataType[] localDtArray = getDtArray();

        // add validation
        if (index >= localDtArray.length || index < 0) {
            // An out-of-range index leaves the list and the modified flag untouched.
            return false;
        }

        // Need to remove the appropriate entry from the token list.
        getDomainData().setListof(DomainObjectUtilities.removeElement(getDomainData().getListof(), index));

        // Need to update the DataType array to update it to remove the data
        // type entry.
        PropertyState propState = DataTypeFactory.createPropertyState(this);

        // Rebuilt from the shortened domain list so element indexes match the domain entries
        // again.
        setDtArray(DataTypeFactory.getDataType(getDomainData().getListof(), getElementUniqueProp(), getPropMap(),
                false, propState, this));

        setModified(true); // remove an entry from the list makes it modified
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#setConfigurable(boolean)
     */
    @Override
    public void setConfigurable(boolean c) {
        super.setConfigurable(c);
        // Elements are built with a PropertyState created from this list, so they are dropped to
        // pick up the new configurable setting on next access.
        setDtArray(null);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.ContainerDataType#setContentsVisible(
     * boolean )
     */
    public void setContentsVisible(boolean visible) {
        this.contentsVisible = visible;
    }

    @Override
    public void setDomainObject(Object newData, Hashtable<Integer, RedirectedValue> propMap)
            throws InvalidPropertyException {
        // Caches are cleared before the new data is applied, so later lookups rebuild from newData
        // instead of returning entries built for the previous object.
        dtArray = null;
        cdtArray = null;
        contentType = null;
        tableCatLabelCache = null;
        super.setDomainObject(newData, propMap);
        if (getDomainData().getUniqueProp() != null)
            contentType = NMToken.getType(getDomainData().getUniqueProp().getListofProp().getType());
    }

    public void setIsViewModifiable(boolean modifiable) {
        isViewModifiable = modifiable;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#setWritable(boolean)
     */
    @Override
    public void setWritable(boolean w) {
        super.setWritable(w);
        // Elements are dropped so they are rebuilt with the new writable state on next access.
        setDtArray(null);
    }

    public void setListof(ValueList list) {
        getDomainData().setListof(list);
        // Need to rebuild the DataType array for the new list
        PropertyState propState = DataTypeFactory.createPropertyState(this);

        // Every entry is replaced, and the list is marked modified even if the new list holds the
        // same values.
        setDtArray(DataTypeFactory.getDataType(getDomainData().getListof(),
                getDomainData().getUniqueProp().getListofProp() == null ? null : getDomainData().getUniqueProp()
                        .getListofProp().getUniqueProp(), getPropMap(), false, propState, this));
        setModified(true); // replacing the list makes it modified
    }

    public int size() {
        return getDtArray().length;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.ListOfInterface#swap(int, int)
     */
    public void swap(int index1, int index2) {
        DataType tempDT;
        Object tempDomainObj;

        DataType[] localDtArray = getDtArray();

        // Both indexes must be within 0..size()-1. The element array and the domain list are
        // swapped in place together, so position i in one still matches position i in the other.
        tempDT = localDtArray[index1];
        tempDomainObj = getDomainData().getListof().getCurValue()[index1];

        localDtArray[index1] = localDtArray[index2];
        getDomainData().getListof().getCurValue()[index1] = getDomainData().getListof().getCurValue()[index2];

        localDtArray[index2] = tempDT;
        getDomainData().getListof().getCurValue()[index2] = tempDomainObj;

        setModified(true); // swapping an entry to the list makes it modified
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.ContainerDataType#allowCategory(int)
     */
    @Override
    protected boolean allowCategory(int category) {
        // The table category is the only one accepted for a list.
        switch (category) {
        case 15:
            // special case for tables, must be a list of structs
            return true;

        default:
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.datatype.DataType#getDataTypeDescription()
     */
    @Override
    String getDataTypeDescription() {
        return "listof type";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.rennovio.cct.dataaccess.datatype.AbstractContainerDataType#validateDataType
     * (com.rennovio.cct.dataaccess.domain.core.Data)
     */
    @Override
    boolean validateDataType(Data data) {
        // A data object is accepted here only when it carries a listof value.
        return (data.getListof() != null);
    }

    private DataType[] getDtArray() {
        if (dtArray == null) {
            PropertyState propState = DataTypeFactory.createPropertyState(this);

            setDtArray(DataTypeFactory.getDataType(getDomainData().getListof(), getElementUniqueProp(), getPropMap(),
                    false, propState, this));
        }
        return dtArray;
    }

    /**
     * The unique prop of the list's elements. Without a unique prop or a listof prop this is null,
     * and the elements are built with no element unique prop.
     */
    private UniqueProp getElementUniqueProp() {
        UniqueProp uniqueProp = getDomainData().getUniqueProp();
        return (uniqueProp == null || uniqueProp.getListofProp() == null) ? null
                : uniqueProp.getListofProp().getUniqueProp();
    }

    /**
     * 
     * @return a String array containing the labels of each property in the
     *         table. Defined in dictionary.xml for each struct property.
     */
    private String[] getTableCatElementLabels() {
        // Return the label if already generated from the dictionary
        if (tableCatLabelCache == null && this.getCategory() == TABLE_CATEGORY) {
            // Names are looked up in the dictionary once per struct element and kept until
            // setDomainObject clears them.
            List<StructElementProp> list = new ArrayList<StructElementProp>(getDomainData().getUniqueProp()
                    .getListofProp().getUniqueProp().getStructProp().getStructElementProp());
            tableCatLabelCache = new String[list.size()];

            for (int i = 0; i < list.size(); i++) {
                tableCatLabelCache[i] = DictionaryUtil.getStructPropName(list.get(i).getId());
            }
        }

        // Outside the table category nothing is built, so null is returned unless labels were
        // cached earlier.
        return tableCatLabelCache;
    }

    /**
     * Every change to the element array goes through here. This resets the container cache and
     * lets the property mapping follow the new elements.
     */
    private void setDtArray(DataType[] dtArray) {
        this.dtArray = dtArray;
        cdtArray = null;
        updatePropMapping();
    }

    @Override
    public boolean setData(String newData) {
        // property 1137: router list; create a default entry when empty
        if (getPropertyId() == 1137) {
            // An empty router list first gets one entry at the default address, which marks the
            // list modified, so the text has an entry to go into.
            if (getDtArray().length == 0) {
                ValueList routerIpValueList = IpAddress.DEFAULT_INSTANCE.toValueList();
                ValueList routerIpListOf = new ValueList();
                routerIpListOf.setArray(new ValueList[] { routerIpValueList });
                setListof(routerIpListOf);
            }
            // Only the first entry receives the text.
            return getDtArray()[0].setData(newData);
        }
        // Text input is supported only for property 1137; any other list rejects it unchanged.
        return false;
    }
}
