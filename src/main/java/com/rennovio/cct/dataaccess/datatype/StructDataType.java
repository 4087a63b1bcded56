package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.util.DataTypeUtilities;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.StructElementProp;
import com.rennovio.cct.dataaccess.domain.core.StructProp;
import com.rennovio.cct.dataaccess.domain.core.UniqueProp;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.DomainObjectUtilities;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Struct whose members are built lazily into a map keyed by dictionary element name. Only
 * categories 21 and 22 accept setData.
 */
public class StructDataType extends AbstractContainerDataType implements StructInterface {
	private static final Logger LOGGER = Logger.getLogger(StructDataType.class); 

	// Unique BACnet identifiers
	public static final int DATE_STRUCT_ID = 163;
	public static final int TIME_STRUCT_ID = 14;
	public static final int PEER_OBJECT_BACOID_ID = 99;
	public static final int PEER_OBJECT_ATTR = 108;	
	public static final int PEER_DEVICE_BACOID_ID = 151;
	public static final int PEER_ARRAY_INDEX_ID = 150;

	/**
	 * Overwritten with the localized text on every getUnspecifiedString call.
	 */
	private static String UNSPECIFIED_STRING = ""; //$NON-NLS-1$

	/**
	 * Cache of container members; buildStruct resets it to null.
	 */
	private ContainerDataType[] cdtArray = null;

	private boolean contentsVisible = false;
	private String[] elementNameCache = null;
	private Map<String, DataType> structMap = null;

	/**
	 * Constructor.
	 * 
	 * @param newData Data object (domain object).
	 * @param newPropMap Property map
	 * @throws InvalidPropertyException if object is not a Struct
	 */
	public StructDataType(Data newData,  Hashtable<Integer, RedirectedValue> newPropMap) throws InvalidPropertyException {
		super(newData, newPropMap);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Members are cloned one by one so that edits on the clone do not reach the original's
		// members; a null map is rebuilt lazily by the clone.
		final StructDataType clone = (StructDataType) super.clone();
		clone.cdtArray = null;
		// Actually clone the struct map rather than just copy it
		if (null != this.structMap) {
			clone.structMap = new Hashtable<String, DataType>(this.structMap.size());
			for (Map.Entry<String, DataType> entry : this.structMap.entrySet()) {
				clone.structMap.put(entry.getKey(), (DataType) entry.getValue().clone());
			}
		}
		return clone;
	}

