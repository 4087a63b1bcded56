/*
 * Runs the program's real main entry and then watches which dialogs show from the test thread. It
 * polls every 200 ms for up to 60 s until some dialog is showing, collecting every showing dialog
 * of that poll. It then requires exactly one, a modal expired-licence dialog with a resolved
 * title.
 */
package com.rennovio.cct.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.component.dialogs.licensing.ExpiredLicensingDialog;
import com.rennovio.cct.ui.resource.StringLoader;

import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The start as the program runs it: with the licence server refusing, the splash is followed by the
 * expired-licence dialog and nothing else. The dialog is left open (its Exit ends the JVM).
 */
class StartTest {

	@Test
	void startStopsAtTheExpiredLicenceDialog() throws Exception {
		CCTApplication.main(new String[0]);

		List<Window> shown = new ArrayList<Window>();
		long end = System.currentTimeMillis() + 60000;
		while (shown.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && window instanceof Dialog) {
					shown.add(window);
				}
			}
		}

		// A start that breaks earlier shows another dialog (an error) or none in time.
		assertEquals(1, shown.size(), "dialogs shown: " + shown);
		ExpiredLicensingDialog dialog = assertInstanceOf(ExpiredLicensingDialog.class, shown.get(0));
		assertTrue(dialog.isModal());
		// A title equal to the loader's missing-resource text would mean the title's resource key
		// did not resolve.
		assertNotEquals(StringLoader.MISSING_RESOURCE_TEXT, dialog.getTitle());
	}
}
