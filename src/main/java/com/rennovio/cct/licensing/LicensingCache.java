package com.rennovio.cct.licensing;

import com.rennovio.cct.dataaccess.packages.DPILicense;
import com.rennovio.cct.dataaccess.packages.DevicePackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageManager;
import com.rennovio.cct.dataaccess.requestManagement.com.DataAccessBridge;
import com.rennovio.cct.ui.component.dialogs.licensing.ExpiringLicensingDialog;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Static, process-wide license cache. The service is queried with "feature#version" strings, but
 * results are stored under createKey's "feature version" form.
 */
public class LicensingCache 
{
	private static final String LICENSESERVICE_NOT_RUNNING_MESSAGE = "common.licenseservice.errormessage";
	private static final Logger LOGGER = Logger.getLogger(LicensingCache.class);
	
	// used during initialization to wait for the license cache population before license checks
	protected static final CountDownLatch licensingCacheLatch = new CountDownLatch(1);

	private static HashMap<String, Boolean> LICENSE_MAP = new HashMap<String, Boolean>();
	/**
	 * Key "feature version". Value is whole days until expiry, or EXPIRED.
	 */
	private static HashMap<String, Integer> EXPIRING_LICENSES = new HashMap<String, Integer>();
	/**
	 * Starts empty, so the first getToolLicenseInformation call queries the service. It becomes
	 * null after a failed lookup, which also triggers a retry.
	 */
	private static Map<String, String> CCT_LICENSE_MAP = Collections.emptyMap();

	public static final String APPLICATION_LICENSE_FEATURE_NAME = "CCT";
	public static final String APPLICATION_LICENSE_VERSION = "18.x";
	
	/**
	 * Request strings must contain exactly one '#'. addLicense reads only parts [0] and [1], and a
	 * string without '#' throws ArrayIndexOutOfBoundsException.
	 */
	public static final String DELIMITER_CHARACTER = "#";

	// keys of the license information returned by the license service
	public static final String KEY_FEATURE = "FeatureName";
	public static final String KEY_VERSION = "FeatureVersion";
	public static final String KEY_LICENSED = "Licensed";
	public static final String KEY_EXPIRATION = "ExpirationDate";
	public static final String KEY_LICENSE_TYPE = "LicenseType";
	public static final int EXPIRED = -1;
	public static final String TECH_LICENSE_TYPE = "tech";
	public static final String LICENSE_EXPIRATION_NEVER = "Never";
	public static final String LICENSE_EXPIRATION_UNKNOWN = "Unknown";

	private static final int TWO_WEEK_EXPIRATION_WINDOW = 14; // days
	/**
	 * The service reports expiry in seconds since the epoch; for example, "1700000000" becomes
	 * 1700000000000 ms.
	 */
	private static final int CONVERT_TO_MILLISECONDS = 1000; // used to convert unix time to java time
	
	private LicensingCache() {
	}
	
	/*
	 * Adds a feature/version as a string to the LICENSE_MAP
	 * The string is a concatenated feature and version separated with the DELIMITER_CHARACTER
	 */
	private static void addLicense(String feature, Boolean isLicensed) {
		String[] featureComboArray = feature.split(DELIMITER_CHARACTER);
		String featureVersionCombo = createKey(featureComboArray[0], featureComboArray[1]);
		LICENSE_MAP.put(featureVersionCombo, isLicensed);
	}

	/**
	 * On a cache miss only this one feature is looked up. A failed lookup returns false and caches
	 * nothing, so the next call asks the service again.
	 */
	public static boolean getLicenseStatus(Feature feature) {
		String featureVersionCombo = createKey( feature.getFeatureName(),  feature.getFeatureVersion() );
		Boolean licenseCheck = LICENSE_MAP.get(featureVersionCombo);
		
		if (licenseCheck != null) 
		{
			return licenseCheck;
		}
		else 
		{
			List<String> featureList = new ArrayList<String>(1);
			featureList.add(feature.getFeatureName() + DELIMITER_CHARACTER + feature.getFeatureVersion());
			
			if(lookupFeatureLicenseInformation(featureList) == null) 
			{
				return false;
			}
			else 
			{
				// After a successful lookup this key is always present, because unreturned
				// features are stored as false.
				return LICENSE_MAP.get(featureVersionCombo);
			}
		}
	}

