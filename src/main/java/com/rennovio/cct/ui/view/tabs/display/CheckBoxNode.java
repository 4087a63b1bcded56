/*
 * Tree node pairing a SystemNode with display text, a checked state, checkbox visibility and a
 * page type; the text is taken from the node's label whenever a SystemNode is assigned.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.common.data.SystemNode;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *  A DefaultMutableTreeNode which is able to store whether or not it is selected.
 */
public class CheckBoxNode
extends DefaultMutableTreeNode {

    private String text;

    private boolean selected;

    private SystemNode node;
    private boolean isCheckBoxVisible = false;

    private int pageType = -1;

    public CheckBoxNode(SystemNode node, boolean selected, boolean visible, int pType) {
        super();
        this.node = node;

        // The label string is copied here and again in setSystemNode, so later label changes on
        // the SystemNode are not seen until setSystemNode is called, and setText can replace the
        // text independently.
        text = node.getLabel();
        this.selected = selected;
        // Visibility has no setter, so it stays as given at construction.
        isCheckBoxVisible = visible;
        pageType = pType;
    }
    public SystemNode getSystemNode() {
        return node;
    }
    public void setSystemNode(SystemNode sysNode) {
        node = sysNode;
        text = sysNode.getLabel();
    }

    public boolean isCheckBoxVisible() {
        return isCheckBoxVisible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean newValue) {
        selected = newValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String newValue) {
        text = newValue;
    }

    /**
     * @return the type of page associated with this node.
     */
    public int getPageType() {
        return pageType;
    }

}
