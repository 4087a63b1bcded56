/*
 * Writes a perspective to a chosen file by saving a deep clone, with every read-only flag cleared,
 * under a path that ends in ".pml". The original perspective and its file path are left unchanged.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.perspective.Perspective;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class ExportPerspectiveStrategy implements ExportStrategy
{
    private static final Logger LOGGER = Logger.getLogger(ExportPerspectiveStrategy.class);

    @Override
    public void exportFile(final Perspective perspective, final File file)
    {
        final Perspective clonedPerspective = (Perspective)perspective.deepClone();
        // The flags are cleared on the clone only, so the written copy is not marked read-only
        // while the original keeps its flags.
        clonedPerspective.setAllReadOnly(false);
        // Determine file path
        String filePath;
        // When the canonical path fails, the error is logged and the absolute path is used
        // instead.
        try
        {
            filePath = file.getCanonicalPath();
        } catch (final IOException e)
        {
            filePath = file.getAbsolutePath();
            LOGGER.error("Could not determine canonical path of " + file.toString(), e);
        }

        // Check if the file name already has the pml extension
        final String fileName = file.getName();
        boolean addExtension = false;
        // The extension is taken from the file name after its last dot and compared ignoring case:
        // "layout" becomes "layout.pml", "layout.PML" stays as it is, and "layout.xml" becomes
        // "layout.xml.pml".
        if (fileName.contains("."))
        {
            final String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
            if (!extension.equalsIgnoreCase("pml"))
            {
                addExtension = true;
            }
        } else
        {
            addExtension = true;
        }

        if (addExtension)
        {
            filePath += ".pml";
        }

        clonedPerspective.setFilePath(filePath);
        ServiceFactory.getInstance().getPerspectiveService().save(clonedPerspective);
    }
}
