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

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Settings > Localization: publishing a language on the Languages tab stores it, so it joins the
 * languages the user can choose from, also after a new start.
 */
class PreferencesLocalizationDialogTest {

	private static final int LANGUAGES_TAB = 5;

	@Test
	@Timeout(60)
	void publishingALanguageOffersItForSelection() throws Exception {
		StartedApplication.session();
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
			List<JTable> tables = TestWindows.findAll(dialog, JTable.class, t -> t.getColumnCount() == 5);
			assertEquals(1, tables.size());
			JTable languages = tables.get(0);
			assertEquals(2, languages.getRowCount());
			assertEquals("German", languages.getValueAt(1, 1));
			languages.getModel().setValueAt(Boolean.TRUE, 1, 4);
		});
		// Save asks for confirmation.
		CompletableFuture<Void> save = TestWindows.later(
				() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.save")).doClick());
		TestWindows.answer(DialogOption.SAVE, save);
		TestWindows.await(save);

		StartedApplication.restartDatabaseServer();
		assertTrue(new PublishedLanguages().getLanguageNames().contains("German"));
		TestWindows.onEdt(() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick());
		TestWindows.await(shown);
	}
}
