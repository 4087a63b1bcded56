/*
 * Base for perspective UIs that hold child UIs listed by getUiChildren. Refresh and dispose walk
 * every child, and ensureVisible searches the child tree depth-first. An isEditing notification
 * from the application context disables the built component while editing is on.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.util.ComponentUtil;

import java.util.Collection;
import java.util.Observable;

import javax.swing.JComponent;

/**
 * Class for UI components that represent a {@link PContainer} and hold child UI components.
 */
public abstract class ContainerUI<T extends JComponent> extends AbstractUI<PContainer, T> implements LocaleChangeListener {

    /**
     * Constructs a new {@link ContainerUI} instance and registers it for locale changes.
     */
    public ContainerUI() {
        super();
        LocaleManager.getInstance().addLocaleChangeListener(this, 100);
    }

    public abstract Collection<AbstractUI<?, ?>> getUiChildren();

    @Override
    public void refreshData() {
        for (AbstractUI<?, ?> uiChild : getUiChildren()) {
            uiChild.refreshData();
        }
    }

    @Override
    public boolean ensureVisible(AbstractUI<?, ?> ui) {
        // A direct child equal to ui ends the search; otherwise each child searches its own
        // subtree before the next sibling is tried.
        for (AbstractUI<?, ?> uiChild : getUiChildren()) {
            if (uiChild.equals(ui)) {
                return true;
            } else {
                if (uiChild.ensureVisible(ui)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void dispose() {
        super.dispose();
        LocaleManager.getInstance().removeLocaleChangeListener(this);
        // Children are disposed after this container unregisters from the context and the locale
        // manager.
        for (AbstractUI<?, ?> uiChild : getUiChildren()) {
            uiChild.dispose();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if ("isEditing".equals(arg)) {
            // The context value is unboxed, so it must be set before this notification is sent.
            boolean isEditing = (Boolean) AppContext.getDefault().get("isEditing");
            ComponentUtil.setEnabled(getUIComponent(), !isEditing);
        }
    }
}
