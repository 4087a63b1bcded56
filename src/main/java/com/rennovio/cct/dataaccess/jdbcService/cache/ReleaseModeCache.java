package com.rennovio.cct.dataaccess.jdbcService.cache;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.view.ObjectClass;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;
import com.rennovio.cct.dataaccess.packages.PackageFinder;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageParser;
import com.rennovio.cct.ui.common.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Release Mode Cache.
 */
public class ReleaseModeCache
{
    //======================================================================
    // Private final static data.
    //======================================================================

    static final Logger LOGGER = Logger.getLogger(ReleaseModeCache.class);
    /**
     * For a 10.1 database a package must carry exactly these values, whatever ACS and DMCS
     * versions are passed in.
     */
    private static final int ACS_10_1_VERSION = 62;
    private static final int DMCS_10_1_VERSION = 62;
    
    
    private static final ReleaseModeCache INSTANCE = new ReleaseModeCache();

    static final String RELEASE_DIR_KEY = "da.releaseModePackagesPath";
    /**
     * Read once when the class loads; changing the system property later has no effect.
     */
    private static final String RELEASE_DIR = System.getProperty(RELEASE_DIR_KEY);
    /**
     * Regular expression for file names such as "cctsimmce64.dll"; the escaped dot before "dll" is
     * literal.
     */
    public static final String SIMULATION_DLL_FILE_PATTERN = "cctsimmce.*\\.dll$";
    private static final String SIMULATION_DLL_PATH_KEY = "da.SimulationAssemblyPath";
    public static final String SIMULATION_DLL_PATH = System.getProperty(SIMULATION_DLL_PATH_KEY);
    
    //======================================================================
    // Private data.
    //======================================================================

    PackageFinder packageFinder;
    /**
     * Left null until refresh unless a setter provided one.
     */
    ReleaseModePackageParser packageParser;
    private boolean initialized;
    /**
     * Starts as an immutable empty list; refresh replaces it with a new list instead of changing
     * it in place.
     */
    private Collection<ReleaseModePackageInfo> releaseModes = Collections.emptyList();

    //======================================================================
    // Constructors.
    //======================================================================

    /** Constructor. */
    private ReleaseModeCache()
    {
        // Nothing to do.    	
    }

    //======================================================================
    // Public methods.
    //======================================================================

    /** 
     * Get the singleton instance. 
     * 
     * @return the <code>ReleaseModeCache</code> singleton instance
     */
    public static ReleaseModeCache getInstance()
    {
        return INSTANCE;
    }

    /**
     * Initialize the PackageFinder.
     */
    private void initializePackageFinder()
    {
        ISystemServices service = ServiceFactory.getInstance().getSystemServices();
        packageFinder = new PackageFinder(service);
    }

    /**
     * Set the <code>PackageFinder</code>
     * @param finder the PackageFinder
     */
    public void setPackageFinder(PackageFinder finder)
    {
        // Takes effect on the next refresh; an initialized cache keeps its current modes until
        // refresh is called.
        packageFinder = finder;
    }
	
    /**
     * Initialize the PackageParser.
     */
    private void initializePackageParser()
    {
        packageParser = new ReleaseModePackageParser();
    }

    /**
     * Set the <code>PackageParser</code>
     * @param parser the ReleaseModePackageParser
     */
    public void setPackageParser(ReleaseModePackageParser parser)
    {
        packageParser = parser;
    }

    /** Refresh the package info. */
    public void refresh()
    {
        if (packageFinder == null)
        {
            initializePackageFinder();
        }

        if (packageParser == null)
        {
            initializePackageParser();
        }
		
        // If scanning or parsing throws, initialized stays false and the previous list is kept.
        Collection<String> availablePackages = getPackageFiles(packageFinder);
        releaseModes = getReleaseModes(availablePackages, packageParser);
        initialized = true;
    }

	
    /**
     * @param finder PackageFinder
     * @return Collection<String>
     */
    private Collection<String> getPackageFiles(PackageFinder finder)
    {
        File packageDirectory = new File(RELEASE_DIR);

        return finder.findPackages(packageDirectory);
    }

    private Collection<ReleaseModePackageInfo> getReleaseModes(Collection<String> packageFiles, ReleaseModePackageParser parser)
    {
        Collection<ReleaseModePackageInfo> results = new ArrayList<ReleaseModePackageInfo>(packageFiles.size());
        for (String pkg : packageFiles)
        {
            PackageInfo modePackage = parser.getPackageInfo(Collections.<String,List<PackageInfo>>emptyMap(), pkg);

            // Results that are not ReleaseModePackageInfo, including null, are dropped.
            if (modePackage instanceof ReleaseModePackageInfo)
            {
                results.add((ReleaseModePackageInfo)modePackage);
            }
        }
    		
        return results;
    }
	
