package com.rennovio.cct.ui.component.event;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.ui.component.view.IView;

import java.util.EventListener;

/**
 * ItemSupport is the general support framework for events that dispatch Items. 
 * 
 * There are two different types of item events - events that only deal with the user interface
 * representation of an item, and ones that fire whenever Item data changes. This provides one 
 * central location to fire item events and manage item listeners.
 * 
 * 
 * @see ItemChangeEventListener
 * @see ItemEventListener
 * @see ItemChangeEvent
 * @see ItemEvent
 * 
 */
public class ItemSupport extends EventSupportBase {

    /* The default instance of this class implemented as a singleton.*/
    private static final ItemSupport DEFAULT = new ItemSupport();

    /**
     * Returns the default instance of this class implemented as a singleton.
     *
     * @return the default instance of this class.
     */
    public static ItemSupport getDefault() {
       // Returns one shared instance. It is separate from ItemChangeSupport: a listener registered
       // there hears only its item's changes, while one added here hears every CHANGE event.
       return DEFAULT;
     }

    /**
     * The base dispatch method that takes the event object and listener and routes the event to the registered listener.
     *
     * @param eventObj The event object to route to the registered listener
     * @param listener The listener to dispatch the event to.
     * @throws EventVetoException
     */
    @Override
    protected void dispatch(TypedEventObject eventObj, EventListener listener) throws EventVetoException {
        // The casts hold because fireItemEvent sends only to the ItemEventListener set and
        // fireItemChangeEvent only to the ItemChangeEventListener set. An event whose type is
        // neither VIEW nor CHANGE is dropped.
        if (eventObj.getType() == ItemEvent.ItemEventType.VIEW) {
            ((ItemEventListener) listener).view((ItemEvent) eventObj);
        } else if (eventObj.getType() == ItemChangeEvent.ItemChangeEventType.CHANGE) {
            ((ItemChangeEventListener) listener).itemChanged((ItemChangeEvent) eventObj);
        }
    }

    /**
     * Add a listener that listens for item events.
     * @param listener the class listening for item events.
     */
    public void addItemEventListener(ItemEventListener listener) {
        super.addEventListener(listener, ItemEventListener.class);
    }


    /**
     * Add a listener that listens for item changed events.
     * @param listener the class listening for item change events.
     */
    public void addItemChangeEventListener(ItemChangeEventListener listener) {
        // Listeners are called on the thread that fires the event; there is no hop to the Swing
        // event thread as in ItemChangeSupport.
        super.addEventListener(listener, ItemChangeEventListener.class);
    }

    /**
     * Creates an instance of an ItemEvent.
     *
     * @param source the source of the event.
     * @param item the item for the event.
     * @param itemType the typed item event.
     */
    public ItemEvent createItemEvent(Object source, Item item, ItemEvent.ItemEventType itemType) {
        // Passes a null parentItem.
        return createItemEvent(source, null, item, itemType);
    }

    /**
     * Creates and instance of an ItemEvent.
     *
     * @param source the source of the event.
     * @param parentItem the parentItem that the item resides in.
     * @param item the item for the event.
     * @param itemType the typed item event.
     * @return an instance of an ItemEvent.
     */
    public ItemEvent createItemEvent(Object source, Item parentItem, Item item, ItemEvent.ItemEventType itemType) {
        return new ItemEvent(source, parentItem, item, itemType);
    }

    /**
     * Creates and instance of an ItemEvent for a specific container.
     *
     * @param source - the source of the event.
     * @param parentItem - the parentItem that the item resides in.
     * @param item - the item for the event.
     * @param container - the String which must at least become part of the string
     *   id for the container of interest (so far only tab index for the views are the
     *   ids).
     * @param itemType - the typed item event.
     * @return an instance of an ItemEvent.
     */
    public ItemEvent createItemEvent(Object source, Item parentItem, Item item, String container, ItemEvent.ItemEventType itemType) {
        // The argument order differs: container comes before itemType here, but after type in the
        // ItemEvent constructor.
        return new ItemEvent(source, parentItem, item, itemType, container);
    }

    /**
     * Creates and instance of an ItemChangeEvent.
     *
     * @param view the view to fire the event to.
     * @param item the item for the event.
     * @param itemType the typed item event.
     * @return an instance of an ItemChangeEvent.
     */
    public ItemChangeEvent createItemChangeEvent(IView view, Item item, ItemChangeEvent.ItemChangeEventType itemType) {
        return new ItemChangeEvent(view, item, itemType);
    }

    /**
     * This method will fire off an ItemEvent to all ItemEventListeners registered to catch it.
     *
     * @param event the event to fire off to the listeners.
     * @throws EventVetoException
     */
    public void fireItemEvent(ItemEvent event) throws EventVetoException {
        // A null event is rejected before the disabled check, so it fails even while dispatch is
        // disabled.
        if (event == null) {
            throw new IllegalArgumentException("cannot fire event - event is null");
        }
        // A veto from one listener skips the remaining listeners and propagates to the caller.
        super.fireEvent(event, ItemEventListener.class);
    }


    /**
     * This method will fire off an ItemChangeEvent to all ItemChangeEventListeners registered to catch it.
     *
     * @param event the event to fire off to the listeners.
     * @throws EventVetoException
     */
    public void fireItemChangeEvent(ItemChangeEvent event) throws EventVetoException {
        if (event == null) {
            throw new IllegalArgumentException("cannot fire event - event is null");
        }
        // Every registered change listener receives the event, whatever item it concerns.
        super.fireEvent(event, ItemChangeEventListener.class);
    }

    /**
     * Removes the item event listener.
     *
     * @param listener the ItemEventListener to remove.
     */
    public void removeItemEventListener(ItemEventListener listener) {
        super.removeEventListener(listener, ItemEventListener.class);
    }

    /**
     * Removes the item change event listener.
     *
     * @param listener the ItemChangeEventListener to remove.
     */
    public void removeItemChangeEventListener(ItemChangeEventListener listener) {
        super.removeEventListener(listener, ItemChangeEventListener.class);
    }
}
