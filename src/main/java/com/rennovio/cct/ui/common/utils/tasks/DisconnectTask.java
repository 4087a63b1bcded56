/*
 * Stops a running connect task and asks the discover service to disconnect, leaving the shared
 * context connection DISCONNECTED.
 */
package com.rennovio.cct.ui.common.utils.tasks;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.DefaultConnection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.ServiceUtil;

import org.apache.log4j.Logger;

public class DisconnectTask {
	private static final Logger LOGGER = Logger.getLogger( DisconnectTask.class );

	private final ConnectAndMonitorTask startingWorker;

	public DisconnectTask(ConnectAndMonitorTask worker) {
		startingWorker = worker;
	}

	public void execute() {
		final ConnectAndMonitorTask worker = startingWorker;
		if (worker != null) {
			// cancel(true) interrupts the worker's sleep, so it publishes DISCONNECTED and leaves
			// its poll loop.
			worker.cancel(true);
		}

		DefaultConnection connection = (DefaultConnection) CCTContext.getContext()
				.getConnection();
		// Only a CONNECTED or CONNECTING connection is disconnected; any other state returns
		// without a service call.
		if (connection.getState().getCode() != ConnectionState.CONNECTED.getCode()
				&& connection.getState().getCode() != ConnectionState.CONNECTING.getCode()) {
			return;
		}

		try {
			ServiceFactory
					.getInstance()
					.getDiscoverService()
					.disconnect("{}",
							ServiceUtil.createRequestHeader(Mode.ONLINE));
		} catch (Exception e) {
			LOGGER.error("Unable to disconnect", e);
		}
		finally {
			// The state is set even when the disconnect call fails.
			connection.setState(ConnectionState.DISCONNECTED);
		}
		
	}
}
