/*
 * Keeps an ordered registry of MultiStepControllerListener objects in a Swing EventListenerList
 * and broadcasts step events to them. Every fire and query method reads the list's class/listener
 * pair array and walks it from the most recently added listener back to the first. Cancel and move
 * are plain notifications that reach every listener. Finish and done, and the finish, done and
 * next-step permission queries, stop at the first listener that answers false and return false, so
 * older listeners are never asked. With no listeners, every boolean method returns true.
 */
package com.rennovio.cct.ui.wizard;

import java.io.Serializable;

import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

/** 
 * MultiStepControllerListenerHelper can be used to manage a list of MultiStepControllerListener listeners. Components such
 * as editors, dialogs and wizards can use an instance of this class to manage an ordered list of listeners. Once an
 * instance of this class exists, it is possible to manage an ordered list of MultiStepControllerListener listeners.
 * 
 */
public class MultiStepControllerListenerHelper
implements Serializable
{
   /**
    * Create a helper for managing a list of listeners. To be of value, a reference to an instance of this class must be
    * maintained in a larger context, more than likely an editor, dialog or wizard.
    * 
    */
   public MultiStepControllerListenerHelper()
   {
      if (LOGGER.isDebugEnabled())
      {
      }
   }

   /** 
    * Add another MultiStepControllerListener listener to the managed list of listeners. 
    */
   public void addMultiStepControllerListener(MultiStepControllerListener l)
   {
      if (LOGGER.isDebugEnabled())
      {
      }
      // EventListenerList ignores a null listener and appends a new class/listener pair on every
      // add, so adding the same listener twice makes it receive each event twice.
      multiStepControllerListenerList.add(MultiStepControllerListener.class, l);
   }

   /** 
    * Fire a cancel event to each listener in the managed list of listeners. 
    */
   public void fireCancel(StepTransitionEvent evt)
   {
      if (LOGGER.isDebugEnabled())
      {
      }

      // Guaranteed to return a non-null array
      Object[] listeners = multiStepControllerListenerList.getListenerList();

      // Process the listeners last to first, notifying
      // those that are interested in this event
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
         // Entries alternate type then listener, so index i holds the registration class and i + 1
         // the listener. Starting at length - 2 and stepping by 2 visits only the type slots,
         // newest first; with three listeners the array has six slots and i takes 4, 2, 0.
         if (listeners[i] == MultiStepControllerListener.class)
         {
            ((MultiStepControllerListener) listeners[i + 1]).cancel(evt);
         }
      }
   }

   /** 
    * Fire a finish event to each listener in the managed list of listeners. 
    */
   public boolean fireFinish(StepTransitionEvent evt)
   {
      if (LOGGER.isDebugEnabled())
      {
         LOGGER.debug("fireFinish()");
      }

      // Guaranteed to return a non-null array
      Object[] listeners = multiStepControllerListenerList.getListenerList();

      // Process the listeners last to first, notifying
      // those that are interested in this event
      boolean canFinish = true;
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
         // A listener returning false from finish ends the walk at once, and listeners registered
         // earlier get no call. For A, B, C added in that order, C is asked first, and if B
         // refuses, A is never notified and the result is false.
         if ((listeners[i] == MultiStepControllerListener.class) && !((MultiStepControllerListener) listeners[i + 1]).finish(evt))
         {
            canFinish = false;
            break;
         }
      }

      return canFinish;
   }

   /** 
    * Fire a done event to each listener in the managed list of listeners. 
    */
   public boolean fireDone(StepTransitionEvent evt)
   {
      if (LOGGER.isDebugEnabled())
      {
         LOGGER.debug("fireDone()");
      }

      // Guaranteed to return a non-null array
      Object[] listeners = multiStepControllerListenerList.getListenerList();

      // Process the listeners last to first, notifying
      // those that are interested in this event
      boolean canDone = true;
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
         // Uses the same short-circuit as fireFinish, applied to done: the first refusal from the
         // newest end stops notification and makes the result false.
         if (listeners[i] == MultiStepControllerListener.class && !((MultiStepControllerListener) listeners[i + 1]).done(evt))
         {
            canDone = false;
            break;
         }
      }

      return canDone;
   }

   /** 
    * Fire a move event to each listener in the managed list of listeners. 
    */
   public void fireMove(StepTransitionEvent evt)
   {
      if (LOGGER.isDebugEnabled())
      {
         LOGGER.debug("void fireMove() to " + multiStepControllerListenerList.getListenerList().length + " listeners");
      }

      // Guaranteed to return a non-null array
      Object[] listeners = multiStepControllerListenerList.getListenerList();

      // Process the listeners last to first, notifying
      // those that are interested in this event
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
         // Every registered listener receives move, newest first; no answer is collected, so one
         // listener cannot stop the others.
         if (listeners[i] == MultiStepControllerListener.class)
         {
            ((MultiStepControllerListener) listeners[i + 1]).move(evt);
         }
      }
   }

   /** 
    * Remove a MultiStepControllerListener listener from the managed list of listeners. 
    */
   public void removeMultiStepControllerListener(MultiStepControllerListener l)
   {
      if (LOGGER.isDebugEnabled())
      {
         LOGGER.debug("public void removeMultiStepControllerListener(" + l + ')');
      }
      // Removes one matching registration, so a listener added twice stays registered once; a null
      // or unregistered listener leaves the list unchanged.
      multiStepControllerListenerList.remove(MultiStepControllerListener.class, l);
   }

   /**
    * Get the list of managed listeners.
    */
   public Object[] getControllerListeners()
   {
      // Returns the pair array, so its length is twice the number of listeners and even indexes
      // hold the registration class. It is the list's own storage, so callers must not write into
      // it.
      return multiStepControllerListenerList.getListenerList();
   }

   /**
    * Answer if all the registered MultiStepControllerListeners will allow finish.
    */
   public boolean isFinishAllowed()
   {
      if (LOGGER.isDebugEnabled())
      {
         LOGGER.debug("void fireFinishAllowed() to " + multiStepControllerListenerList.getListenerList().length + " listeners");
      }

      // Guaranteed to return a non-null array
      Object[] listeners = multiStepControllerListenerList.getListenerList();

      // Process the listeners last to first, asking
      // those that are interested in this event
      boolean isAllowed = true;
      for (int i = listeners.length - 2; i >= 0; i -= 2)
         if ((listeners[i] == MultiStepControllerListener.class) && (false == ((MultiStepControllerListener) listeners[i + 1]).isFinishAllowed()))
         {
            isAllowed = false;
            if (LOGGER.isDebugEnabled())
            {
               LOGGER.debug("isFinishAllowed() nixed by " + listeners[i + 1]);
            }
            break;
         }
      return isAllowed;
   }

   /**
    * Answer if all the registered MultiStepControllerListeners will allow done.
    */
   public boolean isDoneAllowed()
   {
      if (LOGGER.isDebugEnabled())
      {
         LOGGER.debug("void fireDoneAllowed() to " + multiStepControllerListenerList.getListenerList().length + " listeners");
      }

      // Guaranteed to return a non-null array
      Object[] listeners = multiStepControllerListenerList.getListenerList();

      // Process the listeners last to first, asking
      // those that are interested in this event
      boolean isAllowed = true;
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
         // Follows the same rule as isFinishAllowed: the first refusal is logged and ends the
         // walk.
         if ((listeners[i] == MultiStepControllerListener.class) && (false == ((MultiStepControllerListener) listeners[i + 1]).isDoneAllowed()))
         {
            isAllowed = false;
            if (LOGGER.isDebugEnabled())
            {
               LOGGER.debug("isDoneAllowed() nixed by " + listeners[i + 1]);
            }
            break;
         }
      }
      return isAllowed;
   }

   /**
    * Answer if all the registered MultiStepControllerListeners will allow next step.
    */
   public boolean isNextStepAllowed(StepTransitionEvent evt)
   {
      if (LOGGER.isDebugEnabled())
      {
      }

      // Guaranteed to return a non-null array
      Object[] listeners = multiStepControllerListenerList.getListenerList();

      // Process the listeners last to first, asking
      // those that are interested in this event
      boolean isAllowed = true;
      // Here the isAllowed flag in the loop condition ends the walk instead of a break, with the
      // same effect: no listener older than the first refusing one is consulted.
      for (int i = listeners.length - 2; (isAllowed && (i >= 0)); i -= 2)
      {
         if (listeners[i] == MultiStepControllerListener.class && !((MultiStepControllerListener) listeners[i + 1]).isNextStepAllowed(evt))
         {
            isAllowed = false;
            if (LOGGER.isDebugEnabled())
            {
            }
         }
      }
      return isAllowed;
   }

   /**
    * Holds listeners as class/listener pairs, always under MultiStepControllerListener.class as
    * the type.
    */
   private EventListenerList   multiStepControllerListenerList = new EventListenerList();

   private static final Logger LOGGER                          = Logger.getLogger(MultiStepControllerListenerHelper.class);
}
