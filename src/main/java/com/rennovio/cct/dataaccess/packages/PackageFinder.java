/*
 * Lists package zip files on disk and asks the system services for the packages they report as
 * current. findPackages walks a directory tree depth-first and returns the canonical paths of
 * files ending in .zip in any letter case.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class PackageFinder {
  
  private static final Logger LOGGER = Logger.getLogger(PackageFinder.class);
  
  private final ISystemServices systemServices;
  
  public PackageFinder(ISystemServices services) {
    systemServices = services;
  }
  
  public List<String> findPackages(File directory) {
    if (directory == null) {
      // A null directory is rejected at once; a path that is not a directory yields an empty list.
      throw new NullPointerException();
    }
    List<String> packageFiles = new ArrayList<>();
    if (directory.isDirectory() == true) {
      File[] files = directory.listFiles();
      // listFiles returns null when the directory cannot be read
      if (files == null) {
        return packageFiles;
      }
      for (File file : files) {
        if (file.isDirectory() == true) {
          // Subdirectories are searched recursively, and their results are appended at the point
          // where each subdirectory is met in the listing.
          packageFiles.addAll(findPackages(file));
        }
        else if (file.isFile() == true) {
          try {
            String path = file.getCanonicalPath();
            if (path.toLowerCase().endsWith(".zip") == true) {
              packageFiles.add(path);
            }
          }
          catch (IOException ex) {
            LOGGER.error("Could not get the canonical path of '" + file.getAbsolutePath() + "'", ex);
          }
        }
      }
    }
    return packageFiles;
  }
  
  public Collection<PackageInfo> getCurrentPackages() {
    try {
      return systemServices.getPackages();
    }
    catch (ServiceException ex) {
      LOGGER.error("Could not get installed packages", ex);
      return Collections.emptyList();
    }
  }
}
