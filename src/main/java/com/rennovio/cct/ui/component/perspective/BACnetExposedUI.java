/*
 * Wraps a BACnetExposedPortsPanel as a perspective widget UI: it builds the panel without a scroll
 * pane, passes data refreshes to the panel, and disposes the panel after the inherited cleanup.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.view.tabs.bacnet.BACnetExposedPanelConfiguration;
import com.rennovio.cct.ui.view.tabs.bacnet.BACnetExposedPortsPanel;

/**
 * A {@link WidgetUI} for facilitating {@link BACnetExposedPortsPanel} PWidget.
 */
public class BACnetExposedUI extends WidgetUI<BACnetExposedPortsPanel> {

    @Override
    protected BACnetExposedPortsPanel buildUIHelper(PBuilder builder) {
        // Each build gives the new panel its own newly constructed configuration object.
        return new BACnetExposedPortsPanel(new BACnetExposedPanelConfiguration());
    }

    @Override
    protected boolean canBeInScrollPane() {
        return false;
    }

    @Override
    public void refreshData() {
        getUIComponent().refreshUI();
    }

    @Override
    public void dispose() {
        super.dispose();
        getUIComponent().dispose();
    }
}
