package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Provides the boolean data type.
 * 
 */
public class BooleanDataType extends AbstractDataType {

   /**
    * logger for this class
    */
   private static final Logger LOGGER = Logger.getLogger(BooleanDataType.class);

   /**
    * Option values use 0 for false.
    */
   public static final Integer FALSE_INTEGER = Integer.valueOf(0);

   /**
    * Option values use 1 for true.
    */
   public static final Integer TRUE_INTEGER = Integer.valueOf(1);

   private String trueString;

   private String falseString;

   /**
    * Set this boolean to manage the passed data.
    * 
    * @param newData
    *           the data to manage.
    */
   public BooleanDataType(Data newData, Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException {
      super(newData, propMap);
   }

   /**
    * Returns a formated <code>String</code> representation of this data type.
    * 
    * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#getFormatedData()
    */
   @Override
   public String getFormatedData() {
      // In the schedule category a nil value shows the release text. getNil() is checked for null
      // before isNil() is unboxed.
      if (getCategory() == SCHEDULE_VALUES_CATEGORY && getDomainData().getBooleanVal().getNil() != null
         && getDomainData().getBooleanVal().isNil()) {
         return ResourceManager.getInstance().getString("schedule.Release");
      }
      return super.getFormatedData();
   }

   /**
    * Gets the display string when the boolean is <code>false</code>. Ex. <code>false</code>.
    * 
    * @return the display string.
    */
   public String getFalseString() {
      // Looked up lazily, so a string set through setFalseString is kept.
      if (falseString == null) {
         falseString = ResourceManager.getInstance().getString("false");
      }

      return falseString;
   }

   /**
    * Sets the display string when the boolean is <code>false</code>. Ex. <code>false</code>.
    */
   public void setFalseString(String fString) {
      falseString = fString;
   }

   /**
    * Gets the display string when the boolean is <code>true</code>. Ex. <code>true</code>.
    * 
    * @return the display string.
    */
   public String getTrueString() {
      // Looked up lazily, so a string set through setTrueString is kept.
      if (trueString == null) {
         trueString = ResourceManager.getInstance().getString("true");
      }

      return trueString;
   }

   /**
    * Sets the display string when the boolean is <code>true</code>. Ex. <code>true</code>.
    */
   public void setTrueString(String tString) {
      trueString = tString;
   }

   /**
    * Get the display string of the current value.
    */
   @Override
   public String getData() {
      if (getDomainData().getBooleanVal().getValue() == null) {
         return "";
      } else {
         return getDomainData().getBooleanVal().getValue() ? getTrueString() : getFalseString();
      }

   }

   /**
    * 
    * @see com.rennovio.cct.dataaccess.datatype.DataType#getOptionData()
    */
   @Override
   public Option getOptionData() {
      // An empty value gives an option with a null value, matching getIntegerData for a null
      // Boolean.
      if (getData().isEmpty()) {
         return new Option("", null);
      } else {
         return new Option(getData(), getIntegerData());
      }
   }

   /**
    * Gets the <code>Integer</code> representation of the boolean data.
    * 
    * @return the <code>Integer</code> representation of the boolean data or <code>null</code> if the <code>Boolean</code>
    *         is <code>null</code>.
    */
   private Integer getIntegerData() {
      Boolean currentValue = getDomainData().getBooleanVal().getValue();
      if (currentValue == null) {
         return null;
      }
      // Returns the shared constants, so callers can compare them with equals.
      return currentValue ? TRUE_INTEGER : FALSE_INTEGER;
   }

   /**
    * Gets the <code>Boolean</code> value represented by the boolean.
    * 
    * @return the <code>Boolean</code> value represented by the boolean.
    */
   public Boolean getBooleanData() {
      return getDomainData().getBooleanVal().getValue();
   }

   /**
    * Gets the <code>Data</code> related to this boolean.
    * 
    * @return the <code>Data</code> associated with this boolean.
    */
   @Override
   public Object getDomainObject() {
      return getDomainData();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Option[] getOptions() {
      // Uses the current display strings. getStaticOptions always uses the resource strings and
      // ignores the setters.
      return new Option[] { new Option(getTrueString(), TRUE_INTEGER), new Option(getFalseString(), FALSE_INTEGER) };
   }

   public static Option[] getStaticOptions() {
      return new Option[] { getTrueOption(), getFalseOption() };
   }

   public static Option getFalseOption() {
      return new Option(ResourceManager.getInstance().getString("false"), FALSE_INTEGER);
   }

   public static Option getTrueOption() {
      return new Option(ResourceManager.getInstance().getString("true"), TRUE_INTEGER);
   }

   /**
    * @see com.rennovio.cct.dataaccess.datatype.DataType#getToolTipText()
    */
   @Override
   public String getToolTipText() {
      return null;
   }

   /**
    * The value is always valid; there are no possible invalid values for a boolean.
    * 
    * @see com.rennovio.cct.dataaccess.datatype.DataType#isValid()
    */
   @Override
   public boolean isValid() {
      return true;
   }

   /**
    * We shouldn't ever set this using string. Here for completeness sake only.
    * 
    * @see com.rennovio.cct.dataaccess.datatype.DataType#setData(java.lang.String)
    */
   @Override
   public boolean setData(String setData) {
      LOGGER
         .error("setData(String ...) called on BooleanDataType, this should use setData(Option ...) instead; setData="
            + setData);
      if (setData == null) {
         return false;
      } else {
         // Only an exact match with the true string maps to true. Any other text becomes false.
         return setData(new Option(setData, setData.equals(getTrueString()) ? TRUE_INTEGER : FALSE_INTEGER));
      }
   }

   /**
    * Sets the boolean from the given option.
    * 
    * @param data
    *           the option holding the new value of the boolean.
    */
   @Override
   public boolean setData(Option data) {
      // A null option or value is rejected and the state is left unchanged.
      if (data == null || data.getValue() == null) {
         return false;
      }

      // The value is compared as text with the default item, for example "1".
      if (data.getValue().toString().equals(getDefaultDataItem())) {
         setModified(false);
      } else {
         setModified(true);
      }
      // Only a value equal to TRUE_INTEGER gives true. Any other value stores false.
      getDomainData().getBooleanVal().setValue(data.getValue().equals(TRUE_INTEGER));
      updatePropMapping();
      // Listeners run after both the domain value and the property mapping are updated.
      fireValueChangeEvent();
      return true;
   }

   /**
    * Only allows the default category and SCHEDULE VALUES CATEGORY
    * 
    * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#allowCategory(int)
    */
   @Override
   protected boolean allowCategory(int category) {
      switch (category) {
         case SCHEDULE_VALUES_CATEGORY:
            return true;
         default:
            return false;
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   String getDataTypeDescription() {
      return "boolean type";
   }

   /**
    * {@inheritDoc}
    */
   @Override
   boolean validateDataType(Data data) {
      return data.getBooleanVal() != null;
   }

   @Override
   public String getDataItem() {
      // A null value returns null here, whereas getData returns "".
      if (getDomainData().getBooleanVal().getValue() == null) {
         return null;
      }
      return getIntegerData().toString();
   }

}
