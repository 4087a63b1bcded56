package com.rennovio.cct.ui.system;

/**
 * General System Exception
 */
public class SystemException extends Exception {

    /**
     * constructor
     */
    public SystemException() {
        // SystemException is checked, so callers must catch or declare it.
        super();
    }

    /**
     * constructor
     * @param message The message
     */
    public SystemException(String message) {
        super(message);
    }

    /**
     * constructor
     * @param message The message
     * @param cause The cause
     */
    public SystemException(String message, Throwable cause) {
        // Keeps the cause so its stack trace stays attached.
        super(message, cause);
    }

    /**
     * constructor
     * @param cause The cause
     */
    public SystemException(Throwable cause) {
        super(cause);
    }

}
