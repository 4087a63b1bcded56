package com.rennovio.cct.ui.mode;

import java.util.EventListener;

/**listener for {@link ModeChangeEvent}s
 * 
 *
 */
public interface ModeChangeEventListener extends EventListener {
    /**Called when the mode changed
     * @param modeChangeEvent the event
     */
    void modeChanged(ModeChangeEvent modeChangeEvent);
    

}
