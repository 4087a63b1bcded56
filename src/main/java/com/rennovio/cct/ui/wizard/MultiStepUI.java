package com.rennovio.cct.ui.wizard;

import java.awt.Component;

/**
 * The MultiStepUI interface identifies objects that provide the UI for a step, for example a page of a Wizard.
 * 
 */
public interface MultiStepUI
{
   /**
    * The MultiStepUI should implement this method to provide access to layout information.
    */
   LayoutInfo getLayoutInfo();

   /**
    * The MultiStepUI should implement this method to provide access UI components.
    */
   Component getUIComponent();

   /**
    * The MultiStepUI should use this method to initialize state as appropriate.
    */
   void initialize();
}
