package com.rennovio.cct.ui.component.event;

/**
 * 
 * A simple base class for typing events.
 * 
 */
public class EventType {
    /**
     * Dispatchers compare types with ==, so each type must be one shared constant; the string only
     * serves toString.
     */
    private String value;

    /**
     * Constructs a new instance of this class.
     *
     * @param s - String representation of the event type.
     */
     protected EventType(String s) {
        // Rejecting null means toString never returns null.
        if (s == null) {
           throw new IllegalArgumentException("String representation of event type cannot be null");
        }
        value = s;
     }

     public String toString() {
         return value;
     }
}
