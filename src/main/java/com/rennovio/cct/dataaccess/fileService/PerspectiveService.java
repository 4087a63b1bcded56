/*
 * Reads and writes perspective (.pml) and system configuration (.sml) files through JAXB contexts
 * under the directory named by the application.perspectives.path system property, and publishes
 * the results in an AppContext. initialize registers the two built-in views under "Classic View"
 * and "Simple View" and then loads perspectives into "Perspectives". Only after that does it load
 * system configurations into "System Configurations", because that step reads the earlier entries
 * back. Files that fail to unmarshal are gathered in the shared failedFiles list, which
 * initialize, importPerspectives and refresh clear and return.
 */
package com.rennovio.cct.dataaccess.fileService;

import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.AbstractJAXBContext;
import com.rennovio.cct.ui.perspective.PBACoid;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PProperty;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.PUIColumn;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.perspective.PerspectiveFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

public class PerspectiveService implements IPerspectiveService
{

    private static final Logger LOGGER = Logger.getLogger(PerspectiveService.class);
    /**
     * A system property name, read anew on each use, so changing the property redirects later
     * loads and saves.
     */
    public static final String PERSPECTIVES_PATH_KEY = "application.perspectives.path";
    public static final String PERSPECTIVE_FILE_EXTENSION = "pml";
    /**
     * This extension includes the dot, while PERSPECTIVE_FILE_EXTENSION does not; callers add the
     * dot for the latter themselves.
     */
    private static final String SYSTEM_CONFIGURATION_FILE_EXTENSION = ".sml";
    /**
     * With this configuration id, save names the file by the node id alone.
     */
    private static final int NO_SYSTEM_CONFIGURATION = -1;
    private static final char INVALID_PATH_CHAR_REPLACEMENT = '_';
    private static final String PERSPECTIVE_TEMP_FILE_PREFIX = "tmp";
    private AppContext context;
    private PerspectiveContext perspectiveMarshalContext;
    private SystemConfigurationContext systemConfigurationMarshalContext;

    /**
     * The same list object is returned to callers and cleared on the next initialize, import or
     * refresh, so a caller that keeps the result sees its contents change.
     */
    private Collection<File> failedFiles = new ArrayList<>();

    public void setContext(AppContext context)
    {
        this.context = context;

    }

    /**
     * Falls back lazily to the default AppContext, so setContext only takes effect if called
     * before the first lookup.
     */
    private AppContext getContext()
    {
        if (context == null)
        {
            context = AppContext.getDefault();
        }
        return context;
    }

    /**
     * Created once and reused by load and save; initializePerspectives and importPerspectives
     * build their own contexts instead.
     */
    private PerspectiveContext getPerspectiveContext()
    {
        if (perspectiveMarshalContext == null)
        {
            perspectiveMarshalContext = new PerspectiveContext();
        }
        return perspectiveMarshalContext;
    }

    private SystemConfigurationContext getSystemConfigurationContext()
    {
        if (systemConfigurationMarshalContext == null)
        {
            systemConfigurationMarshalContext = new SystemConfigurationContext();
        }
        return systemConfigurationMarshalContext;
    }

    @Override
    public Perspective load(File file)
    {
        // An empty Optional becomes null. Unlike loading during initialize, the file is not added
        // to failedFiles and no file path is set on the perspective.
        return getPerspectiveContext().unmarshal(file).orElse(null);
    }

    @Override
    public void save(Perspective perspective)
    {
        // Uses the perspective's stored path as is, so it needs one first, for example from
        // determineFilePath; FileSystems.getPath throws on a null string.
        Path filePath = FileSystems.getDefault().getPath(perspective.getFilePath());

        ensureParentDirectoryExists(filePath);

        getPerspectiveContext().marshal(perspective, filePath.toFile());
    }

