/*
 * Presents perspectives and their components as a tree with a hidden root, root handles and single
 * selection. A private renderer takes each node's label, tooltip and icon from the PComponent held
 * as its user object. The plus and keypad add keys run an action that expands the selected path
 * through TreeUtils. Ctrl+C, Ctrl+X and Ctrl+V are bound to "none" in the tree's input map,
 * replacing their default bindings.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.component.tree.TreeUtils;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.POrientation;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.perspective.PerspectiveUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.nio.file.FileSystems;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of Perspectives and Perspective components.
 */
public class PerspectivesTree extends JTree {
    private static final String ACTION_EXPAND = "Expand";

    public PerspectivesTree() {
        setRootVisible(false);
        setShowsRootHandles(true);

        // JTree shows renderer tooltips only when it is registered with the ToolTipManager, so
        // without this the tooltips set by the renderer would never appear.
        ToolTipManager.sharedInstance().registerComponent(this);
        setCellRenderer(new PerspectiveTreeCellRenderer());

        // Replace the default expand action.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0), ACTION_EXPAND);
        // Both the main-keyboard plus key and the numeric keypad add key lead to the same expand
        // action.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ADD, 0), ACTION_EXPAND);
        getActionMap().put(ACTION_EXPAND, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                TreePath selectedPath = getSelectionPath();
                // Does nothing when no row is selected; in single selection mode getSelectionPath
                // returns the one selected path.
                if (selectedPath != null) {
                    TreeUtils.expandPath(PerspectivesTree.this, selectedPath);
                }
            }
        });

        // Disable copy, cut and paste in this tree's key map.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK), "none");
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_DOWN_MASK), "none");
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK), "none");

        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * Renders a PComponent node with its name or a fallback label, a tooltip and a type icon;
     * other nodes keep the default rendering done by the superclass.
     */
    private static class PerspectiveTreeCellRenderer extends DefaultTreeCellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
                boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // DefaultTreeCellRenderer returns itself, so the setText, setToolTipText and setIcon
            // calls below change the returned component c. The cast of value assumes every node in
            // this tree is a DefaultMutableTreeNode.
            Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();

            if (userObject instanceof PComponent) {
                String componentName = ((PComponent) userObject).getName();
                // If the PComponent name is null or empty...
                if ((componentName == null) || componentName.isEmpty()) {
                    if (userObject instanceof Perspective) {
                        // An unnamed Perspective is labelled by its file name minus the last
                        // extension. A path ending in layout.xml gives layout, and a name without
                        // a dot is kept whole. A name like .xml, which would become empty, falls
                        // back to the full file name.
                        String fileName = FileSystems.getDefault().getPath(((Perspective) userObject).getFilePath()).getFileName().toString();
                        int extensionIndex = fileName.lastIndexOf('.');
                        componentName = extensionIndex >= 0 ? fileName.substring(0, extensionIndex) : fileName;
                        if (componentName.isEmpty()) {
                            componentName = fileName;
                        }
                    } else if (userObject instanceof PContainer) {
                        // Unnamed containers and widgets are labelled with their type's name
                        // resource value.
                        componentName = ((PContainer) userObject).getContainerType().getNameResource();
                    } else if (userObject instanceof PWidget) {
                        componentName = ((PWidget) userObject).getWidgetType().getNameResource();
                    }
                }
                setText(componentName);

                // Perspectives get a tooltip built by PerspectiveUtil; any other PComponent shows
                // its own description.
                if (userObject instanceof Perspective) {
                    setToolTipText(PerspectiveUtil.getDescriptionToolTip((Perspective) userObject));
                } else if (userObject instanceof PComponent) {
                    setToolTipText(((PComponent) userObject).getDescription());
                } else {
                    setToolTipText(null);
                }
                
                ImageIcon icon;
                // Every component that is not a PWidget is cast to PContainer, so this relies on
                // all other PComponent kinds in the tree being containers.
                if (userObject instanceof PWidget) {
                    icon = getIcon((PWidget) userObject);
                } else {
                    icon = getIcon((PContainer) userObject);
                }
                
                setIcon(icon);
            }
            return c;
        }

        /**
         * Maps each listed widget type to its icon; any other type returns null, leaving the label
         * without an icon.
         */
        private ImageIcon getIcon(PWidget widget) {
            switch (widget.getWidgetType()) {
                case DISPLAY_PANEL:
                    return IconFactory.getDisplayIcon();
                case ADVANCED_PANEL:
                    return IconFactory.getAdvancedIcon();
                case PARAMETERS_PANEL:
                    return IconFactory.getParametersIcon();
                case DETAILS_PANEL:
                    return IconFactory.getDetailsIcon();
                case LOGIC_PANEL:
                    return IconFactory.getLogicIcon();
                case BLOCK_PANEL:
                    return IconFactory.getBlockPanelIcon();
                case BACNET_EXPOSED_PANEL:
                    return IconFactory.getBacnetExposedTreeIcon();
                case SYSTEM_SELECTION_INFORMATION:
                    return IconFactory.getSystemSelectionIcon();
                case STATE_TABLES_PANEL:
                    return IconFactory.getStateTablesIcon();
                case CONNECTIONS_PANEL:
                    return IconFactory.getConnectionsIcon();
                default:
                    return null;
            }            
        }

        private ImageIcon getIcon(PContainer container) {
            switch (container.getContainerType()) {
                case TAB:
                    return IconFactory.getMultiTabIcon();
                case FRAME:
                    return IconFactory.getMultiFrameIcon();
                case ORIENTATION:
                    // For an orientation container the icon follows its orientation property:
                    // HORIZONTAL gives the horizontal split icon, and any other value, null
                    // included, gives the vertical one.
                    POrientation orientation = (POrientation) container.getPropertyValue("orientation");
                    return orientation == POrientation.HORIZONTAL ?
                            IconFactory.getHorizontalSplitIcon() :
                            IconFactory.getVerticalSplitIcon();
            }
            // Container types not handled in the switch get no icon.
            return null;
        }
    }
}
