/*
 * Wraps a ConnectionsPanel as a perspective widget UI; each build makes a new panel, scroll
 * wrapping is declined, and a refresh calls displayStateSelectorConnections on the panel.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.view.tabs.connections.ConnectionsPanel;

/**
 * A {@link WidgetUI} component for {@link ConnectionsPanel} PWidget.
 */
public class ConnectionsUI extends WidgetUI<ConnectionsPanel> {

    @Override
    protected ConnectionsPanel buildUIHelper(PBuilder builder) {
        return new ConnectionsPanel();
    }

    @Override
    protected boolean canBeInScrollPane() {
        return false;
    }

    @Override
    public void refreshData() {
        getUIComponent().displayStateSelectorConnections();
    }

    @Override
    public void dispose() {
        // The inherited cleanup runs before the panel is disposed.
        super.dispose();
        getUIComponent().dispose();
    }
}
