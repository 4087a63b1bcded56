package com.rennovio.cct.dataaccess.packages;

/**
 * What a package pass does with one package. REPLACE_OLD and REPLACE_NEW only mark the two sides
 * of an overwrite decision.
 */
public enum PackageAction {

  /**
   * Do nothing with the package.
   */
  NOTHING,

  /**
   * Do nothing, but package is considered to be the old one during overwrite decision.
   */
  REPLACE_OLD,

  /**
   * Do nothing, but package is considered to be the new replacement during overwrite decision.
   */
  REPLACE_NEW,

  /**
   * Install package.
   */
  INSTALL,

  /**
   * Uninstall package.
   */
  UNINSTALL,

  /**
   * Uninstall package and missing files.
   */
  UNINSTALL_MISSING,

  /**
   * Proceeding with an action on this package will result in a restricted operation.
   */
  RESTRICTED,

  /**
   * This package is required for the system to function properly. Therefore, it will not be uninstalled.
   */
  RESTRICTED_REQUIRED;
}
