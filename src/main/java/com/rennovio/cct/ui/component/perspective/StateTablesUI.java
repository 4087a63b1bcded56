/*
 * Hosts a StateTablesPanel as a perspective widget: the panel is created once at build time,
 * redrawn through refreshUI on refresh, and disposed after the widget's own cleanup.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.view.tabs.statetables.StateTablesPanel;

public class StateTablesUI extends WidgetUI<StateTablesPanel> {

    protected StateTablesPanel buildUIHelper(final PBuilder builder) {
        return new StateTablesPanel();
    }

    /**
     * This UI is not placed in a scroll pane.
     */
    protected boolean canBeInScrollPane() {
        return false;
    }

    @Override
    public void refreshData() {
        // Refreshing redraws the existing panel rather than building a new one.
        getUIComponent().refreshUI();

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
