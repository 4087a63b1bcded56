package com.rennovio.cct.ui.mode;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.common.verify.Verifier;
import com.rennovio.cct.ui.component.event.EventType;
import com.rennovio.cct.ui.component.event.TypedEventObject;

/**a class used for an event that requests the mode to change
 * 
 *
 */
public class ModeCommandEvent
        extends TypedEventObject {

    //---------------- Fields --------------------------
    private Mode currentMode = null;
    private Mode newMode = null;
    
    /**
     * default contructor
     * @param source the source producing the event
     * @param currentMode mode current mode to transition from
     * @param newMode the new mode to transition from  <code>currentMode</code> to
     * @param type the type for this event 
     */
    public ModeCommandEvent(final Object source, final Mode currentMode,
    		final Mode newMode, final ModeCommandEventType type) {
        super(source, type);
        // Here currentMode is required and newMode may be null, the reverse of ModeChangeEvent.
        Verifier.verifyArgNotNull("currentMode cannot be null", currentMode);
        this.currentMode = currentMode;
        this.newMode = newMode;
    }

    /** Method to get the current mode to transition from
     * @return current mode to transition from, not nul 
     */
    public Mode getCurrentMode() {
        return this.currentMode;
    }

    /** Method to get the mode to transition to
     * @return the new mode to transition to
     */
    public Mode getNewMode() {
        return this.newMode;
    }
    
    /**the type for mode Command events
     * 
     *
     */
    public static final class ModeCommandEventType extends EventType {
        /**
         * All three types get this same name. They differ only by reference identity, so compare
         * them with ==, never by name.
         */
        private static final String CHANGE_EVENT_TYPE = "change";

        /**
         * Called to change the mode with any appropriate UI - pops up confirmation dialog for stopping simulaiton
         */
        public static final ModeCommandEventType CHANGE = new ModeCommandEventType(CHANGE_EVENT_TYPE);
        
        /**
         * Called to change the mode without any appropriate UI
         */
        public static final ModeCommandEventType CHANGE_WITHOUT_PROMPT = new ModeCommandEventType(CHANGE_EVENT_TYPE);
        
        /**
         * Called to change the mode without the dialog box for leaving simulation mode.
         */
        public static final ModeCommandEventType CHANGE_WITHOUT_DIALOG = new ModeCommandEventType(CHANGE_EVENT_TYPE);
        
        /**
         * The private constructor makes the three constants the only instances.
         */
        private ModeCommandEventType(final String name) {
            super(name);
        }
        
    }

}