    /**
     * Repairs a path one character at a time. When the exception reports an index, that character
     * is replaced with '_' and the method recurses: where '?' is illegal, "a?b.pml" becomes
     * "a_b.pml". An index of -1 means no position was reported, so a temp file in the perspectives
     * directory is used instead. Null is returned only if that temp file cannot be created.
     */
    private Path generateValidPath(String possiblePath)
    {
        try
        {
            return FileSystems.getDefault().getPath(possiblePath);
        }
        catch (InvalidPathException e)
        {
            if (e.getIndex() == -1)
            {
                try
                {
                    // createTempFile creates an empty file on disk, so the Files.exists loop in
                    // determineFilePath finds it and moves on to a timestamp-prefixed sibling
                    // name.
                    File tempFile = File.createTempFile(PERSPECTIVE_TEMP_FILE_PREFIX,
                            "." + PERSPECTIVE_FILE_EXTENSION,
                            new File(System.getProperty(PERSPECTIVES_PATH_KEY)));
                    return tempFile.toPath();
                }
                catch (IOException e1)
                {
                    LOGGER.error("Could not create temp file", e1);
                }
            }
            else
            {
                StringBuilder newPossiblePath = new StringBuilder(e.getInput());
                newPossiblePath.setCharAt(e.getIndex(), INVALID_PATH_CHAR_REPLACEMENT);
                return generateValidPath(newPossiblePath.toString());
            }
        }
        return null;
    }

    @Override
    public void save(PSystemConfiguration configuration)
    {
        // With node id 42, a configuration id of -1 gives "42", while a configuration id of 7
        // gives "42-7"; the path then becomes the directory, a separator, "42-7.sml".
        String fileName = configuration.getSystemConfigurationId() == NO_SYSTEM_CONFIGURATION
                ? Integer.toString(configuration.getSystemTypeNodeId())
                : String.format("%s-%s", configuration.getSystemTypeNodeId(),
                        configuration.getSystemConfigurationId());

        String filePathString = String.format("%s%s%s%s",
                System.getProperty(PERSPECTIVES_PATH_KEY), File.separator, fileName,
                SYSTEM_CONFIGURATION_FILE_EXTENSION);

        Path filePath = FileSystems.getDefault().getPath(filePathString);

        ensureParentDirectoryExists(filePath);

        getSystemConfigurationContext().marshal(configuration, filePath.toFile());
    }

    /**
     * The path must have a parent component, since getParent would otherwise return null. The
     * result of mkdirs is not checked, so a directory that cannot be made surfaces only when
     * marshalling writes the file.
     */
    private void ensureParentDirectoryExists(Path filePath)
    {
        File parentDirectory = filePath.getParent().toFile();
        if (!parentDirectory.exists())
        {
            parentDirectory.mkdirs();
        }
    }

    @Override
    public Collection<File> initialize()
    {
        // The returned collection is this shared list, so results from an earlier call are cleared
        // first.
        failedFiles.clear();

        // Set up the default perspectives
        PerspectiveFactory perspectiveFactory = new PerspectiveFactory();
        Perspective classicView = perspectiveFactory.createClassicViewPerspective();
        classicView.setAppContextKey("Classic View");
        // The built-ins go into the context before initializePerspectives, which reads them back
        // by these keys.
        getContext().set("Classic View", classicView);

        Perspective simpleView = perspectiveFactory.createSimpleViewPerspective();
        simpleView.setAppContextKey("Simple View");
        getContext().set("Simple View", simpleView);

        // Initialize user-defined perspectives
        initializePerspectives();

        // Initialize system configurations
        initializeSystemConfigurations();

        return failedFiles;
    }

    private void initializePerspectives()
    {
        Perspective classicViewPerspective = (Perspective) getContext().get("Classic View");
        Perspective simpleViewPerspective = (Perspective) getContext().get("Simple View");
        File perspectivesDirectory = new File(System.getProperty(PERSPECTIVES_PATH_KEY));

        Collection<File> perspectiveFiles = findFiles(perspectivesDirectory, PERSPECTIVE_FILE_EXTENSION);
        // The two built-ins always come first, hence the extra capacity of 2, followed by the
        // loaded files in the order findFiles returned them.
        List<Perspective> perspectives = new ArrayList<>(perspectiveFiles.size() + 2);
        perspectives.add(classicViewPerspective);
        perspectives.add(simpleViewPerspective);
        // unmarshalFiles gives each loaded perspective its absolute file path and records failed
        // files in failedFiles.
        perspectives.addAll(unmarshalFiles(perspectiveFiles, new PerspectiveContext()));
        getContext().set("Perspectives", perspectives);
    }

