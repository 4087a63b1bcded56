package com.rennovio.cct.ui.mode;

import com.rennovio.cct.ui.component.event.EventVetoException;

/**
 * Implementation of a Mode Handler
 * 
 *
 */
public interface ModeHandler {
    /**notification that mode has started
     * @throws EventVetoException
     */
    void startMode() throws EventVetoException;
    
    /**notification that mode is ending
     * @param prompt - <code>true</code> indicates to prompt the user
     * @throws EventVetoException
     */
    void stopMode(final boolean prompt) throws EventVetoException;
}
