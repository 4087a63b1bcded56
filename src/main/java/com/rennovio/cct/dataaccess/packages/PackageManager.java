package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.domain.service.IServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.DeviceType;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.ui.common.Version;
import com.rennovio.cct.ui.common.VoidAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/**
 * Finds, validates and installs packages from one static cache shared by every instance. All cache
 * reads block until the background scan started by loadPackageCache has finished.
 */
public class PackageManager {
	private static final Logger LOGGER = Logger.getLogger(PackageManager.class);
	static final String PACKAGE_INFO_ENTRY_NAME = "meta.xml";
	static final String LICENSE_INFO_ENTRY_NAME = "licenses.xml";
	static final String DEVICE_INFO_ENTRY_NAME = "device-info.xml";

	private final IServiceFactory serviceFactory;

	protected static final PackageCache packageCache = new PackageCache();
	/**
	 * Counted down once, after the first scan returns or fails, so a reader that waits on it sees
	 * the cache as that scan left it.
	 */
	protected static final CountDownLatch packageCacheLatch = new CountDownLatch(1);

	/**
	 * Instantiates a new package manager.
	 *
	 * @param serviceFactory
	 *            the service factory to access database services
	 */
	public PackageManager(IServiceFactory serviceFactory) {
		this.serviceFactory = serviceFactory;
	}

	/**
	 * Takes every valid missing package, whatever its action, but only Device-type
	 * DevicePackageInfo entries survive storeNewPackages. All other types are left out of the
	 * result.
	 */
	public Collection<PackageInfo> getAllAvailablePackages(Collection<PackageInfo> currentPackages) {
		Collection<PackageInfo> missingPackages = this.getAllMissingPackages(currentPackages);
		Collection<PackageInfo> packagesToInstall = this.storeNewPackages(missingPackages,
				new PackageInfoInstaller());

		if (packagesToInstall.isEmpty()) {
			LOGGER.info("No packages to install");
		}

		return packagesToInstall;
	}

	/**
	 * Gets the new available packages by checking if all the packages in the system
	 * store have a newer build date or higher build number this only checks for the
	 * newer packages not all the missing packages.
	 *
	 * @param currentPackages
	 *            the currently known packages
	 * @return collection of newly available packages
	 */
	public Collection<PackageInfo> getNewAvailablePackages(Collection<PackageInfo> currentPackages) {
		Collection<PackageInfo> missingPackages = this.getNewMissingPackages(currentPackages);
		Collection<PackageInfo> packagesToInstall = this.storeNewPackages(missingPackages, new PackageInfoInstaller());

		if (packagesToInstall.isEmpty()) {
			LOGGER.debug("No New packages available to install");
		}

		return packagesToInstall;
	}

