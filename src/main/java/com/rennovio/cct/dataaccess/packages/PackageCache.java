/*
 * Keeps an in-memory list of valid packages found on disk, guarded by locking on the list itself.
 * scanForPackages finds zip files under the directory named by the da.SyncAgent.PackageDir system
 * property, parses each one, and adds only the valid ones. Readers get a copy of the list, and a
 * flag records whether any Radio package has been added.
 */
package com.rennovio.cct.dataaccess.packages;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PackageCache {

  private static final Logger LOGGER = Logger.getLogger(PackageCache.class);

  // Try to keep this array from growing (which is expensive), so inflate the concrete
  // size so that 'normal' operations won't cause the array to have to be grown.
  private static final int VALID_PACKAGE_COUNT_ESTIMATE = 80;

  private final ArrayList<PackageInfo> cache = new ArrayList<>(VALID_PACKAGE_COUNT_ESTIMATE);
  /**
   * Set by add and reset only by clear, so once a Radio package is added the flag stays true until
   * a full clear.
   */
  private boolean anyRadioPackageExists = false;

  public void add(Collection<PackageInfo> packages) {
    this.add(packages.toArray(new PackageInfo[packages.size()]));
  }

  public void add(PackageInfo... packages) {
    synchronized (cache) {
      for (PackageInfo pi : packages) {
        // The nested add takes the same lock again; Java monitors are reentrant, so this does not
        // block.
        add(pi);
      }
    }
  }

  public void add(PackageInfo packageInfo) {
    synchronized (cache) {
      cache.add(packageInfo);
      if (packageInfo.getType().equals(PackageType.Radio.toString())) {
        anyRadioPackageExists = true;
      }
    }
  }

  public void clear() {
    synchronized (cache) {
      cache.clear();
      anyRadioPackageExists = false;
    }
  }

  public void clearDatabaseInstallableStates() {
    for (PackageInfo packageInfo : cache) {
      packageInfo.clearDatabaseInstallableValidation();
    }
  }

  protected void scanForPackages(PackageFinder packageFinder, PackageParser parser) {
    synchronized (cache) {
      LOGGER.debug("Running package cache scan");
      final File packageDirectory = new File(System.getProperty("da.SyncAgent.PackageDir"));
      List<String> packages = packageFinder.findPackages(packageDirectory);
      // The name map is built from the cache before this scan adds anything, so the parser sees
      // only packages from earlier adds.
      Map<String, List<PackageInfo>> currentPackageNameMap = PackageManager.generatePackageNameMap(cache);
      for (String packagePath : packages) {
        PackageInfo packageInfo = parser.getPackageInfo(currentPackageNameMap, packagePath);
        if (packageInfo.isValid() == false) {
          LOGGER.debug("Package '" + packagePath + "' is not valid");
          continue;
        }
        // The count grows with each valid package and is not reset by clear, so it totals every
        // scan on this instance.
        validPackageCount++;
        add(packageInfo);
      }
    }
    LOGGER.debug("Package cache scan complete");
  }

  public Collection<PackageInfo> getAllCachedPackages() {
    LOGGER.debug("Hitting package cache");
    synchronized (cache) {
      // A copy is returned so callers can iterate while other threads change the cache.
      return new ArrayList<PackageInfo>(cache);
    }
  }

  public boolean checkRadioPackageExists() {
    synchronized (cache) {
      return anyRadioPackageExists;
    }
  }

  private int validPackageCount = 0;

  public int getValidPackageCount() {
    return validPackageCount;
  }

}
