package com.rennovio.cct.dataaccess.domain.util;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.component.type.OptionStringProvider;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DictionaryUtil {
    public static final String ERROR_STRING = "*** Missing Resource ***";
    public static final int ERROR_ID = -1;

    /**
     * The enum set holding the priority names
     */
    public static final int PRIORITY_NAMES = 1;

    /**
     * Cache keyed by dictionary id. It is emptied only by clearDictionaryCache.
     */
    private static final Map<Integer, EnumDictionary> dictionaryMap = new HashMap<>();

    private static OptionStringProvider attributeNameProvider;

    private DictionaryUtil() {
        // prevent construction
    }

    /**
     * Get the enumdictionary for a searching enumsets id.
     *
     * @param dictionaryId the int for the enumset to search for
     * @return - the enumdictionary for the search parm given
     */
    public static EnumDictionary getEnumDictionary(int dictionaryId) {
        // Attempt to get the dictionary from cache
        Integer boxedId = dictionaryId;
        EnumDictionary ret = dictionaryMap.get(boxedId);

        // If no dictionary found in cache, ask the dictionary service to retrieve it
        if (ret == null) {
            // If the service returns null, null is stored. The next get still returns null, so
            // each later call asks the service again.
            ret = ServiceFactory.getInstance().getDictionaryService().getDictionary(dictionaryId);

            // Add retrieved dictionary to cache
            dictionaryMap.put(boxedId, ret);
        }

        return ret;
    }

    /**
     * Retrieve a dictionary that contains only a subset of the entries
     * found in the dictionary identified by specified <code>dictionaryId</code>.
     *
     * @param dictionaryId - the identifier to use to retrieve the base dictionary
     * @param subSet       - a list of keys to include in the resulting dictionary
     * @return - the resulting dictionary from the dictionary service
     */
    public static EnumDictionary getEnumDictionary(int dictionaryId, List<String> subSet) {
        // Passes the id straight to the service, bypassing the cache, unlike the three-argument
        // overload.
        return ServiceFactory.getInstance().getDictionaryService().getSubsetWithAdditions(dictionaryId, subSet, null);
    }

    /**
     * Retrieve a dictionary that contains only a subset of the entries
     * found in the dictionary identified by specified <code>dictionaryId</code>,
     * plus the given additional items; the base dictionary is taken from
     * {@link #getEnumDictionary(int)}.
     *
     * @param dictionaryId    - the identifier to use to retrieve the base dictionary
     * @param subSet          - a list of keys to include in the resulting dictionary
     * @param additionalItems - additional entries to include in the result
     * @return - the resulting dictionary from the dictionary service
     */
    public static EnumDictionary getEnumDictionary(int dictionaryId, List<String> subSet, Map<String, String> additionalItems) {
        // The base dictionary comes from the cache, so a cache miss also stores it.
        return ServiceFactory.getInstance().getDictionaryService().getSubsetWithAdditions(DictionaryUtil.getEnumDictionary(dictionaryId), subSet, additionalItems);
    }

    /**
     * Retrieve a dictionary that contains contents of the given map.
     *
     * @param map - any map that contains strings as keys and values
     * @return - the resulting dictionary from the dictionary service
     */
    public static EnumDictionary getEnumDictionary(Map<String, String> map) {
        return ServiceFactory.getInstance().getDictionaryService().getDictionary(map);
    }

    /**
     * Get the correct id for a dictionary entry based on the dictionarytable id being passed in
     *
     * @param aDictionaryId    the table id
     * @param aDictionaryValue the string for the values being sought
     * @return the int id for the entry
     * @deprecated warning, it's slow and it might not work
     */
    @Deprecated
    public static int getId(int aDictionaryId, String aDictionaryValue) {
        int valueId = ERROR_ID;
        // The second lookup is served from the cache. Every key must parse as an integer or
        // NumberFormatException is thrown. When two keys share the value, which id wins depends on
        // the map's key order.
        Map<String, String> entries = getEnumDictionary(aDictionaryId).getDictionaryEntries();
        EnumDictionary dictionary = getEnumDictionary(aDictionaryId);

        for (String key : entries.keySet()) {
            int thisId = Integer.parseInt(key);
            if (dictionary.getCheckedStringValue(thisId).equals(aDictionaryValue)) {
                valueId = thisId;
                break;
            }
        }
        return valueId;
    }

    /**
     * Get the string for a dictionary entry based on the dictionarytable id being passed in
     *
     * @param aDictionaryId  - the table id
     * @param aDictionaryKey - the key id for the values being sought
     * @return - the String value
     */
    public static String getValue(int aDictionaryId, Integer aDictionaryKey) {
        // aDictionaryKey is unboxed for this comparison, so a null key throws
        // NullPointerException. ERROR_ID and missing keys both yield an empty string, not
        // ERROR_STRING.
        if (aDictionaryId != ERROR_ID && aDictionaryKey != ERROR_ID) {
            Map<String, String> dictionary = getEnumDictionary(aDictionaryId).getDictionaryEntries();
            String key = aDictionaryKey.toString();

            if (dictionary.containsKey(key)) {
                return dictionary.get(key);
            }

            return "";
        }

        return "";
    }

    public static String getEnumItem(int dictionaryId, int itemId) {
        return getEnumDictionary(dictionaryId).getCheckedStringValue(itemId);
    }

    public static String getEnumItemValue(int dictionaryId, int itemId)
            throws IndexOutOfBoundsException {
        // Unlike getEnumItem, this uses the unchecked lookup and is declared to throw
        // IndexOutOfBoundsException.
        return getEnumDictionary(dictionaryId).getUnCheckedStringValue(itemId);
    }

    /**
     * Used in alarming: get enum set name
     */
    public static String getEnumSetName(int id) {
        return (getEnumItem(EnumSetConstants.ENUMERATION_SET_NAMES_ENUM_SET, id));
    }

    /**
     * Used in commands: get command subgroup name, i.e. alarming, editing, etc
     */
    public static String getSubGroupName(int id) {
        return (getEnumItem(EnumSetConstants.VIEW_GROUP_ENUM_SET, id));

    }

    /**
     * Used in alarming:
     * get the property name
     */
    public static String getPropertyName(int id) {
        return (getEnumItem(EnumSetConstants.ATTRIBUTE_ENUM_SET, id));
    }

    /**
     * returns the struct property name
     */
    public static String getStructPropName(int id) {
        return (getEnumItem(EnumSetConstants.ELEMENT_NAME_ENUM_SET, id));
    }

    /**
     * Used in alarming and commands: get view name
     */
    public static String getViewName(int id) {
        return (getEnumItem(EnumSetConstants.VIEW_NAMES_ENUM_SET, id));
    }

    /**
     * Used in commands: get command name.
     */
    public static String getCommandName(int id) {
        return (getEnumItem(EnumSetConstants.COMMAND_ID_ENUM_SET, id));
    }

    /**
     * Return Units Name
     *
     * @param id id for unit
     * @return the unit name
     */
    public static String getUnitName(int id) {
        return getEnumItem(EnumSetConstants.UNIT_ENUM_SET, id);

    }

    public static String getErrorName(int id) {
        return getEnumItem(EnumSetConstants.STATUS_ENUM_SET, id);
    }

    public static String getPriorityName(int id) {
        return getEnumItem(PRIORITY_NAMES, id);
    }

    public static String getCommandParm(int id) {
        return getEnumItem(EnumSetConstants.COMMAND_PARMS_ENUM_SET, id);
    }

    public static String getSecurityCategoryName(int id) {
        return getEnumItem(EnumSetConstants.AUTHORIZATION_CATEGORY_ENUM_SET, id);
    }

    /**
     * This sort the dictionary keys and then insert the string value into the
     * vector.
     *
     * @param aDictionaryId the table id
     * @return the String Vector for the entry
     */
    public static Vector<String> getDictionaryList(int aDictionaryId) {
        // Get the correct dictionary
        EnumDictionary dictionary = getEnumDictionary(aDictionaryId);

        // getEnumDictionary is called outside the try, so its failures propagate. Any failure
        // inside, including a null dictionary, yields a one-entry list holding ERROR_STRING
        // instead.
        Vector<String> list = null;
        try {
            // Instantiate the vector, the size of this number equal to the
            // amount of entries in the dictionary
            list = new Vector<>(dictionary.size());

            // Loop applying the correct string name to the vectors entries
            for (String key : dictionary.getSortedKeyList()) {
                list.add(dictionary.getCheckedStringValue(key));
            }
        } catch (Exception e) {
            // A problem has occurred here, so insert the error string into the
            // vector for user interface display purposes
            list = new Vector<>(1);
            list.add(ERROR_STRING);
        }

        return list;
    }

    public static void clearDictionaryCache() {
        // The attribute name provider is built from a cached dictionary, so it has to be dropped
        // with the cache.
        dictionaryMap.clear();
        // set attributeNameProvider to null (as value may have changed)
        attributeNameProvider = null;
    }

    public static boolean isEditableEnumSet(Integer setId) {
        // A null set id counts as editable.
        if (setId == null) {
            return true;
        }
        EnumDictionary enumDictionary = getEnumDictionary(setId);
        int size = enumDictionary.size();
        if (size > 0) {
            List<String> sortedKeys = enumDictionary.getSortedKeyList();
            int minId = Integer.parseInt(sortedKeys.get(0));
            int maxId = Integer.parseInt(sortedKeys.get(size - 1));
            int range = maxId - minId + 1;

            // Editable only when the keys run 0..size-1 without gaps, using the first and last of
            // the sorted key list. For example, keys 0,1,2 give range 3 = size 3, so true. Keys
            // 1,2,3 fail because the first key is not 0. Keys 0,2 give range 3 against size 2, so
            // false. An empty set counts as editable.
            return (minId == 0 && (range == size));
        } else {
            return true;
        }
    }

    public static boolean isEnumMemberInSet(int enumSetId, int memberId) {
        return getEnumDictionary(enumSetId).containsValue(memberId);
    }

    public static int getFirstKeyFromEnumSet(int enumSetId) {
        EnumDictionary enumDictionary = getEnumDictionary(enumSetId);
        List<String> sortedKeys = enumDictionary.getSortedKeyList();
        // An empty set has no first key, so List.get(0) throws IndexOutOfBoundsException.
        return Integer.parseInt(sortedKeys.get(0));
    }

    public static int getValidatedEnumMemberFromSet(int enumSetId, int memberId) {
        // Members outside the set are replaced by the set's first sorted key, so an empty set
        // throws here too.
        return isEnumMemberInSet(enumSetId, memberId) ? memberId : getFirstKeyFromEnumSet(enumSetId);
    }

    /**
     * If there are two or more items in the set which have the same name, return string formatted with
     * name and duplicate counter.
     *
     * @param attributeId the attribute to look up
     * @return the display name of the attribute
     */
    public static String getAttributeNameDuplicate(int attributeId) {
        // Built once from dictionary 509 and reused until clearDictionaryCache resets it.
        if (attributeNameProvider == null) {
            EnumDictionary attributesDictionary = DictionaryUtil.getEnumDictionary(EnumSetConstants.ATTRIBUTE_ENUM_SET);
            Collection<Option> attributesCollection = attributesDictionary.buildOptions();
            attributeNameProvider = new OptionStringProvider(attributesCollection.toArray(new Option[attributesCollection.size()]));
        }
        return attributeNameProvider.getOptionDisplayValueDuplicate(attributeId);
    }

    /**
     * Look up the resource string for an enum set member.  If a resource is not found, the string
     * value is looked up in the enummember dictionary instead
     *
     * @param memberId enum member
     * @param enumSet  containing this member
     * @return display value for enum member
     */
    public static String getMemberResourceString(int memberId, int enumSet) {
        final String resourcePrefix = "jcidictionary.enumset.";
        // For example, enumSet 7 and memberId 3 look up "jcidictionary.enumset.7.3". Only a null
        // result falls back to the dictionary, so an empty resource string is returned as-is.
        String mappedValue = ResourceManager.getInstance().getResourceString(resourcePrefix + enumSet + "." + memberId);
        return mappedValue == null ? getEnumItemValue(enumSet, memberId) : mappedValue;
    }
}
