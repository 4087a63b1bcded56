package com.rennovio.cct.dataaccess.domain.common;

import com.rennovio.cct.common.constants.FcBusCommunicationIdentifier;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.packages.gsab.MeasurementSystem;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.wizard.load.CommunicationInfo;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.Objects;

/**
 * Holds the identity, version and controller settings of one system. Equality depends only on the
 * control sequence GUID, the file version and the system identifier.
 */
public class SystemInfo {
    private int localeId;
    private int systemClassId;
    private String systemIdentifier;
    private String systemName;
    private GUIDIdentifier controlSequenceItemId;
    private int acsVersion;
    private int dmcsVersion;
    private String fileVersion;
    private boolean upgradeable;
    private boolean fileLock;
    private boolean isAdvancedController; // This field represents whether the system is an Advanced Controller or not
    private String controllerModelName;

    private int fixesApplied;
    private boolean mapped;

    /**
     * Every instance starts with a MAC address communication setting built from 4, 255 and two
     * null arguments. The field is never reassigned, so the MAC address accessors always work on
     * this same object.
     */
    private CommunicationInfo communicationInfo = new CommunicationInfo(FcBusCommunicationIdentifier.MAC_ADDRESS,
            (short) 4,
            (short) 255,
            null,
            null);

    /**
     * Cache for getMeasurementSystem(). Null means it has not been resolved yet.
     */
    private MeasurementSystem currentSystem = null;
    /**
     * Gets the locale id
     *
     * @return locale id
     */
    public int getLocaleId() {
        return localeId;
    }

    /**
     * Gets the system class id
     *
     * @return system class id
     */
    public int getSystemClassId() {
        return systemClassId;
    }

    /**
     * Gets the system identifier
     *
     * @return system identifier
     */
    public String getSystemIdentifier() {
        return systemIdentifier;
    }

    /**
     * Gets the system name
     *
     * @return system name
     */
    public String getSystemName() {
        return systemName;
    }

    /**
     * Gets file version
     *
     * @return file version
     */
    public String getFileVersion() {
        return fileVersion;
    }

    /**
     * Gets the acs version
     *
     * @return acs version
     */
    public int getAcsVersion() {
        return acsVersion;
    }

    /**
     * Gets the dmcs version
     *
     * @return dmcs version
     */
    public int getDmcsVersion() {
        return dmcsVersion;
    }
    /**
     * Nothing is cached here. Each call parses fileVersion and looks up the release mode that
     * exactly matches dmcsVersion, acsVersion and that version.
     */
    public int getProtocolRevision() {
        return ReleaseModeCache.getInstance().getExactMatchReleaseMode(dmcsVersion, acsVersion, Version.parse(fileVersion)).getProtocolRevision();
    }

    /**
     * Gets the control sequence GUID
     *
     * @return control sequence GUID
     */
    public GUIDIdentifier getControlSequenceGuid() {
        return controlSequenceItemId;
    }

    /**
     * Gets the # of fixes applied
     *
     * @return fixes applied
     */
    public int getFixesApplied() {
        return fixesApplied;
    }

    /**
     * Sets the number of fixes applied
     *
     * @param fixes applied (number)
     */
    public void setFixesApplied(int fixes) {
        fixesApplied = fixes;
    }

    /**
     * Is the file mapped
     *
     * @return mapped
     */
    public boolean isMapped() {
        return mapped;
    }

    /**
     * Is the file upgradeable
     *
     * @return upgradeable
     */
    public boolean isUpgradeable() {
        return upgradeable;
    }

    /**
     * Is the file pre-release (locked)
     *
     * @return true if the file is locked otherwise false
     */
    public boolean isFilePreRelease() {
        return fileLock;
    }

    /**
     * Sets mapped
     *
     * @param map mapped
     */
    public void setMapped(boolean map) {
        mapped = map;
    }

    /**
     * Sets locale id
     *
     * @param localeId locale id
     */
    public void setLocaleId(int localeId) {
        this.localeId = localeId;
    }

    /**
     * Sets system class id
     *
     * @param systemClassId system class id
     */
    public void setSystemClassId(int systemClassId) {
        this.systemClassId = systemClassId;
    }

    /**
     * Sets system identifier
     *
     * @param systemIdentifier system identifier
     */
    public void setSystemIdentifier(String systemIdentifier) {
        this.systemIdentifier = systemIdentifier;
    }


    /**
     * Sets system name
     *
     * @param systemName system name
     */
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    /**
     * Sets file version
     *
     * @param fileVersion file version
     */
    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    /**
     * Sets acs version
     *
     * @param acsVersion acs version
     */
    public void setAcsVersion(int acsVersion) {
        this.acsVersion = acsVersion;
    }

