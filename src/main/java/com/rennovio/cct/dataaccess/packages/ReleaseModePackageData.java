/*
 * Holds the contents of a release.xml ReleaseMode root element for JAXB. Each element is bound
 * through an annotated getter paired with a setter of the same property name. Every value stays a
 * raw string, and conversion to numbers and booleans is left to
 * ReleaseModePackageInfo.setReleaseModePackageData, which treats blank strings as absent for
 * several fields.
 */
package com.rennovio.cct.dataaccess.packages;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * POJO for parsing release mode metadata information from the release.xml file of the package.
 * This class uses JAXB annotations for generating bindings.
 */
@XmlRootElement(name = "ReleaseMode")
public class ReleaseModePackageData
{
    /**
     * An element missing from release.xml leaves its field as "" rather than null. For the ACS and
     * DMCS versions, that "" then fails integer parsing in ReleaseModePackageInfo and is only
     * logged.
     */
    private String dbVersion = "";
    private String acsVersion = "";
    private String dmcsVersion = "";
    private String defaultDeviceClass = "";
    private String protocolRevision = "";
    private String simulateAllObjects = "";
    private String fcCommunicationModeSwitch = "";

    public ReleaseModePackageData()
    {
    }

    /**
     * Arguments are stored exactly as given, in this order, with no trimming or validation, and
     * null is accepted.
     */
    public ReleaseModePackageData(String dbVersion, String acsVersion, String dmcsVersion, String defaultDeviceClass, String protocolRevision, String simulateAllObjects, String fcCommunicationModeSwitch)
    {
        this.dbVersion = dbVersion;
        this.acsVersion = acsVersion;
        this.dmcsVersion = dmcsVersion;
        this.defaultDeviceClass = defaultDeviceClass;
        this.protocolRevision = protocolRevision;
        this.simulateAllObjects = simulateAllObjects;
        this.fcCommunicationModeSwitch = fcCommunicationModeSwitch;
    }

    /**
     * The XML element name differs from the Java property name, and it must match release.xml
     * exactly, including letter case, or the value stays "".
     */
    @XmlElement(name = "DatabaseVersion")
    public String getDBVersion()
    {
        return dbVersion;
    }

    public void setDBVersion(String version)
    {
        dbVersion = version;
    }

    @XmlElement(name = "AcsVersion")
    public String getACSVersion()
    {
        return acsVersion;
    }

    public void setACSVersion(String version)
    {
        acsVersion = version;
    }

    @XmlElement(name = "DmcsVersion")
    public String getDMCSVersion()
    {
        return dmcsVersion;
    }

    public void setDMCSVersion(String version)
    {
        dmcsVersion = version;
    }
    /**
     * A blank value here makes ReleaseModePackageInfo fall back to device class 194.
     */
    @XmlElement(name = "DefaultDeviceClass")
    public String getDefaultDeviceClass()
    {
        return defaultDeviceClass;
    }
    public void setDefaultDeviceClass(String deviceClass)
    {
        defaultDeviceClass = deviceClass;
    }

    @XmlElement(name = "ProtocolRevision")
    public String getProtocolRevision()
    {
        return protocolRevision;
    }
    public void setProtocolRevision(String protRevision)
    {
        protocolRevision = protRevision;
    }

    /**
     * This is later read with Boolean.parseBoolean, so only "true" in any letter case enables
     * simulating all objects.
     */
    @XmlElement(name = "SimulateAllObjects")
    public String getSimulateObjects()
    {
        return simulateAllObjects;
    }
    public void setSimulateObjects(String simAllObjects)
    {
        simulateAllObjects = simAllObjects;
    }

    /**
     * The element FcCommunicationModeSwitchPossible is bound to the FCCommModeSwitch property, so
     * the getter and setter names must stay paired for JAXB.
     */
    @XmlElement(name = "FcCommunicationModeSwitchPossible")
    public String getFCCommModeSwitch()
    {
        return fcCommunicationModeSwitch;
    }
    public void setFCCommModeSwitch(String FCCommModeSwitch)
    {
        fcCommunicationModeSwitch = FCCommModeSwitch;
    }
}
