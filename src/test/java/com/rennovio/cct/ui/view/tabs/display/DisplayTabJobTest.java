/*
 * Builds a new system, defines its hardware, saves and reopens it, then selects the Display tab by
 * its localised title. It checks that a DisplayPagesPanel is showing and that no showing label
 * carries the "data not available" text. The two onEdt blocks are kept separate so the tab change
 * has been processed before the showing checks run.
 */
package com.rennovio.cct.ui.view.tabs.display;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.NewSystems;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.resource.ResourceManager;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The Display tab of a system made with File > New (behind the licence check) whose Hardware
 * definition made its controller and local display, saved and opened again: the tab shows the
 * display's pages.
 */
@Timeout(90)
class DisplayTabJobTest {

	@Test
	void showsThePagesOfTheLocalDisplay() throws Exception {
		StartedApplication.start();
		NewSystems.make("Plant AHU");
		NewSystems.defineHardware();
		NewSystems.saveAndOpen("display.caf");

		// Both strings come from ResourceManager, so the test follows whatever locale is loaded.
		String display = ResourceManager.getInstance().getString("Widget.DISPLAY_PANEL.name");
		String notAvailable = ResourceManager.getInstance().getString("Perspective.widgetDataNotAvailable");
		TestWindows.onEdt(() -> {
			JTabbedPane tabs = TestWindows.find(CCTApplication.getFrame(), JTabbedPane.class, t -> t.indexOfTab(display) >= 0);
			tabs.setSelectedIndex(tabs.indexOfTab(display));
		});
		TestWindows.onEdt(() -> {
			assertNotNull(TestWindows.find(CCTApplication.getFrame(), DisplayPagesPanel.class, p -> p.isShowing()));
			// The search with a predicate yields null here when no showing label has that text.
			assertNull(TestWindows.find(CCTApplication.getFrame(), JLabel.class,
					l -> l.isShowing() && notAvailable.equals(l.getText())));
		});
	}
}
