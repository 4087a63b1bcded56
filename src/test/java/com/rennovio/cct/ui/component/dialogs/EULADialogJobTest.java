/*
 * Loads the installed application configuration, removes any accepted licence version, and opens
 * the licence dialog as a first start would, then presses Accept and checks the stored version.
 * The dialog's text is compared with the agreement file whose path a system property supplies. The
 * version that must be stored is the application.cctVersion property.
 */
package com.rennovio.cct.ui.component.dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.AppConfigUtils;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;
import com.rennovio.cct.ui.util.Dialogs;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The licence agreement at the first start behind the licence check, with the installed
 * configuration: the agreement file it names is shown, and Accept stores the accepted version.
 */
class EULADialogJobTest {

	@Test
	@Timeout(60)
	void firstStartShowsTheAgreementAndAcceptStoresTheVersion() throws Exception {
		String configuration = ConfigFileLocationUtil.getConfigFileLocation();
		// The configuration is loaded before configure runs and before the system properties below
		// are read.
		AppConfigUtils.loadProperties(configuration + "/ApplicationConfiguration.properties");
		StartedApplication.configure();
		// A first start: no version has been accepted, so initialize opens the dialog.
		CCTContext.getContext().deletePreference(EULADialog.EULA_VERSION);
		String version = System.getProperty("application.cctVersion");
		// This confirms that no accepted version equal to the current one is left after the
		// preference was removed.
		assertTrue(!version.equals(CCTContext.getContext().getString(EULADialog.EULA_VERSION, "")));

		// The dialog is modal, so setVisible runs through later, and the dialog is found by
		// waitFor.
		CompletableFuture<Void> shown = TestWindows.later(() -> new EULADialog(Dialogs.getActiveWindow()).setVisible(true));
		EULADialog dialog = TestWindows.waitFor(EULADialog.class, shown);
		// The agreement file is read with the platform's default charset and must contain the
		// licence heading before its text is looked for in the dialog.
		String agreement = new String(Files.readAllBytes(Paths.get(System.getProperty(EULADialog.EULA_FILE_PATH))),
				Charset.defaultCharset());
		assertTrue(agreement.contains("LICENSE AGREEMENT"));
		assertTrue(TestWindows.showsText(dialog, agreement));
		// The Accept press is awaited, and waitUntilClosed makes sure the dialog is gone before
		// the stored version is read.
		TestWindows.await(TestWindows.press(dialog, ResourceManager.getInstance().getString("Eula.button.accept")));
		TestWindows.waitUntilClosed(dialog);

		assertEquals(version, CCTContext.getContext().getString(EULADialog.EULA_VERSION, ""));
	}
}
