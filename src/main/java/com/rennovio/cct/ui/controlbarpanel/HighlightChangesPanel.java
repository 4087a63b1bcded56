/*
 * Shows a label and two buttons in the control bar for switching change highlighting on or off. At
 * setup the current choice is read from HighlightChangeUtils, and each click writes the new choice
 * back there. A local flag mirrors that choice so that only the button which would change the
 * state is enabled. Switching off also clears the value change cache and fires a fading refresh so
 * that highlights already shown disappear. The panel registers with LocaleManager and re-reads its
 * label, button texts and tooltips from ResourceManager on each locale change.
 */
package com.rennovio.cct.ui.controlbarpanel;

import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.system.SystemChangeEvent;
import com.rennovio.cct.ui.system.SystemSupport;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
public class HighlightChangesPanel extends JPanel implements LocaleChangeListener {

	private JLabel highlightChanges;
	private JButton toggleOn;
	private JButton toggleOff;

	/**
	 * The true default is overwritten from HighlightChangeUtils at the end of setUpComponents,
	 * before either button can be clicked.
	 */
	private boolean isHighlightChangesOn = true;
	final static Logger LOGGER = Logger.getLogger(HighlightChangesPanel.class);

	public HighlightChangesPanel() {

		// Components are built before the panel registers as a listener, so a localeChanged call
		// never finds null components.
		setUpComponents();
		LocaleManager.getInstance().addLocaleChangeListener(this);
	}

	/**
	 * Set up components
	 */
	private void setUpComponents() {

		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, 0.0 };
		gridBagLayout.rowWeights = new double[] { Double.MIN_VALUE };
		setLayout(gridBagLayout);
		setOpaque(false);

		// Highlight changes

		highlightChanges = new JLabel();

		// toggle buttons
		toggleOn = new JButton();
		toggleOn.setFocusPainted(false);

		toggleOff = new JButton();
		toggleOff.setFocusPainted(false);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.EAST;

		gbc.gridx = 0;
		// The constraints object is reused, so this padding applies to both the label and the On
		// button until it is reset for the Off button.
		gbc.ipadx = 5;
		add(highlightChanges, gbc);

		gbc.gridx = 1;
		add(toggleOn, gbc);

		gbc.gridx = 2;
		gbc.ipadx = 0;
		add(toggleOff, gbc);

		// toggle On button listener
		toggleOn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				isHighlightChangesOn = true;
				HighlightChangeUtils.setHighlightChangeSelection(isHighlightChangesOn);
				setToggleButtonsState();
			}
		});

		// toggle off button listener
		toggleOff.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Unlike the On path, switching off also clears cached value changes and fires a
				// refresh, because otherwise highlights already shown would stay.
				isHighlightChangesOn = false;
				HighlightChangeUtils.setHighlightChangeSelection(isHighlightChangesOn);
				// clear the cache to remove current highlights before next
				// refresh from posting change events
				CommissioningDataCache.getInstance().clearValueChangeCache();
				
				// A failure to fire the refresh is only logged, so the button states below are
				// still updated.
				try {
					SystemSupport.getDefault().fireEvent(
							new SystemChangeEvent(this,
									SystemChangeEvent.SystemChangeEventType.FADING_REFRESH_DETAILS));
				} catch (Exception exp) {
					LOGGER.error("Exception occurred while firing fading refresh details on toggleOff Highlight changes",exp);
				}
				
				setToggleButtonsState();

			}
		});

		// The initial state comes from the shared setting rather than the field default, so a new
		// panel shows a choice that was made earlier.
		isHighlightChangesOn = HighlightChangeUtils.getHighlightChangeSelection();
		setToggleButtonsState();
		applyLocaleChanges();

	}

	private void applyLocaleChanges() {
		highlightChanges.setText(ResourceManager.getInstance().getString("CCTControlBar.highlightchanges"));
		toggleOn.setText(ResourceManager.getInstance().getString("CCTControlBar.highlightchanges.on"));
		toggleOn.setToolTipText(ResourceManager.getInstance().getString("CCTControlBar.highlightchanges.on.tooltip"));
		toggleOff.setText(ResourceManager.getInstance().getString("CCTControlBar.highlightchanges.off"));
		toggleOff.setToolTipText(ResourceManager.getInstance().getString(
				"CCTControlBar.highlightchanges.off.tooltip"));

	}

	/**
	 * Set the toggle buttons to active/inactive state depending on whether
	 * highlighting changes is on or off
	 */
	private void setToggleButtonsState() {
		toggleOn.setEnabled(!isHighlightChangesOn);
		toggleOff.setEnabled(isHighlightChangesOn);
	}

	@Override
	public void localeChanged(LocaleChangeEvent e) {
		// All five strings are read again, so the label, both button texts and both tooltips
		// follow the new locale.
		applyLocaleChanges();
	}

}