    /**
     * Sets dmcs version
     *
     * @param dmcsVersion dmcs version
     */
    public void setDmcsVersion(int dmcsVersion) {
        this.dmcsVersion = dmcsVersion;
    }

    /**
     * Sets file pre release
     *
     * @param fileLock file pre release
     */
    public void setFilePreRelease(boolean fileLock) {
        this.fileLock = fileLock;
    }

    /**
     * Sets control sequence guid
     *
     * @param guid control sequence guid
     */
    public void setControlSequenceGuid(GUIDIdentifier guid) {
        this.controlSequenceItemId = guid;
    }

    /**
     * Sets upgradeable
     *
     * @param upgradeable
     */
    public void setUpgradeable(boolean upgradeable) {
        this.upgradeable = upgradeable;
    }

    /**
     * This Method returns whether the system is Advance Controller of Not
     *
     * @return- Returns true if the Advanced Controller present, else returns false
     */
    public boolean isAdvancedController() {
        return isAdvancedController;
    }

    /**
     * Has controller model info been set?
     *
     * @return true if yes.
     */
    public boolean isHardwareDefined() {
        // A null or empty model name means no hardware is defined. A name made only of spaces
        // still counts as defined.
        if (controllerModelName==null || controllerModelName.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * This Method sets the Value whether the system is an Advanced Controller or not
     *
     * @param isAdvancedController - <code>true</code>, if Advanced Controller, otherwise <code>false</code>
     */
    public void setAdvancedController(boolean isAdvancedController) {
        this.isAdvancedController = isAdvancedController;
    }

    /*
     * This method returns the model number of controller.
     *
     * @return- controller model number in string
     */
    public String getControllerModelName() {
        return controllerModelName;
    }

    /*
     * This method sets the controller model name
     *
     * @param String controllerModelName(Model number of controller)
     */
    public void setControllerModelName(String controllerModelName) {
        this.controllerModelName = controllerModelName;
    }

    /*
     * Gets MAC Address
     */
    @Deprecated
    public Integer getMACAddress() {
        // The MAC address is cast to int and boxed, so this never returns null.
        return (int)getCommunicationInfo().getMacAddress();
    }

    /*
     * Sets MAC Address
     */
    @Deprecated
    public void setMACAddress(short macAddress) {
        getCommunicationInfo().setMacAddress(macAddress);
    }

    /*
     *
     * This method returns the communication info.
     *
     * @return- communication info
     */
    public CommunicationInfo getCommunicationInfo() {
        return communicationInfo;
    }

   /*
     * This method returns the measurement system type used in the project.
     *
     * @return-  measurement system type.
     */
    public MeasurementSystem getMeasurementSystem() {
        // Once a value has been resolved it is returned from here, and the system node is not read
        // again.
        if (currentSystem != null) {
            return currentSystem;
        }
        //Dummy BACoid created to read measure system
        BACoid controlSeq = new BACoid(575, 1L);
        SystemNode systemNode = SystemNodeCollection.getInstance().getSystemNodeFromBACoid(controlSeq);
        // If no node is found, nothing is cached and null is returned. A later call will try the
        // lookup again.
        if (systemNode != null) {
            Data propData = ServiceUtil.readPropertyValue(systemNode.getIdentifier(), 3503);
            currentSystem = MeasurementSystem.getJavaEnumFromMSEAEnum(propData.getEnum());
            // An enum value with no Java mapping falls back to IMPERIAL. So once a node is found,
            // the result is never null.
            if (currentSystem == null) {
                currentSystem = MeasurementSystem.IMPERIAL;
            }
         }
        return currentSystem;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals(), with null counting as 0, so equal objects hash
        // alike. For example, with all three null the result is 31 * (31 * (31 * 1)) = 29791.
        final int prime = 31;
        int result = 1;
        result = prime * result +
                         ((controlSequenceItemId == null) ? 0 : controlSequenceItemId.hashCode());
        result = prime * result +
                         ((fileVersion == null) ? 0 : fileVersion.hashCode());
        result = prime * result +
                         ((systemIdentifier == null) ? 0 : systemIdentifier.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // All three compared fields have setters. Changing one while the object sits in a hash set
        // or map breaks lookups.
        if (!(obj instanceof SystemInfo)) {
            return false;
        }
        SystemInfo other = (SystemInfo)obj;
        if (!Objects.equals(controlSequenceItemId, other.controlSequenceItemId)) {
            return false;
        }
        if (!Objects.equals(fileVersion, other.fileVersion)) {
            return false;
        }
        if (!Objects.equals(systemIdentifier, other.systemIdentifier)) {
            return false;
        }
        return true;
    }

}