    private void initializeSystemConfigurations()
    {
        // The cache holds the configurations that currently exist; loaded files are checked
        // against it below.
        Collection<SystemTreeConfiguration> systemTreeConfigurations = SystemTreeConfigurationCache.getInstance()
                .getSystemTreeConfigurations();

        File perspectivesDirectory = new File(System.getProperty(PERSPECTIVES_PATH_KEY));
        Collection<File> systemConfigurationFiles = findFiles(perspectivesDirectory,
                SYSTEM_CONFIGURATION_FILE_EXTENSION);
        List<PSystemConfiguration> systemConfigurations = new ArrayList<>(systemConfigurationFiles.size());
        Collection<PSystemConfiguration> unmarshalledFiles = unmarshalFiles(systemConfigurationFiles,
                new SystemConfigurationContext());

        // Filter out any system configurations that have been deleted since they were persisted to disk
        systemConfigurations.addAll(unmarshalledFiles.stream().filter(new Predicate<PSystemConfiguration>()
        {
            @Override
            public boolean test(PSystemConfiguration systemConfiguration)
            {
                return systemTreeConfigurations.stream().anyMatch(new Predicate<SystemTreeConfiguration>()
                {
                    @Override
                    public boolean test(SystemTreeConfiguration treeConfiguration)
                    {
                        return treeConfiguration.getConfigurationId() == systemConfiguration
                                .getSystemConfigurationId()
                                && treeConfiguration.getSystemNavTreeNodeId() == systemConfiguration
                                        .getSystemTypeNodeId();
                    }
                });
            }

        }).collect(Collectors.toList()));

        // Reads the list that initializePerspectives stored, so refresh depends on initialize
        // having run first.
        Collection<Perspective> perspectives = (Collection<Perspective>) getContext().get("Perspectives");
        Perspective classicViewPerspective = (Perspective) getContext().get("Classic View");
        Perspective simpleViewPerspective = (Perspective) getContext().get("Simple View");

        // Replace the default active and associated perspectives with the loaded ones
        for (PSystemConfiguration systemConfiguration : systemConfigurations)
        {
            // Classic View is the fallback when nothing matches the stored active perspective
            // name.
            Perspective activePerspective = classicViewPerspective;
            for (Perspective perspective : perspectives)
            {
                // Matches ignore case. A file path match is taken and stops the scan at once. An
                // app-context-key match, such as "Simple View" for a built-in, is taken but the
                // scan continues, so a later match of either kind replaces it.
                if (perspective.getFilePath() != null && perspective.getFilePath()
                        .equalsIgnoreCase(systemConfiguration.getActivePerspectiveFile()))
                {
                    activePerspective = perspective;
                    break;
                }
                else if (perspective.getAppContextKey() != null
                        && perspective.getAppContextKey().equalsIgnoreCase(
                                systemConfiguration.getActivePerspectiveFile()))
                {
                    activePerspective = perspective;
                }
            }

            systemConfiguration.setActivePerspective(activePerspective);

            // Each loaded configuration's list starts with both built-ins. Then, for each stored
            // file name, the first perspective with that path (ignoring case) is added; names with
            // no match are skipped, and a name listed twice is added twice.
            Collection<Perspective> associatedPerspectives = new ArrayList<>(
                    systemConfiguration.getAssociatedPerspectiveFiles().size() + 2);
            associatedPerspectives.add(classicViewPerspective);
            associatedPerspectives.add(simpleViewPerspective);
            for (String associatedPerspectiveFile : systemConfiguration.getAssociatedPerspectiveFiles())
            {
                for (Perspective perspective : perspectives)
                {
                    if (perspective.getFilePath() != null
                            && perspective.getFilePath().equalsIgnoreCase(associatedPerspectiveFile))
                    {
                        associatedPerspectives.add(perspective);
                        break;
                    }
                }
            }

            systemConfiguration.setAssociatedPerspectives(associatedPerspectives);
        }

        // Set the default active and associated perspectives for any system configurations that don't have one
        // loaded from disk
        for (SystemTreeConfiguration systemTreeConfiguration : systemTreeConfigurations)
        {
            // Second pass: each cache entry with no loaded configuration gets a new one whose
            // active perspective and only associated perspective is Classic View, without Simple
            // View.
            boolean found = false;
            for (PSystemConfiguration systemConfiguration : systemConfigurations)
            {
                if (systemConfiguration
                        .getSystemTypeNodeId() == systemTreeConfiguration.getSystemNavTreeNodeId()
                        && systemConfiguration
                                .getSystemConfigurationId() == systemTreeConfiguration.getConfigurationId())
                {
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                PSystemConfiguration newSystemConfiguration = new PSystemConfiguration();
                newSystemConfiguration.setSystemTypeNodeId(systemTreeConfiguration.getSystemNavTreeNodeId());
                newSystemConfiguration.setSystemConfigurationId(systemTreeConfiguration.getConfigurationId());
                // Arrays.asList returns a fixed-size list, so adding to these associations later
                // would throw.
                newSystemConfiguration.setAssociatedPerspectives(Arrays.asList(classicViewPerspective));
                newSystemConfiguration.setActivePerspective(classicViewPerspective);
                systemConfigurations.add(newSystemConfiguration);
            }
        }

        // Replaces any earlier list under this key, which is how refresh publishes its result.
        getContext().set("System Configurations", systemConfigurations);
    }

    /**
     * Traverses a directory and all it's subdirectories looking for files whose lower-cased canonical path ends with
     * the given string.
     * 
     * @param directory
     *            The directory to be traversed
     * @param endingString
     *            The file name ending that the returned files must have
     * @return A collection of files matching the criteria
     */
    private Collection<File> findFiles(File directory, String endingString)
    {
        // A path that is not a directory yields an empty list; subdirectories are searched
        // recursively, depth first, in listFiles order.
        List<File> matchingFiles = new ArrayList<>();

        if (directory.isDirectory())
        {
            File[] childFiles = directory.listFiles();
            for (File file : childFiles)
            {
                if (file.isDirectory())
                {
                    matchingFiles.addAll(findFiles(file, endingString));
                }
                else if (file.isFile())
                {
                    try
                    {
                        String path = file.getCanonicalPath();
                        // Only the path is lower-cased, so endingString must already be lower
                        // case: "View.PML" matches "pml". The canonical path resolves links, so a
                        // link is judged by its target's name.
                        if (path.toLowerCase().endsWith(endingString))
                        {
                            matchingFiles.add(file);
                        }
                    }
                    catch (IOException ex)
                    {
                        // The file is skipped after logging, and the search goes on.
                        LOGGER.error("Could not get the canonical path of '" + file.getAbsolutePath() + "'", ex);
                    }
                }
            }
        }

        return matchingFiles;
    }

    /**
     * Unmarshals the contents of the provided files using the provided JAXB context.
     * <p>
     * This method will issue a warning and add the file to the list of failed files if it is unable to unmarshal the
     * contents of a file.
     * 
     * @param files
     * @param context
     * @return
     */
    private <T> Collection<T> unmarshalFiles(Collection<File> files, AbstractJAXBContext<T> context)
    {
        // Results keep the input order; each failure is appended to the shared failedFiles list
        // rather than a local one.
        List<T> items = new ArrayList<>(files.size());

        for (File file : files)
        {
            Optional<T> item = context.unmarshal(file);
            if (item.isPresent())
            {
                T presentItem = item.get();

                // Give the perspective its file path
                if (presentItem instanceof Perspective)
                {
                    ((Perspective) presentItem).setFilePath(file.getAbsolutePath());
                }

                items.add(presentItem);
            }
            else
            {
                LOGGER.warn("Unable to unmarshal file '" + file.getAbsolutePath() + "'");
                failedFiles.add(file);
            }
        }

        return items;
    }

    private static class PerspectiveContext extends AbstractJAXBContext<Perspective>
    {

        @Override
        protected Class<?>[] getClasses()
        {
            // Every type that can appear in a perspective document must be listed here for the
            // JAXB context to bind it.
            return new Class<?>[] { Perspective.class, PContainer.class, PWidget.class, PUIColumn.class,
                    PBACoid.class, PProperty.class };
        }

    }

    private static class SystemConfigurationContext extends AbstractJAXBContext<PSystemConfiguration>
    {

        @Override
        protected Class<?>[] getClasses()
        {
            return new Class<?>[] { PSystemConfiguration.class };
        }

    }

    @Override
    public void delete(Perspective perspective)
    {
        // Perspectives without a path, such as the built-ins or ones never saved, are ignored. The
        // delete result is not checked, and the AppContext lists are not updated.
        if (perspective.getFilePath() != null)
        {
            File file = new File(perspective.getFilePath());
            file.delete();
        }
    }

    @Override
    public void determineFilePath(Perspective perspective)
    {
        // An existing path is kept, so saving again overwrites the same file.
        if (perspective.getFilePath() != null)
        {
            // The perspective already exists on disk
            return;
        }

        perspective.setFilePath(determineFilePath(perspective.getName()));
    }

    private String determineFilePath(String perspectiveName)
    {
        // Builds the path as the directory, a separator and the name with ".pml";
        // generateValidPath replaces characters the file system rejects.
        Path path = generateValidPath(
                String.format("%s%s%s.%s", System.getProperty(PERSPECTIVES_PATH_KEY),
                        File.separator, perspectiveName, PERSPECTIVE_FILE_EXTENSION));

        String originalFileName = path.getFileName().toString();
        // Each retry prefixes the original name, not the last candidate, with a yyyyMMddHHmmss
        // timestamp and a space. Within one second the candidate repeats, so the loop keeps
        // checking until the clock moves on.
        while (Files.exists(path))
        {
            // There is already a perspective with this name in this directory. Add a prefix to the file name.
            String newFileName = String.format("%s %s", getCurrentDateTime(), originalFileName);
            path = path.resolveSibling(newFileName);
        }
        return path.toString();
    }

    @Override
    public Collection<File> importPerspectives(File[] files)
    {
        // Files already inside the perspectives directory are skipped by copyFile and are not
        // reloaded.
        ArrayList<File> importedFiles = new ArrayList<>(files.length);

        for (File file : files)
        {
            File importedFile = copyFile(file);
            if (importedFile != null)
            {
                importedFiles.add(importedFile);
            }
        }

        // Cleared only now, so the failures returned come from unmarshalling the copies alone.
        failedFiles.clear();
        Collection<Perspective> importedPerspectives = unmarshalFiles(importedFiles, new PerspectiveContext());

        // An empty result leaves the "Perspectives" entry untouched.
        if (importedPerspectives.isEmpty())
        {
            // Short circuit the process of adding the new perspectives to the app context.
            return failedFiles;
        }

        List<Perspective> existingPerspectives = (List<Perspective>) getContext().get("Perspectives");
        // A new list replaces the stored one instead of changing it, so code holding the old list
        // does not see the imports. Existing order is kept and the imports are appended.
        List<Perspective> newPerspectives = new ArrayList<>(
                existingPerspectives.size() + importedPerspectives.size());
        newPerspectives.addAll(existingPerspectives);
        newPerspectives.addAll(importedPerspectives);
        getContext().set("Perspectives", newPerspectives);

        return failedFiles;
    }

    /**
     * Imports the specified file to the perspectives directory if the file hasn't already been imported.
     * 
     * @param file
     *            The file to be imported
     * @return The destination file, or null if the file was already imported
     */
    private File copyFile(File file)
    {
        // Create the new file name
        String destinationDirectory = System.getProperty(PERSPECTIVES_PATH_KEY);
        // Strips one trailing separator so the string can equal File.getParent, which never ends
        // with one.
        if (destinationDirectory.endsWith(File.separator))
        {
            destinationDirectory = destinationDirectory.substring(0, destinationDirectory.length() - 1);
        }

        // The comparison ignores case, so a file whose parent folder differs from the directory
        // only in case also counts as already imported.
        if (file.getParent().equalsIgnoreCase(destinationDirectory))
        {
            // The file has already been imported
            return null;
        }

        String fileName = file.getName();

        // Only the last extension is removed: "Report.v2.pml" becomes "Report.v2".
        // determineFilePath then adds ".pml", so every imported copy gets that extension whatever
        // it had.
        int lastPeriod = fileName.lastIndexOf('.');
        if (lastPeriod >= 0)
        {
            fileName = fileName.substring(0, lastPeriod);
        }

        String destinationPath = determineFilePath(fileName);

        // Copy the file to the new location
        try
        {
            try (FileInputStream inputStream = new FileInputStream(file))
            {
                try (FileChannel sourceChannel = inputStream.getChannel())
                {
                    try (FileOutputStream outputStream = new FileOutputStream(destinationPath))
                    {
                        try (FileChannel destinationChannel = outputStream.getChannel())
                        {
                            // Copies the whole source from position 0 in one transferFrom call,
                            // using the source size read at that moment.
                            destinationChannel.transferFrom(sourceChannel, 0L, sourceChannel.size());
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // A failed copy is only logged; the destination File is still returned and passed on
            // to unmarshalling.
            LOGGER.error("Could not copy package", ex);
        }

        return new File(destinationPath);
    }

    /**
     * Gets the current date and time formatted as a string.
     * 
     * @return The current date and time formatted as a string
     */
    private static String getCurrentDateTime()
    {
        Date currentDateTime = new Date();
        // Fourteen digits in yyyyMMddHHmmss order, from the default time zone, so the prefixed
        // names sort by time.
        return String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", currentDateTime);
    }

    @Override
    public void refresh()
    {
        // Reloads only system configurations against the current cache; the "Perspectives" list
        // from an earlier initialize is reused, not re-read from disk.
        failedFiles.clear();

        initializeSystemConfigurations();
    }

}
