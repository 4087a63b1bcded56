package com.rennovio.cct.ui.component.wizard.bulk.downloadmultiplewizard;

import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.menu.tools.DownloadMultipleAction;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerTableModel;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Trunk Utilities > Transfer to Multiple Controllers: the trunk's controllers are found;
 * those that answer are marked unlicensed (the licence stand-in licenses no controller), and the one
 * that no longer answers gets the program's connection error.
 */
class TransferToMultipleControllersTest {

	@Test
	@Timeout(120)
	void theControllersAreUnlicensedAndTheSilentOneFailsToConnect() throws Exception {
		StartedApplication.start();
		NetworkWizard transfer = NetworkWizard.open(() -> new DownloadMultipleAction().actionPerformed(null));
		JTable controllers = transfer.discoverOnTrunk(3);
		ControllerTableModel model = (ControllerTableModel) controllers.getModel();
		// the controllers' information is read after discovery
		String failed = ResourceManager.getInstance().getString("deviceSelectionPage.connection.error");
		await(() -> failed.equals(model.getStatus(model.getMacAddressIndex("6"))));
		String unlicensed = ResourceManager.getInstance().getString("common.unlicensed");
		assertEquals(unlicensed, model.getStatus(model.getMacAddressIndex("4")));
		assertEquals(unlicensed, model.getStatus(model.getMacAddressIndex("5")));
		// a fault row added to the shown table is announced to it
		int[] inserted = { -1 };
		onEdt(() -> {
			model.addTableModelListener(e -> inserted[0] = (e.getType() == TableModelEvent.INSERT) ? e.getFirstRow() : inserted[0]);
			model.addDefaultFaultRow("RTU-9", "", "9", "9", failed);
		});
		assertEquals(model.getRowCount() - 1, inserted[0]);
	}
}
