/*
 * Adds an event type to EventObject's source; the type is set once in the constructor and returned
 * unchanged by getType.
 */
package com.rennovio.cct.ui.component.event;

import java.util.EventObject;

/**
 * The base of the typed events: an event object that carries its {@link EventType}.
 */
public class TypedEventObject extends EventObject {

    private final EventType type;

    public TypedEventObject(Object source, EventType type) {
        super(source);
        this.type = type;
    }

    public EventType getType() {
        return type;
    }
}
