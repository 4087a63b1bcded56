/*
 * Represents one scheduled property reference for the schedule view. It wraps an AttrRef that
 * names an object, its device and an attribute id. From the object's property list it derives the
 * attribute's value type, its caption list and an enum set or unit id. The full constructor, or
 * setAttrList followed by setScheduleAttributes, fills parallel id, name and type arrays, and
 * setScheduledAttributeName then moves the selected index within them. Captions are built lazily
 * through loadPropertyCaptions, which reads live values with getPropertyData; that read records
 * state text overrides, which the fix methods then apply, so the read must come before the
 * captions are built.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import com.rennovio.cct.dataaccess.domain.core.AttrRef;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class SchedulePropRef {
    private final static Logger logger = Logger.getLogger(SchedulePropRef.class);

    //property type name to data type id
    private final static HashMap<String, String> typeMap = new HashMap<String, String>();

    static {
        // Maps property type names to numeric type codes stored as strings, which
        // setScheduleAttributes parses back with Integer.parseInt. A name missing from the map
        // gives a null lookup, and loadCaptions and the class 1023 branch use containsKey as a
        // filter on it.
        typeMap.put("enum", Integer.toString(1));
        typeMap.put("boolean", Integer.toString(0));
        typeMap.put("double", Integer.toString(3));
        typeMap.put("float", Integer.toString(2));
        typeMap.put("long", Integer.toString(4));
        typeMap.put("short", Integer.toString(5));
        typeMap.put("unsignedShort", Integer.toString(8));
        typeMap.put("unsignedLong", Integer.toString(7));
        typeMap.put("unsignedByte", Integer.toString(6));
        typeMap.put("numeric", Integer.toString(9));
    }

    /**
     * updateClassId maps negative class ids, and the ids 336 and 359, to this marker.
     */
    public static final int NO_CLASS_ID = -1;
    private boolean isMaster;
    private int classId = NO_CLASS_ID;
    private int devClassId = NO_CLASS_ID;
    /**
     * names, ids and types are parallel arrays indexed together, and index selects the current
     * entry; index stays -1 until setScheduleAttributes fills them.
     */
    private String[] names;
    private Integer[] ids;
    private int[] types;
    /**
     * Set by loadPropertyCaptions, but replaced by types[index] whenever getType runs while the
     * arrays exist.
     */
    private int type = ScheduleConstants.TYPE_NONE;
    private int index = -1;
    private ArrayList<String> captionList;
    private AttrRef attrRef;
    private String statusLog = ResourceManager.getInstance()
            .getString("schedule.DefaultStatusLog");
    /**
     * For boolean and enum properties this is the enum set the captions come from; for fixed-width
     * numeric types it holds the unit value instead; it is -1 when neither applies.
     */
    private int enumSetId = -1;
    private int enumSetSize = -1;

    private static final String UNKNOWN_BACNET_STRING = "???";

    /**
     * loadAllProperties sets this false first and true once a property list is present;
     * loadCaptions only ever sets it true.
     */
    private boolean isAccessible = true;
    private Collection<ViewProperty> attrList;
	/**
	 * Override texts captured by getPropertyData: redirectedStateText replaces enum caption texts,
	 * and the two strings replace the two boolean captions only when both are non-empty.
	 */
	private Data redirectedStateText;
    private String inActiveFalseString;
    private String activeTrueString;
    
    /**
     * Constructor.
     */
    public SchedulePropRef() {
        attrRef = new AttrRef();
    }

    public SchedulePropRef(String bacoid, String attrID, String devBacoid,
            int devClassId, Collection<ViewProperty> attrList) {
        isMaster = false;
        attrRef = new AttrRef();
        // attrID must be a decimal integer, since Integer.valueOf throws NumberFormatException
        // otherwise.
        attrRef.setContent(attrID);
        attrRef.setId(Integer.valueOf(attrID));
        attrRef.setBACoid(bacoid);
        attrRef.setDevBACoid(devBacoid);
        attrRef.setName(DictionaryUtil.getAttributeNameDuplicate(attrRef
                .getId()));
        this.attrList = attrList;
        // devClassId is set before setScheduleAttributes because that method filters the property
        // list differently for device class 1023.
        setDevClassId(devClassId);
        setScheduleAttributes();
    }

    public SchedulePropRef(AttrRef atRef, Collection<ViewProperty> attrList) {
        // The given AttrRef is kept, not copied, so the name set below also changes the caller's
        // object; the id arrays stay null until setScheduleAttributes is called.
        this.attrRef = atRef;
        this.attrList = attrList;
        this.attrRef.setName(DictionaryUtil
                .getAttributeNameDuplicate(attrRef.getId()));
    }

    public void setMaster(boolean master) {
        this.isMaster = master;
    }

    public boolean isMaster() {
        return isMaster;
    }

    /**
     * Once the id arrays are built, the type comes from the selected entry and is cached in type;
     * otherwise the code last set by loadPropertyCaptions is returned.
     */
    public int getType() {
        if (types != null) {
            type = types[index];
        }
        return type;
    }

    public String getScheduledAttributeName() {
        return this.attrRef.getName();
    }

    public String getStatusLog() {
        return statusLog;
    }

    public int getclassId() {
        return classId;
    }

    public int getDevClassId() {
        return devClassId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setDevClassId(int devClassId) {
        this.devClassId = devClassId;
    }

    public String getReference() {
        return this.attrRef.getContent();
    }

    public void setScheduledAttributeName(String name) {
        // Matches names case-insensitively; the first match moves index and rewrites the AttrRef
        // id and name. An unknown name, or a call before setScheduleAttributes, changes nothing.
        if (this.ids != null) {
            for (int i = 0; i < this.ids.length; i++) {
                if ((names[i] != null) && (names[i].equalsIgnoreCase(name))) {
                    this.index = i;
                    this.attrRef.setId(ids[index]);
                    this.attrRef.setName(name);
                    return;
                }
            }

        }
    }

    public ArrayList<String> getCaptions() {
        // If attrList is null or no property matches, captionList stays null and is returned as
        // null, and the next call tries loading again.
        if (captionList == null) {
            loadCaptions();
        }
        return this.captionList;
    }

    /**
     * The resulting classId becomes the id of the BACoid that getPropertyData resolves, so
     * clearing it here changes which object reference is looked up.
     */
    public void updateClassId() {
        if (classId < 0) {
            classId = NO_CLASS_ID;
        }
        else if ((classId == 336) || (classId == 359)) {
            classId = NO_CLASS_ID;
        }
    }

    public void setScheduleAttributes() {
        Collection<ViewProperty> propList = this.attrList;
        int k = 0;
        // The arrays are sized to the whole list even when class 1023 filtering keeps fewer
        // entries, and k counts the kept ones. Example: types enum, string, float give ids [a, c,
        // null] and types [1, 2, 0], because string is not in typeMap.
        int size =  propList == null ? 0 : propList.size();
        if ( size > 0) {
            this.ids = new Integer[size];
            this.names = new String[size];
            this.types = new int[size];
            Iterator<ViewProperty> itr = propList.iterator();
            for (int i = 0; i < size; i++) {
                ViewProperty curProp = itr.next();
                if (this.devClassId == 1023) {
                    if (typeMap.containsKey(curProp.getType())) {
                        Integer id = curProp.getId();
                        ids[k] = id;
                        names[k] = DictionaryUtil
                                .getAttributeNameDuplicate(id);
                        types[k] = Integer.parseInt(typeMap.get(curProp
                                .getType()));
                        k++;
                    }
                } else {
                    Integer id = curProp.getId();
                    ids[k] = id;
                    names[k] = DictionaryUtil.getAttributeNameDuplicate(id);
                    // Outside class 1023 every property is kept; a type missing from typeMap makes
                    // parseInt(null) throw, and that entry becomes TYPE_NONE.
                    try {
                        types[k] = Integer.parseInt(typeMap.get(curProp
                                .getType()));
                    } catch (Exception ee) {
                        types[k] = ScheduleConstants.TYPE_NONE;
                    }
                    k++;
                }
            }
            // index defaults to the first entry and moves to the entry whose id equals the AttrRef
            // id; the null check skips the unfilled tail left by filtering.
            this.index = 0;
            Integer curId = this.attrRef.getId();
            if (curId != null) {
                for ( int j = 0; j < ids.length; j++) {
                    if ((ids[j] != null) && (ids[j].intValue() == curId.intValue())) {
                        this.index = j;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Builds the captions of an enum set as "index.text" entries. When size is
     * positive, only members with an index below size are included.
     * @param enumSetId The enum set id.
     * @param size The maximum number of members, or a non-positive value for all.
     * @return The list of captions.
     */

    private ArrayList<String> getAttributeList(int enumSetId, int size) {
        // Every key must parse as an integer or NumberFormatException propagates, and the order
        // follows getSortedKeyList. The leading index is what the fix methods keep when they swap
        // in new text. Example: keys 0, 1, 2 with size 2 yield captions for 0 and 1 only.
        EnumDictionary enumDict = DictionaryUtil.getEnumDictionary(enumSetId);
        List<String> keys = enumDict.getSortedKeyList();
        ArrayList<String> attributeList = new ArrayList<String>(enumDict.size());
        for (int i = 0; i < enumDict.size(); i++) {
            int index = Integer.parseInt(keys.get(i));
            if ((size > 0) && (index < size)) {
                attributeList.add(index + "." + enumDict.getUnCheckedStringValue(index));
            } else if (size <= 0) {
                attributeList.add(index + "." + enumDict.getUnCheckedStringValue(index));
            }
        }
        return attributeList;
    }

    /**
     * Falls back from the item name to the AttrRef content and then to getBacnetString, treating
     * null and empty alike.
     */
    public String getItemName() {
        String name = attrRef.getItemName();
        if (name == null || name.length() <= 0) {
            name = attrRef.getContent();
            if (name == null || name.length() <= 0) {
                name = getBacnetString();
            }
        }
        return name;
    }

    public String getBacnetString() {
        // The result is the device BACoid, the object BACoid and the address joined by spaces,
        // with each missing part shown as "???"; for example, all three null gives "??? ??? ???".
        String devBACoid = attrRef.getDevBACoid() == null ? UNKNOWN_BACNET_STRING : attrRef.getDevBACoid();
        String BACoid  = attrRef.getBACoid();
        if (BACoid != null) {
        	try {
                // A value of exactly two colon-separated parts has its leading number replaced by
                // the item value of enum set 508 when one exists; a non-numeric first part throws,
                // and the raw value is restored.
                String[] bacoidParts = BACoid.split(":");
                if (bacoidParts.length == 2) {
                    int bacoidClassID = Integer.parseInt(bacoidParts[0]);
                    String bacoidClassName = DictionaryUtil.getEnumItemValue(508, bacoidClassID);
                    if (bacoidClassName != null) {
                        BACoid = bacoidClassName + ":" + bacoidParts[1];
                    }
                }
			} catch (Exception e) {
				BACoid = attrRef.getBACoid();
			}
        } else {
            BACoid =  UNKNOWN_BACNET_STRING;
        }
        String address = attrRef.getAddress() == null ? UNKNOWN_BACNET_STRING : attrRef.getAddress();
        StringBuilder sb = new StringBuilder();
        sb.append(devBACoid).append(" ").append(BACoid).append(" ").append(address);
        return sb.toString();
    }

    /**
     * @return The scheduled attr ref.
     */
    public AttrRef getScheduledAttrRef() {
        return attrRef;
    }

    public void setItemName(String itemName) {
        this.attrRef.setItemName(itemName);
    }

    public void setStatusLog(String statusLog) {
        // A null is ignored, so the resource default or the last value set stays.
        if (statusLog != null) {
            this.statusLog = statusLog;
        }
    }

    public void setAttrList(Collection<ViewProperty> attrList) {
        this.attrList = attrList;
    }

    public boolean isAccessible() {
        return isAccessible;
    }

    /**
     * Loads only the property whose id equals the AttrRef id and whose type is in typeMap, and
     * only when the dictionary gives it a non-empty name; the first such property wins.
     */
    public void loadCaptions() {
        Collection<ViewProperty> props = this.attrList;
        if ( props == null) {
            return;
        }
        this.isAccessible = true;
        Iterator<ViewProperty> itr = props.iterator();
        while (itr.hasNext()) {
            ViewProperty p = itr.next();
            if (typeMap.containsKey(p.getType())) {
                if (this.attrRef.getId().intValue() == p.getId().intValue()) {
                    String label = DictionaryUtil.getAttributeNameDuplicate(this.attrRef.getId());
                    if ((label != null) && (!label.equals(""))) {
                        this.attrRef.setName(label);
                        loadPropertyCaptions(p);
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * Each loadPropertyCaptions call overwrites type, enumSetId, enumSetSize and captionList, so
     * after the loop they describe the last property that set them.
     */
    public void loadAllProperties() {
        this.isAccessible = false;

        Collection<ViewProperty> props = attrList;
        if ( props == null) {
            //Assume a property is not accessible if its list of properties cannot be obtained.
            return;
        }

        this.isAccessible = true;
        Iterator<ViewProperty> itr = props.iterator();
        while (itr.hasNext()) {
            ViewProperty p = itr.next();
            loadPropertyCaptions(p);
        }
    }

    
	private void fixBooleanCaptionList() {
		// captionList must hold at least two entries, false at index 0 and true at 1, as the
		// boolean branches build them. Example: "0.x" with inactive text "Closed" becomes
		// "0.Closed".
		if(inActiveFalseString != null && activeTrueString != null && !inActiveFalseString.isEmpty() && !activeTrueString.isEmpty()) {
			String falseString = captionList.get(0).toString();
			String trueString = captionList.get(1).toString();
			captionList.set(0,
					falseString.substring(0, falseString.indexOf(".")) + "." + inActiveFalseString);
			captionList.set(1,
					trueString.substring(0, trueString.indexOf(".")) + "." + activeTrueString);
		}
	}
	
	private void fixEnumCaptionList() {
		// Applies only when an override was read and DictionaryUtil reports the set as editable.
		// The listof branch covers the pair built in getPropertyData and a property 110 value with
		// a non-nil listof; a property 110 value without a listof is read through getList. Each
		// caption keeps its member index and takes the override text at the same position.
		if(redirectedStateText != null && DictionaryUtil.isEditableEnumSet(enumSetId)) {
			if(redirectedStateText.getListof() != null) {
				DomainString[] values = (DomainString[]) redirectedStateText.getListof().getCurValue();
				for(int i=0; i<values.length; i++) {
					String value = captionList.get(i).toString();
					String memberId = value.substring(0, value.indexOf("."));
					captionList.set(i,  memberId + "." + values[i].getString());
				}
				
			} else {
				List<ListElement> list = redirectedStateText.getList().getListElement();
				for(int i=0; i<list.size(); i++) {
					String value = captionList.get(i).toString();
					String memberId = value.substring(0, value.indexOf("."));
					captionList.set(i,  memberId + "." + list.get(i).getString().getString());
				}
				
			}
		}
	}

	private void loadPropertyCaptions(ViewProperty p) {
		try {
			// When getPropertyData returns null because the object reference was not resolved, the
			// type comes from the declared type name, compared case-insensitively, and the
			// captions come from the property metadata.
			Data data = getPropertyData(p.getId());
			if (data == null) {
				//
				// No property data is available; use the property datatype to
				// provide the information required to display the property.
				//
				if (p.getType().equalsIgnoreCase("boolean")) {
					type = ScheduleConstants.TYPE_BOOLEAN;
				} else if (p.getType().equalsIgnoreCase("enum")) {
					type = ScheduleConstants.TYPE_ENUM;
				} else if (p.getType().equalsIgnoreCase("float")) {
					type = ScheduleConstants.TYPE_FLOAT;
				} else if (p.getType().equalsIgnoreCase("double")) {
					type = ScheduleConstants.TYPE_DOUBLE;
				} else if (p.getType().equalsIgnoreCase("long")) {
					type = ScheduleConstants.TYPE_LONG;
				} else if (p.getType().equalsIgnoreCase("short")) {
					type = ScheduleConstants.TYPE_SHORT;
				} else if (p.getType().equalsIgnoreCase("unsignedLong")) {
					type = ScheduleConstants.TYPE_ULONG;
				} else if (p.getType().equalsIgnoreCase("unsignedShort")) {
					type = ScheduleConstants.TYPE_USHORT;
				} else if (p.getType().equalsIgnoreCase("unsignedByte")) {
					type = ScheduleConstants.TYPE_UBYTE;
				} else if (p.getType().equalsIgnoreCase("numeric")) {
					type = ScheduleConstants.TYPE_NUMERIC;
				} else {
					type = ScheduleConstants.TYPE_NONE;
				}
				// Reset before the switch, so types without an enum set or unit end at -1.
				enumSetId = -1;
				int enumSize = -1;
				switch (type) {
				case 0:
					// Builds two captions from enum set 90, then applies any inactive/active
					// override recorded by an earlier boolean read.
					enumSetId = 90;
					enumSize = 2;
					captionList = getAttributeList(90, enumSize);
					fixBooleanCaptionList();
					enumSetSize = enumSize;
					break;
	
				case 1:
					// The enum set and the optional size come from the property's enum metadata; a
					// null size means all members are included.
					Integer enumSet = Integer.valueOf(p.getUniqueProp().getEnumProp().getSet());
					if (enumSet == null) {
						logger.debug("enum set data not available for property " + p.getId());
						return;
					}
					enumSetId = enumSet.intValue();
					String sizeStr = p.getUniqueProp().getEnumProp().getSize() ;
					enumSize = sizeStr != null ? Integer.parseInt(sizeStr) : -1;
					enumSetSize = enumSize;
					captionList = getAttributeList(enumSet, enumSize);
					fixEnumCaptionList();
					break;
					
				case 2:
				case 3:
				case 4:
				case 5:
				case 7:
				case 8:
				case 6:
					// Takes the unit value from the numeric metadata when it is present; otherwise
					// enumSetId stays -1.
					if (p.getUniqueProp() != null) {
						if (p.getUniqueProp().getNumericProp() != null) {
							if (p.getUniqueProp().getNumericProp().getUnit() != null) {
								this.enumSetId = p
										.getUniqueProp()
										.getNumericProp().getUnit().getValue();
							}
						}
					}
					break;
				}
	
				return;
			} else {
				// The value that was read is attached to the property, and the type is then taken
				// from the first non-null value field, in the order below.
				p.setData(data);
			}
			if (data.getBooleanVal() != null) {
				type = ScheduleConstants.TYPE_BOOLEAN;
			} else if (data.getEnum() != null) {
				type = ScheduleConstants.TYPE_ENUM;
			} else if (data.getFloatVal() != null) {
				type = ScheduleConstants.TYPE_FLOAT;
			} else if (data.getDoubleVal() != null) {
				type = ScheduleConstants.TYPE_DOUBLE;
			} else if (data.getLongVal() != null) {
				type = ScheduleConstants.TYPE_LONG;
			} else if (data.getShortVal() != null) {
				type = ScheduleConstants.TYPE_SHORT;
			} else if (data.getUnsignedLong() != null) {
				type = ScheduleConstants.TYPE_ULONG;
			} else if (data.getUnsignedShort() != null) {
				type = ScheduleConstants.TYPE_USHORT;
			} else if (data.getUnsignedByte() != null) {
				type = ScheduleConstants.TYPE_UBYTE;
			} else if (data.getNumeric() != null) {
				type = ScheduleConstants.TYPE_NUMERIC;
			} else {
				type = ScheduleConstants.TYPE_NONE;
			}
	
			enumSetId = -1;
			int enumSize = -1;
			switch (type) {
			case 0:
				enumSetId = 90;
				enumSize = 2;
				captionList = getAttributeList(90, enumSize);
				enumSetSize = enumSize;
				fixBooleanCaptionList();
				break;
	
			case 1:
				Integer enumSet = null;
				// The enum set comes from the object's STATES_TEXT_PROPERTY. If that read reports
				// an error, the branch only logs, and captionList keeps its previous value.
				data = getPropertyData(ScheduleConstants.STATES_TEXT_PROPERTY);
				if (data.getError() == null) {
					enumSet = Integer.valueOf(data.getEnum().getContent());
					// Class 5 with enum set 0 uses enum set 6 instead
					if ((getclassId() == 5) && (enumSet.intValue() == 0)) {
						enumSet = new Integer("6");
					}
	
					enumSetId  = enumSet.intValue();
					// The size still comes from the property metadata, even though the set comes
					// from the live read.
					String sizeStr = p.getUniqueProp().getEnumProp().getSize() ;
					enumSize = sizeStr != null ? Integer.parseInt(sizeStr) : -1;
					enumSetSize = enumSize;
					captionList = getAttributeList(enumSet, enumSize);
					fixEnumCaptionList();
				} else {
					logger.debug("enum set data not available for property " + p.getId());
				}
				break;
				
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 6:
				if (p.getUniqueProp() != null && p.getUniqueProp().getNumericProp() != null
						&& p.getUniqueProp().getNumericProp().getUnit() != null) {
					// Unit metadata is preferred. The fallback read must return an enum whose
					// content parses as an integer; otherwise the exception is logged by the catch
					// below.
					this.enumSetId = p
							.getUniqueProp()
							.getNumericProp().getUnit().getValue();
				} else {
					// Fall back to the units property of the object
					data = getPropertyData(117);
					this.enumSetId = Integer.valueOf(data.getEnum()
							.getContent());
				}
				break;
			// Leaves enumSetId at -1.
			case 9:
				break;
			}
		}
		catch (Exception ex) {
			// Any exception, including parse failures and missing metadata, is logged and leaves
			// the fields as far as they had been set.
			logger.error("Unable to load schedule property captions", ex);
		}
	}

    /**
     * Returns the enum set id for boolean or enum captions, the unit value for numeric types, or
     * -1.
     */
    public int getEnumSetId() {
        return enumSetId;
    }

    /**
     * Returns 2 for boolean, the metadata size or -1 for enum, and otherwise the last value set.
     */
    public int getEnumSetSize() {
        return enumSetSize;
    }

    private Data getPropertyData(int propId) {
        // The object is resolved from classId and the AttrRef BACoid; with no reference, null is
        // returned and no override state is touched.
        BACoid objectBACoid = new BACoid();
        objectBACoid.setId(getclassId());
        objectBACoid.setContent(attrRef.getBACoid());
        String objref = SystemNodeCollection.getInstance()
                .getReferenceFromBACoid(objectBACoid);
        if (objref == null) {
            return null;
        }
        String propStr = Integer.toString(propId);
        Data propertyData = ServiceUtil.readPropertyValue(objref, propStr);
        
        //Check for state text override
		SystemNode node= SystemNodeCollection.getInstance()
				.getSystemNodeFromBACoid(objectBACoid);
		// Without a system node, the value is returned as read and no override is refreshed.
		if(node == null) {
			return propertyData;
		}
		// For enum values of properties 85, 3113 and 3376, classes with state text support take
		// property 110 as the override unless its listof is nil. Other classes with
		// inactive/active text support get a two-entry list, built only when both texts are
		// non-empty. redirectedStateText is only reassigned for these three ids.
		if (propertyData != null && propertyData.getEnum() != null) {
			if (ServiceUtil.supportsStateTextAttribute(node.getClassId())
					&& (propId == 85 || propId == 3113 || propId == 3376)) {
				redirectedStateText = null;
				Data value = ServiceUtil.readPropertyValue(objref, String.valueOf(110));
				if(value != null && (value.getListof() == null || !value.getListof().isNil())) {
					redirectedStateText = value;
				}
			}
			else if (ServiceUtil.supportsInactiveActiveAttribute(node.getClassId())
					&& (propId == 85 || propId == 3113 || propId == 3376)) {
				redirectedStateText = null;
				Data inActiveTextProperty = ServiceUtil.readPropertyValue(objref, String.valueOf(46));
				Data activeTextProperty = ServiceUtil.readPropertyValue(objref, String.valueOf(4));
				String inActiveText = "";
				String activeText = "";
				if (activeTextProperty != null && activeTextProperty.getError() == null && activeTextProperty.getString().getNil() == null && !activeTextProperty.getString().getString().isEmpty()) {
					activeText = activeTextProperty.getString().getString();
				} 
				if (inActiveTextProperty != null && inActiveTextProperty.getError() == null && inActiveTextProperty.getString().getNil() == null && !inActiveTextProperty.getString().getString().isEmpty()) {
					inActiveText = inActiveTextProperty.getString().getString();
				}
				if(!inActiveText.isEmpty() && !activeText.isEmpty()) {
					Data data = new Data();
					ValueList textValues = new ValueList();
					// Index 0 holds the inactive text and index 1 the active text, matching the
					// order in which fixEnumCaptionList walks the captions.
					DomainString[] values = new DomainString[2];
					DomainString v1 = new DomainString();
					v1.setString(inActiveText);
					values[0] = v1;
					DomainString v2 = new DomainString();
					v2.setString(activeText);
					values[1] = v2;
					textValues.setCurValue(values);
					data.setListof(textValues);
					redirectedStateText = data;
				}
			}
			
		}
		else if (propertyData != null && propertyData.getBooleanVal() != null) {
			// For boolean values, both strings are cleared and then refilled separately from
			// properties 46 and 4; fixBooleanCaptionList applies them only when both are set.
			if (ServiceUtil.supportsInactiveActiveAttribute(node.getClassId()) && (propId == 85 || propId == 3113 || propId == 3376)) {
				activeTrueString = null;
				inActiveFalseString = null;
				Data inActiveTextProperty = ServiceUtil.readPropertyValue(objref, String.valueOf(46));
				Data activeTextProperty = ServiceUtil.readPropertyValue(objref, String.valueOf(4));
				if (activeTextProperty != null && activeTextProperty.getError() == null && activeTextProperty.getString().getNil() == null && !activeTextProperty.getString().getString().isEmpty()) {
					activeTrueString = activeTextProperty.getString().getString();
				} 
				if (inActiveTextProperty != null && inActiveTextProperty.getError() == null && inActiveTextProperty.getString().getNil() == null && !inActiveTextProperty.getString().getString().isEmpty()) {
					inActiveFalseString = inActiveTextProperty.getString().getString();
				}
			}
		}
        return propertyData;
    }
}
