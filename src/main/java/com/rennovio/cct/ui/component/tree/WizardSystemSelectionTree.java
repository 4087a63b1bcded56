/*
 * Specialises SystemSelectionTree for wizard use. After every populate it shows the root and
 * installs a renderer that greys out nodes that can be neither checked nor are checked. It holds
 * one TreeModelListener on the current model and removes it in dispose before the parent class
 * cleans up.
 */
package com.rennovio.cct.ui.component.tree;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.event.TreeModelListener;

/**
 * Subclass of SystemSelectionTree that used layered, non editable/selectable/etc.
 * rules to control how nodes can be used during a wizard. 
 *
 */
public class WizardSystemSelectionTree extends SystemSelectionTree {
    
    private TreeModelListener treeModelListener;
    private SystemSelectionTreeCellRenderer localRenderer;
    
    
    @Override
    public void populate(ArrayList<SystemSelectionTreeNode> rootSystemNodes) {
        // The root is made visible and the renderer is installed after the parent class fills the
        // tree, and again on every repopulation.
        super.populate(rootSystemNodes);
        setRootVisible(true);
        addSelectionTreeCellRenderer();
    }  
    
    
    private void addSelectionTreeCellRenderer () {
        
        localRenderer = new SystemSelectionTreeCellRenderer() {

            @Override
            public Color getTextNonSelectionColor(
                    SystemSelectionTreeNode selectionTreeNode) {
                
                Color nonSelectionColor = Color.black;
                
                // Gray is used only when a node is both not checkable and not checked; every other
                // node is drawn in black.
                if (!selectionTreeNode.isCheckable() && !selectionTreeNode.isChecked()) {
                    nonSelectionColor = Color.gray;
                }
               
                return nonSelectionColor;
            }            
        };
        setCellRenderer(localRenderer);
    }
    
    /**
     * Add a particular listener to this tree.
     * @param treeModelListener the listener to be added.
     */
    public void addTreeModelListener(TreeModelListener treeModelListener) {
        // Only the most recently added listener is kept in the field, so dispose removes just that
        // one from the model.
        this.treeModelListener = treeModelListener;
        getModel().addTreeModelListener(this.treeModelListener);
    }

    @Override
    public void dispose() {
        // The listener is removed from the model before the parent class disposes of the tree.
        getModel().removeTreeModelListener(this.treeModelListener);
        super.dispose();
        localRenderer = null;
        treeModelListener = null;
    }
    
   
}
