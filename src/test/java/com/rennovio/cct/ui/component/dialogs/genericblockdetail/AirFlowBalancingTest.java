/*
 * Opens a CAF file with VAV-2, commissions it, switches on test mode and then works the balancer's
 * details dialog. Each command button opens a dialog that is found by its title; the test presses
 * that dialog's default button, waits for it to close and reads a balancer property back in
 * commissioning mode. Button labels and dialog titles are resolved through ResourceManager, so
 * they match the locale in use. The steps build on each other: the first command waits until Flow
 * override is enabled, and auto-calibration comes last because it leaves the override buttons
 * disabled.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.later;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static com.rennovio.cct.ui.component.wizard.load.NetworkWizard.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.DialogUtils;
import com.rennovio.cct.ui.component.blockPanel.SystemNodeTableCellRenderer;
import com.rennovio.cct.ui.component.blockPanel.action.ViewLogicAction;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.controlbarpanel.ControlBarPanel;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.util.Optional;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Air-flow balancing: commissioning VAV-2 with its application in test mode, the balancer answers
 * its main output (the total flow), which its line in the tree shows once the logic of its activity
 * is in view (the live value of the element of that output), the detail view of its balancer
 * enables the command buttons as the balancer's command-enable attribute (3886)
 * tells, and their commands change the balancer: a flow override and its restore, and the gain of
 * a duct from the flow measured on it; auto-calibration is answered and leaves the override
 * buttons disabled.
 */
class AirFlowBalancingTest {

	@Test
	@Timeout(120)
	void theBalancersCommandsChangeTheBalancer() throws Exception {
		StartedApplication.start();
		StartedApplication.openFile(StartedApplication.writeCaf("site.caf", "VAV-2"));
		NetworkWizard.commission(1);
		// test mode, as the control bar's box starts it
		onEdt(() -> find(find(CCTApplication.getFrame(), ControlBarPanel.class), JCheckBox.class).doClick());
		SystemNode balancer = StartedApplication.node("VAV Balancer");
		// ViewLogicAction is handed the Airflow Control node so its logic is in view; only then
		// does the balancer's tree line carry the live output value.
		later(() -> new ViewLogicAction(() -> Optional.of(StartedApplication.node("Airflow Control"))).actionPerformed(null));
		// Polls the second string of the balancer's rendered tree line until it reads the 600.00
		// flow; the same 600 is checked as property 8000 below.
		await(() -> "Output 1 = 600.00 no units".equals(new SystemNodeTableCellRenderer().getStrings(balancer, null)[1].trim()));
		// The details dialog is told apart from other dialogs by containing a TitledEditModePanel;
		// the parent node's item id is passed along with the balancer.
		JDialog details = waitFor(JDialog.class, d -> find(d, TitledEditModePanel.class) != null,
				later(() -> DialogUtils.displayDetailsDialogView(balancer, ((SystemNode) balancer.getParent()).getItemId())));
		// Flow override is polled until enabled before any command is tried.
		await(() -> button(details, "menu.flowoverride").isEnabled());
		assertEquals(600f, read(balancer, 8000).getFloatVal().getValue());

		// the dual-duct balancer's cold duct maximum, then the restore
		JDialog override = open(details, "menu.flowoverride", "BalancerPanel.flowoverride");
		onEdt(() -> {
			// The override dialog's only combo box gets the cold duct maximum text, after which
			// property 3884 must hold BAL_OVR_FLOW_1_MAX.
			find(override.getContentPane(), JComboBox.class, c -> true).setSelectedItem(text("BalancerPanel.coldductmax"));
			override.getRootPane().getDefaultButton().doClick();
		});
		waitUntilClosed(override);
		assertEquals(BalancerButtonUtils.BAL_OVR_FLOW_1_MAX, read(balancer, 3884).getEnum().getContent());
		// Restore must bring property 3884 back to BAL_OVR_NORMAL.
		JDialog restore = open(details, "menu.flowrestore", "BalancerPanel.flowrestore");
		onEdt(() -> restore.getRootPane().getDefaultButton().doClick());
		waitUntilClosed(restore);
		assertEquals(BalancerButtonUtils.BAL_OVR_NORMAL, read(balancer, 3884).getEnum().getContent());

		// the cold duct's gain from the flow measured on it: the balancer then reads that flow
		JDialog gain = open(details, "menu.calkfactor", "BalancerPanel.kfactorcommand");
		onEdt(() -> {
			// Entering 400 as the measured flow must make property 7000 read 400 once the dialog
			// closes.
			find(gain.getContentPane(), JTextField.class, f -> true).setText("400");
			gain.getRootPane().getDefaultButton().doClick();
		});
		waitUntilClosed(gain);
		assertEquals(400f, read(balancer, 7000).getFloatVal().getValue());

		// a command the balancer answers without an error closes its dialog
		JDialog autoCalibration = open(details, "menu.autoCal", "BalancerPanel.accommand");
		onEdt(() -> autoCalibration.getRootPane().getDefaultButton().doClick());
		waitUntilClosed(autoCalibration);
		// Both override buttons must be disabled once the auto-calibration dialog has closed.
		assertFalse(button(details, "menu.flowoverride").isEnabled());
		assertFalse(button(details, "menu.flowrestore").isEnabled());
	}

	/**
	 * Every check reads through this one path: the property of the balancer's identifier in
	 * commissioning mode.
	 */
	private static Data read(SystemNode balancer, int property) {
		return ServiceUtil.readPropertyValue(Mode.COMMISSIONING, balancer.getIdentifier(), property);
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}

	/**
	 * Matches a button whose text equals the key's resource text, and fails the test naming that
	 * text instead of returning null.
	 */
	private static JButton button(JDialog details, String key) {
		JButton button = find(details, JButton.class, b -> text(key).equals(b.getText()));
		assertTrue(button != null, "no button " + text(key));
		return button;
	}

	private static JDialog open(JDialog details, String buttonKey, String titleKey) throws Exception {
		// The click goes through later, so the dialog it opens can be waited for by its title
		// while the click is still running.
		return waitFor(JDialog.class, d -> text(titleKey).equals(d.getTitle()), later(button(details, buttonKey)::doClick));
	}
}
