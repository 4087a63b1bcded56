package com.rennovio.cct.ui.component.event;

/**
 * This is the event object for communicating UI window actions.
 * 
 */

public class WindowActionEvent extends TypedEventObject {

    /**
     * Constructs a new instance of this class.
     *
     * @param source the source of the event.
     * @param type the type of the event.
     */
    public WindowActionEvent(Object source, EventType type) {
        // Any EventType is accepted, but WindowSupport only delivers WINDOW_SELECTED; other types
        // reach no listener.
        super(source, type);
    }

    /**
     * enums for WindowEvent object types.
     */
    public static final class WindowActionEventType extends EventType {
        /**
         * The constructor is private, so this is the only instance, and WindowSupport compares it
         * by reference.
         */
        public static final WindowActionEventType WINDOW_SELECTED = new WindowActionEventType("window_selected");

        private WindowActionEventType(String s) {
            super(s);
        }
    }
}
