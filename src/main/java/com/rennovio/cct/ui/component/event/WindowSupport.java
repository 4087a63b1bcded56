package com.rennovio.cct.ui.component.event;

import java.util.EventListener;

/**
 * WindowSupport is the class that handles framework for firing off window action events. It does
 * nothing more than route the events to the registered listeners.
 * 
 * 
 */
public class WindowSupport extends EventSupportBase {

     /* The default instance of this class implemented as a singleton.*/
     private static final WindowSupport DEFAULT = new WindowSupport();

     /**
     * Returns the singleton instance of this class.
     *
     * @return the default instance of this class.
     */
    public static WindowSupport getDefault() {
       // Returns one shared instance; the implicit public constructor allows separate instances
       // with their own listeners.
       return DEFAULT;
    }

    /**
     * add a listener for window action events.
     *
     * @param l the WindowActionEventListener.
     */
    public void addWindowActionEventListener(WindowActionEventListener l) {
        super.addEventListener(l, WindowActionEventListener.class);
    }

    /**
     * remove a listener for window action events.
     *
     * @param l the WindowActionEventListener.
     */
    public void removeWindowActionEventListener(WindowActionEventListener l) {
        super.removeEventListener(l, WindowActionEventListener.class);
    }

    /**
     * fires the actual WindowActionEvent to all of the listeners.
     *
     * @param e the WindowActionEvent.
     * @throws EventVetoException
     */
    public void fireEvent(WindowActionEvent e) throws EventVetoException {
      // A veto from a listener skips the remaining listeners and reaches the caller. The call is
      // not synchronized, so listeners run on the firing thread.
      super.fireEvent(e, WindowActionEventListener.class);
   }


    /**
     * base event dispatch method. It routes incoming event to the appropriate
     * listener based on type.
     *
     * @param eventObj
     * @param listener
     * @throws EventVetoException
     */
    @Override
    protected void dispatch(TypedEventObject eventObj,
                            EventListener listener)
    throws EventVetoException {

        // The casts hold because fireEvent accepts only WindowActionEvent and listeners are
        // registered only under WindowActionEventListener.
        WindowActionEvent e = (WindowActionEvent)eventObj;
        WindowActionEventListener l = (WindowActionEventListener)listener;

        // Any type other than WINDOW_SELECTED is dropped without error.
        if (eventObj.getType() == WindowActionEvent.WindowActionEventType.WINDOW_SELECTED) {
            l.windowSelected(e);
        }
    }

}
