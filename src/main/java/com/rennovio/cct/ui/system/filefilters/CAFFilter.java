/*
 * Limits a file chooser to directories and files ending in .caf, in any letter case.
 */
package com.rennovio.cct.ui.system.filefilters;

import com.rennovio.cct.ui.resource.ResourceManager;

public class CAFFilter extends FileExtensionFilter {

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.system.filefilters.FileExtensionFilter#getExtension()
     */
    @Override
    protected String getExtension() {
        // Given without the dot, which the base class prepends.
        return "caf";
    }

    /* (non-Javadoc)
     * @see com.rennovio.cct.ui.system.filefilters.FileExtensionFilter#getName()
     */
    @Override
    protected String getName() {
        // The filter's localized title is looked up by key.
        return ResourceManager.getInstance().getString("SystemControl.fileTitle");
    }
}