	/**
	 * Similar to getNewAvailablePackages but does not install the packages into the
	 * DB it only returns a collection of packages that are not currently installed
	 * does not install packages.
	 *
	 * @param currentPackages
	 *            the currently known packages
	 * @return collection of packages that are not currently installed
	 */
	public Collection<PackageInfo> getNewMissingPackages(Collection<PackageInfo> currentPackages) {
		Map<PackageInfo, PackageAction> missingPackages = this.getMissingPackages(currentPackages);
		// Keyed by the name exactly as given, unlike generatePackageNameMap, which lower-cases it.
		// Only one package per name is kept, and a null name would make Hashtable throw.
		Map<String, PackageInfo> distinctMissingPackages = new Hashtable<String, PackageInfo>(missingPackages.size());
		int targetAcsVersion = DatabaseCache.getInstance().getAcsVersion();
		for (Map.Entry<PackageInfo, PackageAction> entry : missingPackages.entrySet()) {
			// REPLACE_NEW means the cached package is older than the installed one, so it is never
			// offered here.
			if ((entry.getValue() == PackageAction.INSTALL) || (entry.getValue() == PackageAction.REPLACE_OLD)) {
				PackageInfo packageInfo = entry.getKey();
				// Must run before isDatabaseInstallable, because validation is what sets that
				// state.
				PackageManager.maybeValidatePackage(packageInfo);
				if (packageInfo.isDatabaseInstallable()) {
					if ((packageInfo instanceof DevicePackageInfo)
							&& PackageType.Device.toString().equals(packageInfo.getType())) {
						String name = packageInfo.getName();
						DevicePackageInfo devicePackageInfo = (DevicePackageInfo) packageInfo;
						String deviceType = devicePackageInfo.getDeviceType();

						// Special case for the FieldBus PIO object - always prefer ACS compatible version
						if (DeviceType.isAnyIom(deviceType)
								&& distinctMissingPackages.containsKey(name)) {
							DevicePackageInfo storedInfo = (DevicePackageInfo) distinctMissingPackages.get(name);
							if (storedInfo.getAcsVersion() == targetAcsVersion) {
								// If the stored package is already ACS Aware, don't replace it with anything newer
								if (devicePackageInfo.getAcsVersion() != targetAcsVersion) {
									continue;
								}
							}
							else if (devicePackageInfo.getAcsVersion() == targetAcsVersion) {
								// If the new package is ACS Aware, but the stored one is not, we will always replace it
								distinctMissingPackages.put(name, packageInfo);
								continue;
							}
						}

						PackageInfo mapInfo = distinctMissingPackages.get(name);
						// If the challenger is not newer by build number or date, a generic
						// interface package can still win by a higher interface revision.
						if ((mapInfo != null) && !packageInfoIsNewer(mapInfo, packageInfo)) {
							if (DeviceType.isGenericInterface(deviceType)) {
								int currentRevision = devicePackageInfo.getGenericInterface().getRevision();
								int storedRevision = ((DevicePackageInfo) distinctMissingPackages.get(name))
										.getGenericInterface().getRevision();
								if (currentRevision > storedRevision) {
									distinctMissingPackages.put(name, packageInfo);
								}
							} else {
								Version newVersion = packageInfo.getBuildNumberVersion();
								Version mapVersion = distinctMissingPackages.get(name).getBuildNumberVersion();
								if (newVersion != null && newVersion.compareTo(mapVersion) > 0) {
									distinctMissingPackages.put(name, packageInfo);
								}
							}
						} else {
							distinctMissingPackages.put(name, packageInfo);
						}
					}
				}
			}
		}

		// Hashtable gives no defined order, so callers must not depend on the order of the result.
		return distinctMissingPackages.values();
	}

	/**
	 * Returns packages from the cache that are not in the collection passed in.
	 *
	 * @param currentPackages
	 *            the currently known packages
	 * @return collection of missing packages
	 */
	public Collection<PackageInfo> getAllMissingPackages(Collection<PackageInfo> currentPackages) {
		Map<PackageInfo, PackageAction> missingPackages = this.getMissingPackages(currentPackages);
		Collection<PackageInfo> validatedPackages = new ArrayList<PackageInfo>(missingPackages.size());
		for (PackageInfo packageInfo : missingPackages.keySet()) {
			PackageManager.maybeValidatePackage(packageInfo);
			// Every package reaching here already passed the database-installable check in
			// getMissingPackages. This only adds the isValid filter, and all actions, REPLACE_NEW
			// included, are kept.
			if (packageInfo.isValid()) {
				validatedPackages.add(packageInfo);
			}
		}

		return validatedPackages;
	}

