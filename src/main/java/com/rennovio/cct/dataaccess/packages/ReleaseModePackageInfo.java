/*
 * Extends PackageInfo with release-mode metadata: ACS, DMCS and database versions, protocol
 * revision, default device class, simulation and mode-switch flags, and the hardware-class signal
 * mapping. ReleaseModePackageParser fills it in while scanning the zip: setReleaseModePackageData
 * converts release.xml strings, setSwitchable marks a bundled database, and
 * updateHardwareSignalsMapping stores signals.xml data. From these fields it derives the database
 * and simulation DLL file names. compareVersions tells whether this package meets a requested ACS,
 * DMCS family and database version. equals and hashCode look only at the three versions, so two
 * packages with different names but the same versions compare equal.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.ui.common.Version;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.apache.log4j.Logger;

/**
 * Release Mode Package information
 */
public class ReleaseModePackageInfo extends PackageInfo
{
    private static final Logger LOGGER = Logger.getLogger(ReleaseModePackageInfo.class);

    public static final String FDB_CONTROL = "FDB_Control";
    private static final String DLL_EXTENSION = "dll";
    private static final String DATABASE_EXTENSION = "bak";

    public static final String RELEASE_INFO_ENTRY_NAME = "release.xml";
    public static final String SIGNALS_INFO_ENTRY_NAME = "signals.xml";
    public static final String CLASS_CACHE_ENTRY_NAME = "classCache.xml";
    /**
     * Evaluates to "FDB_Control.bak", which the parser matches case-insensitively against
     * root-level zip entries to decide switchability.
     */
    public static final String DATABASE_ENTRY_NAME = FDB_CONTROL + "." + DATABASE_EXTENSION;
    public static final String SIMULATION_ENTRY_NAME = "cctsimmce." + DLL_EXTENSION;

    private static final String SIMULATION_DLL_NAME_KEY = "da.simulationengine";
    /**
     * Read once when the class loads. If the system property is unset, this is null and the
     * simulation DLL file name starts with "null".
     */
    public static final String SIMULATION_DLL_NAME = System.getProperty(SIMULATION_DLL_NAME_KEY);

    /**
     * normalizeDmcsVersion folds every DMCS value up to and including this one into
     * DMCS_FIELD_CONTROLLER.
     */
    public static final int DMCS_LEGACY_USAGE = 0x0040;
    public static final int DMCS_FIELD_CONTROLLER = 0x0041;

    private boolean switchable; // Set true in ReleaseModePackageParser when the package contains a database
    private int acsVersion;
    private int dmcsVersion;
    /**
     * Starts as a default Version so comparisons work before release.xml is read. equals
     * dereferences it, so it must stay non-null.
     */
    private Version databaseVersion = new Version();
    private int protocolRevision;
    // Whether the simulation engine can simulate all objects of the package
    private boolean canSimulateAllObjects;

    // Flag used for switching between controller communication modes
    private boolean fcCommunicationModeSwitchPossible;
    /**
     * Stays null until setReleaseModePackageData runs. After that it is the parsed value, or 194
     * when the element is blank.
     */
    private Integer defaultDeviceClass = null;

    private Collection<HardwareClassInfo> hardwareClasses = new ArrayList<HardwareClassInfo>();

    public ReleaseModePackageInfo()
    {
    }

    public ReleaseModePackageInfo(String packageLocation)
    {
        super(packageLocation);
    }

    public int getAcsVersion()
    {
        return acsVersion;
    }

    public void setAcsVersion(int value)
    {
        acsVersion = value;
    }

    public int getDmcsVersion()
    {
        return dmcsVersion;
    }

    public void setDmcsVersion(int value)
    {
        dmcsVersion = value;
    }

    public Version getDatabaseVersion()
    {
        return databaseVersion;
    }

    public int getProtocolRevision()
    {
        return protocolRevision;
    }

    public Collection<HardwareClassInfo> getHardwareSignalsMapping()
    {
        return hardwareClasses;
    }

