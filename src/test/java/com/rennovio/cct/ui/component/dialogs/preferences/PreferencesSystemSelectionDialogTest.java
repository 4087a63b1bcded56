/*
 * Each test starts a session, opens the system selection dialog through TestWindows.later, and
 * selects the first system type in its navigation tree. close presses Close and awaits the shown
 * future. The import test loads an AHU selection file and saves it. After restarting the database
 * server, it reads the stored nodes of AHU_TREE, then exports and compares the file with the one
 * imported. The refusal test imports a VAV file while AHU is selected and checks the message, the
 * disabled Save, and the unchanged Return Fan.
 */
package com.rennovio.cct.ui.component.dialogs.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.component.dialogs.preferences.localization.SystemNavigationTree;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Settings > System selection: the selection preferences of a system type, imported from a
 * preferences file, are saved to the database, kept there over a new start, and exported again.
 */
class PreferencesSystemSelectionDialogTest {

	/**
	 * ID of the selection tree whose stored nodes stored() reads.
	 */
	private static final String AHU_TREE = "7B1E0000-0000-4000-8000-000000000010";

	private PreferencesSystemSelectionDialog dialog;
	private CompletableFuture<Void> shown;
	private File folder;

	@BeforeEach
	void open() throws Exception {
		StartedApplication.session();
		TestWindows.rootFrame();
		// The temporary folder holds both the file written for import and the exported file.
		folder = Files.createTempDirectory("selection").toFile();
		shown = TestWindows.later(() -> {
			// What Settings > System selection does, without the main window's wait cursor.
			PreferencesSystemSelectionDialog opened = new PreferencesSystemSelectionDialog();
			opened.prepareForShow();
			opened.setVisible(true);
		});
		dialog = TestWindows.waitFor(PreferencesSystemSelectionDialog.class, shown);
		// The user picks the AHU system type.
		TestWindows.onEdt(() -> {
			SystemNavigationTree types = TestWindows.find(dialog, SystemNavigationTree.class);
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) types.getModel().getRoot();
			// Selects the root's first child; the refusal message naming AHU shows this child is
			// the AHU type.
			types.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(0)).getPath()));
		});
	}

	@AfterEach
	void close() throws Exception {
		TestWindows.onEdt(() -> button("menu.close").doClick());
		TestWindows.await(shown);
	}

	@Test
	@Timeout(60)
	void importedSelectionIsSavedAndExported() throws Exception {
		Properties imported = new Properties();
		// TreeType must name the selected system type; the other keys hold one checked flag per
		// tree node.
		imported.setProperty("TreeType", "AHU");
		imported.setProperty("AHU.Supply Fan", "true");
		imported.setProperty("AHU.Return Fan", "true");

		// Awaiting the chooser future ensures the import has finished before Save is pressed.
		TestWindows.await(TestWindows.choosing(() -> button("menu.import").doClick(),
				write(imported, "AHU.properties")));
		TestWindows.onEdt(() -> button("menu.save").doClick());

		// After the restart, stored() reads from the database server, so only values that Save
		// wrote can show up.
		StartedApplication.restartDatabaseServer();
		SystemSelectionTreeNode returnFan = stored("Return Fan");
		// Return Fan was set by the file, so it is stored as checked and no longer inherited.
		assertTrue(returnFan.isChecked());
		assertFalse(returnFan.isInherited());
		// Unchanged by the file, so not saved: still inherited.
		assertTrue(stored("Supply Fan").isInherited());

		File exportFile = new File(folder, "exported.properties");
		TestWindows.await(TestWindows.choosing(() -> button("menu.export").doClick(), exportFile));
		Properties exported = new Properties();
		try (InputStream in = Files.newInputStream(exportFile.toPath())) {
			exported.load(in);
		}
		// Properties equality compares every key and value, so the export must contain exactly
		// TreeType and the two fan entries.
		assertEquals(imported, exported);
	}

	@Test
	@Timeout(60)
	void fileOfAnotherSystemTypeIsRefused() throws Exception {
		Properties other = new Properties();
		other.setProperty("TreeType", "VAV");
		other.setProperty("AHU.Return Fan", "true");

		CompletableFuture<Void> importing = TestWindows.choosing(() -> button("menu.import").doClick(),
				write(other, "VAV.properties"));
		// The message names the selected type, AHU, not the VAV given in the file.
		assertEquals("Invalid File for Selection Tree: AHU", TestWindows.answer(DialogOption.OK, importing));
		TestWindows.await(importing);

		TestWindows.onEdt(() -> assertFalse(button("menu.save").isEnabled()));
		// Return Fan is still unchecked, so nothing from the refused file reached the database.
		assertFalse(stored("Return Fan").isChecked());
	}

	private JButton button(String resource) {
		return (JButton) TestWindows.button(dialog, ResourceManager.getInstance().getString(resource));
	}

	/**
	 * Returns the first node of the AHU tree with this label, and throws AssertionError when none
	 * matches.
	 */
	private static SystemSelectionTreeNode stored(String label) throws Exception {
		for (SystemSelectionTreeNode node : ServiceFactory.getInstance().getSystemTreeServices()
				.getPreferenceSystemSelectionTree(AHU_TREE)) {
			if (label.equals(node.getLabel())) {
				return node;
			}
		}
		throw new AssertionError("no selection node " + label);
	}

	/**
	 * Writes the file into the test's temporary folder and returns it for the chooser.
	 */
	private File write(Properties properties, String name) throws Exception {
		File file = new File(folder, name);
		try (OutputStream out = Files.newOutputStream(file.toPath())) {
			properties.store(out, null);
		}
		return file;
	}
}
