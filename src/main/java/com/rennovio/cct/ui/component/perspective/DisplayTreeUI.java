/*
 * Wraps a DisplayEditPanel as a perspective widget that refreshes by redrawing the panel and
 * reports that it shows its own name.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.view.tabs.display.DisplayEditPanel;

public class DisplayTreeUI extends WidgetUI<DisplayEditPanel> {

    @Override
    protected DisplayEditPanel buildUIHelper(PBuilder builder) {
        return new DisplayEditPanel();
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

    @Override
    public boolean displaysName() {
        return true;
    }
}
