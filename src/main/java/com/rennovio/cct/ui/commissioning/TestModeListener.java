package com.rennovio.cct.ui.commissioning;

import java.util.EventListener;

/**
 * Listener interface for notification of test mode change
 *
 */
public interface TestModeListener extends EventListener
{
    /**
     * Called when the state of test mode with the controller has been changed
     *
     * @param testMode true if now in test mode, false if not in test mode
     */
    void testModeChanged(boolean testMode);
}
