/*
 * Opens the localization dialog, and for each of five tabs selects it by its resource title on the
 * event thread. It then looks for a table inside that tab's component and requires it to have at
 * least one row. Each tab's key is passed as the assertion message, so a failure names the tab.
 * Close is pressed at the end, and the showing future is awaited.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.localization;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Container;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Settings > Localization: the Naming, Systems, Folders, Dictionary and UI resources tables list
 * the texts of the release database and the installed translation files.
 */
class LocalizationTablesTest {

	@Test
	@Timeout(60)
	void translationTablesListRows() throws Exception {
		StartedApplication.start();
		CompletableFuture<Void> shown = TestWindows.later(() -> {
			PreferencesLocalizationDialog dialog = new PreferencesLocalizationDialog();
			dialog.prepareForShow();
			dialog.setVisible(true);
		});
		PreferencesLocalizationDialog dialog = TestWindows.waitFor(PreferencesLocalizationDialog.class, shown);
		for (String tab : new String[] { "common.naming", "PreferencesLocalizationDialog.Systems",
				"PreferencesLocalizationDialog.Folders", "PreferencesLocalizationDialog.Dictionary",
				"PreferencesLocalizationDialog.UiResources" }) {
			TestWindows.onEdt(() -> {
				JTabbedPane tabs = TestWindows.find(dialog, JTabbedPane.class);
				// indexOfTab returns -1 for an unknown title, and setSelectedIndex then throws, so
				// a missing tab fails here.
				int index = tabs.indexOfTab(ResourceManager.getInstance().getString(tab));
				tabs.setSelectedIndex(index);
				// The search is limited to the selected tab's component, so a table on another tab
				// cannot satisfy the check.
				JTable table = TestWindows.find((Container) tabs.getComponentAt(index), JTable.class);
				assertNotNull(table, tab);
				assertTrue(table.getRowCount() > 0, tab);
			});
		}
		TestWindows.onEdt(() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick());
		TestWindows.await(shown);
	}
}
