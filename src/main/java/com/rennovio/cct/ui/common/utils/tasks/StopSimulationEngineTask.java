/*
 * Asks the simulation service to stop its engine, passing along the flag the constructor received
 * on whether configuration changes are saved. Failures to reach the service or to stop it are
 * logged rather than thrown.
 */
package com.rennovio.cct.ui.common.utils.tasks;

import com.rennovio.cct.dataaccess.daService.SimulationService;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.service.ServiceAccessException;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.session.AppSessionManager;

import org.apache.log4j.Logger;

public class StopSimulationEngineTask  {
	private static final Logger LOGGER = Logger.getLogger( StopSimulationEngineTask.class );

	boolean saveConfigChanges;

	public StopSimulationEngineTask(Boolean _saveConfigChanges) {
		// Set once here; a null Boolean argument throws NullPointerException when it is unboxed.
		this.saveConfigChanges = _saveConfigChanges; 
	}

	public void execute() {
		SimulationService simulationService = null;
		try {
			simulationService = ServiceFactory.getInstance()
					.getSimulationService();
		} catch (ServiceAccessException e) {
			LOGGER.error("Unable to access simulation service.", e);
		}

		// The header carries SIMULATION mode and the default session's key. It is built even when
		// the service lookup failed, but used only when the service is present.
		RequestHeader header = new RequestHeader();
		header.setMode(Mode.SIMULATION);

		header.setSessionKey(AppSessionManager.instance()
				.getDefaultSession().getKey());

		if (simulationService != null) {
			try {
			    simulationService.stopSimulation(header, saveConfigChanges);
			} catch (ServiceException ex) {
				LOGGER.error("Unable to stop simulation engine.", ex);
			}	
		} else {
			LOGGER.error("simulationService null");
		}
	}

}
