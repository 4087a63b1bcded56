/*
 * Runs File > New through NewAction inside one future, done, and follows the two dialogs it opens.
 * The first is recognised by containing NewSystemRmpModelDlg and is accepted with OK. The second
 * contains NewSystemDlg; its name field must allow 400 characters, and it is then cancelled.
 * Awaiting done at the end ensures the action has fully returned before the test ends.
 */
package com.rennovio.cct.ui.component.dialogs.newSystem;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.component.menu.file.NewAction;
import com.rennovio.cct.ui.component.textfield.NameDocument;

import java.awt.event.ActionEvent;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * File > New: after the release mode and model are chosen, the new-system dialog is built; its name
 * field takes as many characters as the shipped class cache gives an object's name.
 */
class NewSystemDialogJobTest {

	@Test
	@Timeout(60)
	void newBuildsItsDialog() throws Exception {
		StartedApplication.start();
		CompletableFuture<Void> done = TestWindows.later(() -> new NewAction().actionPerformed(new ActionEvent(this, 0, "new")));

		GenericDialog releaseMode = TestWindows.waitFor(GenericDialog.class,
				d -> TestWindows.find(d, NewSystemRmpModelDlg.class) != null, done);
		// The OK button is found by the text of a freshly made OK button, so the match follows the
		// application's own label instead of a fixed string.
		TestWindows.onEdt(() -> TestWindows.button(releaseMode, ButtonUtils.createOKButton().getText()).doClick());

		GenericDialog newSystem = TestWindows.waitFor(GenericDialog.class, d -> TestWindows.find(d, NewSystemDlg.class) != null, done);
		TestWindows.onEdt(() -> {
			JTextField name = TestWindows.find(TestWindows.find(newSystem, NewSystemDlg.class), JTextField.class);
			// Throws ClassCastException if the field's document is not a NameDocument. Cancel
			// closes the dialog, which lets done complete.
			assertEquals(400, ((NameDocument) name.getDocument()).getMaxLength());
			TestWindows.button(newSystem, ButtonUtils.createCancelButton().getText()).doClick();
		});
		TestWindows.await(done);
	}
}
