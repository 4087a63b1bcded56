/*
 * Marks a written system file with one extra boolean property, opens it as a mapped system and
 * runs the download action. It then checks the message text and that no request sent after that
 * point names Connect.
 */
package com.rennovio.cct.ui.component.menu.transfer;

import static com.rennovio.cct.ui.TestWindows.answer;
import static com.rennovio.cct.ui.TestWindows.later;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * Transfer to Device of a mapped system: the licence stand-in licenses no controller, so the
 * transfer stops at the message that names the system's unlicensed controller, before it reaches
 * the network.
 */
class TransferToDeviceTest {

	@Test
	@Timeout(60)
	void theUnlicensedControllerStopsTheTransfer() throws Exception {
		StartedApplication.start();
		Path caf = StartedApplication.writeCaf("mapped.caf", "AHU-1");
		Files.write(caf, new String(Files.readAllBytes(caf), StandardCharsets.UTF_8)
				.replace("</property></object></objects>", "</property>" + StartedApplication.cafProperty(3912, "boolean", "true")
						+ "</object></objects>").getBytes(StandardCharsets.UTF_8));
		StartedApplication.openFile(caf);
		// The extra property must make the system mapped, or the path that checks licences would
		// not be reached.
		assertTrue(CCTContext.getContext().getSystem().isMapped());
		// Requests already received are counted, so the check below looks only at those sent
		// during the transfer.
		int sent = DataAccessEngine.received().size();

		String message = answer(DialogOption.OK, later(() -> new TransferDownloadAction().actionPerformed(null)));

		assertEquals(String.format("%s%n%n%s", ResourceManager.getInstance().getString(
				"transferwizard.transferMsgLabel.unlicensedPackageLabel"), "FC-200"), message);
		// No Connect request among the later ones shows the transfer stopped before it opened a
		// connection.
		assertTrue(DataAccessEngine.received().subList(sent, DataAccessEngine.received().size()).stream()
				.noneMatch(r -> r.contains("Name=\"Connect\"")));
	}
}
