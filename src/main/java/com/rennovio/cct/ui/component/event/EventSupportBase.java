package com.rennovio.cct.ui.component.event;

import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 *
 * This class provides a simple MVC-style event dispatch system for registering listeners
 * and firing event objects. Specifically the type of EventObjects fired to each listener
 * are dependent upon the listener type itself.
 * 
 */
public abstract class EventSupportBase implements EventSupport {

    /**
     * Keyed by listener interface. Each set holds distinct listeners and is removed once it is
     * empty, so a present key always has at least one listener.
     */
    private Map<Class<? extends EventListener>, Set<EventListener>> eventListeners = 
            new HashMap<Class<? extends EventListener>, Set<EventListener>>();
       
    // flag indicating whether event dispatch is allowed
    private boolean doDispatch = true;


    /**
     * Constructs a new instance of this class.
     */
    public EventSupportBase() {
        
    }

    /**
     * map the event object to a call on the listener
     *
     * @param event the event object to dispatch to the specified listener
     * @param listener the listener to be called for this event
     * @throws EventVetoException
     */

    protected abstract void dispatch(TypedEventObject event, EventListener listener) throws EventVetoException;

    /**
     * Removes all the currently registered listeners.
     */
    @Override
    public void removeAllListeners() {
        // Does not touch doDispatch, so a disabled instance stays disabled.
        eventListeners.clear();
    }

    /**
     * Disable dispatching events only stops sending events to listeners.
     */
    @Override
    public void disable() {
        // Listeners stay registered. Events fired while disabled are dropped, not queued for
        // enable().
        doDispatch = false;
    }

    /**
     * Enable dispatching events.
     */
    @Override
    public void enable() {
        doDispatch = true;
    }

    /**
     * returns the number of registered listeners
     *
     * @return the number of registered listeners
     */
    public int getListenerCount() {
        int count = 0;

        for (Set<EventListener> l : eventListeners.values()) {
            count += l.size();
        }

        return count;
    }

    /**
     * returns the number of registered listeners
     *
     * @param listenerClass the listener type
     * @return the number of registered listeners
     */
    public <T extends EventListener> int getListenerCount(Class<T> listenerClass) {

        // A null type counts listeners of every type.
        if (listenerClass == null) {
            return getListenerCount();
        }

        if (eventListeners.containsKey(listenerClass)) {
            return eventListeners.get(listenerClass).size();
        }

        return 0;
    }

    /**
     * fires an event to all registered listeners
     *
     * @param event the event object to fire
     * @throws EventVetoException if an error occurs dispatching the event
     */

    protected <T extends EventListener> void fireEvent(TypedEventObject event, Class<T> listenerClass) throws EventVetoException {

        // While disabled the event is discarded silently, with no exception.
        if (!doDispatch) {
            return;
        }

        if (eventListeners.containsKey(listenerClass)) {

            // make a copy of client listeners to avoid concurrent modification exceptions
            HashSet<EventListener> listenerList = new HashSet<EventListener>(eventListeners.get(listenerClass));

            // HashSet order is unspecified, so listeners must not rely on registration order. An
            // EventVetoException from any listener ends the loop, skips the remaining listeners
            // and reaches the caller.
            for (EventListener l : listenerList) {
                dispatch(event, l);
            }
        }
    }

    /**
     * Adds the specified listener
     *
     * @param listener the listener to add
     */

    protected synchronized <T extends EventListener> void addEventListener(T listener, Class<T> listenerClass) {
        // Each type keeps a set, so adding an already registered listener is a no-op.
        if (listener == null) {
            throw new IllegalArgumentException("unable to add listener - listener is null");
        }

        if (eventListeners.containsKey(listenerClass)) {
            Set<EventListener> listenerList = eventListeners.get(listenerClass);
            if (!listenerList.contains(listener)) {
                listenerList.add(listener);
            }
        } else {
            Set<EventListener> newList = new HashSet<EventListener>();
            newList.add(listener);
            eventListeners.put(listenerClass, newList);
        }
    }

    /**
     * Removes the specified listener
     *
     * @param listener the listener to remove
     */
    protected synchronized <T extends EventListener> void removeEventListener(T listener, Class<T> listenerClass) {
        if (listener == null) {
            throw new IllegalArgumentException("unable to remove listener - listener is null");
        }

        // Removing a listener that was never registered does nothing.
        if (eventListeners.containsKey(listenerClass)) {
            Set<EventListener> listenerList = eventListeners.get(listenerClass);
            listenerList.remove(listener);

            // Dropping the empty set keeps the rule that a present key means at least one
            // listener.
            if (listenerList.isEmpty()) {
                eventListeners.remove(listenerClass);
            }
        }
    }
}
