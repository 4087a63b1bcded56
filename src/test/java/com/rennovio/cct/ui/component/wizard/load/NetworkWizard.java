/*
 * Gives tests one handle on a wizard opened by a menu action. The action runs on a thread of its
 * own so its modal wizard does not block the test, and the container found is kept. Buttons are
 * found by their resource label among showing components and clicked without waiting. await polls
 * conditions on the event thread. discover and discoverOnTrunk wait for a table with exactly the
 * given row count. commission strings these steps together for Commission.
 */
package com.rennovio.cct.ui.component.wizard.load;

import static com.rennovio.cct.ui.TestWindows.find;
import static com.rennovio.cct.ui.TestWindows.onEdt;
import static com.rennovio.cct.ui.TestWindows.waitFor;
import static com.rennovio.cct.ui.TestWindows.waitUntilClosed;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.TestWindows.ThrowingRunnable;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.mode.CommissionCommand;
import com.rennovio.cct.ui.component.wizard.bulk.ControllerTableModel;
import com.rennovio.cct.ui.component.wizard.load.controllerinfowizard.ControllersInfoTableModel;
import com.rennovio.cct.ui.context.CCTContext;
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
	/**
	 * The first DefaultFrameWizardContainer that appears after the action starts. Every lookup in
	 * this class searches under it.
	 */
	public final DefaultFrameWizardContainer wizard;

	/**
	 * onEdt blocks until the menu action returns, which for a modal wizard is only when it closes.
	 * Running it inside AnsweredDialogs.run keeps that wait off the test thread.
	 */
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

	/**
	 * Commission (tool bar) with the application of the controller in the row among the three the
	 * trunk's discovery finds: the application is uploaded and opened (the release's licence
	 * question answered Yes).
	 */
	public static void commission(int row) throws Exception {
		// The Commission button is found in the main frame by its command class. The application
		// controller option is then picked before discovery of three controllers.
		NetworkWizard commission = open(() -> TestWindows.buttonFor(CCTApplication.getFrame(), CommissionCommand.class).doClick());
		commission.press("common.applicationcontroller");
		JTable devices = commission.discover(3);
		onEdt(() -> devices.setRowSelectionInterval(row, row));
		commission.press("menu.next");
		commission.press("menu.finish");
		waitUntilClosed(commission.wizard);
		// After the wizard closes, the dialogs the action shows are answered in order, first YES,
		// then OK.
		commission.action.answering(DialogOption.YES, DialogOption.OK);
	}

	/** Leaves the connection page and waits until discovery has found the controllers; gives their table. */
	public JTable discover(int controllers) throws Exception {
		// Waits for exactly the given count and for Next to be enabled. If discovery finds more
		// rows, the wait ends in the 30-second failure.
		press("menu.next");
		await(() -> devices() != null && devices().getRowCount() == controllers && enabled("menu.next"));
		return devices();
	}

	/**
	 * For the trunk utilities: leaves the connection page, starts the page's discovery once connected
	 * and waits until the controllers' table (a ControllerTableModel) has the rows; gives the table.
	 */
	public JTable discoverOnTrunk(int controllers) throws Exception {
		press("menu.next");
		// Discovery is pressed only once the context reports a connection.
		await(() -> CCTContext.getContext().isConnected());
		press("common.discovery");
		await(() -> trunk() != null && trunk().getRowCount() == controllers);
		return trunk();
	}

	private JTable trunk() {
		// Only a showing table counts, so tables of pages not on screen are ignored.
		return find(wizard, JTable.class, t -> t.getModel() instanceof ControllerTableModel && t.isShowing());
	}

	/** For Controller Information: waits until its table of the chosen controllers has the rows; gives the table. */
	public JTable controllerDetails(int controllers) throws Exception {
		// Polls because the details table is filled after the page is shown.
		await(() -> details() != null && details().getRowCount() == controllers);
		return details();
	}

	private JTable details() {
		return find(wizard, JTable.class, t -> t.getModel() instanceof ControllersInfoTableModel);
	}

	/** The text of the row's cell in the column that the resource names ("" for none). */
	public static String text(JTable table, int row, String columnKey) {
		// The column is matched by its header text from the resource. Missing columns fail the
		// test, and an empty cell gives "".
		String column = ResourceManager.getInstance().getString(columnKey);
		for (int c = 0; c < table.getColumnCount(); c++) {
			if (column.equals(table.getColumnName(c))) {
				Object value = table.getValueAt(row, c);
				return (value == null) ? "" : value.toString();
			}
		}
		throw new AssertionError("no column " + column);
	}

	private JTable devices() {
		// Only the showing device table of the connection wizard's page counts.
		return find(wizard, JTable.class, t -> t.getModel() instanceof DeviceSelectionTableModel && t.isShowing());
	}

	/**
	 * Clicks the wizard's showing button with the resource's label once it is enabled, without
	 * waiting for the click's handling (it may show a modal dialog).
	 */
	public void press(String key) throws Exception {
		// Waits up to 30 s for the button to be enabled. The click is queued through later, so a
		// modal dialog it opens does not block this thread.
		await(() -> enabled(key));
		AbstractButton button = button(key);
		TestWindows.later(button::doClick);
	}

	public boolean enabled(String key) {
		// Gives false while no showing button has the label.
		AbstractButton button = button(key);
		return button != null && button.isEnabled();
	}

	private AbstractButton button(String key) {
		String label = ResourceManager.getInstance().getString(key);
		// The label must equal the resource text exactly. If several showing buttons match, find
		// picks one.
		return find(wizard, AbstractButton.class, b -> label.equals(b.getText()) && b.isShowing());
	}

	/** Waits up to 30 s for the condition, which is tested on the event thread (it reads the windows). */
	public static void await(BooleanSupplier condition) throws Exception {
		// Each check is followed by a 50 ms sleep, and 600 rounds of 50 ms make 30 000 ms. The
		// condition is tested once more for the assertion.
		for (int i = 0; i < 600 && !holds(condition); i++) {
			Thread.sleep(50);
		}
		assertTrue(holds(condition), "waited 30 s in vain");
	}

	private static boolean holds(BooleanSupplier condition) throws Exception {
		// A one-element array carries the result out of the lambda run on the event thread.
		boolean[] met = new boolean[1];
		TestWindows.onEdt(() -> met[0] = condition.getAsBoolean());
		return met[0];
	}
}
