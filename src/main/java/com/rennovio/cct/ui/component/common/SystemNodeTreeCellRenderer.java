/*
 * Tree cell renderer that gives SystemNode entries an icon and tooltip by kind: a BACnet icon for
 * exposed nodes, the open-folder icon for folders and no icon otherwise. Other values keep the
 * default rendering.
 */
package com.rennovio.cct.ui.component.common;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.IconFactory;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class SystemNodeTreeCellRenderer extends DefaultTreeCellRenderer {

    /** {@inheritDoc} */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selection, boolean expanded,
            boolean leaf, int row, boolean hasFocusValue) {
        // The default renderer runs first to set colours, text and icon; the SystemNode branch
        // then replaces the text, icons and tooltip.
        super.getTreeCellRendererComponent(tree, value, selection, expanded, leaf, row, hasFocusValue);
        if (value instanceof SystemNode) { 
            SystemNode node = (SystemNode)value;
            setText(node.toString());
            if (node.isBACnetExposed()) {
                setIcon(IconFactory.getBacnetExposedIcon());
                // The disabled icon is the same image, so the node keeps its icon when the tree is
                // disabled.
                setDisabledIcon(IconFactory.getBacnetExposedIcon());
                // With an instance class of -1 there is no tooltip; otherwise the tooltip is the
                // dictionary name of the object type and the instance, joined by a colon.
                if (node.getInstanceClass() == -1) {
                    setToolTipText(null);
                } else {
                    setToolTipText(String.format("%s:%s", 
                            DictionaryUtil.getEnumItem(EnumSetConstants.OBJECT_TYPE_ENUM_SET, node.getInstanceClass()),
                            node.getInstance()));
                }
            } else if (node.isFolder()) {
                setIcon(getOpenIcon());
                setDisabledIcon(getOpenIcon());
                setToolTipText(getText());
            } else {
                setIcon(null);
                setDisabledIcon(null);
                setToolTipText(null);
            }
        }
        return this;
    }
}
