/*
 * Builds, without running them, the actions that replace some packages and install others, using a
 * PackageManager tied to the shared service factory. The main list uninstalls the replaced
 * packages and then installs the new ones. The final list refreshes the default controllers and,
 * when anything is installed, resets the field controller cache.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.common.VoidAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class PackageAutoInstaller {

  private static final Logger LOGGER = Logger.getLogger(PackageAutoInstaller.class);
  
  private ISystemServices services;
  private PackageManager packageManager;

  public PackageAutoInstaller() {
    services = ServiceFactory.getInstance().getSystemServices();
    packageManager = new PackageManager(ServiceFactory.getInstance());
  }

  public PackageActions generateActionListToInstallPackages(Collection<PackageInfo> packagesToInstall, Collection<PackageInfo> packagesToReplace) {

    List<VoidAction> actionList = new ArrayList<>((packagesToInstall.size() + packagesToReplace.size()));
    // The uninstall action is added first, so running the list in order removes the replaced
    // packages, leaving them in the NOT_INSTALLED state, before the new ones are installed.
    actionList.add(packageManager.createUninstallPackagesAction(packagesToReplace, PackageInstallState.NOT_INSTALLED));

    List<String> autoInstallPackagesList = new ArrayList<>(packagesToInstall.size());
    for (PackageInfo packageInfo : packagesToInstall) {
      autoInstallPackagesList.add(packageInfo.getName());
    }
    actionList.add(packageManager.createInstallPackagesAction(packagesToInstall));
    
    List<VoidAction> finalActionList = new ArrayList<>(2);
    finalActionList.add(new VoidAction() {
      @Override
      public void perform() {
        // A service failure here is logged and not rethrown, so perform returns normally.
        try {
          services.updateDefaultControllers();
        }
        catch (ServiceException e) {
          LOGGER.error("Error during updating default controllers", e);
        }
      }
    });
    // With nothing to install, the cache reset is left out and the final list holds only the
    // controller update.
    if (packagesToInstall.isEmpty() == false) {
      finalActionList.add(new VoidAction() {
        @Override
        public void perform() {
          FieldControllerCache.getInstance().resetAll();
        }
      });
      
    }
    PackageActions packageActions = new PackageActions();
    packageActions.setActionList(actionList);
    packageActions.setFinalActionList(finalActionList);
    return packageActions;
  }

}
