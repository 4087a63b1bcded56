/*
 * Drives the Modify signal action on two points of a new system whose hardware has been defined.
 * For the return fan it reads the dialog's signal names, selects the binary one, updates, and
 * checks the node's hardware and value. For the sensor it checks the no-signal message and
 * cancels. modifySignal wraps the found node in the action and runs it through TestWindows.later,
 * because the dialog it opens holds the call until it closes; waitFor finds the dialog and await
 * ends each round.
 */
package com.rennovio.cct.ui.view.tabs.controlview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.blockPanel.action.ModifySignalAction;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Modify signal on a control point of a system made with File > New (behind the licence check),
 * once Hardware definition made its controller: the library's return fan on analog output hardware
 * may take the analog or the binary output signal the controller's ports take; choosing the binary
 * one gives the point binary output hardware and a value of its type (an enum). The discharge air temperature sensor's library item
 * comes in analog input hardware only, so the dialog offers no other signal for it.
 */
@Timeout(90)
class ModifySignalJobTest {

	@Test
	void listsTheSignalsAndUpdatesOne() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.defineHardware();
		CompletableFuture<Void> modifying = modifySignal("Return Fan");
		ModifySignalDialog dialog = TestWindows.waitFor(ModifySignalDialog.class, modifying);
		TestWindows.onEdt(() -> {
			JTable signals = TestWindows.find(dialog, JTable.class);
			List<Object> names = new ArrayList<Object>();
			// Column 0 of the dialog's table holds the signal names.
			for (int row = 0; row < signals.getRowCount(); row++) {
				names.add(signals.getValueAt(row, 0));
			}
			assertEquals(2, names.size());
			// The database's signals 2 and 4, as the signal enum set names them.
			assertTrue(names.contains("Analog Output") && names.contains("Binary Output"), names.toString());
			// The loop selects the last row named Binary Output; with the two names asserted
			// above, there is only one.
			for (int row = 0; row < signals.getRowCount(); row++) {
				if ("Binary Output".equals(signals.getValueAt(row, 0))) {
					signals.setRowSelectionInterval(row, row);
				}
			}
			TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.update")).doClick();
		});
		TestWindows.await(modifying);

		// The node is looked up again after the update, so the checks see its state after the
		// dialog closed.
		SystemNode updated = SystemNodeCollection.getInstance().findNode(node -> "Return Fan".equals(node.getLabel()));
		// The hardware class id and the type of the current value both have to change with the
		// chosen signal.
		assertEquals(239, updated.getChildHardwareNode().getClassId());
		assertTrue(updated.getCurrentValue() instanceof EnumDataType, String.valueOf(updated.getCurrentValue()));

		// The sensor round repeats the same pattern: open later, wait for the dialog, answer it on
		// the event thread, then await.
		CompletableFuture<Void> sensor = modifySignal("Discharge Air Temperature");
		ModifySignalDialog sensorDialog = TestWindows.waitFor(ModifySignalDialog.class, sensor);
		TestWindows.onEdt(() -> {
			assertTrue(TestWindows.showsText(sensorDialog, ResourceManager.getInstance().getString("modifysignaldialog.nosignalmessage")));
			TestWindows.button(sensorDialog, ResourceManager.getInstance().getString("menu.cancel")).doClick();
		});
		TestWindows.await(sensor);
	}

	/** Modify signal (the point's context menu) on the point of this label, running later. */
	private static CompletableFuture<Void> modifySignal(String label) {
		SystemNode point = SystemNodeCollection.getInstance().findNode(node -> label.equals(node.getLabel()));
		// Optional.of throws if no point carries the label, and only at the moment the action asks
		// for its point.
		ModifySignalAction action = new ModifySignalAction(() -> Optional.of(point));
		// The event's source is the point itself; the id 0 and the command "modify" are fixed.
		return TestWindows.later(() -> action.actionPerformed(new ActionEvent(point, 0, "modify")));
	}
}
