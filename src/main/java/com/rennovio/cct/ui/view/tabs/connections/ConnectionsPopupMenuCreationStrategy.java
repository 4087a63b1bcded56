/*
 * Builds a connection popup menu wired to one listener, given whether the row is empty.
 */
package com.rennovio.cct.ui.view.tabs.connections;

import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

public interface ConnectionsPopupMenuCreationStrategy {
    JPopupMenu createPopupMenu(ActionListener listener, boolean empty);
}
