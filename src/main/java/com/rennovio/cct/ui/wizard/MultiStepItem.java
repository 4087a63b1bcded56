/*
 * A controllable step that receives controller events as a listener and lets change listeners
 * register for changes to its allowed transitions.
 */
package com.rennovio.cct.ui.wizard;

/**
 * MultiStepItem is the interface that should be implemented by objects that would like to be controlled by a
 * MultiStepController.
 * 
 */
public interface MultiStepItem extends MultiStepControllerListener
{
   void addStepTransitionChangeListener(StepTransitionChangeListener l);

   void removeStepTransitionChangeListener(StepTransitionChangeListener l);
}
