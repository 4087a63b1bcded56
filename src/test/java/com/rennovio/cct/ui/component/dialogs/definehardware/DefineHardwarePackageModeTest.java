/*
 * Drives the hardware definition dialog in package mode on the Swing event thread and checks the
 * results in three places: the hardware services, the field controller cache, and the directory
 * named by the da.SyncAgent.PackageDir system property. The method open builds and shows a fresh
 * dialog for each test, and close presses its Close button and then waits on the show future. The
 * session starts once for the class, so a stored default controller or an installed package
 * remains for the tests that run after. newPackage makes an importable zip by rewriting the
 * shipped FC-210 package and recomputing its hash.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.data.DefaultControllerRow;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.PackageValidator;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Hardware definition with no system open (DefineHardwareDialog in package mode, as
 * SystemMediator.definePackages shows it): the default controller per system type and the import
 * of device packages.
 */
class DefineHardwarePackageModeTest {

	/**
	 * Index of the default controller tab in the dialog's tabbed pane; the test selects it before
	 * it reads the table inside DefaultControllerPanel.
	 */
	private static final int DEFAULT_CONTROLLER_TAB = 1;

	private DefineHardwareDialog dialog;
	/**
	 * The future TestWindows.later returned for the show task; close awaits it after pressing
	 * Close.
	 */
	private CompletableFuture<Void> shown;

	@BeforeAll
	static void start() throws Exception {
		// Runs once before any test, so every test shares this session and its services.
		StartedApplication.session();
	}

	@BeforeEach
	void open() throws Exception {
		// Construction, prepareForShow and setVisible run in that order inside one task handed to
		// TestWindows.later; waitFor then returns the dialog of that class for the tests to use.
		shown = TestWindows.later(() -> {
			DefineHardwareDialog opened = new DefineHardwareDialog(DefineHardwareDialog.PACKAGE_MODE);
			opened.prepareForShow();
			opened.setVisible(true);
		});
		dialog = TestWindows.waitFor(DefineHardwareDialog.class, shown);
	}

	@AfterEach
	void close() throws Exception {
		// The Close button is found by its localized label. The click runs on the event thread,
		// and awaiting shown afterwards waits until the show task has finished.
		TestWindows.onEdt(() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick());
		TestWindows.await(shown);
	}

	@Test
	@Timeout(60)
	void chosenDefaultControllerIsStored() throws Exception {
		// The library's system types: the AHU's default controller is the FC-210.
		TestWindows.onEdt(() -> {
			TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(DEFAULT_CONTROLLER_TAB);
			JTable table = TestWindows.find(TestWindows.find(dialog, DefaultControllerPanel.class), JTable.class);
			// Row 0 holds the system type in column 0 and the display name of its default
			// controller in column 1.
			assertEquals("AHU", table.getValueAt(0, 0));
			assertEquals("Field Controller FC-210", table.getValueAt(0, 1));
			// What the combo box editor does when the user picks another controller.
			table.setValueAt("Field Controller FC-200", 0, 1);
		});

		// The service is read after the event-thread task. Two rows are expected, and the first
		// must name the library id of the installed FC-200, found by display name through
		// device().
		Collection<DefaultControllerRow> stored = ServiceFactory.getInstance().getHardwareServices().getControllerDefault();
		assertEquals(2, stored.size());
		assertEquals(device("Field Controller FC-200").getLibraryId(), stored.iterator().next().getDefaultControllerItemId());
	}

	@Test
	@Timeout(60)
	void packageAlreadyInstalledIsNotImportedAgain() throws Exception {
		// Zips the shipped FC-210 package directory into a new temp directory, so its content
		// matches a package that is already installed.
		Path shipped = Files.createTempDirectory("import").resolve("FC-210.zip");
		StartedApplication.zip(Paths.get(StartedApplication.DATA_DIR, "packages", "FC-210"), shipped);
		// Counts the package directory's entries before the import, so an unchanged count after it
		// shows that no file was added.
		int packagesBefore = new File(System.getProperty("da.SyncAgent.PackageDir")).list().length;

		// choosing presses Import and answers the file chooser with the zip; answer presses OK on
		// the message dialog that follows and returns its text.
		CompletableFuture<Void> importing = TestWindows.choosing(() -> importButton().doClick(), shipped.toFile());
		String duplicate = ResourceManager.getInstance().getString("definehardwaredialog.package.duplicatePackageMessage");
		String shown = TestWindows.answer(DialogOption.OK, importing);
		// Only the template's text before its first '%' is compared, because the package name is
		// substituted after that point. indexOf gives -1 when the template has no '%', and
		// substring then throws.
		assertTrue(shown.startsWith(duplicate.substring(0, duplicate.indexOf('%'))) && shown.contains("Field Controller FC-210"), shown);
		TestWindows.await(importing);

		assertEquals(packagesBefore, new File(System.getProperty("da.SyncAgent.PackageDir")).list().length);
	}

