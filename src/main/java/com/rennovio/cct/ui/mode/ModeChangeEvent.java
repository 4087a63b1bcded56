package com.rennovio.cct.ui.mode;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.common.verify.Verifier;
import com.rennovio.cct.ui.component.event.EventType;
import com.rennovio.cct.ui.component.event.TypedEventObject;

/**a class used for an event that indicates the mode has change
 * 
 *
 */
public class ModeChangeEvent
        extends TypedEventObject {

    //---------------- Fields --------------------------
    private Mode currentMode = null;
    private Mode newMode = null;
    
    /**
     * default contructor
     * @param source the source producing the event
     * @param currentMode mode current mode to transition from if applicable
     * @param newMode the new mode to transition from  <code>currentMode</code> to
     * @param type the type for this event 
     */
    public ModeChangeEvent(final Object source, final Mode currentMode,
            final Mode newMode, final ModeChangeEventType type) {
        super(source, type);
        // Only newMode is required; currentMode may be null. ModeCommandEvent has the opposite
        // rule.
        Verifier.verifyArgNotNull("newMode cannot be null", newMode);
        this.currentMode = currentMode;
        this.newMode = newMode;
    }

    /** Method to get the current mode to transition from
     * @return current mode to transition from, may be null if none 
     */
    public Mode getCurrentMode() {
        return currentMode;
    }

    /** Method to get the mode to transition to
     * @return the new mode to transition to
     */
    public Mode getNewMode() {
        return newMode;
    }
    
    /**the type for mode change events
     * 
     *
     */
    public static final class ModeChangeEventType extends EventType {
        /**
         * Called when after command mode change has occured
         */
        public static final ModeChangeEventType CHANGED = new ModeChangeEventType("changed");
        
        /**
         * The private constructor makes CHANGED the only instance, so ModeSupport can match it
         * with == rather than by name.
         */
        private ModeChangeEventType(final String name) {
            super(name);
        }
        
    }

}
