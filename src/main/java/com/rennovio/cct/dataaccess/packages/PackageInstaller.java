/*
 * Installs and uninstalls packages, leaving the per-file work to subclasses. The two-argument
 * installPackages opens one ZipFile per package location, passes both collections to the
 * three-argument form, and closes every opened zip afterwards. That form checks its arguments and
 * calls initializeServices. installFiles then walks each package with its zip and hands every
 * entry to installFile. Both public paths call initializeServices before installFile or
 * uninstallFiles, so subclasses can rely on their services being set there.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.domain.service.IServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

public abstract class PackageInstaller {
	private static final Logger LOGGER = Logger.getLogger(PackageInstaller.class);
	
	public void installPackages(Collection<PackageInfo> packages, Collection<ZipFile> zipFiles, IServiceFactory serviceFactory) {
		if (packages == null || packages.isEmpty()) {
			throw new NullPointerException("packages cannot be null or empty");
		}
		if (zipFiles == null || zipFiles.isEmpty()) {
			throw new NullPointerException("zipFiles cannot be null or empty");
		}
		if (serviceFactory == null) {
			throw new NullPointerException("serviceFactory cannot be null");
		}
		
		// Collections of different sizes cannot be paired, so nothing is installed and no error is
		// reported.
		if (packages.size() != zipFiles.size()) {
			return;
		}
		
		initializeServices(serviceFactory);
		
		installFiles(packages, zipFiles);
	}

	public boolean installPackages(Collection<PackageInfo> packages,
			IServiceFactory serviceFactory) {
		// A null packages throws NullPointerException here from size().
		Collection<ZipFile> zipFiles = new ArrayList<ZipFile>(packages.size());
		try {
			for (PackageInfo p : packages) {
				try {
					ZipFile packageZip = new ZipFile(p.getLocation());
					zipFiles.add(packageZip);
				} catch (ZipException ex) {
					LOGGER.error("Could not open a zip file for '" + p.getLocation() + "'", ex);
					// Returning here still runs the finally block, which closes the zips opened so
					// far.
					return false;
				} catch (IOException ex) {
					LOGGER.error("Could not open a zip file for '" + p.getLocation() + "'", ex);
					return false;
				} 
			}
			
			installPackages(packages, zipFiles, serviceFactory);
			// True means every zip opened; entry failures inside installFiles are only logged.
			return true;
		} finally {
			for (ZipFile zipFile : zipFiles) {
				try {
					zipFile.close();
				} catch (IOException ex) {
					LOGGER.warn("Could not close zip file '" + zipFile.getName() + "'", ex);
				}
			}
		}
	}
	
	public boolean uninstallPackages(Collection<PackageInfo> packages, IServiceFactory serviceFactory, PackageInstallState state) {
		if (packages == null || packages.isEmpty()) {
			throw new NullPointerException("packages cannot be null or empty");
		}
		if (serviceFactory == null) {
			throw new NullPointerException("serviceFactory cannot be null");
		}
		
		initializeServices(serviceFactory);
		
		try {
			uninstallFiles(packages, state);
			return true;
		} catch (ServiceException e) {
			return false;
		}
	}
	
	protected void installFiles(Collection<PackageInfo> packages, Collection<ZipFile> zipFiles) {
		// The i-th package pairs with the i-th zip, so both collections must iterate in matching
		// order.
		PackageInfo[] packageList = packages.toArray(new PackageInfo[packages.size()]);
		ZipFile[] zipFileList = zipFiles.toArray(new ZipFile[zipFiles.size()]);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packageList[i];
			ZipFile packageZip = zipFileList[i];
			Enumeration<? extends ZipEntry> entries = packageZip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				try {
					installFile(packageInfo, packageZip, entry);
				} catch (ServiceException e) {
					LOGGER.error("Could not install file '" + entry.getName() + "' for package '" + packageZip.getName() + "' ...skipping rest of install", e);
					// Stops only this package's remaining entries; the loop goes on with the next
					// package.
					break;
				}
			}
		}
	}
	
	protected abstract void initializeServices(IServiceFactory serviceFactory);
	
	protected abstract void installFile(PackageInfo packageInfo, ZipFile packageZip, ZipEntry entry) throws ServiceException;
	
	protected abstract void uninstallFiles(Collection<PackageInfo> packages, PackageInstallState state) throws ServiceException;
	
	protected String readXmlZipEntry(ZipFile zipFile, ZipEntry zipEntry) throws IOException {
		InputStream entryStream = zipFile.getInputStream(zipEntry);
		try (Scanner scanner = new Scanner(entryStream, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// entry as one string; an empty entry gives null.
			scanner.useDelimiter("\\A");
			return scanner.hasNext() ? scanner.next() : null;
		}
	}
}
