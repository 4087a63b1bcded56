/*
 * Swaps the active translation files for those of a chosen release-mode package when the mode
 * changes. changeAction first clears the translations directory, which is read once from the
 * system property localization.i18nOriginalPath. It then opens the package archive at the release
 * mode's location and finds the nested translations.zip entry. Each per-locale .properties file
 * inside is streamed out under a flat, locale-suffixed name. Failures are logged rather than
 * thrown, so the caller never sees them.
 */
package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ChangeReleaseModeAction;
import com.rennovio.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ReplaceTranslationsAction extends ChangeReleaseModeAction {
   
    /**
     * Read once when the class is loaded, so changing the property later has no effect on this
     * action.
     */
    private static final String TRANSLATIONS_DIR = System.getProperty("localization.i18nOriginalPath");

    private final ReleaseModePackageInfo releaseMode;
    
    public ReplaceTranslationsAction(ReleaseModePackageInfo releaseMode, ChangeReleaseModeActionsEnum actionProvided) {
        super(actionProvided);
        this.releaseMode = releaseMode;
    }
    
    /**
     * Replaces the current translations with those of the specified release mode
     */
    @Override
    public void changeAction() {
        // Clearing comes first so that files from the previous mode that the new package lacks do
        // not linger; extraction alone would only overwrite matching names.
        clearTranslations(TRANSLATIONS_DIR);
        extractTranslations(releaseMode.getLocation(), "translations.zip", TRANSLATIONS_DIR);
    }

    private void clearTranslations(String translationsDirPath) {
        File translationsDir = new File(translationsDirPath);
        File[] listOfFiles = translationsDir.listFiles();
        
        for (int i = 0; i < listOfFiles.length; i++) 
        {
            
           // Subdirectories and files whose names start with "CCTAppi18n" survive the clear; only
           // the other top-level files are removed.
           if (!listOfFiles[i].isDirectory() && !listOfFiles[i].getName().startsWith("CCTAppi18n"))
           {

              try
              {
                 listOfFiles[i].delete();
              } catch (SecurityException e)
              {
                 // A denied delete is logged and the loop moves on to the remaining files.
                 ChangeReleaseModeCommand.LOGGER.error("Could not delete current database translations file '"+listOfFiles[i].getName()+"'", e);
                //disregard deleting individual translations
              }
           }
        }
        
    }

    private void extractTranslations(String sourceZipPath, String internalZipName, String destinationDir) {

        // Closing the ZipFile at the end of this block also closes the entry stream opened from it
        // below.
        try (ZipFile zipFile = new ZipFile(sourceZipPath))
        {
           Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();

           //Only care about translations.zip zip file inside the correct release zip
           //translations.zip has .properties inside per locale directory
           while (zipEntries.hasMoreElements()) 
           {
              ZipEntry anEntry = (ZipEntry) zipEntries.nextElement();

              // The match is exact on the full entry name, so translations.zip must sit at the
              // root of the package archive.
              if (anEntry.getName().equals(internalZipName))
              {
                 //extract the files directly from the zip stream
                 ZipInputStream translationsZipInputStream = new ZipInputStream(zipFile.getInputStream(anEntry));
                    
                 ZipEntry translationEntry;
                 while ((translationEntry = translationsZipInputStream.getNextEntry())!=null) 
                 {
                    if (!translationEntry.getName().endsWith(".properties"))
                    {
                       continue;
                    }
                    
                    String extractedFileName = translationEntry.getName();
                    // Entries are expected as locale/name.properties, for example
                    // "de_DE/Messages.properties", which gives locale "de_DE" and file
                    // "Messages.properties".
                    String localeString = extractedFileName.substring(0, extractedFileName.indexOf('/'));
                    extractedFileName = extractedFileName.substring(extractedFileName.indexOf('/')+1);
                    
                    // Only en_US keeps the bare base name; the example above becomes
                    // "Messages_de_DE.properties", following the ResourceBundle naming convention.
                    if (!localeString.equals("en_US"))
                    {
                       extractedFileName = extractedFileName.replace(".properties", "_"+localeString+".properties");
                    }

                    // Avoids a doubled separator when the configured directory already ends with
                    // one.
                    String possiblySeparator = (destinationDir.endsWith(File.separator)) ? "" : File.separator;
                    
                    File outFile = new File(destinationDir+possiblySeparator+extractedFileName);

                    // skip entries that would end up outside the destination directory
                    if (!outFile.getCanonicalPath().startsWith(new File(destinationDir).getCanonicalPath() + File.separator))
                    {
                       continue;
                    }

                    if (!outFile.exists()) {
                       outFile.createNewFile();
                    }

                    // The FileOutputStream truncates any existing file, and the copy stops at the
                    // end of the current zip entry because ZipInputStream reports end of data
                    // there.
                    try (FileOutputStream fos = new FileOutputStream(outFile)) 
                    {
                       IOUtils.copy(translationsZipInputStream, fos);
                    }
                 }

              }

           }
       
        } catch (IOException e) 
        {
           // The directory has already been cleared by this point, so a failure here can leave the
           // translations partly or wholly missing.
           ChangeReleaseModeCommand.LOGGER.error("Could not replace translations from release mode package '"+releaseMode.getLocation()+"'", e);
        }

    }
    
}
