/*
 * Holds two detail panels, one for perspectives and one for system configuration, stacked in a
 * CardLayout so only one shows at a time. Callers get a panel through its getter to fill it, then
 * call updateCardLayout with one of the two card-name constants to bring that panel to the front.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import java.awt.CardLayout;
import java.awt.LayoutManager;

import javax.swing.JPanel;

@SuppressWarnings("serial")
class CardDetailsPanel extends JPanel {
	private static final int DETAILS_HORIZONTAL_GAP = 5;
	private static final int DETAILS_VERTICAL_GAP = 5;
	/**
	 * These card names are used both in add and in updateCardLayout, so a name passed to show must
	 * match one of them exactly.
	 */
	public static final String PERSPECTIVE_DETAILS = "PersectiveDetailsCard";
	public static final String SYSTEM_CONFIGURATION_DETAILS = "SystemConfigurationDetailsCard";

	private final PerspectiveDetailsPanel perspectiveDetailsPanel;
	private final SystemConfigurationDetailsPanel systemConfigurationDetailsPanel;

	public CardDetailsPanel() {
		setLayout(new CardLayout(DETAILS_HORIZONTAL_GAP, DETAILS_VERTICAL_GAP));

		perspectiveDetailsPanel = new PerspectiveDetailsPanel();
		add(perspectiveDetailsPanel, PERSPECTIVE_DETAILS);

		systemConfigurationDetailsPanel = new SystemConfigurationDetailsPanel();
		add(systemConfigurationDetailsPanel, SYSTEM_CONFIGURATION_DETAILS);
	}

	public PerspectiveDetailsPanel getPerspectiveDetailsPanel() {
		return perspectiveDetailsPanel;
	}

	public SystemConfigurationDetailsPanel getSystemConfigurationDetailsPanel() {
		return systemConfigurationDetailsPanel;
	}

	/**
	 * Does nothing if the layout has been replaced by something other than a CardLayout, and
	 * CardLayout.show leaves the current card visible when the name was never registered.
	 */
	public void updateCardLayout(String cardName) {
		LayoutManager layout = getLayout();
		if (layout instanceof CardLayout) {
			((CardLayout) layout).show(this, cardName);
		}
	}
}
