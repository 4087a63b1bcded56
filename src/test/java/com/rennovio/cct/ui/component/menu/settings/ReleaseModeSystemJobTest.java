/*
 * Drives the open action against a running application after switching its release mode, and
 * checks how the opened system is versioned. The first test writes a file by hand in the chosen
 * mode. The second makes and saves a system, then switches to a newer mode before opening it.
 * Dialogs raised while opening are answered in a fixed order, so an extra or missing dialog upsets
 * the run.
 */
package com.rennovio.cct.ui.component.menu.settings;

import static com.rennovio.cct.ui.StartedApplication.cafObject;
import static com.rennovio.cct.ui.StartedApplication.cafProperty;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.menu.file.OpenAction;
import com.rennovio.cct.ui.context.CCTContext;

import java.awt.event.ActionEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * A system of the release mode the program was switched to (Settings > Release Mode) opens as
 * a current one: the engine reads it against that release mode, not the newest, so it is not
 * upgradeable and can be edited. A system made with File > New in the older release mode opens,
 * upgraded, in the newer one.
 */
class ReleaseModeSystemJobTest {

	/**
	 * JUnit injects a fresh temporary directory for each test method, so the two tests never see
	 * each other's files.
	 */
	@TempDir
	Path folder;

	@Test
	@Timeout(120)
	void systemOfTheChosenReleaseModeOpensEditable() throws Exception {
		CCTApplicationFrame frame = StartedApplication.startForSystemFiles();
		// The mode is chosen before the file is written and opened, so the file's "17.0" matches
		// the mode that is current when it is read.
		ChangeReleaseModeJobTest.choose(frame, "Release 17.0");
		Path caf = folder.resolve("ahu17.caf");
		Files.write(caf, ("<objects>" + cafObject("8-1", 8, 1001, cafProperty(4128, "unsignedByte", "68") + cafProperty(4129, "unsignedByte", "64"))
				+ cafObject("8-1/575_1", 575, 1, cafProperty(3671, "string", "17.0") + cafProperty(77, "string", "AHU-17"))
				+ "</objects>").getBytes(StandardCharsets.UTF_8));

		CCTApplication.settings.setFileName(caf.toString());
		// An upgrade the program would ask for is declined.
		AnsweredDialogs.run(() -> {
			// invokeAndWait runs the action on the event thread and returns only after it ends, so
			// the checks below see the opened system; the dialogs are answered NO, then OK, in the
			// order they appear.
			SwingUtilities.invokeAndWait(() -> new OpenAction().actionPerformed(new ActionEvent(caf, 0, "menu")));
			return null;
		}).answering(DialogOption.NO, DialogOption.OK);

		assertEquals("17.0.0.0", CCTContext.getContext().getSystem().getSystemInfo().getFileVersion());
		// Not upgradeable and not read-only together show the file was read as current rather than
		// as older.
		assertFalse(CCTContext.getContext().getSystem().isUpgradeable());
		assertFalse(ViewUtils.isSystemReadOnly());
	}

	@Test
	@Timeout(120)
	void newSystemOfTheOlderReleaseModeOpensUpgradedInTheNewer() throws Exception {
		CCTApplicationFrame frame = StartedApplication.startForSystemFiles();
		ChangeReleaseModeJobTest.choose(frame, "Release 17.0");
		NewSystems.make("AHU-17");
		Path caf = NewSystems.saveAs("ahu17.caf");
		// Switching to 18.0 after saving makes the saved file one release older than the current
		// mode.
		ChangeReleaseModeJobTest.choose(frame, "Release 18.0");

		CCTApplication.settings.setFileName(caf.toString());
		// Continue with the upgrade to the current release mode, and upgrade; an error would be
		// an unexpected dialog.
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(() -> new OpenAction().actionPerformed(new ActionEvent(caf, 0, "menu")));
			return null;
		}).answering(DialogOption.CONTINUE, DialogOption.YES);

		// The full version is passed as the failure message, so a wrong release shows its actual
		// value.
		assertTrue(CCTContext.getContext().getSystem().getSystemInfo().getFileVersion().startsWith("18.0"),
				CCTContext.getContext().getSystem().getSystemInfo().getFileVersion());
	}
}
