/*
 * Wraps one option of a transfer task as a Swing panel holding either a single checkbox or an
 * on/off pair of radio buttons, where the first component carries the option's selected state.
 * Pluggable status providers decide whether the option is forced on (required) or forced off
 * (disabled), and what tooltip it shows. refreshStatus combines the providers, applies the result
 * to the components and the info icon, and restores the user's selection when a lock is lifted.
 * setSelected and refreshStatus share the remembered selection, so a choice made while locked is
 * applied later. Disabler and LinkedSubtaskStatusProvider are ready-made providers: one locks
 * permanently, the other follows another subtask.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

/**
 * <p>
 * A subtask represents a selectable option for a transfer task. Selectable
 * options can be disabled and selected by defined rules.
 * </p>
 */
public class TransferSubtask {
	private JPanel _panel;
	private JLabel _headingLabel;
	private JLabel _icon;
	/**
	 * Index 0 is the primary component; its selection and text are what isSelected, getName and
	 * addItemListener use.
	 */
	private List<JToggleButton> _activeComponents; // first will be primary
	private String _statusMessage;
	/**
	 * Together with _required, written only by refreshStatus from the combined providers; either
	 * flag locks the components.
	 */
	private boolean _disabled;
	private boolean _required;
	/**
	 * Last selection requested through setSelected, used to restore the components when a lock is
	 * removed.
	 */
	private boolean _unlockedSelectionState;
	private List<IStatusProvider> _statusProviders = new ArrayList<IStatusProvider>(1);

	private static final Icon TOOLTIP_AVAILABLE_ICON = ResourceManager.getInstance().getIcon("small_circle_i_grey.png");

	/**
	 * Single-component subtask.
	 * 
	 * @param key
	 */
	TransferSubtask(String key) {
		_activeComponents = new ArrayList<JToggleButton>(1);

		JCheckBox selectedOperationBox = new JCheckBox();
		_activeComponents.add(selectedOperationBox);
		selectedOperationBox.setBorder(createComponentBorder());
		selectedOperationBox.setText(ResourceManager.getInstance().getString(key));
		selectedOperationBox.setFocusPainted(false);
		selectedOperationBox.setOpaque(false);
		selectedOperationBox.setFont(selectedOperationBox.getFont().deriveFont(Font.PLAIN));

		constructPanel(null, null);
	}

	/**
	 * First radio button is on, second is off
	 * 
	 * @param keyOn
	 * @param keyOff
	 * @param keyHeading
	 * @param keyHeadingDescription
	 */
	TransferSubtask(String keyOn, String keyOff, String keyHeading, String keyHeadingDescription) {
		_activeComponents = new ArrayList<JToggleButton>(2);

		ButtonGroup group = new ButtonGroup();

		// Both radios join one button group so only one can be on; i == 0 is the on button, and
		// the pair starts with the off button selected.
		for (int i = 0; i < 2; ++i) {
			JToggleButton component = new JRadioButton();
			group.add(component);
			_activeComponents.add(component);
			component.setBorder(createComponentBorder());
			component.setText(ResourceManager.getInstance().getString((i == 0) ? keyOn : keyOff));
			component.setSelected(i != 0);
			component.setFocusPainted(false);
			component.setOpaque(false);
		}

		String heading;
		String headingDescription;
		if (keyHeading != null) {
			heading = ResourceManager.getInstance().getString(keyHeading);
			// A description is looked up only when a heading exists; it is later shown as a
			// tooltip through a provider that never locks.
			headingDescription = (keyHeadingDescription != null) ? ResourceManager.getInstance().getString(keyHeadingDescription) : null;
		} else {
			heading = headingDescription = null;
		}

		constructPanel(heading, headingDescription);
	}

	public String getName() {
		return _activeComponents.get(0).getText();
	}

	public JPanel getPanel() {
		return _panel;
	}

	public boolean isSelected() {
		return _activeComponents.get(0).isSelected();
	}

	public void setForeground(Color foreground) {
		for (JToggleButton component : _activeComponents) {
			component.setForeground(foreground);
		}
	}

	public void freeze() {
		for (JToggleButton component : _activeComponents) {
			component.setEnabled(false);
		}
	}

	public void addStatusProvider(IStatusProvider provider) {
		_statusProviders.add(provider);
		// Each new provider takes effect at once, because the combined status is recomputed
		// immediately.
		refreshStatus();
	}

