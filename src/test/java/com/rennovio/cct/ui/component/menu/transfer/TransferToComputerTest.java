/*
 * Runs the upload wizard to its end, then checks the written file, the name of the opened system
 * and a property held by the data access engine. The wizard's dialogs are answered only after its
 * window has closed.
 */
package com.rennovio.cct.ui.component.menu.transfer;

import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.context.CCTContext;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * Transfer > Transfer to Computer behind the licence check: the wizard connects, discovers the
 * controllers of the trunk, shows the first one's information, uploads its application into the
 * upload file and the program opens that file as its system.
 */
class TransferToComputerTest {

	@Test
	@Timeout(120)
	void theControllersApplicationIsWrittenToTheUploadFileAndOpened() throws Exception {
		StartedApplication.start();
		NetworkWizard upload = NetworkWizard.open(() -> new TransferUploadAction().actionPerformed(null));
		// Three controllers are expected; column 1 of row 0 holds the name of the first one.
		JTable devices = upload.discover(3);
		assertEquals("AHU-1", devices.getValueAt(0, 1));
		upload.press("menu.next");
		// Finish is pressed only once it is enabled, which waits for the information step to
		// complete.
		await(() -> upload.enabled("menu.finish"));
		upload.press("menu.finish");
		// the upload ends, the wizard closes and the file opens (the question on the release's
		// licence is answered Yes)
		waitUntilClosed(upload.wizard);
		upload.action.answering(DialogOption.YES, DialogOption.OK);

		// The file name is appended with a backslash, so this path only resolves as intended on
		// Windows.
		Path file = Paths.get(System.getProperty("application.upload.file.path") + "\\upload.caf").toAbsolutePath();
		String written = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
		assertTrue(written.contains("Air handler of the first floor"), written);
		// The opened system takes its name from the file name without the ".caf" suffix.
		assertEquals(file.getFileName().toString().replace(".caf", ""), CCTContext.getContext().getSystem().getName());
		assertEquals("AHU-1", DataAccessEngine.property("8-1", 77));
	}
}
