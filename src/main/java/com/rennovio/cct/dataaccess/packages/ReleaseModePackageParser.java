/*
 * Fills a ReleaseModePackageInfo from a package zip by dispatching on root-level entry names:
 * release.xml supplies versions and flags, the presence of FDB_Control.bak marks the package
 * switchable, and signals.xml supplies the hardware-class signal mapping. One Unmarshaller, built
 * once at class load with both SignalsData and ReleaseModePackageData bound, serves both XML
 * files, and the root element decides which type comes back. Every parse goes through a StAX
 * reader with DTD support and external entities disabled.
 */
package com.rennovio.cct.dataaccess.packages;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;

public class ReleaseModePackageParser extends PackageParser
{
    private static final Logger LOGGER = Logger.getLogger(ReleaseModePackageParser.class);
    /**
     * If JAXB setup fails, this stays null, so every later unmarshal call throws.
     * storeAdditionalInfo catches and logs those exceptions.
     */
    private static final Unmarshaller DATA_UNMARSHALLER;

    static
    {
        Unmarshaller releaseModePackageDataUnmarshaller = null;
        try
        {
            JAXBContext dataJAXBContext  = JAXBContext.newInstance(SignalsData.class, ReleaseModePackageData.class);
            releaseModePackageDataUnmarshaller = dataJAXBContext.createUnmarshaller();
        }
        catch(Exception ex)
        {
            LOGGER.error("Exception in initializing JAXB objects", ex);
        }
        DATA_UNMARSHALLER = releaseModePackageDataUnmarshaller;
    }

    @Override
    protected Class getPackageClass()
    {
        return ReleaseModePackageInfo.class;
    }

    @Override
    protected void storeAdditionalInfo(ZipFile packageZip, PackageInfo packageInfo)
    {
        // Any other PackageInfo type passes through untouched, with nothing logged.
        if (packageInfo instanceof ReleaseModePackageInfo)
        {
            ReleaseModePackageInfo releaseInfo = (ReleaseModePackageInfo)packageInfo;
            try
            {
                // Entries are handled in zip order, and full paths are compared in lower case, so
                // only root-level files count. One exception ends the whole scan, so a malformed
                // release.xml means a signals.xml listed after it is never read.
                for (Enumeration<? extends ZipEntry> entries = packageZip.entries(); entries.hasMoreElements(); )
                {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    String lowerCaseEntryName = entryName.toLowerCase();

                    if (lowerCaseEntryName.equals(ReleaseModePackageInfo.RELEASE_INFO_ENTRY_NAME.toLowerCase()))
                    {
                        try(InputStream entryStream = packageZip.getInputStream(entry))
                        {
                            // The cast assumes a ReleaseMode root element. A release.xml with a
                            // different root throws ClassCastException, which the outer catch
                            // logs.
                            ReleaseModePackageData rmpData = (ReleaseModePackageData) unmarshal(entryStream);
                            releaseInfo.setReleaseModePackageData(rmpData);
                        }
                    }
                    else if (lowerCaseEntryName.equals(ReleaseModePackageInfo.DATABASE_ENTRY_NAME.toLowerCase()))
                    {
                        // Only the presence of the database entry matters. Its contents are not
                        // read here.
                        releaseInfo.setSwitchable(true);
                    }
                    else if(lowerCaseEntryName.equals(ReleaseModePackageInfo.SIGNALS_INFO_ENTRY_NAME.toLowerCase()))
                    {
                        storeHardwareClassSignalInfo(packageZip, releaseInfo, entry);
                    }
                }
            }
            catch (Exception ex)
            {
                LOGGER.error("Could not get contents of package '" + packageZip.getName() + "'", ex);
            }
        }
    }

    private void storeHardwareClassSignalInfo(ZipFile packageZip, ReleaseModePackageInfo releaseInfo, ZipEntry entry) throws IOException, JAXBException, XMLStreamException
    {
        // The parsed hardware classes replace any mapping already stored, rather than being merged
        // with it.
        SignalsData signals = (SignalsData) unmarshal(packageZip.getInputStream(entry));
        Collection<HardwareClassInfo> hwClasses = signals.getHwClasses();
        releaseInfo.updateHardwareSignalsMapping(hwClasses);
    }

    // Parses without DTDs or external entities
    private static Object unmarshal(InputStream stream) throws JAXBException, XMLStreamException
    {
        // A new factory is built on every call, so the DTD and entity settings always apply to
        // each parse.
        XMLInputFactory factory = XMLInputFactory.newInstance();
        factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        return DATA_UNMARSHALLER.unmarshal(factory.createXMLStreamReader(stream));
    }
}
