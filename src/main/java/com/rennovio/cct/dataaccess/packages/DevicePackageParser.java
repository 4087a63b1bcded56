/*
 * Reads the device-specific contents of a package zip into a DevicePackageInfo, which
 * getPackageClass names as the info class to use. storeAdditionalInfo walks every zip entry and
 * uses the package type and the lower-cased entry name to send each entry to one of four parsers:
 * hardware XML, licenses XML, generic-interface XML or translation properties. The three XML
 * parsers share JAXB unmarshallers built once in static blocks, so every parsed package reuses the
 * same instances. Each parser opens its own entry stream and closes it before returning.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.dataaccess.packages.gsab.GenericDevicePackageUnmarshallerListener;
import com.rennovio.cct.dataaccess.packages.gsab.Interface;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.log4j.Logger;

public class DevicePackageParser extends PackageParser {
  
  private static final Logger LOGGER = Logger.getLogger(DevicePackageParser.class);
  
  /**
   * Each unmarshaller is built in its own static block; if building one fails, the error is logged
   * and the field is left null rather than stopping class loading.
   */
  private static final Unmarshaller DPIHARDWARE_UNMARSHALLER;
  private static final Unmarshaller DPILICENSES_UNMARSHALLER;
  private static final Unmarshaller GENERICINTERFACE_UNMARSHALLER;
  
  static {
    // A temporary local is needed because a static final field may be assigned exactly once, and
    // the catch path still has to reach that single assignment.
    Unmarshaller tempUnmarshaller = null;
    try {
      JAXBContext jaxbContext = JAXBContext.newInstance(DPIHardware.class);
      tempUnmarshaller = jaxbContext.createUnmarshaller();
    }
    catch (Exception ex) {
      LOGGER.error("Exception in initializing JAXB objects for DPIHardware", ex);
    }
    DPIHARDWARE_UNMARSHALLER = tempUnmarshaller;
  }
  
  static {
    Unmarshaller tempUnmarshaller = null;
    try {
      JAXBContext jaxbContext = JAXBContext.newInstance(DPILicenses.class);
      tempUnmarshaller = jaxbContext.createUnmarshaller();
    }
    catch (Exception ex) {
      LOGGER.error("Exception in initializing JAXB objects for DPILicenses", ex);
    }
    DPILICENSES_UNMARSHALLER = tempUnmarshaller;
  }
  
  static {
    Unmarshaller tempUnmarshaller = null;
    try {
      JAXBContext jaxbContext = JAXBContext.newInstance(Interface.class);
      tempUnmarshaller = jaxbContext.createUnmarshaller();
    }
    catch (Exception ex) {
      LOGGER.error("Exception in initializing JAXB objects for Interface(Generic Device)", ex);
    }
    GENERICINTERFACE_UNMARSHALLER = tempUnmarshaller;
  }
  
  @Override
  protected Class getPackageClass() {
    return DevicePackageInfo.class;
  }

  @Override
  protected void storeAdditionalInfo(ZipFile packageZip, PackageInfo packageInfo) {
    // Any type other than Device or Generic adds nothing, and the casts below assume the info
    // object is a DevicePackageInfo for both types.
    if (PackageType.Device.toString().equals(packageInfo.getType()) == true) {
      DevicePackageInfo deviceInfo = (DevicePackageInfo) packageInfo;
      try {
        Enumeration<? extends ZipEntry> entries = packageZip.entries();
        while (entries.hasMoreElements() == true) {
          ZipEntry entry = entries.nextElement();
          String entryName = entry.getName();
          String lowerCaseEntryName = entryName.toLowerCase();
          // For a Device package, every .xml entry except meta.xml, primitives.xml and
          // licenses.xml is taken as a hardware file, so one package may hold several; names are
          // compared case-insensitively against the whole entry name.
          if ((lowerCaseEntryName.equals("meta.xml") == false)
                  && (lowerCaseEntryName.equals("primitives.xml") == false)
                  && (lowerCaseEntryName.equals("licenses.xml") == false)
                  && (lowerCaseEntryName.endsWith(".xml") == true)) {
            parseHardwareFile(packageZip, deviceInfo, entry);
          }
          else if (lowerCaseEntryName.equals("licenses.xml") == true) {
            parseLicensesFile(packageZip, deviceInfo, entry);
          }
        }
      }
      catch (Exception ex) {
        LOGGER.error("Could not get contents of package '" + packageInfo.getName() + "'", ex);
      }
    }
    else if (PackageType.Generic.toString().equals(packageInfo.getType()) == true) {
      DevicePackageInfo deviceInfo = (DevicePackageInfo) packageInfo;
      try {
        Enumeration<? extends ZipEntry> entries = packageZip.entries();
        while (entries.hasMoreElements() == true) {
          ZipEntry entry = entries.nextElement();
          String entryName = entry.getName();
          String lowerCaseEntryName = entryName.toLowerCase();
          // Only device-info.xml is parsed as the interface description of a Generic package.
          if ((lowerCaseEntryName.equals("meta.xml") == false)
              && (lowerCaseEntryName.equals("licenses.xml") == false)
              && (lowerCaseEntryName.equals("device-info.xml") == true)) {
            parseGenericInterfaceFile(packageZip, deviceInfo, entry);
          }
          else if (lowerCaseEntryName.equals("licenses.xml") == true) {
            parseLicensesFile(packageZip, deviceInfo, entry);
          }
          // This check is separate from the if/else above, so translation files are read whatever
          // that branch did.
          if (lowerCaseEntryName.endsWith(".properties") == true) {
            parseTranslationsFile(packageZip, deviceInfo, entry);
          }
        }
      }
      catch (Exception ex) {
        LOGGER.error("Could not get contents of package '" + packageInfo.getName() + "'", ex);
      }
    }
  }
  
  /**
   * Imports the field controller from the parsed hardware file, then imports the communication
   * ports only when the file lists any; a file without ports leaves the port data untouched.
   */
  private void parseHardwareFile(ZipFile packageZip, DevicePackageInfo deviceInfo, ZipEntry entry) throws JAXBException, IOException {
    try (InputStream inputStream = packageZip.getInputStream(entry)) {
      DPIHardware parsedDpi = (DPIHardware) DPIHARDWARE_UNMARSHALLER.unmarshal(inputStream);
      deviceInfo.importControllerData(parsedDpi.getFieldController());
      List<DPICommunicationPort> communicationPorts = parsedDpi.getCommunicationPorts();
      if (communicationPorts != null) {
        deviceInfo.importCommunicationData(communicationPorts);
      }
    }
  }
  
  private void parseLicensesFile(ZipFile packageZip, DevicePackageInfo deviceInfo, ZipEntry entry) throws JAXBException, IOException {
    try (InputStream inputStream = packageZip.getInputStream(entry)) {
      DPILicenses parsedLicenses = (DPILicenses) DPILICENSES_UNMARSHALLER.unmarshal(inputStream);
      deviceInfo.importLicenseData(parsedLicenses.getLicenses());
      LOGGER.debug("LICENSES FOR " + deviceInfo.getName() + ":");
      // Logs deviceInfo's whole license list after the import, not only the entries from this
      // file.
      for (DPILicense licenseVersion : deviceInfo.getLicenseVersions()) {
        LOGGER.debug("FEATURE: " + licenseVersion.getFeature() + " | VERSION: " + licenseVersion.getVersion());
      }
    }
  }
  
  private void parseGenericInterfaceFile(ZipFile packageZip, DevicePackageInfo deviceInfo, ZipEntry entry)
      throws JAXBException, IOException {
    try (InputStream inputStream = packageZip.getInputStream(entry)) {
      // A fresh listener is set on the shared unmarshaller for each call, so each parse replaces
      // the listener of the previous one.
      GenericDevicePackageUnmarshallerListener listener = new GenericDevicePackageUnmarshallerListener();
      GENERICINTERFACE_UNMARSHALLER.setListener(listener);
      Interface parsedGeneric = (Interface) GENERICINTERFACE_UNMARSHALLER.unmarshal(inputStream);
      deviceInfo.importControllerData(parsedGeneric);
    }
  }
  
  private void parseTranslationsFile(ZipFile packageZip, DevicePackageInfo deviceInfo, ZipEntry entry) throws IOException {
    try (InputStream inputStream = packageZip.getInputStream(entry)) {
      Properties props = new Properties();
      props.load(inputStream);
      String locale = entry.getName();
      // The locale is the text between the first '-' and the first '.' of the entry name:
      // "strings-de.properties" gives indexes 8 to 10, which is "de"; with no '-', indexOf returns
      // -1 so the start is 0, and "de.properties" also gives "de".
      locale = locale.substring(locale.indexOf('-') + 1, locale.indexOf('.'));
      deviceInfo.getPackageTranslations().loadLocaleProperties(locale, props);
    }
  }
}
