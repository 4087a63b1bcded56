package com.rennovio.cct.ui.component.event;

import java.util.EventListener;

/**
 * Listener for providing and changing help topics for events.
 * 
 */

public interface HelpCommandEventListener extends EventListener {
   /** Handle requests to show help. */
   public void showHelp(HelpCommandEvent evt);

   /** Handle changes to help topic supplier. It should change
    * any help that is open to display the new supplier.
    *
    * This will be a no-op for all listeners but the one that is
    * displaying the help. This should really be a method on
    * the interface private to the listener that is displaying
    * help, but this is good enough. For now.
    */
   public void setHelpTargetSupplier(HelpCommandEvent evt);

}
