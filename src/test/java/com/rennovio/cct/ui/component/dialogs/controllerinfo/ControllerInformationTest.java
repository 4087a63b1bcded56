package com.rennovio.cct.ui.component.dialogs.controllerinfo;

import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.showsText;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.SystemInfo;
import com.rennovio.cct.dataaccess.requestManagement.com.BridgeRequests;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.dialogs.OptionDialog;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.connection.DefaultConnection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.DefaultSystem;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.w3c.dom.Element;

/**
 * Tools ▸ Controller information in commissioning mode: the dialog asks the engine for the
 * information of the controller at the open system's address (GET_CONTROLLER_INFO); with no
 * controller answering, the user is told the read failed.
 */
class ControllerInformationTest {

	@Test
	@Timeout(90)
	void controllerInfoIsRequestedAtTheSystemsAddress() throws Exception {
		StartedApplication.session();
		CCTContext.getContext().setConnectionInfo(new DefaultConnection(ConnectionType.MSTP_IP));
		SystemInfo info = new SystemInfo();
		info.setControllerModelName("M4-CGM09090-0");
		info.setMACAddress((short) 12);
		DefaultSystem system = new DefaultSystem(true);
		system.setSystemInfo(info);
		CCTContext.getContext().setSystem(system);
		CCTContext.getContext().setMode(Mode.COMMISSIONING);
		BridgeRequests requests = BridgeRequests.record();

		// What the Tools menu's action does in commissioning mode, before it shows the dialog.
		CompletableFuture<Void> prepared = later(() -> new ControllerInfoDialog(null, true).prepareForShow());
		String failed = ResourceManager.getInstance().getString("controllerinfo.failed.error");
		OptionDialog error = waitFor(OptionDialog.class, d -> showsText(d, failed), prepared);

		List<Element> sent = requests.named("GetControllerInfo");
		assertEquals(1, sent.size());
		// the target's address, then the router's (none)
		Element parameters = (Element) sent.get(0).getElementsByTagName("Parameters").item(0);
		assertEquals("12", parameters.getElementsByTagName("*").item(0).getTextContent().trim());

		press(error, ResourceManager.getInstance().getString("menu.ok"));
		waitUntilClosed(error);
	}
}
