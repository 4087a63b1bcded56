/*
 * Exercises the Settings menu against the real preferences file, which is read once before the
 * tests and written back afterwards. Each test changes a setting through the user interface and
 * checks the value the program reports, then persists the context and reads the file again. The
 * menu, the file path and the saved bytes are static and shared, so the tests depend on starting
 * from the shipped file with every flag unset.
 */
package com.rennovio.cct.ui.component.menu.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.component.blockPanel.action.InvolvementUtils;
import com.rennovio.cct.ui.component.dialogs.preferences.AdjustRefreshRateDialog;
import com.rennovio.cct.ui.component.dialogs.preferences.RefreshRateUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ConfigFileLocationUtil;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;

import javax.swing.JSlider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Settings menu: the refresh rates and the three flags are stored in the user's preferences, which
 * reach Preferences.properties when the preferences are persisted (as Exit does).
 */
class SettingsMenuPreferencesTest {

	/**
	 * Preferences.properties in the configuration folder, shared by every test and by the restore
	 * step.
	 */
	private static Path preferences;
	/**
	 * The file's bytes from before any test, written back after all tests so later runs start from
	 * them.
	 */
	private static byte[] shipped;
	private static SettingsMenu menu;

	@BeforeAll
	static void start() throws Exception {
		// The session must exist before the configuration location is asked for and before the
		// menu is built.
		StartedApplication.session();
		preferences = Paths.get(ConfigFileLocationUtil.getConfigFileLocation(), "Preferences.properties");
		shipped = Files.readAllBytes(preferences);
		// The menu is created on the event thread, as Swing requires, and kept for both tests.
		TestWindows.onEdt(() -> menu = new SettingsMenu());
	}

	@AfterAll
	static void restorePreferences() throws Exception {
		Files.write(preferences, shipped);
	}

	@Test
	@Timeout(60)
	void refreshRatesAreStoredFromTheDialog() throws Exception {
		// The click runs through a future rather than directly, so the test thread can go on to
		// find the dialog before the click returns.
		CompletableFuture<Void> action = TestWindows.later(() -> findItem("menu.preferences.adjustrefreshrate").doClick());
		AdjustRefreshRateDialog dialog = TestWindows.waitFor(AdjustRefreshRateDialog.class, action);
		TestWindows.onEdt(() -> {
			// The sliders are taken in component order; the assertions below show that index 0 is
			// simulation, 1 is commissioning and 2 is highlight duration.
			List<JSlider> sliders = TestWindows.findAll(dialog, JSlider.class, s -> true);
			sliders.get(0).setValue(12);
			// A rate of 0 s is not allowed: the slider moves to 1 s.
			sliders.get(1).setValue(0);
			sliders.get(2).setValue(6);
			TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.ok")).doClick();
		});
		TestWindows.await(action);

		// Simulation and commissioning rates are reported in milliseconds, so 12 s gives 12000 and
		// the clamped 1 s gives 1000; the highlight duration stays at 6, unscaled.
		assertEquals(12000, RefreshRateUtils.getSimulationRefreshRateValue());
		assertEquals(1000, RefreshRateUtils.getCommissioningRefreshRateValue());
		assertEquals(6, RefreshRateUtils.getHighlightDuration());
		CCTContext.getContext().persist();
		Properties stored = stored();
		// The check uses containsValue because the property keys of the rates are not named in
		// this test.
		assertTrue(stored.containsValue("12000") && stored.containsValue("1000"), stored.toString());
	}

	@Test
	@Timeout(60)
	void flagsFollowTheirMenuItems() throws Exception {
		// These start unticked only because the shipped file has them off and no other test here
		// changes them.
		assertFalse(menu.hideLastValueMenu.isSelected());
		assertFalse(menu.hideWarningFlagsMenu.isSelected());
		assertFalse(menu.useInvolvementDialogMenu.isSelected());

		TestWindows.onEdt(() -> {
			menu.hideLastValueMenu.doClick();
			menu.hideWarningFlagsMenu.doClick();
			menu.useInvolvementDialogMenu.doClick();
		});

		assertEquals("true", CCTContext.getContext().getString(SettingsMenu.HIDE_LV_BLOCKS));
		assertTrue(BlockUtils.shouldHideWarningFlags());
		assertTrue(InvolvementUtils.getUseInvolvementDialogSetting());
		CCTContext.getContext().persist();
		assertEquals("true", stored().getProperty(SettingsMenu.HIDE_LV_BLOCKS));
		assertEquals("true", stored().getProperty(SettingsMenu.HIDE_WARNING_FLAGS));

		// Unticking stores false again.
		TestWindows.onEdt(() -> menu.hideLastValueMenu.doClick());
		assertEquals("false", CCTContext.getContext().getString(SettingsMenu.HIDE_LV_BLOCKS));
	}

	/**
	 * Looks up the label through the resource key, so the match follows the current language; only
	 * direct children of the menu are searched, the first item with equal text wins, and no match
	 * fails the test.
	 */
	private static javax.swing.JMenuItem findItem(String nameResource) {
		String name = ResourceManager.getInstance().getString(nameResource);
		for (java.awt.Component item : menu.getMenuComponents()) {
			if (item instanceof javax.swing.JMenuItem && name.equals(((javax.swing.JMenuItem) item).getText())) {
				return (javax.swing.JMenuItem) item;
			}
		}
		throw new AssertionError("no menu item " + name);
	}

	/**
	 * Reads the file anew on each call, so it shows what the last persist wrote.
	 */
	private static Properties stored() throws Exception {
		Properties properties = new Properties();
		try (InputStream in = Files.newInputStream(preferences)) {
			properties.load(in);
		}
		return properties;
	}
}
