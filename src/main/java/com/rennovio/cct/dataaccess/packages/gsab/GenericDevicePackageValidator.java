/*
 * Rejects every package unless its info is a DevicePackageInfo, its type string equals the Generic
 * package type and its zip holds the license XML. Only then does it return whatever the base
 * validation decides.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.dataaccess.packages.DevicePackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageType;
import com.rennovio.cct.dataaccess.packages.PackageValidator;

import java.util.zip.ZipFile;

public class GenericDevicePackageValidator extends PackageValidator {

    @Override
    public boolean validatePackage(PackageInfo packageInfo, ZipFile packageZip) {
        if ((packageInfo instanceof DevicePackageInfo) && (PackageType.Generic.toString().equals(packageInfo.getType())) && (PackageValidator.verifyLicenseXmlExists(packageZip))) {
            return super.validatePackage(packageInfo, packageZip);
        } else {
            return false;
        }
    }

}