    /**
     * Get all of the cached <code>ReleaseModePackageInfo</code> objects.
     * 
     * @return <code>Collection</code> of all <code>ReleaseModePackageInfo</code> objects in the cache;
     *   will not be null but may be empty
     */
    public Collection<ReleaseModePackageInfo> getReleaseModes()
    {
        if (!initialized)
        {
            refresh();
        }

        return releaseModes;
    }
    
    /**
     * From the repository of all known ReleaseMode packages on the system, identify
     * those that are switchable {@link #getReleaseModes()}.
     * @return List<ReleaseModePackageInfo>
     */
    public List<ReleaseModePackageInfo> getSwitchableReleaseModes()
    {
        List<ReleaseModePackageInfo> results = new ArrayList<ReleaseModePackageInfo>(getReleaseModes().size());
        
        for (ReleaseModePackageInfo releaseMode : getReleaseModes())
        {
            if (releaseMode.isSwitchable())
            {
                results.add(releaseMode);
            }
        }

        return results;
    }
    
    /**
     * From a 'minimum' RMP, find the other switchable RMPs {@link #getReleaseModes()}
     * that compare equal to or higher than the minimum
     * @param minimum ReleaseModePackageInfo 
     * @return List<ReleaseModePackageInfo>
     */
    public List<ReleaseModePackageInfo> getCompatibleSwitchableReleaseModes(ReleaseModePackageInfo minimum)
    {
        List<ReleaseModePackageInfo> results = new ArrayList<ReleaseModePackageInfo>(getReleaseModes().size());        
        for (ReleaseModePackageInfo rmp : getReleaseModes())
        {
            if (rmp.isSwitchable())
            {
                // Keeps modes where compareVersions is 0 or more, so the minimum itself qualifies
                // when it is switchable and in the list.
                if (rmp.compareVersions(minimum) >= 0)
                {
                    results.add(rmp);
                }
            }
        }
        return results;
    }


    /**
     * Get the current release mode package info.
     * 
     * @return <code>ReleaseModePackageInfo</code> for the current release mode;
     *   null if none is found
     */
    public ReleaseModePackageInfo getCurrentReleaseMode()
    {
        Version databaseVersion = parseDatabaseBuildVersion();
        // Either value is -1 when the stored database string was not a number.
        int acsVersion = DatabaseCache.getInstance().getAcsVersion();
        int dmcsVersion = DatabaseCache.getInstance().getDmcsVersion();

        return getSupportedReleaseMode(dmcsVersion, acsVersion, databaseVersion);
    }

    /**
     * Get the database version from the current release mode package info.
     * 
     * @return the database <code>Version</code>
     */
    public Version getCurrentReleaseModeDatabaseVersion()
    {
        // Falls back to parsing the database build version when no package matches.
        ReleaseModePackageInfo currentReleaseMode = getCurrentReleaseMode();
        if (currentReleaseMode != null)
        {
            return currentReleaseMode.getDatabaseVersion();    			
        }
        
        return Version.parse(DatabaseCache.getInstance().getBuildVersion());
    }

    /**
     * Get the name of the current release mode package info.
     * 
     * @return the name of the current release mode
     */
    public String getCurrentReleaseModeName()
    {
        ReleaseModePackageInfo currentReleaseMode = getCurrentReleaseMode();
        if (currentReleaseMode != null)
        {
            return currentReleaseMode.getName();
        }
        
        // Fall back to the database build version
        String dbVersionString = DatabaseCache.getInstance().getBuildVersion();
        Version dbVersion = Version.parse(dbVersionString);
        return dbVersion.toString(2);
    }

    /**
     * Parse the current database version.
     * 
     * @return the database <code>Version</code>
     */
    private Version parseDatabaseBuildVersion()
    {
        String databaseVersion = DatabaseCache.getInstance().getBuildVersion();
        return Version.parse(databaseVersion,2);
    }

    /**
     * Get the supported release mode, matching the specified dmcsVersion, acsVersion
     * and stdVersion. A switchable match is preferred over a non-switchable one.
     * 
     * @param dmcsVersion the DMCS version (major version); must not be negative
     * @param acsVersion the ACS version (major version); must not be negative
     * @param stdVersion the database version; must not be null 
     * @return <code>ReleaseModePackageInfo</code> that matches the specified dmcsVersion, 
     *   acsVersion and stdVersion; may be null but not empty
     */
    public ReleaseModePackageInfo getSupportedReleaseMode(int dmcsVersion, int acsVersion, Version stdVersion)
    {
        // The first switchable match returns at once; otherwise the first non-switchable match in
        // list order is returned, or null when none match.
        ReleaseModePackageInfo firstNonSwitchable = null;

        for (ReleaseModePackageInfo mode : getReleaseModes())
        {
            if (checkIfSupportedReleaseMode(dmcsVersion, acsVersion, stdVersion, mode))
            {
                if (mode.isSwitchable())
                {
                    return mode;
                }

                if (firstNonSwitchable == null)
                {
                    firstNonSwitchable = mode;
                }
            }
        }

        return firstNonSwitchable;
    }

