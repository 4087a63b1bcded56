package com.rennovio.cct.ui.mode;

import com.rennovio.cct.ui.component.event.EventSupportBase;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.component.event.TypedEventObject;

import java.util.EventListener;

/** Class to manage {@link ModeChangeEventListener}s
 * 
 *
 */
public class ModeSupport
        extends EventSupportBase {

    //--------------------- Fields --------------------------------------------
    private static final ModeSupport DEFAULT = new ModeSupport();
    
    /**
     * @return the default instance
     */
    public static ModeSupport getDefault(){
        // One shared instance. Listeners added here receive events fired by every caller of
        // getDefault.
        return DEFAULT;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    protected void dispatch(final TypedEventObject eventObj, final EventListener listener) throws EventVetoException {
        // A listener implementing both interfaces only ever takes this first branch. The casts
        // assume each event reaches listeners of its own kind: a ModeChangeEvent for
        // ModeChangeEventListener and a ModeCommandEvent for ModeCommandEventListener. A mismatch
        // throws ClassCastException.
        if(listener instanceof ModeChangeEventListener){
            // only dispatch ModeChangeEventType.CHANGED
            if(eventObj.getType() == ModeChangeEvent.ModeChangeEventType.CHANGED)
            {
                ((ModeChangeEventListener)listener).modeChanged((ModeChangeEvent)eventObj);
            }
        }else if(listener instanceof ModeCommandEventListener){
            ((ModeCommandEventListener)listener).changeMode(
            		(ModeCommandEvent)eventObj,
            		((ModeCommandEvent.ModeCommandEventType)eventObj.getType()));
        }
    }

    /**Method to add a Mode Changed Listener
     * @param listener the listener to be added
     */
    public void addModeChangeEventListener(final ModeChangeEventListener listener){
        super.addEventListener(listener, ModeChangeEventListener.class);
    }

    /**Method to add a Mode Command Change Listener
     * @param listener the listener to be added
     */
    public void addModeCommandEventListener(final ModeCommandEventListener listener){
        super.addEventListener(listener, ModeCommandEventListener.class);
    }
    
    /**Method to fire a mode Changed Event to notify Mode Change listeners that the mode has been set
     * @param event the event being fired
     * @throws EventVetoException if a vetoing listener cancels the event for some reason
     */
    public void fireModeChangedEvent(final ModeChangeEvent event) throws EventVetoException{
        // Null is rejected before any listener is reached. fireModeCommandEvent does the same.
        if(event == null){
            throw new IllegalArgumentException("cannot fire event - event is null");
        }
        super.fireEvent(event, ModeChangeEventListener.class);
    }

    /**Method to fire a mode Changed Event to notify Mode Command listeners that 
     * a mode change has been requested
     * @param event the event being fired
     * @throws EventVetoException if a vetoing listener cancels the event for some reason
     */
    public void fireModeCommandEvent(final ModeCommandEvent event) throws EventVetoException{
        if(event == null){
            throw new IllegalArgumentException("cannot fire event - event is null");
        }
        // A listener's EventVetoException propagates to the caller and cancels the requested
        // change.
        super.fireEvent(event, ModeCommandEventListener.class);
    }
    
    /**Method to remove a Mode Changed Listener
     * @param listener the listener to be removed
     */
    public void removeModeChangedEventListener(final ModeChangeEventListener listener){
        super.removeEventListener(listener, ModeChangeEventListener.class);
    }

    /**Method to remove a Mode Command Changed Listener
     * @param listener the listener to be removed
     */
    public void removeModeCommandEventListener(final ModeCommandEventListener listener){
        super.removeEventListener(listener, ModeCommandEventListener.class);
    }
}
