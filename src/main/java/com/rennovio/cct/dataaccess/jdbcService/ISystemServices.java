package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.jdbcService.data.DatabaseVersion;
import com.rennovio.cct.dataaccess.jdbcService.data.PaletteData;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInstallState;
import com.rennovio.cct.ui.common.data.SystemNode;

import java.util.Collection;

/**
 * Every operation here declares ServiceException, so callers must handle it on each call.
 */
public interface ISystemServices
{
	/**
	 * Get a list of all dependencies for a given object
	 * 
	 * @param data
	 *            dependent object, that is an object which has something pointing to it
	 * @return StatusResult
	 * @throws ServiceException
	 */
	StatusResult getAdvancedReferences( Identifier data ) throws ServiceException;

	void updateSession( String resourceIdentifier ) throws ServiceException;

	void setApplicationMapped() throws ServiceException;

	/**
	 * This takes no session id, unlike updateSession, which takes a resource identifier.
	 */
	void removeSession() throws ServiceException;

	Collection<PaletteData> readPaletteSet() throws ServiceException;

	boolean isDatabasePresent( String databasename, boolean useSynonyms ) throws ServiceException;

	/**
	 * All three arguments are plain strings, so swapping recoverPath, databaseName and serverName
	 * at a call site still compiles.
	 */
	void restoreDatabase( String recoverPath, String databaseName, String serverName ) throws ServiceException;

	void updateDatabaseSynonyms( String synonym ) throws ServiceException;

	void createFacility( String clientName, String facilityName ) throws ServiceException;

	/**
	 * Gets the database version
	 * @return database version
	 * @throws ServiceException
	 */
	DatabaseVersion getDatabaseVersion() throws ServiceException;

	/**
	 * Updates the database with the release version
	 */
	void updateReleaseDatabaseVersion( String majorVersion, String minorVersion, String releaseVersion, String fixNumber, String modifier )
			throws ServiceException;

	Collection<SystemNode> getBACnetExposedTree() throws ServiceException;

	/**
	 * version is a boxed Integer and so admits null. propertysize is a primitive int and always
	 * carries a value.
	 */
	SystemInfo createSystem( String versiondesc, Integer version, String desc, String languager, String key,
			int propertysize ) throws ServiceException;

	/**
	 * Create a session for a specific database
	 * @param database name of the database to connect to
	 * @param userName user name
	 * @return created session id
	 * @throws ServiceException
	 */
	String createSession( String database, String userName ) throws ServiceException;

	/**
	 * baco_id is an int, unlike the String ids taken by addBBMD.
	 */
	void createAdvancedObject( int baco_id ) throws ServiceException;

	void addBBMD( String controllerid, String appid ) throws ServiceException;

	/**
	 * Cache certain selection data that is required throughout the CCT application. For instance, BACnet data values.
	 * @throws ServiceException
	 */
	void cacheSelectionData() throws ServiceException;

	/**
	 * get a list of available packages
	 * 
	 * @return
	 * @throws ServiceException
	 */
	Collection<PackageInfo> getPackages() throws ServiceException;

	/**
	 * Add a pckage when installing it for a specific device
	 * 
	 * @param guid
	 *            device guid identifier
	 * @param hardwareclass
	 *            hardware class
	 * @param package_id
	 *            package id (full version)
	 * @throws ServiceException
	 */
	void addDevicePackage( String guid, String hardwareclass, String package_id ) throws ServiceException;

	/**
	 * Update default controllers
	 * 
	 * @return true is successful, false if no changes are made or any exception occur
	 */
	boolean updateDefaultControllers() throws ServiceException;

	/**
	 * insert a record into packageinfo and return the resultant package_id
	 * 
	 * @throws ServiceException
	 *             database exception
	 */
	String addPackageInfo( String hex ) throws ServiceException;

	/**
	 * The final modifier on an interface parameter does not bind implementations. state is a raw
	 * int here, while removeDevicePackages takes a PackageInstallState.
	 */
	void updatePackageInstallState( final String package_id, int state ) throws ServiceException;

	/**
	 * Removes packages from the device based on installFailed status.
	 * 
	 * @param facilityCode
	 * @param installState
	 * @throws ServiceException
	 */
	void removeDevicePackages( String facilityCode, PackageInstallState installState ) throws ServiceException;

	/**
	 * Removes packages that are not installed
	 * 
	 * @throws ServiceException
	 */
	void removeNotInstalledPackages() throws ServiceException;

	/**
	 * get portfunction preferences
	 * 
	 * @return collection
	 */
	public Collection<SystemTreeConfiguration> getSystemTreeConfigurations() throws ServiceException;

	/**
	 * Get all entry values for the setid
	 * @param setid
	 * @return collection
	 * @throws ServiceException
	 */
	Collection<Integer> getDatabaseDictionarySetEntries(int setid) throws ServiceException;

}