    private boolean checkIfSupportedReleaseMode(int dmcsVersion, int acsVersion, Version stdVersion, ReleaseModePackageInfo mode)
    {
        // For a 10.1 database the passed ACS and DMCS versions are ignored, e.g. ACS 70 and DMCS
        // 70 still match a package carrying 62 and 62 with the same database version.
        if (stdVersion.getMajor() == 10 && stdVersion.getMinor() == 1) // except for 10.1.x
        {
            // For 10.1 the ACS and DMCS versions are forced.
            if  ((mode.getAcsVersion() == ACS_10_1_VERSION) && (mode.getDmcsVersion() == DMCS_10_1_VERSION) &&
                    mode.getDatabaseVersion().equals(stdVersion, 2))
            {
                return true;
            }
        }
        else if ((mode.getAcsVersion() == acsVersion) &&
                mode.isInDeviceFamily(dmcsVersion) &&
                mode.getDatabaseVersion().equals(stdVersion, 2))
        {
            return true;
        }
        
        return false;
        
    }

    /**
     * Get a compatible switchable ReleaseModePackageInfo based on the specified versions.
     *
     * @param dmcsVersion the DMCS version (major version); must not be negative
     * @param acsVersion the ACS version (major version); must not be negative
     * @param stdVersion the database version; must not be null
     * @return a ReleaseModePackageInfo object whose version is greater than or equal to the specified versions;
     *   null if one is not found
     */
    public ReleaseModePackageInfo getCompatibleSwitchableReleaseMode(int dmcsVersion, int acsVersion, Version stdVersion)
    {
        ReleaseModePackageInfo result = null;

        for (ReleaseModePackageInfo mode : getReleaseModes())
        {
            if (!mode.isSwitchable())
            {
                continue;
            }

            // Modes below the requested versions are skipped; among the rest the highest by
            // compareVersions is kept, and on a tie the earlier one stays.
            if (mode.compareVersions(dmcsVersion, acsVersion, stdVersion) < 0)
            {
                continue;
            }

            if (result == null || // when the release mode is higher than the previous release mode found pull it in
            		0 < mode.compareVersions(result))  
            {
                result = mode;
            }
        }

        return result;
    }

    /**
     * Get the exact-match <code>ReleaseModePackageInfo</code> object based on the specified DMCS version, ACS version and database version.
     * <p>
     * Unlike {@link #getSupportedReleaseMode(int, int, Version)} it will look only for 
     * exact matches and will not return a "supported" version.
     * 
     * @param dmcsVersion the DMCS version (major version); may be invalid (null or negative)
     * @param acsVersion the ACS version (major version); may be invalid (null or negative)
     * @param stdVersion the database version; must not be null
     * @return a ReleaseModePackageInfo object that exactly matches the specified versions; 
     *   null if one is not found
     */
    public ReleaseModePackageInfo getExactMatchReleaseMode(Integer dmcsVersion, Integer acsVersion, Version stdVersion)
    {
        // Null versions return null before any lookup; stdVersion is still dereferenced in the
        // loop and must not be null.
        if (dmcsVersion == null || 
        	acsVersion == null )
        {
            return null;
        }

        // Same test as checkIfSupportedReleaseMode, but the first match in list order is returned
        // whether it is switchable or not.
        for (ReleaseModePackageInfo mode : getReleaseModes())
        {
            if (stdVersion.getMajor() == 10 && stdVersion.getMinor() == 1)
            {
                    // For 10.1 the ACS and DMCS versions are forced.
                if  ((mode.getAcsVersion() == ACS_10_1_VERSION) && (mode.getDmcsVersion() == DMCS_10_1_VERSION) &&
                        mode.getDatabaseVersion().equals(stdVersion, 2))
                    {
                        return mode;
                    }                                        
            } 
            else if ((mode.getAcsVersion() == acsVersion.intValue()) && 
                mode.isInDeviceFamily(dmcsVersion) &&
                mode.getDatabaseVersion().equals(stdVersion, 2))
            {
                return mode;
            }
        }

        return null;
    }
    
    /**
     * Checks whether the SAB Device Integration class (ID 910) is available,
     * i.e. whether the Generic Serial Add-On Board (GSAB) is supported.
     * @return boolean - true if it does support generic SAB
     */
    public boolean isGSABDeviceSupported()
    {
        ObjectClass gsabClass = null;
        try
        {
            // Any exception from the lookup is logged and treated as unsupported.
            gsabClass = StaticInfoCache.getClass(String.valueOf(910));
            return gsabClass != null;
        }
        catch (Exception ex)
        {
            LOGGER.error("Error reading class data for SAB Device Integration Class (ID:910).", ex);
            return false;
        }
    }
}
