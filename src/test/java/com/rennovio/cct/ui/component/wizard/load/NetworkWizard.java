package com.rennovio.cct.ui.component.wizard.load;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.TestWindows.ThrowingRunnable;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.DefaultFrameWizardContainer;

import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JTable;

/**
 * For tests of the jobs that reach the field controllers through a wizard: the menu action runs
 * on a thread of its own (its wizard is modal), leaving the first page and the discovery of the
 * trunk's controllers on the device page.
 */
public final class NetworkWizard {

	/** The running action (answer the dialogs it shows after its wizard with it). */
	public final AnsweredDialogs<Void> action;
	public final DefaultFrameWizardContainer wizard;

	private NetworkWizard(ThrowingRunnable menuAction) throws Exception {
		action = AnsweredDialogs.run(() -> {
			onEdt(menuAction);
			return null;
		});
		wizard = waitFor(DefaultFrameWizardContainer.class, w -> true, null);
	}

	/** Runs the menu action and waits for its wizard. */
	public static NetworkWizard open(ThrowingRunnable menuAction) throws Exception {
		return new NetworkWizard(menuAction);
	}

	/** Leaves the connection page and waits until discovery has found the controllers; gives their table. */
	public JTable discover(int controllers) throws Exception {
		press("menu.next");
		JTable devices = find(wizard, JTable.class, t -> t.getModel() instanceof DeviceSelectionTableModel);
		await(() -> devices.getRowCount() == controllers && enabled("menu.next"));
		return devices;
	}

	/** Clicks the wizard's button with the resource's label, without waiting (it may show a modal dialog). */
	public void press(String key) throws Exception {
		TestWindows.press(wizard, ResourceManager.getInstance().getString(key));
	}

	public boolean enabled(String key) {
		String label = ResourceManager.getInstance().getString(key);
		AbstractButton button = find(wizard, AbstractButton.class, b -> label.equals(b.getText()));
		return button != null && button.isEnabled();
	}

	/** Waits up to 30 s for the condition. */
	public static void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean(), "waited 30 s in vain");
	}
}
