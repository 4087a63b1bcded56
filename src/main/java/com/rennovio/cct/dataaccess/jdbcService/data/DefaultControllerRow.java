/*
 * Mutable holder linking a system tree, given by name and item id, to its default controller, also
 * given by name and item id, with a getter and setter per field and no validation.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * Class to hold the data for one row of the Default Controller view.
 */
public class DefaultControllerRow
{
   /**
    * Each name sits beside its item id but the two are set separately, so nothing here keeps a
    * name matching its id.
    */
   private String systemTreeName;
   private String systemTreeItemId;
   private String defaultControllerName;
   private String defaultControllerItemId;

   public String getSystemTreeName()
   {
      return systemTreeName;
   }

   public void setSystemTreeName(String systemTreeName)
   {
      this.systemTreeName = systemTreeName;
   }

   public String getSystemTreeItemId()
   {
      return systemTreeItemId;
   }

   public void setSystemTreeItemId(String systemTreeItemId)
   {
      this.systemTreeItemId = systemTreeItemId;
   }

   public String getDefaultControllerName()
   {
      return defaultControllerName;
   }

   public void setDefaultControllerName(String defaultControllerName)
   {
      this.defaultControllerName = defaultControllerName;
   }

   public String getDefaultControllerItemId()
   {
      return defaultControllerItemId;
   }

   public void setDefaultControllerItemId(String defaultControllerItemId)
   {
      this.defaultControllerItemId = defaultControllerItemId;
   }
}