	/**
	 * Gets the newest cached package for each device key, or for each package name
	 * when the package is not a device package. Generic device packages with an
	 * unsupported schema version are skipped.
	 *
	 * @return the newest cached packages
	 */
	public Collection<PackageInfo> getAllPackages() {
		try {
			awaitPackageCacheLatch();
		} catch (InterruptedException e1) {
			// An interrupt yields an empty result, which callers cannot tell apart from an empty
			// cache.
			LOGGER.error("getAllPackages interrupted before package cache was initialized");
			return Collections.emptyList();
		}

		Collection<PackageInfo> cachedPackages = PackageManager.packageCache.getAllCachedPackages();
		Map<DevicePackageInfoKey, PackageInfo> devicePackageMap = new HashMap<DevicePackageInfoKey, PackageInfo>();
		for (PackageInfo packageInfo : cachedPackages) {
			DevicePackageInfoKey key;
			String type = packageInfo.getType();
			// If the packageInfo is not new format (device type present) or is not a
			// field controller type then use the name to determine uniqueness
			if ((packageInfo instanceof DevicePackageInfo)
					&& (PackageType.Device.toString().equals(type) || PackageType.Generic.toString().equals(type))) {
				DevicePackageInfo dpi = (DevicePackageInfo) packageInfo;
				// A generic package whose schema major version is above 1 is left out entirely,
				// not just downgraded.
				if (dpi.getGenericInterface() != null && dpi.getGenericInterface().getSchemaVersion().getMajor() > 1) {
					LOGGER.warn("Unsupported generic device package - " + dpi.getLocation());
					continue;
				}
				key = dpi.getKey();
			} else {
				// Packages that are not device or generic packages are told apart by name alone.
				key = new DevicePackageInfoKey(packageInfo.getName());
			}
			PackageInfo mapInfo = devicePackageMap.get(key);
			// Keeps the newest per key, by build number first and then by build date when the
			// numbers are equal.
			if ((mapInfo == null) || packageInfoIsNewer(mapInfo, packageInfo)) {
				devicePackageMap.put(key, packageInfo);
			}
		}

		return devicePackageMap.values();
	}

	/**
	 * This will block until the package cache has initialized
	 * 
	 * @throws InterruptedException
	 *             if interrupted while waiting
	 */
	public static void awaitPackageCacheLatch() throws InterruptedException {
		PackageManager.packageCacheLatch.await();
	}

	/**
	 * Compares the packages in the system with packages in the cache and get the
	 * list of all the packages that are newer than or not in the system.
	 *
	 * @param currentPackages
	 *            the currently known packages
	 * @return the missing packages
	 */
	private Map<PackageInfo, PackageAction> getMissingPackages(Collection<PackageInfo> currentPackages) {
		try {
			awaitPackageCacheLatch();
		} catch (InterruptedException e1) {
			LOGGER.error("getMissingPackages interrupted before package cache was initialized");
			return Collections.emptyMap();
		}

		Collection<PackageInfo> cache = PackageManager.packageCache.getAllCachedPackages();
		Map<PackageInfo, PackageAction> results = new Hashtable<PackageInfo, PackageAction>(cache.size());

		// With an empty cache, currentPackages is never read and the result is empty.
		if (cache.size() > 0) {
			Map<String, List<PackageInfo>> currentPackageNameMap = generatePackageNameMap(currentPackages);

			for (PackageInfo packageInfo : cache) {
				PackageManager.maybeValidatePackage(packageInfo);
				// Packages that cannot be installed into the database never reach determineAction.
				if (!packageInfo.isDatabaseInstallable()) {
					continue;
				}

				PackageAction action = determineAction(currentPackageNameMap, packageInfo);
				if (action != PackageAction.NOTHING) {
					results.put(packageInfo, action);
				}
			}
		}

		return results;
	}

	/**
	 * Groups the given packages by their lower-case name.
	 *
	 * @param packages
	 *            the packages to group
	 * @return the packages keyed by lower-case name
	 */
	public static Map<String, List<PackageInfo>> generatePackageNameMap(Collection<PackageInfo> packages) {
		/*
		 * PERFORMANCE - consider if all elements of this are needed or if List ==
		 * Collection is enough.
		 */
		Map<String, List<PackageInfo>> map = new Hashtable<String, List<PackageInfo>>(packages.size());
		for (PackageInfo p : packages) {
			// Uses the default locale's case rules, so names that differ only in case share one
			// list. A null name throws.
			String name = p.getName().toLowerCase();
			if (!map.containsKey(name)) {
				map.put(name, new ArrayList<PackageInfo>());
			}
			map.get(name).add(p);
		}

		return map;
	}

