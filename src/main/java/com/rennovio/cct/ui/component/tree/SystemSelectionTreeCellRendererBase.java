package com.rennovio.cct.ui.component.tree;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;

/**
 * This is base renderer class for all trees used for selecting physical systems for all UI mechanisms.
 */
public abstract class SystemSelectionTreeCellRendererBase extends DefaultTreeCellRenderer {

	/** Width of horizontal space to be inserted between components. */
	public static final int HORIZONTAL_SPACE_WIDTH = 4;
	// Panel that we will use to perform our custom rendering of nodes.
	private static final JPanel RENDERED_PANEL = new JPanel(new FlowLayout(
			FlowLayout.RIGHT, 0, 0));

	/**
	 * Default Constructor.
	 *
	 */
	public SystemSelectionTreeCellRendererBase() {
		
		setLeafIcon(null);
	}

	public abstract void performCustomRendering(JTree tree, TreeNode node,
			boolean isSelected, boolean isExpanded, boolean isLeaf, int row,
			boolean hasFocus);

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object node,
			boolean isSelected, boolean isExpanded, boolean isLeaf, int row,
			boolean hasFocus) {

		Component renderedComponent = null;
		JPanel panelRenderingComponent = getRenderingPanel();
		// The panel is static and shared by every renderer and tree, so it must be emptied on each
		// call or components from earlier cells would pile up. Sharing works because the tree
		// paints each returned component before asking for the next cell.
		panelRenderingComponent.removeAll();
		
		panelRenderingComponent.setBackground(tree.getBackground());
		performCustomRendering(tree, (TreeNode) node, isSelected, isExpanded, isLeaf,
				row, hasFocus);
		
		panelRenderingComponent.revalidate();
		// doLayout positions the children now, because the panel is only stamped onto the tree and
		// never takes part in a normal layout pass.
		panelRenderingComponent.doLayout();
		panelRenderingComponent.repaint();
		renderedComponent = panelRenderingComponent;

		return renderedComponent;
	}

	/**
	 * Getter for the panel used for rendering.
	 * 
	 * @return the rendering panel used for this tree's renderer.
	 */
	public JPanel getRenderingPanel() {
		return RENDERED_PANEL;
	}

}
