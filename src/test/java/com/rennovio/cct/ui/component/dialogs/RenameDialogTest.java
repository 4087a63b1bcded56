/*
 * Builds a schedule node by hand, stores its name in the engine, and then opens the rename dialog
 * on the event thread and drives it twice. A blank name comes first and must be refused without a
 * write; a valid name follows and must be saved with exactly one write. The count of requests the
 * engine has received is taken before any click and compared after each step, which proves how
 * many writes each press caused.
 */
package com.rennovio.cct.ui.component.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.util.ServiceUtil;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import stub.dataaccess.DataAccessEngine;

/**
 * Renaming an object (the logic view's and the system tree's Rename command): the dialog writes
 * the new user name to the engine (the native stand-in), and refuses an empty name for an object
 * that must have one.
 */
class RenameDialogTest {

	@Test
	@Timeout(60)
	void scheduleIsRenamedButNotToAnEmptyName() throws Exception {
		StartedApplication.session();
		String reference = "5c4ed01e0000400080000000000000b2";
		// Class 263 is given for both class arguments, with instance 1; the parent reference is
		// empty and the column is 0.
		SystemNode schedule = new SystemNode(263, 263, 1, new GUIDIdentifier(reference), "Schedule 1", "", false, false,
				false, false, false, false, false, false, 0, false, -1, -1, null);

		// The name the engine holds for it.
		ViewProperty name = new ViewProperty();
		// The dialog shows and writes property 2390, and the final read uses the same id.
		name.setId(2390);
		Data data = new Data();
		data.setString("Schedule 1");
		name.setData(data);
		// The name is saved in configuration mode, the same mode the final read uses.
		ServiceUtil.saveProperties(new ViewProperty[] { name }, new DefaultIdentifier(reference), 263, Mode.CONFIGURATION);

		// The dialog is modal and opens from its constructor, as BlockUtils.renameBlock opens it.
		CompletableFuture<Boolean> saved = new CompletableFuture<Boolean>();
		SwingUtilities.invokeLater(() -> {
			try {
				// Any exception while building or showing the dialog completes the future
				// exceptionally, so the waits below fail instead of hanging.
				RenameDialog dialog = new RenameDialog(schedule);
				dialog.dispose();
				saved.complete(dialog.didSave());
			} catch (Throwable t) {
				saved.completeExceptionally(t);
			}
		});
		RenameDialog dialog = TestWindows.waitFor(RenameDialog.class, w -> true, saved);
		// The dialog shows the name it read.
		int sent = DataAccessEngine.received().size();
		// sent, taken just before this check, is the baseline count of requests the engine has
		// received.
		SwingUtilities.invokeAndWait(() -> assertEquals("Schedule 1", TestWindows.find(dialog, JTextField.class).getText()));
		String ok = ButtonUtils.createOKButton().getText();

		// A schedule must keep a name: an empty one is refused with an error, nothing is written
		// and the dialog stays open.
		SwingUtilities.invokeLater(() -> {
			// A name of only spaces is expected to count as empty and be refused.
			TestWindows.find(dialog, JTextField.class).setText("  ");
			TestWindows.button(dialog, ok).doClick();
		});
		// The clicks above run through invokeLater because the modal error box would block
		// invokeAndWait until it closed.
		Window error = TestWindows.waitFor(OptionDialog.class, w -> true, saved);
		SwingUtilities.invokeAndWait(error::dispose);
		SwingUtilities.invokeAndWait(() -> assertTrue(dialog.isShowing()));
		// An unchanged count shows that nothing reached the engine for the refused name.
		assertEquals(sent, DataAccessEngine.received().size());

		SwingUtilities.invokeAndWait(() -> {
			TestWindows.find(dialog, JTextField.class).setText("Night setback");
			TestWindows.button(dialog, ok).doClick();
		});
		// didSave must be true once a valid name is written and the dialog has closed.
		assertTrue(saved.get(20, TimeUnit.SECONDS));
		assertFalse(dialog.isShowing());
		// One write, and the engine now holds the new name.
		assertEquals(sent + 1, DataAccessEngine.received().size());
		assertEquals("Night setback",
				ServiceUtil.readPropertyValue(Mode.CONFIGURATION, reference, "2390").getString().getString());
	}
}
