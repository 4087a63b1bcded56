/*
 * Builds a JTabbedPane for a tab container, giving each visible child component its own tab. The
 * built child UIs are kept in a list whose order matches the tab order. Saving and restoring
 * layout, dirty-layout checks, resizing and resize checks are all forwarded to those child UIs.
 * ensureVisible searches the children recursively and selects the tab that holds a target UI. Tab
 * titles are recomputed on a locale change from the same visible children, so the visible set is
 * expected to match the one seen at build time.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PPosition;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * A UI for the PTab.
 * 
 */
public class TabUI extends ContainerUI<JTabbedPane> {
    /**
     * Built child UIs, one per tab and in tab order, so entry i here belongs to tab i.
     */
    private final List<AbstractUI<?, ?>> uiChildren = new ArrayList<>();

    /**
     * Build a UI for the PTab. This method uses the {@link AbstractUI#getPComponent() getPComponent} supplied PTab to
     * retrieve its children and build them.
     * 
     * @param builder
     *            the PBuilder that should be used to build the children UI.
     */
    public JTabbedPane buildUIHelper(final PBuilder builder) {
        JTabbedPane tabbedPane = new JTabbedPane();

        // The position property picks the side the tabs sit on; any value other than BOTTOM, LEFT
        // or RIGHT puts the tabs on top.
        PPosition tabPosition = (PPosition) getPComponent().getPropertyValue("position");
        tabbedPane.setTabPlacement(getTabPlacement(tabPosition));

        // Loop through the children and recursively build them
        List<PComponent> children = (List) getPComponent().getChildren();

        for (int i = 0; i < children.size(); i++) {
            PComponent child = children.get(i);
            // Hidden children get neither a UI nor a tab, which keeps uiChildren aligned with the
            // tab indices.
            if (child.isVisible()) {
                AbstractUI<?, ?> uiChild = builder.buildComponent(child);
                uiChildren.add(uiChild);
                tabbedPane.add(getComponentDisplayName(child), uiChild.buildUI(builder));
                // The tab just added is always the last one, so its index is the tab count minus
                // one.
                tabbedPane.setToolTipTextAt(tabbedPane.getTabCount() - 1, child.getDescription());
            }
        }

        return tabbedPane;
    }

    private int getTabPlacement(PPosition position) {
        switch (position) {
        case BOTTOM:
            return JTabbedPane.BOTTOM;
        case LEFT:
            return JTabbedPane.LEFT;
        case RIGHT:
            return JTabbedPane.RIGHT;
        default:
            return JTabbedPane.TOP;
        }
    }

    /**
     * Override the {@link AbstractUI#dispose() dispose} method to perform additional cleanup.
     */
    @Override
    public void dispose() {
        super.dispose();
        // Removes the tabs after the base cleanup so the pane no longer holds the child
        // components.
        getUIComponent().removeAll();
    }

    @Override
    public void resize(Dimension size) {
        for (AbstractUI<?, ?> uiChild : uiChildren) {
            uiChild.resize(size);
        }
    }

    protected boolean canBeInScrollPane() {
        return false;
    }

    @Override
    public Collection<AbstractUI<?, ?>> getUiChildren() {
        return uiChildren;
    }

    @Override
    public boolean ensureVisible(AbstractUI<?, ?> ui) {
        int index = 0;
        for (AbstractUI<?, ?> uiChild : getUiChildren()) {
            // A match is either the child itself or something inside it, and nested containers
            // recurse. For a target inside the second tab's subtree, index 1 is selected, and an
            // inner tab pane on the way switches to its own matching tab as well.
            if (uiChild.equals(ui) || uiChild.ensureVisible(ui)) {
                if (getUIComponent().getSelectedIndex() != index) {
                    getUIComponent().setSelectedIndex(index);
                }
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * Listener method for {@link LocaleChangeEvent}. Updates tab titles using updated locale
     */
    @Override
    public void localeChanged(LocaleChangeEvent e) {
        List<PComponent> children = (List) getPComponent().getChildren();
        int tabIndex = 0;
        // Counts only visible children so each title lands on the right tab; children that were
        // hidden at build time have no tab.
        for (int i = 0; i < children.size(); i++) {
            PComponent child = children.get(i);
            if (child.isVisible()) {
                getUIComponent().setTitleAt(tabIndex, getComponentDisplayName(child));
                tabIndex++;
            }
        }
    }

    @Override
    public void saveLayout() {
        for (AbstractUI<?, ?> uiChild : uiChildren) {
            uiChild.saveLayout();
        }
    }

    @Override
    public void restoreLayout() {
        for (AbstractUI<?, ?> uiChild : uiChildren) {
            uiChild.restoreLayout();
        }
    }

    @Override
    public boolean isLayoutDirty() {
        // When dirty layouts are ignored, the children are not consulted at all.
        if (isDirtyLayoutIgnored()) {
            return false;
        }

        for (AbstractUI<?, ?> uiChild : uiChildren) {
            if (uiChild.isLayoutDirty())
                return true;
        }
        return false;
    }

    @Override
    public boolean shouldResize() {
        // The result is true if this pane itself, or any one of its child UIs, needs a resize.
        if (super.shouldResize())
            return true;

        for (AbstractUI<?, ?> uiChild : uiChildren) {
            if (uiChild.shouldResize())
                return true;
        }
        return false;
    }
}
