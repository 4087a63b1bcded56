/*
 * Installs and removes device packages that arrive as zip archives, through the system services
 * set by initializeServices. installFile handles one archive entry per call. It skips non-XML
 * entries and the meta, primitives and licenses files, stamps the package hash into the entry's
 * XML, and sends it to addDevicePackage with the archive's primitives.xml text and the package id.
 * uninstallFiles gathers the installed devices matching each package's file pattern into one
 * <Devices> document and removes them all in a single removeDevicePackages call. Both entry points
 * throw NullPointerException if no system services were set.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.domain.service.IServiceFactory;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.jdbcService.ISystemServices;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

public class DevicePackageInstaller extends PackageInstaller {

    private static final Logger LOGGER = Logger.getLogger(DevicePackageInstaller.class);
    private static final String XML_PACKAGE_ID = "\" pId=\"";
    private static final String XMLNODEHEADER = "<Device id=\"";
    private static final String XMLHEADER = "<Devices>";
    private static final String XMLFOOTER = "</Devices>";
    private static final String XMLNODEFOOTER = "\" />";
    /**
     * The name is compared after lower-casing, so any casing of "primitives.xml" at the archive
     * root matches.
     */
    static final String PRIMITIVES_ENTRY_NAME = "primitives.xml";

    private ISystemServices systemServices;

    @Override
    protected void initializeServices(IServiceFactory serviceFactory) {
        systemServices = serviceFactory.getSystemServices();
    }

    @Override
    protected void installFile(PackageInfo packageInfo, ZipFile packageZip, ZipEntry zipEntry)
            throws ServiceException {

        if (systemServices == null) {
            throw new NullPointerException("systemServices cannot be null");
        }

        try {

            String entryName = zipEntry.getName();
            // Names are compared in lower case, so "Meta.XML" is skipped just like "meta.xml".
            String lcEntryName = entryName.toLowerCase();

            // skip all non-xml files, the metadata file, the primitives file and the license file
            if (lcEntryName.endsWith(".xml") && !lcEntryName.equals("meta.xml") && !lcEntryName.equals(PRIMITIVES_ENTRY_NAME)
                    && !lcEntryName.equals("licenses.xml")) {
                String xml = readXmlZipEntry(packageZip, zipEntry);
                // If the XML reader returns null, the entry is skipped without installing
                // anything.
                if (xml != null) {
                    // Only the first <Hash> element with hex content is rewritten, keeping any
                    // whitespace after "Hash" through $1. For example, "<Hash>ab12</Hash>" becomes
                    // "<Hash>" plus packageInfo.getHash() plus "</Hash>". Without such an element,
                    // the XML is left unchanged.
                    xml = xml.replaceFirst("<(Hash\\s*)>([0-9a-fA-F]+)<", "<$1>" + packageInfo.getHash() + "<");
                    // The archive is scanned again for every XML entry installed. The result is
                    // null when primitives.xml is absent or cannot be read.
                    String primitivesXml = getPrimitiveXml(packageZip);

                    LOGGER.info(String.format("Installing %s (%s) built at %s", packageInfo.getName(),
                            packageInfo.getBuildNumberVersion(), packageInfo.getBuildDateTimeString()));
                    systemServices.addDevicePackage(xml, primitivesXml, packageInfo.getId());
                }
            }
        } catch (ServiceException e) {
            LOGGER.error("Could not add device package '" + packageZip.getName() + "'", e);
            throw e;
        }
        catch(IOException e) {
            LOGGER.error("Could not get contents of device package '" + packageZip.getName() + "'",e);
            // Wraps I/O failures in ServiceException, so callers only need to handle one failure
            // type.
            throw new ServiceException(e);
        }

    }

    private String getPrimitiveXml(ZipFile packageZip) {
        Enumeration<? extends ZipEntry> entries = packageZip.entries();
        String primitivesXml = null;
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = entries.nextElement();
            String entryName = zipEntry.getName();
            String lcEntryName = entryName.toLowerCase();
            if (!lcEntryName.equals(PRIMITIVES_ENTRY_NAME)) {
                continue;
            }
            try {
                primitivesXml = readXmlZipEntry(packageZip, zipEntry);
            } catch (IOException e) {
                LOGGER.error("Could not install file '" + zipEntry.getName() + "' for package '" + packageZip.getName()
                        + "' ...skipping rest of install", e);
            }
            // Stops at the first matching entry.
            break;
        }
        return primitivesXml;
    }

    @Override
    protected void uninstallFiles(Collection<PackageInfo> fileList,PackageInstallState state) throws ServiceException {

        if (systemServices == null) {
            throw new NullPointerException("systemServices cannot be null");
        }

        // One device with library id L1 under package P yields "<Devices><Device id="L1" pId="P"
        // /></Devices>".
        StringBuilder xmlString = new StringBuilder(XMLHEADER);

        for (PackageInfo p : fileList) {
            // Each package's pattern is compiled as a regular expression, so a malformed pattern
            // throws PatternSyntaxException before anything is removed.
            Pattern filePattern = Pattern.compile(p.getFilePattern());
            Collection<FieldControllerData> devicesToRemove = FieldControllerCache.getInstance()
                    .getMatchingDevices(filePattern);

            // Only remove devices that are actually installed.
            devicesToRemove.retainAll(FieldControllerCache.getInstance().getInstalledDevices());

            LOGGER.info(String.format("Uninstalling %s (%s)", p.getName(), p.getBuildNumberVersion()));

            for (FieldControllerData device : devicesToRemove) {
                // One node is added per matching device per package, so a device matched by two
                // packages appears twice, each time with a different pId.
                xmlString.append(XMLNODEHEADER).append(device.getLibraryId()).append(XML_PACKAGE_ID).append(p.getId()).append(XMLNODEFOOTER);

            }
        }
        xmlString.append(XMLFOOTER);

        try {
            // Runs even with nothing collected, sending "<Devices></Devices>". A failure here is
            // logged and rethrown to the caller.
            systemServices.removeDevicePackages(xmlString.toString(),state);

        } catch (ServiceException ex) {
            LOGGER.error("Could not remove packages\r\n" + xmlString, ex);
            throw ex;
        }
    }
}
