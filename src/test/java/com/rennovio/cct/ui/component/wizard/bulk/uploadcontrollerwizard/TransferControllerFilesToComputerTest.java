/*
 * Opens Transfer Controller Files to Computer, discovers three controllers, selects those at MAC
 * addresses 4 and 5, chooses a temporary folder and presses Finish. Once Done is enabled, it reads
 * both written files and checks for text from each controller's application. Finally it closes the
 * wizard, opens the VAV-2 file, and checks that the flow test object sits under VAV Balancer in
 * the tree.
 */
package com.rennovio.cct.ui.component.wizard.bulk.uploadcontrollerwizard;

import static com.rennovio.cct.ui.TestWindows.choose;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.menu.tools.UploadControllerAction;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerTableModel;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Tools > Trunk Utilities > Transfer Controller Files to Computer: the application of each chosen
 * controller is uploaded into a system file of its own in the chosen folder, which File > Open
 * opens: the box flow test object of VAV-2 is in its tree, under its balancer.
 */
class TransferControllerFilesToComputerTest {

	@Test
	@Timeout(120)
	void eachChosenControllersApplicationIsWritten() throws Exception {
		StartedApplication.start();
		Path folder = Files.createTempDirectory("uploads");
		NetworkWizard upload = NetworkWizard.open(() -> new UploadControllerAction().actionPerformed(null));
		JTable controllers = upload.discoverOnTrunk(3);
		ControllerTableModel model = (ControllerTableModel) controllers.getModel();
		int ahu = model.getMacAddressIndex("4");
		int vav = model.getMacAddressIndex("5");
		// Both rows are selected in one event-thread task before the folder is chosen.
		onEdt(() -> {
			model.setSelected(true, ahu);
			model.setSelected(true, vav);
		});
		upload.press("menu.seldir");
		choose(null, folder.toFile());
		upload.press("menu.finish");
		await(() -> upload.enabled("menu.done"));

		// the program names each file after the folder, a backslash and the controller
		String ahuFile = new String(Files.readAllBytes(Paths.get(folder + "\\AHU-1_4.caf")), StandardCharsets.UTF_8);
		String vavFile = new String(Files.readAllBytes(Paths.get(folder + "\\VAV-2_5.caf")), StandardCharsets.UTF_8);
		// The file's text is passed as the failure message, so a mismatch shows what was written.
		assertTrue(ahuFile.contains("Air handler of the first floor"), ahuFile);
		assertTrue(vavFile.contains("Cold Duct Flow Test"), vavFile);

		// The wizard is closed before the file is opened, so the open happens in the main window.
		upload.press("menu.done");
		waitUntilClosed(upload.wizard);
		StartedApplication.openFile(Paths.get(folder + "\\VAV-2_5.caf"));
		// Finds the node by its displayed name and compares the displayed text of its parent.
		assertEquals("VAV Balancer", StartedApplication.node("Cold Duct Flow Test").getParent().toString());
	}
}
