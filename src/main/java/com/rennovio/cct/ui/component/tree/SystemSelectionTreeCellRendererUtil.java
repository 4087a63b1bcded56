package com.rennovio.cct.ui.component.tree;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;

import java.awt.Dimension;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTree;

import org.apache.log4j.Logger;

/**
 * This class represents a utility renderer for the system selection tree
 * renderer.
 */
public class SystemSelectionTreeCellRendererUtil {
	/**
	 * Logger used for this class.
	 */
	private static final Logger LOGGER = Logger
			.getLogger(SystemSelectionTreeCellRendererUtil.class);

	/**
	 * The label and radio button are shared statics, reconfigured for every cell in the same way
	 * as the panel.
	 */
	private static final JLabel CHECKBOX_LABEL = new JLabel("");

	// bit number used to determine if a node is checked or not.
	public static final int CHECKED_BIT = 0;

	// bit set representing a checked disabled node.
	private static final BitSet CHECKED_DISABLED_BITSET = new BitSet(2);

	// an immutable icon representing a checked disabled node.
	private static final ImageIcon CHECKED_DISABLED_ICON = new ImageIcon(
			SystemSelectionTreeCellRendererUtil.class
					.getResource("img/checked_disabled.gif"));

	// bit set representing a checked enabled node.
	private static final BitSet CHECKED_ENABLED_BITSET = new BitSet(2);

	// an immutable icon representing a checked enabled node.
	private static final ImageIcon CHECKED_ENABLED_ICON = new ImageIcon(
			SystemSelectionTreeCellRendererUtil.class
					.getResource("img/checked_enabled.gif"));

	// bit number used to determine if a node is enabled or not.
	public static final int ENABLED_BIT = 1;

	// internal JRadioButton used to render a radio button.
	private static final JRadioButton RADIO_BUTTON_COMPONENT = new JRadioButton() {
		/**
		 * Fixed preferred size of the radio button.
		 * 
		 * @return Dimension
		 */
		@Override
		public Dimension getPreferredSize() {
			// Fixed at 20 by 20 so every radio row takes the same space.
			return new Dimension(20, 20);
		}
	};

	// bit set representing an unchecked disabled node.
	private static final BitSet UNCHECKED_DISABLED_BITSET = new BitSet(2);

	// an immutable icon representing an unchecked disabled node.
	private static final ImageIcon UNCHECKED_DISABLED_ICON = new ImageIcon(
			SystemSelectionTreeCellRendererUtil.class
					.getResource("img/unchecked_disabled.gif"));

	// bit set representing an unchecked enabled node.
	private static final BitSet UNCHECKED_ENABLED_BITSET = new BitSet(2);

	// an immutable icon representing an unchecked enabled node.
	private static final ImageIcon UNCHECKED_ENABLED_ICON = new ImageIcon(
			SystemSelectionTreeCellRendererUtil.class
					.getResource("img/unchecked_enabled.gif"));

	/**
	 * MAP that contains:
	 * <ul>
	 * <li>keys equivalent to {@link BitSet}.</li>
	 * <li>values equivalent to the icon.</li>
	 * </ul>
	 */
	public static final Map CHECKBOX_ICON_STATE_MAP = new HashMap();
	static {
		// Bit 0 is checked and bit 1 is enabled, taken from isCheckable. The four sets cover every
		// combination, so the lookup always finds an icon. The bits are set before each put,
		// because a key changed after insertion changes its hash and can no longer be found.
		// UNCHECKED_DISABLED_BITSET keeps both bits clear.
		CHECKED_DISABLED_BITSET.set(CHECKED_BIT);
		CHECKBOX_ICON_STATE_MAP.put(CHECKED_DISABLED_BITSET,
				CHECKED_DISABLED_ICON);

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Registered icon " + CHECKED_DISABLED_ICON
					+ " with bitset " + CHECKED_DISABLED_BITSET);
		}

		CHECKED_ENABLED_BITSET.set(CHECKED_BIT);
		CHECKED_ENABLED_BITSET.set(ENABLED_BIT);
		CHECKBOX_ICON_STATE_MAP.put(CHECKED_ENABLED_BITSET,
				CHECKED_ENABLED_ICON);

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Registered icon " + CHECKED_ENABLED_ICON
					+ " with bitset " + CHECKED_ENABLED_BITSET);
		}

		CHECKBOX_ICON_STATE_MAP.put(UNCHECKED_DISABLED_BITSET,
				UNCHECKED_DISABLED_ICON);

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Registered icon " + UNCHECKED_DISABLED_ICON
					+ " with bitset " + UNCHECKED_DISABLED_BITSET);
		}

		UNCHECKED_ENABLED_BITSET.set(ENABLED_BIT);
		CHECKBOX_ICON_STATE_MAP.put(UNCHECKED_ENABLED_BITSET,
				UNCHECKED_ENABLED_ICON);

		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Registered icon " + UNCHECKED_ENABLED_ICON
					+ " with bitset " + UNCHECKED_ENABLED_BITSET);
		}
	}

	/**
	 * Method that renders a tree node button component that depends upon the
	 * tree node type.
	 * 
	 * @param tree
	 *            the tree.
	 * @param checkableTreeNode
	 *            the current tree node.
	 * @param renderingPanel
	 *            panel used to perform the rendering.
	 */
	public static void renderButtonComponent(JTree tree,
			SystemSelectionTreeNode checkableTreeNode, JPanel renderingPanel) {
		JComponent buttonComponent = null;
		int nodeRendererType = checkableTreeNode.getRendererType();

		// Type 2 is drawn as a checkbox icon on a label and type 1 as a radio button; any other
		// type gets no button and no spacer.
		if (nodeRendererType == 2) {
			// set the bits according to the current state of the node
			BitSet checkboxStateBitSet = new BitSet(2);
			// A new BitSet matches a stored key because BitSet equality and hash depend only on
			// which bits are set. Example: checked but not checkable gives {0}, which maps to
			// CHECKED_DISABLED_ICON.
			checkboxStateBitSet.set(CHECKED_BIT, checkableTreeNode.isChecked());
			checkboxStateBitSet.set(ENABLED_BIT, checkableTreeNode.isCheckable());

			Icon checkBoxIcon = (Icon) CHECKBOX_ICON_STATE_MAP
					.get(checkboxStateBitSet);

			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("Using icon " + checkBoxIcon + " for bitset "
						+ checkboxStateBitSet);
			}

			CHECKBOX_LABEL.setIcon(checkBoxIcon);
			
			buttonComponent = CHECKBOX_LABEL;
		} else if (nodeRendererType == 1) {
			// A node that is not checkable shows a disabled radio rather than none.
			RADIO_BUTTON_COMPONENT.setSelected(checkableTreeNode.isChecked());
			RADIO_BUTTON_COMPONENT
					.setEnabled(checkableTreeNode.isCheckable());
			RADIO_BUTTON_COMPONENT.setText("");
		
			buttonComponent = RADIO_BUTTON_COMPONENT;
		}

		if (null != buttonComponent) {
			buttonComponent.setBackground(tree.getBackground());
			renderingPanel.add(buttonComponent);
			renderingPanel.add(Box.createHorizontalStrut(SystemSelectionTreeCellRendererBase.HORIZONTAL_SPACE_WIDTH));

		}

	}
}
