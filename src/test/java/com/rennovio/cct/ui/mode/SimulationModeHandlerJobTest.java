/*
 * Drives the running application end to end: it makes a new system, starts simulation through the
 * Simulate command with the start dialog answered No, changes and applies one editable parameter
 * cell, and then clicks the Configure command on a background future so the test thread can answer
 * the two confirmation dialogs it raises. The parameterised run covers both answers to the second
 * dialog. The final checks read the mode from the shared context and the stored property value
 * through ServiceUtil.
 */
package com.rennovio.cct.ui.mode;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.mode.ConfigureCommand;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.parameter.ParameterPanel;
import com.rennovio.cct.ui.view.tabs.parameter.ParameterTableModel;

import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Stopping the simulation of a system made with File > New after a parameter was changed while
 * simulating (Parameters > Edit > Apply): the program asks whether to keep the changes; Yes keeps
 * the new value in the system, No puts back the value it had at the start.
 */
class SimulationModeHandlerJobTest {

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	@Timeout(90)
	void stopKeepsOrDropsTheParameterChangedWhileSimulating(boolean keep) throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		AnsweredDialogs.run(() -> {
			// invokeAndWait blocks until the click's handler returns, so the call is wrapped in
			// AnsweredDialogs, which answers the start dialog with the No label instead of leaving
			// the event thread waiting on it.
			SwingUtilities.invokeAndWait(() -> TestWindows.buttonFor(CCTApplication.getFrame(), SimulateCommand.class).doClick());
			return null;
		}).pressing(text("SimulationDlg.startSimulation"), DialogOption.NO.getName());

		// The Discharge Air Setpoint's default, 55.0, becomes 60.0.
		String[] setpoint = new String[1];
		TestWindows.onEdt(() -> {
			ParameterPanel parameters = TestWindows.find(CCTApplication.getFrame(), ParameterPanel.class);
			TestWindows.button(parameters, text("menu.edit")).doClick();
			JTable table = TestWindows.find(parameters, JTable.class);
			for (int row = 0; row < table.getRowCount(); row++) {
				for (int column = 0; column < table.getColumnCount(); column++) {
					// The setpoint[0] == null guard keeps only the first editable cell showing
					// 55.0; without it every matching cell would be edited, and the final read
					// could check a different row than the one changed.
					if (setpoint[0] == null && table.isCellEditable(row, column) && "55.0".equals(table.getValueAt(row, column).toString())) {
						// The item id is captured here so the value can be read back from storage
						// after the mode change, independent of the table.
						setpoint[0] = ((ParameterTableModel) table.getModel()).getParameterAt(row).getSystemNode().getItemId();
						table.editCellAt(row, column);
						((JTextComponent) table.getEditorComponent()).setText("60.0");
						// stopCellEditing commits the typed text to the table's model; without it
						// Apply would still see 55.0.
						table.getCellEditor().stopCellEditing();
					}
				}
			}
			TestWindows.button(parameters, text("menu.apply")).doClick();
		});

		// The Configure click runs later, off the test thread, because its handler waits in modal
		// dialogs; each answer call waits for the next dialog, presses the given option and
		// returns the dialog's message for the comparison.
		CompletableFuture<Void> configure = TestWindows
				.later(() -> TestWindows.buttonFor(CCTApplication.getFrame(), ConfigureCommand.class).doClick());
		assertEquals(text("simulation.stopconfirmation"), TestWindows.answer(DialogOption.YES, configure));
		assertEquals(text("simulation.saveconfigchanges"), TestWindows.answer(keep ? DialogOption.YES : DialogOption.NO, configure));
		TestWindows.await(configure);

		assertEquals(Mode.CONFIGURATION, CCTContext.getContext().getMode());
		// With keep true the stored float must be 60, with keep false 55, so the check proves the
		// value reached storage and not just the table.
		assertEquals(keep ? 60f : 55f, ServiceUtil.readPropertyValue(setpoint[0], "3113").getFloatVal().getValue());
	}

	/**
	 * Labels are looked up through the same ResourceManager the screens use, so the button and
	 * dialog texts matched here are the ones actually shown.
	 */
	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}
}
