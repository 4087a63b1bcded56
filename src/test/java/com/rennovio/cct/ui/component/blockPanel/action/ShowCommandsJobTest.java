/*
 * Opens a system with one object and runs the Commands action on that object's node, then reads
 * the command view inside the modal dialog the action opens. The action runs through
 * TestWindows.later because the modal dialog would otherwise block the calling thread. The checks
 * and the dispose run on the event thread, and awaiting done afterwards confirms that the action
 * returned once the dialog closed.
 */
package com.rennovio.cct.ui.component.blockPanel.action;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;
import static com.rennovio.cct.ui.StartedApplication.writeCaf;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.dialogs.ModalDialog;
import com.rennovio.cct.ui.component.dialogs.commandView.CommandView;
import com.rennovio.cct.ui.component.table.LabelTextProperty;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Commands (the system tree's Commands action): the command view lists the commands the shipped
 * class cache defines for the object's class, named from the shipped command enum set.
 */
class ShowCommandsJobTest {

	@Test
	@Timeout(60)
	void commandsListsTheClassCommands() throws Exception {
		StartedApplication.startForSystemFiles();
		StartedApplication.openFile(writeCaf("commands.caf", "AHU-1",
				cafObject("8-1/575_1/2_1", 2, 1, cafProperty(77, "string", "SA-T Setpoint"))));
		SystemNode node = StartedApplication.node("SA-T Setpoint");
		CompletableFuture<Void> done = TestWindows.later(() -> new ShowCommandsAction(() -> Optional.of(node))
				.actionPerformed(new ActionEvent(node, 0, ShowCommandsAction.ACTION_COMMAND)));
		// The first ModalDialog that appears is taken, and done is passed to the wait.
		ModalDialog dialog = TestWindows.waitFor(ModalDialog.class, done);
		TestWindows.onEdt(() -> {
			CommandView view = TestWindows.find(dialog, CommandView.class);
			// The view must hold exactly three items with Release first; both the count and the
			// order come from the class cache for class 2.
			assertEquals(3, view.getModel().getCVItems().length);
			assertEquals("Release", view.getModel().getCVItems()[0].getCommand().toString());
			// Each choice reads as its command's text (the title row beside its radio button).
			String[] labels = { "Release", "Operator Override", "Command With Priority" };
			for (int i = 0; i < labels.length; i++) {
				// The cast fails the test if cell (0, 1) holds anything other than a
				// LabelTextProperty.
				assertEquals(labels[i], ((LabelTextProperty) view.getModel().getCVItems()[i].getValueAt(0, 1)).getText());
			}
			// Disposing the modal dialog is what lets the action's call return, so done can
			// complete.
			dialog.dispose();
		});
		TestWindows.await(done);
	}
}
