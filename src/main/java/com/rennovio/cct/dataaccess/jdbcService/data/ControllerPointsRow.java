/*
 * Plain mutable bean of seven String fields, all null until set; each setter stores its value as
 * given and each getter returns it, with no parsing, defaults or checks. It has no equals or
 * hashCode of its own, so two rows with the same values are still distinct objects.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * One point of a controller as the controller points queries return it: the controller and its
 * port, the point's label, object name and description, its hardware object and its signals.
 */
public class ControllerPointsRow
{
   private String controllerName;
   private String controllerPortId;
   private String label;
   private String objectName;
   private String description;
   /**
    * An id kept as text; nothing here converts or checks it.
    */
   private String hardwareObjectItemId;
   /**
    * One string for all of the point's signals; this class stores it whole and never splits it.
    */
   private String signals;

   public String getControllerName()
   {
      return controllerName;
   }

   public void setControllerName(String controllerName)
   {
      this.controllerName = controllerName;
   }

   public String getControllerPortId()
   {
      return controllerPortId;
   }

   public void setControllerPortId(String controllerPortId)
   {
      this.controllerPortId = controllerPortId;
   }

   public String getLabel()
   {
      return label;
   }

   public void setLabel(String label)
   {
      this.label = label;
   }

   public String getObjectName()
   {
      return objectName;
   }

   public void setObjectName(String objectName)
   {
      this.objectName = objectName;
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

   public String getSignals()
   {
      return signals;
   }

   public void setSignals(String signals)
   {
      this.signals = signals;
   }
}