	@Test
	@Timeout(60)
	void importedPackageIsInstalled() throws Exception {
		// A package with code number FC-220 and code number id 22, built so that it is not
		// installed yet.
		File newPackage = newPackage("FC-220", "22");

		// No message dialog is answered here, so the import has to finish without one, or the
		// 60-second timeout ends the test.
		TestWindows.await(TestWindows.choosing(() -> importButton().doClick(), newPackage));

		assertTrue(new File(System.getProperty("da.SyncAgent.PackageDir"), "FC-220.zip").isFile());
		assertTrue(ServiceFactory.getInstance().getSystemServices().getPackages().stream()
				.anyMatch(p -> "Field Controller FC-220".equals(p.getName())));
		assertEquals("Field Controller FC-220", device("Field Controller FC-220").getDisplayName());
		TestWindows.onEdt(() -> {
			JTable table = TestWindows.find(TestWindows.find(dialog, PackagePanel.class), JTable.class);
			// The shipped packages and the imported one.
			assertEquals(new File(StartedApplication.DATA_DIR, "packages").list().length + 1, table.getRowCount());
		});
	}

	/**
	 * A device package made from the shipped FC-210 with another code number, its hash computed as
	 * the package validator computes it (meta.xml with the hash masked, then the entries by name).
	 */
	static File newPackage(String codeNumber, String codeNumberId) throws Exception {
		Path source = Paths.get(StartedApplication.DATA_DIR, "packages", "FC-210");
		// The TreeMap keeps the entries in name order (hardware.xml, licenses.xml, meta.xml), so
		// the streams hashed below and the zip entries written later follow the same order.
		java.util.Map<String, byte[]> entries = new java.util.TreeMap<String, byte[]>();
		for (String name : new String[] { "hardware.xml", "licenses.xml", "meta.xml" }) {
			// Each file is read as windows-1252, FC-210 becomes the new code number everywhere,
			// and the CodeNumberId element's value is swapped. The same charset writes it back, so
			// the bytes stay one per character.
			String text = new String(Files.readAllBytes(source.resolve(name)), "windows-1252").replace("FC-210", codeNumber)
					.replace("<CodeNumberId>21<", "<CodeNumberId>" + codeNumberId + "<");
			// The reluctant .*? stops at the first closing quote, so only the first Sha256Hash
			// attribute's value becomes the marker; the hash is then computed over this masked
			// text.
			entries.put(name, text.replaceFirst("Sha256Hash=\".*?\"", "Sha256Hash=\"@SHA256HASH@\"").getBytes("windows-1252"));
		}
		// One stream per entry in name order, handed to getPackageHash through
		// Collections.enumeration.
		java.util.List<java.io.InputStream> streams = new java.util.ArrayList<java.io.InputStream>();
		for (byte[] bytes : entries.values()) {
			streams.add(new java.io.ByteArrayInputStream(bytes));
		}
		String hash = new PackageValidator().getPackageHash(java.util.Collections.enumeration(streams));
		// Only meta.xml changes after hashing, with the marker replaced by the computed hash; the
		// other entries keep exactly the bytes that were hashed.
		entries.put("meta.xml", new String(entries.get("meta.xml"), "windows-1252").replace("@SHA256HASH@", hash)
				.getBytes("windows-1252"));
		// Each call gets its own temp directory, so calls for the same code number never collide.
		File zip = Files.createTempDirectory("import").resolve(codeNumber + ".zip").toFile();
		// Closing the ZipOutputStream writes the zip's central directory; try-with-resources makes
		// sure that happens before the file is returned.
		try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
			for (java.util.Map.Entry<String, byte[]> entry : entries.entrySet()) {
				out.putNextEntry(new java.util.zip.ZipEntry(entry.getKey()));
				out.write(entry.getValue());
				out.closeEntry();
			}
		}
		return zip;
	}

	private JButton importButton() {
		return (JButton) TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.import"));
	}

	/**
	 * Searches the installed field bus devices by exact display name and throws AssertionError
	 * when there is no match, so a failing test names the missing device.
	 */
	private static FieldControllerData device(String displayName) {
		for (FieldControllerData device : FieldControllerCache.getInstance().getInstalledFieldBusDevices()) {
			if (displayName.equals(device.getDisplayName())) {
				return device;
			}
		}
		throw new AssertionError("no installed field bus device " + displayName);
	}
}
