/*
 * Mutable holder pairing a system item id and its definition name with four int counts, AI, BI, AO
 * and BO, each set and read through its own getter and setter.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * Class to hold the Controller Software Mapping data.
 */
public class ControllerSoftwareMappingRow
{
   private String systemItemId;
   private String systemItemDefinitionName;
   /**
    * The four count fields start at 0 and accept any int, including negatives; no sum or
    * cross-check is kept between them.
    */
   private int AI;
   private int BI;
   private int AO;
   private int BO;

   public String getSystemItemId()
   {
      return systemItemId;
   }

   public void setSystemItemId(final String systemItemId)
   {
      this.systemItemId = systemItemId;
   }

   public String getSystemItemDefinitionName()
   {
      return systemItemDefinitionName;
   }

   public void setSystemItemDefinitionName(final String systemItemDefinitionName)
   {
      this.systemItemDefinitionName = systemItemDefinitionName;
   }

   public int getAI()
   {
      return AI;
   }

   public void setAI(int AI)
   {
      this.AI = AI;
   }

   public int getBI()
   {
      return BI;
   }

   public void setBI(int BI)
   {
      this.BI = BI;
   }

   public int getAO()
   {
      return AO;
   }

   public void setAO(int AO)
   {
      this.AO = AO;
   }

   public int getBO()
   {
      return BO;
   }

   public void setBO(int BO)
   {
      this.BO = BO;
   }
}
