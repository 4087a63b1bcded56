/*
 * Adds a help action to the step controller's buttons. getHelpAction builds that action lazily,
 * labelled from the "menu.help" resource, and firing it calls fireHelp. fireHelp then asks each
 * registered listener that supports help requests to handle one.
 */
package com.rennovio.cct.ui.wizard;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.log4j.Logger;

public class CCTMultiStepController extends DefaultMultiStepController {
  private static final Logger LOGGER = Logger.getLogger(CCTMultiStepController.class);
  
  private Action helpAction;
  /**
   * Simply creates a CCTMultiStepController instance.
   */
  public CCTMultiStepController() {
    super();
  }

protected void jbInit() throws Exception {
  super.jbInit();
}
  
  public void fireHelp() {
    if (LOGGER.isDebugEnabled()) LOGGER.debug("fire help of all registered listeners");
    
    Object[] listeners = this.getControllerListenerHelper().getControllerListeners();
    
    // Walks the array from the end in steps of two and checks only index i+1, so a length of 4
    // visits indices 3 and then 1. Results from requestHelp are ignored.
    for (int i = listeners.length -2; i >= 0; i -= 2) {
      if (listeners[i+1] instanceof CCTMultiStepControllerListener) {
        ((CCTMultiStepControllerListener)listeners[i+1]).requestHelp();
      }
    }
  }
  public void setHelpAction(Action action)
  {
    this.helpAction = action;
  }

  public Action getHelpAction()
  {
    // An action given to setHelpAction takes priority. Setting it to null makes the next call
    // build the default again.
    if (this.helpAction == null) {
      this.helpAction = new AbstractAction(ResourceManager.getInstance().getString("menu.help")) {
        public void actionPerformed(ActionEvent e) {
          if (CCTMultiStepController.LOGGER.isDebugEnabled()){ 
            CCTMultiStepController.LOGGER.debug(e.getActionCommand() + " action performed");
          }
          CCTMultiStepController.this.fireHelp();
        }
      };
    }
    return this.helpAction;
  }
  
}
