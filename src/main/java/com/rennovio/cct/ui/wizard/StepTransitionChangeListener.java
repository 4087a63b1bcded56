/*
 * Provides one callback per transition kind (finish, next, done, previous and cancel). Each
 * callback is given the change event naming the source item and whether that transition is
 * allowed.
 */
package com.rennovio.cct.ui.wizard;

import java.util.EventListener;

/**
 * StepTransitionChangeListener provides an interface that allows an object to react to changes in 
 * other objects that influence their allowed transitions.
 * 
 */
public interface StepTransitionChangeListener extends EventListener
{
   public void finishTransitionChange(StepTransitionChangeEvent  evt);
   public void nextTransitionChange(StepTransitionChangeEvent  evt);
   public void doneTransitionChange(StepTransitionChangeEvent  evt);
   public void previousTransitionChange(StepTransitionChangeEvent  evt);
   public void cancelTransitionChange(StepTransitionChangeEvent  evt);
}