	/**
	 * Determines which action to take for the given package, based on the known
	 * packages with the same name.
	 *
	 * @param knownPackages
	 *            the known packages keyed by lower-case name
	 * @param packageInfo
	 *            the package to check
	 * @return the action to take
	 */
	public static PackageAction determineAction(Map<String, List<PackageInfo>> knownPackages, PackageInfo packageInfo) {
		HashMap<String, FieldControllerData> iOMControllers = ((FieldControllerCache) FieldControllerCache
				.getInstance()).getIOMControllers();

		// Used to determine if the one available to install is newer than existing
		// package
		// These variables are used to determine if the a package's needs to be replaced
		// since there are cases where the hash on the new package is different but the
		// same version as an installed package
		// Take the highest installed version and the existing hash to determine if we
		// should replace the old package
		// Alternatively if any packages have the same hash then we don't complete the
		// installation
		String name = packageInfo.getName().toLowerCase();
		PackageInfo latestInstalledPackage = null;
		FieldControllerData iomData = null;

		// If name isn't known then always install package
		if (!knownPackages.containsKey(name)) {
			return PackageAction.INSTALL;
		}

		for (PackageInfo knownPackage : knownPackages.get(name)) {
			/*
			 * Don't do any action if the same package and there are no others installed
			 * (hash codes match and the state of other package says Installed)
			 */
			if ((packageInfo.getHash() != null) && packageInfo.getHash().equals(knownPackage.getHash())) {
				// Everything is the same status and either (PackageID and Controller num.) or
				// (PackageID is diff.)
				packageInfo.updateFromPackage(knownPackage);
				if (knownPackage.getInstallState() == PackageInstallState.INSTALLED) {
					return PackageAction.NOTHING;
				}
			}

			if (knownPackage.getInstallState() == PackageInstallState.INSTALLED) {
				if ((latestInstalledPackage == null)
						|| knownPackage.getBuildNumberVersion().compareTo(latestInstalledPackage.getBuildNumberVersion()) > 0) {
					latestInstalledPackage = knownPackage;
				}
				// Reassigned for each installed entry, so it follows the last installed entry in
				// list order. It is null when that entry's id is not in the IOM map.
				iomData = iOMControllers.get(knownPackage.getId());
			}
		}

		// If there are no other versions (of which we know about) just install
		if (latestInstalledPackage == null) {
			return PackageAction.INSTALL;
		}

		// Special case for the FieldBus PIO object - always prefer ACS compatible version
		if ((iomData != null) && (packageInfo instanceof DevicePackageInfo)
				&& PackageType.Device.toString().equals(packageInfo.getType())) {
			int acsVersion = DatabaseCache.getInstance().getAcsVersion();
			try {
				// We may throw a NumberFormatException if this object is older than ACS
				DevicePackageInfo castedPackageInfo = (DevicePackageInfo) packageInfo;
				if ((iomData.getAcsVersion() != acsVersion) && (castedPackageInfo.getAcsVersion() == acsVersion)) {
					return PackageAction.REPLACE_OLD;
				} else if ((iomData.getAcsVersion() == acsVersion)
						&& (castedPackageInfo.getAcsVersion() != acsVersion)) {
					return PackageAction.NOTHING;
				}
			} catch (NumberFormatException e) {
				LOGGER.error("Unable to parse ACS version of IOM Field Controller: " + iomData.getCodeNumber(), e);
			}
		}

		// Compare build number to see if newer
		if (latestInstalledPackage.getBuildNumberVersion().compareTo(packageInfo.getBuildNumberVersion()) < 0) {
			return PackageAction.REPLACE_OLD;
		}

		if (packageInfo.getBuildNumberVersion().compareTo(latestInstalledPackage.getBuildNumberVersion()) < 0) {
			return PackageAction.REPLACE_NEW;
		}

		// Equivalent packages, so do nothing.
		return PackageAction.NOTHING;
	}

