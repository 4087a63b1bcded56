package com.rennovio.cct.ui.component.event;

/**
 * Exception thrown when an operation on a component/spring fails
 *
 */
public class ComponentException extends Exception {
    /**
     * Constructs a new instance of this class.
     *
     * @param message detail message.
     */
    public ComponentException (String message) {
        // Checked, so callers must catch or declare it; it carries only a message and no cause.
        super(message);
    }

}
