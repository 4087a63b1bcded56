/*
 * Copies the selected display tree nodes to the system clipboard as a
 * CheckBoxNodeCollectionTransferable, registering itself as clipboard owner. Its name,
 * accelerator, mnemonic and icon come from resources and IconFactory.
 */
package com.rennovio.cct.ui.view.tabs.display;

import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.KeyStroke;

public class CopyDisplayTreeNodeAction extends AbstractAction implements ClipboardOwner {

    /**
     * Action command for copying the selected display tree nodes to the clipboard
     */
    public static final String ACTION_COMMAND = "copy";

    private JTree displayTree;

    public CopyDisplayTreeNodeAction(JTree tree) {
        putValue(Action.NAME, ResourceManager.getInstance().getString("menu.copy"));
        putValue(Action.ACTION_COMMAND_KEY, ACTION_COMMAND);
        // KeyStroke.getKeyStroke returns null when the resource string cannot be parsed, leaving
        // the action without an accelerator.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(ResourceManager.getInstance().getString("menu.copy.accelerator")));
        // Only the first character of the mnemonic resource is used; an empty string throws
        // StringIndexOutOfBoundsException.
        putValue(Action.MNEMONIC_KEY,
                KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance().getString("menu.copy.mnemonic").charAt(0)));
        putValue(Action.SMALL_ICON, IconFactory.getCopyIcon());

        displayTree = tree;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Collection<CheckBoxNode> nodes = DisplayPagesPanelUtils.getSelectedDisplayTreeNodes(displayTree);

        CheckBoxNodeCollectionTransferable data = new CheckBoxNodeCollectionTransferable(nodes);
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // The clipboard holds the same node objects that remain in the tree.
        clipboard.setContents(data, this);
    }

    /**
     * Nothing needs releasing when another owner replaces the clipboard contents.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {

    }
}
