/*
 * Supplies the help target string used to choose a help topic.
 */
package com.rennovio.cct.ui.help;

public interface HelpTargetSupplier {
    
    public String getHelpTarget();

}
