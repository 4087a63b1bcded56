package com.rennovio.cct.ui.mode;

import com.rennovio.cct.ui.component.event.EventVetoException;

import java.util.EventListener;

/**listener for {@link ModeCommandEvent}s
 * 
 *
 */
public interface ModeCommandEventListener extends EventListener {
    /**Called to change modes to the mode indicated in <code>modeChangeEvent</code>
     * @param modeChangeEvent the event
     * @param eventType the type of the event
     * @throws EventVetoException if mode change should be cancelled by user response
     */
    void changeMode(ModeCommandEvent modeChangeEvent,
    		final ModeCommandEvent.ModeCommandEventType eventType) throws EventVetoException;
    

}
