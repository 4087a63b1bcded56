package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.press;
import static com.rennovio.cct.ui.TestWindows.showsText;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.requestManagement.com.BridgeRequests;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.component.dialogs.OptionDialog;
import com.rennovio.cct.ui.component.menu.tools.TransferActionType;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.connection.ConnectionState;
import com.rennovio.cct.ui.connection.ConnectionType;
import com.rennovio.cct.ui.connection.DefaultConnection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.w3c.dom.Element;

/**
 * Transfer from device through the load wizard: leaving the type page connects to the field bus
 * (CONNECT with the chosen connection, then GET_CONNECTION_STATUS until the engine settles). The
 * engine stand-in has no field bus behind it, so the connection ends disconnected and the user is
 * told; no device can be chosen.
 */
class TransferWizardTest {

	@Test
	@Timeout(90)
	void leavingTheTypePageConnectsToTheFieldBus() throws Exception {
		StartedApplication.session();
		// The poll interval of the connection status (ApplicationConfiguration.properties).
		System.setProperty("Java.Connection.RefreshRate", "200");
		CCTContext.getContext().setConnectionInfo(new DefaultConnection(ConnectionType.MSTP_IP));
		BridgeRequests requests = BridgeRequests.record();

		// What the Transfer menu's upload action opens (after saving the open system).
		String name = ResourceManager.getInstance().getString(TransferActionType.TRANSFER_TO_COMPUTER.getNameResourceKey());
		later(() -> new CCTWizardFactory().createLoadWizard(new LoadWizard(0, name)).setVisible(true));
		DefaultFrameWizardContainer wizard = waitFor(DefaultFrameWizardContainer.class, w -> true, null);
		press(wizard, ResourceManager.getInstance().getString("menu.next"));

		String notConnected = ResourceManager.getInstance().getString("deviceSelectionPage.connection.error");
		OptionDialog error = waitFor(OptionDialog.class, d -> showsText(d, notConnected), null);
		List<Element> connect = requests.named("Connect");
		assertEquals(1, connect.size());
		assertEquals(CCTContext.getContext().getConnection().getType().getValue(), parameter(connect.get(0), "1"));
		assertEquals(1, requests.named("GetConnectionStatus").size());

		// (the connection is locked while its state change shows the dialog)
		press(error, ResourceManager.getInstance().getString("menu.ok"));
		waitUntilClosed(error);
		assertEquals(ConnectionState.DISCONNECTED, CCTContext.getContext().getConnection().getState());
		String next = ResourceManager.getInstance().getString("menu.next");
		assertFalse(find(wizard, AbstractButton.class, b -> next.equals(b.getText())).isEnabled());
		String cancel = ResourceManager.getInstance().getString("menu.cancel");
		assertTrue(find(wizard, AbstractButton.class, b -> cancel.equals(b.getText())).isEnabled());
	}

	/** The value sent for the command parameter of the id. */
	private static String parameter(Element request, String id) {
		org.w3c.dom.NodeList parameters = request.getElementsByTagName("parameter");
		for (int i = 0; i < parameters.getLength(); i++) {
			Element parameter = (Element) parameters.item(i);
			if (id.equals(parameter.getAttribute("id"))) {
				return parameter.getTextContent().trim();
			}
		}
		return null;
	}
}
