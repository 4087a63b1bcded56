/*
 * Each constant is a factory for one kind of package, and every call builds a new installer,
 * validator, parser or package info. Generic differs from Device only in its validator.
 * ReleaseMode and Radio both use the no-op installer. Radio falls back to the base
 * PackageValidator and PackageParser, while still using DevicePackageInfo for its metadata.
 * PackageValidator.isPackageTypeSupported looks a package's type string up with valueOf, so the
 * constant names are the exact type strings a package must declare, and renaming a constant
 * changes which packages are accepted.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.packages.gsab.GenericDevicePackageValidator;

/**
 * Package type enumeration
 */
public enum PackageType
{
    Device
        {
            @Override
            PackageInstaller getPackageInstaller() {
                return new DevicePackageInstaller();
            }

            @Override
            PackageValidator getPackageValidator() {
                return new DevicePackageValidator();
            }

            @Override
            PackageInfo createPackageInfo(String packageLocation) {
                return new DevicePackageInfo(packageLocation);
            }

            @Override
            PackageParser getPackageParser() {
                return new DevicePackageParser();
            }
        },
    Generic
            {
                @Override
                PackageInstaller getPackageInstaller() {
                    return new DevicePackageInstaller();
                }

                @Override
                PackageValidator getPackageValidator() {
                    return new GenericDevicePackageValidator();
                }

                @Override
                PackageInfo createPackageInfo(String packageLocation) {
                    return new DevicePackageInfo(packageLocation);
                }

                @Override
                PackageParser getPackageParser() {
                    return new DevicePackageParser();
                }
            },
    ReleaseMode
        {
            @Override
            PackageInstaller getPackageInstaller() {
                return new NoOpPackageInstaller();
            }

            @Override
            PackageValidator getPackageValidator() {
                return new ReleaseModePackageValidator();
            }

            @Override
            PackageInfo createPackageInfo(String packageLocation) {
                return new ReleaseModePackageInfo(packageLocation);
            }

            @Override
            PackageParser getPackageParser() {
                return new ReleaseModePackageParser();
            }
        },
        Radio
        {
            @Override
            PackageInstaller getPackageInstaller() {
                return new NoOpPackageInstaller();
            }

            @Override
            PackageValidator getPackageValidator() {
                // With the base validator, Radio packages go through the type-name check and the
                // salted SHA-256 hash check in PackageValidator.validatePackage.
                return new PackageValidator();
            }

            @Override
            PackageParser getPackageParser() {
                return new PackageParser();
            }

            @Override
            PackageInfo createPackageInfo(String packageLocation) {
                return new DevicePackageInfo(packageLocation);
            }
        };

    /**
     * These factory methods are package-private, so only code in this package can obtain the
     * per-type helpers. Nothing is cached, so each caller gets its own object.
     */
    abstract PackageInstaller getPackageInstaller();
    abstract PackageValidator getPackageValidator();
    abstract PackageParser getPackageParser();
    abstract PackageInfo createPackageInfo(String packageLocation);
}
