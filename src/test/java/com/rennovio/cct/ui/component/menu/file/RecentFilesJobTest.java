/*
 * Both tests run in one application started for system files. perform runs a menu action on the
 * event thread inside AnsweredDialogs, gives each dialog that appears the first of the given
 * answers it offers, and returns the text those dialogs showed. The first test opens a written
 * .caf, closes it and reopens it through Recent 1. The second test puts a path that was never
 * written at the top of the list, then checks that Recent 1 opens nothing and drops that entry.
 */
package com.rennovio.cct.ui.component.menu.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.RecentFilesMenuManager;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Close, then reopen from the File menu's recent files (behind the licence check): the recent entry
 * opens the file again through the engine, and an entry whose file is gone is dropped.
 */
@Timeout(60)
class RecentFilesJobTest {

	@BeforeAll
	static void start() throws Exception {
		StartedApplication.startForSystemFiles();
	}

	/** Open, Close, then Recent 1: the same system is open again with its tree. */
	@Test
	void recentFileReopensTheClosedSystem() throws Exception {
		Path caf = StartedApplication.writeCaf("plant.caf", "AHU-7");
		// OpenAction takes its file from the settings' file name, so it is set before the action
		// runs.
		CCTApplication.settings.setFileName(caf.toString());
		perform(new OpenAction(), DialogOption.YES, DialogOption.OK);
		// Opening must put the file at the top of the recent list, which is what Recent 1 reopens
		// below.
		assertEquals(caf.toString(), RecentFilesMenuManager.instance.getRecent1Text());

		perform(new CloseAction(), DialogOption.NO, DialogOption.OK);
		assertFalse(CCTContext.getContext().hasSystem());

		perform(new RecentFile1Action(), DialogOption.YES, DialogOption.OK);

		// The system is named after the file without its extension, and the root node carries the
		// name writeCaf put in the file.
		assertEquals("plant", CCTContext.getContext().getSystem().getName());
		assertEquals("AHU-7", SystemNodeCollection.getInstance().getRootNode().getLabel());
	}

	/** A recent entry whose file no longer exists: the user is told, nothing opens, the entry goes. */
	@Test
	void missingRecentFileIsDroppedFromTheList() throws Exception {
		// Test order is not fixed and the first test leaves a system open, so it is closed here if
		// present.
		if (CCTContext.getContext().hasSystem()) {
			perform(new CloseAction(), DialogOption.NO, DialogOption.OK);
		}
		// The directory exists but gone.caf is never created.
		Path gone = Files.createTempDirectory("cct-recent").resolve("gone.caf");
		// The menu is changed on the event thread, like any Swing update.
		SwingUtilities.invokeAndWait(() -> RecentFilesMenuManager.instance.updateRecentFilesMenu(gone.toString()));

		String shown = perform(new RecentFile1Action(), DialogOption.YES, DialogOption.OK);

		// The message shown must name the missing path, and the assertion prints it if it does
		// not.
		assertTrue(shown.contains(gone.toString()), shown);
		assertFalse(CCTContext.getContext().hasSystem());
		// The entry must no longer be first; any other text, including none, passes.
		assertFalse(gone.toString().equals(RecentFilesMenuManager.instance.getRecent1Text()));
	}

	/** The user's choice of the menu item, on the event thread; each dialog gets the first of the answers it offers. */
	private static String perform(AbstractAction action, DialogOption... answers) throws Exception {
		// Returns null only because run takes a value-returning block; invokeAndWait keeps the
		// action on the event thread.
		AnsweredDialogs<Void> run = AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> action.actionPerformed(new ActionEvent(action, 0, "menu")));
			return null;
		});
		run.answering(answers);
		return run.shown();
	}
}
