package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.requestManagement.com.BridgeRequests;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Air-flow balancing: the command buttons of a balancer's detail view in commissioning test mode
 * send their commands to the balancer (SEND_COMMAND).
 */
class AirFlowBalancingTest {

	private static final String BALANCER = "0123456789abcdef0123456789abcd01";
	private static BridgeRequests requests;
	private static TitledEditModePanel panel;
	private static BalancerButtonUtils balancer;

	@BeforeAll
	static void openBalancerView() throws Exception {
		StartedApplication.registerSession().setId("session-1");
		CCTContext.getContext().setMode(Mode.COMMISSIONING);
		CCTContext.getContext().setTestMode(true);
		// The system's type node: a single-duct box.
		SystemNode type = new SystemNode(631, 631, 1, new GUIDIdentifier(BALANCER), "Balancer", "", false, false,
				false, false, false, false, false, false, 0, false, 0, 0, null);
		type.setStandardNameEnumMemberId(BalancerButtonUtils.SD);
		SystemNodeCollection.getInstance().getDataByItemId().put(type.getItemId(), type);
		requests = BridgeRequests.record();
		SwingUtilities.invokeAndWait(() -> {
			panel = new TitledEditModePanel();
			balancer = new BalancerButtonUtils(null, panel, new DefaultIdentifier(BALANCER));
		});
	}

	@Test
	@Timeout(60)
	void flowOverrideSendsTheChosenOverride() throws Exception {
		requests.clear();
		// What the detail view does when the balancer's command-enable attribute is not false.
		SwingUtilities.invokeAndWait(() -> balancer.setCommandButtonsState(true));
		JButton override = button("menu.flowoverride");
		assertTrue(override.isEnabled());
		String choice = ResourceManager.getInstance().getString("BalancerPanel.supplyductmax");

		JDialog dialog = open(override, "BalancerPanel.flowoverride");
		SwingUtilities.invokeAndWait(() -> {
			find(dialog.getContentPane(), JComboBox.class, c -> true).setSelectedItem(choice);
			dialog.getRootPane().getDefaultButton().doClick();
		});
		waitUntilClosed(dialog);

		List<Element> sent = requests.named("SendCommand");
		assertEquals(1, sent.size());
		Element request = sent.get(0);
		assertEquals(BALANCER, request.getAttribute("Ref"));
		Element command = (Element) request.getElementsByTagName("command").item(0);
		assertEquals(BalancerButtonUtils.testUserId, command.getAttribute("userId"));
		assertEquals("session-1", parameter(command, BalancerButtonUtils.sessionParameter));
		// the supply duct maximum override
		assertEquals(BalancerButtonUtils.BAL_OVR_FLOW_1_MAX, parameter(command, BalancerButtonUtils.valueParameter));
	}

	/** Auto-calibration sends its command and leaves the override buttons disabled. */
	@Test
	@Timeout(60)
	void autoCalibrationDisablesTheOverrides() throws Exception {
		requests.clear();
		SwingUtilities.invokeAndWait(() -> balancer.setCommandButtonsState(true));
		JDialog dialog = open(button("menu.autoCal"), "BalancerPanel.accommand");
		SwingUtilities.invokeAndWait(() -> dialog.getRootPane().getDefaultButton().doClick());
		waitUntilClosed(dialog);

		assertEquals(1, requests.named("SendCommand").size());
		Element command = (Element) requests.named("SendCommand").get(0).getElementsByTagName("command").item(0);
		assertEquals(BalancerButtonUtils.autoCalUserId, command.getAttribute("userId"));
		assertFalse(button("menu.flowoverride").isEnabled());
		assertFalse(button("menu.flowrestore").isEnabled());
	}

	private static JButton button(String key) {
		String label = ResourceManager.getInstance().getString(key);
		JButton button = find(panel, JButton.class, b -> label.equals(b.getText()));
		assertTrue(button != null, "no button " + label);
		return button;
	}

	private static JDialog open(JButton button, String titleKey) throws Exception {
		String title = ResourceManager.getInstance().getString(titleKey);
		return waitFor(JDialog.class, d -> title.equals(d.getTitle()), later(button::doClick));
	}

	/** The value sent for the command parameter of the name. */
	private static String parameter(Element command, String name) {
		NodeList parameters = command.getElementsByTagName("parameter");
		for (int i = 0; i < parameters.getLength(); i++) {
			Element parameter = (Element) parameters.item(i);
			if (name.equals(parameter.getAttribute("name"))) {
				return parameter.getElementsByTagName("data").item(0).getTextContent();
			}
		}
		return null;
	}
}
