package com.rennovio.cct.ui.component.event;

import com.rennovio.cct.dataaccess.domain.common.Item;

/**
 * 
 * The base class for all item-related events.
 * 
 */
public class ItemEvent extends TypedEventObject {

    /**
     * Null until setData is called; not set by any constructor.
     */
    private Object data;
    private Item item;
    /**
     * May be null: the createItemEvent overload without a parent passes null.
     */
    private Item parentItem;
    /**
     * Null means no container is requested. specifiesLocation tests only for null, so an empty
     * string still counts as a location.
     */
    private String containerLocation;

    /**
     * Constructs a new instance of this class.
     *
     * @param source the source of the event.
     * @param parentItem the parentItem that the item resides in.
     * @param item - the item of the event.
     * @param type - the type of the event.
     */
     public ItemEvent(Object source, Item parentItem, Item item, ItemEventType type) {
        super(source, type);
        // The base constructor has already run when a null item is rejected.
        if (item == null) {
            throw new IllegalArgumentException("item cannot be null");
        }
        this.item = item;
        this.parentItem = parentItem;
     }

    /**
     * Constructs a new instance of this class.
     *   note: use this constructor when a specific container is requested within the
     *   same selectable tree, be sure to use the same source for the request event as
     *   that source allows both bad items (its views) to be closed (for saving- re new
     *   container selection after dialog close) and for this event to be processed -
     *   for the same type <code>TypedEventObject</code>.
     *
     * @param source the source of the event.
     * @param parentItem the parentItem that the item resides in.
     * @param item - the item of the event.
     * @param type - the type of the event.
     * @param containerLocation - the container identity specification for the
     *   appropriate container view for event.
     */
    public ItemEvent(Object source, Item parentItem, Item item, ItemEventType type, String containerLocation) {
        // Delegates so the null-item check also applies here.
        this(source, parentItem, item, type);
        this.containerLocation = containerLocation;
    }

    /**
     * returns any data associated with the event.
     *
     * @return any data associated with the event.
     */
     public Object getData() {
        return this.data;
     }

    /**
     * sets any data that needs to get associated with the event.
     *
     * @param data - the data to associate with the event.
     */
     public void setData(Object data) {
        this.data = data;
     }

    /**
     * returns the item for the event. This is the item that event is
     * taking place with.
     * 
     * @return the item for the event.
     */
    public Item getItem() {
        return item;
    }

    /**
     * returns the parentItem that the item for the event resides within.
     *
     * @return the parentItem that the item for the event resides within.
     */
    public Item getParentItem() {
        return parentItem;
    }

    /**
     * returns the string associated with the container location; this is typically
     * to direct which container view to activate/popup for mutual exclusion to have
     * the user make a container selection.
     *
     * @return the string associated with the container location.
     */
    public String getContainerLocation() {
        return containerLocation;
    }

    /**
     * method used to determine if a specific container is to be activated for this event,
     * from a container already active. (used to browse within a panel from panel to panel)
     *
     * @return <code>true</code> means to use the container name in the request.
     *    <code>false</code> = no specification of the container view by the item.
     */
    public boolean specifiesLocation() {
        // An empty string counts as specifying a location.
        return (null != containerLocation);
    }

    /**
     * enums for ItemEvent object types.
     */
    public static final class ItemEventType extends EventType {
        /**
         * An event type for viewing (opening) items.
         */
        public static final ItemEventType VIEW = new ItemEventType("view");

        /**
         * The constructor is private, so VIEW is the only instance, and ItemSupport.dispatch
         * compares it by reference.
         */
        private ItemEventType(String s) {
            super(s);
        }
    }

}
