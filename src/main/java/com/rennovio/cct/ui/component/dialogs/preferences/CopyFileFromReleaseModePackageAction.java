/*
 * Extracts simulator DLLs from a release mode package zip into files next to a default destination
 * path. changeAction walks the zip's entries and keeps only names matching cctsimmce*.dll,
 * ignoring case. It picks a destination for each kept entry and passes it to extractEntryToFile,
 * which streams the entry to disk. An entry named exactly cctsimmce.dll goes to the default path;
 * variants go to suffixed paths chosen through the map.
 */
package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ChangeReleaseModeAction;
import com.rennovio.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;

public class CopyFileFromReleaseModePackageAction extends ChangeReleaseModeAction {

	private static final Logger LOGGER = Logger.getLogger(CopyFileFromReleaseModePackageAction.class);
	
	/**
	 * Maps a case-sensitive substring of an entry name to the suffix added to the default file
	 * name for that variant.
	 */
	private static final Map<String, String> SOURCE_TO_DESTINATION_MAP;
	static {
		Map<String, String> sourceDestinationMap = new HashMap<>(3);
		sourceDestinationMap.put("IP", String.valueOf(862));
		sourceDestinationMap.put("MSTP", String.valueOf(194));
		sourceDestinationMap.put("Generic", String.valueOf(452));
		SOURCE_TO_DESTINATION_MAP = sourceDestinationMap;
	}
	
	final private ReleaseModePackageInfo releaseMode;
	final private String defaultDestinationPath;
	
    public CopyFileFromReleaseModePackageAction(ReleaseModePackageInfo releaseMode, String defaultDestinationPath, ChangeReleaseModeActionsEnum actionProvided) {
    	super(actionProvided);
    	this.releaseMode = releaseMode;
    	this.defaultDestinationPath = defaultDestinationPath;
    }

    @Override
    public void changeAction() {
        try (ZipFile packageZip = new ZipFile(releaseMode.getLocation())) {
            Enumeration<? extends ZipEntry> entries = packageZip.entries();
            // Reset or overwritten for every kept entry, so no entry inherits the previous entry's
            // path.
            String tempDestinationFilePath = defaultDestinationPath;
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.getName().toLowerCase().matches("cctsimmce.*\\.dll$")) {
                    continue;
                } else if (entry.getName().equals("cctsimmce.dll")) {
                	tempDestinationFilePath = defaultDestinationPath;
                } else {
                	boolean foundExplicitSimulator = false;
                	for (Map.Entry<String, String> searchEntry : SOURCE_TO_DESTINATION_MAP.entrySet()) {
                		if (entry.getName().contains(searchEntry.getKey())) {
                			// The suffix replaces the last extension. For example, a default path
                			// of sim.dll and the IP entry give sim_862.dll.
                			tempDestinationFilePath = String.format("%s_%s.dll",
                					defaultDestinationPath.substring(0, defaultDestinationPath.lastIndexOf('.')),
                					searchEntry.getValue());
                			foundExplicitSimulator = true;
                			break;
                		}
                	}
                	// A matching DLL with no known key is logged and skipped rather than written
                	// to the default path.
                	if (!foundExplicitSimulator) {
                		LOGGER.warn("Unknown simulator file " + entry.getName());
                		continue;
                	}
                }
                File destinationFile = new File(tempDestinationFilePath);
                LOGGER.info(String.format("Extracting %s as %s", entry.getName(), destinationFile.getName()));
                // A failed extraction is logged inside the helper, so the loop goes on with later
                // entries.
                extractEntryToFile(packageZip, entry, destinationFile.getCanonicalPath());
            }
        } catch (IOException e) {
            // An IOException while opening the zip or resolving a canonical path ends the whole
            // loop.
            ChangeReleaseModeCommand.LOGGER.error("Could not get contents of release mode package '" + releaseMode.getLocation() + "'", e);
        }
    }

	/**
	 * Creates or truncates the file at filePath and copies the entry's bytes into it.
	 */
	private void extractEntryToFile(ZipFile packageZip, ZipEntry entry, String filePath) {
		try (InputStream inputStream = packageZip.getInputStream(entry);
				OutputStream outputStream = new FileOutputStream(filePath);) {
		    IOUtils.copy(inputStream, outputStream);
		} catch (IOException ex) {
		    ChangeReleaseModeCommand.LOGGER.error("Could not get contents of release mode package '" + packageZip.getName() + "'", ex);
		}
	}
}
