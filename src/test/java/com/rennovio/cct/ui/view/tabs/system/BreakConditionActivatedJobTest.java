/*
 * Makes a File > New system and starts Simulate on a later task. The test answers No to its first
 * question, types 26.5 into the second column of the simulation dialog's first row, and presses
 * Start. It then adds a break condition to the shared cache and polls, as the simulation does,
 * until the run stops. Last, it checks that the break conditions dialog which opens marks its
 * first row active.
 */
package com.rennovio.cct.ui.view.tabs.system;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.commissioning.PauseCommandHandler;
import com.rennovio.cct.ui.commissioning.SystemNodeCommissioningDataReader;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDebugDialog;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDebugDialogDataCache;
import com.rennovio.cct.ui.component.dialogs.simulation.SimulationDlg;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A break condition met in the simulation of a system made with File > New: the sensor's present
 * value, which its hardware input's start value gives it, is above 10, so the next poll pauses
 * the simulation and the break conditions dialog it opens marks that condition active.
 */
class BreakConditionActivatedJobTest {

	@Test
	@Timeout(60)
	void theConditionThatPausedTheSimulationIsActive() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		// Simulate runs later so the test thread stays free to answer its dialogs. The future is
		// awaited once Start has been pressed.
		CompletableFuture<Void> simulate = TestWindows.later(() -> new SimulateCommand().execute());
		TestWindows.answer(DialogOption.NO, simulate);
		GenericDialog dialog = TestWindows.waitFor(GenericDialog.class, d -> TestWindows.find(d, SimulationDlg.class) != null,
				simulate);
		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(dialog, JTable.class);
			// The cell is edited through its editor. stopCellEditing commits the typed text to the
			// table model; without it the value would stay in the editor.
			table.editCellAt(0, 1);
			((JTextComponent) table.getEditorComponent()).setText("26.5");
			table.getCellEditor().stopCellEditing();
		});
		TestWindows.press(dialog, ResourceManager.getInstance().getString("SimulationDlg.startSimulation"));
		TestWindows.await(simulate);

		// Break when the sensor's present value is above 10, as Add break condition keeps it.
		SimulationDebugDialogDataCache cache = SimulationDebugDialogDataCache.getInstance();
		cache.refreshData(false, true);
		BreakConditionDataType condition = new BreakConditionDataType(null);
		condition.setBACoid(new BACoid(556, 1));
		condition.setAttributeEnum(new CCTEnum(509, 85));
		condition.setOperationValue("2");
		condition.setValue("10");
		// The simulation's own poll refreshes the cache on its thread; holding the cache's lock, as
		// refreshData does, keeps it from replacing the list in the middle of the add.
		synchronized (cache) {
			cache.addBreakCondition(condition);
		}

		// The polls of the running simulation, until one finds the break.
		for (int poll = 0; poll < 10 && PauseCommandHandler.getInstance().isSimulationRunning(); poll++) {
			assertNull(new SystemNodeCommissioningDataReader().getCommissioningData(true, false));
		}
		assertFalse(PauseCommandHandler.getInstance().isSimulationRunning());
		// Any SimulationDebugDialog matches, since the dialog is expected to open because of the
		// break.
		SimulationDebugDialog conditions = TestWindows.waitFor(SimulationDebugDialog.class, d -> true, null);
		TestWindows.onEdt(() -> {
			// The row's Active column shows the break icon.
			assertNotNull(TestWindows.find(conditions, JTable.class, t -> t.getModel() instanceof BreakConditionsViewModel)
					.getModel().getValueAt(0, BreakConditionsViewModel.ACTIVE_BREAK));
			// Called on the EDT once the Active cell has been checked.
			conditions.prepareForHide();
		});
	}
}
