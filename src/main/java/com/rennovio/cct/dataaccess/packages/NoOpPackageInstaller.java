/*
 * Package installer whose file-uninstall, per-entry install and service-setup hooks all do
 * nothing, so the only work done is whatever PackageInstaller itself does around these hooks.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.domain.service.IServiceFactory;

import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NoOpPackageInstaller extends PackageInstaller {

  @Override
  protected void uninstallFiles(Collection<PackageInfo> packages, PackageInstallState state) {
    // NO-OP
  }

  @Override
  protected void installFile(PackageInfo packageInfo, ZipFile packageZip, ZipEntry entry) {
    // NO-OP
  }

  @Override
  protected void initializeServices(IServiceFactory serviceFactory) {
    // NO-OP
  }

}
