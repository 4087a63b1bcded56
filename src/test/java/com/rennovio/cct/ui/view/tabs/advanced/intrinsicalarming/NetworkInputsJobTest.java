/*
 * Tests a network input inserted into a new system. After the insert, the test selects the
 * intrinsic alarming folder and its first tab, and waits until the "Input Float" row appears. It
 * then reads that row's cell for attribute 72 and expects the data "Alarm". `row` finds the row by
 * its column-0 name.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanel;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanels;

import java.awt.Component;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A network input inserted into a system made with File > New (the Network inputs folder's
 * palette): it sits right under the control sequence, exposed, so intrinsic alarming's network
 * inputs and outputs tab lists it, its notify type read from its own enum set.
 */
class NetworkInputsJobTest {

	@Test
	@Timeout(120)
	void networkInputIsListed() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.insert(SystemNodeCollection.getInstance().getNetworkInputsNode(), "Input Float");

		AdvancedPanel panel = AdvancedPanels.panel();
		AdvancedPanels.select(panel, node -> node.isFolderType(SystemNodeFolder.INTRINSIC_ALARMING));
		// Tab index 0 is the network inputs and outputs tab, the one expected to list the new
		// input.
		TestWindows.onEdt(() -> TestWindows.find(panel, IntrinsicAlarmingTabbedPane.class).setSelectedIndex(0));
		NetworkWizard.await(() -> {
			IntrinsicAlarmingPanel alarming = TestWindows.find(panel, IntrinsicAlarmingPanel.class, Component::isShowing);
			return alarming != null && row(alarming.getTable(), "Input Float") >= 0;
		});
		TestWindows.onEdt(() -> {
			IntrinsicAlarmingPanel alarming = TestWindows.find(panel, IntrinsicAlarmingPanel.class, Component::isShowing);
			JTable table = alarming.getTable();
			// The model column index from getColumnIndex is converted to a view index before
			// getValueAt, which takes view coordinates.
			Object notifyType = table.getValueAt(row(table, "Input Float"), table.convertColumnIndexToView(alarming.getColumnIndex(72)));
			assertEquals("Alarm", ((DataType) notifyType).getData());
		});
	}

	/**
	 * Returns the first exact match in column 0, or -1 when there is none, which keeps the wait
	 * polling.
	 */
	private static int row(JTable table, String name) {
		for (int row = 0; row < table.getRowCount(); row++) {
			if (name.equals(String.valueOf(table.getValueAt(row, 0)))) {
				return row;
			}
		}
		return -1;
	}
}
