/*
 * Gives a Swing action its own list of action listeners, kept apart from the property change
 * listeners AbstractAction holds, and re-fires each performed event to them with the action as the
 * source. The listeners sit in an EventListenerList keyed by ActionListener.class. A
 * property-specific overload routes its listener through a PropertyChangeListenerProxy.
 */
package com.rennovio.cct.ui.component.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeListenerProxy;

import javax.swing.AbstractAction;
import javax.swing.event.EventListenerList;

/**
 * An action that passes each event it performs on to its own action listeners, as an event of its
 * own. Subclasses do their work in actionPerformed and call super.actionPerformed to notify the
 * listeners.
 */
public abstract class EventProviderAction extends AbstractAction {
    /** The key of the large icon, as Swing names it. */
    public static final String SWING_LARGE_ICON_KEY = LARGE_ICON_KEY;

    private final EventListenerList actionListeners = new EventListenerList();

    public void addActionListener(ActionListener listener) {
        actionListeners.add(ActionListener.class, listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionListeners.remove(ActionListener.class, listener);
    }

    /**
     * Adds a listener for changes of one property only.
     *
     * @param propertyName the name of the property
     * @param listener the listener
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        // The property change support unwraps the proxy and registers the listener for the name.
        addPropertyChangeListener(new PropertyChangeListenerProxy(propertyName, listener));
    }

    /**
     * Passes the event on to the action listeners, in the order they were added, with this action
     * as its source.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // A new event is built so listeners see this action as the source, while the id, command,
        // time and modifiers of the incoming event are kept.
        ActionEvent event = new ActionEvent(this, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers());
        // getListeners returns a fresh array, so a listener added or removed during notification
        // takes effect only from the next event.
        ActionListener[] listeners = actionListeners.getListeners(ActionListener.class);
        for (ActionListener listener : listeners) {
            listener.actionPerformed(event);
        }
    }
}
