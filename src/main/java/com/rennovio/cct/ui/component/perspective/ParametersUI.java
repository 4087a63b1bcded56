/*
 * Hosts a ParameterPanel as a perspective widget: the panel is created once at build time,
 * reloaded through loadData on refresh, and disposed after the widget's own cleanup.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.view.tabs.parameter.ParameterPanel;

public class ParametersUI extends WidgetUI<ParameterPanel> {

    protected ParameterPanel buildUIHelper(final PBuilder builder) {
        return new ParameterPanel();
    }

    /**
     * This UI is not placed in a scroll pane.
     */
    protected boolean canBeInScrollPane() {
        return false;
    }

    @Override
    public void refreshData() {
        // Refreshing reloads the panel's data rather than rebuilding the panel.
        getUIComponent().loadData();
    }

    @Override
    public void dispose() {
        super.dispose();
        getUIComponent().dispose();
    }

    @Override
    public boolean displaysName() {
        return true;
    }


}
