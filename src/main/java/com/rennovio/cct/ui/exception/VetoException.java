/*
 * Checked exception that carries the VetoableEvent that was refused along with a message, so a
 * catcher can see which event was vetoed.
 */
package com.rennovio.cct.ui.exception;

import com.rennovio.cct.dataaccess.session.VetoableEvent;

/**
 * The VetoException
 */
public class VetoException extends Exception {
    private VetoableEvent event;

    public VetoException(VetoableEvent event, String message) {
        super(message);
        this.event = event;
    }

    public VetoableEvent getEvent() {
        return this.event;
    }

}
