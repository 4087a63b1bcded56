/*
 * Starts drags from a system tree as copy-only exports of the selected nodes. createTransferable
 * keeps only selections that pass isSelectedNodeAllowedForTransfer, wraps each in an unchecked,
 * checkbox-visible CheckBoxNode with page type -2, and packages them as a
 * CheckBoxNodeCollectionTransferable. It also sets the shared "Is Drag Drop Processing" flag in
 * the default AppContext, which exportDone clears when the drag ends.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.dictionary.ObjectType;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;

public class BACnetExposedSystemTreeNodeTransferHandler extends TransferHandler {

    @Override
    protected Transferable createTransferable(JComponent component) {

        JTree displayTree = ((JTree) component);
        Collection<SystemNode> nodes = Collections.emptyList();

        // With no selection the flag is cleared and null is returned, so no drag starts. A
        // selection whose nodes are all filtered out still returns a transferable with an empty
        // collection and sets the flag.
        TreePath[] selections = displayTree.getSelectionPaths();
        if (selections != null) {
            nodes = new ArrayList<>(selections.length);
            for (TreePath selection : selections) {
                // Assumes every selected path ends in a SystemNode; any other node type throws
                // ClassCastException.
                SystemNode selectedSysNode = (SystemNode) selection.getLastPathComponent();
                if (isSelectedNodeAllowedForTransfer(selectedSysNode)) {
                    nodes.add(selectedSysNode);
                }
            }
            Collection<CheckBoxNode> transferableNodes = new ArrayList<CheckBoxNode>(nodes.size());
            for (SystemNode node : nodes) {
                CheckBoxNode newNode;
                newNode = new CheckBoxNode(node, false, true, -2);
                transferableNodes.add(newNode);
            }
            AppContext.getDefault().set("Is Drag Drop Processing", true);
            return new CheckBoxNodeCollectionTransferable(transferableNodes);
        }
        AppContext.getDefault().set("Is Drag Drop Processing", false);
        return null;
    }

    /*
     * Only non-folder, non-device nodes with a parent that are leaves or hardware, and not of the excluded
     * class ids, may be transferred.
     */
    private boolean isSelectedNodeAllowedForTransfer(SystemNode selectedSysNode) {
        // Every class id check must hold, so a node of TREND_LOG_CLASS, for example, is refused
        // even when it is a leaf with a parent.
        return !selectedSysNode.isFolder()
                && !selectedSysNode.isDevice()
                && selectedSysNode.getParent() != null
                && selectedSysNode.getClassId() != ObjectType.ACTIVITY_CLASS
                && selectedSysNode.getClassId() != ObjectType.EVENT_LOG_CLASS
                && selectedSysNode.getClassId() != ObjectType.NOTIFICATION_CLASS
                && selectedSysNode.getClassId() != ObjectType.TREND_LOG_CLASS
                && selectedSysNode.getClassId() != ObjectType.CALENDAR_CLASS
                && selectedSysNode.getClassId() != ObjectType.SCHEDULE_CLASS
                && selectedSysNode.getClassId() != ObjectType.MSTP_CNTRL_NPO_CLASS
                && (selectedSysNode.isLeaf() || selectedSysNode.isHardware());
    }

    @Override
    public int getSourceActions(JComponent component) {
        return COPY;
    }

    @Override
    protected void exportDone(JComponent component,
                              Transferable data,
                              int action) {
        // Clears the flag whether the drag completed or was cancelled.
        AppContext.getDefault().set("Is Drag Drop Processing", false);
        super.exportDone(component, data, action);
    }
}