	public boolean isEnabled() {
		return !_disabled && !_required;
	}

	public boolean isRequired() {
		return _required;
	}

	/**
	 * Sets the selection; while the subtask is locked it is only remembered and
	 * applied once the subtask is unlocked. Call from UI thread only.
	 * 
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		// While locked the components keep their forced state and only the remembered value
		// changes; for example, setSelected(true) on a disabled checkbox leaves it unticked until
		// refreshStatus finds no lock.
		if (!_required && !_disabled) {
			for (int i = 0; i < _activeComponents.size(); ++i) {
				JToggleButton component = _activeComponents.get(i);
				if (i == 0) {
					component.setSelected(selected);
				} else {
					component.setSelected(!selected);
				}
			}
		}
		_unlockedSelectionState = selected;
	}

	/**
	 * @return tooltip, or null
	 */
	public String getStatusMessage() {
		return _statusMessage;
	}

	/**
	 * See {@link JCheckBox#addItemListener(ItemListener)}.
	 * 
	 * @param listener
	 */
	public void addItemListener(ItemListener listener) {
		_activeComponents.get(0).addItemListener(listener);
	}

	/**
	 * Call this to force an update, call from UI thread only.
	 */
	public void refreshStatus() {
		boolean newDisabled = false;
		boolean newRequired = false;
		StringBuilder newStatusMessageBuilder = new StringBuilder();

		// Flags are OR-ed over all providers and every non-null message is kept, one per line; for
		// example, a Disabler with message A and a default provider with message B give a disabled
		// subtask with message A, newline, B.
		for (IStatusProvider status : _statusProviders) {
			boolean statusDisabled = status.isDisabled();
			boolean statusRequired = status.isRequired();
			String statusMessage = status.getStatusMessage();

			if (statusMessage != null) {
				if (newStatusMessageBuilder.length() > 0) {
					newStatusMessageBuilder.append('\n');
				}
				newStatusMessageBuilder.append(statusMessage);
			}

			newDisabled |= statusDisabled;
			newRequired |= statusRequired;
		}

		// Lock state before this refresh, needed to decide whether the remembered selection must
		// be restored.
		boolean wasLocked = _required || _disabled;
		for (int i = 0; i < _activeComponents.size(); ++i) {
			JToggleButton component = _activeComponents.get(i);

			// Required wins over disabled: a required option selects the primary component, while
			// a disabled one selects the second, which for a single checkbox just leaves it
			// unticked.
			if (newRequired) {
				component.setSelected(i == 0);
				component.setEnabled(false);
			} else if (newDisabled) {
				component.setSelected(i != 0);
				component.setEnabled(false);
			} else {
				// Components are re-enabled whenever no lock applies, which also undoes freeze;
				// selection is rewritten only if the subtask was locked before, so an unlocked
				// user choice is left alone.
				component.setEnabled(true);
				if (wasLocked) {
					// restore previous selection state
					component.setSelected(i == ((_unlockedSelectionState) ? 0 : 1));
				}
			}
		}

		_disabled = newDisabled;
		_required = newRequired;
		_statusMessage = null;

		String tooltip = null;
		if (newStatusMessageBuilder.length() > 0) {
			_statusMessage = newStatusMessageBuilder.toString();
			// Line breaks become HTML breaks so a multi-line message renders in the tooltip.
			tooltip = "<html>" + _statusMessage.replace("\n", "<br/>") + "</html>";
		}

		// With a heading the tooltip goes on the heading label, otherwise on each component; the
		// info icon is shown only when a tooltip exists.
		if (_headingLabel != null) {
			_headingLabel.setToolTipText(tooltip);
		} else {
			for (JToggleButton component : _activeComponents) {
				component.setToolTipText(tooltip);
			}
		}
		_icon.setToolTipText(tooltip);
		_icon.setIcon((tooltip != null) ? TOOLTIP_AVAILABLE_ICON : null);
	}

	private Border createComponentBorder() {
		return BorderFactory.createEmptyBorder(4, 8, 4, 0);
	}

