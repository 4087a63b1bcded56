/*
 * Marks a written system file with one extra boolean property, opens it, runs the controller
 * download action and checks the one message it shows. The answer helper presses OK and returns
 * the message text for comparison.
 */
package com.rennovio.cct.ui.component.menu.tools;

import static com.rennovio.cct.ui.TestWindows.answer;
import static com.rennovio.cct.ui.TestWindows.later;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Transfer Attributes to Controllers (Tools > Trunk Utilities) of a mapped system: the licence
 * stand-in licenses no controller, so the job stops at the message that names the system's
 * unlicensed controller.
 */
class TransferAttributesToControllersTest {

	@Test
	@Timeout(60)
	void theUnlicensedControllerStopsTheJob() throws Exception {
		StartedApplication.start();
		Path caf = StartedApplication.writeCaf("mapped.caf", "AHU-1");
		// The property is spliced in before the final closing tags; if the file does not end with
		// exactly that text, replace leaves it unchanged.
		Files.write(caf, new String(Files.readAllBytes(caf), StandardCharsets.UTF_8)
				.replace("</property></object></objects>", "</property>" + StartedApplication.cafProperty(3912, "boolean", "true")
						+ "</object></objects>").getBytes(StandardCharsets.UTF_8));
		StartedApplication.openFile(caf);

		String message = answer(DialogOption.OK, later(() -> new DownloadControllerAction().actionPerformed(null)));

		// the model's line ends as the job ends each name it lists
		assertEquals(String.format("%s%n%n%s", ResourceManager.getInstance().getString(
				"transferwizard.transferMsgLabel.unlicensedPackageLabel"), "FC-200\r\n"), message);
	}
}
