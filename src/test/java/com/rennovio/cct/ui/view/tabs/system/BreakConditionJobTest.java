/*
 * Writes and opens a system file with a setpoint object and a state selector, then starts its
 * simulation through the dialogs without saving. It reads the control sequence's elapsed-time
 * property while running, while paused, and after Single and Advance. It then resumes, polls once,
 * adds a break condition under the cache's lock and refreshes the cache. After the refresh the
 * cache must hold exactly that condition and report the break active.
 */
package com.rennovio.cct.ui.view.tabs.system;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.commissioning.PauseCommandHandler;
import com.rennovio.cct.ui.commissioning.PauseCommandHandler.CommandOwner;
import com.rennovio.cct.ui.commissioning.SystemNodeCommissioningDataReader;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDebugDialogDataCache;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Simulating a system opened from its file, with a break condition: the simulation's clock runs
 * until a pause and moves a step and a second on from the control bar's Single and Advance, its
 * polling reads its objects' values and its break conditions (none at first),
 * keeps the one added, and finds it met.
 */
@Timeout(60)
class BreakConditionJobTest {

	@Test
	void simulationFindsTheBreakConditionItMeets() throws Exception {
		StartedApplication.startForSystemFiles();
		// The setpoint object has class 2 and instance 1, the BACoid the break condition names
		// later. Its property 85 starts at 75.0, above the condition's 70.
		StartedApplication.openFile(StartedApplication.writeCaf("sim.caf", "AHU-1", cafObject("8-1/575_1/2_1", 2, 1,
				cafProperty(77, "string", "SA-T Setpoint") + cafProperty(85, "float", "75.0")),
				cafObject("8-1/575_1/540_1", 540, 1, cafProperty(77, "string", "State Selector"))));

		// Simulate, started in the simulation dialog, the system not saved first.
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> {
				try {
					new SimulateCommand().execute();
				} catch (Exception e) {
					// The Runnable given to invokeAndWait cannot throw the checked exception, so
					// it is rethrown unchecked.
					throw new IllegalStateException(e);
				}
			});
			return null;
		}).pressing(ResourceManager.getInstance().getString("SimulationDlg.startSimulation"), DialogOption.NO.getName());
		assertEquals(Mode.SIMULATION, CCTContext.getContext().getMode());
		// The control sequence's elapsed time runs at the simulation's speed and stands still while paused.
		Thread.sleep(1100);
		assertTrue(elapsedSeconds() > 0);
		// Paused as the command dialog owner; the resume below passes the same owner.
		SwingUtilities.invokeAndWait(() -> PauseCommandHandler.getInstance().pauseDataRefresh(CommandOwner.COMMAND_DIALOG));
		long paused = elapsedSeconds();
		Thread.sleep(1100);
		// An equal reading after another 1.1 s shows the clock stands still while paused.
		assertEquals(paused, elapsedSeconds());
		TestWindows.onEdt(() -> TestWindows.button(CCTApplication.getFrame(), text("menu.simulationdebug.single")).doClick());
		// While paused, Single moves the clock to paused + 1 and Advance to paused + 2.
		assertEquals(paused + 1, elapsedSeconds());
		TestWindows.onEdt(() -> TestWindows.button(CCTApplication.getFrame(), text("menu.simulationdebug.advance")).doClick());
		assertEquals(paused + 2, elapsedSeconds());
		SwingUtilities.invokeAndWait(() -> PauseCommandHandler.getInstance().resumeDataRefresh(CommandOwner.COMMAND_DIALOG));
		// One poll of the running simulation: the values of its objects and its break conditions (none yet).
		assertNull(new SystemNodeCommissioningDataReader().getCommissioningData(false, false));
		SimulationDebugDialogDataCache cache = SimulationDebugDialogDataCache.getInstance();
		// No break yet, because no condition has been added.
		assertFalse(cache.isBreakActive());

		// Break when the setpoint's present value is above 70.
		BreakConditionDataType condition = new BreakConditionDataType(null);
		condition.setBACoid(new BACoid(2, 1));
		condition.setAttributeEnum(new CCTEnum(509, 85));
		condition.setOperationValue("2");
		condition.setValue("70");
		// Under the cache's lock, as refreshData takes it: the simulation's own poll can't replace the list mid-add.
		synchronized (cache) {
			cache.addBreakCondition(condition);
		}
		// isBreakActive turns true only after this refresh. The check before the add read false,
		// and 75.0 is above the condition's 70.
		cache.refreshData(false, false);

		assertEquals(1, cache.getBreakConditionData().getDomainData().getListof().getStruct().length);
		assertTrue(cache.isBreakActive());
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}

	/**
	 * Reads property 64021 of the control sequence as an unsigned long from the service on each
	 * call, so successive calls see the clock move.
	 */
	private static long elapsedSeconds() {
		return ServiceUtil.readPropertyValue(CCTContext.getContext().getSystem().getControlSequenceItemId(), "64021")
				.getUnsignedLong().getValue();
	}
}