	/**
	 * Retrieves the license information for specific features 
	 * 
	 * @param features - list of feature strings that are created using
	 * the feature name and feature licenseVersionInfo separated by the DELIMITER
	 * 
	 * @return the license information for specific features
	 */
	private static List<HashMap<String, String>> lookupFeatureLicenseInformation(List<String> features) 
	{
		// Stays null when the service call throws; the cache is then left unchanged.
		List<HashMap<String, String>> licenseInfo = null;
		try 
		{
			licenseInfo = DataAccessBridge.instance().getFeatureLicenses(features);
		} 
		catch (Exception ex) 
		{
			LOGGER.error("There was an error trying to obtain the license", ex);
		}
		
		List<String> featuresNotReturned = new ArrayList<String>(features);
		if (licenseInfo == null) 
		{
			LOGGER.error("There was an exception while trying to obtain the license");
		}
		else 
		{
			// Iterate over retrieved feature/version combos and populate our licensing cache
			for (HashMap<String, String> license : licenseInfo) 
			{
				String featureName = license.get(KEY_FEATURE);
				String featureVersion = license.get(KEY_VERSION);
				String feature = featureName + DELIMITER_CHARACTER + featureVersion;
				addLicense(feature, Boolean.valueOf(license.get(KEY_LICENSED)));
				// Only an exact string match counts as returned. Any other requested feature is
				// cached as false below.
				featuresNotReturned.remove(feature);
			}
			
			// Any feature that wasn't returned even if requested will be inserted into the cache with value false
			for(String leftoverFeature : featuresNotReturned){
				addLicense(leftoverFeature, Boolean.FALSE);
			}
		}
		
		return licenseInfo;
	}
	
	/**
	 * Retrieves license information as a map for CCT
	 * @return CCT license information, null if license is not available
	 */
	public static Map<String, String> getToolLicenseInformation() {
		if(CCT_LICENSE_MAP == null || CCT_LICENSE_MAP.isEmpty()) {
			List<String> featureList = new ArrayList<String>(1);
			featureList.add(APPLICATION_LICENSE_FEATURE_NAME + DELIMITER_CHARACTER + APPLICATION_LICENSE_VERSION);
			List<HashMap<String, String>> licenseList = lookupFeatureLicenseInformation(featureList);
			if(licenseList == null || licenseList.isEmpty()) {
				CCT_LICENSE_MAP = null;
				LOGGER.error("There was an error trying to obtain license information for the tool");
			}else {
				// Only the first returned entry is used as the tool's license.
				CCT_LICENSE_MAP = licenseList.get(0);
			}
		}
		return CCT_LICENSE_MAP;
	}

	/**
	 * Checks the expiration of the current features for all loaded packages
	 */
	public static void checkLicenseExpiration() 
	{
		// don't run if we aren't initializing
		if(LicensingCache.licensingCacheLatch.getCount() == 0)
		{
			// Once the latch is released this is a no-op, so the check runs at most once per
			// process.
			return;
		}
		
		List<String> featureList = new ArrayList<String>();
		featureList.addAll(getFeaturesFromPackages(PackageManager.getCache().getAllCachedPackages()));

		try 
		{
			List<HashMap<String, String>> licenses = lookupFeatureLicenseInformation(featureList);
			if(licenses == null) 
			{
				// no licenses found stop initialization
				Dialogs.displayError(ResourceManager.getInstance().getString(LICENSESERVICE_NOT_RUNNING_MESSAGE));
				// Released on failure too, so displayExpiringDialog does not wait forever.
				licensingCacheLatch.countDown();
				return;
			}
			
			// The tool's own license is checked alongside the package features. A null result
			// makes the loop fail into the outer catch, and the latch is still released below.
			licenses.add((HashMap<String, String>) getToolLicenseInformation());
			for (HashMap<String, String> license : licenses) 
			{
				// Get license expiration date and compare to now + 2 weeks
				final Calendar cal = Calendar.getInstance();
				// Threshold is now plus 14 days. Licenses expiring on or before it are reported.
				cal.add(Calendar.DATE, TWO_WEEK_EXPIRATION_WINDOW);
				final Date futureDate = cal.getTime();
	
				Date expDate = null;
				String licenseExpiration = license.get(KEY_EXPIRATION);
				// skip licenses with an empty expiration
				if(!licenseExpiration.isEmpty())
				{
					String licenseFeature = license.get(KEY_FEATURE);
					String featureVersion = license.get(KEY_VERSION);
					
					// Never and Unknown carry no expiration date
					if (!licenseExpiration.equals(LICENSE_EXPIRATION_NEVER) && !licenseExpiration.equals(LICENSE_EXPIRATION_UNKNOWN)) {
						try 
						{
							// A non-numeric value throws NumberFormatException, which skips only
							// this license.
							expDate = new Date(Long.parseLong(licenseExpiration) * CONVERT_TO_MILLISECONDS);
							LOGGER.info(String.format("Feature %s#%s will expire at %s",
									licenseFeature, featureVersion, expDate));
							
							if (futureDate.compareTo(expDate) >= 0) 
							{
								// Moves cal back to about now. For example, an expiry 3.5 days
								// ahead gives 3, since the conversion truncates; an expiry already
								// past gives EXPIRED.
								cal.add(Calendar.DATE, -1 * TWO_WEEK_EXPIRATION_WINDOW);
								long expirationTime = expDate.getTime() - cal.getTime().getTime();
								int dayTilExpiration;
								if(expirationTime < 0) 
								{
									dayTilExpiration = EXPIRED;
								} 
								else 
								{
									dayTilExpiration = (int) TimeUnit.DAYS.convert(expirationTime, TimeUnit.MILLISECONDS);
								}
								EXPIRING_LICENSES.put(licenseFeature + " " + featureVersion, dayTilExpiration);
							}
						} 
						catch (Exception e) 
						{
							LOGGER.error("There was an exception trying to obtain license expiration date", e);
						}
					}
					else 
					{
						LOGGER.info(String.format("Feature %s#%s expiration: %s", licenseFeature, featureVersion, licenseExpiration));
					}
				}
			}
		}
		catch(Exception expirationException) 
		{
			LOGGER.error("There was an issue retrieving licensing information", expirationException);
		}
		
		// Reached after success or any caught exception, so initialization always unblocks.
		licensingCacheLatch.countDown();
	}

