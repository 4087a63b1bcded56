package com.rennovio.cct.ui.view.tabs.controlview;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.blockPanel.action.ModifySignalAction;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Modify signal on a sensor of an opened system (behind the licence check): the library's zone
 * temperature on the FC-200's analog input hardware may take the analog or the binary input signal
 * the controller's ports take; choosing the binary one gives the sensor binary input hardware.
 */
@Timeout(90)
class ModifySignalJobTest {

	@Test
	void listsTheSignalsAndUpdatesOne() throws Exception {
		StartedApplication.start();
		String caf = "<objects>" + cafObject("8-1", 8, 1001, cafProperty(70, "string", "FC-200") + cafProperty(77, "string", "FC-1001")
				+ cafProperty(4128, "unsignedByte", "70") + cafProperty(4129, "unsignedByte", "65"))
				+ cafObject("8-1/575_1", 575, 1, cafProperty(3671, "string", "18.0") + cafProperty(77, "string", "AHU-1"))
				// The library's zone temperature (standard name 106 of set 433), on the sensor's default signal.
				+ cafObject("8-1/575_1/556_1", 556, 1, cafProperty(77, "string", "ZN-T")
						+ "<property id=\"3670\"><data><enum set=\"433\">106</enum></data></property>")
				+ cafObject("8-1/575_1/556_1/240_1", 240, 1, cafProperty(77, "string", "ZN-T Analog Input")) + "</objects>";
		Path file = Files.createTempDirectory("signal").resolve("plant.caf");
		Files.write(file, caf.getBytes(StandardCharsets.UTF_8));
		StartedApplication.openFile(file);
		SystemNode sensor = SystemNodeCollection.getInstance().findNode(node -> "ZN-T".equals(node.getLabel()));

		ModifySignalAction action = new ModifySignalAction(() -> Optional.of(sensor));
		CompletableFuture<Void> modifying = TestWindows.later(() -> action.actionPerformed(new ActionEvent(sensor, 0, "modify")));
		ModifySignalDialog dialog = TestWindows.waitFor(ModifySignalDialog.class, modifying);
		TestWindows.onEdt(() -> {
			JTable signals = TestWindows.find(dialog, JTable.class);
			List<Object> names = new ArrayList<Object>();
			for (int row = 0; row < signals.getRowCount(); row++) {
				names.add(signals.getValueAt(row, 0));
			}
			assertEquals(2, names.size());
			// The database's signals 1 and 3, as the signal enum set names them.
			assertTrue(names.contains("Analog Input") && names.contains("Binary Input"), names.toString());
			for (int row = 0; row < signals.getRowCount(); row++) {
				if ("Binary Input".equals(signals.getValueAt(row, 0))) {
					signals.setRowSelectionInterval(row, row);
				}
			}
			TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.update")).doClick();
		});
		TestWindows.await(modifying);

		SystemNode updated = SystemNodeCollection.getInstance().findNode(node -> "ZN-T".equals(node.getLabel()));
		assertEquals(242, updated.getChildHardwareNode().getClassId());
	}
}