	/**
	 * Gets the given collection of Package Info objects as device packages in the
	 * system store, now it can also handle the packages for the field-controllers.
	 * Note: Additional packages supported in the future might have to make changes
	 * to this function, so that they can get the packages properly stored into the
	 * system.
	 *
	 * @param packages
	 *            the collection of packages
	 * @param infoInstaller
	 *            the package info installer
	 * @return the collection of packages
	 */
	public Collection<PackageInfo> storeNewPackages(Collection<PackageInfo> packages,
			PackageInfoInstaller infoInstaller) {
		Collection<PackageInfo> storedPackages = new ArrayList<PackageInfo>(packages.size());
		Collection<PackageInfo> packagesToInstall = new ArrayList<PackageInfo>(packages.size());

		// Filter out the ones that are already installed
		for (PackageInfo p : packages) {
			// Only Device-type DevicePackageInfo entries are considered, and all others are
			// dropped. Only packages with UNKNOWN state are installed; the rest are returned as
			// already stored.
			if ((p instanceof DevicePackageInfo) && PackageType.Device.toString().equals(p.getType())) {
				if (p.getInstallState() == PackageInstallState.UNKNOWN) {
					packagesToInstall.add(p);
				} else {
					storedPackages.add(p);
				}
			}
		}

		// Install the packages
		if (!packagesToInstall.isEmpty() && infoInstaller.installPackages(packagesToInstall, serviceFactory)) {
			storedPackages.addAll(packagesToInstall);
		}

		return storedPackages;
	}

	/**
	 * Install packages using the installer specified by the first package in the
	 * collection
	 *
	 * @param packages
	 *            the packages to install
	 */
	public void installPackages(Collection<PackageInfo> packages) {
		if (!packages.isEmpty()) {
			// The first package's installer handles the whole collection, so a mixed collection is
			// processed as the first package's type. An empty collection does nothing.
			PackageInstaller installer = packages.stream().findFirst().get().getPackageInstaller();
			installer.installPackages(packages, serviceFactory);
		}
	}

	/**
	 * Uninstall packages using the installer specified by the first package in the
	 * collection.
	 *
	 * @param packages
	 *            the packages to uninstall
	 * @param uninstallCause
	 *            the cause of the uninstall action
	 */
	public void uninstallPackages(Collection<PackageInfo> packages, PackageInstallState uninstallCause) {
		if (!packages.isEmpty()) {
			PackageInstaller installer = ((PackageInfo) packages.toArray()[0]).getPackageInstaller();
			installer.uninstallPackages(packages, serviceFactory, uninstallCause);
		}
	}

	/**
	 * Creates a void action that will install the given packages.
	 *
	 * @param packages
	 *            the packages to install
	 * @return the void action to install the packages
	 */
	public VoidAction createInstallPackagesAction(final Collection<PackageInfo> packages) {
		// Only the collection reference is captured, so its contents are read when perform runs,
		// not when the action is created.
		return new VoidAction() {
			@Override
			public void perform() {
				PackageManager.this.installPackages(packages);
			}
		};
	}

	/**
	 * Creates a void action that will uninstall the given packages.
	 *
	 * @param packages
	 *            the packages to uninstall
	 * @param uninstallCause
	 *            the cause of the uninstall action
	 * @return the void action to uninstall the packages
	 */
	public VoidAction createUninstallPackagesAction(final Collection<PackageInfo> packages,
			final PackageInstallState uninstallCause) {
		return new VoidAction() {
			@Override
			public void perform() {
				PackageManager.this.uninstallPackages(packages, uninstallCause);
			}
		};
	}

