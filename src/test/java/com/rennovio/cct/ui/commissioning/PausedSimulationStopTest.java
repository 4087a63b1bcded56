package com.rennovio.cct.ui.commissioning;

import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A simulation stopped while it is paused: its polling and fading tasks end and give back their
 * SwingWorker threads. Held, the ten threads run out after five such stops, and the event thread's
 * waits on SwingWorkers (a tree selection's details, the Commands' last refresh) never end.
 */
class PausedSimulationStopTest {

	@Test
	@Timeout(60)
	void thePausedTasksEndWhenTheSimulationStops() throws Exception {
		StartedApplication.start();
		StartedApplication.openFile(StartedApplication.writeCaf("sim.caf", "AHU-1",
				StartedApplication.cafObject("8-1/575_1/540_1", 540, 1, StartedApplication.cafProperty(77, "string", "State Selector"))));
		CCTContext.getContext().setMode(Mode.SIMULATION);
		SystemNodeCommissioner commissioner = new SystemNodeCommissioner();
		SystemNodeFader fader = new SystemNodeFader();
		onEdt(() -> {
			commissioner.start();
			fader.start();
		});
		await(() -> tasks(null) == 2);

		// the control bar's pause
		onEdt(() -> PauseCommandHandler.getInstance().pauseDataRefresh(PauseCommandHandler.CommandOwner.BREAK_COMMAND));
		await(() -> tasks(Thread.State.WAITING) == 2);
		// the stop (ModeMediator.stopSimulationOrCommissioning)
		onEdt(() -> {
			fader.prepareForDelete();
			commissioner.prepareForDelete();
		});

		await(() -> tasks(null) == 0);
		assertEquals(0, tasks(null));
	}

	@Test
	@Timeout(60)
	void aStopJustAfterThePausedCheckEndsTheTasks() throws Exception {
		StartedApplication.start();
		StartedApplication.openFile(StartedApplication.writeCaf("sim.caf", "AHU-1",
				StartedApplication.cafObject("8-1/575_1/540_1", 540, 1, StartedApplication.cafProperty(77, "string", "State Selector"))));
		CCTContext.getContext().setMode(Mode.SIMULATION);
		SystemNodeCommissioningTask polling = new SystemNodeCommissioningTask();
		SystemNodeFadingTask fading = new SystemNodeFadingTask();
		polling.pause();
		fading.pause();
		// the stop (cancel and resume) comes while the tasks are between their paused check and their wait
		synchronized (polling) {
			synchronized (fading) {
				polling.execute();
				fading.execute();
				await(() -> tasks(Thread.State.BLOCKED) == 2);
				polling.cancel(false);
				polling.resume();
				fading.cancel(false);
				fading.resume();
			}
		}
		await(() -> tasks(null) == 0);
	}

	/** The threads running the simulation's polling or fading task (in the state, if one is given). */
	private static int tasks(Thread.State state) {
		int tasks = 0;
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getMethodName().equals("doInBackground")
						&& (frame.getClassName().equals(SystemNodeCommissioningTask.class.getName())
								|| frame.getClassName().equals(SystemNodeFadingTask.class.getName()))
						&& (state == null || thread.getKey().getState() == state)) {
					tasks++;
					break;
				}
			}
		}
		return tasks;
	}
}
