package com.rennovio.cct.dataaccess.fileService;

import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.Perspective;

import java.io.File;
import java.util.Collection;

/**
 * Contract for loading, saving, deleting and importing perspective files and for persisting system
 * configurations.
 */
public interface IPerspectiveService
{

    /**
     * Loads all perspectives. This method will detect files that could not be read. The files containing the
     * corrupt data will still exist on disk. The users can remove them manually.
     *
     * @return The collection of files that were unable to be loaded.
     */
    Collection<File> initialize();

    /**
     * Loads a <code>Perspective</code> from disk.
     * 
     * @param file
     *            The <code>File</code> resource that represents the <code>Perspective</code>
     *            to be loaded.
     * @return The <code>Perspective</code> instance.
     */
    Perspective load(File file);

    /**
     * Determines the File path for the specified perspective.
     * 
     * @param perspective
     */
    public void determineFilePath(Perspective perspective);

    /**
     * Saves a <code>Perspective</code> to disk.
     * 
     * @param perspective
     *            The <code>Perspective</code> instance to be saved.
     */
    void save(Perspective perspective);

    /**
     * Saves a system configuration to disk. There is one file per system type node and
     * configuration pair.
     */
    void save(PSystemConfiguration configuration);

    /**
     * Deletes a <code>Perspective</code> from disk.
     * 
     * @param perspective
     *            The <code>Perspective</code> instance to be deleted.
     */
    void delete(Perspective perspective);

    /**
     * Imports a group of perspectives to disk. This method will detect files that could not be imported. The files
     * containing the corrupt data will still exist on disk. The users can remove them manually.
     * 
     * @param files
     *            The list of perspective files to be imported.
     * @return The collection of files that were unable to be imported.
     */
    Collection<File> importPerspectives(File[] files);

    /**
     * Refreshes the system configurations loaded from disk.
     */
    void refresh();

}
