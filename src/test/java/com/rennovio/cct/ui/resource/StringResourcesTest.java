/*
 * Checks the bundle texts the screens show by building real Swing components on the event thread
 * and walking them. checkMenu walks menus recursively and walk walks other containers. Both hand
 * buttons to check, which adds each non-empty text to a shared texts list and records into a
 * problems list any missing-resource marker, leftover %s placeholder or mnemonic that does not
 * occur in its text. Each test requires an empty problems list, then a minimum number of texts so
 * that a walk that reached nothing cannot pass.
 */
package com.rennovio.cct.ui.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.dataaccess.jdbcService.cache.DatabaseCache;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.component.dialogs.preferences.AdjustRefreshRateDialog;
import com.rennovio.cct.ui.component.menu.ApplicationMenuManager;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The two bundles StringLoader reads give the screens their texts: the main menus and a dialog
 * show no missing-resource text, and a formatted message carries its arguments.
 */
class StringResourcesTest {

	@BeforeAll
	static void start() throws Exception {
		// The Settings menu lists the release modes, read through the session.
		StartedApplication.session();
		// Runs once before any test builds components, so the menus and dialog read their texts
		// with the cache reset and the locale applied.
		DatabaseCache.getInstance().reset();
		ResourceManager.getInstance().applyLocale();
	}

	/** The menu bar as CCTApplicationFrame builds it; each menu is opened so its listener adds the items. */
	@Test
	@Timeout(60)
	void mainMenusShowTheirTexts() throws Exception {
		List<String> problems = new ArrayList<String>();
		List<String> texts = new ArrayList<String>();
		TestWindows.onEdt(() -> {
			JMenuBar bar = new ApplicationMenuManager().getMenuBar();
			// Top-level menus share one set; Set.add returns false for a mnemonic already present,
			// and that repeat is reported with the menu's text.
			Set<Integer> barMnemonics = new HashSet<Integer>();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu menu = bar.getMenu(i);
				if (!barMnemonics.add(menu.getMnemonic())) {
					problems.add("mnemonic repeated in the menu bar: " + menu.getText());
				}
				checkMenu(menu, problems, texts);
			}
		});
		// The problems list doubles as the failure message, so one run names every bad text at
		// once.
		assertTrue(problems.isEmpty(), problems.toString());
		assertTrue(texts.contains("File") && texts.contains("Help"), texts.toString());
		// The size floor guards against an empty walk: with no items found, problems would stay
		// empty and the test would otherwise pass.
		assertTrue(texts.size() > 20, texts.toString());
	}

	/** A dialog built by the project: its title, labels and buttons. */
	@Test
	@Timeout(60)
	void dialogShowsItsTexts() throws Exception {
		// The constructor runs later, off the test thread, and waitFor returns the dialog once it
		// shows; the action's future is awaited only after the walk has disposed of the dialog.
		CompletableFuture<Void> action = TestWindows.later(() -> new AdjustRefreshRateDialog());
		AdjustRefreshRateDialog dialog = TestWindows.waitFor(AdjustRefreshRateDialog.class, action);
		List<String> problems = new ArrayList<String>();
		List<String> texts = new ArrayList<String>();
		TestWindows.onEdt(() -> {
			texts.add(dialog.getTitle());
			walk(dialog, problems, texts);
			dialog.dispose();
		});
		TestWindows.await(action);
		assertTrue(problems.isEmpty(), problems.toString());
		assertEquals("Adjust Refresh Rate", dialog.getTitle());
		assertTrue(texts.size() > 4, texts.toString());
	}

	/** formatString puts its arguments into the text's placeholders (as UpdateDialog calls it). */
	@Test
	void formattedMessageHoldsItsArguments() {
		// With argument 19.1, the result must contain it and contain neither a % sign nor the
		// missing-resource marker, either of which would mean an unfilled placeholder or an
		// unknown key.
		String text = ResourceManager.getInstance().formatString("updateDialog.details", "19.1");
		assertTrue(text.contains("19.1"), text);
		assertFalse(text.contains("%") || text.contains(StringLoader.MISSING_RESOURCE_TEXT), text);
	}

	/** Opens the menu (its listener adds the items), checks it and its items, submenus included. */
	private static void checkMenu(JMenu menu, List<String> problems, List<String> texts) {
		check(menu, problems, texts);
		// Selecting the menu must come before getMenuComponents so that its items exist;
		// deselecting afterwards closes it again before the next menu is opened.
		menu.setSelected(true);
		// Each menu has its own set, so a letter may recur across menus but not among siblings of
		// one menu.
		Set<Integer> mnemonics = new HashSet<Integer>();
		for (Component item : menu.getMenuComponents()) {
			if (item instanceof JMenu) {
				checkMenu((JMenu) item, problems, texts);
			} else if (item instanceof JMenuItem) {
				check((JMenuItem) item, problems, texts);
			}
			// A mnemonic of 0 means none is set and is never counted; components that are not menu
			// items, such as separators, are skipped.
			if (item instanceof JMenuItem && ((JMenuItem) item).getMnemonic() != 0
					&& !mnemonics.add(((JMenuItem) item).getMnemonic())) {
				problems.add("mnemonic repeated in " + menu.getText() + ": " + ((JMenuItem) item).getText());
			}
		}
		menu.setSelected(false);
	}

	private static void walk(Container container, List<String> problems, List<String> texts) {
		for (Component child : container.getComponents()) {
			// Tooltips are checked on every JComponent, including those that are neither labels
			// nor buttons.
			String tip = child instanceof JComponent ? ((JComponent) child).getToolTipText() : null;
			if (tip != null && tip.contains(StringLoader.MISSING_RESOURCE_TEXT)) {
				problems.add("tooltip: " + tip);
			}
			if (child instanceof JLabel) {
				String text = ((JLabel) child).getText();
				// Blank labels are ignored, so they neither count toward the size floor nor get
				// checked.
				if (text != null && !text.trim().isEmpty()) {
					texts.add(text.trim());
					if (text.contains(StringLoader.MISSING_RESOURCE_TEXT)) {
						problems.add("label: " + text);
					}
				}
			} else if (child instanceof AbstractButton) {
				check((AbstractButton) child, problems, texts);
			}
			// Every Swing component is a Container, so the recursion reaches the whole tree,
			// including children of buttons and panels.
			if (child instanceof Container) {
				walk((Container) child, problems, texts);
			}
		}
	}

	private static void check(AbstractButton button, List<String> problems, List<String> texts) {
		String text = button.getText();
		// Buttons without text, such as icon-only ones, are skipped entirely, mnemonic included.
		if (text == null || text.isEmpty()) {
			return;
		}
		texts.add(text);
		if (text.contains(StringLoader.MISSING_RESOURCE_TEXT) || text.contains("%s")) {
			problems.add(button.getClass().getSimpleName() + ": " + text);
		}
		int mnemonic = button.getMnemonic();
		// Swing stores letter mnemonics as key codes equal to the upper-case character, so they
		// are searched in the upper-cased text: mnemonic 'F' (70) is found in "FILE" at index 0.
		if (mnemonic != 0 && text.toUpperCase().indexOf(mnemonic) < 0) {
			problems.add("mnemonic " + (char) mnemonic + " not in " + text);
		}
	}
}
