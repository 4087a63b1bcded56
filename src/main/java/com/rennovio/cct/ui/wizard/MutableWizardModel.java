package com.rennovio.cct.ui.wizard;

public interface MutableWizardModel
extends WizardModel
{
   void addMultiStepItem(MultiStepItem sui);

   void setMultiStepController(MultiStepController sc);
}
