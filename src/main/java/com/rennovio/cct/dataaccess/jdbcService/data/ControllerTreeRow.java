/*
 * Mutable holder for one controller tree row: port details, user and display names, seven int
 * counts, code number, address, BACnet instance, device item id, device type and part descriptor
 * id. Most members are plain getters and setters. setDeviceType also derives the interface name
 * and revision from the code number when DeviceType.isGenericInterface accepts the type, so
 * setCodeNumber must be called first. The port type is held in an Optional so getPortType returns
 * an empty string instead of null.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

import com.rennovio.cct.dataaccess.jdbcService.cache.DeviceType;

import java.util.Optional;

/**
 * Class to hold the data for one row of the Controller Tree.
 */
public class ControllerTreeRow
{
   /**
    * Fixed labels for callers; some are identifier-style and others contain spaces and mixed case,
    * so they must be matched exactly as written.
    */
   public static final String OTHER = "OTHER";

   public static final String IOM_ON_SAB = "IOM_ON_SAB";
   public static final String IOM_ON_FCB = "IOM_ON_FCB";
   public static final String SAB_TRUNK = "SAB Trunk";
   public static final String FCB_TRUNK = "FCB Trunk";
   public static final String LOCAL_DISPLAY = "LOCAL_DISPLAY";
   public static final String NETWORK_PORT = "Network Port";

   /**
    * Starts empty, so getPortType returns an empty string until a non-null port type is set.
    */
   private Optional<String> portType = Optional.empty();
   private String portReference;
   private String userName;
   private String displayName;
   private int UI;
   private int AI;
   private int BI;
   private int UO;
   private int AO;
   private int BO;
   private int RO;
   private String codeNumber;
   private int address;
   private int bacnetInstance;
   private String deviceItemId;
   private String deviceType;
   /**
    * interfaceName and interfaceRevision have only private setters and are filled solely by
    * setDeviceType; for other device types they stay null and 0.
    */
   private String interfaceName;
   private int interfaceRevision;
   private String partDescriptorId;


   public int getAI()
   {
      return AI;
   }

   public int getAO()
   {
      return AO;
   }

   public int getBI()
   {
      return BI;
   }

   public int getBO()
   {
      return BO;
   }

   public String getCodeNumber()
   {
      return codeNumber;
   }
   
   public String getInterfaceName()
   {
      return interfaceName;
   }
   
   public int getInterfaceRevision()
   {
      return interfaceRevision;
   }

   public String getDeviceItemId()
   {
      return deviceItemId;
   }

   public String getDisplayName()
   {
      return displayName;
   }

   public String getPortReference()
   {
      return portReference;
   }

   public String getPortType()
   {
      return portType.orElse("");
   }

   public int getRO()
   {
      return RO;
   }

   public int getUI()
   {
      return UI;
   }

   public int getUO()
   {
      return UO;
   }

   public String getUserName()
   {
      return userName;
   }

   public int getAddress()
   {
      return address;
   }

   public String getDeviceType()
   {
      return deviceType;
   }

   public void setAI(int AI)
   {
      this.AI = AI;
   }

   public void setAO(int AO)
   {
      this.AO = AO;
   }

   public void setBI(int BI)
   {
      this.BI = BI;
   }

   public void setBO(int BO)
   {
      this.BO = BO;
   }

   public void setCodeNumber(String codeNumber)
   {
      this.codeNumber = codeNumber;
   }

   public void setDeviceItemId(String di)
   {
      this.deviceItemId = di;
   }

   public void setDisplayName(String displayName)
   {
      this.displayName = displayName;
   }
   
   public void setPortReference(String portReference)
   {
      this.portReference = portReference;
   }

   public void setPortType(String portType)
   {
      // Passing null resets the port type to empty rather than storing null.
      this.portType = Optional.ofNullable(portType);
   }

   public void setDeviceType(String dType)
   {
      this.deviceType = dType;
      
      // The code number is split at its last underscore, so "Pump_Ctrl_12" gives interface name
      // "Pump_Ctrl" and revision 12. The code number must already be set and contain an underscore
      // followed by an integer. Otherwise a NullPointerException, StringIndexOutOfBoundsException
      // or NumberFormatException escapes this setter after deviceType has already been stored.
      if (DeviceType.isGenericInterface(this.deviceType))
      {
         // Generic Interface devices have naming of GenInterface_1
         int index = getCodeNumber().lastIndexOf('_');
         setInterfaceName(getCodeNumber().substring(0, index));

         // Derive the revision from the device code number.
         setInterfaceRevision(Integer.parseInt(getCodeNumber().substring(index + 1)));
      }
   }

   private void setInterfaceRevision(int value)
   {
      this.interfaceRevision = value;
   }

   private void setInterfaceName(String value)
   {
      this.interfaceName = value;
   }

   public void setRO(int RO)
   {
      this.RO = RO;
   }

   public void setUI(int UI)
   {
      this.UI = UI;
   }

   public void setUO(int UO)
   {
      this.UO = UO;
   }

   public void setUserName(String userName)
   {
      this.userName = userName;
   }

   public void setAddress(int address)
   {
      this.address = address;
   }

   public void setBACnetInstance(int i)
   {
      this.bacnetInstance = i;
   }

   public int getBACnetInstance()
   {
      return bacnetInstance;
   }

   public void setPartDescriptorId(String value)
   {
      partDescriptorId = value;
   }

   public String getPartDescriptorId()
   {
      return partDescriptorId;
   }
}
