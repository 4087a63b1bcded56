/*
 * Renames the selected page node. AddRenameDisplayPageDialog is given every current tree node name
 * and the page's present text. A non-empty result replaces the node's SystemNode with a new one
 * built from that name and notifies the model. Selections that are not pages are ignored.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * This action is called when rename option is selected on the display tree context menu.
 */
@SuppressWarnings("serial")
public class RenameDisplayTreeNodeAction extends AbstractAction {

    /** The action command. */
    public static final String ACTION_COMMAND = "rename";
    
    private final JTree displayTree;
    
    /**
     * Help target identifier passed to the rename dialog.
     */
    private static final String RENAMEPAGE_HELPTARGET = "displayrenamepage";

    /**
     * Constructor.
     */
    public RenameDisplayTreeNodeAction(final JTree tree) {
        putValue(Action.NAME, ResourceManager.getInstance().getString(
                "menu.rename"));
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(Action.ACCELERATOR_KEY, KeyResource
                .getKeyStroke("menu.rename.accelerator"));
        putValue(Action.MNEMONIC_KEY, KeyResource.getKeyCode("menu.rename.mnemonic"));
        this.displayTree = tree;
    }

    @Override
	public void actionPerformed(final ActionEvent e) {
    	// With no selection there is nothing to rename.
    	final CheckBoxNode selectedNode = DisplayPagesPanelUtils.getSelectedDisplayTreeNode(displayTree);
    	if (selectedNode == null) {
    		return;
    	}
    	if(DisplayPagesPanelUtils.isPageNode(selectedNode)){
    		// All current node names are passed to the dialog together with the page's present
    		// text.
    		final Set<String> nodesNames = DisplayPagesPanel.getTreeNodeNames(displayTree);
    		AddRenameDisplayPageDialog dialog = new AddRenameDisplayPageDialog(nodesNames, 
    				ResourceManager.getInstance().getString("display.displaypages.renamepage.title"),
    				RENAMEPAGE_HELPTARGET, selectedNode.getText());
    		dialog.prepareForShow();
    		dialog.setVisible(true);
            // The name is read once showing the dialog returns; an empty name means no change is
            // made.
            final String  name = dialog.getNewPageName();
    		if (!name.isEmpty()) {
    			// The node gets a new SystemNode built from the name alone; the previous
    			// SystemNode object is replaced rather than edited.
    			selectedNode.setSystemNode(new SystemNode(name));
    			((DefaultTreeModel) displayTree.getModel()).nodeChanged(selectedNode);
    		}
    		// The dialog is disposed whether or not a rename happened.
    		dialog.dispose();
    	}
	}    
}
