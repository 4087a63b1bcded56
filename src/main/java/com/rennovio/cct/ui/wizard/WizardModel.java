package com.rennovio.cct.ui.wizard;

/**
 * The WizardModel provides a public interface used to manage lists of WizardPages or Panels. This removes a clients need
 * to know how the implementer of this interface lays out the pages.
 * 
 */
public interface WizardModel
{
   /**
    * Access the MultiStepController being used to manage the Wizard.
    * 
    * @return MultiStepController
    */
   public MultiStepController getMultiStepController();

   /**
    * Get an array of all managed MultiStepItems.
    * 
    * @return MultiStepItem[]
    */
   public MultiStepItem[] getMultiStepItems();
}
