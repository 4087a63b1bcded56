/*
 * Value object describing a database version record: tool name, build and schema versions, two
 * further version strings, a description and a build date. Instances are filled through setters.
 * equals and hashCode both cover all seven fields, so two records holding the same values match as
 * keys in hash-based sets and maps.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

import java.util.Date;

public class DatabaseVersion
{
   private String toolName;
   private String buildVersion;
   private String schemaVersion;
   private String description;
   /**
    * equals compares this with Date.equals, so two build dates match only when their millisecond
    * values are identical.
    */
   private Date buildDate;
   private String acsVersion;
   private String dmcsVersion;

   public String getToolName()
   {
      return toolName;
   }

   public void setToolName(String toolName)
   {
      this.toolName = toolName;
   }

   public String getBuildVersion()
   {
      return buildVersion;
   }

   public void setBuildVersion(String buildVersion)
   {
      this.buildVersion = buildVersion;
   }

   public String getSchemaVersion()
   {
      return schemaVersion;
   }

   public void setSchemaVersion(String schemaVersion)
   {
      this.schemaVersion = schemaVersion;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public Date getBuildDate()
   {
      return buildDate;
   }

   public void setBuildDate(Date buildDate)
   {
      this.buildDate = buildDate;
   }

   public String getAcsVersion()
   {
      return acsVersion;
   }

   public void setAcsVersion(String acsVersion)
   {
      this.acsVersion = acsVersion;
   }

   public String getDmcsVersion()
   {
      return dmcsVersion;
   }

   public void setDmcsVersion(String dmcsVersion)
   {
      this.dmcsVersion = dmcsVersion;
   }

   @Override
   public boolean equals(Object obj)
   {
      // A null argument, or any object that is not a DatabaseVersion, yields false; subclass
      // instances pass this instanceof test.
      if ((obj instanceof DatabaseVersion) == false)
      {
         return false;
      }

      DatabaseVersion temp = (DatabaseVersion)obj;

      // Each field is compared null-safely: two nulls match, a null against a value does not, and
      // otherwise String or Date equals decides.
      return (buildDate == null ? temp.buildDate == null : buildDate.equals(temp.buildDate))
            && (buildVersion == null ? temp.buildVersion == null : buildVersion.equals(temp.buildVersion))
            && (description == null ? temp.description == null : description.equals(temp.description))
            && (schemaVersion == null ? temp.schemaVersion == null : schemaVersion.equals(temp.schemaVersion))
            && (toolName == null ? temp.toolName == null : toolName.equals(temp.toolName))
            && (acsVersion == null ? temp.acsVersion == null : acsVersion.equals(temp.acsVersion))
            && (dmcsVersion == null ? temp.dmcsVersion == null : dmcsVersion.equals(temp.dmcsVersion));
   }

   @Override
   public int hashCode()
   {
      // Adds up each field's hash, or a fixed small number when that field is null, so a record
      // with every field null hashes to 1+2+3+6+7+8+9 = 36; int overflow simply wraps around.
      int result = buildDate == null ? 1 : buildDate.hashCode();
      result += buildVersion == null ? 2 : buildVersion.hashCode();
      result += description == null ? 3 : description.hashCode();
      result += schemaVersion == null ? 6 : schemaVersion.hashCode();
      result += toolName == null ? 7 : toolName.hashCode();
      result += acsVersion == null ? 8 : acsVersion.hashCode();
      result += dmcsVersion == null ? 9 : dmcsVersion.hashCode();

      return result;
   }
}
