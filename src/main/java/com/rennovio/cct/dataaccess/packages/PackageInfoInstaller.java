/*
 * Stores a package's metadata in the database through the system services. Per zip entry,
 * installFile acts only on a top-level entry named meta.xml in any letter case. It puts the
 * package's own hash into the first Hash element and hands the XML to addPackageInfo. It then
 * records the returned id with state NOT_INSTALLED. Uninstalling does nothing.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.domain.service.IServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;

import java.io.IOException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

/**
 * This installer is responsible for installing package info in the database.
 */
public class PackageInfoInstaller extends PackageInstaller {
	private static final Logger LOGGER = Logger.getLogger(PackageInfoInstaller.class);

	private ISystemServices systemServices;

	@Override
	protected void initializeServices(IServiceFactory serviceFactory) {
		systemServices = serviceFactory.getSystemServices();
	}

	@Override
	protected void installFile(PackageInfo packageInfo, ZipFile packageZip, ZipEntry entry) throws ServiceException {
		if (systemServices == null) {
			throw new NullPointerException("systemServices cannot be null");
		}

		final String entryName = entry.getName();
		final String lowerCaseEntryName = entryName.toLowerCase();
		// Entry names include their folder path, so a meta.xml inside a folder is not handled.
		if (lowerCaseEntryName.equals("meta.xml")) {
			storePackageInfo(packageInfo, packageZip, entry);
		}
	}

	@Override
	protected void uninstallFiles(Collection<PackageInfo> packages, PackageInstallState state) throws ServiceException {
		// This class does not support uninstallation.
	}

	private void storePackageInfo(PackageInfo packageInfo, ZipFile packageZip, ZipEntry entry) throws ServiceException {
		try {
			String xml = readXmlZipEntry(packageZip, entry);
			if (xml != null) {
				// Replaces the hex text of the first Hash element, keeping any whitespace inside
				// the tag, e.g. "<Hash>ab12<" becomes "<Hash>" plus getHash() plus "<"; an element
				// that is empty or not hex is left unchanged.
				xml = xml.replaceFirst("<(Hash\\s*)>([0-9a-fA-F]+)<", "<$1>" + packageInfo.getHash() + "<");
				LOGGER.info("Adding package information for '" + packageZip.getName() + "'");
				String packageId = systemServices.addPackageInfo(xml);
				packageInfo.updateDatabaseData(packageId, PackageInstallState.NOT_INSTALLED);
			}
		} catch (ServiceException ex) {
			LOGGER.error("Could not add package info '" + packageZip.getName() + "'", ex);
			// Rethrowing makes installFiles skip this package's remaining entries.
			throw ex;
		} catch (IOException ex) {
			LOGGER.error("Could not get contents of package '" + packageZip.getName() + "'", ex);
			throw new ServiceException(ex);
		}
	}
}
