/*
 * Builds one simulated system in @BeforeAll that all three tests share. A new "Plant AHU" is
 * saved, its file is edited to add an FC-210 model property and a trend object, the file is
 * reopened, and Simulate is clicked with its dialogs answered. Each test opens a command dialog,
 * either through ShowCommandsAction or through the Advanced panel's popup menu. send then picks a
 * command by user id, fills in its value if one is given, and presses Send. Effects are checked
 * through ServiceUtil property reads, the tree node's current value after a poll, and the requests
 * the stub DataAccessEngine received.
 */
package com.rennovio.cct.ui.component.menu;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.commissioning.SystemNodeCommissioningDataReader;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.blockPanel.action.ShowCommandsAction;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.commandView.CommandItem;
import com.rennovio.cct.ui.component.dialogs.commandView.CommandView;
import com.rennovio.cct.ui.component.menu.mode.SimulateCommand;
import com.rennovio.cct.ui.component.wizard.load.NetworkWizard;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanelTree;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * Object commands in simulation (behind the licence check), on a system made with File > New, its
 * controller an advanced one, with a trend: a command on its input or on the input's sensor takes
 * effect, the value read back in the simulation and taken into the tree by a poll is the one it
 * sent; the Advanced panel shows its tree in simulation, and Disable and Enable chosen on the trend
 * there are sent to the simulation and set the trend's Enable.
 */
@Timeout(60)
class SimulationCommandsJobTest {

