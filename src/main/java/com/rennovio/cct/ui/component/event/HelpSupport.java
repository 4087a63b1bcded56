package com.rennovio.cct.ui.component.event;

import com.rennovio.cct.ui.help.DefaultHelpProvider;
import com.rennovio.cct.ui.help.HelpProvider;

import java.util.EventListener;

/**
 * HelpSupport is the central class for event-based 
 * support that is used for help.
 * <br><br>
 * There can only be one help provider active in the application and there can only be
 * one help content supplier at one time. 
 * <br><br>
 * <p>
 * <b>Example</b><br>
 * public class SomeDialog extends JDialog<br>
 *     openHelp()<br>
 *     { HelpSupport.getDefault().fireEvent(new HelpCommandEvent(this, HelpCommandEvent.HelpCommandEventType.SHOW)) }<br>
 * }
 * <p>
 * public class HelpDialog extends JDialog implements HelpCommandEventListener<br>
 *     public showHelp(HelpCommandEvent evt)<br>
 *     {<br>
 *        ...<br>
 *     }<br>
 *     public setHelpTargetSupplier(HelpCommandEvent evt)<br>
 *     {<br>
 *        ...<br>
 *     }<br>
 *  }
 *<br>
 * @see HelpCommandEvent
 * @see HelpCommandEventListener
 * 
 */

public class HelpSupport extends EventSupportBase {

   /* The default instance of this class implemented as a singleton.*/
   private static final HelpSupport DEFAULT = new HelpSupport();

   /**
    * Returns the singleton instance of this class.
    *
    * @return the default instance of this class.
    */
   public static HelpSupport getDefault() {
      // The constructor is public, so other instances can exist, each with its own listeners and
      // its own default provider.
      return DEFAULT;
   }

   /**
    * The provider currently registered as a listener; setHelpProvider keeps exactly one provider
    * in the listener set.
    */
   private HelpProvider helpProvider;

   /**
    * Constructs a new instance of this class.
    */
   public HelpSupport() {
      /* register the default help provider */
      setHelpProvider(new DefaultHelpProvider());
   }

   /**
    * Sets the help provider instance
    *
    * @param provider the help provider instance
    */
   public synchronized void setHelpProvider(HelpProvider provider) {
      // Unregister the old provider first so only one provider handles SHOW and SET_SUPPLIER
      // events.
      if (helpProvider != null) {
         removeHelpCommandEventListener(helpProvider);
      }
      // provider must not be null: addHelpCommandEventListener throws IllegalArgumentException for
      // null, and by then the old provider is already gone.
      helpProvider = provider;
      addHelpCommandEventListener(helpProvider);
   }

   /**
    * Fire a help event to all listeners.
    *
    * @param e the instance of the HelpCommandEvent.
    * @throws EventVetoException
    */
   public synchronized void fireEvent(HelpCommandEvent e) throws EventVetoException {
      // Synchronized on this instance, like setHelpProvider and the add and remove methods, so the
      // provider cannot change on another thread during dispatch.
      super.fireEvent(e, HelpCommandEventListener.class);
   }

   /**
    * Adds the specified listener
    *
    * @param e the listener to add.
    */
   public void addHelpCommandEventListener(HelpCommandEventListener e) {
      super.addEventListener(e, HelpCommandEventListener.class);
   }

   /**
    * Removes the specified listener
    *
    * @param e listener - the listener to remove
    */
   public void removeHelpCommandEventListener(HelpCommandEventListener e) {
      super.removeEventListener(e, HelpCommandEventListener.class);
   }

   @Override
   protected void dispatch(TypedEventObject eventObj, EventListener listener) throws EventVetoException {
      HelpCommandEvent e = (HelpCommandEvent) eventObj;
      HelpCommandEventListener l = (HelpCommandEventListener) listener;

      // Event types other than SHOW and SET_SUPPLIER reach no listener method.
      if (e.getType() == HelpCommandEvent.HelpCommandEventType.SHOW) {
         l.showHelp(e);
      }
      else if (e.getType() == HelpCommandEvent.HelpCommandEventType.SET_SUPPLIER) {
         l.setHelpTargetSupplier(e);
      }
   }
}
