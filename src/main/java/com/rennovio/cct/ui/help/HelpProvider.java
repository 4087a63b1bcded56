/*
 * Receives help command events and opens help for the current target supplier.
 */
package com.rennovio.cct.ui.help;

import com.rennovio.cct.ui.component.event.HelpCommandEventListener;

public interface HelpProvider extends HelpCommandEventListener {
    
    public void setHelpTargetSupplier(HelpTargetSupplier aSupplier);

    public void showHelp();
}
