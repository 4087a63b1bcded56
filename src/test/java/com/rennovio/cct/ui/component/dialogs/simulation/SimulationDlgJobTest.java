/*
 * Runs Simulate end to end on a system made with File > New and never saved. SimulateCommand runs
 * off the test thread so the test can decline saving and then wait for the GenericDialog that
 * holds a SimulationDlg. The input row is checked and edited on the event thread. Pressing the
 * start button lets the command's future complete, and only then is the input's property "85" read
 * back through ServiceUtil, which must equal the 13.5 entered.
 */
package com.rennovio.cct.ui.component.dialogs.simulation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.component.table.LabelTextProperty;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Simulate on a system made with File > New: the simulation dialog lists the system's input with
 * its start value, and the start value the user enters is the input's value in the simulation.
 */
class SimulationDlgJobTest {

	@Test
	@Timeout(60)
	void theDialogListsTheInputsWithTheStartValuesTheSimulationTakes() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		// Run later, not on the test thread, so the test stays free to answer the modal dialogs
		// the command opens; the future is handed to every wait so each wait knows which run it
		// belongs to.
		CompletableFuture<Void> simulate = TestWindows.later(() -> new SimulateCommand().execute());
		// The system is not saved first.
		TestWindows.answer(DialogOption.NO, simulate);
		GenericDialog dialog = TestWindows.waitFor(GenericDialog.class, d -> TestWindows.find(d, SimulationDlg.class) != null,
				simulate);
		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(dialog, JTable.class);
			// The new system has a single input, so exactly one row, listed with a start value of
			// 0.0 in column 1.
			assertEquals(1, table.getRowCount());
			assertEquals("Discharge Air Temperature Analog Input", ((LabelTextProperty) table.getValueAt(0, 0)).getText().trim());
			assertEquals("0.0", table.getValueAt(0, 1).toString());
			table.editCellAt(0, 1);
			((JTextComponent) table.getEditorComponent()).setText("13.5");
			// stopCellEditing commits the editor's text into the table model; without it 13.5
			// stays in the editor and never reaches the simulation.
			table.getCellEditor().stopCellEditing();
		});
		TestWindows.press(dialog, ResourceManager.getInstance().getString("SimulationDlg.startSimulation"));
		// The value is read only after the command finishes, because the simulation starts from
		// the press.
		TestWindows.await(simulate);

		String input = StartedApplication.node("Discharge Air Temperature Analog Input").getItemId();
		assertEquals(13.5f, ServiceUtil.readPropertyValue(input, "85").getFloatVal().getValue());
	}
}
