/*
 * Wraps an AdvancedPanel as a perspective widget UI: each build makes a new panel, scroll wrapping
 * is declined, and refreshes are passed on to the panel.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.view.tabs.advanced.AdvancedPanel;

/**
 * A {@link WidgetUI} component for the {@link AdvancedPanel} PWidget.
 */
public class AdvancedUI extends WidgetUI<AdvancedPanel> {

    @Override
    protected AdvancedPanel buildUIHelper(PBuilder builder) {
        return new AdvancedPanel();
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
        // The inherited cleanup runs first, as AbstractUI asks of overriding methods.
        super.dispose();
        getUIComponent().dispose();
    }
}
