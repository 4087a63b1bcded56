/*
 * Paints display-tree rows. The default rendering runs first. For CheckBoxNode values it then
 * replaces the text with the wrapped system node's string and chooses an icon in priority order:
 * the BACnet-exposed icon, then the open-folder icon for folders, otherwise none. Other values
 * keep the default look.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.common.utils.IconFactory;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The TreeCellRenderer used the paint the display page(jtree).
 * Bacnet is marked by the  BacnetIcon.
 */
@SuppressWarnings("serial")
public class DisplayTreeNodeTextRenderer extends DefaultTreeCellRenderer {

	@Override
	public Component getTreeCellRendererComponent(final JTree atree,
			final Object value, final boolean selection, final boolean expanded,
			final boolean leaf, final int row, final boolean hasFocus) {
		// Runs first so the default selection colours and border are set before the text and icon
		// are overridden below.
		super.getTreeCellRendererComponent(atree, value, selection, expanded, leaf, row,
				hasFocus);
		if (value instanceof CheckBoxNode) {
			final CheckBoxNode node = (CheckBoxNode) value;
			this.setText(node.getSystemNode().toString());
			// Tested before isFolder, so a folder that is also BACnet-exposed shows the BACnet
			// icon.
			if (node.getSystemNode().isBACnetExposed()) {
				this.setIcon(IconFactory.getBacnetExposedIcon());
				this.setDisabledIcon(IconFactory.getBacnetExposedIcon());
			}
			else if (node.getSystemNode().isFolder()) {
				this.setIcon(this.getOpenIcon());
				this.setDisabledIcon(this.getOpenIcon());
			} else {
				// Setting null removes the leaf or closed icon that the super call chose, leaving
				// plain members with no icon.
				this.setIcon(null);
				this.setDisabledIcon(null);
			}
		}
		return this;
	}

	/**
	 * Writes the protected hasFocus field inherited from DefaultTreeCellRenderer, which its
	 * painting reads.
	 */
	public void setFocus(final boolean hasFocus) {
		this.hasFocus = hasFocus;
	}

	/**
	 * Writes the inherited selected field, which the default renderer uses to choose selection
	 * colours.
	 */
	public void setSelected(final boolean selected) {
		this.selected = selected;
	}
}
