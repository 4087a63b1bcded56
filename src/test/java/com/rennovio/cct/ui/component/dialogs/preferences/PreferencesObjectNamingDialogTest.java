/*
 * Each test starts a session, makes a temporary folder, and opens the object naming dialog through
 * TestWindows.later. The shown future ends when setVisible returns, and close presses Close and
 * awaits it. The import test writes a properties file and feeds it to Import through the file
 * chooser, then saves. It restarts the database server, checks the stored rows through the i18n
 * services, and then exports and reads the file back. The refusal test checks the error message,
 * that Save stays disabled, and that the stored prefix is unchanged.
 */
package com.rennovio.cct.ui.component.dialogs.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.dataaccess.jdbcService.data.PreferenceNamingSignal;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Settings > Object naming and signals: names imported from a preferences file are saved to the
 * database, kept there over a new start, and exported again.
 */
class PreferencesObjectNamingDialogTest {

	/**
	 * The naming row the test expects the AHU.Supply Fan keys to change. Before any import its
	 * prefix is SF-, as the refusal test shows.
	 */
	private static final String FAN_ID = "3A0D7C11-0000-4000-8000-000000000001";

	private PreferencesObjectNamingDialog dialog;
	private CompletableFuture<Void> shown;
	private File folder;

	@BeforeEach
	void open() throws Exception {
		StartedApplication.session();
		folder = Files.createTempDirectory("naming").toFile();
		TestWindows.rootFrame();
		shown = TestWindows.later(() -> {
			// What Settings > Object naming does, without the main window's wait cursor.
			PreferencesObjectNamingDialog opened = new PreferencesObjectNamingDialog();
			opened.prepareForShow();
			opened.setVisible(true);
		});
		// Blocks until the dialog appears, handing over the future of the call that shows it.
		dialog = TestWindows.waitFor(PreferencesObjectNamingDialog.class, shown);
	}

	@AfterEach
	void close() throws Exception {
		// Runs after every test, even a failed one. Awaiting shown makes sure the showing call has
		// returned before the next test opens a new dialog.
		TestWindows.onEdt(() -> button("menu.close").doClick());
		TestWindows.await(shown);
	}

	@Test
	@Timeout(60)
	void importedNamesAreSavedAndExported() throws Exception {
		Properties imported = new Properties();
		// Import accepts a file only when FileType is ObjectName; other keys take the form
		// context, object and column, joined by dots.
		imported.setProperty("FileType", "ObjectName");
		imported.setProperty("AHU.Supply Fan.ObjectNamePrefix", "FAN-");
		imported.setProperty("AHU.Supply Fan.ObjectNameSuffix", "CMD");
		File importFile = write(imported, "imported.properties");

		// choosing clicks Import and answers the file chooser with importFile. Awaiting it makes
		// the import complete before Save is pressed.
		TestWindows.await(TestWindows.choosing(() -> button("menu.import").doClick(), importFile));
		TestWindows.onEdt(() -> button("menu.save").doClick());

		// After the restart, the rows are read back from the database server, so the assertions
		// see what Save stored.
		StartedApplication.restartDatabaseServer();
		PreferenceNamingSignal fan = stored(FAN_ID);
		assertEquals("FAN-", fan.getObjectNamePrefix());
		assertEquals("CMD", fan.getObjectNameSuffix());
		// An explicitly imported value is no longer inherited.
		assertFalse(fan.isInherited());
		// A row not named in the file keeps its stored prefix.
		assertEquals("ZN-", stored("3A0D7C11-0000-4000-8000-000000000002").getObjectNamePrefix());

		// Export writes every row, one key per column.
		File exportFile = new File(folder, "exported.properties");
		TestWindows.await(TestWindows.choosing(() -> button("menu.export").doClick(), exportFile));
		Properties exported = read(exportFile);
		assertEquals("ObjectName", exported.getProperty("FileType"));
		assertEquals("FAN-", exported.getProperty("AHU.Supply Fan.ObjectNamePrefix"));
		assertEquals("Analog Input", exported.getProperty("AHU.Zone Temperature.SignalName"));
		// The count of 11 includes FileType plus one key for each row and column the export
		// writes.
		assertEquals(11, exported.size());
	}

	@Test
	@Timeout(60)
	void fileOfAnotherKindIsRefused() throws Exception {
		Properties other = new Properties();
		other.setProperty("FileType", "Translations");
		other.setProperty("AHU.Supply Fan.ObjectNamePrefix", "FAN-");
		File otherFile = write(other, "other.properties");

		CompletableFuture<Void> importing = TestWindows.choosing(() -> button("menu.import").doClick(), otherFile);
		// answer presses OK on the message box and returns its text for comparison.
		assertEquals("Invalid file for Object Naming Preferences", TestWindows.answer(DialogOption.OK, importing));
		TestWindows.await(importing);

		// Save stays disabled because the refused file changed nothing.
		TestWindows.onEdt(() -> assertFalse(button("menu.save").isEnabled()));
		assertEquals("SF-", stored(FAN_ID).getObjectNamePrefix());
	}

	private JButton button(String resource) {
		return (JButton) TestWindows.button(dialog, ResourceManager.getInstance().getString(resource));
	}

	/**
	 * Scans every naming row for the ID. An absent ID throws AssertionError, so the test fails
	 * with the missing ID named.
	 */
	private static PreferenceNamingSignal stored(String objectNameId) throws Exception {
		for (PreferenceNamingSignal row : ServiceFactory.getInstance().getI18nServices().getObjectNamingValues()) {
			if (objectNameId.equals(row.getObjectNameId())) {
				return row;
			}
		}
		throw new AssertionError("no naming row " + objectNameId);
	}

	/**
	 * Writes into this test's temporary folder with no comment text; the chooser is later given
	 * this file.
	 */
	private File write(Properties properties, String name) throws Exception {
		File file = new File(folder, name);
		try (OutputStream out = Files.newOutputStream(file.toPath())) {
			properties.store(out, null);
		}
		return file;
	}

	private static Properties read(File file) throws Exception {
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(file.toPath())) {
			properties.load(in);
		}
		return properties;
	}
}