    /**
     * The contents are replaced in place, so a collection obtained earlier from
     * getHardwareSignalsMapping sees the new entries. Passing that same collection back in empties
     * it, because it is cleared before the copy.
     */
    public void updateHardwareSignalsMapping(Collection<HardwareClassInfo> value)
    {
        hardwareClasses.clear();
        hardwareClasses.addAll(value);
    }

    public boolean isSwitchable()
    {
        return switchable;
    }

    public void setSwitchable(boolean value)
    {
        switchable = value;
    }

    public void setDatabaseVersion(Version version)
    {
        databaseVersion = version;
    }

    /**
     * A name like "Pkg 1.2" gives the database name "FDB_Control_Pkg_1_2" and the file name
     * "FDB_Control_Pkg_1_2.bak".
     */
    public String getDatabaseName()
    {
        return FDB_CONTROL + "_" + replaceUnFunCharacters(getName());
    }

    public String getDatabaseFileName()
    {
        return String.format("%s.%s", getDatabaseName(), DATABASE_EXTENSION);
    }

    public Integer getDefaultDeviceClass()
    {
        return defaultDeviceClass;
    }

    public boolean canSimulateAllObjects()
    {
        return this.canSimulateAllObjects;
    }

    /**
     * See {@link #fcCommunicationModeSwitchPossible}
     * @return Flag used for switching controller communication modes
     */
    public boolean isFcCommunicationModeSwitchPossible()
    {
        return fcCommunicationModeSwitchPossible;
    }

    public String getDefaultSimulationDllFileName()
    {
        // The name is the DLL base name, then the first two database version parts as
        // Version.toString(2) renders them, then "_", the ACS version in decimal, "_", the DMCS
        // version in decimal, and ".dll". For example, ACS 5 and DMCS 65 give a name ending in
        // "_5_65.dll".
        return String.format("%s%s_%s_%s.%s", SIMULATION_DLL_NAME, databaseVersion.toString(2), String.valueOf(acsVersion), String.valueOf(dmcsVersion), DLL_EXTENSION);
    }

    /**
     * Each character outside ASCII letters and digits is replaced on its own, so "a-b c" becomes
     * "a_b_c" and name lengths are preserved.
     */
    private String replaceUnFunCharacters(String s)
    {
        return s.replaceAll("[^A-Za-z0-9]", "_");
    }

    @Override
    public String toString()
    {
        return getName();
    }

    /**
     * compares the received acs and db version with this package info
     *
     * @param dmcsVersion dmcs version
     * @param acsVersion  acs version
     * @param dbVersion   db version
     * @return 0 if same; positive if this package's versions are higher; negative if this package's versions are lower or the DMCS family differs
     */
    public int compareVersions(int dmcsVersion, int acsVersion, Version dbVersion)
    {
        // Package is valid if its ACS and DB versions are higher than or equal to the received ACS and DB versions, and DMCS is in same device family
        if ((this.acsVersion >= acsVersion) && isInDeviceFamily(dmcsVersion))
        {
            // Compare only the first two parts of the DB version
            int dbCompareValue = this.databaseVersion.compareTo(dbVersion, 2);
            // Worked example with this package at ACS 5 and database 2.3. A request for ACS 4 and
            // database 2.3 returns 1. A request for ACS 5 and database 2.3 returns 0. A request
            // for ACS 5 and database 2.4 returns -1. The result is always exactly -1, 0 or 1.
            if (dbCompareValue >= 0)
            {
                // Full equality is only when ACS and DB versions are equal
                return (this.acsVersion <= acsVersion) && (dbCompareValue <= 0) ? 0 : 1;
            }
            else
            {
                // Version DB nok
                return -1;
            }
        }
        else
        {
            // Invalid ACS or different DMCS family
            return -1;
        }
    }

    /**
     * Compare the specified package's ACS and DB version with this installed package.
     *
     * @param pkg The package to compare with this package.
     * @return Zero if equal, a positive integer if this package is newer, a negative integer otherwise.
     */
    public int compareVersions(ReleaseModePackageInfo pkg)
    {
        // The result is not antisymmetric: when the DMCS families differ, a.compareVersions(b) and
        // b.compareVersions(a) both return -1.
        return compareVersions(pkg.dmcsVersion, pkg.acsVersion, pkg.databaseVersion);
    }