	/**
	 * Static and run once, so the tests act on the same running simulation and on each other's
	 * commanded values.
	 */
	@BeforeAll
	static void simulate() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		// Its controller an FC-210 (which has a real-time clock), with a trend, as its file then holds them.
		Path file = NewSystems.saveAs("Plant AHU.caf");
		// The model property goes right after the first element ending ref="8-1", and the trend
		// object (classid 155) goes just before the closing objects tag; if the ref text is
		// absent, replace changes nothing and the controller keeps its model.
		Files.write(file, new String(Files.readAllBytes(file), StandardCharsets.UTF_8)
				.replace("ref=\"8-1\">", "ref=\"8-1\">" + cafProperty(70, "string", "FC-210"))
				.replace("</objects>", cafObject("8-1/575_1/155_1", 155, 1, cafProperty(77, "string", "ZN-T Trend")) + "</objects>")
				.getBytes(StandardCharsets.UTF_8));
		// Reopened so the program loads the edited file rather than the system already in memory.
		StartedApplication.openFile(file);
		// Simulate, started in the simulation dialog.
		AnsweredDialogs.run(() -> {
			// Clicks the frame's button for SimulateCommand; pressing names the buttons to press
			// in the dialogs that follow, the start button of the simulation dialog and No.
			SwingUtilities.invokeAndWait(() -> TestWindows.buttonFor(CCTApplication.getFrame(), SimulateCommand.class).doClick());
			return null;
		}).pressing(text("SimulationDlg.startSimulation"), DialogOption.NO.getName());
	}

	/** Commands on the input and on its sensor: command 2 with 26.5. */
	@Test
	void aCommandOnAnInputIsReadBackInTheSimulation() throws Exception {
		// The analog input and its sensor are commanded in turn, and each is read back through its
		// own item id.
		for (String name : new String[] { "Discharge Air Temperature Analog Input", "Discharge Air Temperature" }) {
			SystemNode input = StartedApplication.node(name);

			// Runs the action off the test thread so send can drive the modal dialog; the supplier
			// gives the node the action acts on.
			CompletableFuture<Void> commands = TestWindows.later(() -> new ShowCommandsAction(() -> Optional.of(input))
					.actionPerformed(new ActionEvent(input, 0, ShowCommandsAction.ACTION_COMMAND)));
			send(commands, "2", "26.5");

			// The node's name is the assertion message, so a failure says which of the two nodes
			// it was.
			assertEquals(26.5f, ServiceUtil.readPropertyValue(input.getItemId(), "85").getFloatVal().getValue(), name);
		}
	}

	/** Operator Override on the sensor (command 2 with 24.5): the next poll gives its node in the tree that value. */
	@Test
	void aCommandedValueReachesTheTree() throws Exception {
		SystemNode sensor = StartedApplication.node("Discharge Air Temperature");
		send(TestWindows.later(() -> new ShowCommandsAction(() -> Optional.of(sensor))
				.actionPerformed(new ActionEvent(sensor, 0, ShowCommandsAction.ACTION_COMMAND))), "2", "24.5");

		// The reader's poll must return null here, and the test then expects the sensor node's
		// current value to be the commanded 24.5.
		assertNull(new SystemNodeCommissioningDataReader().getCommissioningData(false, false));
		TestWindows.onEdt(() -> assertEquals("24.5",
				String.valueOf(StartedApplication.node("Discharge Air Temperature").getCurrentValue().getData())));
	}

	/**
	 * The Advanced tab, the trend's menu (a right click) and its Commands: Disable (12), then Enable
	 * (11), each sent, and the trend's Enable (133) reads false, then true.
	 */
	@Test
	void disableThenEnableChosenInTheAdvancedPanelSetTheTrendsEnable() throws Exception {
		String trend = StartedApplication.node("ZN-T Trend").getItemId();
		// The tab title comes from the resources, so the lookup works in any language.
		String advanced = text("Widget.ADVANCED_PANEL.name");
		// Waits until the frame holds a tabbed pane with the Advanced tab before selecting it on
		// the event thread.
		NetworkWizard.await(() -> TestWindows.find(CCTApplication.getFrame(), JTabbedPane.class, t -> t.indexOfTab(advanced) >= 0) != null);
		TestWindows.onEdt(() -> {
			JTabbedPane tabs = TestWindows.find(CCTApplication.getFrame(), JTabbedPane.class, t -> t.indexOfTab(advanced) >= 0);
			tabs.setSelectedIndex(tabs.indexOfTab(advanced));
		});
		// Disable (12) comes first and Enable (11) second, so each pass's Enable check sees the
		// state that its own command just set.
		for (String userId : new String[] { "12", "11" }) {
			TestWindows.onEdt(() -> {
				JTree tree = TestWindows.find(TestWindows.find(CCTApplication.getFrame(), AdvancedPanelTree.class), JTree.class);
				for (int row = 0; row < tree.getRowCount(); row++) {
					if ("ZN-T Trend".equals(tree.getPathForRow(row).getLastPathComponent().toString())) {
						Rectangle bounds = tree.getRowBounds(row);
						// A popup-trigger release of button 3, 5 px inside the trend row's bounds,
						// is dispatched straight to the tree to open the trend's menu.
						tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
								bounds.x + 5, bounds.y + 5, 1, true, MouseEvent.BUTTON3));
					}
				}
			});
			JMenuItem item = null;
			// Every window is searched for a showing "Commands" item; once one is found it is kept
			// and the remaining windows are skipped.
			for (Window window : Window.getWindows()) {
				item = (item != null) ? item : TestWindows.find(window, JMenuItem.class, i -> text("menu.commands").equals(i.getText()) && i.isShowing());
			}
			JMenuItem commands = item;
			// The request count is taken before sending, so only requests caused by this command
			// are searched below.
			int before = DataAccessEngine.received().size();
			send(TestWindows.later(commands::doClick), userId, null);

			// One new request must be a SendCommand in mode 3 on the trend's ref with this
			// command's user id.
			assertTrue(DataAccessEngine.received().subList(before, DataAccessEngine.received().size()).stream()
					.anyMatch(r -> r.contains("Name=\"SendCommand\"") && r.contains("Mode=\"3\"") && r.contains("Ref=\"" + trend + "\"")
							&& r.contains("userId=\"" + userId + "\"")));
			// Example: userId "12" expects false and "11" expects true.
			assertEquals("11".equals(userId), ServiceUtil.readPropertyValue(trend, "133").getBooleanVal().getValue());
		}
	}

	/** In the command dialog the action opens: the command with the user id, its value if one is given, Send. */
	private static void send(CompletableFuture<Void> action, String userId, String value) throws Exception {
		// Waits for the ModalDialog tied to the action's future; everything inside it is then done
		// on the event thread.
		ModalDialog dialog = TestWindows.waitFor(ModalDialog.class, action);
		TestWindows.onEdt(() -> {
			// The command is found by its user id, not its label, so a change of wording does not
			// break the test.
			CommandItem command = TestWindows.find(TestWindows.find(dialog, CommandView.class), CommandItem.class,
					c -> userId.equals(c.getModel().getCommand().getUserId()));
			command.getJRadioButton().doClick();
			if (value != null) {
				JTable parameters = TestWindows.find(command, JTable.class);
				// Row 1, column 2 of the parameters table is the value cell; stopCellEditing
				// commits it before Send is pressed.
				parameters.editCellAt(1, 2);
				((JTextComponent) parameters.getEditorComponent()).setText(value);
				parameters.getCellEditor().stopCellEditing();
			}
			TestWindows.find(dialog, CommandView.class).getSendButton().doClick();
		});
		// Returns only when the action completes, which happens after Send closes the dialog.
		TestWindows.await(action);
	}

	private static String text(String key) {
		return ResourceManager.getInstance().getString(key);
	}
}
