package com.rennovio.cct.ui.system.filefilters;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter that filters the display in the browser. The child classes are
 * used to answer the specific questions.
 */
public abstract class FileExtensionFilter extends FileFilter {
    
    /**
     * Retrieves the extension used by this filter.
     * @return the file extension
     */
    protected abstract String getExtension();
    
    /**
     * Retrieves the name of this filter.
     * @return the filter name
     */
    protected abstract String getName();
    
    /* (non-Javadoc)
     * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
     */
    @Override
    public boolean accept(final File file) {
        // Directories always pass so the chooser can still open folders.
        if (file.isDirectory()) {
            return true;
        }
        
        final String filename = file.getName();
        if (filename.contains(".")) {
            // Only the text from the last dot counts, so "site.caf.bak" matches bak but not caf. A
            // name with no dot never matches.
            final String fileExtn = filename.substring(filename.lastIndexOf("."));
            if (fileExtn.equalsIgnoreCase("." + this.getExtension())) {
                return true;
            }
        }
        return false;
    }

    /* (non-Javadoc)
     * @see javax.swing.filechooser.FileFilter#getDescription()
     */
    @Override
    public String getDescription() {
        // The width of 1 in "%1s" adds no padding to non-empty text. For example, "Name (*.caf)".
        return String.format("%1s (*.%2s)", getName(), getExtension());
    }
}
