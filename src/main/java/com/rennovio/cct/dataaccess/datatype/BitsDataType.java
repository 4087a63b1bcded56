package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.BitsProp;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.Set;

/**
 * Represents the bits data type.
 * 
 */
public class BitsDataType extends AbstractDataType implements BitsInterface {

   /** The group of property to help show dictionary data. */
   private EnumDictionary enumDictionary = null;

   /** The labels of the bits. */
   private String[] labels = null;

   /** The bits value for <code>bits</code> */
   private List<Boolean> bitsCache = null;

   /**
    * Holds 1-based bit positions read from the restore_command_priority system property. It is
    * null when that property is absent or unreadable, which turns filtering off.
    */
   private Set<Integer> restoreCommandPriority = null;

   /**
    * Filter to actual mapping: The absolute addresses stored in the data model contain all elements of the array,
    * even if they are not defined in the configs. Filtering out only the defined indexes means for a newIndex filter
    * the absoluteIndex = filterMapping.get(newIndex)
    */
   private Map<Integer, Integer> filterToActualIndex = new HashMap<Integer, Integer>();

   /**
    * Constructor. Initializes the data type.
    * 
    * @param newData
    *           the data to be managed.
    * @throws InvalidPropertyException
    */
   public BitsDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap) throws InvalidPropertyException {
      super(newData, newPropMap);

      // This must run before the labels are built, because isValidIndex reads
      // restoreCommandPriority.
      if (getCategory() == RESTORE_COMMAND_PRIORITY_CATEGORY) {
         restoreCommandPriority = loadRestoreCommandPriorities();
         if (restoreCommandPriority != null) {
            List<Integer> sortList = new ArrayList<Integer>(restoreCommandPriority);
            Collections.sort(sortList);
            int index = 0;
            for (Integer element : sortList) {
               // Maps the filtered index to the 0-based actual position. For example, "3,1,5"
               // sorts to 1,3,5 and gives 0→0, 1→2, 2→4.
               filterToActualIndex.put(index++, element - 1);
            }
         }
      }

      // Nil bits are replaced by '0' repeated to the declared size, for example size 4 gives
      // "0000". The default captured at the end of the constructor then includes this fill.
      if (getDomainData().getBits().isNil() && getBitsProp() != null) {
         int size = getBitsProp().getSize();
         StringBuilder sb = new StringBuilder(size);
         for (int i = 0; i < size; i++) {
            sb.append("0");
         }
         getDomainData().getBits().setContents(sb.toString());
      }

      buildLabels();

      // remember the initial value to track modifications
      setDefaultData(getData());
   }

   /**
    * Clone this Datatype
    * 
    * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#clone()
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
      BitsDataType clone = (BitsDataType) super.clone();

      // shallow copy is fine here.
      if (null != labels) {
         // The clone gets its own array and list, so changing one copy's labels or cache leaves
         // the other alone. The elements themselves are shared.
         clone.labels = labels.clone();
      }
      if (null != bitsCache) {
         clone.bitsCache = new ArrayList<Boolean>(bitsCache);
      }

      return clone;
   }

   /**
    * Gets the values of the bits, limited to the valid indexes.
    * 
    * @return an unmodifiable list of the bit values.
    */
   @Override
   public List<Boolean> getBitValues() {

      // The list is built lazily. Every writer resets bitsCache to null so it is rebuilt from the
      // current string.
      if (bitsCache == null) {

         int len = getBitsLength();
         List<Boolean> values = new ArrayList<Boolean>(len);
         for (int i = 0; i < len; i++) {
            if (isValidIndex(i)) {
               // Any character other than '0' reads as true.
               if (getData().charAt(i) == '0') {
                  values.add(Boolean.FALSE);
               } else {
                  values.add(Boolean.TRUE);
               }
            }
         }
         bitsCache = values;
      }
      return Collections.unmodifiableList(bitsCache);
   }

   /**
    * Gets the length of the bits data.
    * 
    * @return the length of the data or 0 if there is no data.
    */
   private int getBitsLength() {
      return (getData() != null) ? getData().length() : 0;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getData() {
      return getDomainData().getBits().getContents();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Object getDomainObject() {
      return getDomainData();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String[] getLabels() {
      return labels;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isValid() {
      return checkForValidityChange(isValid(getData()));
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean setBitValue(int index, boolean value) {

      // max length is always data.length, need to do this check for the filtered view.
      if (index < 0 || index >= getBitsLength()) {
         return false;
      }

      int finalIndex;
      if (getCategory() == RESTORE_COMMAND_PRIORITY_CATEGORY && restoreCommandPriority != null) {
         // The caller's index is into the filtered view, so it is translated to the real position
         // in the bit string.
         Integer actualIndex = filterToActualIndex.get(index);
         if (actualIndex == null) {
            return false;
         }
         finalIndex = actualIndex;
      } else {
         finalIndex = index;
      }

      StringBuilder sb = new StringBuilder(getData());
      if (value) {
         sb.setCharAt(finalIndex, '1');
      } else {
         sb.setCharAt(finalIndex, '0');
      }
      getDomainData().getBits().setContents(sb.toString());
      updatePropMapping();

      // Drops the cached list so the next getBitValues reflects this write.
      bitsCache = null;
      updateModifiedFlag();
      return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean setData(String sData) {
      // Null and empty strings pass the check and are stored as given.
      if (!isValid(sData)) {
         return false;
      }
      getDomainData().getBits().setContents(sData);
      updateModifiedFlag();
      updatePropMapping();

      bitsCache = null;
      return true;
   }

   /**
    * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#setDomainObject(java.lang.Object, java.util.Hashtable)
    */
   @Override
   public void setDomainObject(Object newData, Hashtable<Integer, RedirectedValue> propMap)
      throws InvalidPropertyException {
      // Clears state derived from the previous data before the domain object is swapped, then
      // builds the dictionary and labels for the new data as the constructor does.
      enumDictionary = null;
      bitsCache = null;
      labels = null;
      super.setDomainObject(newData, propMap);
      buildLabels();
   }

   /**
    * Builds the dictionary and the labels of the bits from the set of the current data.
    */
   private void buildLabels() {
      if (getBitsProp() == null || getSet() == null) {
         // no set, meaning we have no enumDictionary, no labels.
      } else {
         enumDictionary = DictionaryUtil.getEnumDictionary(getSet());

         if (enumDictionary != null) {
            List<String> keyList = enumDictionary.getSortedKeyList();
            List<String> labelList = new ArrayList<String>(keyList.size());
            for (int i = 0; i < keyList.size(); i++) {
               // Labels are kept only for valid indexes, so they line up with the filtered list
               // from getBitValues.
               if (isValidIndex(i)) {
                  labelList.add(enumDictionary.getDictionaryEntries().get(keyList.get(i)));
               }
            }
            if (getDomainData().getBits().getContents() != null) {
               // Pads with "NULL" until there is a label for every character of the bit string.
               while (labelList.size() < getDomainData().getBits().getContents().length()) {
                  labelList.add("NULL");
               }
            }
            String[] tmp = new String[labelList.size()];
            labels = labelList.toArray(tmp);
         }
      }
   }

   /**
    * {@inheritDoc} Also allows the restore command priority category.
    */
   @Override
   protected boolean allowCategory(int category) {
      return category == RESTORE_COMMAND_PRIORITY_CATEGORY;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   String getDataTypeDescription() {
      return "bits type";
   }

   /**
    * {@inheritDoc}
    */
   @Override
   boolean validateDataType(Data data) {
      return data.getBits() != null;
   }

   private boolean isValidIndex(int index) {
      if (getCategory() == RESTORE_COMMAND_PRIORITY_CATEGORY && restoreCommandPriority != null) {
         // Stored positions are 1-based, while index is 0-based.
         return restoreCommandPriority.contains(index + 1);
      }
      return true;
   }

   private BitsProp getBitsProp() {
      if (getDomainData() != null && getDomainData().getUniqueProp() != null) {
         return getDomainData().getUniqueProp().getBitsProp();
      }
      return null;
   }

   /**
    * Order of precedence: the prop-map value for setPropId, then the BitsProp set. The bits' own
    * set is used only when there is no BitsProp or neither field is set.
    */
   private Integer getSet() {
      Integer set = getDomainData().getBits().getSet();
      BitsProp bitsProp = getBitsProp();
      if (bitsProp == null) {
         return set;
      }
      Integer setPropId = bitsProp.getSetPropId();
      Integer propSet = bitsProp.getSet();

      if (setPropId == null && propSet == null) {
         return set;
      }

      if (setPropId != null && getPropMap() != null) { //set PROP override PropId
         String propValue = getPropMap().get(setPropId).toString();
         if (propValue != null) {
            return Integer.valueOf(propValue);
         }
      }
      return propSet;
   }

   /**
    * Check for the format of bits.
    * 
    * @param sData
    *           the bits data.
    * @return <code>true</code> if the format is okay; <code>false</code> otherwise.
    */
   private boolean isValid(String sData) {
      if ((sData == null) || (sData.isEmpty())) {
         return true;
      }

      try {
         // Parsing in radix 2 rejects any digit other than 0 and 1.
         new BigInteger(sData, 2);
         return true;
      } catch (NumberFormatException e) {
         return false;
      } // end try-catch
   }

   /**
    * Tokens that are not integers are skipped, for example "1, 2,x" gives {1,2}. Any exception
    * returns null, which disables filtering.
    */
   private static synchronized Set<Integer> loadRestoreCommandPriorities() {
      try {
         String value = System.getProperty("restore_command_priority");
         if (value == null) {
            return null;
         }

         String[] bits = value.split(",");
         HashSet<Integer> ret = new HashSet<Integer>(16);
         for (String s : bits) {
            try (Scanner scanner = new Scanner(s)) {
               if (scanner.hasNextInt()) {
                  ret.add(scanner.nextInt());
               }
            }
         }
         return ret;
      } catch (Exception e) {
         return null;
      }
   }

   private void updateModifiedFlag() {
      // Modified exactly when the content differs from the default captured at construction.
      setModified(!Objects.equals(getData(), getDefaultData()));
   }
}
