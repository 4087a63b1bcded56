/*
 * Opens the details dialog for the hardware node under the Discharge Air Temperature point of a
 * new Plant AHU system. On the event thread, it reads the label and value of each property row
 * from the table model, then closes the dialog. Finally, it checks the Setup and Notify Type
 * values on the test thread. Reading the model rather than the view makes column order and row
 * sorting irrelevant.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDetailsContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The details of the sensor hardware of a system made with File > New read its setup and its
 * notify type from their own enum sets.
 */
class HardwareDetailsJobTest {

	@Test
	@Timeout(90)
	void hardwareDetailsReadTheirSetupAndNotifyType() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		SystemNode hardware = StartedApplication.node("Discharge Air Temperature").getChildHardwareNode();
		// The display call runs through TestWindows.later, so the test thread is free to search
		// for the dialog while the call has not yet returned; its future goes to waitFor.
		CompletableFuture<Void> shown = TestWindows.later(() -> DialogUtils.displayDetailsDialogView(hardware, hardware.getParentItemId()));
		DialogDetailsContainer dialog = TestWindows.waitFor(DialogDetailsContainer.class, d -> true, shown);
		Map<String, String> values = new HashMap<>();
		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(dialog, JTable.class);
			for (int row = 0; row < table.getRowCount(); row++) {
				// Only rows whose label cell holds a PropertyText are collected. Other rows are
				// skipped. The value cell of a collected row is cast to DataType, so any other
				// type there throws ClassCastException.
				if (table.getModel().getValueAt(row, 1) instanceof PropertyText) {
					// Labels are trimmed so they match the plain keys looked up below. If a label
					// repeats, the later row wins.
					values.put(((PropertyText) table.getModel().getValueAt(row, 1)).getText().trim(),
							((DataType) table.getModel().getValueAt(row, 2)).getData());
				}
			}
			// Runs in the same event-thread task as the table scan, so every value is read before
			// the dialog is torn down.
			dialog.prepareForHide();
			dialog.dispose();
		});
		// A label absent from the table yields null here and fails the assertion.
		assertEquals("Voltage 0-10 VDC", values.get("Setup"));
		assertEquals("Alarm", values.get("Notify Type"));
	}
}
