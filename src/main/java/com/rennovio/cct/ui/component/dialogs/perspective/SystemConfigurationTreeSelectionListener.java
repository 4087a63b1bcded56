package com.rennovio.cct.ui.component.dialogs.perspective;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tree node selection listener updates details panel content.
 */
class SystemConfigurationTreeSelectionListener implements TreeSelectionListener {
    private final SystemConfigurationDetailsPanel systemConfigurationDetailsPanel;

    /**
     * @param systemConfigurationDetailsPanel
     *          Update the {@code system configurations details panel} from this
     *          selection listener
     */
    public SystemConfigurationTreeSelectionListener(SystemConfigurationDetailsPanel systemConfigurationDetailsPanel) {
        this.systemConfigurationDetailsPanel = systemConfigurationDetailsPanel;
    }

    /**
     * When state of the tree selection has changed, the
     * {@code system configuration details panel} will also be updated with the
     * new value.
     */
    @Override
    public void valueChanged(TreeSelectionEvent e) {
        if (e.getSource() instanceof JTree) {
            JTree tree = (JTree) e.getSource();
            // Null when the selection is cleared. The panel then shows every column again.
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

            // show the newly selected node in the details panel
            systemConfigurationDetailsPanel.setItem(selectedNode);
        }
    }
}
