/*
 * Reads a package zip's meta entry into a PackageInfo through one shared JAXB unmarshaller, then
 * lets the package's own parser add more data. getPackageInfo opens the zip, createPackageInfo
 * finds the meta entry, and parsePackageInfo unmarshals it. A package whose hash matches a known
 * package of the same name takes that package's state and skips validation; any other package is
 * validated against its zip. When nothing can be parsed, a PackageInfo built from the file path
 * alone is returned, so callers never get null.
 */
package com.rennovio.cct.dataaccess.packages;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;

public class PackageParser {
	private static final Logger LOGGER = Logger.getLogger(PackageParser.class);
	private static final Unmarshaller DATA_UNMARSHALLER;

	static {
		// Built in a local so the final field is assigned exactly once, even when the context
		// cannot be created and the exception is only logged.
		Unmarshaller packageInfoDataUnmarshaller = null;
		try {
			JAXBContext packageInfoDataJaxbContext = JAXBContext.newInstance(PackageInfo.class,
					ReleaseModePackageInfo.class, DevicePackageInfo.class);
			packageInfoDataUnmarshaller = packageInfoDataJaxbContext.createUnmarshaller();
		} catch (Exception ex) {
			LOGGER.error("Exception in initializing JAXB objects", ex);
		}
		DATA_UNMARSHALLER = packageInfoDataUnmarshaller;
	}

	/**
	 * Subclasses may return another class so the meta entry is unmarshalled into that type.
	 */
	protected Class getPackageClass() {
		return PackageInfo.class;
	}

	public PackageInfo getPackageInfo(Map<String, List<PackageInfo>> currentPackageNameMap, String packageFile) {
		PackageInfo packageInfo = null;
		try (ZipFile packageZip = new ZipFile(packageFile)) {
			packageInfo = createPackageInfo(packageZip, packageFile);
			if (packageInfo != null) {
				packageInfo.setPath(packageFile);

				// Dispatched through the parser the parsed package names, not through this
				// instance, so the package type picks the extra data to read.
				packageInfo.getPackageParser().storeAdditionalInfo(packageZip, packageInfo);

				// Lower-cased to match the keys PackageManager.generatePackageNameMap builds.
				List<PackageInfo> possiblePackageMatches = currentPackageNameMap.get(packageInfo.getName().toLowerCase());
				if (possiblePackageMatches != null) {
					for (PackageInfo possiblePackageMatch : possiblePackageMatches) {
						// Same hash means the same package is already known, so its state is
						// copied and validation is skipped by the early return.
						if (possiblePackageMatch.compareHashTo(packageInfo) == 0) {
							packageInfo.updateFromPackage(possiblePackageMatch);
							return packageInfo;
						}
					}
				}

				// Only packages with no hash match reach validation, which needs the zip still
				// open.
				PackageValidator validator = packageInfo.getPackageValidator();
				boolean valid = validator.validatePackage(packageInfo, packageZip);
				packageInfo.setValid(valid);
			} else {
				LOGGER.info("Package '" + packageFile + "' does not contain a meta file");
			}
		} catch (Exception ex) {
			LOGGER.error("Could not open/close a zip file for '" + packageFile + "'", ex);
		}
		return (packageInfo == null) ? new PackageInfo(packageFile) : packageInfo;
	}

	/**
	 * Hook for subclasses; the base parser reads only the meta entry.
	 */
	protected void storeAdditionalInfo(ZipFile packageZip, PackageInfo packageInfo) {
		// Do nothing in the base class
	}

	private PackageInfo createPackageInfo(ZipFile packageZip, String packageLocation) {
		// Getting all the contents of a package
		try {
			// Try to get package entry with the default name
			ZipEntry entry = packageZip.getEntry(PackageManager.PACKAGE_INFO_ENTRY_NAME);

			// if the package does not have the file with the default name
			// try to find a file with the name irrespective of the case type.
			if (entry == null) {
				// Falls back to a case-insensitive scan; if several entries match, the last one
				// wins because the loop does not break.
				Enumeration<? extends ZipEntry> entries = packageZip.entries();
				while (entries.hasMoreElements()) {
					ZipEntry currentEntry = entries.nextElement();
					String entryName = currentEntry.getName();
					if (entryName.equalsIgnoreCase(PackageManager.PACKAGE_INFO_ENTRY_NAME)) {
						entry = currentEntry;
					}
				}
			}

			// Did not find the package info entry with the defaults or the
			// case-insensitive option,
			// probably this is not a correctly formatted package.
			if (entry == null) {
				// Null makes getPackageInfo log a missing meta file and return a path-only
				// PackageInfo.
				return null;
			}

			try (InputStream entryStream = packageZip.getInputStream(entry)) {
				return this.parsePackageInfo(packageLocation, entryStream);
			}
		} catch (Exception e) {
			LOGGER.error("Could not get contents of package '" + packageZip.getName() + "'", e);
			return null;
		}
	}

	private PackageInfo parsePackageInfo(String packageLocation, InputStream source) throws DOMException {
		PackageInfo packageInfo = null;
		// Parsing the information into a PackageInfo object
		try {
			// A JAXB Unmarshaller is not guaranteed to be thread-safe, so the static instance is
			// locked across every parser instance.
			synchronized (PackageParser.DATA_UNMARSHALLER) {
				XMLInputFactory inputFactory = XMLInputFactory.newInstance();
				// Do not resolve external entities from package meta files
				inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
				XMLStreamReader xsr = inputFactory.createXMLStreamReader(source);
				packageInfo = (PackageInfo) PackageParser.DATA_UNMARSHALLER.unmarshal(xsr, this.getPackageClass())
						.getValue();
			}
			if (packageInfo != null) {
				return packageInfo;
			} else {
				return null;
			}
		} catch (JAXBException e1) {
			LOGGER.error("Could not get contents of package info'" + packageLocation + "'", e1);
		} catch (XMLStreamException e) {
			LOGGER.error("Could not get contents of package info'" + packageLocation + "'", e);
		} catch (FactoryConfigurationError e) {
			LOGGER.error("There was an issue with the creating the stream reader ", e);
		}

		// Reached only after a caught error, when packageInfo is still null.
		return packageInfo;
	}
}
