/*
 * Carries a collection of CheckBoxNodes through clipboard and drag transfers under a single data
 * flavor.
 */
package com.rennovio.cct.ui.view.tabs.display;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Collection;

public class CheckBoxNodeCollectionTransferable
        implements Transferable {

    Collection<CheckBoxNode> selectedNodes;

    public CheckBoxNodeCollectionTransferable(Collection<CheckBoxNode> nodes) {
        selectedNodes = nodes;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { DisplayPagesPanel.NODE_COLLECTION_DATA_FLAVOR };
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Flavors are matched by reference, so only the shared DisplayPagesPanel instance is
        // accepted, not an equal but separate flavor object.
        return (flavor == DisplayPagesPanel.NODE_COLLECTION_DATA_FLAVOR);
    }

    @Override
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException,
            IOException {
        if (flavor == DisplayPagesPanel.NODE_COLLECTION_DATA_FLAVOR) {
            // Returns the collection it was built with, not a copy; an unsupported flavor yields
            // null rather than an exception.
            return selectedNodes;
        }
        return null;
    }

}
