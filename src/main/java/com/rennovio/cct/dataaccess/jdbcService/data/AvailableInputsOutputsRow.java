/*
 * Mutable holder for one available input or output entry, carrying ids, names, type strings, flags
 * and numbers that callers fill through setters and read back through getters without checks. Its
 * only behaviour is the natural ordering by display name, which lets lists of rows be sorted, or
 * kept in sorted sets, by that name.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * Class to hold the data for Available Inputs and Available Outputs.
 */
public class AvailableInputsOutputsRow implements Comparable<AvailableInputsOutputsRow>
{
   private String moduleDescriptorId;
   private String applicationId;
   private int signalId;
   private boolean isChecked;
   private String functionName;
   private String dataType;
   private String applicationName;
   private String pointType;
   private String signalName;
   private String userName;
   private boolean isDefault;
   private boolean isStandard;
   private int netDeviceClassAttrId;
   private String displayName;
   private String shortName;
   private String attrIdInUseByName;
   /**
    * Stays 0 until setNumber is called; nothing in this class ties it to the other fields.
    */
   private int number;

   public String getUserName()
   {
      return userName;
   }

   public void setUserName(String userName)
   {
      this.userName = userName;
   }

   public String getPointType()
   {
      return pointType;
   }

   /**
    * The parameter is named ioType but is stored as pointType and read back through getPointType.
    */
   public void setPointType(String ioType)
   {
      this.pointType = ioType;
   }

   public String getSignalName()
   {
      return signalName;
   }

   public void setSignalName(String signalName)
   {
      this.signalName = signalName;
   }

   public String getApplicationName()
   {
      return applicationName;
   }

   public void setApplicationName(String applicationName)
   {
      this.applicationName = applicationName;
   }

   public String getModuleDescriptorId()
   {
      return moduleDescriptorId;
   }

   public void setModuleDescriptorId(String moduleDescriptorId)
   {
      this.moduleDescriptorId = moduleDescriptorId;
   }

   public String getApplicationId()
   {
      return applicationId;
   }

   public void setApplicationId(final String applicationId)
   {
      this.applicationId = applicationId;
   }

   public int getSignalId()
   {
      return signalId;
   }

   public void setSignalId(final int signalId)
   {
      this.signalId = signalId;
   }

   /**
    * The accessors for isChecked, isDefault and isStandard use the is/set prefixes, so they appear
    * as the bean properties checked, default and standard.
    */
   public boolean isChecked()
   {
      return isChecked;
   }

   public void setChecked(boolean isChecked)
   {
      this.isChecked = isChecked;
   }

   public boolean isDefault()
   {
      return isDefault;
   }

   public void setDefault(boolean isDefault)
   {
      this.isDefault = isDefault;
   }

   public String getAttrIdInUseByName()
   {
      return attrIdInUseByName;
   }

   /**
    * The value passed as inUseBy is stored in attrIdInUseByName.
    */
   public void setAttrIdInUseByName(String inUseBy)
   {
      this.attrIdInUseByName = inUseBy;
   }

   public boolean isStandard()
   {
      return isStandard;
   }

   public void setStandard(boolean isStandard)
   {
      this.isStandard = isStandard;
   }

   public String getFunctionName()
   {
      return functionName;
   }

   public void setFunctionName(String functionName)
   {
      this.functionName = functionName;
   }

   public String getDataType()
   {
      return dataType;
   }

   public void setDataType(String dataType)
   {
      this.dataType = dataType;
   }

   public String getDisplayName()
   {
      return displayName;
   }

   public void setDisplayName(String displayName)
   {
      this.displayName = displayName;
   }

   public String getShortName()
   {
      return shortName;
   }

   public void setShortName(String shortName)
   {
      this.shortName = shortName;
   }

   /**
    * The field is named netDeviceClassAttrId but its accessor pair uses the longer name, so the
    * bean property is netDeviceClassAttributeId.
    */
   public int getNetDeviceClassAttributeId()
   {
      return netDeviceClassAttrId;
   }

   public void setNetDeviceClassAttributeId(int netDeviceClassAttributeId)
   {
      this.netDeviceClassAttrId = netDeviceClassAttributeId;
   }

   public int getNumber()
   {
      return number;
   }

   public void setNumber(int num)
   {
      this.number = num;
   }

   /**
    * Uses plain String.compareTo on displayName, which is case-sensitive and compares UTF-16 code
    * units, so "Zone" sorts before "alarm" because 'Z' is 90 and 'a' is 97. Both rows need a
    * non-null displayName, or a NullPointerException is thrown. Rows with equal display names
    * compare as 0, so a TreeSet keeps only one of them.
    */
   @Override
   public int compareTo(AvailableInputsOutputsRow other)
   {
      return displayName.compareTo(other.displayName);
   }
}