	/**
	 * Convenience method for when the caller wants to know if the struct has any member that is a container.
	 * 
	 * @return boolean true if any member is a container.
	 */
	 @Override
	    public boolean containsContainers() {
	        return this.getContainerDataTypes().length > 0;
	    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.ContainerDataType#getContainerDataTypes()
	 */
	@Override
    public ContainerDataType[] getContainerDataTypes() {
        // Computed once and cached. Only category 0 members of a category 0 struct are counted, so
        // every other struct yields an empty array.
        if (this.cdtArray == null) {
            final Map<String, DataType> dtMap = this.getStructMap();
            final List<DataType> list = new ArrayList<DataType>(dtMap.size());
            for (final DataType item : dtMap.values()) {
                if ((item instanceof ContainerDataType) && ((item.getCategory() == DEFAULT_CATEGORY) && (this.getCategory() == DEFAULT_CATEGORY))) {
                    list.add(item);
                }
            }
            this.cdtArray = new ContainerDataType[list.size()];
            this.cdtArray = list.toArray(this.cdtArray);
        }
        return this.cdtArray;
    }

	/**
	 * Returns container label when this a Struct, otherwise returns an empty string.
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.ContainerDataType#getContainerLabel()
	 */
	@Override
    public String getContainerLabel() {
        if (this.getCategory() == DEFAULT_CATEGORY) {
            return "Struct"; //$NON-NLS-1$
        } else {
            return ""; //$NON-NLS-1$
        }
    }

	/**
	 * Returns readable string data useful for displaying to view.
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getData()
	 */
	@Override
    public String getData() {
        final Map<String, DataType> currentStructMap = this.getStructMap();
        switch (this.getCategory()) {
            case VERSION_CATEGORY:
                final StringBuilder ret = new StringBuilder();
                // Category 4 joins members 0 and 1 with a dot, e.g. "3" and "12" give "3.12".
                ret.append(currentStructMap.get(DictionaryUtil.getStructPropName(0)).getData());
                ret.append('.');
                ret.append(currentStructMap.get(DictionaryUtil.getStructPropName(1)).getData());
                return ret.toString();
            case PEER_REFERENCE_CATEGORY:
                return DataTypeUtilities.getPeerReferenceString(this);
            case PEER_REFERENCE_STRING_CATEGORY:
                return DataTypeUtilities.getPeerReferenceUserString(this);
            case BACNET_DATE_TIME_CATEGORY:
                // Category 69 returns time, four spaces, then date; a null or empty part, or one
                // containing '*', gives the unspecified text instead.
                final String time = this.getDataType(TIME_STRUCT_ID).getData();
                // Any time or date with an asterisk in it is unspecified
                if ((time == null) || time.isEmpty() || (time.indexOf('*') != -1)) {
                    return getUnspecifiedString();
                } else {
                    final String date = this.getDataType(DATE_STRUCT_ID).getData();
                    if ((date == null) || date.isEmpty() || (date.indexOf('*') != -1)) {
                        return getUnspecifiedString();
                    }
                    final StringBuilder r = new StringBuilder();
                    r.append(time);
                    r.append("    "); //$NON-NLS-1$
                    r.append(date);
                    return r.toString();
                }
            default:
                return "Category " + this.getCategory() + " not suported."; //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

	/**
	 * Utility method for getPeerReferenceString to return each data delimited member as a string for building the view
	 * string.
	 * 
	 * @param data the ':' delimited string
	 * @return the members in order
	 */
	private List<String> getPeerRefStringMemberInfo(String data) {
		// Splits on every ':' and keeps empty pieces, unlike String.split: "a::b:" gives "a", "",
		// "b", "".
		final ArrayList<String> parts = new ArrayList<String>();
		String modifiedData = data;

		int delIndex = modifiedData.indexOf(":"); //$NON-NLS-1$
		while (delIndex != -1) {
			final String member = modifiedData.substring(0, delIndex);
			parts.add(member);
			modifiedData = modifiedData.substring(delIndex + 1);

			delIndex = modifiedData.indexOf(":"); //$NON-NLS-1$
		}
		parts.add(modifiedData);
		return parts;
	}

	/**
	 * Utility method to allow us to set values for the peer reference and connector.
	 * 
	 * @param data String which is used to set the struct data. It must have the format <RemoteDeviceOIDClass>:
	 *            <RemoteDeviceOIDInstance>:<RemoteObjectOIDClass>: <RemoteObjectOIDInstance>:<RemotePropertyIdentifier>:
	 *            <RemotePropertyName>:<RemoteArrayIndex>
	 * 
	 * @return boolean true if the data was correct and was able to be set into this struct.
	 */
	private boolean setPeerReferenceString(String data) {
		// Category 22 also accepts a four-part form: device class name, device instance, object
		// class name, object instance. Fewer than four parts is refused; more than four falls
		// through to the seven-part form.
		if (this.getCategory() == PEER_REFERENCE_STRING_CATEGORY) {
			final List<String> parts = this.getPeerRefStringMemberInfo(data);
			if (parts.size() < 4) {
				return false;
			} else if (parts.size() == 4) {
				final BACoidDataType deviceDataType = (BACoidDataType) this.getDataType(PEER_DEVICE_BACOID_ID);
				final int classId = DictionaryUtil.getId(EnumSetConstants.OBJECT_TYPE_ENUM_SET, parts.get(0));
				// The device class is checked before any member is set, so a rejected input
				// changes nothing.
				if (classId != 8) {
					return false;
				}
				deviceDataType.setClassId(classId);
				deviceDataType.setData(parts.get(1));

				final BACoidDataType objectDataType = (BACoidDataType) this.getDataType(PEER_OBJECT_BACOID_ID);
				final int objectClassId = DictionaryUtil.getId(EnumSetConstants.OBJECT_TYPE_ENUM_SET, parts.get(2));
				objectDataType.setClassId(objectClassId);
				objectDataType.setData(parts.get(3));
				return true;
			}
		}

		// String.split drops trailing empty strings, so "1:2:3:4:5:name:" gives six parts and is
		// refused.
		final String[] parts = data.split(":"); //$NON-NLS-1$
		if (parts.length != 7) {
			return false;
		}

		// The numeric parts are parsed before any member is set, so a non-numeric part is refused
		// and changes nothing.
		final int deviceClass;
		final int objectClass;
		final Integer attrSet;
		try {
			deviceClass = Integer.parseInt(parts[0]);
			objectClass = Integer.parseInt(parts[2]);
			attrSet = Integer.valueOf(parts[4]);
		} catch (NumberFormatException e) {
			return false;
		}

		final BACoidDataType deviceDataType = (BACoidDataType) this.getDataType(PEER_DEVICE_BACOID_ID);
		deviceDataType.setClassId(deviceClass);
		deviceDataType.setData(parts[1]);

		final BACoidDataType objectDataType = (BACoidDataType) this.getDataType(PEER_OBJECT_BACOID_ID);
		objectDataType.setClassId(objectClass);
		objectDataType.setData(parts[3]);

		final EnumDataType attrDataType = (EnumDataType) this.getDataType(PEER_OBJECT_ATTR);
		final CCTEnum attrEnum = attrDataType.getDomainData().getEnum();
        attrEnum.setSet(attrSet);
        attrEnum.setContent(parts[5]);
		// The enum is edited directly on the domain object, so the member's modified flag must be
		// recomputed by hand.
		attrDataType.setModified(attrDataType.checkModified());

		final UShortDataType arrayIndexDataType = (UShortDataType) this.getDataType(PEER_ARRAY_INDEX_ID);
		arrayIndexDataType.setData(parts[6]);

		return true;
	}

	/**
	 * Sets the attribute member's enum set to 509; does nothing if the struct has no such member.
	 */
	public void setPeerReferenceEnum() {
		final EnumDataType attrDataType = (EnumDataType) this.getDataType(PEER_OBJECT_ATTR);
		if (attrDataType != null) {
			final CCTEnum attrEnum = attrDataType.getDomainData().getEnum();
			attrEnum.setSet(new Integer(EnumSetConstants.ATTRIBUTE_ENUM_SET));
		}
	}

	/**
	 * Get the struct member at the named index.
	 * 
	 * @param name index from dictionary
	 * @return DataType
	 */
	@Override
    public DataType getDataType(String name) {
        return this.getStructMap().get(name);
    }

	/**
	 * Get the struct member at the named index.
	 * 
	 * @param structElementPropId StructElement id from dictionary
	 * @return DataType
	 */
	public DataType getDataType(int structElementPropId) {
        return this.getDataType(DictionaryUtil.getStructPropName(structElementPropId));
    }

	/**
	 * Returns the struct member at the given position, or null if the index is out of range.
	 */
	@Override
	public DataType getDataTypeAt(int index) {
		final Map<String, DataType> currentStructMap = this.getStructMap();
		// Positions follow the map's iteration order, not dictionary order.
		if ((index >= 0) && (index < currentStructMap.values().size())) {
			final List<DataType> list = new ArrayList<DataType>(currentStructMap.values());
			return list.get(index);
		}
		return null;
	}

	/**
	 * Returns all the DataTypes in a Struct as an array.
	 * 
	 * @return DataType[]
	 */
	@Override
    public DataType[] getDataTypes() {
        final List<DataType> list = new ArrayList<DataType>(this.getStructMap().values());
        final DataType[] ret = new DataType[list.size()];
        return list.toArray(ret);
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#getDomainObject()
	 */
	@Override
	public Object getDomainObject() {
		return this.getDomainData();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.ContainerDataType#getElementLabel(int)
	 */
	@Override
    public String getElementLabel(int index) {
		// An index out of range throws, unlike getDataTypeAt, which returns null.
		return this.getElementLabels()[index];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.ContainerDataType#getElementLabels()
	 */
	@Override
    public String[] getElementLabels() {
        if (this.elementNameCache == null) {
            final Map<String, DataType> currentStructMap = this.getStructMap();
            this.elementNameCache = new String[currentStructMap.size()];
            this.elementNameCache = currentStructMap.keySet().toArray(this.elementNameCache);
        }

        return this.elementNameCache;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.ContainerDataType#isContentsVisible()
	 */
	@Override
	public boolean isContentsVisible() {
		return this.contentsVisible;
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isModified()
	 */
	@Override
    public boolean isModified() {
        // The struct counts as modified if it or any member is modified; the scan stops at the
        // first modified member.
        boolean returnValue = super.isModified();
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("   Checking if Struct is modified");
        }
        if (!returnValue) {
            for (final DataType next : this.getStructMap().values()) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("      Struct checking modified " + next.getClass().getName() + " " + next.isModified());
                }
                if (next.isModified()) {
                    returnValue = true;
                    break;
                }
            }
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("   Checking if Struct is modified returns " + returnValue);
        }
        return returnValue;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#isValid()
	 */
	@Override
	public boolean isValid() {
		// Categories 21 and 22 are validated as a whole peer reference; any other struct is valid
		// only if every member is valid, and an empty struct is valid.
		if ((this.getCategory() != PEER_REFERENCE_CATEGORY) && (this.getCategory() != PEER_REFERENCE_STRING_CATEGORY)) {
			for (final DataType next : this.getStructMap().values()) {
				if (!next.isValid()) {
					return false;
				}
			}
			return true;
		} else {
			return DataTypeUtilities.isValidPeerReference(this);
		}
	}

	/**
	 * Returns false for category 4 structs, true otherwise.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isViewModifiable() {
		if (this.getCategory() == VERSION_CATEGORY) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#setConfigurable(boolean)
	 */
	@Override
	public void setConfigurable(boolean c) {
		super.setConfigurable(c);
		// Members copy the configurable and writable flags only when built, so the map is dropped
		// to rebuild them with the new flag.
		this.setStructMap(null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.ContainerDataType#setContentsVisible()
	 */
	@Override
	public void setContentsVisible(boolean visible) {
		this.contentsVisible = visible;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setData(java.lang.String)
	 */
	@Override
	public boolean setData(String data) {
        // Prop mapping is updated only after the peer reference has parsed successfully.
        if ((this.getCategory() == PEER_REFERENCE_CATEGORY) || (this.getCategory() == PEER_REFERENCE_STRING_CATEGORY)) {
            if (!this.setPeerReferenceString(data)) {
                return false;
            }
        } else {
            // Never Set data directly against structs other than the connector.
            return false;
        }
        // Map all the data back to the mapping
        this.updatePropMapping();
        return true;
    }

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.DataType#setDomainObject()
	 */
	@Override
	public void setDomainObject(Object newData, Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException {
		// Dropping the map before the new domain object is set forces members to be rebuilt from
		// it on next access.
		this.structMap = null;
		this.elementNameCache = null;
		this.contentsVisible = false;
		super.setDomainObject(newData, propMap);
	}

	/**
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#setWritable(boolean)
	 */
	@Override
	public void setWritable(boolean w) {
		// Dropped for the same reason as in setConfigurable.
		super.setWritable(w);
		this.setStructMap(null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.ContainerDataType#size()
	 */
	@Override
    public int size() {
        // A missing domain object, struct or element list counts as an empty struct
        return ((this.getDomainData() == null) || (this.getDomainData().getStruct() == null) || (this.getDomainData().getStruct().getStructElement() == null)) ? 0 : this.getDomainData()
                .getStruct().getStructElement().size();
    }

	/**
	 * Returns the localized string used for structs whose value is unspecified.
	 * 
	 * @return String
	 */
	public static String getUnspecifiedString() {
		// Looked up on each call so the resource translation is used
		UNSPECIFIED_STRING = ResourceManager.getInstance().getString("structdatatype.unspecifiedstring"); //$NON-NLS-1$
		return UNSPECIFIED_STRING;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#allowCategory(int)
	 */
	@Override
	protected boolean allowCategory(int category) {
		switch (category) {
		case 4:
		case 21:
		case 22:
		case 69:
			return true;
		default:
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.rennovio.cct.dataaccess.datatype.AbstractDataType#getDataTypeDescription ()
	 */
	@Override
	String getDataTypeDescription() {
		return "struct type"; //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#validateDataType(com.rennovio.cct.dataaccess.domain.core.Data)
	 */
	@Override
	boolean validateDataType(Data data) {
		return data.getStruct() != null;
	}

	/**
	 * Helper method called to build the internal hashtable that stores all the sub elements. This is needed as a domain
	 * object struct does not know it's unique identifiers. Thus we need to marry the two objects so that we can get the
	 * correct DataTypeObjects
	 * 
	 * @param struct The domain object version of the struct
	 * @param structProp This is the object that is has the mapping from the domain struct back to the dictionary
	 *            UniqueIDs
	 * @return a hashtable of the member data types keyed by their names
	 */
	private Map<String, DataType> buildStruct(Struct struct, StructProp structProp) {
		// Hashtable rejects null keys and values, so a null element name or data type throws here.
		final Map<String, DataType> map = new Hashtable<String, DataType>();
		// With no struct or struct prop the map stays empty and the container cache is left as is.
		if ((struct != null) && (structProp != null)) {
			
		    // Make sure we have at least an empty struct
		    if( null == struct.getStructElement()) {
		        // A struct with no element list gets the dictionary's default elements, so members
		        // exist to edit.
		        Struct tmpStruct = DomainObjectUtilities.createNewStructObject(getDomainData().getUniqueProp().getStructProp());
		        struct.setStructElement(tmpStruct.getStructElement());
		    }
			final List<StructElement> structElements = new ArrayList<StructElement>(struct.getStructElement());
			final List<StructElementProp> structProps = new ArrayList<StructElementProp>(structProp.getStructElementProp());

			// Elements and element props are paired by position; there must be at least as many
			// props as elements, or get(i) throws.
			for (int i = 0; i < structElements.size(); i++) {
				final String name = DictionaryUtil.getStructPropName(structProps.get(i).getId());
				final UniqueProp uniqueProp = structProps.get(i).getUniqueProp();

				final DataType dataType = DataTypeFactory.getDataType(structElements.get(i), uniqueProp, null, this);
				dataType.setWritable(this.isWritable());
				dataType.setConfigurable(this.isConfigurable());
				map.put(name, dataType);
			}
			// reset the containerdatatype cache since the map has changed
			this.cdtArray = null;
		}

		return map;
	}

	/**
	 * Helper method to get the hash table that stores all the keys. It will build this table when needed.
	 * 
	 * @return A hash table, containing data types and their names
	 */
	private Map<String, DataType> getStructMap() {
		// Built on first use; setting the map to null forces a rebuild from the current domain
		// object.
		if (this.structMap == null) {
			this.setStructMap(this.buildStruct(this.getDomainData().getStruct(), this.getStructProp()));
		}
		return this.structMap;
	}

	/**
	 * getterof struct prop. Could be null.
	 * 
	 * @return StructProp
	 */
	private StructProp getStructProp() {
		if (this.getUniqueProp() == null) {
			return null;
		}

		return this.getUniqueProp().getStructProp();
	}

	/**
	 * Helper method to get uniqueProp from domain object.
	 * 
	 * @return the unique prop of the domain object
	 */
	private UniqueProp getUniqueProp() {
		return this.getDomainData().getUniqueProp();
	}

	/**
	 * Special setter method to set the structMap. This should be used anytime the structMap is to be set, to insure
	 * that we always use the same method to change the field.
	 * 
	 * @param structMap the structMap to set
	 */
	private void setStructMap(Map<String, DataType> structMap) {
		this.structMap = structMap;
	}
}
