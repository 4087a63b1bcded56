/*
 * Mutable holder for one available-application entry: an application id and name, an int signal id
 * and a checked flag, each set and read through a plain getter and setter with no validation;
 * unset fields stay null, 0 or false.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * Class to hold the Available applications data.
 */
public class AvailableApplicationRow
{
   private String applicationId;
   private int signalId;
   private boolean isChecked;
   private String applicationName;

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
    * The isChecked field is exposed under JavaBean naming as the boolean property checked, through
    * isChecked and setChecked.
    */
   public boolean isChecked()
   {
      return isChecked;
   }

   public void setChecked(boolean isChecked)
   {
      this.isChecked = isChecked;
   }

   public String getApplicationName()
   {
      return applicationName;
   }

   public void setApplicationName(String applicationName)
   {
      this.applicationName = applicationName;
   }
}
