package com.rennovio.cct.ui.component.menu.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.TestWindows.AnsweredDialogs;
import com.rennovio.cct.ui.component.dialogs.DialogOption;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Settings > Release Mode: the program switches to the older release mode it ships (its release
 * database, translations and packages) and back; the main window's title names the current one,
 * and a new start finds the release mode the database keeps.
 */
class ChangeReleaseModeJobTest {

	@Test
	@Timeout(120)
	void switchesToTheOlderReleaseModeAndBack() throws Exception {
		CCTApplicationFrame frame = StartedApplication.start();
		assertTrue(frame.getTitle().contains("Release 18.0"), frame.getTitle());

		choose(frame, "Release 17.0");
		assertTrue(frame.getTitle().contains("Release 17.0"), frame.getTitle());
		// Restart and reset together force the build version to be read anew rather than served
		// from cache.
		StartedApplication.restartDatabaseServer();
		DatabaseCache.getInstance().reset();
		assertEquals("17.0.0.1", DatabaseCache.getInstance().getBuildVersion());

		choose(frame, "Release 18.0");
		assertTrue(frame.getTitle().contains("Release 18.0"), frame.getTitle());
	}

	/** Chooses the release mode in Settings > Release Mode and confirms the change. */
	static void choose(CCTApplicationFrame frame, String releaseMode) throws Exception {
		// A one-element array lets the lambda on the event thread hand the found item back to this
		// thread.
		JRadioButtonMenuItem[] item = new JRadioButtonMenuItem[1];
		TestWindows.onEdt(() -> {
			for (Component menu : TestWindows.find(frame.getJMenuBar(), SettingsMenu.class).getMenuComponents()) {
				if (menu instanceof JMenu) {
					for (Component candidate : ((JMenu) menu).getMenuComponents()) {
						// endsWith ignores any text before the mode's name; if several items
						// match, the last one found is used.
						if (candidate instanceof JRadioButtonMenuItem
								&& ((JRadioButtonMenuItem) candidate).getText().endsWith(releaseMode)) {
							item[0] = (JRadioButtonMenuItem) candidate;
						}
					}
				}
			}
		});
		// Fails with the mode's name when no item matched, rather than a null pointer at the
		// click.
		assertNotNull(item[0], releaseMode);
		// YES confirms the switch and OK dismisses the message after it, each given to the dialog
		// that offers it.
		AnsweredDialogs.run(() -> {
			SwingUtilities.invokeAndWait(item[0]::doClick);
			return null;
		}).answering(DialogOption.YES, DialogOption.OK);
	}
}
