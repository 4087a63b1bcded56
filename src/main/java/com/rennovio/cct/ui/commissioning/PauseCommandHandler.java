/*
 * Arbitrates pausing and resuming of data refresh among several owners through one shared
 * instance. A caller pauses by claiming ownership with pauseDataRefresh and releases it with
 * resumeDataRefresh; only the free state or the current owner can do either. Each accepted change
 * notifies every registered PauseCommandListener and, in simulation mode, sends a control sequence
 * command. Editing changes in AppContext pause and resume as the EDIT_MODE owner, and settling in
 * configuration mode frees ownership without notifying anyone.
 */
package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeChangeEventListener;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.Observable;
import java.util.Observer;

import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

public class PauseCommandHandler implements Observer, ModeChangeEventListener {

	private final EventListenerList subscribedListeners = new EventListenerList();
	
	/**
	 * Created during class initialization, so the constructor registers this object with
	 * AppContext and ModeSupport the first time the class is used.
	 */
	private static final PauseCommandHandler INSTANCE = new PauseCommandHandler();
	
	/**
	 * FREE means nobody holds the pause; any other value names the one owner allowed to resume it.
	 */
	private CommandOwner ownerOfCommand = CommandOwner.FREE;
	public enum CommandOwner{ BREAK_COMMAND, EDIT_MODE, COMMAND_DIALOG, FREE};	
	private static final Logger LOGGER = Logger.getLogger(PauseCommandHandler.class);
	
	/**
	 * Example: while EDIT_MODE holds the pause, EDIT_MODE gets true and COMMAND_DIALOG gets false.
	 */
	private boolean canOwnCommand(CommandOwner owner){
		
		if( ownerOfCommand == CommandOwner.FREE ){
			return true;
		}
		
		if( ownerOfCommand == owner ){
			return true;
		}
		
		return false;
	}
	
	private PauseCommandHandler(){
		AppContext.getDefault().addObserver( this );
		ModeSupport.getDefault().addModeChangeEventListener( this );
	}

	public static PauseCommandHandler getInstance(){
		return INSTANCE;
	}
	
	public void addPauseCommandListener( PauseCommandListener listener ) {
		subscribedListeners.add( PauseCommandListener.class, listener );
	}
	
	public void removePauseCommandListener( PauseCommandListener listener ) {
		subscribedListeners.remove( PauseCommandListener.class, listener );
	}
	
	private void updateListeners( boolean isPaused ) {
		
		// getListeners returns an array copy, so a listener may add or remove listeners during its
		// callback without disturbing this loop.
		PauseCommandListener[] listeners = subscribedListeners.getListeners( PauseCommandListener.class );
		
		for( int i=0; i<listeners.length; ++i ) {
			listeners[ i ].pauseModeChanged( isPaused );	
		}
	}
	
	/**
	 * called to resume data refresh
	 */
	public void resumeDataRefresh( CommandOwner owner ){
		
		// A resume from a non-owner is ignored silently and ownership is kept.
		if( canOwnCommand(owner) ){
			if(CCTContext.getContext().isSimulationMode()) {
				ServiceUtil.sendControlSequenceSimulationCommand("492");
			}
			
			updateListeners( false );
			ownerOfCommand = CommandOwner.FREE;
		}
	}

	public boolean pauseDataRefresh( CommandOwner owner ){
		
		
		if( canOwnCommand(owner)) {
			
			// Ownership is set before listeners are told. A repeat pause by the same owner sends
			// the command and notifies the listeners again.
			ownerOfCommand = owner;								
			if(CCTContext.getContext().isSimulationMode()) {
				ServiceUtil.sendControlSequenceSimulationCommand("45");
			}			
			
			updateListeners( true );
			
			return true;
		}
		
		return false;		
	}

	
	public boolean isSimulationRunning(){
		
		// True only when no owner holds the pause.
		return ownerOfCommand == CommandOwner.FREE;
	}
	
	@Override
	public void update(Observable o, Object arg) {
		
		// Only notifications whose argument is exactly "isEditing" are handled.
		if( !"isEditing".equals( arg ) ){
			return;
		}
		
		Boolean isEditing = (Boolean)AppContext.getDefault().get("isEditing");
		
		// Outside commissioning and simulation modes, editing changes do not affect the pause.
		if(CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION)) {
			if(isEditing){
				pauseDataRefresh(CommandOwner.EDIT_MODE);
			}
			else{
				resumeDataRefresh(CommandOwner.EDIT_MODE);
			}
		}
	}

	@Override
	public void modeChanged(ModeChangeEvent e) {

		// Only a transition in which both modes are configuration resets ownership, and listeners
		// are not notified of it.
		if( e.getNewMode() == Mode.CONFIGURATION && e.getCurrentMode() == Mode.CONFIGURATION ){
			ownerOfCommand = CommandOwner.FREE;
		}		
	}
	
}
