package com.rennovio.cct.ui.commissioning;

import com.rennovio.cct.ui.common.utils.tasks.DisconnectTask;
import com.rennovio.cct.ui.context.CCTContext;

public class SystemNodeCommissioner implements PauseCommandListener {

	private SystemNodeCommissioningTask worker;
	
	public SystemNodeCommissioner() {
		worker = new SystemNodeCommissioningTask();
	}
	
	public void prepareForDelete() {
		cleanup();
		if(CCTContext.getContext().isConnected()) {
			DisconnectTask disconnect = new DisconnectTask(null);
			disconnect.execute();
		}
	}
	
	/**
	 * Starts the commissioning so that the system is ready for commissioning
	 */
	public void start() {
		// The revision check runs on the calling thread before the worker starts, and only in
		// commissioning mode.
		if( CCTContext.getContext().isCommissioningMode() ){
			worker.checkCsRevisionDates();
		}
		
		PauseCommandHandler.getInstance().addPauseCommandListener( this );
		worker.execute();
	}
	
	/**
	 * Cleans up from the commissioning
	 */
	private void cleanup() {
		if (worker != null) {
			// Cancelling without interrupt lets a running step finish. Removing the listener keeps
			// pauseModeChanged from reaching the nulled worker. A paused worker is woken, or it
			// would hold its SwingWorker thread for good.
			worker.cancel(false);
			worker.resume();
			worker = null;
			PauseCommandHandler.getInstance().removePauseCommandListener( this );
		}
	}

	@Override
	public void pauseModeChanged(boolean isPaused) {

		if( isPaused ){
			worker.pause();
		}
		else{
			worker.resume();
		}
	}
}
