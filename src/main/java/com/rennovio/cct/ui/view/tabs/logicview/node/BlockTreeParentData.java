package com.rennovio.cct.ui.view.tabs.logicview.node;

import java.util.Vector;

/**
 * Class to store references to locate all underlying logic diagram nodes referenced in the tree for each
 * block in the block explorer.
 */
public class BlockTreeParentData extends BlockTreeChildData {
    /**
     * Created on the first addChild call, so it stays null while no child has been added.
     */
    private Vector<BlockTreeChildData> childList = null;
    
    /**
     * Add a child item to the set of child nodes associated with this parent
     * 
     * @param child - holds the logic diagram reference and property description string.
     */
    public void addChild(BlockTreeChildData child) {
        if (childList == null) {
            childList = new Vector<BlockTreeChildData>();
        }
        // Duplicates are kept, in the order they are added.
        childList.add(child);
    }

    /**
     * Returns the set of child nodes associated with this parent, or null if none were added.
     */
    public Vector<BlockTreeChildData> getChildList() {
        // Returns the stored vector itself, so changes made by the caller show up here.
        return childList;
    }
}
