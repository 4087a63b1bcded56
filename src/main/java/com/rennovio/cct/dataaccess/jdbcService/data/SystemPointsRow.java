/*
 * Plain mutable bean of six String fields, all null until set; the setters store values as given,
 * so ids and type names stay text and are never parsed or checked here. Unlike ControllerPointsRow
 * it carries a single signal name and no controller fields.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * One system point not yet mapped to a controller: its name, description, hardware object, data
 * type, point type and signal.
 */
public class SystemPointsRow
{
   private String name;
   private String description;
   /**
    * An id kept as text, like the hardware object id of ControllerPointsRow.
    */
   private String hardwareObjectItemId;
   private String dataType;
   private String pointType;
   private String signalName;

   public String getName()
   {
      return name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public String getHardwareObjectItemId()
   {
      return hardwareObjectItemId;
   }

   public void setHardwareObjectItemId(String hardwareObjectItemId)
   {
      this.hardwareObjectItemId = hardwareObjectItemId;
   }

   public String getDataType()
   {
      return dataType;
   }

   public void setDataType(String dataType)
   {
      this.dataType = dataType;
   }

   public String getPointType()
   {
      return pointType;
   }

   public void setPointType(String pointType)
   {
      this.pointType = pointType;
   }

   public String getSignalName()
   {
      return signalName;
   }

   public void setSignalName(String signalName)
   {
      this.signalName = signalName;
   }
}
