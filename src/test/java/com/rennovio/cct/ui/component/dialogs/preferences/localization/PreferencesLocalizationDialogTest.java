/*
 * Tests of the localization dialog that make changes, then restart the database server to prove
 * the changes were stored. Publishing German on the Languages tab adds it to PublishedLanguages. A
 * cancelled save leaves the change pending, so the next save still stores it; that test then
 * restores German's flag so the other tests see their expected start. The Folders and Dictionary
 * translations are stored through CategoryTableDataManager and reread from a new one after the
 * restart.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.DialogOption;
import com.rennovio.cct.ui.international.PublishedLanguages;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Settings > Localization: publishing a language on the Languages tab stores it, so it joins the
 * languages the user can choose from, also after a new start; the translations saved on the
 * Folders and Dictionary tabs are kept.
 */
class PreferencesLocalizationDialogTest {

	/**
	 * Index of the Languages tab in the dialog's tabbed pane.
	 */
	private static final int LANGUAGES_TAB = 5;
	private static final int GERMAN = 1031;
	/** Context, English text and its German translation, on the Folders and the Dictionary tab. */
	private static final String[][] TRANSLATIONS = { { "View", "Inputs", "Eingaenge" },
			{ "MSEAEnum", "Description", "Beschreibung" } };

	@Test
	@Timeout(60)
	void publishingALanguageOffersItForSelection() throws Exception {
		StartedApplication.session();
		// The test expects German to be unpublished at the start.
		assertFalse(new PublishedLanguages().getLanguageNames().contains("German"));

		CompletableFuture<Void> shown = TestWindows.later(() -> {
			// What Settings > Localization does, without the main window's wait cursor.
			PreferencesLocalizationDialog dialog = new PreferencesLocalizationDialog();
			dialog.prepareForShow();
			dialog.setVisible(true);
		});
		PreferencesLocalizationDialog dialog = TestWindows.waitFor(PreferencesLocalizationDialog.class, shown);
		TestWindows.onEdt(() -> {
			TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(LANGUAGES_TAB);
			// The languages table is the only one with five columns. Column 1 holds the name,
			// column 4 the published flag, and German is row 1 of 2.
			List<JTable> tables = TestWindows.findAll(dialog, JTable.class, t -> t.getColumnCount() == 5);
			assertEquals(1, tables.size());
			JTable languages = tables.get(0);
			assertEquals(2, languages.getRowCount());
			assertEquals("German", languages.getValueAt(1, 1));
			// Set through the model, so no cell editor is involved.
			languages.getModel().setValueAt(Boolean.TRUE, 1, 4);
		});
		// Save asks for confirmation.
		CompletableFuture<Void> save = TestWindows.later(
				() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.save")).doClick());
		TestWindows.answer(DialogOption.SAVE, save);
		TestWindows.await(save);

		// The restart makes PublishedLanguages read what Save stored on the database server.
		StartedApplication.restartDatabaseServer();
		assertTrue(new PublishedLanguages().getLanguageNames().contains("German"));
		TestWindows.onEdt(() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick());
		TestWindows.await(shown);
	}

	@Test
	@Timeout(60)
	void aLanguageChangeWhoseSaveWasCancelledIsSavedByTheNextSave() throws Exception {
		StartedApplication.session();
		CompletableFuture<Void> shown = TestWindows.later(() -> {
			PreferencesLocalizationDialog dialog = new PreferencesLocalizationDialog();
			dialog.prepareForShow();
			dialog.setVisible(true);
		});
		PreferencesLocalizationDialog dialog = TestWindows.waitFor(PreferencesLocalizationDialog.class, shown);
		JTable[] languages = new JTable[1];
		boolean[] published = new boolean[1];
		TestWindows.onEdt(() -> {
			TestWindows.find(dialog, JTabbedPane.class).setSelectedIndex(LANGUAGES_TAB);
			languages[0] = TestWindows.find(dialog, JTable.class, t -> t.getColumnCount() == 5);
			// The current flag is kept so the test can restore it; the cast fails if column 4
			// holds no Boolean.
			published[0] = (Boolean) languages[0].getValueAt(1, 4);
			languages[0].getModel().setValueAt(!published[0], 1, 4);
		});
		// Cancelling the confirmation must leave the toggled flag pending, so the SAVE that
		// follows stores it.
		save(dialog, DialogOption.CANCEL);
		save(dialog, DialogOption.SAVE);

		StartedApplication.restartDatabaseServer();
		// After the restart, German is published exactly when the flag was toggled on.
		assertEquals(!published[0], new PublishedLanguages().getLanguageNames().contains("German"));
		// German as it was, for the other cases.
		TestWindows.onEdt(() -> languages[0].getModel().setValueAt(published[0], 1, 4));
		save(dialog, DialogOption.SAVE);
		TestWindows.onEdt(() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick());
		TestWindows.await(shown);
	}

	/** Save on the dialog, answering its confirmation. */
	private static void save(PreferencesLocalizationDialog dialog, DialogOption answer) throws Exception {
		// Save is clicked through later because the confirmation blocks that call until answer
		// responds. Awaiting makes the save finish before the caller goes on.
		CompletableFuture<Void> save = TestWindows.later(
				() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.save")).doClick());
		TestWindows.answer(answer, save);
		TestWindows.await(save);
	}

	@Test
	@Timeout(60)
	void folderAndDictionaryTranslationsAreKeptAfterANewStart() throws Exception {
		StartedApplication.session();
		TestWindows.onEdt(() -> {
			for (String[] translation : TRANSLATIONS) {
				// What the tab shows and its Save stores.
				CategoryTableDataManager tab = new CategoryTableDataManager(GERMAN, "de_DE", translation[0],
						translation[0], new JPanel(), CategoryTableDataManager.NORMAL_DATABASE_READ);
				tab.getSpreadsheet().getModel().setValueAt(translation[2], row(tab.getSpreadsheet(), translation[1]), 3);
				// saveChanges returns false when the save fails; the context names the failing
				// case.
				assertTrue(tab.saveChanges(false), translation[0]);
			}
		});
		StartedApplication.restartDatabaseServer();
		TestWindows.onEdt(() -> {
			for (String[] translation : TRANSLATIONS) {
				// A new manager after the restart rereads the rows from the database server, so
				// only stored translations appear.
				JTable table = new CategoryTableDataManager(GERMAN, "de_DE", translation[0], translation[0],
						new JPanel(), CategoryTableDataManager.NORMAL_DATABASE_READ).getSpreadsheet();
				assertEquals(translation[2], table.getModel().getValueAt(row(table, translation[1]), 3));
			}
		});
	}

	/** The row of the English text. */
	private static int row(JTable table, String english) {
		// Scans the model's English column and returns the first matching row. It throws
		// AssertionError when the text is absent.
		for (int row = 0; row < table.getRowCount(); row++) {
			if (english.equals(table.getModel().getValueAt(row, 2))) {
				return row;
			}
		}
		throw new AssertionError("no row " + english);
	}
}
