/*
 * Uploads a controller's application through the network wizard, then opens Hardware definition in
 * full mode and reads its Network Setting table. The NetworkWizard handle holds both the wizard
 * window and the upload action, so the answers given through upload.action are for the prompts
 * that action raises after the wizard closes. Reads and clicks on Swing components run inside
 * onEdt, so the table is read on the event thread.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.transfer.TransferUploadAction;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.concurrent.CompletableFuture;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Hardware definition of a controller's application uploaded with Transfer > Transfer to Computer
 * (behind the licence check): Network Setting lists the net sensor on VAV-2's sensor-actuator bus,
 * which names its model by its model name, as a net sensor at its address.
 */
class UploadedNetworkSettingTest {

	/**
	 * Index of the Network Setting tab in the dialog's tabbed pane; a different index would show a
	 * different three-column table or none.
	 */
	private static final int NETWORK_SETTINGS_TAB = 2;

	@Test
	@Timeout(120)
	void networkSettingListsTheUploadedNetSensor() throws Exception {
		StartedApplication.start();
		NetworkWizard upload = NetworkWizard.open(() -> new TransferUploadAction().actionPerformed(null));
		// Row 1, the second row, of the table discover returns must name VAV-2 in column 1 before
		// the upload goes on.
		JTable devices = upload.discover(3);
		TestWindows.onEdt(() -> devices.setRowSelectionInterval(1, 1));
		assertEquals("VAV-2", devices.getValueAt(1, 1));
		upload.press("menu.next");
		// Finish is polled with await rather than pressed at once, because it becomes enabled only
		// after the next page has done its work.
		await(() -> upload.enabled("menu.finish"));
		upload.press("menu.finish");
		waitUntilClosed(upload.wizard);
		// The answers are used in order, YES and then OK, for the dialogs the upload action shows
		// once the wizard is closed.
		upload.action.answering(DialogOption.YES, DialogOption.OK);

		CompletableFuture<Void> shown = TestWindows.later(() -> {
			DefineHardwareDialog opened = new DefineHardwareDialog(DefineHardwareDialog.FULL_MODE);
			opened.prepareForShow();
			opened.setVisible(true);
		});
		DefineHardwareDialog dialog = TestWindows.waitFor(DefineHardwareDialog.class, shown);
		TestWindows.onEdt(() -> {
			TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(NETWORK_SETTINGS_TAB);
			// The bus table is the only showing table with three columns; the isShowing check
			// skips tables on tabs that are not selected.
			JTable bus = TestWindows.find(dialog, JTable.class, t -> t.getColumnCount() == 3 && t.isShowing());
			assertEquals(1, bus.getRowCount());
			// The three cells are joined with single spaces, so the one row must read ZN-T Sensor,
			// 199 and NetSensor in that order.
			assertEquals("ZN-T Sensor 199 NetSensor", bus.getValueAt(0, 0) + " " + bus.getValueAt(0, 1) + " " + bus.getValueAt(0, 2));
			TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick();
		});
		TestWindows.await(shown);
	}
}