    /**
     * Maps DMCS versions up to DMCS_LEGACY_USAGE to DMCS_FIELD_CONTROLLER,
     * so that both compare as the same device family.
     */
    public static int normalizeDmcsVersion(int dmcsVersion) {
        // For example, 0x0010, 0x0040 and 0x0041 all map to 0x0041 and share a family, while
        // 0x0042 is returned unchanged and forms its own family.
        if (dmcsVersion <= DMCS_LEGACY_USAGE) {
            return DMCS_FIELD_CONTROLLER;
        } else {
            return dmcsVersion;
        }
    }


    /**
     * Checks if the given DMCS version is part of this installed package's device family.
     *
     * @param dmcsVersion the DMCS version to check
     * @return true if the given DMCS version is part of this installed package's device family
     */
    public boolean isInDeviceFamily(int dmcsVersion)
    {
        // The family check compares both values after normalizing them, and it uses only the DMCS
        // value: the ACS and database versions play no part.
        return normalizeDmcsVersion(this.dmcsVersion) == normalizeDmcsVersion(dmcsVersion);
    }

    public void setReleaseModePackageData(ReleaseModePackageData rmpData)
    {
        try
        {
            // All three conversions share one try block. If the ACS value is not numeric, the DMCS
            // and database versions keep their previous values. If only the DMCS value fails, the
            // new ACS value has already been stored.
            acsVersion = Integer.parseInt(rmpData.getACSVersion());
            dmcsVersion = Integer.parseInt(rmpData.getDMCSVersion());
            databaseVersion = Version.parse(rmpData.getDBVersion());
        }
        catch (NumberFormatException ex)
        {
            LOGGER.warn("ACS/DMCS version of package is not in a numerical format", ex);
        }

        try
        {
            if(rmpData.getDefaultDeviceClass() != null && !rmpData.getDefaultDeviceClass().trim().isEmpty())
            {
                // The value is not trimmed before parsing, so " 12" throws and leaves
                // defaultDeviceClass unchanged, which is null on a first call.
                defaultDeviceClass = Integer.valueOf(rmpData.getDefaultDeviceClass());
            }
            else
            {
                defaultDeviceClass = 194;
            }
        }
        catch (NumberFormatException ex)
        {
            LOGGER.warn("Default Device class of package is not in a numerical format", ex);
        }

        try
        {
            if(rmpData.getProtocolRevision() != null && !rmpData.getProtocolRevision().trim().isEmpty())
            {
                // A blank revision leaves the field at its previous value, which is 0 if it was
                // never set.
                protocolRevision = Integer.parseInt((rmpData.getProtocolRevision()));
            }
        }
        catch (NumberFormatException ex)
        {
            LOGGER.warn("Protocol Revision of package is not in a numerical format", ex);
        }

        if(rmpData.getSimulateObjects() != null && !rmpData.getSimulateObjects().trim().isEmpty())
        {
            // Only "true" in any letter case sets the flag. Any other non-blank text clears it,
            // and a blank value leaves it as it was.
            canSimulateAllObjects = Boolean.parseBoolean(rmpData.getSimulateObjects());
        }

        if(rmpData.getFCCommModeSwitch() != null && !rmpData.getFCCommModeSwitch().trim().isEmpty())
        {
            fcCommunicationModeSwitchPossible = Boolean.parseBoolean(rmpData.getFCCommModeSwitch());
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == this)
        {
            return true;
        }

        if(!(obj instanceof ReleaseModePackageInfo))
        {
            return false;
        }

        ReleaseModePackageInfo releaseModePackageInfo = (ReleaseModePackageInfo) obj;

        // Name, location, flags and the hardware mapping are not compared, and hashCode uses the
        // same three fields to stay consistent with equals.
        if(this.acsVersion != releaseModePackageInfo.acsVersion ||
            this.dmcsVersion != releaseModePackageInfo.dmcsVersion ||
                !this.databaseVersion.equals(releaseModePackageInfo.databaseVersion))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(acsVersion, dmcsVersion, databaseVersion);
    }
}
