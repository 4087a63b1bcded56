package com.rennovio.cct.ui.component.tree;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;

/**
 * This class implements the cell renderer extending the
 * {@link SystemSelectionTreeCellRendererBase} for the system selection tree.
 */
public class SystemSelectionTreeCellRenderer extends
	SystemSelectionTreeCellRendererBase {

	/**
	 * Label used to render the text.
	 */
	protected SystemSelectionLabelTreeCellRenderer renderer = new SystemSelectionLabelTreeCellRenderer();
	
	/**
	 * Method that renders a tree node button component that depends upon the
	 * tree node type.
	 * 
	 * @param tree
	 *            the tree.
	 * @param checkableTreeNode
	 *            the current tree node.
	 */
	protected void renderButtonComponent(JTree tree,
			SystemSelectionTreeNode checkableTreeNode) {
		SystemSelectionTreeCellRendererUtil.renderButtonComponent(tree,
				checkableTreeNode, getRenderingPanel());
	}

	@Override
    public void performCustomRendering(JTree tree, TreeNode node, boolean isSelected, boolean isExpanded,
            boolean isLeaf, int row, boolean hasFocus) {
        // Order matters: the button and its spacer are added to the panel before the label.
        renderButtonComponent(tree, (SystemSelectionTreeNode)node);
        renderText(tree, (SystemSelectionTreeNode)node, isSelected, hasFocus);

	}
	
    /**
     * Method that renders the text based on the specified renderable tree node.
     *
     * @param aTree     the tree.
     * @param textNode  the renderable tree node.
     * @param isSelected whether the node is currently selected or not.
     * @param hasFocus  whether the node has the focus or not.
     */
    protected void renderText(JTree aTree, SystemSelectionTreeNode textNode, boolean isSelected, boolean hasFocus) {
    	
    	
    	// set the properties of our renderer
    	renderer.setFocus(hasFocus);
    	renderer.setSelected(isSelected);
    	renderer.setText(textNode.getLabel());
    	renderer.setComponentOrientation(aTree.getComponentOrientation());
    	
    	// set the foreground color
        Color foregroundColor = Color.black;
        // Inactive nodes stay black whether selected or not; only active nodes take the selection
        // or non-selection colour.
        if (isSelected) {
            if (textNode.isActive()) {
                foregroundColor = getTextSelectionColor(textNode);
            }
        } else {
            if (textNode.isActive()) {
                foregroundColor = getTextNonSelectionColor(textNode);
            }
        }
        
        renderer.setForeground(foregroundColor);
        renderer.setFont(getTextFont(textNode));
        
        
        // put our renderer on the tree
        getRenderingPanel().add(renderer);
        // The one label instance is reused for every cell; this works because the base class
        // empties the shared panel before each cell.
        getRenderingPanel().add(Box.createHorizontalStrut(HORIZONTAL_SPACE_WIDTH));

        this.invalidate();
        this.repaint();

    }

    /**
     * Getter for the text to be rendered. The default behavior is to retrieve
     * the tree node's label.
     *
     * @param textNode the tree node.
     * @return the label of the node.
     */
    protected String getRenderableNodeText(SystemSelectionTreeNode textNode) {
        return textNode.getLabel();
    }

    /**
     * Getter for the text fonts based on the specified node.
     *
     * @param node the tree node
     * @return the font.
     */
    protected Font getTextFont(SystemSelectionTreeNode node) {
        Font font = getFont();
        if (font == null) {
            // Falls back to LnFUtil.labelFont_12 when this renderer has no font.
            return LnFUtil.labelFont_12;
        }

        return font;
    }

    /**
     * Getter for the text color when not selected based on the specified node.
     *
     * @param textNode the tree node.
     * @return the color.
     */
    protected Color getTextNonSelectionColor(SystemSelectionTreeNode textNode) {
        return getTextNonSelectionColor();
    }

    /**
     * Getter for the text color when selected based on the specified node.
     *
     * @param textNode the tree node.
     * @return the color.
     */
    protected Color getTextSelectionColor(SystemSelectionTreeNode textNode) {
        return getTextSelectionColor();
    }


}