	private void constructPanel(String heading, String headingDescription) {
		_panel = new JPanel();
		_panel.setOpaque(false);
		GridBagLayout layout = new GridBagLayout();
		_panel.setLayout(layout);
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0;

		// Row 0 is kept for the heading when there is one, so the components start on row 1.
		int y = (heading == null) ? 0 : 1;

		for (int i = 0; i < _activeComponents.size(); ++i) {
			JToggleButton component = _activeComponents.get(i);

			constraints.gridy = y++;
			_panel.add(component, constraints);
		}

		// this label will show the tooltip icon
		_icon = new JLabel();
		// Sized to the info icon even while empty, so the label keeps the same preferred size
		// whether or not the icon is shown.
		_icon.setPreferredSize(new Dimension(TOOLTIP_AVAILABLE_ICON.getIconWidth(), TOOLTIP_AVAILABLE_ICON.getIconHeight()));
		constraints.gridy = 0;
		if (heading != null) {
			_headingLabel = new JLabel(heading);
			_headingLabel.setFont(_headingLabel.getFont().deriveFont(Font.BOLD));
			JPanel headingPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
			headingPanel.add(_headingLabel);
			headingPanel.add(_icon);
			constraints.insets = new Insets(4, 0, 0, 0);
			_panel.add(headingPanel, constraints);
		} else {
			constraints.insets = new Insets(0, 4, 0, 0);
			// Without a heading the icon goes into row 0 next to the first component, anchored to
			// the right.
			constraints.anchor = GridBagConstraints.EAST;
			_panel.add(_icon, constraints);
		}

		// Added only after _icon exists, since addStatusProvider runs refreshStatus, which sets
		// the icon's tooltip and image.
		if (headingDescription != null) {
			addStatusProvider(new DefaultStatusProvider(headingDescription));
		}
	}

	/**
	 * Use this to determine whether the subtask disables/forces the associated
	 * component.
	 */
	public interface IStatusProvider {
		boolean isDisabled();

		boolean isRequired();

		/**
		 * @return a tooltip to display in the associated component, or null
		 *         for no tooltip.
		 */
		String getStatusMessage();
	}

	/**
	 * Neither disables nor requires; with a message it only contributes a tooltip, and the
	 * no-argument form contributes nothing.
	 */
	public static class DefaultStatusProvider implements IStatusProvider {
		private String _statusMessage;

		public DefaultStatusProvider() {
		}

		public DefaultStatusProvider(String statusMessage) {
			_statusMessage = statusMessage;
		}

		@Override
		public boolean isDisabled() {
			return false;
		}

		@Override
		public boolean isRequired() {
			return false;
		}

		@Override
		public String getStatusMessage() {
			return _statusMessage;
		}
	}

	/**
	 * This one always disables.
	 */
	public static class Disabler extends DefaultStatusProvider {
		/**
		 * Always disabled and never required, so the subtask stays locked off as long as this
		 * provider is in its list.
		 */
		public Disabler(String statusMessage) {
			super(statusMessage);
		}

		@Override
		public boolean isDisabled() {
			return true;
		}
	}

	/**
	 * Linked status provider: the target subtask's status is refreshed on
	 * construction and whenever the linked subtask's selection changes. The
	 * status message is only shown while the target is disabled or required.
	 */
	public static abstract class LinkedSubtaskStatusProvider extends DefaultStatusProvider {
		private TransferSubtask _linkedSubtask;

		public LinkedSubtaskStatusProvider(final TransferSubtask targetSubtask, TransferSubtask linkedSubtask, String statusMessage) {
			super(statusMessage);
			// With a null linked subtask no listener is attached and isLinkedSubtaskSelected
			// reports false.
			if (linkedSubtask != null) {
				_linkedSubtask = linkedSubtask;
				_linkedSubtask.addItemListener(new ItemListener() {

					@Override
					public void itemStateChanged(ItemEvent e) {
						targetSubtask.refreshStatus();
					}
				});
			}
			// This runs before the provider can be in the target's list, so the refresh that
			// actually applies it comes from addStatusProvider.
			targetSubtask.refreshStatus();
		}

		public boolean isLinkedSubtaskSelected() {
			if (_linkedSubtask == null) {
				return false;
			}

			return _linkedSubtask.isSelected();
		}

		@Override
		public String getStatusMessage() {
			// Hides the message while the target is free to change; for example, a link that does
			// not currently lock the target shows no tooltip.
			return (isDisabled() || isRequired()) ? super.getStatusMessage() : null;
		}
	}

}
