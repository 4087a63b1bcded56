package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;

import java.util.Hashtable;
import java.util.Objects;

/**
 * Data Type class for the BACoid data type.
 * 
 */
public class BACoidDataType extends AbstractDataType {

   /**
    * Original class Id
    */
   private Integer originalClassId;

   /**
    * Original instance Id
    */
   private String originalInstanceId;

   /**
    * Constructor
    * 
    * @param newData
    *           The BACoid data.
    */
   public BACoidDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap) throws InvalidPropertyException {
      // The values captured here are the baseline both isChanged methods compare against. Only
      // setOriginalData replaces them later.
      super(newData, newPropMap);

      //Init original values
      originalClassId = newData.getBACoid().getId();
      originalInstanceId = newData.getBACoid().getContent();
   }

   /**
    * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#getData()
    */
   @Override
   public String getData() {
      // A null instance id reads as an empty string, so callers never receive null.
      return (getDomainData().getBACoid().getContent() == null) ? "" : getDomainData().getBACoid().getContent();
   }

   /**
    * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#getDomainObject()
    */
   @Override
   public Object getDomainObject() {
      return getDomainData();
   }

   /**
    * @see com.rennovio.cct.dataaccess.datatype.DataType#getToolTipText()
    */
   @Override
   public String getToolTipText() {
      return null;
   }

   /**
    * @see com.rennovio.cct.dataaccess.datatype.DataType#getFormatedData()
    */
   @Override
   public String getFormatedData() {

      // With no instance id the formatted text is empty, even when a class id is set.
      String bacoid = getDomainData().getBACoid().getContent();
      if (bacoid == null) {
         return "";
      }

      Integer id = getDomainData().getBACoid().getId();
      if (id != null) {
         // Result is "<enum item>:<instance>". With a null class id only the instance id is
         // returned, for example "12".
         bacoid = DictionaryUtil.getEnumItem(EnumSetConstants.OBJECT_TYPE_ENUM_SET, id.intValue()) + ":" + bacoid;
      }

      return bacoid;
   }

   /**
    * Returns the ClassId of the Object Type
    * 
    * @return object type
    */
   public Integer getClassId() {
      return getDomainData().getBACoid().getId();
   }

   /**
    * Returns the Object Type related to the ClassId of the Object Type
    * 
    * @return object type
    */
   public String getObjectType() {
      Integer id = getDomainData().getBACoid().getId();
      if (id != null) {
         return DictionaryUtil.getEnumItem(EnumSetConstants.OBJECT_TYPE_ENUM_SET, id);
      } else {
         return "";
      }
   }

   /**
    * Gets the formated instance id.
    * 
    * @return the formated instance id.
    */
   public String getInstanceId() {
      return (getDomainData().getBACoid().getContent() == null) ? "" : getDomainData().getBACoid().getContent();
   }

   /**
    * Checks whether the data in valid or not.
    * 
    * @return <code>true</code> if the data is valid; <code>false</code> otherwise.
    */
   @Override
   public boolean isValid() {
      // A class id of -1 makes the value invalid whatever the instance id holds.
      if (Objects.equals(getDomainData().getBACoid().getId(), -1)) {
         return false;
      }
      // A null instance id counts as valid.
      if (getDomainData().getBACoid().getContent() == null) {
         return checkForValidityChange(true);
      }
      return checkForValidityChange(isValid(getDomainData().getBACoid().getContent()));
   }

   /**
    * Returns whether the String is a valid representation of a Instance Id.
    * 
    * Instance Ids must coerce to 22 bit values.
    * 
    * @param newData
    * @return valid
    */
   public boolean isValid(String newData) {
      boolean valid = false;
      int temp = 0;
      if (newData.length() > 0) {
         try {
            temp = Integer.parseInt(newData);
            // Accepts 0 through 4194302 (0x3FFFFE) because the upper bound is exclusive. Negative
            // numbers, non-numeric text and an empty string all give false.
            if (temp >= 0 && temp < 0x003fffff) {
               valid = true;
            } else {
               valid = false;
            }

         } catch (Exception e) {
            valid = false;
         } // end try-catch
      }

      return valid;
   }

   /**
    * Sets the data.
    * 
    * @param data
    *           the new data.
    */
   @Override
   public boolean setData(String data) {
      boolean dataIsOk = false;

      // The empty string is accepted here even though isValid("") returns false, so an instance id
      // can be cleared.
      if (data.isEmpty() || isValid(data)) {
         // The modified flag compares the new instance id and the current class id with their
         // originals. Reverting both fields clears the flag.
         if (isChanged(data)) {
            setModified(true);
         } else {
            setModified(false);
         }
         // The domain object is written only on a real change, but the property mapping is
         // refreshed either way.
         if (!data.equals(getDomainData().getBACoid().getContent())) {
            getDomainData().getBACoid().setContent(data);
         }
         updatePropMapping();
         dataIsOk = true;
      }

      return dataIsOk;
   }

   /**
    * Sets the Object Type
    * 
    * @param classId
    * @return True or False if the Id is successfully tracked
    */
   public boolean setClassId(Integer classId) {
      boolean dataIsOk = false;

      // A null class id is rejected and leaves the flag and data untouched.
      if (null != classId) {
         if (isChanged(classId)) {
            setModified(true);
         } else {
            setModified(false);
         }
         if (!classId.equals(getDomainData().getBACoid().getId())) {
            getDomainData().getBACoid().setId(classId);
         }
         updatePropMapping();
         dataIsOk = true;
      }

      return dataIsOk;
   }

   /**
    * Sets the original data.
    * 
    * @param classId
    *           the classId.
    * @param instanceId
    *           the instance id.
    */
   public void setOriginalData(Integer classId, String instanceId) {
      originalClassId = classId;
      originalInstanceId = instanceId;
      // The new originals become the baseline, so the current state counts as unmodified.
      setModified(false);
   }

   /**
    * Only allow the default category
    * 
    * @see com.rennovio.cct.dataaccess.datatype.AbstractDataType#allowCategory(int)
    */
   @Override
   protected boolean allowCategory(int category) {
      // Returning false for every category allows only the default category.
      return false;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   String getDataTypeDescription() {
      return "BACoid type";
   }

   /**
    * {@inheritDoc}
    */
   @Override
   boolean validateDataType(Data data) {
      return (data.getBACoid() != null);
   }

   /**
    * Compares the proposed instance id and the current class id with their originals.
    */
   private boolean isChanged(String instanceId) {
      boolean changed = false;

      if (!Objects.equals(originalInstanceId, instanceId)) {
         changed = true;
      }

      if (!Objects.equals(originalClassId, getDomainData().getBACoid().getId())) {
         changed = true;
      }
      return changed;
   }

   /**
    * Compares the proposed class id and the current instance id with their originals.
    */
   private boolean isChanged(Integer classId) {
      boolean changed = false;

      if (!Objects.equals(originalClassId, classId)) {
         changed = true;
      }

      if (!Objects.equals(originalInstanceId, getDomainData().getBACoid().getContent())) {
         changed = true;
      }
      return changed;
   }
}