	/**
	 * Checks if the tool is licensed as a Technician
	 * 
	 * @return Whether the tool is licensed as technician
	 */
	public static boolean licensedAsTechnician()
	{
		Map<String, String> cctLicense = getToolLicenseInformation();
		if(cctLicense == null) 
		{
			Dialogs.displayError(ResourceManager.getInstance().getString(LICENSESERVICE_NOT_RUNNING_MESSAGE));
			return false;
		}
		else 
		{
			// Case-sensitive: only the exact value "tech" counts.
			return cctLicense.get(KEY_LICENSE_TYPE).equals(TECH_LICENSE_TYPE);
		}
	}

	/**
	 * Displays the licensing dialog with expiring/expired licenses
	 */
	public static void displayExpiringDialog() 
	{
		try 
		{
			if (LicensingCache.licensingCacheLatch.getCount() > 0)
			{
				// Blocks the calling thread until checkLicenseExpiration has finished or given up.
				LicensingCache.licensingCacheLatch.await();
			}

			if(!EXPIRING_LICENSES.isEmpty())
			{
				ExpiringLicensingDialog ld = 
						new ExpiringLicensingDialog(Dialogs.getActiveWindow(), EXPIRING_LICENSES);
				ld.setVisible(true);
			}
		} 
		catch (InterruptedException e) 
		{
			LOGGER.warn("displayExpiringDialog await interrupted");
			// Restores the interrupt flag so callers can still see the interruption.
			Thread.currentThread().interrupt();
		}
	}
	
	/**
	 * Populates the LICENSE cache with the features/versions for new packages
	 * In case of error, it displays error dialog with license error message
	 */
	public static void notifyNewPackages(Collection<PackageInfo> items) 
	{
		List<String> featureList = getFeaturesFromPackages(items);

		// The lookup fills LICENSE_MAP as a side effect. The result is only used here to detect a
		// failed service call.
		List<HashMap<String, String>> licenses = lookupFeatureLicenseInformation(featureList);
		if(licenses == null) 
		{
			Dialogs.displayError(ResourceManager.getInstance().getString(LICENSESERVICE_NOT_RUNNING_MESSAGE));
		}
	}
	
	/**
	 * Creates a list of features from packages
	 * 
	 * @param items PackageInfo items
	 * @return features and versions of packages as a List of Strings
	 */
	private static List<String> getFeaturesFromPackages(
			Collection<PackageInfo> items) 
	{
		List<String> featureList = new ArrayList<String>();
		for (PackageInfo item : items) 
		{
			// Only device packages carry license versions; other package types contribute nothing.
			if (!(item instanceof DevicePackageInfo)) 
			{
				continue;
			}
			DevicePackageInfo dpi = (DevicePackageInfo) item;
	
			// If the device package does not have a license version, skip it
			List<DPILicense> dpiLicenses = dpi.getLicenseVersions();
			if (dpiLicenses == null) 
			{
				continue;
			}
	
			List<String> featuresFromLicenses = createFeatureList(dpiLicenses);
			for (String feature : featuresFromLicenses) 
			{
				// Drops duplicates across packages while keeping first-seen order.
				if(!featureList.contains(feature)) 
				{
					featureList.add(feature);
				}
			}
		}
		
		return featureList;
	}

	/**
	 * Creates a feature list, concatenating the feature and version for use as 
	 * input parameters to the license service
	 *  
	 * @return List<String> - where the String is feature#version
	 */
	private static List<String> createFeatureList(
			List<DPILicense> dpiLicenses) 
	{
		List<String> featureList = new ArrayList<String>();

		if(dpiLicenses == null) 
		{
			return featureList;
		}
		
		for (DPILicense feature : dpiLicenses) 
		{
			String featureName = feature.getFeature();
			String featureVersion = feature.getVersion();
			featureList.add(featureName + DELIMITER_CHARACTER + featureVersion);
		}

		return featureList;
	}
	
	/**
	 * The space-separated key differs from the '#' request form. Keep both formats in sync with
	 * addLicense and EXPIRING_LICENSES.
	 */
	private static String createKey(String feature, String version){
		return feature + " " + version;
	}
}