	/**
	 * Each check runs only while its state is REQUIRES_VALIDATION. If the zip cannot be opened,
	 * setValid is skipped and the installable check uses whatever isValid already returns. An
	 * invalid package is marked not installable without asking the validator.
	 */
	public static void maybeValidatePackage(PackageInfo packageInfo) {
		PackageValidator validator = null;
		if (packageInfo.getValidationState() == PackageValidationState.REQUIRES_VALIDATION) {
			try (ZipFile packageZip = new ZipFile(packageInfo.getLocation())) {
				validator = packageInfo.getPackageValidator();
				boolean valid = validator.validatePackage(packageInfo, packageZip);
				packageInfo.setValid(valid);
			} catch (Exception ex) {
				LOGGER.error("Could not open/close a zip file for '" + packageInfo.getLocation() + "'", ex);
			}
		}
		if (packageInfo.getDatabaseInstallableState() == PackageValidationState.REQUIRES_VALIDATION) {
			if (validator == null) {
				validator = packageInfo.getPackageValidator();
			}
			boolean installable = packageInfo.isValid() ? validator.validatePackageForDatabaseInstall(packageInfo)
					: false;
			packageInfo.setDatabaseInstallable(installable);
		}
	}

	public static PackageCache getCache() {
		try {
			// Skips the wait once loaded. On interrupt it returns the cache even if the scan has
			// not finished.
			if (PackageManager.packageCacheLatch.getCount() > 0) {
				PackageManager.awaitPackageCacheLatch();
			}
		} catch (InterruptedException e) {
			LOGGER.warn("getCache await interrupted");
		}

		return PackageManager.packageCache;
	}

	/**
	 * Returns the installed current packages whose name matches any package to install. The break
	 * adds each one at most once.
	 */
	public static Collection<PackageInfo> getPackagesToReplace(Collection<PackageInfo> currentPackages,
			Collection<PackageInfo> packagesToInstall) {
		List<PackageInfo> installedPackages = new ArrayList<PackageInfo>(currentPackages.size());
		for (PackageInfo p : currentPackages) {
			if (p.getInstallState() == PackageInstallState.INSTALLED) {
				installedPackages.add(p);
			}
		}

		List<PackageInfo> packagesToReplace = new ArrayList<PackageInfo>(installedPackages.size());
		for (PackageInfo p1 : installedPackages) {
			for (PackageInfo p2 : packagesToInstall) {
				if (p1.compareNameTo(p2) == 0) {
					packagesToReplace.add(p1);
					break;
				}
			}
		}

		return packagesToReplace;
	}

	/**
	 * Sets up the package cache to be loaded in the background and initializes all
	 * packages.
	 */
	public static void loadPackageCache() {
		// Returns at once only after a scan has finished.
		if (PackageManager.packageCacheLatch.getCount() == 0)
			return;

		ExecutorService taskService = Executors.newSingleThreadExecutor();
		taskService.execute(new Runnable() {
			@Override
			public void run() {
				try {
					PackageManager.packageCache.scanForPackages(
							new PackageFinder(ServiceFactory.getInstance().getSystemServices()), new DevicePackageParser());
				} finally {
					// Runs whether or not scanForPackages returns normally, so no waiter blocks
					// forever.
					PackageManager.packageCacheLatch.countDown();
				}
			}
		});
	}

	/**
	 * The challenger is newer if its build number is higher, or if the numbers are equal and its
	 * build date is later. For two equal build numbers with dates a day apart, the later one wins.
	 * A null challenger build number is never newer.
	 */
	private boolean packageInfoIsNewer(PackageInfo currentPackage, PackageInfo challenger) {
		Version newVersion = challenger.getBuildNumberVersion();
		Date newDate = challenger.getBuildDateTime();
		Version currentVersion = currentPackage.getBuildNumberVersion();
		Date currentDate = currentPackage.getBuildDateTime();
		if ((newVersion != null) && newVersion.compareTo(currentVersion) > 0) {
			return true;
		} else if (((newVersion != null) && newVersion.compareTo(currentVersion) == 0) && (newDate != null)
				&& ((currentDate == null) || (newDate.compareTo(currentDate) > 0))) {
			return true;
		} else {
			return false;
		}
	}
}
