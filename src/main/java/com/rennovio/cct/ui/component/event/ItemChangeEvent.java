/*
 * Pairs a changed Item with the object that reported it and a type from ItemChangeEventType.
 * Because it builds on TypedEventObject, listeners can check the type before they read the item.
 */
package com.rennovio.cct.ui.component.event;

import com.rennovio.cct.dataaccess.domain.common.Item;

/**
 * 
 * The event fired when an item has changed, for example when its view was saved.
 * 
 */
public class ItemChangeEvent extends TypedEventObject {

    private final Item item;

    /**
     * Constructs a new instance of this class.
     *
     * @param source the source of the event.
     * @param item - the item that changed.
     * @param type - the type of the event.
     */
    public ItemChangeEvent(Object source, Item item, ItemChangeEventType type) {
        super(source, type);
        this.item = item;
    }

    /**
     * returns the item that changed.
     *
     * @return the item of the event.
     */
    public Item getItem() {
        return item;
    }

    /**
     * enums for ItemChangeEvent object types.
     */
    public static final class ItemChangeEventType extends EventType {
        /**
         * An event type for changed items.
         */
        public static final ItemChangeEventType CHANGE = new ItemChangeEventType("change");

        /**
         * The private constructor makes CHANGE the only instance, so types can be compared by
         * identity.
         */
        private ItemChangeEventType(String s) {
            super(s);
        }
    }

}
