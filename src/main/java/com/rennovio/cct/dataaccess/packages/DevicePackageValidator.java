/*
 * Decides whether a device package may be installed, first from its zip contents and then against
 * the class-set versions the database reports through DatabaseCache. validatePackage accepts only
 * DevicePackageInfo objects of type Device whose zip holds a license XML, then defers to the base
 * checks. validatePackageForDatabaseInstall compares the package's ACS and DMCS versions with the
 * database's.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.DeviceType;

import java.util.Objects;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

public class DevicePackageValidator extends PackageValidator {
  
  private static final Logger LOGGER = Logger.getLogger(DevicePackageValidator.class);

  @Override
  public boolean validatePackage(PackageInfo packageInfo, ZipFile packageZip) {
    if ((packageInfo instanceof DevicePackageInfo) == false) {
      return false;
    }
    // A Generic package fails here even though it is a DevicePackageInfo.
    if ((PackageType.Device.toString().equals(packageInfo.getType()) == false)
        || (PackageValidator.verifyLicenseXmlExists(packageZip) == false)) {
      return false;
    }
    return super.validatePackage(packageInfo, packageZip);
  }

  @Override
  public boolean validatePackageForDatabaseInstall(PackageInfo packageInfo) {
    DevicePackageInfo devicePackageInfo = (DevicePackageInfo) packageInfo;
    String deviceType = devicePackageInfo.getDeviceType();
    // The ACS check is skipped for IOM and generic-interface device types; the DMCS check below
    // applies to every type.
    if ((DeviceType.isAnyIom(deviceType) == false)
        && (DeviceType.isGenericInterface(deviceType) == false)) {
      Integer targetAcsVersion = DatabaseCache.getInstance().getAcsVersion();
      Integer packageAcsVersion = devicePackageInfo.getAcsVersion();
      if (verifyApplicationClassSetVersion(packageAcsVersion, targetAcsVersion) == false) {
        return false;
      }
    }
    Integer targetDmcsVersion = DatabaseCache.getInstance().getDmcsVersion();
    Integer packageDmcsVersion = devicePackageInfo.getDmcsVersion();
    if (verifyDeviceFamilyClassSetVersion(packageDmcsVersion, targetDmcsVersion) == false) {
      return false;
    }
    return true;
  }
  
  private boolean verifyApplicationClassSetVersion(Integer packageVersion, Integer targetVersion) {
    // A package without an ACS version passes; otherwise Objects.equals requires an exact match,
    // so a null database version rejects any package that has one.
    if ((packageVersion != null) && (Objects.equals(packageVersion, targetVersion) == false)) {
      LOGGER.debug("ACS version is not the same as what the database supports");
      return false;
    }
    return true;
  }

  private boolean verifyDeviceFamilyClassSetVersion(Integer packageVersion, Integer targetVersion) {
    // Versions are compared after normalizeDmcsVersion, so two raw values that normalize to the
    // same value count as a match, and a package with no DMCS version passes.
    if ((packageVersion != null)
        && (ReleaseModePackageInfo.normalizeDmcsVersion(packageVersion) != ReleaseModePackageInfo
            .normalizeDmcsVersion(targetVersion))) {
      LOGGER.debug("DMCS version is not the same as what the database supports");
      return false;
    }
    return true;
  }
}
