package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.perspective.PWidget;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * A UI for a Widget. A Widget is a terminal that contains internally built UI. This UI Component is the representation
 * within the UI Component Hierarchy the root of the internally built UI.
 * <p>
 * Use this class as a parent for UIs which are based on Widgets.
 * 
 */
public abstract class WidgetUI<T extends JComponent> extends AbstractUI<PWidget, T> {

    /**
     * Widgets have no child UIs, so resizing, saving and restoring layout do nothing and the
     * layout is never dirty.
     */
    @Override
    public void resize(Dimension size) {
    }

    /**
     * See {@link AbstractUI} in regards to our role. This method does nothing.
     */
    @Override
    public boolean ensureVisible(AbstractUI<?, ?> ui) {
        // A widget has nothing below it to search; TabUI checks equality before calling this.
        return false;
    }

    @Override
    public void saveLayout() {
    }

    @Override
    public void restoreLayout() {
    }

    @Override
    public boolean isLayoutDirty() {
        return false;
    }

}
