package com.rennovio.cct.ui.wizard;

import org.apache.log4j.Logger;

/**
 * The standard WizardPage implementation simply adds the call back methods.
 * @see DefaultWizardPage
 * 
 * 
 */
public class CCTWizardPage extends DefaultWizardPage implements CCTMultiStepControllerListener {
  private static final Logger LOGGER = Logger.getLogger(CCTWizardPage.class);
  
  /**
   * Called when help is requested.
   * @return always false
   */
  public boolean requestHelp() {
    if (LOGGER.isDebugEnabled()) LOGGER.debug("Request Help");
    
    // Returns false. fireHelp ignores the result, so this only logs.
    return false;
  } 
}
