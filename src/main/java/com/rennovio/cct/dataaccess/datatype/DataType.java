package com.rennovio.cct.dataaccess.datatype;

import java.util.Hashtable;

import javax.swing.event.ChangeListener;

/**
 * This interface provides the methods required for all data types that must be displayed in CCT.
 * 
 */
public interface DataType extends Cloneable, Comparable<DataType> {

   /**
    * Category codes are compared with getCategory(). Each value must stay distinct among the
    * categories, since switch cases and equality checks depend on it.
    */
   int DEFAULT_CATEGORY = 0;

   /**
    * Category code 4.
    */
   int VERSION_CATEGORY = 4;

   /**
    * Category code 11.
    */
   int OBJECT_NAME_CATEGORY = 11;

   /**
    * Category code 12.
    */
   int IP_ADDRESS_CATEGORY = 12;

   /**
    * Category code 15.
    */
   int TABLE_CATEGORY = 15;

   /**
    * Category code 21.
    */
   int PEER_REFERENCE_CATEGORY = 21;

   /**
    * Category code 22.
    */
   int PEER_REFERENCE_STRING_CATEGORY = 22;

   /**
    * Category code 28.
    */
   int PASSWORD_CATEGORY = 28;

   /**
    * Category code 32.
    */
   int NAME_CATEGORY = 32;

   /**
    * Category code 35.
    */
   int MULTISTATE_STATES_TEXT = 35;

   /**
    * Category code 36.
    */
   int MULTISTATE_NUMBER_OF_STATES = 36;

   /**
    * Category code 39.
    */
   int IGNORE_UNIQUE_PROP_ENUM_SET_CATEGORY = 39;

   /**
    * Category code 45.
    */
   int OBJECT_CATEGORY_CATEGORY = 45;

   /**
    * In this category BitsDataType limits the visible bits to the positions listed in the
    * restore_command_priority system property.
    */
   int RESTORE_COMMAND_PRIORITY_CATEGORY = 67;

   /**
    * Category code 69.
    */
   int BACNET_DATE_TIME_CATEGORY = 69;

   /**
    * BooleanDataType accepts this category and shows release text for a nil value in it.
    */
   int SCHEDULE_VALUES_CATEGORY = 70;

   /**
    * Category code 102.
    */
   int LEFT_TRUNCATED_STRING_CATEGORY = 102;

   // Bacnet Reliable / Unreliable value
   int RELIABLE_VALUE = 0;

   /**
    * Listed out of numeric order. Its value must still differ from every other category code.
    */
   int UNQUALIFIED_HOSTNAME_CATEGORY = 24;

   /**
    * Category code 97.
    */
   int SHA256_HASHED_PASSWORD_CATEGORY = 97;

   /**
    * Adds a new <code>ChangeListener</code> to monitor the validity status changes.
    * 
    * @param l
    *           the new <code>ChangeListener</code>.
    */
   void addValidityChangeListener(ChangeListener l);

   /**
    * Clones this data type.
    * 
    * @return a clone of this data type.
    * @throws CloneNotSupportedException
    */
   Object clone() throws CloneNotSupportedException;

   /**
    * Returns the category associated with the data type.
    * 
    * @return the category associated with the data type.
    * @see #getProp()
    * @see #getPropertyId()
    */
   int getCategory();

   /**
    * Gets the data representation.
    * 
    * @return the data representation.
    */
   String getData();

   /**
    * Get the Option view of the data
    * 
    * @return
    */
   Option getOptionData();

   /**
    * Get the String value to send back to the device to update the data value
    * 
    * @return
    */
   String getDataItem();

   /**
    * Gets object related to the data manager by this data type.
    * 
    * @return the object.
    */
   Object getDomainObject();

   /**
    * Gets the data formated as a String
    * 
    * @return the data formated as a String
    */
   String getFormatedData();

   /**
    * Gets the possible options (when applicable).
    * 
    * @return the options or <code>null</code> if none.
    */
   Option[] getOptions();

   /**
    * Returns the unique identifier of the data which is set as a parent of this data.
    * 
    * @return the unique identifier of the data which is set as a parent of this data or <code>null</code> if this data is
    *         a top level data.
    * @see #setParentReference(String)
    */
   String getParentReference();

   /**
    * Returns the priority associated with the data.
    * 
    * @return the priority associated with the data.
    */
   int getPriority();

   /**
    * Returns the property located at the category associated with the data.
    * 
    * @return the property located at the category associated with the data.
    * @see #getCategory()
    */
   String getProp();

   /**
    * Returns the property identifier associated with the category of the data.
    * 
    * @return the property identifier associated with the category of the data.
    * @see #getCategory()
    */
   int getPropertyId();

   /**
    * Gets the {@link Hashtable} with the property identifier/value pairs.
    * 
    * @return the {@link Hashtable} associated with the data.
    */
   Hashtable<Integer, RedirectedValue> getPropMap();

