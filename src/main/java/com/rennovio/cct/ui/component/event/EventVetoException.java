package com.rennovio.cct.ui.component.event;

/**
 * 
 * EventVetoException is a general purpose exception for indicating that an
 * event is being vetoed.
 *
 */
public class EventVetoException extends Exception {

    /**
     * Constructs a new instance of this class.
     */
    public EventVetoException() {
        // A veto thrown by a listener during EventSupportBase.fireEvent ends that dispatch, so
        // listeners not yet called are skipped and the caller receives the exception.
        super();
    }

    /**
     * Constructs a new instance of this class.
     *
     * @param message detail message.
     */
    public EventVetoException(String message) {
        super(message);
    }

    /**
     * Constructs a new instance of this class.
     *
     * @param message detail message.
     * @param cause underlying cause of the exception.
     */
    public EventVetoException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new instance of this class.
     *
     * @param cause underlying cause of the exception.
     */
    public EventVetoException(Throwable cause) {
        super(cause);
    }

}
