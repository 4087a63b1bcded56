package com.rennovio.cct.ui.component.event;

import com.rennovio.cct.dataaccess.domain.common.Item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * 
 * ItemChangeSupport is supporting framework for events that relate to
 * the business logic of an item the system represents (like a lobby or card Holder).
 *
 */
public class ItemChangeSupport implements EventSupport {

    /* The default instance of this class implemented as a singleton.*/
    private static final ItemChangeSupport DEFAULT = new ItemChangeSupport();

    /**
     * Returns the singleton instance of this class.
     *
     * @return the default instance of this class.
     */
    public static ItemChangeSupport getDefault() {
       // Returns one shared instance. This registry is separate from ItemSupport, which keeps its
       // own listeners and its own enabled flag.
       return DEFAULT;
     }

    //maps item identifiers to listeners
    private Map<String, Set<ItemChangeEventListener>> listeners = new HashMap<String, Set<ItemChangeEventListener>>();

    // flag indicating whether listeners are allowed to fire
    private boolean listenersEnabled = true;

    /**
     * Constructs a new instance of this class.
     */
    public ItemChangeSupport() {

    }

     /**
      * Adds a listener for changes of a specified item.
      *
      * @param item the item to be listening for changes.
      * @param listener the ItemChangeEventListener to listen for item changes.
      */
     public synchronized void addListener(Item item, ItemChangeEventListener listener) {
        // Listeners are keyed by identifier string, so two Item objects with equal identifiers
        // share one listener set. A null item fails with NullPointerException.
        String identifier = item.getIdentifier().getIdentifier();

        Set<ItemChangeEventListener> list;
        if (listeners.containsKey(identifier)) {
            list = listeners.get(identifier);
        }
        else {
            list = new HashSet<ItemChangeEventListener>();
            listeners.put(identifier, list);
        }
        // A set, so registering the same listener twice for one item leaves a single entry.
        list.add(listener);
    }

     /**
     * Removes the listener for changes of a specified item.
     *
     * @param item the item to be listening for changes.
     * @param listener the ItemChangeEventListener to listen for item changes.
     */
    public synchronized void removeListener(Item item, ItemChangeEventListener listener) {
        String identifier = item.getIdentifier().getIdentifier();

        if (listeners.containsKey(identifier)) {
            Set<ItemChangeEventListener> list = listeners.get(identifier);
            // Removing an unregistered listener is a no-op; an emptied set is dropped so the map
            // holds only non-empty sets.
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(identifier);
            }
        }
    }

    /**
     * Removes the specified listener
     *
     * @param listener the listener to be removed.
     */
    public synchronized void removeListener(ItemChangeEventListener listener) {
        // Removes the listener from every item it was registered for, dropping any set this
        // empties.
        Iterator<Map.Entry<String, Set<ItemChangeEventListener>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Set<ItemChangeEventListener>> entry = it.next();
            entry.getValue().remove(listener);

            if (entry.getValue().isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * @return a instance of the event created from the parameters provided.
     */
    public ItemChangeEvent createItemChangeEvent(Object object, Item item, ItemChangeEvent.ItemChangeEventType type) {
       return new ItemChangeEvent(object, item, type);
    }

    /**
     * This method will fire off an ItemChange event to all interested listeners of a specific
     * item.
     *
     * This method dispatches the event to the UI thread to avoid threading conflicts.
     *
     * @param event the event to be fired to event listeners
     */
    public void fireItemChangeEvent(final ItemChangeEvent event) {
        
        // The flag is read before any thread hop and read again on the event dispatch thread by
        // the recursive call.
        if (listenersEnabled) {
            // This check must come first, because invokeAndWait cannot be called from the event
            // dispatch thread.
            if (SwingUtilities.isEventDispatchThread()) {
                // The lock is taken only on the event dispatch thread. A background caller waiting
                // in invokeAndWait holds no lock that listeners might need.
                synchronized (this) {
                    Item item = event.getItem();

                    String identifier = item.getIdentifier().getIdentifier();

                    if (listeners.containsKey(identifier)) {
                        Set<ItemChangeEventListener> list = listeners.get(identifier);
                        for (ItemChangeEventListener listener: new HashSet<ItemChangeEventListener>(list)) {
                            dispatchEvent(event, listener);
                        }
                    }
                }
             }
             else {
                // Blocks the calling thread until every listener has run. Interruption and
                // listener exceptions wrapped by invokeAndWait are swallowed, so only callers
                // already on the event dispatch thread see a listener's exception.
                try {
                    SwingUtilities.invokeAndWait(new Runnable(){
                       public void run() {
                            fireItemChangeEvent(event);
                       }
                    });
                }
                catch (Exception e) {
                    // exceptions from the UI thread are ignored
                }
             }
        }
    }

     /**
       * Map event to listener
       *
       * @param e - the event to dispatch.
       * @param l - the listener to dispatch event to.
       */
      protected void dispatchEvent(ItemChangeEvent e, ItemChangeEventListener l) {
         // Only CHANGE events reach itemChanged; any other type is dropped. Subclasses can
         // override this to route further types.
         if (ItemChangeEvent.ItemChangeEventType.CHANGE == e.getType()) {
            l.itemChanged(e);
         }
      }

    /**
     * Disable dispatching events only stops sending events to listeners.
     */
    public synchronized void disable() {
        // Listeners remain registered, and events fired while disabled are dropped rather than
        // queued.
        listenersEnabled = false;
    }

    /**
     * Enable dispatching events.
     */
    public synchronized void enable() {
        listenersEnabled = true;
    }

    /**
     * Removes all the currently registered listeners.
     */
    @Override
    public synchronized void removeAllListeners() {
        listeners.clear();
    }
}