   /**
    * Returns the reliability associated with the data.
    * 
    * @return the reliability associated with the data.
    */
   int getReliability();

   /*
    * add a brief tip text about this data type, it will display when mouse over the cell instead of validation error
    * hint
    */
   String getToolTipText();

   /**
    * Returns whether this data type supports configuration properties mapping or not.
    * 
    * @return <code>true</code> if this data type supports configuration properties mapping; <code>false</code> otherwise.
    * 
    */
   boolean isConfigurable();

   /**
    * Returns whether the data was modified or not.
    * 
    * @return <code>true</code> if the data was modified; <code>false</code> otherwise.
    */
   boolean isModified();

   /**
    * Returns whether the data is prioritized or not.
    * 
    * @return <code>true</code> if the data is prioritized; <code>false</code> otherwise.
    */
   boolean isPrioritized();

   /**
    * Returns whether the data is "refreshable" or not.
    * 
    * @return <code>true</code> if the data is "refreshable"; <code>false</code> otherwise.
    */
   boolean isRefreshable();

   /**
    * Returns whether the data is valid or not.
    * 
    * @return <code>true</code> if the data is valid; <code>false</code> otherwise.
    */
   boolean isValid();

   /**
    * Returns whether this data type requires a value or not to be valid.
    * 
    * @return <code>true</code> if this data type requires a value; <code>false</code> otherwise.
    */
   boolean isValueRequired();

   /**
    * Returns whether the data is writable or not.
    * 
    * @return <code>true</code> if the data is writable; <code>false</code> otherwise.
    */
   boolean isWritable();

   /**
    * Removes the <code>ChangeListener</code> associated with validity status changes.
    * 
    * @param l
    *           the <code>ChangeListener</code> to be removed from listening for validity status changes.
    */
   void removeValidityChangeListener(ChangeListener l);

   /**
    * Adds a new <code>ChangeListener</code> to monitor value changes.
    * 
    * @param l
    *           the new <code>ChangeListener</code>.
    */
   public void addValueChangeListener(ChangeListener l);

   /**
    * Removes the <code>ChangeListener</code> associated with value changes.
    * 
    * @param l
    *           the <code>ChangeListener</code> to be removed from listening for value changes.
    */
   public void removeValueChangeListener(ChangeListener l);

   /**
    * Sets whether this data type supports configuration properties mapping or not.
    * 
    * @param isConfigurable
    *           whether this data type supports configuration properties mapping or not.
    */
   void setConfigurable(boolean isConfigurable);

   /**
    * Sets the data representation.
    * 
    * @param data
    *           the new data representation.
    * @return <code>true</code> if the data is set; <code>false</code> otherwise.
    */
   boolean setData(String data);

   /**
    * Sets the data representation.
    * 
    * @param option
    *           the new data representation.
    * @return <code>true</code> if the data is set; <code>false</code> otherwise.
    */
   boolean setData(Option option);

   /**
    * Sets the data mannaged.
    * 
    * @param modifyData
    *           the new <code>Data</code> subclass to be used as the basis of the data type.
    * @throws InvalidPropertyException
    */
   void setDomainObject(Object modifyData, Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException;

   /**
    * Sets whether the data was modified or not.
    * 
    * @param isModified
    *           whether the data was modified or not.
    */
   void setModified(boolean isModified);

   /**
    * Sets the unique identifier of the parent data owning this data. This method can be used by subclasses to reflect
    * associations across <code>Data</code> objects.
    * 
    * @param ref
    *           the new unique identifier associated with the parent data.
    * @see #getParentReference()
    */
   void setParentReference(String ref);

   /**
    * Sets whether the data is prioritized or not.
    * 
    * @param isPrioritized
    *           whether the data is prioritized or not.
    */
   void setPrioritized(boolean isPrioritized);

   /**
    * Sets the priority associated with the data.
    * 
    * @param priority
    *           the priority associated with the data.
    */
   void setPriority(int priority);

   /**
    * Sets the property identifier.
    * 
    * @param id
    *           the new property identifier.
    */
   void setPropertyId(int id);

   /**
    * Sets whether the data is "refreshable" or not.
    * 
    * @param isRefreshable
    *           whether the data is "refreshable" or not.
    */
   void setRefreshable(boolean isRefreshable);

   /**
    * Sets the reliability associated with the data.
    * 
    * @param reliability
    *           the new reliability value.
    */
   void setReliability(int reliability);

   /**
    * Sets whether this data type requires a value or not to be valid.
    * 
    * @param isValueRequired
    *           whether this data type requires a value or not to be valid.
    */
   void setValueRequired(boolean isValueRequired);

   /**
    * Sets whether the data is writable or not.
    * 
    * @param isWritable
    *           whether the data is writable or not.
    */
   void setWritable(boolean isWritable);

}
