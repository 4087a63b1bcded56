/*
 * Singleton that switches the application between simulation, configuration and commissioning
 * modes. The boolean changeMode stops the current mode's handler, starts the new one, stores the
 * mode in CCTContext and broadcasts a ModeChangeEvent. A veto from either handler goes to a revert
 * path and returns false. The event overload then runs a minor or full UI refresh, depending on
 * the modes involved. The mediator also owns the commissioner, fader and test-manager workers,
 * which are created lazily on start and released on stop.
 */
package com.rennovio.cct.ui.mediator;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.commissioning.SystemNodeCommissioner;
import com.rennovio.cct.ui.commissioning.SystemNodeFader;
import com.rennovio.cct.ui.commissioning.SystemNodeTestManager;
import com.rennovio.cct.ui.component.event.EventVetoException;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.mode.CommissioningModeHandler;
import com.rennovio.cct.ui.mode.ConfigurationModeHandler;
import com.rennovio.cct.ui.mode.ModeChangeEvent;
import com.rennovio.cct.ui.mode.ModeCommandEvent;
import com.rennovio.cct.ui.mode.ModeCommandEventListener;
import com.rennovio.cct.ui.mode.ModeHandler;
import com.rennovio.cct.ui.mode.ModeSupport;
import com.rennovio.cct.ui.mode.SimulationModeHandler;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.util.refresh.FullRefresher;
import com.rennovio.cct.ui.util.refresh.MinorRefresher;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ModeMediator implements ModeCommandEventListener {

	private static final Logger LOGGER = Logger.getLogger(ModeMediator.class);

	private static final ModeMediator INSTANCE = new ModeMediator();

    /**
     * One handler per mode. UNKNOWN maps to null, so changeMode skips stopping or starting for it
     * instead of failing.
     */
    private Map<Mode, ModeHandler> modeHandlerMap = new HashMap<Mode, ModeHandler>(4);
	
	/**
	 * A null worker means it is not running; the start method relies on this to avoid creating a
	 * second instance.
	 */
	private SystemNodeCommissioner theCommish = null;
	private SystemNodeTestManager testManager = null;
    private SystemNodeFader fader = null;

	private ModeMediator() {
        modeHandlerMap.put(Mode.SIMULATION,    new SimulationModeHandler(this));
        modeHandlerMap.put(Mode.CONFIGURATION, new ConfigurationModeHandler(this));
        modeHandlerMap.put(Mode.COMMISSIONING, new CommissioningModeHandler(this));
        modeHandlerMap.put(Mode.UNKNOWN,       null);
    }

	public static ModeMediator getInstance() {
		return INSTANCE;
	}
	
	@Override
	public void changeMode(ModeCommandEvent e
                     ,ModeCommandEvent.ModeCommandEventType type) throws EventVetoException {
		Mode newMode = e.getNewMode();

        LOGGER.info(String.format("Mode Mediator: Change Mode to %s", e.getNewMode()));

		// The refresh runs only when a switch completes; requests for the current mode and vetoed
		// requests skip it.
		if(changeMode(newMode, type)) {
			
			// Entering or leaving commissioning, or entering simulation, uses the lighter refresh.
			// For example, configuration to simulation is minor, while simulation to configuration
			// is full.
			if(e.getNewMode() == Mode.COMMISSIONING || 
			   e.getCurrentMode() == Mode.COMMISSIONING || 
			   e.getNewMode() == Mode.SIMULATION) {
				MinorRefresher<Object> refresher = new MinorRefresher<Object>();
				refresher.refresh(null,null);
			}
			else {		
				FullRefresher<Object> refresher = new FullRefresher<Object>();
				refresher.refresh(null,null);
			}
		}
	}

	public boolean changeMode(Mode newMode, 
	                          ModeCommandEvent.ModeCommandEventType type) throws EventVetoException {
		boolean result = false;
		Mode currentMode = CCTContext.getContext().getMode();
		// Only the CHANGE type lets the stopping handler prompt the user.
		boolean prompt = type == ModeCommandEvent.ModeCommandEventType.CHANGE;
        ModeHandler currentModeHandler = null;
		
		

		// Asking for the mode already in CCTContext does nothing and returns false.
		if (newMode != currentMode) {
			//Stop old mode
            currentModeHandler = modeHandlerMap.get(currentMode);
            if (currentModeHandler != null) {
                try {
                    currentModeHandler.stopMode(prompt);
                } catch (EventVetoException e1) {
                    // The context still holds the old mode; listeners are only told it again, with
                    // a null old mode.
                    revertToModeWithoutStart(currentMode);
                    return false;
                }
            }

            //Start new mode
            ModeHandler newModeHandler = modeHandlerMap.get(newMode);
            if (newModeHandler != null) {
                try {
                    newModeHandler.startMode();
                    // From here on currentMode holds the new mode whenever that mode has a
                    // handler, and the check on starting workers below depends on this.
                    currentMode = newMode;
                } catch (EventVetoException e2) {
                    // The arguments are passed as (failed mode, previous mode). The context goes
                    // back to the previous mode, and that mode's handler is started again because
                    // it was already stopped.
                    revertToModeAndStart(newMode, currentMode);
					return false;
                }
            }
            if (type == ModeCommandEvent.ModeCommandEventType.CHANGE_WITHOUT_PROMPT) {
                Dialogs.displayError(ResourceManager.getInstance().getString("common.stop.polling.default"));
            }
			// Only change mode if there was no veto
			CCTContext.getContext().setMode(newMode);
			ModeSupport.getDefault().fireModeChangedEvent(
				new ModeChangeEvent(this, currentMode, newMode, ModeChangeEvent.ModeChangeEventType.CHANGED)
			);
			
			result = true;

            // Entering simulation or commissioning starts the background workers; workers that are
            // already running are kept.
            if (currentMode == Mode.COMMISSIONING || currentMode == Mode.SIMULATION) {
                startSimulationOrCommissioning();
            }

		}
		
		return result;
	}

    /**
     * Revert to current mode without starting handler
     * @param mode
     * @throws EventVetoException
     */
	protected void revertToModeWithoutStart(Mode mode) throws EventVetoException {
	    ModeSupport.getDefault().fireModeChangedEvent(
			new ModeChangeEvent(this, null, mode, ModeChangeEvent.ModeChangeEventType.CHANGED)
		);
	}

    /**
     * Revert to a mode and start its handler
     * @param currentMode the mode being left
     * @param newMode the mode to revert to
     * @throws EventVetoException
     */
    protected void revertToModeAndStart(Mode currentMode, Mode newMode) throws EventVetoException {
        // The context is restored before the event fires, so listeners that read CCTContext see
        // the restored mode.
        CCTContext.getContext().setMode(newMode);
        ModeSupport.getDefault().fireModeChangedEvent(
                new ModeChangeEvent(this, currentMode, newMode, ModeChangeEvent.ModeChangeEventType.CHANGED)
        );
        ModeHandler handler = modeHandlerMap.get(newMode);
        if (handler != null) {
            // A veto here is not caught and propagates out through changeMode.
            handler.startMode();
        }
    }

	public void startSimulationOrCommissioning()
	{
		if ( theCommish == null )
		{
			// The log text comes from the mode changeMode has already stored in CCTContext.
			if (CCTContext.getContext().isSimulationMode())
			{
				LOGGER.info("*********************Start SIMULATION");
			}
			else
			{
				LOGGER.info("*********************Start COMMISSIONING");
			}
			theCommish = new SystemNodeCommissioner();
			theCommish.start();
		}
		
		if ( fader == null )
		{
			fader = new SystemNodeFader();
			fader.start();
		}
		
		// The test manager is created only in commissioning mode; in simulation it stays null.
		if ( testManager == null )
		{
			if (CCTContext.getContext().isCommissioningMode())
			{
				testManager = new SystemNodeTestManager();
				testManager.start();
			}
		}
	}
	
	public void stopSimulationOrCommissioning()
	{
		if (testManager != null)
		{
			// The test manager is released only while CCTContext still reports commissioning;
			// otherwise the reference stays set.
			if (CCTContext.getContext().isCommissioningMode())
			{
				testManager.prepareForDelete();
				testManager = null;
			}
		}

        if (fader != null)
        {
            fader.prepareForDelete();
            fader = null;
        }

		// Workers are released in the reverse of the order in which they are started.
		if ( theCommish != null )
		{
			theCommish.prepareForDelete();
			theCommish = null;
		}
	}

}
