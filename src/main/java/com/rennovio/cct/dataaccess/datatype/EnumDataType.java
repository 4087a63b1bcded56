/*
 * Presents a Data element's enum value (a member key stored as text, plus a nil flag and a set id)
 * as a list of selectable Options, and keeps it in step with related properties. getSet picks the
 * active set from the enum itself, from the enum prop's fixed set, or from another property's
 * current selection in the shared prop map. fillOptions turns the matching global or local
 * dictionary into the cached option list. An optional state-text mode shows strings from another
 * Data's list, indexed by member number. Both setData methods write the domain enum, republish it
 * into the prop map, recompute the modified flag and fire a change event.
 */
package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.Dictionary;
import com.rennovio.cct.dataaccess.domain.core.DomainString;
import com.rennovio.cct.dataaccess.domain.core.EnumProp;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.TTag;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.dictionary.MultistateSetSize;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.type.CaseInsensitiveOptionCompare;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class EnumDataType extends AbstractDataType {
    /**
     * Sentinel for content that is null or empty; getEnumItem returns it in that case.
     */
    private static final int DEFAULT_ENUM_MEMBER_ID = -1;
    /**
     * When the resolved set and the member are both -1, getData and getOptionData skip the
     * dictionary lookup and keep the previous selectedItemString.
     */
    private static final int DEFAULT_ENUM_SET_ID = -1;
    private static final String NONE_STRING = "";
    /**
     * Its value is null; setData(Option) treats an option equal to it as a request to mark the
     * enum nil.
     */
    private static final Option NONE_OPTION = new Option(NONE_STRING, null);
    /**
     * Prop map key whose value is parsed as the minimum number of states a member's set must have
     * in the multistate states-text category.
     */
    private static final int NUMBER_OF_STATES_ATTR = 74;
    private static final Comparator<Option> CASE_INSENSITIVE_COMPARATOR = new CaseInsensitiveOptionCompare();
    private static final Logger LOGGER = Logger.getLogger(EnumDataType.class);

    /**
     * Gives the set size for a member key; fillOptions and isValid compare it with the minimum
     * from the prop map.
     */
    private MultistateSetSize multistateSetSize;
    /**
     * Built by updateOptionsCache, or lazily by the setData methods when it is empty; clones share
     * the same array.
     */
    private Option[] optionsCache = null;
    /**
     * Written by getData and getOptionData and read by isValid, so validity reflects the text
     * found by the last of those calls.
     */
    private String selectedItemString;

    /**
     * When true, getData, getOptionData, getOptions and setData(String) use stateTextOptions,
     * whose index equals the member number.
     */
    private boolean isRedirectedStateTextAttribute = false;
    private Data stateTextAttribute = null;
    private Option[] stateTextOptions = null;

    /**
     * The set that was active when state texts were applied; checkAndUpdateData keeps state-text
     * mode only while the current set equals it.
     */
    private Integer stateTextSet;
    /**
     * The set seen by the previous checkAndUpdateData call, so that the member re-check runs only
     * when the set has changed.
     */
    private Integer lastSet;

    /** Constructor. */
    public EnumDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap) throws InvalidPropertyException {
        super(newData, newPropMap);
        // Looked up once per instance, before the default member is chosen below.
        multistateSetSize = ServiceFactory.getInstance().getDictionaryService().getMultistateSetSize();

        // if there wasn't a value in CCT
        if (getDomainData().getEnum().getContent() == null && isValueRequired()) {
            // The default member is the first sorted key, so the set's or the local dictionary
            // must hold at least one key.
            EnumDictionary dictionary = getSet() == null ? getEnumDictionary()
                    : DictionaryUtil.getEnumDictionary(getSet().intValue());
            // set the value to the first key
            getDomainData().getEnum().setContent(dictionary.getSortedKeyList().get(0));
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("  Cloning EnumDataType..." + this);
        }
        // The clone is given the same options array reference, so a later rebuild on either object
        // replaces its own field without touching the other's array.
        EnumDataType clone = (EnumDataType) super.clone();
        if (null != this.optionsCache) {
            clone.optionsCache = this.optionsCache;
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("  DONE Cloning EnumDataType..." + this);
        }
        return clone;
    }

    /**
     * Returns the text for the current member. A nil enum gives "". With no set and no local
     * dictionary, the raw content comes back unparsed. Otherwise the text is looked up in the
     * local dictionary or in the set's dictionary, falling back to the enum's own text when the
     * lookup yields null.
     */
    @Override
    public String getData() {

        // Special case to handle if no valid option is available for a given selection
        if (getDomainData().getEnum().getNil() != null
                && getDomainData().getEnum().isNil()) {
            return NONE_STRING;
        }

        if (getSet() == null && getDictionary() == null) {
            LOGGER.debug("SET IS NULL");
            return getDomainData().getEnum().getContent();
        }
        int enumItem = getEnumItem();

        if (getSet() == null) {

            selectedItemString = getEnumDictionary().getCheckedStringValue(enumItem);
        } else if (DEFAULT_ENUM_SET_ID != getSet().intValue() || DEFAULT_ENUM_MEMBER_ID != enumItem) {

            selectedItemString = getEnumDictionary((getSet())).getCheckedStringValue(enumItem);
        }

        // In state-text mode the member number indexes stateTextOptions. For example, content "3"
        // with only two state texts is out of range, so the content is rewritten to "0" and entry
        // 0 is returned, without the modified flag or change event that setData applies.
        if (isRedirectedStateTextAttribute && stateTextOptions != null) {
            try {
                return stateTextOptions[enumItem].getDisplayValue();
            } catch (ArrayIndexOutOfBoundsException e) {
                getDomainData().getEnum().setContent("0");
                return stateTextOptions[getEnumItem()].getDisplayValue();
            }
        }

        return selectedItemString == null ? getDomainData().getEnum().getText() : selectedItemString;
    }

    /**
     * Same resolution as getData, but returns an Option carrying the member number. Unlike
     * getData, the content is parsed before the no-set check, so non-numeric content throws
     * NumberFormatException here.
     */
    @Override
    public Option getOptionData() {

        // Special case to handle if no valid option is available for a given selection
        if (getDomainData().getEnum().getNil() != null
                && getDomainData().getEnum().isNil()) {
            return NONE_OPTION;
        }

        int enumItem = getEnumItem();

        if (getSet() == null && getDictionary() == null) {
            LOGGER.debug("SET IS NULL");
            return new Option(getDomainData().getEnum().getContent(), enumItem);
        }

        if (getSet() == null) {

            selectedItemString = getEnumDictionary().getCheckedStringValue(enumItem);
        } else if (DEFAULT_ENUM_SET_ID != getSet().intValue() || DEFAULT_ENUM_MEMBER_ID != enumItem) {

            selectedItemString = getEnumDictionary((getSet())).getCheckedStringValue(enumItem);
        }

        if (isRedirectedStateTextAttribute && stateTextOptions != null) {
            try {
                return stateTextOptions[enumItem];
            } catch (ArrayIndexOutOfBoundsException e) {
                getDomainData().getEnum().setContent("0");
                return stateTextOptions[getEnumItem()];
            }
        }

        return new Option(selectedItemString == null ? getDomainData().getEnum().getText() : selectedItemString,
                enumItem);
    }

    @Override
    public String getFormatedData() {
        // In the schedule category a nil value is shown as the localized "schedule.Release" string
        // instead of the empty text.
        if (getCategory() == SCHEDULE_VALUES_CATEGORY && getDomainData().getEnum().getNil() != null
                && getDomainData().getEnum().isNil()) {
            return ResourceManager.getInstance().getString("schedule.Release");
        } else {
            return getData();
        }
    }

    @Override
    public String getDataItem() {
        if (getDomainData().getEnum() == null) {
            return null;
        } else {
            return getDomainData().getEnum().getContent();
        }
    }

    @Override
    public Object getDomainObject() {
        return getDomainData();
    }

    /**
     * In state-text mode the stored state-text array is returned as is; otherwise the option list
     * is rebuilt from the dictionary on every call.
     */
    @Override
    public Option[] getOptions() {
        // Update the option list in case the state text attributes had changed
        if (isRedirectedStateTextAttribute) {
            return this.stateTextOptions;
        } else {
            updateOptionsCache();
            return optionsCache;
        }
    }

    private void updateOptionsCache() {
        // Rebuild the optionsCache from the current set, or the local dictionary if no set
        Integer currentSet = getSet();
        if (null != currentSet) {// currently set set
            optionsCache = fillOptions(getEnumDictionary(currentSet.intValue()));
        } else {
            optionsCache = fillOptions(getEnumDictionary());
        }
    }

    /**
     * Validity is decided in stages. A nil schedule value is valid at once. Nil is otherwise valid
     * only when no value is required. A multistate member is invalid when the prop map's minimum
     * states exceed its set size, for example minimum "4" against size 3. A missing or not-found
     * text from the last getData call also makes it invalid.
     */
    @Override
    public boolean isValid() {
        boolean ret = true;

        if (getCategory() == SCHEDULE_VALUES_CATEGORY && getDomainData().getEnum().getNil() != null
                && getDomainData().getEnum().isNil()) {
            return true;
        }

        // Special case to handle if no valid option is available for a given selection
        if (getDomainData().getEnum().getNil() != null
                && getDomainData().getEnum().isNil()) {
            ret = !isValueRequired();
        }

        if (getCategory() == MULTISTATE_STATES_TEXT && getPropMap() != null && getDomainData().getEnum().getContent() != null) {
            // Need to discover which value is
            int keyVal = Integer.parseInt(getDomainData().getEnum().getContent());
            int size = multistateSetSize.getMultistateSetSize(keyVal);

            // Look for the associated properties Attribute
            RedirectedValue statesAttr = getPropMap().get(NUMBER_OF_STATES_ATTR);

            if (statesAttr != null) {
                int minSetSize = Integer.parseInt(statesAttr.getValue());
                if (minSetSize > size) {
                    ret = false;
                }
            } else {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Cannot determine 'number of states', list will be populated with full enum set.");
                }
            }
        }

        // A null text means getData or getOptionData has not yet resolved a dictionary text.
        if (selectedItemString == null || selectedItemString.endsWith(EnumDictionary.TEXT_NOT_FOUND)) {
            if ((selectedItemString == null) && (getCategory() != SCHEDULE_VALUES_CATEGORY)) {
                LOGGER.error("Invalid Enum Defintion");
            }
            ret = false;
        }

        return checkForValidityChange(ret);
    }

    /**
     * Maps display text to an Option and delegates to setData(Option); when nothing matches, the
     * null option makes it return false without changing anything.
     */
    @Override
    public boolean setData(String sData) {
        LOGGER.error(
                "setData(String ...) called on EnumDataType, this should use setData(Option ...) instead; sData="
                        + sData);

        if (sData == null) {
            return false;
        }
        // Only populate the optionsCache if it does not exist
        if (optionsCache == null || optionsCache.length == 0) {
            // With an empty cache and no resolvable set there is nothing to match against, even
            // when a local dictionary exists.
            if (getSet() == null) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("SET IS NULL, RETURNING FALSE FROM EnumDataType setData()");
                }
                return false;
            }
            optionsCache = fillOptions(getEnumDictionary((getSet())));
        }

        Option selectedOption = null;

        // If the state text attributes are available, try and get the matching Option
        // for the sData
        if (isRedirectedStateTextAttribute) {
            // Matches on the state text but takes the option at the same index in optionsCache.
            // This relies on the two arrays lining up; when a value isn't required, optionsCache
            // starts with NONE_OPTION at index 0.
            for (int i = 0; i < stateTextOptions.length; i++) {
                if (stateTextOptions[i].getDisplayValue().equals(sData)) {
                    selectedOption = optionsCache[i];
                    break;
                }
            }
        }

        // If option was found and option was none and required then override
        boolean isRedirectedOptionEqualToNone = selectedOption != null
                && selectedOption.getDisplayValue().equals(NONE_STRING);

        // Otherwise check if original data singular was none and required then override
        boolean isOnlyOriginalDataEqualToNone = selectedOption == null && sData.equals(NONE_STRING);

        // Use standard none option if the new data or active state text is none and
        // value is not required
        if ((isRedirectedOptionEqualToNone || isOnlyOriginalDataEqualToNone) && !isValueRequired()) {
            // An empty match, either through the state texts or with no match and sData equal to
            // "", becomes NONE_OPTION only when a value isn't required; a required value falls
            // through to the normal search.
            selectedOption = NONE_OPTION;
        }

        // option was not found from state text attributes, search the normal options
        // for the sData
        if (selectedOption == null) {
            for (Option option : optionsCache) {
                if (option.getDisplayValue().equals(sData)) {
                    selectedOption = option;
                    break;
                }
            }
        }

        return setData(selectedOption);
    }

    /**
     * Returns false for null, or for an empty cache with no set. Otherwise it writes nil or the
     * option's value into the domain enum, updates the prop map and modified flag, and fires a
     * change event.
     */
    @Override
    public boolean setData(Option sData) {
        if (sData == null) {
            return false;
        }
        // Only populate the optionsCache if it does not exist
        if (optionsCache == null || optionsCache.length == 0) {
            if (getSet() == null) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("SET IS NULL, RETURNING FALSE FROM EnumDataType setData()");
                }
                return false;
            }
            optionsCache = fillOptions(getEnumDictionary((getSet())));
        }

        // Special case to handle if no valid option is available for a given selection
        if (sData.equals(NONE_OPTION) && !isValueRequired()) {
            // Nil is recorded with the content cleared; getData then returns "" and getEnumItem
            // returns -1.
            getDomainData().getEnum().setNil(true);
            getDomainData().getEnum().setContent(null);

            setModified(checkModified());
            updatePropMapping();
            fireValueChangeEvent();
            return true;
        }
        // Setting nil to null rather than false leaves the nil element absent, which the getNil()
        // != null checks elsewhere treat as not nil.
        getDomainData().getEnum().setNil(null);
        // Use the sData content as the new enum member
        String content = sData.getValue().toString();
        getDomainData().getEnum().setContent(content);

        updatePropMapping();

        setModified(checkModified());
        fireValueChangeEvent();
        return true;
    }

    @Override
    protected boolean allowCategory(int category) {
        boolean retVal = false;
        // Only the category values 35, 39, 45 and 70 are accepted; any other value is rejected.
        switch (category) {
            case 35:
            case 39:
            case 45:
            case 70:
                retVal = true;
                break;
        }

        return retVal;
    }

    @Override
    protected void updatePropMapping() {
        Map<Integer, RedirectedValue> propMap = getPropMap();
        if (null != propMap) {
            Integer propId = getPropertyId();
            // Replaces this property's entry with a fresh snapshot of the current member, which
            // getSet of other enums reads when their set is redirected to this property id.
            propMap.put(propId, new EnumRedirectedValue(this));
        }
    }

    @Override
    String getDataTypeDescription() {
        return "enum type";
    }

    @Override
    boolean validateDataType(Data data) {
        return (data.getEnum() != null);
    }

    /**
     * Builds the option list from a dictionary. NONE_OPTION comes first when a value isn't
     * required, and null yields an empty array. Keys are walked in sorted order, bounded by both
     * the dictionary size and the key count.
     */
    private Option[] fillOptions(EnumDictionary dict) {
        if (null == dict) {
            return new Option[0];
        }
        List<Option> tmpOptions = new ArrayList<Option>();
        List<String> keys = dict.getSortedKeyList();

        // Add the none option if not required
        if (!isValueRequired()) {
            tmpOptions.add(NONE_OPTION);
        }

        boolean numOfStatesFound = true;

        for (int i = 0; (i < dict.size()) && (i < keys.size()); i++) {
            String key = keys.get(i);
            int keyVal = Integer.parseInt(key);
            // Keys at or above the size limit are dropped; a size of 4 keeps keys 0 to 3.
            if (getSize() == null || keyVal < getSize().intValue()) {
                // Restrict members by the number of states of a Multi-State object
                if ((getCategory() == MULTISTATE_STATES_TEXT) && (getPropMap() != null)) {
                    // Stays -1 when the prop map lacks the states attribute, so the comparison
                    // below admits the member unless its set size is below -1, giving the full
                    // set.
                    int minSetSize = -1;

                    int size = multistateSetSize.getMultistateSetSize(keyVal);

                    // Look for the associated properties Attribute
                    RedirectedValue numOfStates = getPropMap().get(NUMBER_OF_STATES_ATTR);

                    if (numOfStates != null) {
                        minSetSize = Integer.parseInt(numOfStates.getValue());
                    } else {
                        numOfStatesFound = false;
                    }

                    if (minSetSize <= size) {
                        String option = dict.getDictionaryEntries().get(key).trim().intern();
                        // Multistate members also pass through this inclusion check on their
                        // trimmed text before being offered.
                        if (DialogUtils.isSetMemberIncluded(option)) {
                            tmpOptions.add(new Option(option, Integer.valueOf(keyVal)));
                        }
                    }
                } else {
                    tmpOptions.add(new Option(dict.getDictionaryEntries().get(key).trim().intern(),
                            Integer.valueOf(keyVal)));
                }
            }
        }
        if ((!numOfStatesFound) && (LOGGER.isDebugEnabled())) {
            LOGGER.debug("Cannot determine 'number of states', list will be populated with full enum set.");
        }
        // only sort the list if it needs to be sorted
        if (dict.needsSorting()) {
            Collections.sort(tmpOptions, CASE_INSENSITIVE_COMPARATOR);
        }
        Option[] options = new Option[tmpOptions.size()];

        return tmpOptions.toArray(options);

    }

    /**
     * The local dictionary carried by the unique prop's enum prop, or null when either is absent.
     */
    private Dictionary getDictionary() {
        if (getDomainData().getUniqueProp() != null && getDomainData().getUniqueProp().getEnumProp() != null) {
            return getDomainData().getUniqueProp().getEnumProp().getDictionary();
        } else {
            return null;
        }
    }

    /**
     * Builds an enum dictionary from the local tags, id to text; callers must ensure
     * getDictionary() isn't null.
     */
    private EnumDictionary getEnumDictionary() {
        Collection<TTag> ttags = getDictionary().getTTags();
        Map<String, String> map = new HashMap<String, String>(ttags.size());
        for (TTag item : ttags) {
            map.put(item.getId(), item.getContent());
        }
        // apply it to a new dictionary local to this object
        return DictionaryUtil.getEnumDictionary(map);
    }

    /**
     * Without a local dictionary the global set is used. With one, tag ids that have no content
     * are passed in the list, separately from the id-to-text map.
     */
    private EnumDictionary getEnumDictionary(int setId) {
        if (getDictionary() == null) {
            // create a dictionary from the globals
            return DictionaryUtil.getEnumDictionary(setId);
        } else {
            // create a dictionary using the local dictionary
            Collection<TTag> ttags = getDictionary().getTTags();
            List<String> list = new ArrayList<String>(ttags.size());
            Map<String, String> map = new HashMap<String, String>(ttags.size());

            for (TTag item : ttags) {

                if (item.getContent() == null) {
                    list.add(item.getId());
                } else {
                    map.put(item.getId(), item.getContent());
                }
            }
            // apply it to a new dictionary local to this object
            return DictionaryUtil.getEnumDictionary(setId, list, map);
        }
    }

    /**
     * Non-numeric content throws NumberFormatException.
     */
    private int getEnumItem() {
        String content = getDomainData().getEnum().getContent();
        if (content != null && !content.isEmpty()) {
            return Integer.parseInt(content);
        } else {
            return DEFAULT_ENUM_MEMBER_ID;
        }
    }

    private EnumProp getEnumProp() {
        if (getDomainData().getUniqueProp() == null) {
            return null;
        } else {
            return getDomainData().getUniqueProp().getEnumProp();
        }
    }

    /**
     * The id of the property whose selection chooses this enum's set, or null when there is no
     * enum prop, the category ignores the unique prop, or no set property is named.
     */
    public Integer getRedirectedSetPropertyId() {
        EnumProp enumProp = getEnumProp();
        if (enumProp == null || getCategory() == IGNORE_UNIQUE_PROP_ENUM_SET_CATEGORY) {
            return null;
        }

        String setPropId = enumProp.getSetPropId();

        return setPropId == null ? null : Integer.valueOf(setPropId);
    }

    /**
     * checkAndUpdateData will change the member to a valid enum item if the
     * currently selected member is not part of the current set.
     */
    public void checkAndUpdateData() {
        // Call this after related properties change. It runs only when the resolved set differs
        // from the previous call's and is not the (-1, -1) pair.
        Integer currentSet = getSet();

        if (currentSet == null) {
            lastSet = null;
            return;
        }

        int currentEnumItem = getEnumItem();

        if ((DEFAULT_ENUM_SET_ID != currentSet.intValue() || DEFAULT_ENUM_MEMBER_ID != currentEnumItem)
                && !currentSet.equals(lastSet)) {

            // State-text mode survives a set change only when the new set is the one the state
            // texts were applied for.
            isRedirectedStateTextAttribute = currentSet.equals(stateTextSet) && stateTextOptions != null;

            if (!DictionaryUtil.isEnumMemberInSet(currentSet, currentEnumItem)) {
                updateOptionsCache();

                // Picks the option matching the set's first key and stores it through setData. For
                // example, after a switch to a set whose first key is 0 while member 5 is missing,
                // options [none, 0, 1, ...] give index 1 and content "0".
                int selectedEnumMember = getValidEnumMemberFromOptions(
                        DictionaryUtil.getFirstKeyFromEnumSet(currentSet));
                // Call setData to update the dirty state of the enum data type object
                setData(getOptions()[selectedEnumMember]);
            }
        }

        lastSet = currentSet;
    }

    /**
     * Returns an array index, not a member id, falling back to index 0 (NONE_OPTION when a value
     * isn't required) when no option carries the member.
     */
    private int getValidEnumMemberFromOptions(int selectedEnumMember) {
        Option[] options = getOptions();

        for (int i = 0; i < options.length; i++) {
            if (options[i].getValue() != null && options[i].getValue().intValue() == selectedEnumMember) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Resolves the active set in this order: the enum's own set when there is no enum prop or the
     * category ignores it; the selectedId of an EnumRedirectedValue stored under the enum prop's
     * set property id; the enum prop's fixed set. For example, set property "20" whose map entry
     * has selectedId 4 gives set 4.
     */
    private Integer getSet() {
        Integer set = getDomainData().getEnum().getSet();
        EnumProp enumProp = getEnumProp();
        if (enumProp == null || getCategory() == IGNORE_UNIQUE_PROP_ENUM_SET_CATEGORY) {
            return set;
        }

        String setPropId = enumProp.getSetPropId();
        String propSet = enumProp.getSet();
        if (setPropId == null && propSet == null) {
            return set;
        }

        if (setPropId != null && getPropMap() != null) {
            RedirectedValue propValue = getPropMap().get(Integer.valueOf(setPropId));
            if (propValue != null && propValue instanceof EnumRedirectedValue) {
                return ((EnumRedirectedValue) propValue).getSelectedId();
            }
        }
        if (propSet == null) {
            return set;
        }
        // In the schedule category the enum's own set wins when it disagrees with the enum prop's
        // fixed set.
        if (getCategory() == SCHEDULE_VALUES_CATEGORY && set != null && set.intValue() != Integer.parseInt(propSet)) {
            return set;
        }
        return Integer.valueOf(propSet);
    }

    /**
     * Resolves the member-count limit used by fillOptions: the named size property's value from
     * the prop map, its string form parsed as an integer, else the enum prop's fixed size, else
     * null for no limit.
     */
    private Integer getSize() {
        EnumProp enumProp = getEnumProp();
        if (enumProp == null) {
            return null;
        }

        String sizePropId = enumProp.getSizePropId();
        String propSize = enumProp.getSize();
        if (sizePropId == null && propSize == null) {
            return null;
        }

        String propValue = null;
        if (sizePropId != null && getPropMap() != null) {
            RedirectedValue propObject = getPropMap().get(Integer.valueOf(sizePropId));
            if (propObject != null) {
                propValue = propObject.toString();
            } else {
                propValue = propSize;
            }
            if (propValue != null) {
                return Integer.valueOf(propValue);
            }
        }
        return propSize == null ? null : Integer.valueOf(propSize);
    }

    public Data getStateTextAttribute() {
        return stateTextAttribute;
    }

    public boolean isRedirectedStateTextAttribute() {
        return isRedirectedStateTextAttribute;
    }

    /**
     * Leaves stateTextSet and lastSet unchanged.
     */
    public void resetRedirectedStateTextAttribute() {
        this.stateTextAttribute = null;
        this.stateTextOptions = null;
        this.isRedirectedStateTextAttribute = false;
    }

    /**
     * Applies only when a state-text Data is given and the current set is editable. The ListOf
     * current value is preferred over List elements, and each option's value is its index. If both
     * are null, state-text mode is reset. stateTextSet is recorded in either case.
     */
    public void setRedirectedStateTextProperty(Data stateTextProperty) {
        if (stateTextProperty != null && DictionaryUtil.isEditableEnumSet(getSet())) {
            boolean isListOfNull = stateTextProperty.getListof() == null
                    || stateTextProperty.getListof().getCurValue() == null;
            boolean isListNull = stateTextProperty.getList() == null
                    || stateTextProperty.getList().getListElement() == null;
            if (isListOfNull && isListNull) {
                LOGGER.error(
                        "Enum data is attempting to be setup with State Text data, but the data is not usable");
                resetRedirectedStateTextAttribute();
            } else {
                isRedirectedStateTextAttribute = true;
                stateTextAttribute = stateTextProperty;

                // ListOf holds the state texts as a DomainString array, List as list elements
                if (!isListOfNull) {
                    DomainString[] values = (DomainString[]) stateTextAttribute
                            .getListof()
                            .getCurValue();
                    stateTextOptions = new Option[values.length];
                    for (int i = 0; i < values.length; i++) {
                        stateTextOptions[i] = new Option(values[i].getString(), i);
                    }
                } else {
                    List<ListElement> list = stateTextAttribute.getList().getListElement();
                    stateTextOptions = new Option[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        stateTextOptions[i] = new Option(list.get(i).getString().getString(), i);
                    }
                }
            }
            stateTextSet = getSet();
        }
    }
}
