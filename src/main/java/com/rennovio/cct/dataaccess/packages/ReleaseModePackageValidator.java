/*
 * Accepts any package whose info object is a ReleaseModePackageInfo, without opening the zip and
 * without the base type and hash checks.
 */
package com.rennovio.cct.dataaccess.packages;

import java.util.zip.ZipFile;

public class ReleaseModePackageValidator extends PackageValidator
{
    @Override
    public boolean validatePackage(PackageInfo packageInfo, ZipFile packageZip)
    {
        if (!(packageInfo instanceof ReleaseModePackageInfo))
        {
            return false;
        }

        return true;
    }
}
