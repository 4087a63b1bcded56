/*
 * Creates a system with File > New, starts simulation through the Simulate button while answering
 * its start dialog with No, then runs one commissioning-data read with an appender attached to the
 * overview reader's logger. The read must return null and send the engine a request containing
 * command 603, and the appender must capture nothing. The engine's received list is measured
 * before the read, so only requests the read itself causes are searched.
 */
package com.rennovio.cct.ui.commissioning;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * A poll of the simulation of a system made with File > New: the values of its objects come back
 * each in the type its class gives it, so taking them into the system tree logs nothing.
 */
class SimulationPollJobTest {

	@Test
	@Timeout(60)
	void aPollTakesEachValueInItsType() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		// The dialog the click raises, found by its start-simulation text, is answered with the No
		// option.
		AnsweredDialogs.run(() -> {
			// invokeAndWait holds this thread until the click has been handled on the event
			// thread.
			SwingUtilities.invokeAndWait(() -> TestWindows.buttonFor(CCTApplication.getFrame(), SimulateCommand.class).doClick());
			return null;
		}).pressing(ResourceManager.getInstance().getString("SimulationDlg.startSimulation"), DialogOption.NO.getName());
		List<LoggingEvent> logged = new ArrayList<LoggingEvent>();
		// Keeps every event logged to it in the list; requiresLayout returns false because events
		// are stored, not formatted.
		AppenderSkeleton log = new AppenderSkeleton() {
			@Override
			protected void append(LoggingEvent event) {
				logged.add(event);
			}

			@Override
			public boolean requiresLayout() {
				return false;
			}

			@Override
			public void close() {
			}
		};
		// Only requests after this index count, so traffic from start-up and from starting the
		// simulation cannot satisfy the check.
		int before = DataAccessEngine.received().size();

		Logger.getLogger(SystemNodeCommissioningOverviewReader.class).addAppender(log);
		assertNull(new SystemNodeCommissioningDataReader().getCommissioningData(false, false));
		// The appender is taken off right after the read, so later logging never reaches the list.
		Logger.getLogger(SystemNodeCommissioningOverviewReader.class).removeAppender(log);

		assertTrue(DataAccessEngine.received().subList(before, DataAccessEngine.received().size()).stream()
				.anyMatch(r -> r.contains("<command id=\"603\">")));
		// The message supplier runs only when the assertion fails, and then reports the first
		// captured event and the first line of its throwable.
		assertTrue(logged.isEmpty(), () -> logged.get(0).getRenderedMessage() + " " + logged.get(0).getThrowableStrRep()[0]);
	}
}
