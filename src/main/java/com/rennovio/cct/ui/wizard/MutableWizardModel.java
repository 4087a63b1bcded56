/*
 * A wizard model that also accepts added step items and a controller.
 */
package com.rennovio.cct.ui.wizard;

public interface MutableWizardModel
extends WizardModel
{
   void addMultiStepItem(MultiStepItem item);

   void setMultiStepController(MultiStepController sc);
}
